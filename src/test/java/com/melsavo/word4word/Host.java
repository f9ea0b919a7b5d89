package com.melsavo.word4word;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.android.vending.billing.StoreBillingService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the game from the menu's Start button, with its stats pointed at the given query. */
    static ActivityController<MainGame> openGame(MainActivity menu, String statsQuery) {
        menu.findViewById(R.id.btStart).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        ActivityController<MainGame> game = Robolectric.buildActivity(MainGame.class, intent);
        game.get().statsQuery = statsQuery;
        return game.setup();
    }

    /** Drags across the letter buttons that spell word, then lifts the finger. */
    static void drag(MainGame game, String word) {
        drag(game, word, 0);
    }

    /** The same drag, taking pauseMillis to reach each letter after the first. */
    static void drag(MainGame game, String word, long pauseMillis) {
        View blocks = game.findViewById(R.id.rlBlocks);
        long start = SystemClock.uptimeMillis();
        List<Button> used = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            Button letter = null;
            for (int id : new int[] {R.id.btL1, R.id.btL2, R.id.btL3, R.id.btL4, R.id.btL5, R.id.btL6}) {
                Button button = game.findViewById(id);
                if (letter == null && !used.contains(button) && button.getText().toString().equals(word.substring(i, i + 1)))
                    letter = button;
            }
            used.add(letter);
            if (i > 0 && pauseMillis > 0)
                idle(pauseMillis);
            touch(blocks, start, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, letter);
        }
        touch(blocks, start, MotionEvent.ACTION_UP, used.get(used.size() - 1));
    }

    private static void touch(View blocks, long start, int action, View letter) {
        MotionEvent event = MotionEvent.obtain(start, SystemClock.uptimeMillis(), action,
                letter.getLeft() + letter.getWidth() / 2f, letter.getTop() + letter.getHeight() / 2f, 0);
        blocks.dispatchTouchEvent(event);
        event.recycle();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tracks asked of BackgroundMusic since the last call. */
    static List<Integer> musicTracks() {
        List<Integer> tracks = new ArrayList<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (started.getComponent() != null && started.getComponent().getClassName().equals(BackgroundMusic.class.getName()))
                tracks.add(started.getIntExtra("songindex", 0));
        return tracks;
    }

    /** Idles the main looper while the app's background work (billing, stats) goes on, until the condition holds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    /** Launches the menu and lets its billing query finish: the prices, then the ads state it posts right after. */
    static ActivityController<MainActivity> openMenu() throws InterruptedException {
        MainActivity.skuPrices.clear();
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> MainActivity.skuPrices.size() > 0);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }
}
