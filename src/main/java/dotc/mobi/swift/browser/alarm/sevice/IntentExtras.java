package dotc.mobi.swift.browser.alarm.sevice;

/**
 * BackgroudWorkService Intent Extra key holder
 */
class IntentExtras {
    /**
     * 下载地址
     */
    public static String extraUrl = "url";
    /**
     * 存放路径
     */
    public static String extraTarget = "target";
    
    
}
