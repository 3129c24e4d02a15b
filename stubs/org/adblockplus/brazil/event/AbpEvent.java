package org.adblockplus.brazil.event;

/**
 * Stand-in for Adblock Plus' proxy events (not rebuilt); the stand-in proxy posts none.
 */
public class AbpEvent {

    public static class AdVideoEvent {
    }
}
