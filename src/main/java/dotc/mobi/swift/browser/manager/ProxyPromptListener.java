/*
 * Handles the answer to the prompt shown by promptProxyChoice. Yes stores proxy choice 1 when Tor
 * is installed, or 2 otherwise, and then starts the proxy for the stored activity. No stores 0.
 */
package dotc.mobi.swift.browser.manager;

import android.app.Activity;
import android.content.DialogInterface;

class ProxyPromptListener implements DialogInterface.OnClickListener {
  final ProxyManager owner;
  final boolean torInstalled;
  final Activity activity;

  ProxyPromptListener(ProxyManager owner, boolean torInstalled, Activity activity) {
    this.owner = owner;
    this.torInstalled = torInstalled;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any other button value matches neither case and changes nothing.
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        AppManager.getInstance().getResourceLoader().setProxy(torInstalled ? 1 : 2);
        AppManager.getInstance().getProxyManager().startProxy(activity);
        break;
      case DialogInterface.BUTTON_NEGATIVE:
        AppManager.getInstance().getResourceLoader().setProxy(0);
        break;
    }
  }
}
