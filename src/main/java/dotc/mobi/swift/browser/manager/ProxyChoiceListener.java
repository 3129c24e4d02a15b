/*
 * Dialog click listener that saves the clicked item's index through setProxy, so the order of the
 * dialog's items decides the stored value.
 */
package dotc.mobi.swift.browser.manager;

import android.content.DialogInterface;

class ProxyChoiceListener implements DialogInterface.OnClickListener {
  final ProxyManager owner;

  ProxyChoiceListener(ProxyManager owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    AppManager.getInstance().getResourceLoader().setProxy(which);
  }
}
