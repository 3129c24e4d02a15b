/*
 * Holds the app's shared managers and stores behind one static instance, which the constructor
 * sets. The constructor calls init, which fetches the database and settings singletons, builds and
 * initialises NavDataManager and ProxyManager, and creates the CookieCache. init then starts
 * AppInitTask on its own thread. The task queue and the download manager are created on first
 * request. getInstance returns the last constructed object and gives null before any AppManager
 * exists, yet CookieCache and the proxy listeners call it.
 */
package dotc.mobi.swift.browser.manager;

import android.content.Context;

import com.lidroid.xutils.download.DownloadManager;
import com.lidroid.xutils.download.DownloadService;

import dotc.mobi.swift.browser.database.CookieDatabase;
import dotc.mobi.swift.browser.database.HistoryDao;
import dotc.mobi.swift.browser.database.SearchDao;
import dotc.mobi.swift.browser.helper.AppNotificationUtils;
import dotc.mobi.swift.browser.helper.DownloadNotificationHolder;
import dotc.mobi.swift.browser.helper.ResidentNotificationHolder;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.fragment.HistoryAdapter;

/**
 * A manager class that handle lower-level features
 */
public class AppManager {

  private String logTag = AppManager.class.getSimpleName();

  private NavDataManager tabManager = null;
  Context context = null;
  ProxyManager proxyManager = null;
  HistoryAdapter torConfig = null;

  private HistoryDao bookmarkStore;
  private CookieDatabase cookieDatabase;
  private SearchDao historyStore;

  private AppNotificationUtils statsCollector = new AppNotificationUtils();
  private ResidentNotificationHolder apiClient = new ResidentNotificationHolder();
  private DownloadNotificationHolder networkMonitor = new DownloadNotificationHolder();

  AppSettings resourceLoader;

  private static AppManager instance;
  private TaskManager taskQueue = null;

  CookieCache cookieCache;

  private DownloadManager downloadManager;

  /**
   * Hands out the CookieDatabase, while getHistoryStore hands out the HistoryDao held in
   * bookmarkStore.
   */
  public CookieDatabase getBookmarkStore() { return cookieDatabase; }

  public HistoryDao getHistoryStore() { return bookmarkStore; }

  public ProxyManager getProxyManager() { return proxyManager; }

  public AppSettings getResourceLoader() { return resourceLoader; }
  
  public SearchDao getHistoryDb() { return historyStore; }

  public static AppManager getInstance() { return instance; }

  public NavDataManager getTabManager() { return tabManager; }
  
  /**
   * Built on first call from the context the constructor stored.
   */
  public TaskManager getTaskQueue() {
      if (taskQueue == null) {
          taskQueue = new TaskManager(context);
      }
      return taskQueue;
  } 
  
  public AppNotificationUtils getStats() { return statsCollector; }

  public DownloadManager getDownloadManager() {
    // Returns null when no context is set, before any DownloadService lookup.
    if (context == null)
      return null;

    if (downloadManager == null) {
      downloadManager = DownloadService.getDownloadManager(context);
    }

    return downloadManager;
  }
  
  public AppManager(Context c) {
    context = c;
    // instance is assigned before init runs, so code that init reaches and that calls getInstance
    // sees this object.
    instance = this;
    init();
  }
  
  private void startBackgroundInit() {
    Runnable initTask = new AppInitTask(this);
    new Thread(initTask).start();
  }

  public void init() {
    bookmarkStore = HistoryDao.getInstance(context);
    historyStore = SearchDao.getInstance(context);
    resourceLoader = AppSettings.getInstance();
    tabManager = new NavDataManager(context);
    tabManager.initMenuItems();
    proxyManager = new ProxyManager(context);
    proxyManager.init();
    cookieDatabase = CookieDatabase.getInstance(context.getApplicationContext());
    // cookieCache must exist before startBackgroundInit, because AppInitTask calls loadCookies on
    // it.
    cookieCache = new CookieCache(context);
    
    startBackgroundInit();
  }
  
  public CookieCache getCookieCache() {
    return cookieCache;
  }
}
