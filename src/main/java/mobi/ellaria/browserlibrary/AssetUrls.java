package mobi.ellaria.browserlibrary;

public final class AssetUrls {
    /**
     * None of these fields is final, so any caller can reassign a page URL for the whole process.
     */
    public static String navUrl = "file:///android_asset/nav/index.html";//导航模块链接
    public static String addUrlPage = "file:///android_asset/add_url/index.html";//导航添加网址链接
    public static String helpPage = "file:///android_asset/static/help.html";//帮助协议
    public static String privacyPage = "file:///android_asset/static/privcy.html";// 隐私政策协议
    public static String termsPage = "file:///android_asset/static/terms.html";// 用户协议
    public static String errorPage = "file:///android_asset/static/error.html";// 加载失败h5页面
    public static String indexPage = "file:///android_asset/static/index.html";// H5首页

      public static String homePage = "file:///android_asset/home/index.html";// 主页导航页面
      public static String weatherPage = "file:///android_asset/home/weather.html";//天气页面

        public static String detailsPage ="file:///android_asset/home/details.html";//详情页面
}
