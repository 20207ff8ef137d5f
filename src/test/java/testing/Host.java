package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.facebook.appevents.b.AdSourceUtils;

import a.a.a.platform;
import app.country.ChannelInfo;
import app.promo.PromoManager;
import app.promo.SdkManager;
import app.referrer.UmConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.NativeGame;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The host's part in tests: waiting on the code's own threads, and a loopback HTTP server. */
public final class Host {
    private Host() {
    }

    /**
     * Process-wide state as a fresh start has it: the game not launched, the engine not ready, no
     * cached ids or channels, nothing recorded, and the country lookup pointed nowhere (its rows
     * emptied). The threads an earlier test started end first, so none writes into this one.
     */
    public static void freshProcess() {
        awaitThreads();
        platform.mIsGameLaunchFinished = false;
        AdSourceUtils._isCocosEngineReady = false;
        ChannelInfo.channel = "";
        ChannelInfo.subChannel = "";
        ChannelInfo.googleId = "";
        ChannelInfo.uuid = "";
        UmConfig.channel = "";
        PromoManager.uuid = "";
        PromoManager.adParams = new JSONObject();
        ChannelInfo.countryApis = new String[][]{{"", "countryCode"}, {"", "country"}};
        NativeGame.calls.clear();
    }

    /**
     * Starts the SDK side on a fresh activity as the game's activity does, and waits for the threads
     * it started (country lookup, user state, device id) to end.
     */
    public static Activity startGame() {
        freshProcess();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.init(activity);
        awaitThreads();
        // The start's own calls to the game are dropped, so a test sees only the calls it caused.
        NativeGame.calls.clear();
        return activity;
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    public static void await(BooleanSupplier condition) {
        // This deadline is checked only while the condition is false, so a condition that already
        // holds costs one idle.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Worker threads post to the main looper, so the looper is idled on each round or
            // those posts would never run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping lets worker threads progress between checks instead of spinning.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // This idles once more, so work posted just as the condition became true also runs before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until every thread the code started has ended. The code names none of
     * its threads, so Java calls each "Thread-N"; PromoManager's install checker polls for good and
     * is left running.
     */
    public static void awaitThreads() {
        await(() -> {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only the default "Thread-N" names count, so named threads such as the
                // Host.Server loop are never waited on.
                if (thread.getName().startsWith("Thread-") && thread != PromoManager.pollThread) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * A server on 127.0.0.1 answering every request with one status and body; it keeps each request
     * target as sent, unparsed.
     */
    public static final class Server implements AutoCloseable {
        public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
        private final ServerSocket socket;

        public Server(int status, String body) throws IOException {
            // Port 0 lets the system pick a free port, and binding to loopback keeps the server
            // off other interfaces.
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            // The thread is named "Host.Server" so awaitThreads does not wait for it; it runs
            // until close().
            Thread thread = new Thread(() -> {
                // close() makes accept throw. The exception is caught, and this check then ends
                // the loop.
                while (!socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                        String requestLine = in.readLine();
                        // Headers are read up to the blank line; a request body is never read.
                        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                            // headers are not needed
                        }
                        // The target is the second token of the request line, so "GET /a?b=1
                        // HTTP/1.1" gives "/a?b=1".
                        requests.add(requestLine.split(" ")[1]);
                        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                        OutputStream out = client.getOutputStream();
                        // Content-Length counts UTF-8 bytes, not characters. "Connection: close"
                        // matches the one-request-per-socket loop.
                        out.write(("HTTP/1.1 " + status + " X\r\nContent-Length: " + bytes.length
                                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                        out.write(bytes);
                        out.flush();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "Host.Server");
            // As a daemon thread, an unclosed server does not keep the test JVM alive.
            thread.setDaemon(true);
            thread.start();
        }

        /**
         * The path is appended as it is, so it should start with "/".
         */
        public String url(String path) {
            return "http://127.0.0.1:" + socket.getLocalPort() + path;
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }
}
