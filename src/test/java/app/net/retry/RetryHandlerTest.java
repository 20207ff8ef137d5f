/*
 * Checks the retry decisions of a RetryHandler built with the values 3 and 10. Each test calls
 * retryRequest directly with an exception, an attempt count and an HTTP context, then asserts the
 * boolean it returns. The withRequest helper puts a GET request under the "http.request"
 * attribute, so a context that holds a request can be compared with one that does not.
 */
package app.net.retry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** RetryHandler's retry decisions. */
@RunWith(RobolectricTestRunner.class)
public class RetryHandlerTest {
    /**
     * The first value acts as the retry limit in these tests: attempt 3 is still retried and
     * attempt 4 is refused.
     */
    private final RetryHandler handler = new RetryHandler(3, 10);

    /**
     * A fresh context for each call, so no attribute left by one retryRequest call can affect the
     * next.
     */
    private static HttpContext withRequest() {
        HttpContext context = new BasicHttpContext();
        context.setAttribute("http.request", new HttpGet("http://127.0.0.1/"));
        return context;
    }

    @Test
    public void retriesListedAndUnlistedFailuresUntilTheLimit() {
        assertTrue(handler.retryRequest(new NoHttpResponseException("none"), 1, withRequest()));
        assertTrue(handler.retryRequest(new UnknownHostException("host"), 2, withRequest()));
        assertTrue(handler.retryRequest(new SocketException("reset"), 3, withRequest()));
        // A plain IOException is neither a listed failure nor a refused one, and it is still
        // retried at the limit, so unlisted failures default to a retry.
        assertTrue(handler.retryRequest(new IOException("other"), 3, withRequest()));
        assertFalse(handler.retryRequest(new UnknownHostException("host"), 4, withRequest()));
    }

    @Test
    public void interruptionsSslFailuresAndRequestlessContextsAreNotRetried() {
        assertFalse(handler.retryRequest(new InterruptedIOException("timeout"), 1, withRequest()));
        assertFalse(handler.retryRequest(new SSLException("handshake"), 1, withRequest()));
        // The same UnknownHostException that is retried with a request is refused once the context
        // has no "http.request" attribute.
        assertFalse(handler.retryRequest(new UnknownHostException("host"), 1, new BasicHttpContext()));
    }
}
