package mobi.ellaria.browserlibrary.config;

/**
 * app 内协议页
 */
public enum ProtocolPage {
    /**
     * 帮助页面
     */
    HELP,
	/**
	 * 关于页面
	 */
    ABOUNT,
	/**
	 * 隐私协议页面
	 */
    AGREEMENT,
	/**
	 * 用户协议页面
	 */
    PRIVACY,
	/**
	 * 默认页面
	 */
    DEFAULTSET
}
