/*
 * Drives MainGame under Robolectric as a player would. setUp prepares the host and records an
 * install time of now. Tests may then seed saved progress, open the menu and start a game through
 * Host, enter words by dragging across the letter buttons, and advance the main looper by fixed
 * amounts. Helpers read state back from views using the tile id scheme 1000 + row + letter × 100
 * and the row container id 100 + row. All tests share the app's preferences file, so whatever is
 * saved before play() is what the game loads.
 */
package com.melsavo.word4word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game screen played as a player plays it, from the menu's Start, on the shipped word data. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * The stats query handed to every game opened in these tests.
     */
    static final String NO_STATS = "http://127.0.0.1:1/piramida_stats.php?level=$lv&action=$a";
    /**
     * The answers of the first puzzle in row order: 6+6+5+5+4 = 26 letters over five rows.
     */
    static final List<String> LEVEL_1 = Arrays.asList("STREAM", "MASTER", "STARE", "TAMER", "TEAM");
    /**
     * Twenty-one words the first puzzle accepts as bonus words; twentyBonusWordsAddAHint uses the
     * first twenty.
     */
    static final List<String> BONUS_1 = Arrays.asList("ARE", "ART", "ARM", "ATE", "EAR", "EAT", "ERA", "MAT", "MET", "RAM",
            "RAT", "SAT", "SEA", "SET", "TAR", "TEA", "ARMS", "ARTS", "EARS", "EAST", "EATS");

    ActivityController<MainActivity> menuController;
    MainActivity menu;
    PuzzlePreferences saved;

    @Before
    public void setUp() throws Exception {
        // An install time of now keeps the menu's own review prompt from opening, since it only
        // asks after two days.
        Host.prepare(Host.allPrices(), System.currentTimeMillis());
        // Uses the application context, so it reads and writes the same preferences file the menu
        // and game use.
        saved = new PuzzlePreferences(RuntimeEnvironment.getApplication());
    }

    MainGame play() throws Exception {
        menuController = Host.openMenu();
        menu = menuController.get();
        MainGame game = Host.openGame(menu, NO_STATS).get();
        // Idles five seconds of main-looper time so the scheduled tile reveals and the delay
        // before play all run before a test acts.
        Host.idle(5000);
        return game;
    }

    /** Saved progress of one opened tile on the first level, so that the level resumes with all answers to find. */
    MainGame playResumed() throws Exception {
        // Tile 1000 is row 0, letter 0. Saving it with a bonusCount of 0 makes the game load this
        // state instead of dealing a new level.
        saved.saveLevelStates(new ArrayList<>(Arrays.asList(1000)), 0, 0);
        return play();
    }

    static void enter(MainGame game, String word) {
        Host.drag(game, word);
        // 1100 ms lets the message in txEntered clear before the next word is entered.
        Host.idle(1100);
    }

    static List<Integer> openTiles(MainGame game) {
        List<Integer> open = new ArrayList<>();
        for (int i = 0; i < game.pyramidWords.size(); i++)
            for (int j = 0; j < game.pyramidWords.get(i).length(); j++) {
                TextView tile = game.findViewById(1000 + i + j * 100);
                // A tile counts as open here only when it shows a letter and its tag is 1.
                if (tile.getText().length() > 0 && (int) tile.getTag() == 1)
                    open.add(tile.getId());
            }
        return open;
    }

    static String letters(MainGame game) {
        // Sorted so the check does not depend on the shuffled button order; the first puzzle
        // always gives AEMRST.
        char[] letters = new char[6];
        int[] ids = {R.id.btL1, R.id.btL2, R.id.btL3, R.id.btL4, R.id.btL5, R.id.btL6};
        for (int i = 0; i < 6; i++)
            letters[i] = Host.text(game, ids[i]).charAt(0);
        Arrays.sort(letters);
        return new String(letters);
    }

    static void solve(MainGame game) {
        // Loops over a copy so that changes the game makes to pyramidWords while words are entered
        // cannot disturb the loop. Answers already found, such as rows completed by hints, are
        // skipped.
        for (String answer : new ArrayList<>(game.pyramidWords))
            if (!game.foundWords.contains(answer))
                enter(game, answer);
        // Gives the game time to finish the level and deal the next one before the test reads the
        // screen.
        Host.idle(3000);
    }

    @Test
    public void newLevelDealsLettersRowsAndOpeningHints() throws Exception {
        MainGame game = play();
        assertEquals("AEMRST", letters(game));
        assertEquals(LEVEL_1, game.pyramidWords);
        for (int i = 0; i < LEVEL_1.size(); i++)
            assertEquals(LEVEL_1.get(i).length(), ((android.view.ViewGroup) game.findViewById(100 + i)).getChildCount());
        assertEquals("Puzzle 1 / 7", Host.text(game, R.id.txLevel));
        // With 26 letters in the first puzzle, the opening hints open 26 / 3 = 8 tiles, using
        // integer division.
        assertEquals(26 / 3, openTiles(game).size());
        // The first tile has faded in fully by the time play() returns.
        assertEquals(1.0f, game.findViewById(1000).getAlpha(), 0.01f);
    }

    @Test
    public void enteredWordsAreJudged() throws Exception {
        MainGame game = playResumed();
        enter(game, "MASTER");
        assertEquals(Arrays.asList("MASTER"), game.foundWords);
        // Tile 1001 + j × 100 is letter j of row 1, the MASTER row.
        for (int j = 0; j < 6; j++)
            assertEquals("MASTER".substring(j, j + 1), ((TextView) game.findViewById(1001 + j * 100)).getText().toString());

        Host.drag(game, "MASTER");
        assertEquals(menu.getString(R.string.word_is_exists_on_board), Host.text(game, R.id.txEntered));
        Host.idle(1100);
        Host.drag(game, "EAST");
        assertEquals(menu.getString(R.string.bonus_word), Host.text(game, R.id.txEntered));
        // The progress drawable is a ClipDrawable whose level runs from 0 to 10000. One bonus word
        // of twenty gives 10000 / 20 = 500.
        assertEquals(500, ((android.graphics.drawable.ClipDrawable) ((android.widget.ImageView) game.findViewById(R.id.imProgress)).getDrawable()).getLevel());
        Host.idle(1100);
        Host.drag(game, "EAST");
        assertEquals(menu.getString(R.string.bonus_word_exists), Host.text(game, R.id.txEntered));
        Host.idle(1100);
        // MTS uses letters on the board but is not a word, so it is rejected.
        Host.drag(game, "MTS");
        assertEquals(menu.getString(R.string.word_not_exists_on_board), Host.text(game, R.id.txEntered));
        Host.idle(1100);
        // A single letter is not judged: the entry is cleared and both word lists stay as they
        // were.
        Host.drag(game, "S");
        assertEquals("", game.enteredWord);
        assertEquals(Arrays.asList("MASTER"), game.foundWords);
        assertEquals(Arrays.asList("EAST"), game.bonusWords);

        Host.drag(game, "MTS");
        // A new word entered while the previous message is still up, at 100 ms per letter, is
        // still accepted.
        Host.idle(500);
        Host.drag(game, "STREAM", 100);
        assertEquals(Arrays.asList("MASTER", "STREAM"), game.foundWords);
    }

    @Test
    public void rowOpenedByHintsCountsAsFound() throws Exception {
        // 1004, 1104, 1204 and 1304 are all four letters of row 4, the TEAM row. Opening the whole
        // row this way makes the game count TEAM as found on load.
        saved.saveLevelStates(new ArrayList<>(Arrays.asList(1004, 1104, 1204, 1304)), 0, 0);
        MainGame game = play();
        assertEquals(Arrays.asList("TEAM"), game.foundWords);
        Host.drag(game, "TEAM");
        assertEquals(menu.getString(R.string.word_is_exists_on_board), Host.text(game, R.id.txEntered));
    }

    @Test
    public void solvedLevelsMoveOnAndTheLastOneEndsTheGame() throws Exception {
        MainGame game = play();
        solve(game);
        assertEquals("Puzzle 2 / 7", Host.text(game, R.id.txLevel));
        assertEquals("ADEGNR", letters(game));
        // Five answers in a row on the first puzzle leave combo mode on when the second puzzle
        // opens.
        assertTrue(game.comboMode);
        int hints = game.playerProgress.hints;
        enter(game, game.pyramidWords.get(0));
        // The first answer on the new puzzle adds no hint, even though combo mode carried over.
        assertEquals(hints, game.playerProgress.hints);

        // currentPuzzle is zero-based, so 5 shows as "Puzzle 6 / 7". Solving that puzzle ends the
        // game and starts GameOverActivity.
        saved.currentPuzzle = 5;
        saved.savePreferences();
        game = play();
        assertEquals("Puzzle 6 / 7", Host.text(game, R.id.txLevel));
        solve(game);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void hintOpensOneTileOrSaysThereAreNone() throws Exception {
        MainGame game = play();
        int open = openTiles(game).size();
        game.findViewById(R.id.btHint).performClick();
        Host.idle(500);
        assertEquals(open + 1, openTiles(game).size());
        // A fresh PuzzlePreferences reads from storage, which shows the spent hint (10 → 9) was
        // saved and not only changed in memory.
        assertEquals(9, new PuzzlePreferences(menu).hints);
        assertEquals("9", Host.text(game, R.id.txHints));

        // Changes only the game's copy in memory, which is the value the hint button checks.
        game.playerProgress.hints = 0;
        game.findViewById(R.id.btHint).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(new LocalizedStrings().getText("en", "no_more_hints"),
                ((TextView) dialog.findViewById(R.id.txDialogQuestion)).getText().toString());
        assertEquals(open + 1, openTiles(game).size());
    }

    @Test
    public void shuffleDealsTheSameLettersAndClearsTheEntry() throws Exception {
        MainGame game = play();
        // A single touch-down inside the first letter button, with no lift, so the entry stays
        // open with one letter when shuffle is pressed.
        android.view.MotionEvent down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN,
                game.findViewById(R.id.btL1).getLeft() + 5, game.findViewById(R.id.btL1).getTop() + 5, 0);
        game.findViewById(R.id.rlBlocks).dispatchTouchEvent(down);
        assertEquals(1, game.enteredWord.length());
        game.findViewById(R.id.btShuffle).performClick();
        assertEquals("", game.enteredWord);
        assertEquals("", Host.text(game, R.id.txEntered));
        assertEquals("AEMRST", letters(game));
    }

    @Test
    public void comboStartsAfterThreeAnswersGivesHintsAndEndsOnAWrongEntry() throws Exception {
        MainGame game = playResumed();
        enter(game, "STREAM");
        enter(game, "MASTER");
        assertFalse(game.comboMode);
        enter(game, "STARE");
        Host.idle(1000);
        // Three answers in a row start combo mode, show the combo progress bar and start music
        // track 3.
        assertTrue(game.comboMode);
        assertEquals(View.VISIBLE, game.findViewById(R.id.imProgressCombo).getVisibility());
        assertTrue(Host.musicTracks().contains(3));

        Host.drag(game, "TAMER");
        // An answer found during combo mode shows the combo message and adds a hint, taking the
        // stored count from 10 to 11.
        assertEquals(game.getString(R.string.combo_hint), Host.text(game, R.id.txEntered));
        Host.idle(1100);
        assertEquals("", Host.text(game, R.id.txEntered));
        assertEquals(11, new PuzzlePreferences(menu).hints);
        assertEquals("11", Host.text(game, R.id.txHints));
        // A wrong entry ends combo mode.
        enter(game, "MTS");
        assertFalse(game.comboMode);
    }

    @Test
    public void comboEndsWhenItsTimeRunsOut() throws Exception {
        MainGame game = playResumed();
        enter(game, "STREAM");
        enter(game, "MASTER");
        enter(game, "STARE");
        Host.idle(1000);
        assertTrue(game.comboMode);
        // Twenty-six seconds later combo mode has ended on its own, and the last track started is
        // back to 1.
        Host.idle(26000);
        assertFalse(game.comboMode);
        List<Integer> tracks = Host.musicTracks();
        assertEquals(1, (int) tracks.get(tracks.size() - 1));
    }

    @Test
    public void twentyBonusWordsAddAHint() throws Exception {
        MainGame game = playResumed();
        for (String word : BONUS_1.subList(0, 19))
            enter(game, word);
        // Nineteen bonus words count up bonusProgress but add no hint. The twentieth resets the
        // count to 0 and stores 11 hints.
        assertEquals(19, game.bonusProgress);
        assertEquals(10, game.playerProgress.hints);
        enter(game, BONUS_1.get(19));
        assertEquals(0, game.bonusProgress);
        assertEquals(11, new PuzzlePreferences(menu).hints);
    }

    @Test
    public void bookListsTheBonusWordsFound() throws Exception {
        MainGame game = playResumed();
        enter(game, "EAST");
        // TEAR is not in BONUS_1 but is still accepted as a bonus word. The book lists bonus words
        // in the order they were found.
        enter(game, "TEAR");
        game.findViewById(R.id.ivBook).performClick();
        GridLayout words = ShadowDialog.getLatestDialog().findViewById(R.id.glWords);
        assertEquals(2, words.getChildCount());
        assertEquals("EAST", ((TextView) words.getChildAt(0)).getText().toString());
        assertEquals("TEAR", ((TextView) words.getChildAt(1)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainGame game = play();
        game.findViewById(R.id.btBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling keeps the game open; confirming finishes it.
        assertEquals("End current game?", ((TextView) dialog.findViewById(R.id.txDialogQuestion)).getText().toString());
        dialog.findViewById(R.id.btDialogNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        game.findViewById(R.id.btBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btDialogYes).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void progressSurvivesARestart() throws Exception {
        ActivityController<MainGame> first;
        menuController = Host.openMenu();
        menu = menuController.get();
        first = Host.openGame(menu, NO_STATS);
        Host.idle(5000);
        // Spends one hint (10 → 9) and finds one bonus word, then destroys the game so the second
        // one must rebuild everything from storage.
        first.get().findViewById(R.id.btHint).performClick();
        Host.idle(500);
        enter(first.get(), "EAST");
        List<Integer> open = openTiles(first.get());
        first.pause().stop().destroy();

        // Pausing and resuming the menu refreshes its hint count from what the game saved.
        menuController.pause().resume();
        assertEquals("9 ", Host.text(menu, R.id.txHints));
        MainGame second = Host.openGame(menu, NO_STATS).get();
        Host.idle(5000);
        // The second game opens exactly the tiles that were open when the first one was destroyed,
        // and it keeps the bonus word and its progress.
        assertEquals(open, openTiles(second));
        assertEquals(Arrays.asList("EAST"), second.bonusWords);
        assertEquals(1, second.bonusProgress);
    }

    @Test
    public void effectsPlayAndLettersVibrateOnlyWithSoundOn() throws Exception {
        MainGame game = playResumed();
        enter(game, "STREAM");
        // With sound on, a correct answer plays the ok effect and causes a 50 ms vibration.
        assertTrue(shadowOf(game.feedback.soundPool).wasResourcePlayed(R.raw.ok));
        Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        // With musicEnabled off, wrong and bonus entries play no effects. Combo mode still starts,
        // but music track 3 is never requested.
        saved.musicEnabled = false;
        saved.savePreferences();
        game = play();
        enter(game, "MTS");
        enter(game, "EAST");
        assertFalse(shadowOf(game.feedback.soundPool).wasResourcePlayed(R.raw.not_exists));
        assertFalse(shadowOf(game.feedback.soundPool).wasResourcePlayed(R.raw.bonus_progress));
        enter(game, "MASTER");
        enter(game, "STARE");
        enter(game, "TAMER");
        Host.idle(1000);
        assertTrue(game.comboMode);
        assertFalse(Host.musicTracks().contains(3));
    }
}
