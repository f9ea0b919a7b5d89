package com.melsavo.word4word;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.startup.InitializationProvider;

import com.android.vending.billing.StoreBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The part a phone plays for the app, done by hand under Robolectric before the menu starts. */
class Host {

    static final String PACKAGE = "com.melsavo.word4word";

    static Map<String, String> allPrices() {
        Map<String, String> prices = new HashMap<>();
        prices.put("sku_10_hints", "0.99 EUR");
        prices.put("sku_25_hints", "1.99 EUR");
        prices.put("sku_60_hints", "3.99 EUR");
        prices.put("sku_remove_ads", "2.49 EUR");
        return prices;
    }

    /** Starts the startup provider, binds the store stand-in for the billing intent and sets the install time. */
    static StoreBillingService prepare(Map<String, String> prices, long installTime) throws Exception {
        Robolectric.setupContentProvider(InitializationProvider.class, PACKAGE + ".androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        StoreBillingService store = new StoreBillingService(prices);
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                billing, new ComponentName("com.android.vending", "StoreBillingService"), store);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(PACKAGE).firstInstallTime = installTime;
        return store;
    }
}
