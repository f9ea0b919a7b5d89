package com.melsavo.word4word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vending.billing.StoreBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Prices, the remove-ads state and the hint shop, with the store stand-in bound as the billing service. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    MainActivity openMenu(StoreBillingService store) throws Exception {
        return Host.openMenu().get();
    }

    /**
     * Clicking the hints icon starts the shop; its intent is read back and used to build the shop
     * activity.
     */
    HintShopActivity openShop(MainActivity menu) {
        menu.findViewById(R.id.imHints).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(HintShopActivity.class, intent).setup().get();
    }

    /**
     * Builds a result like the one the purchase screen returns: response code 0 and the purchase
     * JSON.
     */
    static Intent purchase(String data) {
        return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data);
    }

    @Test
    public void pricesReachTheMenuAndTheShop() throws Exception {
        Map<String, String> prices = Host.allPrices();
        // With sku_60_hints missing, the third shop button is hidden while the first two show
        // their prices.
        prices.remove("sku_60_hints");
        MainActivity menu = openMenu(Host.prepare(prices, System.currentTimeMillis()));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.imAddHints).getVisibility());
        HintShopActivity shop = openShop(menu);
        assertEquals("0.99 EUR", Host.text(shop, R.id.btItem1));
        assertEquals("1.99 EUR", Host.text(shop, R.id.btItem2));
        assertEquals(View.GONE, shop.findViewById(R.id.btItem3).getVisibility());
        shop.findViewById(R.id.btBack).performClick();
        assertTrue(shop.isFinishing());
    }

    @Test
    public void adsAreRemovedOnlyWhenRemoveAdsIsOwned() throws Exception {
        StoreBillingService store = Host.prepare(Host.allPrices(), System.currentTimeMillis());
        store.own("sku_remove_ads", "token-1");
        openMenu(store);
        assertTrue(new PuzzlePreferences(RuntimeEnvironment.getApplication()).adsRemoved);

        // Binds a fresh store with nothing owned. Reopening the menu then clears adsRemoved, so
        // the flag follows each query rather than sticking.
        Host.prepare(Host.allPrices(), System.currentTimeMillis());
        openMenu(store);
        assertFalse(new PuzzlePreferences(RuntimeEnvironment.getApplication()).adsRemoved);
    }

    @Test
    public void completedPurchaseAddsHintsAndIsConsumed() throws Exception {
        StoreBillingService store = Host.prepare(Host.allPrices(), System.currentTimeMillis());
        HintShopActivity shop = openShop(openMenu(store));
        // The item is owned first so that consuming token-25 succeeds and removes it. The shop
        // handles request code 1001 and raises hints from 10 to 35.
        store.own("sku_25_hints", "token-25");
        shop.onActivityResult(1001, Activity.RESULT_OK, purchase("{\"productId\":\"sku_25_hints\",\"purchaseToken\":\"token-25\"}"));
        Host.idle(100);
        assertEquals(35, new PuzzlePreferences(shop).hints);
        assertFalse(store.isOwned("sku_25_hints"));
        assertEquals("GREAT!Cool! You bought the hints. Let's play.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStoreRefusesUnpaidPurchases() throws Exception {
        HintShopActivity shop = openShop(openMenu(Host.prepare(Host.allPrices(), System.currentTimeMillis())));
        while (shadowOf(shop).getNextStartedActivity() != null) ;
        shop.findViewById(R.id.btItem1).performClick();
        assertNull(shadowOf(shop).getNextStartedActivity());
        assertEquals(10, new PuzzlePreferences(shop).hints);
    }

    @Test
    public void unreadablePurchaseDataIsReported() throws Exception {
        HintShopActivity shop = openShop(openMenu(Host.prepare(Host.allPrices(), System.currentTimeMillis())));
        // Data that is not JSON gives an error toast and leaves hints at the default 10.
        shop.onActivityResult(1001, Activity.RESULT_OK, purchase("not json"));
        assertEquals("Error parsing purchase data.", ShadowToast.getTextOfLatestToast());
        assertEquals(10, new PuzzlePreferences(shop).hints);
    }
}
