/*
 * Shop screen for buying hint packs through the in-app billing service held by MainActivity.
 * setupViews shows a button for each pack whose price is known and hides the rest. A tap maps the
 * button to a product id and asks the service for a buy intent. That intent is launched with
 * request code 1001. onActivityResult matches the same code, then parses the returned purchase
 * JSON. It credits the hints or ad removal to PuzzlePreferences and saves them. Hint packs are
 * then consumed so they can be bought again.
 */
package com.melsavo.word4word;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HintShopActivity extends Activity implements View.OnClickListener {

    Typeface typeface;
    LocalizedStrings strings;
    PuzzlePreferences progress;

    /**
     * Depends on strings and progress, so onCreate must build both before calling this.
     */
    private void setupViews() {
        ((TextView)findViewById(R.id.txShopTitle)).setTypeface(this.typeface);
        TextView txSelectItem = ((TextView)findViewById(R.id.txSelectItem));
        txSelectItem.setTypeface(this.typeface);
        txSelectItem.setText(strings.getText(progress.defaultLanguage, "select_item"));
        ((ImageButton)findViewById(R.id.btBack)).setOnClickListener(this);
        Button btItem1 = (Button)findViewById(R.id.btItem1);
        btItem1.setTypeface(this.typeface);
        btItem1.setOnClickListener(this);
        Button btItem2 = (Button)findViewById(R.id.btItem2);
        btItem2.setTypeface(this.typeface);
        btItem2.setOnClickListener(this);
        Button btItem3 = (Button)findViewById(R.id.btItem3);
        btItem3.setTypeface(this.typeface);
        btItem3.setOnClickListener(this);

        // A pack appears only when MainActivity.skuPrices holds a price for its id; the button
        // then shows that price as its text.
        if (MainActivity.skuPrices.containsKey("sku_10_hints")) {
            btItem1.setText(MainActivity.skuPrices.get("sku_10_hints"));
            }
        else {
            btItem1.setVisibility(View.GONE);
        }
        if (MainActivity.skuPrices.containsKey("sku_25_hints")) {
            btItem2.setText(MainActivity.skuPrices.get("sku_25_hints"));
            }
        else {
            btItem2.setVisibility(View.GONE);
        }
        if (MainActivity.skuPrices.containsKey("sku_60_hints")) {
            btItem3.setText(MainActivity.skuPrices.get("sku_60_hints"));
        }
        else {
            btItem3.setVisibility(View.GONE);
        }
    }

    /**
     * The length is 0 to 31 characters, each with a code from 32 through 127; for example, len 3
     * with draws 33, 0, 65 gives "A" + space + "a".
     */
    public static String generateDeveloperPayload() {
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        int len = r.nextInt(32);
        for (int i = 0; i < len; i++) {
            sb.append((char) (r.nextInt(96) + 32));
        }
        return sb.toString();
    }

    /**
     * Items 1, 2 and 3 map to the 10, 25 and 60 hint packs; any other number returns before the
     * billing service is called.
     */
    public void purchaseItem(int item) {
        String sku = "";
        switch (item) {
            case 1:
                sku = "sku_10_hints";
                break;
            case 2:
                sku = "sku_25_hints";
                break;
            case 3:
                sku = "sku_60_hints";
                break;
            default:
                sku = "";
                break;
        }
        if (sku.equals("")){
            return;
        }
        String developerPayload = generateDeveloperPayload();
        try {
            Bundle buyIntentBundle = MainActivity.billingService.getBuyIntent(3, this.getPackageName(),
                    sku, "inapp", developerPayload);
            int responseCode = buyIntentBundle.getInt("RESPONSE_CODE");
            // A response code of 0 is the billing service's success value; any other code, or a
            // RemoteException, ends the flow silently.
            if (responseCode == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                try {
                    // Request code 1001 is the value onActivityResult checks; the three zeros are
                    // the flags mask, the flag values and the extra flags.
                    this.startIntentSenderForResult(pendingIntent.getIntentSender(),
                            1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                            Integer.valueOf(0));
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other request codes are ignored, and only RESULT_OK goes on to credit
        // anything.
        if (requestCode == 1001) {
            final int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

            if (resultCode == RESULT_OK) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    final String sku = jo.getString("productId");
                    // The message begins with the localized "great" text, and the matching success
                    // text is appended below.
                    String message = strings.getText(progress.defaultLanguage, "great");
                    final String purchaseToken = jo.getString("purchaseToken");
                    // Example: productId "sku_25_hints" raises progress.hints by 25 and saves at
                    // once. An id matching none of the four cases still reaches consumption and
                    // the toast.
                    if (sku.equals("sku_10_hints")) {
                        message += strings.getText(progress.defaultLanguage, "bought_hints_success");
                        progress.hints += 10;
                        progress.savePreferences();
                    }
                    else if (sku.equals("sku_25_hints")) {
                        message += strings.getText(progress.defaultLanguage, "bought_hints_success");
                        progress.hints += 25;
                        progress.savePreferences();
                    }
                    else  if (sku.equals("sku_60_hints")) {
                        message += strings.getText(progress.defaultLanguage, "bought_hints_success");
                        progress.hints += 60;
                        progress.savePreferences();
                    }
                    else if (sku.equals("sku_remove_ads")) {
                        message += strings.getText(progress.defaultLanguage, "bought_remove_ads");
                        progress.adsRemoved = true;
                        progress.savePreferences();
                    }
                    // Every product except ad removal is consumed so the same pack can be bought
                    // again; ad removal stays owned.
                    if (!sku.equals("sku_remove_ads")) {
                        // Consume the purchased item
                        Handler handler = new Handler();
                        // The consume call is posted to this thread's looper, so it runs after
                        // onActivityResult returns.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    MainActivity.billingService.consumePurchase(3, getPackageName(), purchaseToken);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    Toast.makeText(this, message, 6000).show();
                } catch (JSONException e) {
                    // A missing or malformed purchase JSON gives this toast, and no hints are
                    // added.
                    Toast.makeText(this, "Error parsing purchase data.", 4000).show();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Item buttons start a purchase and the back button leaves the screen; other views are not
        // handled.
        switch (view.getId()) {
            case R.id.btItem1: {
                purchaseItem(1);
                break;}
            case R.id.btItem2: {
                purchaseItem(2);
                break;}
            case R.id.btItem3: {
                purchaseItem(3);
                break;}
            case R.id.btBack: {onBackPressed();
                break;}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_shop);
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");
        // The preferences and strings are created before setupViews, which reads the language and
        // localized text from them.
        this.progress = new PuzzlePreferences(this);
        this.strings = new LocalizedStrings();
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the system bars on every resume, since they can come back while the activity is in
        // the background.
        new ViewFader(this).hideSystemUi();
    }
}
