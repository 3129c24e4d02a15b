package dotc.mobi.swift.browser.manager;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Starts the proxy on a dialog click when the proxy preference is enabled
 */
class TorStartListener implements DialogInterface.OnClickListener{
  final ProxyManager owner;
  final Activity activity;

  TorStartListener(ProxyManager owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  /**
   * The setting is read at click time, so the button pressed does not matter; only isUseProxy
   * decides.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    if(AppManager.getInstance().getResourceLoader().isUseProxy()){
      AppManager.getInstance().getProxyManager().startProxy(activity);
    }
  }
}
