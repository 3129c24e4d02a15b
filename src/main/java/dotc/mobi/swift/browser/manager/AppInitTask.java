/*
 * Runnable that AppManager starts on a new thread to build the HistoryAdapter held in torConfig
 * and to load stored cookies.
 */
package dotc.mobi.swift.browser.manager;

import dotc.mobi.swift.browser.ui.fragment.HistoryAdapter;

class AppInitTask implements Runnable {
  final AppManager owner;

  AppInitTask(AppManager owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.torConfig = new HistoryAdapter(null, owner.context, owner.resourceLoader.isDarkTheme(), false);
    owner.cookieCache.loadCookies();
  }
}
