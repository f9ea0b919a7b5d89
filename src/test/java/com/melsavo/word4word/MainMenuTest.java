/*
 * Checks the menu activity from launch onward. Host.prepare sets the install time a given amount
 * before now, and Host.openMenu waits for the billing prices and the state posted after them. Each
 * test then clicks menu buttons and inspects the dialogs, started activities and services, and the
 * saved preferences. The menu and these tests share one preferences file, so values saved before
 * open() are what the menu reads.
 */
package com.melsavo.word4word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** The menu's own jobs, from the launcher as a player meets them. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * The test application, the same context PuzzlePreferences uses inside the app.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * installedAgo is in milliseconds; 0 means just installed, which keeps the automatic review
     * prompt away.
     */
    MainActivity open(long installedAgo) throws Exception {
        Host.prepare(Host.allPrices(), System.currentTimeMillis() - installedAgo);
        return Host.openMenu().get();
    }

    /**
     * Returns the resource id the settings button's image was created from, either im_soundon or
     * im_soundoff.
     */
    static int soundIcon(MainActivity menu) {
        return shadowOf(((ImageButton) menu.findViewById(R.id.btSettings)).getDrawable()).getCreatedFromResId();
    }

    static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openShowsHintsSoundAndLoadsTheWords() throws Exception {
        MainActivity menu = open(0);
        assertTrue(app instanceof MyApplication);
        assertEquals("10", Host.text(menu, R.id.txHints));
        assertEquals(R.drawable.im_soundon, soundIcon(menu));
        // Seven entries are loaded, and entry 1 holds the first puzzle. Its first word is STREAM,
        // and its answer at index 4 is TEAM, the last of the five rows.
        assertEquals(7, MainActivity.entries.size());
        assertEquals("STREAM", MainActivity.entries.get(1).words.get(0).word);
        assertEquals("TEAM", MainActivity.entries.get(1).words.get(0).answers.get(4));
        assertTrue(MainActivity.possibilities.contains("EAST"));
        assertEquals("app_open", ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg);
        // The menu asks BackgroundMusic for track 2 at launch. No dialog opens, because the
        // install time is now.
        assertEquals(java.util.Arrays.asList(2), Host.musicTracks());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void startOpensTheGameAtTheSavedPuzzle() throws Exception {
        PuzzlePreferences saved = new PuzzlePreferences(app);
        saved.currentPuzzle = 3;
        saved.savePreferences();
        MainActivity menu = open(0);
        menu.findViewById(R.id.btStart).performClick();
        assertEquals(MainGame.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The saved currentPuzzle of 3 is passed on as selectedLevel.
        assertEquals(3, MainActivity.selectedLevel);
    }

    @Test
    public void soundTogglesMusicAndIsKept() throws Exception {
        MainActivity menu = open(0);
        // Drains the services started at launch, so later checks see only what the toggle starts.
        Host.musicTracks();
        menu.findViewById(R.id.btSettings).performClick();
        assertEquals(R.drawable.im_soundoff, soundIcon(menu));
        // Turning sound off stops BackgroundMusic, swaps the icon and saves musicEnabled as false.
        assertEquals(BackgroundMusic.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(new PuzzlePreferences(app).musicEnabled);

        // A new menu launch reads the saved setting: the off icon stays and no track is started.
        MainActivity again = Host.openMenu().get();
        assertEquals(R.drawable.im_soundoff, soundIcon(again));
        assertTrue(Host.musicTracks().isEmpty());

        again.findViewById(R.id.btSettings).performClick();
        assertEquals(R.drawable.im_soundon, soundIcon(again));
        // Turning sound back on starts track 2 again and saves musicEnabled as true.
        assertEquals(java.util.Arrays.asList(2), Host.musicTracks());
        assertTrue(new PuzzlePreferences(app).musicEnabled);
    }

    @Test
    public void quitAsksAndYesLeaves() throws Exception {
        MainActivity menu = open(0);
        menu.findViewById(R.id.btQuit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Quit the game?", dialogText(dialog, R.id.txDialogQuestion));
        // No closes the dialog and leaves the menu open; Yes closes it and finishes the menu.
        dialog.findViewById(R.id.btDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());

        menu.findViewById(R.id.btQuit).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btDialogYes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void rateOpensTheStoreAndStopsFurtherPrompts() throws Exception {
        MainActivity menu = open(0);
        menu.findViewById(R.id.imRate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Request for review", dialogText(dialog, R.id.txDialogCaption));
        // Accepting opens the store page with ACTION_VIEW and turns rateEnabled off in storage.
        dialog.findViewById(R.id.btDialogYes).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melsavo.word4word", store.getDataString());
        assertFalse(new PuzzlePreferences(app).rateEnabled);

        menu.findViewById(R.id.imRate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDialogNo).performClick();
        // Declining starts nothing, and rateEnabled stays off.
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(new PuzzlePreferences(app).rateEnabled);
    }

    @Test
    public void rateAsksByItselfOnlyAfterTwoDaysWhileEnabled() throws Exception {
        // Installed three days ago, past the two-day threshold, so the menu opens the review
        // prompt by itself.
        open(TimeUnit.DAYS.toMillis(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Request for review", dialogText(dialog, R.id.txDialogCaption));
        dialog.findViewById(R.id.btDialogNo).performClick();

        // Clears the recorded dialog so the next check only sees dialogs opened by the new launch.
        // After declining once, relaunching opens no prompt.
        ShadowDialog.reset();
        Host.openMenu();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpShowsHowToPlayAndGoesBack() throws Exception {
        MainActivity menu = open(0);
        menu.findViewById(R.id.imHelp).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        // Builds the help screen from the intent the menu started, then checks the English title
        // and that the body begins with the intro text.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("HOW TO PLAY", Host.text(help, R.id.txHelpTitle));
        assertTrue(Host.text(help, R.id.txHelpText).startsWith(new LocalizedStrings().getText("en", "how_to_play_intro")));
        help.findViewById(R.id.btBack).performClick();
        // Back finishes the help screen.
        assertTrue(help.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        MainActivity menu = open(0);
        menu.findViewById(R.id.fb_share_button).performClick();
        // Share starts a chooser that wraps an ACTION_SEND intent carrying the store link as its
        // text.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.melsavo.word_pyramid", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
