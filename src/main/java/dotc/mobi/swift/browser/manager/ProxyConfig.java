package dotc.mobi.swift.browser.manager;

/**
 * Proxy configurations
 */
public class ProxyConfig {

    /**
     * Set once by ProxyManager.startProxy and not replaced by it afterwards.
     */
    public String host;

    public int port;

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
