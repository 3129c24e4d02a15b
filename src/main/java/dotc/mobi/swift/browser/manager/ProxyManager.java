package dotc.mobi.swift.browser.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import tor.proxy.helper.util.ProxyUtils;

import dotc.mobi.swift.browser.R;

public class ProxyManager {

  public void init() { }

  private Context context = null;
  private boolean tunnelStarted;
  private boolean proxyEnabled;
  ProxyConfig proxyConfig = null;

  public ProxyManager(Context ctx) { context = ctx; }

  public void setProxyEnabled(boolean useProxy) { 
    proxyEnabled = useProxy;
  }
  
  public void setTunnelStarted(boolean tunnelStarted) { this.tunnelStarted = tunnelStarted; }

  /**
   * Initializes variables with proxy data according to the user's proxy choice.
   *
   * @param activity Activity that initialized the proxy tunnel
   */
  public void startProxy(Activity activity) {

    String host;
    int port;

    // 0: no proxy, 1: Tor, 2: I2P, otherwise a manual proxy
    switch (AppManager.getInstance().getResourceLoader().getProxyChoice()) {
      case 0:
        proxyConfig = null;
        return;
      case 1:
        if (!ProxyUtils.isProxyRunning(activity)) {
          ProxyUtils.startProxyService(activity);
        }
        host = "localhost";
        port = 8118;
        break;
      case 2:
        tunnelStarted = true;
        host = "localhost";
        port = 4444;
        break;
      default:
        host = AppManager.getInstance().getResourceLoader().getUseProxyHost();
        port = AppManager.getInstance().getResourceLoader().getUseProxyPort();
        break;
    }
    
    // Each call sets proxyConfig from the current choice; an empty host clears it.
    if (!TextUtils.isEmpty(host)) {
      proxyConfig = new ProxyConfig(host, port);
    } else {
      proxyConfig = null;
    }
  }

  /**
   * Asks the user whether to use Tor when it is installed, no proxy is in use
   * and the user has not been asked before.
   */
  public void promptProxyChoice(Activity activity) {

    boolean proxySet = AppManager.getInstance().getResourceLoader().isUseProxy();
    boolean torInstalled = ProxyUtils.isTorInstalled(activity);
    boolean torChecked = AppManager.getInstance().getResourceLoader().isCheckForTor();
    boolean ifInstalledUseTor;

    ifInstalledUseTor = torInstalled && !torChecked;
    AppManager.getInstance().getResourceLoader().isCheckForI2P();

    // Returns when a proxy is already set, Tor is not installed, or the user was asked before.
    if (proxySet || !ifInstalledUseTor) {
      return;
    }

    // Marked before the dialog is shown, so the prompt appears at most once, even if it is
    // dismissed without an answer.
    AppManager.getInstance().getResourceLoader().setCheckForTor(true);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    DialogInterface.OnClickListener dialogClickListener = new ProxyPromptListener(this, torInstalled, activity);
    builder.setMessage(torInstalled ? R.string.use_tor_prompt :
        R.string.use_i2p_prompt)
        .setPositiveButton(R.string.yes, dialogClickListener)
        .setNegativeButton(R.string.no, dialogClickListener);
    builder.show();
  }
}
