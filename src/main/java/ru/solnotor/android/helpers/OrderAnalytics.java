/*
 * Passes the order module's analytics events to Firebase Analytics through the App's shared
 * instance.
 */
package ru.solnotor.android.helpers;

import android.mysalesteam.ru.ordermodule.AnalyticsAttributes;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.Map;

import ru.solnotor.android.App;

public class OrderAnalytics implements OrderKit.OrderAnalytics {

    @Override
    public void logAnalyticsEvent(@NonNull String eventName) {
        // An event without attributes is logged with an empty bundle.
        App.getFirebaseAnalytics().logEvent(eventName, new Bundle());
    }

    @Override
    public void logAnalyticsEvent(
            @NonNull String eventName,
            @NonNull AnalyticsAttributes analyticsAttributes
    ) {
        Bundle parametersBundle = new Bundle();
        Map<String, String> stringAttrs = analyticsAttributes.getStringAttrs();
        for (String key : stringAttrs.keySet()) {
            parametersBundle.putString(key, stringAttrs.get(key));
        }
        Map<String, Number> numberAttrs = analyticsAttributes.getNumberAttrs();
        for (String key : numberAttrs.keySet()) {
            // Numbers are stored as strings, so 2.5 becomes "2.5". A key present in both maps
            // keeps the number, because numbers are written last.
            parametersBundle.putString(key, String.valueOf(numberAttrs.get(key)));
        }
        App.getFirebaseAnalytics().logEvent(eventName, parametersBundle);
    }
}
