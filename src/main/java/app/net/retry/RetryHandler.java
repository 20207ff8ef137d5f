package app.net.retry;

import android.os.SystemClock;

import cz.msebera.android.httpclient.NoHttpResponseException;
import cz.msebera.android.httpclient.client.HttpRequestRetryHandler;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;

import javax.net.ssl.SSLException;

/**
 * This class implements a HttpRequestRetryHandler to handle HTTP retries of jobs.
 * It determines whether the HTTP call should be retried according to the type of the error given and whether it has already passed the maximum allowed # of retries.
 * If it IS to be retried, then it sleeps for the given interval between retries.
 */

public class RetryHandler implements HttpRequestRetryHandler {

    /**
     * Membership is tested with isInstance, so a subclass of a listed type matches too.
     */
    public static final HashSet<Class<?>> retriableExceptions = new HashSet<Class<?>>();	// A list of Exceptions that we will retry
    public static final HashSet<Class<?>> nonRetriableExceptions  = new HashSet<Class<?>>(); // A list of Exceptions for which we will not retry

    /**
     * Compared against executionCount; with 3, failures counted 1 to 3 may retry and the 4th
     * stops. With 0, nothing is retried.
     */
    public final int maxRetries;				// The maximum allowed # of retries
    public final int retryIntervalMillis; 		// The interval between retries (in milliseconds)

    static {
        retriableExceptions.add(NoHttpResponseException.class);
        retriableExceptions.add(UnknownHostException.class);
        retriableExceptions.add(SocketException.class);

        nonRetriableExceptions.add(InterruptedIOException.class);
        nonRetriableExceptions.add(SSLException.class);
    }

    public RetryHandler(int maxRetries, int retryIntervalMillis) {
        super();
        this.maxRetries = maxRetries;
        this.retryIntervalMillis = retryIntervalMillis;
    }

    /**
     * Returns true if t is an instance of any class in the set, subclasses included. An empty set
     * gives false.
     */
    public boolean isInstanceOfAny(HashSet<Class<?>> set, Throwable t) {
        for (Class<?> c : set)
            if (c.isInstance(t))
                return true;
        return false;
    }

    /**
     * Returns true to retry. Before returning true, it blocks the calling thread for
     * retryIntervalMillis.
     */
    @Override public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {

        /*
         * The "request sent" flag is read from the HttpContext, but it does not affect the decision.
         */
        Boolean requestSent = (Boolean)(context.getAttribute("http.request_sent"));
        if (requestSent != null && requestSent) {}
        boolean retry = true;

        /*
         * We check if we've already passed the maximum allowed number of retries and if we don't, we check if the type of the given exception is among the covered exception types.
         */
        if (executionCount > maxRetries) retry = false;
        boolean retriableException  =  isInstanceOfAny(retriableExceptions, exception);
        boolean nonRetriableException = isInstanceOfAny(nonRetriableExceptions, exception);
        // An exception in neither set is still retried. One that matches both sets stays
        // retriable, since only a non-retriable match without a retriable one blocks it.
        if(!retriableException && nonRetriableException) retry = false;

        /*
         * If there is no request object in the context, the request is not retried.
         */
        if (retry) {
            // With no request in the context, nothing is resent, and it returns false without
            // sleeping or printing.
            HttpUriRequest req = (HttpUriRequest)(context.getAttribute("http.request"));
            if (req == null)
                return false;
        }

        /*
         * If we want to retry, we sleep for the retry interval first.
         */
        if (retry)
            SystemClock.sleep(retryIntervalMillis);
        else
            exception.printStackTrace();

        return retry;
    }
}
