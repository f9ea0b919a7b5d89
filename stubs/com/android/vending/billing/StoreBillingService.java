/* Stand-in for the store's side of in-app billing, bound for MainActivity's billing intent by the start and the tests.
   It answers unpaid: prices come from the table it is given, a purchase is refused, and only a test's own call to
   own() marks an item as owned. */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreBillingService extends IInAppBillingService.Stub {
    static final int RESULT_OK = 0;
    static final int RESULT_BILLING_UNAVAILABLE = 3;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private final Map<String, String> prices;
    private final Map<String, String> ownedTokens = new LinkedHashMap<>();

    public StoreBillingService(Map<String, String> prices) {
        this.prices = prices;
    }

    public synchronized void own(String productId, String purchaseToken) {
        ownedTokens.put(productId, purchaseToken);
    }

    public synchronized boolean isOwned(String productId) {
        return ownedTokens.containsKey(productId);
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            if (prices.containsKey(id))
                details.add(json("productId", id, "price", prices.get(id)));
        }
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Owned items come back inside the getSkuDetails answer, with empty signatures. The real
        // store reports purchases through getPurchases with signed data.
        for (Map.Entry<String, String> owned : ownedTokens.entrySet()) {
            items.add(owned.getKey());
            data.add(json("productId", owned.getKey(), "purchaseToken", owned.getValue()));
            signatures.add("");
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /**
     * Always answers code 3 with no BUY_INTENT, unlike the real service, which returns a
     * BUY_INTENT PendingIntent when billing is available.
     */
    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ownedTokens.values().remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    private static String json(String key1, String value1, String key2, String value2) {
        try {
            return new JSONObject().put(key1, value1).put(key2, value2).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
