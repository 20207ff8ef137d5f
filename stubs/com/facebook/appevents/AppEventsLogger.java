// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook, app events; not rebuilt here):
// keeps every event it is given, activations and purchases included, in `events` for a test to
// read.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /**
     * Events stay only in this list and are never sent anywhere, unlike the Facebook SDK, which
     * sends logged events to Facebook in batches.
     */
    public static final List<LoggedEvent> events = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {
    }

    /**
     * The context is ignored in this stub, while the Facebook SDK uses it to find the app whose
     * events the logger records.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Context context) {
        events.add(new LoggedEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, null, new Bundle()));
    }

    public static void deactivateApp(Context context) {
        events.add(new LoggedEvent(AppEventsConstants.EVENT_NAME_DEACTIVATED_APP, null, new Bundle()));
    }

    public void logEvent(String eventName) {
        events.add(new LoggedEvent(eventName, null, new Bundle()));
    }

    public void logEvent(String eventName, Bundle parameters) {
        events.add(new LoggedEvent(eventName, null, parameters));
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        events.add(new LoggedEvent(eventName, valueToSum, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle params = new Bundle(parameters);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency.getCurrencyCode());
        events.add(new LoggedEvent(AppEventsConstants.EVENT_NAME_PURCHASED, purchaseAmount.doubleValue(), params));
    }

    public static final class LoggedEvent {
        public final String name;
        public final Double valueToSum;
        public final Bundle parameters;

        LoggedEvent(String name, Double valueToSum, Bundle parameters) {
            this.name = name;
            this.valueToSum = valueToSum;
            this.parameters = parameters;
        }
    }
}
