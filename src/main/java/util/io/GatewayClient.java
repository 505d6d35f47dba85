/*
 * Posts requests to the gateway on one background daemon thread and hands the parsed answer, or a
 * CodedException, to the request's listener. send only queues the work. deliver fetches the
 * current connection configuration, exchange retries failed connections, and post builds the URL,
 * installs the filtering TLS socket factory, applies timeouts and turns any status other than 200
 * into an error. Requests run one at a time, in the order they were sent.
 */
package util.io;

import android.util.Log;

import com.welrotec.mfs.mwsdk.mobilegateway.MobileGatewayManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HttpsURLConnection;

import util.callback.dispatch.CachedValue;
import util.net.ssl.filter.FilteringSslSocketFactory;

/**
 * Sends the SDK's requests to the Mobile Gateway: an HTTP POST of the request's JSON body to the operation's path
 * under the configured host, with the configuration's timeouts and retries. The answer, or the failure, goes to
 * the request's listener on the sender's own thread.
 */
public final class GatewayClient {

    private static final String TAG = GatewayClient.class.getSimpleName();

    /**
     * A single worker thread runs every request in order, so a slow exchange delays the ones
     * queued after it. Being a daemon, the thread does not keep the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, TAG);
            thread.setDaemon(true);
            return thread;
        }
    });

    private GatewayClient() {
    }

    /**
     * Queues the request of the router; its listener gets the answer.
     */
    public static void send(final ResultRouter router) {
        // Returns at once; the listener is called later on the executor thread, not on the
        // caller's thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(router);
            }
        });
    }

    static void deliver(ResultRouter router) {
        String operation = router.getHandler().getOperation();
        AppToAppResponse response;
        try {
            // The configuration is read afresh for each request, so a changed configuration
            // applies to the next one sent.
            response = exchange(MobileGatewayManager.getInstance().getConnectionConfiguration(), router.getHandler());
        } catch (CodedException e) {
            Log.w(TAG, operation + ": " + e.getMessage());
            try {
                // The listener call is wrapped so that an exception it throws is logged rather
                // than escaping the executor task.
                router.getListener().onError2(e);
            } catch (Exception thrown) {
                Log.e(TAG, operation + ": the error handler stopped", thrown);
            }
            // After an error, onData is never called for this request.
            return;
        }
        try {
            router.getListener().onData(response);
        } catch (Exception thrown) {
            // the handlers' string decoders throw unchecked and undeclared checked exceptions alike
            Log.e(TAG, operation + ": the answer handler stopped", thrown);
        }
    }

    /**
     * Posts the request and reads the answer. Failed connections are tried again retryCount times,
     * retryInterval milliseconds apart; an HTTP error status is not retried.
     *
     * @throws CodedException with the HTTP status as code (0 when no answer came)
     */
    static AppToAppResponse exchange(CachedValue configuration, EnrollmentRequest request) throws CodedException {
        // Without a configuration, no attempt is made and the error carries code 0.
        if (configuration == null) {
            throw new CodedException("Mobile gateway not configured", 0);
        }
        IOException failure = null;
        // Makes retryCount + 1 attempts in all. For example, retryCount 2 gives three posts, with
        // a sleep before the second and the third.
        for (int attempt = 0; attempt <= configuration.getRetryCount(); attempt++) {
            if (attempt > 0) {
                try {
                    Thread.sleep(configuration.getRetryInterval());
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and stops retrying; the last IOException is then
                    // reported.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try {
                // A CodedException from post (an HTTP error status) is not caught here, so it
                // leaves at once without a retry.
                return post(configuration, request);
            } catch (IOException e) {
                failure = e;
                Log.w(TAG, request.getOperation() + " attempt " + (attempt + 1) + " failed: " + e);
            }
        }
        // failure holds the last IOException. String.valueOf keeps the message from failing when
        // no attempt ran, as with a negative retry count.
        CodedException error = new CodedException(String.valueOf(failure), 0);
        error.initCause(failure);
        throw error;
    }

    private static AppToAppResponse post(CachedValue configuration, EnrollmentRequest request)
            throws IOException, CodedException {
        String host = configuration.getHost();
        URL url = new URL(host.endsWith("/") ? host + request.getOperation() : host + "/" + request.getOperation());
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection secure = (HttpsURLConnection) connection;
                // Only HTTPS connections get the wrapping factory, which is built around the
                // platform's default factory for each request.
                secure.setSSLSocketFactory(new FilteringSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
            }
            connection.setConnectTimeout(configuration.getConnectTimeout());
            connection.setReadTimeout(configuration.getReadTimeout());
            // The payload is read before the status is checked.
            byte[] payload = IoUtils.postJson(connection, request.getBytes());
            int status = connection.getResponseCode();
            // Any status other than 200, including 201 or 204, becomes an error whose code is that
            // status.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new CodedException(request.getOperation() + ": HTTP " + status, status);
            }
            return new AppToAppResponse(payload);
        } finally {
            // Runs on success and on every error path, so the connection is always released.
            connection.disconnect();
        }
    }
}
