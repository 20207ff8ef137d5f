/*
 * Static helpers for a mediation layer. They check that ad-network adapter classes and the
 * manifest components those adapters declare are present, send simple HTTP requests over
 * HttpURLConnection, and track delivery, pacing and show-count capping for each ad unit instance.
 * Capping runs as a cycle. The apply*Capping methods write config values under keys from
 * buildCappingKey. record*Show and updateCapping record each show and the end of the counting
 * window. getCappingStatus reads those values back, decides whether another show is allowed, and
 * resets the count once the window has passed. Orientation helpers accept or reject a requested or
 * manifest orientation, climbing to parent activities for SCREEN_ORIENTATION_BEHIND. The remaining
 * helpers build AdError values, read package and telephony data, and gzip bytes.
 */
package mediation.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Supplier;

import mediation.DebugSettings;
import sdk.mediation.HttpHelper;
import sdk.mediation.IntegrationData;
import sdk.mediation.OptionalValue;
import sdk.mediation.events.EventsFormatter;
import sdk.mediation.events.IronbeastFormatter;
import sdk.mediation.events.OutcomeFormatter;
import sdk.mediation.integration.AdapterCheckThread;
import sdk.mediation.logger.AdError;
import sdk.mediation.logger.LogCategory;
import sdk.mediation.logger.Logger;
import sdk.mediation.model.BannerConfig;
import sdk.mediation.model.CappingSettings;
import sdk.mediation.model.CappingType;
import sdk.mediation.model.InterstitialConfig;
import sdk.mediation.model.RewardedConfig;
import sdk.mediation.utils.CappingManager;
import sdk.mediation.utils.CappingStatus;
import sdk.network.HttpRequest;
import sdk.network.HttpResponse;
import sdk.ads.data.AdFormat;
import sdk.ads.data.AdMarkup;
import strings.BundleStrings;

