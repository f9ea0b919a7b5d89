package com.melsavo.word4word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.android.vending.billing.StoreBillingService;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Arrays;

import stats.StatsServer;

/** Stats, ads, game over and music through the stand-ins, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    MainActivity menu;
    StoreBillingService store;

    /**
     * The store is kept so a test can mark items owned before a menu queries it.
     */
    @Before
    public void setUp() throws Exception {
        store = Host.prepare(Host.allPrices(), System.currentTimeMillis());
    }

    /**
     * Opens the menu, opens the game from it with the given stats query and waits through
     * Host.idle before the test acts. The controller is returned so a test can also drive the
     * lifecycle.
     */
    ActivityController<MainGame> play(String statsQuery) throws Exception {
        menu = Host.openMenu().get();
        ActivityController<MainGame> game = Host.openGame(menu, statsQuery);
        Host.idle(5000);
        return game;
    }

    /**
     * Records one solve by filling the query template, with $lv set to the level and $a set to
     * put. Opening and closing the stream is enough to send the request.
     */
    static void put(StatsServer server, int level) throws Exception {
        new URL(server.query().replace("$lv", Integer.toString(level)).replace("$a", "put")).openStream().close();
    }

    @Test
    public void statsAreReportedAndShown() throws Exception {
        // Seeded with one solve each for levels 1 and 3, so level 1 shows one player before the
        // game reports anything.
        StatsServer server = new StatsServer();
        put(server, 1);
        put(server, 3);
        MainGame game = play(server.query()).get();
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).equals("Solved by 1 players.")));

        // Solving level 1 makes the game report it, which raises the server count from 1 to 2.
        // Level 2 has no record, so its line stays empty.
        GameTest.solve(game);
        assertTrue(Host.await(() -> server.solvedCount("1") == 2));
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).isEmpty()));

        // Level 3 shows its seeded solve. After the server stops, solving level 3 still moves on
        // to puzzle 4, and the line is left empty.
        GameTest.solve(game);
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).equals("Solved by 1 players.")));
        server.stop();
        GameTest.solve(game);
        assertEquals("Puzzle 4 / 7", Host.text(game, R.id.txLevel));
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).isEmpty()));

        // A second server on a free loopback port answers "2" plus a newline for level 5 and
        // "busy" for anything else. This shows that a trailing newline is accepted and that a
        // non-number leaves the line empty.
        HttpServer odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        odd.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getQuery().startsWith("level=5&") ? "2\n" : "busy").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        odd.start();
        // The game reads statsQuery again for the next query, so swapping it mid-game takes effect
        // at once.
        game.statsQuery = "http://127.0.0.1:" + odd.getAddress().getPort() + "/?level=$lv&action=$a";
        GameTest.solve(game);
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).equals("Solved by 2 players.")));
        GameTest.solve(game);
        assertEquals("Puzzle 6 / 7", Host.text(game, R.id.txLevel));
        assertTrue(Host.await(() -> Host.text(game, R.id.txSolved).isEmpty()));
        odd.stop(0);
    }

    @Test
    public void interstitialShowsAfterEnoughSolves() throws Exception {
        // Four solves take the game from puzzle 1 to puzzle 5, and exactly one interstitial show
        // is logged under TAG.
        MainGame game = play(GameTest.NO_STATS).get();
        for (int level = 1; level <= 4; level++)
            GameTest.solve(game);
        assertEquals("Puzzle 5 / 7", Host.text(game, R.id.txLevel));
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("The ad was shown.")).count());
    }

    @Test
    public void interstitialThatCannotShowStillMovesOn() throws Exception {
        MainGame game = play(GameTest.NO_STATS).get();
        for (int level = 1; level <= 3; level++)
            GameTest.solve(game);
        // Only the fourth solve meets an ad that fails to show. The game must still reach puzzle 5
        // and log the failure once.
        FullScreenAd.failsToShow = true;
        GameTest.solve(game);
        FullScreenAd.failsToShow = false;
        assertEquals("Puzzle 5 / 7", Host.text(game, R.id.txLevel));
        assertEquals(1, ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.equals("The ad failed to show.")).count());
    }

    @Test
    public void noInterstitialWhenAdsAreRemoved() throws Exception {
        // The item is owned before the menu opens, so the menu's billing query sees remove-ads and
        // sets adsRemoved. After that, four solves log nothing under TAG.
        store.own("sku_remove_ads", "token-ads");
        menu = Host.openMenu().get();
        assertTrue(new PuzzlePreferences(menu).adsRemoved);
        MainGame game = Host.openGame(menu, GameTest.NO_STATS).get();
        Host.idle(5000);
        for (int level = 1; level <= 4; level++)
            GameTest.solve(game);
        assertEquals("Puzzle 5 / 7", Host.text(game, R.id.txLevel));
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
    }

    @Test
    public void videoGivesFiveHints() throws Exception {
        MainGame game = play(GameTest.NO_STATS).get();
        View video = game.findViewById(R.id.btVideo);
        assertEquals(View.VISIBLE, video.getVisibility());

        // Cancel closes the offer without touching hints, which stay at the default 10.
        video.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", ((android.widget.TextView) dialog.findViewById(R.id.btDialogNo)).getText().toString());
        dialog.findViewById(R.id.btDialogNo).performClick();
        assertEquals(10, game.playerProgress.hints);

        video.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDialogYes).performClick();
        assertEquals(15, new PuzzlePreferences(game).hints);
        assertEquals(View.GONE, video.getVisibility());
        Host.idle(100);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(2, shadowOf(video).getAnimations().size());
        assertTrue(shadowOf(video).getAnimations().get(1).getInterpolator() instanceof DampedCosineInterpolator);

        // Closing the video before the reward leaves hints at 15, and the button is still hidden
        // 100 ms later.
        RewardedAd.closedBeforeReward = true;
        video.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDialogYes).performClick();
        RewardedAd.closedBeforeReward = false;
        Host.idle(100);
        assertEquals(15, new PuzzlePreferences(game).hints);
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void gameOverShowsItsTextsSharesAndLogs() throws Exception {
        // Built without an intent, the activity's first FirebaseAnalytics log must read
        // level_start level=100.
        GameOverActivity over = Robolectric.buildActivity(GameOverActivity.class).setup().get();
        assertEquals("GAME OVER", Host.text(over, R.id.txGameOver));
        for (int id : new int[] {R.id.txGameOver, R.id.txAllGuessed, R.id.txShare})
            assertTrue(shadowOf(((android.widget.TextView) over.findViewById(id)).getTypeface()).getFontDescription()
                    .getFamilyName().endsWith("fonts/RussoOne-Regular.ttf"));
        assertEquals("level_start level=100", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        over.findViewById(R.id.fb_share_button).performClick();
        Intent send = shadowOf(over).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.puzzlegame", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void gameAsksForItsMusicAndStopsItOnPause() throws Exception {
        ActivityController<MainGame> game = play(GameTest.NO_STATS);
        assertEquals(Arrays.asList(2, 1), Host.musicTracks());
        game.pause();
        Intent stopped;
        // Drains stopped services in order until the music service turns up or the queue runs out.
        // A null result means pausing never stopped the music service.
        do {
            stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        } while (stopped != null && !stopped.getComponent().getClassName().equals(BackgroundMusic.class.getName()));
        assertTrue(stopped != null);
    }

    @Test
    public void musicServicePlaysLoopsReplacesAndStops() throws Exception {
        // Every source reports a 1000 ms duration, so the shadow player can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<BackgroundMusic> controller = Robolectric.buildService(BackgroundMusic.class).create();
        BackgroundMusic music = controller.get();
        music.onStartCommand(new Intent().putExtra("songindex", 1), 0, 1);
        MediaPlayer first = music.mediaPlayer;
        assertTrue(first.isPlaying());
        assertTrue(first.isLooping());

        // A new song index replaces the player: the old one must reach END and the new one must
        // play.
        music.onStartCommand(new Intent().putExtra("songindex", 3), 0, 2);
        assertNotSame(first, music.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(music.mediaPlayer.isPlaying());

        MediaPlayer last = music.mediaPlayer;
        // A null intent, as on a sticky restart, returns START_STICKY and leaves the current
        // player playing.
        assertEquals(Service.START_STICKY, music.onStartCommand(null, 0, 3));
        assertTrue(last.isPlaying());
        controller.destroy();
        assertNull(music.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());

        // After destroy has released the player, removing the task must still make the service
        // stop itself.
        music.onTaskRemoved(new Intent());
        assertTrue(shadowOf(music).isStoppedBySelf());
    }
}
