/*
 * Holds three integer resource identifiers; two of them are set in the static initializer block.
 */
package mobi.ellaria.browserlibrary;

public final class ResourceIds {

    public static final int adsweep;
    public static final int gtm_analytics = 2131099651;
    public static final int javascrip;

    static {
        adsweep = 2131099648;
        javascrip = 2131099652;
    }
}
