package dotc.mobi.swift.browser.manager;

/**
 * Proxy configurations
 */
public class ProxyConfig {

    /**
     * Set by ProxyManager.startProxy from the current proxy choice.
     */
    public String host;

    public int port;

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
