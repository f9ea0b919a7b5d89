/*
 * Checks that what one PuzzlePreferences instance saves is read back by a fresh instance on the
 * same application context: hints, current puzzle, per-puzzle level states and possible words. It
 * also pins the defaults of an untouched store: ten hints and an empty state list.
 */
package com.melsavo.word4word;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PuzzlePreferencesTest {

    @Test
    public void progressWrittenByOneInstanceIsReadByANewOne() {
        Context context = RuntimeEnvironment.getApplication();
        PuzzlePreferences first = new PuzzlePreferences(context);
        assertEquals(10, first.hints);
        assertEquals(new ArrayList<Integer>(), first.loadLevelStates(2));
        first.hints = 4;
        first.currentPuzzle = 2;
        first.savePreferences();
        // The third argument is the bonus count, which the second instance reads back as 7; puzzle
        // 3 was never saved, so it still gives an empty list.
        first.saveLevelStates(new ArrayList<>(Arrays.asList(1000, 1102)), 2, 7);
        first.savePossibleWords(new ArrayList<>(Arrays.asList("EAST", "TEAR")));

        PuzzlePreferences second = new PuzzlePreferences(context);
        assertEquals(4, second.hints);
        assertEquals(2, second.currentPuzzle);
        assertEquals(7, second.bonusCount);
        assertEquals(Arrays.asList(1000, 1102), second.loadLevelStates(2));
        assertEquals(new ArrayList<Integer>(), second.loadLevelStates(3));
        assertEquals(Arrays.asList("EAST", "TEAR"), second.loadPossibleWords());
    }
}
