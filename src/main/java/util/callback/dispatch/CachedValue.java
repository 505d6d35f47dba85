/*
 * Holds a fixed connection configuration: the gateway host plus four integer settings for the
 * connect timeout, the read timeout, the retry count and the retry interval. All of them are set
 * once at construction and read through getters.
 */
package util.callback.dispatch;

import com.welrotec.mfs.mwsdk.mobilegateway.MGConnectionConfiguration;

/**
 * The connection configuration that {@link MGConnectionConfiguration.Builder#build()} makes: the gateway's
 * host URL, the socket timeouts and the retry policy.
 */
public final class CachedValue extends MGConnectionConfiguration {

    private final String host;
    private final int connectTimeout;
    private final int readTimeout;
    private final int retryCount;
    private final int retryInterval;

    /**
     * Nothing is checked here, so a null host or a negative number is stored as given.
     */
    public CachedValue(String host, int connectTimeout, int readTimeout, int retryCount, int retryInterval) {
        this.host = host;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.retryCount = retryCount;
        this.retryInterval = retryInterval;
    }

    public String getHost() {
        return host;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryInterval() {
        return retryInterval;
    }
}