import http.UrlParts;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdapterUtils {

    public static boolean enabled = false;

    /**
     * Treats each inner array as a pair: index 0, turned into a string, is the key and index 1 is
     * the value. A later pair with the same key overwrites an earlier one. A null params gives an
     * empty map. Any exception, such as a null row, a one-element row or a null key, ends the loop
     * silently and returns the pairs added before it.
     */
    public static Map<String, Object> toMap(Object[][] params) {
        HashMap<String, Object> map = new HashMap<>();

        try {
            if (params != null) {

                for (Object[] keyValue : params) {
                    map.put(keyValue[0].toString(), keyValue[1]);
                }
            }
        } catch (Exception e) {
        }

        return map;
    }

    // region Logic
    public static void verifyMediationAdapters(Activity activity) {
        // Checks each adapter name in turn. It loads the adapter class by reflection and calls its
        // static getIntegrationData(Activity). It then checks every component the returned
        // IntegrationData lists against this app's package. success starts true for each adapter
        // and is combined with &=, so one missing activity, receiver, service, provider or
        // permission fails that adapter. Each adapter sits in its own try block, so an exception
        // for one adapter does not stop the others from being checked.
        String[] arr;

        PackageManager pm = activity.getPackageManager();
        pm.checkPermission("android.permission.INTERNET", activity.getPackageName());
        pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", activity.getPackageName());

        arr = new String[]{"AdColony", "AdMob", "Amazon", "AppLovin", "Chartboost", "Facebook", "Fyber",
                "HyprMX", "InMobi", "SupersonicAds", "Maio", "MyTarget", "Pangle", "Smaato", "Tapjoy",
                "UnityAds", "Vungle"};

        for (String adapter : arr) {
            boolean success;
            if (adapter.equalsIgnoreCase("SupersonicAds")) {
            }

            try {
                success = true;

                // The class name is a fixed package prefix, then the lowercased adapter name as a
                // sub-package, then the original name plus "Adapter". For example, a name "Abc"
                // gives the prefix plus "abc.AbcAdapter".
                String adapterName = "com.ironsource.adapters." + AdapterUtils.toLowerEnglish(adapter) + "." + adapter + "Adapter";
                IntegrationData id = null;
                try {
                    Class<?> adapterClass = Class.forName(adapterName);
                    Method verify;
                    verify = adapterClass.getMethod("getIntegrationData", Activity.class);
                    // The method is static, so it is invoked with a null receiver. Any failure,
                    // such as a missing class, missing method or wrong return type, leaves id
                    // null, and the null branch below marks the adapter as failed.
                    id = (IntegrationData) verify.invoke(null, activity);
                    String ironsourceVersionFromAdapter = id.version;
                } catch (Exception e) {
                }

                if (id != null) {
                    // checking minimum supported version excluding supersonicAds
                    if (!adapter.equalsIgnoreCase("SupersonicAds")) {
                        // checking version compatability
                        if (id.version.startsWith("4.1") || id.version.startsWith("4.3")) {

                        } else {
                            CappingManager.getSdkVersion();
                            // an incompatible adapter fails without further checks
                            continue;
                        }
                    }

                    // getting adapter version via reflection in case it is implemented.
                    try {
                        // Adapters are not required to have a getAdapterSDKVersion method, so a
                        // failed lookup is caught and does not affect success.
                        Method verify = Class.forName(adapterName).getMethod("getAdapterSDKVersion");
                        String adapterVersion = (String) verify.invoke(null);
                    } catch (Exception e) {
                    }

                    // verify activities
                    if (id.activities == null) {
                    } else {
                        for (String activityName : id.activities) {
                            boolean manifestActivityExist;
                            try {
                                // An activity counts as present only if its class loads and an
                                // explicit intent for it resolves through PackageManager, which
                                // needs the activity to be declared in the manifest.
                                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
                                Intent intent = new Intent(activity, cls);
                                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                manifestActivityExist = list.size() > 0;
                            } catch (ClassNotFoundException e) {
                                manifestActivityExist = false;
                            }

                            success &= manifestActivityExist;
                        }
                    }

                    // verify receivers
                    if (id.receivers == null) {
                    } else {
                        // A receiver is checked only by loading the class named in the pair's
                        // first element. The second element is not read here.
                        for (Pair<String, String> r : id.receivers) {
                            boolean manifestReceiverExist;
                            try {
                                Class.forName(r.first);
                                manifestReceiverExist = true;
                            } catch (ClassNotFoundException e) {
                                manifestReceiverExist = false;
                            }

                            success &= manifestReceiverExist;
                        }
                    }

                    // verify services
                    if (id.services == null) {
                    } else {
                        PackageManager pm1 = activity.getPackageManager();
                        List<ResolveInfo> rInfo;
                        for (String s : id.services) {
                            boolean manifestServiceExist;
                            try {
                                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(s);
                                Intent intent = new Intent(activity, cls);
                                rInfo = pm1.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                manifestServiceExist = rInfo.size() > 0;
                            } catch (ClassNotFoundException e) {
                                manifestServiceExist = false;
                            }

                            success &= manifestServiceExist;
                        }
                    }

                    // verify providers
                    boolean manifestprovidersExist = AdapterUtils.areProvidersInstalled(activity, id.providers);
                    success &= manifestprovidersExist;

                    // verify permissions
                    if (id.writeStorageRequired && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                        if (activity.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        } else {
                            success = false;
                        }
                    }
                } else { //if INTEGRATION DATA IS NULL
                    success = false;
                }
                if (success) {
                    if (!adapter.equalsIgnoreCase("SupersonicAds")) {
                    }
                } else {
                    if (!adapter.equalsIgnoreCase("SupersonicAds")) {
                    }
                }
            } catch (Exception e) {
            }
        }
        // The background check thread starts only after every adapter in the list has been
        // processed.
        new AdapterCheckThread(activity).start();
    }
    // endregion

    // region Networking methods
    public static void openUrlInBrowser(final Context context, final String url) throws Exception {
        // A null url fails here with a plain Exception rather than in Uri.parse.
        if (url == null) {
            throw new Exception("url is null");
        }
        final Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
        context.startActivity(browserIntent);
    }

    /**
     * Comparison is case-sensitive, so "get" or "head" count as needing a body. A null method
     * throws NullPointerException.
     */
    public static boolean requiresBody(final String method) {
        return (!method.equals("GET") && !method.equals("HEAD"));
    }

    public static HttpResponse getRequest(final String baseUrl, final String jsonRequest,
                                          final List<Pair<String, String>> headers) throws Exception {
        // The same jsonRequest text serves as the encoded query string and as the body.
        // executeRequest rejects an empty body, so an empty jsonRequest throws
        // InvalidParameterException even for GET. writeBody writes bodies only for POST, so a GET
        // sends the text in the URL only.
        final Uri uri = Uri.parse(baseUrl).buildUpon().encodedQuery(jsonRequest).build();
        final HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.url = uri.toString();
        requestBuilder.body = jsonRequest;
        requestBuilder.method = "GET";
        requestBuilder.headers.addAll(headers);
        return executeRequest(new HttpRequest(requestBuilder));
    }

    public static HttpResponse postRequest(final String url, final String payload, final List<Pair<String, String>> headers) throws Exception {
        final HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.url = url;
        requestBuilder.body = payload;
        requestBuilder.method = "POST";
        requestBuilder.headers.addAll(headers);
        return executeRequest(new HttpRequest(requestBuilder));
    }

    @NonNull
    public static HttpResponse executeRequest(final HttpRequest request) throws Exception {
        final String url = request.url;
        final String jsonRequest = request.body;

        boolean valid = true;
        if (url == null || url.isEmpty()) {
            valid = false;
        }

        if (jsonRequest == null || jsonRequest.isEmpty()) {
            valid = false;
        }

        if (valid == false) {
            throw new InvalidParameterException("not valid params");
        }

        final HttpResponse response = new HttpResponse();

        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            connection = createConnection(request);
            setRequestHeaders(connection, request.headers);
            writeBody(connection, request);

            // getInputStream throws IOException for HTTP error statuses, so this line can move
            // control to the catch below before statusCode is set.
            inputStream = connection.getInputStream();
            response.statusCode = connection.getResponseCode();
            if (inputStream != null) {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                final byte[] buffer = new byte[8 * 1024];
                int read;

                while ((read = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    baos.write(buffer, 0, read);
                }
                baos.flush();
                baos.toByteArray();
            }
            return response;
        } catch (final IOException e) {
            // The assignment inside the condition stores the status code in the response before
            // comparing it. For a 404, the response carries statusCode 404 and is returned instead
            // of thrown. For a status below 400, or when no connection exists, the original
            // IOException is rethrown. If getResponseCode throws here, that exception propagates.
            if (connection != null && (response.statusCode = connection.getResponseCode()) >= 400) {

                return response;
            } else {
                throw e;
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * setRequestProperty replaces any earlier value for the same name, so with duplicate header
     * names the last pair in the list wins. Headers must be set before the connection is opened.
     */
    public static void setRequestHeaders(final HttpURLConnection connection,
                                         final List<Pair<String, String>> headers) throws ProtocolException {
        for (final Pair<String, String> header : headers) {
            connection.setRequestProperty(header.first, header.second);
        }
    }

    /**
     * openConnection only creates the connection object and does not connect, so headers and the
     * body can still be set afterwards. Timeouts are in milliseconds. A URL whose scheme does not
     * give an HttpURLConnection fails at the cast.
     */
    public static HttpURLConnection createConnection(final HttpRequest request) throws IOException {
        final URL url = new URL(request.url);
        final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(request.connectTimeout);
        connection.setReadTimeout(request.readTimeout);
        connection.setRequestMethod(request.method);
        return connection;
    }

    public static void writeBody(final HttpURLConnection connection,
                                 final HttpRequest request) throws Exception {
        // Only POST gets a body. Content-Length is taken from the encoded bytes, not the character
        // count. For example, "é" in UTF-8 is 2 bytes.
        if ("POST".equals(request.method)) {
            final byte[] bodyBytes = request.body.getBytes(request.charset);
            connection.setRequestProperty("Content-Length", Integer.toString(bodyBytes.length));
            // setDoOutput must come before getOutputStream, because requesting the stream opens
            // the connection for writing.
            connection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            try {
                wr.write(bodyBytes);
                wr.flush();
                wr.close();
            } catch (Throwable e) {
                wr.close();
                throw e;
            }

        }
    }

    /**
     * Sends a GET with 15-second connect and read timeouts and returns the body as one string. A
     * 400 status calls callback.onFailure, when a callback is given, and returns null. An empty
     * body returns null. Any exception also returns null without calling the callback.
     */
    public static String fetchUrl(final String url, final HttpHelper.Callback callback) throws Exception {
        BufferedReader reader = null;

        HttpURLConnection c = null;

        try {
            final URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setReadTimeout(15000);
            c.setConnectTimeout(15000);
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();

            if (c.getResponseCode() == 400) {
                if (callback != null) {
                    callback.onFailure("Bad Request - 400");
                }
                return null;
            }

            reader = new BufferedReader(new InputStreamReader(c.getInputStream()));
            final StringBuilder buf = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so lines are joined with no separator. For
                // example, a body "a\nb" comes back as "ab".
                buf.append(line);
            }
            final String responseBody = buf.toString();
            final boolean isResponseBodyEmpty = TextUtils.isEmpty(responseBody);
            if (isResponseBodyEmpty) {
                return null;
            }

            return responseBody;
        } catch (final Exception e) {
            return null;
        } finally {
            // The connection is disconnected before the reader is closed.
            if (c != null) {
                c.disconnect();
            }

            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Each stream close is wrapped in Objects.doSilently before the connection is disconnected.
     */
    public static void closeConnection(final HttpURLConnection connection) {
        Objects.doSilently(() -> closeInputStream(connection));
        Objects.doSilently(() -> closeErrorStream(connection));
        connection.disconnect();
    }

    public static void closeInputStream(final HttpURLConnection connection) throws Exception {
        connection.getInputStream().close();
    }

    public static void closeErrorStream(final HttpURLConnection connection) throws Exception {
        connection.getErrorStream().close();
    }
    // endregion

    // region Misc methods
    @NonNull
    public static String getAppVersion(final Context context, final String packageName) {
        // Falls back to "" when the package cannot be found or the lookup throws.
        String res = "";
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            res = packageInfo.versionName;
        } catch (final Exception e) {
            // Do nothing
        }
        return res;
    }

    public static PackageInfo getPackageInfo2(final Context context)
            throws PackageManager.NameNotFoundException {
        // Flags 0 ask for the basic PackageInfo only. A missing package surfaces as
        // NameNotFoundException to the caller.
        return context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
    }

    public static String getInstallerPackageName2(Context ctx) {
        String installer;
        try {
            // Any throwable from the lookup, as well as a null or empty installer name, ends as
            // "".
            installer = ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName());
        } catch (Throwable e) {
            installer = null;
        }
        if (TextUtils.isEmpty(installer))
            installer = "";
        return installer;
    }

    public static String getSimOperator(Context ctx) {
        // Returns "" when the telephony service is unavailable or the call throws. Otherwise it
        // returns whatever getSimOperator reports.
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getPhoneType2(Context ctx) {
        // -1 is the failure result. It is outside the TelephonyManager PHONE_TYPE_* constants,
        // which start at 0 for PHONE_TYPE_NONE.
        int ph = -1;
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            ph = tm.getPhoneType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ph;
    }

    public static int dpToPixels(@Nullable Activity activity, final int dp) {
        // Without an activity there are no display metrics, so the dp value is logged and returned
        // unchanged as a pixel count.
        if (activity == null) {
            Logger.getInstance().log(LogCategory.Type.API, "AdapterUtils dpToPixels - activity is null, returning dpSize", 3);
            return dp;
        }
        // applyDimension multiplies by the display density, and the cast truncates. For example,
        // 50 dp at density 2.625 is 131.25, which becomes 131 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    public static <T> T requireNonNull(final T checkedObj, final String paramName) {
        if (checkedObj == null) {
            throw new IllegalArgumentException(paramName + " should not be null!");
        }

        return checkedObj;
    }

    public static int safeMultiply(final int left, final int right) {
        // Widening one operand to long makes the product exact. For example, 70000 * 70000 =
        // 4,900,000,000, which exceeds 2,147,483,647 and throws, while 46340 * 46340 =
        // 2,147,395,600 fits.
        long result = (left * (long) right);
        if (result < Integer.MIN_VALUE || result > Integer.MAX_VALUE) {
            throw new ArithmeticException("Multiplication overflows an int: " + left + " * " + right);
        }
        return (int) result;
    }

    /**
     * Converts the pixel size to dp. The screen is large only when the height is strictly above
     * 720 dp and the width is at least 728 dp. For example, 1536x2048 px at density 2.0 is
     * 768x1024 dp, which gives true. A null activity is logged and returns false.
     */
    public static boolean isLargeScreen(final Activity activity) {
        if (activity == null) {
            Logger.getInstance().log(LogCategory.Type.API, "AdapterUtils isLargeScreen - activity is null", 3);
            return false;
        }

        final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float screenHeight = (float) metrics.heightPixels;
        float screenWidth = (float) metrics.widthPixels;
        float screenHeightDp = screenHeight / metrics.density;
        float screenWidthDp = screenWidth / metrics.density;

        return screenHeightDp > 720.0f && screenWidthDp >= 728.0f;
    }

    /**
     * A recognized type string decides the formatter whatever the adUnit, so type "outcome" with
     * adUnit 2 still gives an OutcomeFormatter. Only when the type is not recognized does adUnit 2
     * or 3 pick the formatter. Any other combination is logged and returns null, which callers
     * must handle.
     */
    public static EventsFormatter createEventsFormatter(String type, int adUnit) {
        if ("ironbeast".equals(type)) {
            return new IronbeastFormatter(adUnit);
        }

        if ("outcome".equals(type)) {
            return new OutcomeFormatter(adUnit);
        }

        // without a known type the ad unit picks the formatter
        if (adUnit == 2) {
            return new IronbeastFormatter(adUnit);
        }

        if (adUnit == 3) {
            return new OutcomeFormatter(adUnit);
        }

        Logger.getInstance().log(LogCategory.Type.NATIVE, "EventsFormatterFactory failed to instantiate a formatter " +
                "(type: " + type + ", adUnit: " + adUnit + ")", 2);

        return null;
    }

    public static boolean isNotNull(OptionalValue optionalValue) {
        return optionalValue != null;
    }

    @Nullable
    public static String getViewBlockReason(View view) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // isAttachedToWindow exists only from API 19 (KITKAT). Older devices skip the
            // attachment check.
            boolean isViewNotAttached = !view.isAttachedToWindow();

            if (isViewNotAttached) {
                return "notAttached";

            }
        }

        int visibility = view.getVisibility();
        switch (visibility) {
            case View.VISIBLE:
                final float alpha = view.getAlpha();
                // Only an alpha of exactly 0 blocks the view. An alpha of 0.01 passes.
                final boolean isAlphaZero = alpha == 0;

                if (isAlphaZero) {
                    return "viewAlphaZero";
                }
                break;
            case View.INVISIBLE:
                return "viewInvisible";
            case View.GONE:
                return "viewGone";
            default:
                return "viewNotVisible";
        }

        return null;
    }
    // endregion

    // region Imp tracker methods
    public static String urlWithQuery(UrlParts url) {
        // Joins path and query with "?". For example, path "/imp" and query "a=1" give "/imp?a=1".
        // A null query returns the path alone, while an empty query gives "/imp?".
        final String base = url.path();
        final String query = url.query();
        return (query != null) ? base + '?' + query : base;
    }
    // endregion

    // region Orientation
    public static boolean isOrientationSupportedApi(int requestedOrientation, Supplier<Boolean> isChildOrientationAllowedSupplier) {
        // isChildOrientationAllowedSupplier is consulted only when the orientation is
        // SCREEN_ORIENTATION_BEHIND, which isOrientationValid handles.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return isOrientationValid(requestedOrientation, isChildOrientationAllowedSupplier);
        }
        /*from api 18 the user and locked orientations are allowed as well*/
        return (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LOCKED) ||
                isOrientationValid(requestedOrientation, isChildOrientationAllowedSupplier);
    }


    @SuppressLint("SwitchIntDef")
    public static boolean isOrientationValid(int orientation, Supplier<Boolean> isChildOrientationAllowedSupplier) {

        // Fixed and sensor-limited orientations are accepted. BEHIND defers to the supplier. Every
        // other value, such as UNSPECIFIED, SENSOR, USER or FULL_SENSOR, is rejected.
        switch (orientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_NOSENSOR:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                return true;
            case ActivityInfo.SCREEN_ORIENTATION_BEHIND:
                /*A child activity runs in the same orientation as its parent,
                so the parent's orientation decides */
                return isChildOrientationAllowedSupplier.get();
            default:
                return false;
        }
    }

    public static boolean isRequestedOrientationAllowed(Activity activity) {
        // Works together with isChildOrientationAllowed as a mutual recursion. A BEHIND request is
        // judged by the parent's requested orientation, and the parent's by its own parent, until
        // an activity with a concrete orientation decides. A top-level activity asking for BEHIND
        // gets false.
        return isOrientationSupportedApi(activity.getRequestedOrientation(), () -> isChildOrientationAllowed(activity));

    }

    public static Boolean isChildOrientationAllowed(Activity activity) {
        // A non-child activity ends the recursion with false, since BEHIND has no parent to
        // follow.
        return activity.isChild() && isRequestedOrientationAllowed(activity.getParent());
    }

    /**
     * Does the same check as isRequestedOrientationAllowed, but uses the orientation declared in
     * the manifest's ActivityInfo. When the component cannot be found it returns true, so the
     * check does not block in that case.
     */
    public static boolean isActivityOrientationAllowed(Activity activity) {
        try {
            final ActivityInfo ai = activity.getPackageManager()
                    .getActivityInfo(new ComponentName(activity, activity.getClass()), 0);

            return isOrientationSupportedApi(ai.screenOrientation, () -> isChildOrientationLocked(activity));

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return true;
    }

    public static Boolean isChildOrientationLocked(Activity activity) {
        // Follows the parent chain through the manifest orientations, the same way
        // isChildOrientationAllowed follows requested orientations.
        return activity.isChild() && isActivityOrientationAllowed(activity.getParent());
    }
    // endregion

    // region Providers
    public static boolean areProvidersInstalled(Context context, String[] reqProviders) {
        // Collects the provider class names of every installed package that PackageManager reports
        // with GET_PROVIDERS, then requires each name in reqProviders to be among them. A null or
        // empty reqProviders returns true. A null context leaves the collected list empty, so any
        // required provider returns false.
        boolean allExist = false;

        ArrayList<String> installedProviders = new ArrayList<String>();

        if (context != null) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (installedPackages != null) {
                for (PackageInfo packageInfo : installedPackages) {
                    ProviderInfo[] providers = packageInfo.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            installedProviders.add(provider.name);
                        }
                    }
                }
            }
        }
        if (reqProviders == null) {
            allExist = true;
        } else {
            allExist = true;
            for (String reqProvider : reqProviders) {
                if (!installedProviders.contains(reqProvider)) {
                    allExist = false;
                }
            }
        }

        return allExist;
    }
    // endregion

    // region Capping methods

    public static synchronized void applyRewardedCapping(Context context, RewardedConfig rewardedConfig) {
        // Synchronized on the class, like the other capping entry points, so settings writes and
        // status reads for an instance do not interleave. A missing context, config or
        // cappingSettings leaves the stored settings untouched.
        if ((context == null) || (rewardedConfig == null) || (rewardedConfig.cappingSettings == null)) {
            return;
        }

        // "Rewarded Video" becomes the ad unit prefix in every key buildCappingKey produces for
        // this config.
        applyCappingSettings(context, "Rewarded Video", rewardedConfig.instanceId,
                rewardedConfig.cappingSettings);
    }

    public static synchronized void applyInterstitialCapping(Context context, InterstitialConfig interstitialConfig) {
        if ((context == null) || (interstitialConfig == null) || (interstitialConfig.cappingSettings == null)) {
            return;
        }

        applyCappingSettings(context, "Interstitial", interstitialConfig.instanceId,
                interstitialConfig.cappingSettings);
    }

    public static synchronized void applyBannerCapping(Context context, BannerConfig bannerConfig) {
        if ((context == null) || (bannerConfig == null) || (bannerConfig.cappingSettings == null)) {
            return;
        }

        applyCappingSettings(context, "Banner", bannerConfig.instanceId, bannerConfig.cappingSettings);
    }

    /**
     * Writes the delivery flag every time. The capping and pacing values are written only when
     * delivery is enabled, and each detail value is written only when its own flag is on. Values
     * left from an earlier call are not removed, but getCappingStatus returns CAPPED_PER_DELIVERY
     * before reading them when delivery is off.
     */
    public static void applyCappingSettings(Context context, String adUnit, String instanceId, CappingSettings cappingSettings) {
        // apply delivery settings
        boolean isDeliveryEnabled = cappingSettings.deliveryEnabled;
        String deliverySettingKey = buildCappingKey(adUnit, "CappingManager.IS_DELIVERY_ENABLED", instanceId);
        CappingManager.putBoolean(context, deliverySettingKey, isDeliveryEnabled);

        // if the delivery is disabled the other settings are not relevant
        if (!isDeliveryEnabled) {
            return;
        }

        // apply capping settings
        boolean isCappingEnabled = cappingSettings.cappingEnabled;
        String cappingSettingKey = buildCappingKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", instanceId);
        CappingManager.putBoolean(context, cappingSettingKey, isCappingEnabled);

        if (isCappingEnabled) {
            // get max number of show time
            int maxShowTimes = cappingSettings.maxNumberOfShows;

            // apply max show time
            String maxShowTimesKey = buildCappingKey(adUnit, "CappingManager.MAX_NUMBER_OF_SHOWS", instanceId);
            CappingManager.putInt(context, maxShowTimesKey, maxShowTimes);

            CappingType cappingType = cappingSettings.cappingType;
            String cappingTypeKey = buildCappingKey(adUnit, "CappingManager.CAPPING_TYPE", instanceId);
            // The type is stored as its string value, and updateCapping matches it back against
            // CappingType.values().
            CappingManager.putString(context, cappingTypeKey, cappingType.value);
        }

        // apply pacing settings
        boolean isPacingEnabled = cappingSettings.pacingEnabled;
        String pacingSettingKey = buildCappingKey(adUnit, "CappingManager.IS_PACING_ENABLED", instanceId);
        CappingManager.putBoolean(context, pacingSettingKey, isPacingEnabled);

        if (isPacingEnabled) {
            // get pacing pacer time
            int secondsBetweenShows = cappingSettings.secondsBetweenShows;

            // apply pacer time
            String pacerTimeeKey = buildCappingKey(adUnit, "CappingManager.SECONDS_BETWEEN_SHOWS", instanceId);
            CappingManager.putInt(context, pacerTimeeKey, secondsBetweenShows);
        }

    }

    // builds the preference key of a capping setting for an ad unit instance
    public static String buildCappingKey(String adUnit, String keyTokenName, String instanceId) {
        // The token names are literal strings, not constants. For example, ad unit "Banner", token
        // "CappingManager.IS_PACING_ENABLED" and instance "42" give
        // "Banner_CappingManager.IS_PACING_ENABLED_42". A null instanceId is appended as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(adUnit).append("_").append(keyTokenName).append("_").append(instanceId);
        return sb.toString();
    }

    /**
     * Every status other than NOT_CAPPED counts as capped, whether it comes from delivery, pacing
     * or count. Unlike the interstitial variant, there is no null guard on context.
     */
    public static synchronized boolean getBannerCapStatus(Context context, String instanceId) {
        boolean isCapped;

        CappingStatus cappingStatus = getCappingStatus(context, "Banner", instanceId);

        if (cappingStatus == CappingStatus.NOT_CAPPED) {
            isCapped = false;
        } else {
            isCapped = true;
        }

        return isCapped;
    }

    /**
     * Returns the CappingStatus itself rather than a boolean, so callers can tell pacing, count
     * and delivery apart.
     */
    public static synchronized CappingStatus getInterstitialCapStatus(Context context, InterstitialConfig interstitialConfig) {
        // without capping settings there is no need to cap
        CappingStatus cappingStatus;
        if ((context == null) || (interstitialConfig == null) ||
                (interstitialConfig.cappingSettings == null)) {
            cappingStatus = CappingStatus.NOT_CAPPED;
        } else {

            String adUnit = "Interstitial";
            String instanceId = interstitialConfig.instanceId;
            cappingStatus = getCappingStatus(context, adUnit, instanceId);
        }
        return cappingStatus;

    }

    /**
     * A null config is ignored. The context is passed on without a check.
     */
    public static synchronized void recordInterstitialShow(Context context, InterstitialConfig interstitialConfig) {
        if (interstitialConfig != null) {
            String adUnit = "Interstitial";
            String instanceId = interstitialConfig.instanceId;
            updateCapping(context, adUnit, instanceId);
        }
    }

    public static synchronized void recordBannerShow(Context context, String instanceId) {
        // An empty or null instanceId records nothing.
        if (!TextUtils.isEmpty(instanceId)) {
            String adUnit = "Banner";
            updateCapping(context, adUnit, instanceId);
        }
    }

    /**
     * Records one show for the instance. With pacing on, it stores the current time as the
     * previous show. With capping on, it increments the show counter, and on the first show of a
     * window it also stores the window's end time. The counter goes back to 0 only in
     * getCappingStatus after that end time passes, so a new window starts on the first show
     * recorded after such a reset.
     */
    public static void updateCapping(Context context, String adUnit, String instanceId) {
        boolean isPacingEnabled = CappingManager.getBoolean(context, buildCappingKey(adUnit, "CappingManager.IS_PACING_ENABLED", instanceId), false);
        if (isPacingEnabled) {
            long timeOfShow = System.currentTimeMillis();
            String previousShowKey = buildCappingKey(adUnit, "CappingManager.TIME_OF_THE_PREVIOUS_SHOW", instanceId);
            CappingManager.putLong(context, previousShowKey, timeOfShow);
        }

        boolean isCappingEnabled = Boolean.valueOf(context.getSharedPreferences("Mediation_Shared_Preferences", Context
                .MODE_PRIVATE)
                .getBoolean(buildCappingKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", instanceId), false));

        if (isCappingEnabled) {
            String maxShowsKey = buildCappingKey(adUnit, "CappingManager.MAX_NUMBER_OF_SHOWS", instanceId);
            int maxShows = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getInt(maxShowsKey, 0);

            String currentShowsKey = buildCappingKey(adUnit, "CappingManager.CURRENT_NUMBER_OF_SHOWS", instanceId);
            int currentShows = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getInt(currentShowsKey, 0);

            boolean isTheFirstShowInTheCappingTime = (currentShows == 0 ? true : false);
            if (isTheFirstShowInTheCappingTime) {
                String cappingTypeKey = buildCappingKey(adUnit, "CappingManager.CAPPING_TYPE", instanceId);
                // A missing type falls back to the per-day value.
                String cappingTypeStr =
                        context.getSharedPreferences("Mediation_Shared_Preferences", Context
                                .MODE_PRIVATE).getString(cappingTypeKey, CappingType.PER_DAY.value);
                CappingType cappingType = null;
                for (CappingType type : CappingType.values()) {
                    if (type.value.equals(cappingTypeStr)) {
                        cappingType = type;
                        break;
                    }
                }

                // The window is computed in UTC, so per-day windows end at UTC midnight, not at
                // local midnight.
                Calendar threshold = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                // The choice goes by enum ordinal: 0 is per day and 1 is per hour, according to
                // the case comments. For example, a first show at 14:37:12 UTC gives a threshold
                // of the next day 00:00:00 UTC for per day, or 15:00:00 UTC for per hour. Any
                // other ordinal leaves the threshold at the current instant.
                switch (cappingType.ordinal()) {
                    case 0:
                        // until the start of the next day
                        threshold.set(Calendar.MILLISECOND, 0);
                        threshold.set(Calendar.SECOND, 0);
                        threshold.set(Calendar.MINUTE, 0);
                        threshold.set(Calendar.HOUR_OF_DAY, 0);
                        threshold.add(Calendar.DAY_OF_YEAR, 1);
                        break;
                    case 1:
                        // until the start of the next hour
                        threshold.set(Calendar.MILLISECOND, 0);
                        threshold.set(Calendar.SECOND, 0);
                        threshold.set(Calendar.MINUTE, 0);
                        threshold.add(Calendar.HOUR_OF_DAY, 1);
                        break;
                }
                long cappingThreshold = threshold.getTimeInMillis();
                CappingManager.putLong(context,
                        buildCappingKey(adUnit, "CappingManager.CAPPING_TIME_THRESHOLD", instanceId),
                        cappingThreshold);
            }
            // increase current show counter
            CappingManager.putInt(context, currentShowsKey, ++currentShows);
        }
    }

    /**
     * Checks in a fixed order and returns the first limit hit: delivery, then pacing, then count.
     * It is not read-only. When the counting window has passed, it resets the stored counter and
     * threshold. This reset is what lets updateCapping start a new window.
     */
    public static CappingStatus getCappingStatus(Context context, String adUnit, String instanceId) {
        int currentShowTimeInCappingTime = 0;

        long currentTime = System.currentTimeMillis();

        // A missing delivery flag defaults to true, so an instance whose settings were never
        // applied is not capped by delivery.
        boolean isEnabledSettingExists = CappingManager.getBoolean(context, buildCappingKey(adUnit, "CappingManager.IS_DELIVERY_ENABLED", instanceId), true);
        if (!isEnabledSettingExists) {
            return CappingStatus.CAPPED_PER_DELIVERY;

        }

        boolean isPacing = Boolean.valueOf(context.getSharedPreferences("Mediation_Shared_Preferences", Context
                .MODE_PRIVATE)
                .getBoolean(buildCappingKey(adUnit, "CappingManager.IS_PACING_ENABLED", instanceId), false));

        // check pacer time only if we need pacing
        if (isPacing) {
            String timeOfTheShowKey = buildCappingKey(adUnit, "CappingManager.TIME_OF_THE_PREVIOUS_SHOW", instanceId);
            long timeOfTheShow = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getLong(timeOfTheShowKey, 0);

            String pacerTimeKey = buildCappingKey(adUnit, "CappingManager.SECONDS_BETWEEN_SHOWS", instanceId);
            int pacerTimeInSec = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE)
                    .getInt(pacerTimeKey, 0);

            // The pacing interval is stored in seconds and compared in milliseconds.
            int pacerTimeInMiliSec = pacerTimeInSec * 1000;

            // not shown due to pacing limitation
            if ((currentTime - timeOfTheShow) < pacerTimeInMiliSec) {
                return CappingStatus.CAPPED_PER_PACE;
            }
        }

        boolean isCapping = Boolean.valueOf(context.getSharedPreferences("Mediation_Shared_Preferences", Context
                .MODE_PRIVATE)
                .getBoolean(buildCappingKey(adUnit, "CappingManager.IS_CAPPING_ENABLED", instanceId), false));

        if (isCapping) {
            String maxShowTimesKey = buildCappingKey(adUnit, "CappingManager.MAX_NUMBER_OF_SHOWS", instanceId);
            int maxShowTimes = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getInt(maxShowTimesKey, 0);

            String currentShowTimesKey = buildCappingKey(adUnit, "CappingManager.CURRENT_NUMBER_OF_SHOWS", instanceId);
            currentShowTimeInCappingTime = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getInt(currentShowTimesKey, 0);

            String cappingThresholdKey = buildCappingKey(adUnit, "CappingManager.CAPPING_TIME_THRESHOLD", instanceId);
            long timeThreshold = context.getSharedPreferences("Mediation_Shared_Preferences", Context
                    .MODE_PRIVATE).getLong(cappingThresholdKey, 0);

            // A missing threshold defaults to 0, so before the first recorded show the window
            // always counts as passed and the counter is reset.
            boolean isPastCappingTimeThreshold = (currentTime >= timeThreshold);

            if (isPastCappingTimeThreshold) {
                // reset the number of shows in the new capping time
                CappingManager.putInt(context, currentShowTimesKey, 0);
                // reset the capping threshold
                CappingManager.putLong(context, cappingThresholdKey, 0L);
            } else {
                // For example, with a maximum of 3 and three shows recorded before the threshold,
                // 3 >= 3 gives CAPPED_PER_COUNT until the threshold passes.
                if (currentShowTimeInCappingTime >= maxShowTimes) {
                    // not shown due to capping time and maximum limit
                    return CappingStatus.CAPPED_PER_COUNT;
                }
            }
        }
        return CappingStatus.NOT_CAPPED;
    }

    // endregion

    // region Misc methods
    public static String toLowerEnglish(final String str) {
        // Locale.ENGLISH keeps the result the same on every device. Under a Turkish locale, "I"
        // would lowercase to a dotless "ı" and produce a class name that does not exist.
        return str.toLowerCase(Locale.ENGLISH);
    }

    public static void logDebugError(final String msg, final Exception e) {
        if (DebugSettings.debugEnabled) {
            String msgNonNull = "";
            if (!TextUtils.isEmpty(msg)) {
                msgNonNull = msg + ". ";
            }
        }
    }

    /**
     * Throws AssertionError whether or not JVM assertions are enabled, unlike the assert
     * statement.
     */
    public static void checkAssertion(final boolean predicate, final String message) {
        if (!predicate) {
            throw new AssertionError(message);
        }
    }

    /**
     * Throws IllegalArgumentException with the given message when the object is null.
     */
    public static void checkNotNull(final Object object, final String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath, LinkageError and AssertionError. Any other
     * throwable returns normally, so the caller can go on to handle it. A null argument throws
     * NullPointerException.
     */
    public static void rethrowFatal(final Throwable t) {
        if (t == null) {
            throw new NullPointerException("'t' specified as non-null is null");
        }

        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }

        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }

        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }

        if (t instanceof AssertionError) {
            throw (AssertionError) t;
        }
    }
    // endregion

    // region "Required Parameter is Invalid" Errors

    /**
     * Invoked when init fails
     *
     * @param name name of non valid param
     * @return error type
     */
    @NonNull
    public static AdError initError(final String name, final String value, final String extraMessage) {
        // Without extraMessage the text reads, for example, "Init Fail - userId value abc is not
        // valid". A non-empty extraMessage is added through BundleStrings.concat.
        final StringBuilder initMessage = new StringBuilder().append("Init Fail - ")
                .append(name).append(" value ")
                .append(value).append(" is not valid")
                .append(!TextUtils.isEmpty(extraMessage) ? BundleStrings.concat(" - ", extraMessage) : "");

        return new AdError(506, initMessage.toString());
    }

    public static AdError unsupportedBannerSizeError(String description) {
        return new AdError(616, description + " unsupported banner size");
    }

    // endregion

    // region "Loading network/Internet disconnected" Errors

    /**
     * Invoked when load fails
     *
     * @param description error description
     * @return error type
     */
    @NonNull
    public static AdError loadFailedError(String description) {
        // A null or empty description gives the fixed unknown-error text. Both cases use code 510.
        String errorMessage = "Load failed due to an unknown error";
        if (!TextUtils.isEmpty(description)) {
            errorMessage = BundleStrings.concat("Load failed - ", description);
        }

        return new AdError(510, errorMessage);
    }

    /**
     * Builds an error from the given description, or a generic one when it is empty
     *
     * @param description error description
     * @return AdError
     */
    @NonNull
    public static AdError getRequestError(String description) {
        // Uses the same code 510 as loadFailedError. A null or empty description is replaced by a
        // generic text.
        if (TextUtils.isEmpty(description)) {
            description = "An error occurred";
        }
        return new AdError(510, description);
    }

    //endregion

    // region Generic methods

    /**
     * Invoked when init fails
     *
     * @param description error description
     * @return AdError
     */
    @NonNull
    public static AdError initFailError(final String description, final String adUnit) {
        // The default text names the ad unit. A non-empty description replaces it.
        String errorMessage = BundleStrings.concat(adUnit, " init failed due to an unknown error");

        if (!TextUtils.isEmpty(description)) {
            errorMessage = BundleStrings.concat(adUnit, " - ", description);
        }

        return new AdError(508, errorMessage);
    }

    /**
     * Invoked when show failed because there are no ads to show
     *
     * @return AdError showFailErrorMsg
     */
    @NonNull
    public static AdError noAdsError(final String adUnit) {
        // Shares code 509 with showFailError. The message text is the only difference between the
        // two.
        return new AdError(509, adUnit + " Show Fail - No ads to show");
    }

    /**
     * Invoked when show failed
     *
     * @param description error description
     * @return AdError showFailError
     */
    @NonNull
    public static AdError showFailError(final String adUnit, final String description) {
        return new AdError(509, adUnit + " Show Fail - " + description);
    }

    /**
     * Invoked when requested instance does not exist (Not contain the instance id)
     *
     * @return AdError instanceNotExistError
     */
    @NonNull
    public static AdError instanceNotExistError(final String adUnit) {
        return new AdError(527, adUnit + " The requested instance does not exist");
    }
    // endregion

    // region Ad formats
    public static AdFormat getAdFormat(final AdMarkup markup, final AdFormat defaultAdFormat) {
        // Falls back to the default when the markup, its params or the "rewarded" entry is
        // missing. Otherwise parseBoolean decides: "true" in any letter case gives RewardedVideo,
        // and any other value, such as "yes", gives Interstitial.
        if (markup == null) {
            return defaultAdFormat;
        }

        if (markup.params == null) {
            return defaultAdFormat;
        }

        if (markup.params.get("rewarded") == null) {
            return defaultAdFormat;
        }

        return Boolean.parseBoolean(markup.params.get("rewarded")) ? AdFormat.RewardedVideo : AdFormat.Interstitial;
    }

    public static boolean isInAppBidding(final AdMarkup markup) {
        // A null markup or a missing "inAppBidding" entry gives false. Otherwise only "true", in
        // any letter case, gives true.
        if (markup == null) {
            return false;
        }

        if (markup.params.get("inAppBidding") == null) {
            return false;
        }

        return Boolean.parseBoolean(markup.params.get("inAppBidding"));
    }
    // endregion

    /**
     * Reports each permission as "Granted" or "Rejected" by its manifest request flags,
     * or as "notFoundInManifest" when it is not requested in the manifest.
     * An empty array reports every permission requested in the manifest.
     */
    public static JSONObject getPermissionStatuses(Context ctx, JSONArray reqPer) {
        // Any exception is printed and the object is returned with whatever entries were added
        // before the failure.
        JSONObject permissionsObject = new JSONObject();
        String permissionStatus;
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo info = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_PERMISSIONS);
            String permissionsArr[] = null;
            int flagsArr[] = null;
            if (reqPer.length() == 0) {
                permissionsArr = info.requestedPermissions;
                flagsArr = info.requestedPermissionsFlags;

                for (int i = 0; i < permissionsArr.length; i++) {
                    // requestedPermissions and requestedPermissionsFlags are parallel arrays, so
                    // index i holds the flags of permission i. The REQUESTED_PERMISSION_GRANTED
                    // bit decides the status.
                    if ((flagsArr[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                        permissionStatus = "Granted";
                    } else {
                        permissionStatus = "Rejected";
                    }
                    permissionsObject.put(permissionsArr[i], permissionStatus);
                }
            } else {
                permissionsArr = info.requestedPermissions;
                List<String> permissionsInManifest = Arrays.asList(permissionsArr);
                flagsArr = info.requestedPermissionsFlags;
                for (int i = 0; i < reqPer.length(); i++) {
                    String reqPermission = reqPer.getString(i);
                    // indexOf finds the permission's position in the manifest list, so the same
                    // index can be used to read its flags.
                    int index = permissionsInManifest.indexOf(reqPermission);
                    if (index != -1) {
                        if ((flagsArr[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            permissionStatus = "Granted";
                        } else {
                            permissionStatus = "Rejected";
                        }
                        permissionsObject.put(reqPermission, permissionStatus);
                    } else {
                        permissionsObject.put(reqPermission, "notFoundInManifest");
                    }

                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissionsObject;
    }


    /**
     * Copies the input into a GZIPOutputStream in 1 KB chunks and returns the compressed bytes. A
     * null data array throws from the ByteArrayInputStream constructor.
     */
    public static byte[] gzip(final byte[] data) throws Exception {
        final InputStream inputStream = new ByteArrayInputStream(data);
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
            gzipOutputStream.write(buffer, 0, len);
        }
        gzipOutputStream.flush();
        gzipOutputStream.close();
        // The gzip stream must be closed before the bytes are taken, because closing writes the
        // gzip trailer (CRC and length) into outputStream.
        byte[] result = outputStream.toByteArray();
        outputStream.flush();
        outputStream.close();
        inputStream.close();
        return result;
    }

    /**
     * Key match is exact and case-sensitive. Any non-empty value counts, whatever its text.
     */
    public static boolean isDoNotSellSet(String k, String v) {
        return k.equals("do_not_sell") && v.length() > 0;
    }

}
