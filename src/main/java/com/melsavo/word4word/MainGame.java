/*
 * Runs the word pyramid screen: each level's answers become rows of hidden tiles, six buttons
 * carry the letters of the entry's first word, and a finger dragged across them spells a word.
 * onCreate builds views and ads, then startGame loads saved state and calls nextLevel, which
 * advances MainActivity.selectedLevel, builds rows and, after delays, fades tiles in and runs
 * scheduleReveal. onTouch feeds hitTestLetters and selectLetter while dragging; on release
 * checkEnteredWord reveals rows, counts bonus words, drives the combo streak and moves levels.
 * Tiles carry ids 1000 + row + 100 * column and tags 0 (hidden) or 1 (shown).
 */
package com.melsavo.word4word;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainGame extends Activity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Persisted hints, settings, bonus count and per-level tile states; most changes are written
     * back at once through savePreferences.
     */
    PuzzlePreferences playerProgress;
    /**
     * Answers already found in the current level; nextLevel replaces it, and the level is solved
     * when its size equals pyramidWords.size().
     */
    ArrayList<String> foundWords;
    /**
     * Accepted words from MainActivity.possibilities that are not answers, each kept once and
     * saved through savePossibleWords.
     */
    ArrayList<String> bonusWords;
    /**
     * Answers of the current level in row order; row i is the LinearLayout with id 100 + i.
     */
    ArrayList<String> pyramidWords;
    /**
     * Letters of the entry's first word; shuffleLetters reads indexes 0 to 5, so it must hold at
     * least six.
     */
    ArrayList<Character> letterPool;
    /**
     * Drawing layer over the letter buttons that holds the points of the current drag.
     */
    ScribbleView boardView;
    /**
     * Letters collected during a drag, or a status message while setEnteredWord shows one.
     */
    String enteredWord;

    /**
     * Only set by startComboTimer; cancelled by endCombo, nextLevel and onDestroy.
     */
    CountDownTimer comboTimer;

    int screenWidth;
    int screenHeight;
    float screenWidthDp;
    float screenHeightDp;

    /**
     * Raw coordinates of the previous touch event; onTouch stores them after every event.
     */
    float lastTouchX = 0;
    float lastTouchY = 0;
    float dragOffsetX;
    float dragOffsetY;

    /**
     * Six slots, one per letter button index; tileIndex 0 marks a free slot, otherwise it holds
     * the button tag 501 to 506.
     */
    ArrayList<TouchPoint> blockSlots = new ArrayList<>();

    SoundPlayer feedback;
    Context context;

    LocalizedStrings textStore;

    // Request counter for Ad
    int interstitialCounter = 0;
    /**
     * An interstitial is shown once interstitialCounter exceeds this, that is on the fourth solved
     * level while an ad is loaded.
     */
    int interstitialInterval = 2;
    int lastLevelIndex = -1;

    final String logTag = "WordPyramid";
    int solvedThisLevel = 0;
    int initialGoal = 20;

    // Progress
    int bonusProgress = 0;
    int progressGoal = 20;
    int lastBonusProgress = 0;
    int bonusGoal = 5;
    /**
     * Answers found in a row outside the opening reveal; a miss or repeat sets it back to 0.
     */
    int comboWords = 0;
    boolean comboMode = false;
    /**
     * Combo time left, kept across levels so a combo cancelled by nextLevel resumes from here
     * instead of starting over.
     */
    long millisRemaining = 0;
    /**
     * Full combo time in milliseconds. startComboTimer plays the switch-over animation only when
     * millisRemaining still equals this, that is, when a combo has just begun.
     */
    final long comboTime = 25000;
    /**
     * comboWords needed to turn combo mode on.
     */
    final int levelOfCombo = 3;

    // Stats
    String statsQuery = "https://stats.example/piramida_stats.php?level=$lv&action=$a";
    /**
     * Last count returned by the stats service; 0 on error or unreadable reply.
     */
    int solved = 0;

    // Fonts
    Typeface gameTypeface;

    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Tile ids loaded by startGame for a resumed level; non-empty means the opening replays them
     * instead of giving random hints, and fadeOutTiles empties it.
     */
    ArrayList<Integer> preSolvedTiles = new ArrayList<>();
    /**
     * True while a level's opening reveal runs; rows completed then play no ok sound and do not
     * count toward the combo.
     */
    boolean gameInit = true;

    // Queue for REST requests
    com.android.volley.RequestQueue queue;

    /**
     * True between ACTION_DOWN and ACTION_UP; setEnteredWord's delayed reset is skipped while it
     * is set.
     */
    boolean isDraging = false;
    /*******************
    Transitions
     *******************/

    private void endCombo(){
        // Cancelling first keeps a pending onFinish from repeating the reset below.
        if(comboTimer != null)
            comboTimer.cancel();
        comboWords = 0;
        showProgressCircle();
        // Must be false before animateComboIcon, which picks the fade-in branch and switches to
        // song 1 from this flag.
        comboMode = false;
        animateComboIcon();
    }

    /**
     * Counts millisRemaining down in 100 ms ticks and drains the combo bar. When scheduleReveal
     * restarts a combo after a level change, millisRemaining is below comboTime, so the bar keeps
     * its place and no swap animation plays.
     */
    private void startComboTimer(){
        if(this.millisRemaining == this.comboTime)
            showComboProgress();
        final ImageView comboProgress = (ImageView)findViewById(R.id.imProgressCombo);
        comboTimer = new CountDownTimer(this.millisRemaining,100) {
            @Override
            public void onTick(long millisUntilFinished) {

                // The bar's drawable is a ClipDrawable, whose level runs from 0 (empty) to 10000
                // (full).
                ClipDrawable pbDrawable = (ClipDrawable)comboProgress.getDrawable();
                // Example: 12500 ms left of 25000 gives level 5000, a half bar.
                pbDrawable.setLevel((int)(millisUntilFinished /(float) MainGame.this.comboTime * 10000));
                // Stored on each tick so nextLevel can cancel the timer and a later
                // startComboTimer can continue from this value.
                MainGame.this.millisRemaining = millisUntilFinished;
                if(!comboMode)
                {
                    try{
                        this.finalize();
                    }catch (Throwable e1){
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                // Time ran out. The combo and the streak end with the same steps as endCombo.
                comboWords = 0;
                // Same reset as endCombo, minus the cancel, because the timer has already
                // finished.
                comboMode = false;
                showProgressCircle();
                animateComboIcon();
            }

        }.start();

    }


    /**
     * Hit-tests the finger against the six letter buttons. finalX and finalY are in rlBlocks
     * coordinates, since onTouch passes getX and getY from the rlBlocks listener. Each button not
     * yet in blockSlots whose rectangle holds the point is selected, with the button's position in
     * the row as slot index.
     */
    private void hitTestLetters(float deltaX, float deltaY, float finalX, float finalY){

        // For checking if the finger intersects with any of the letter buttons ...
        RelativeLayout blocksContainer = ((RelativeLayout)findViewById(R.id.rlBlocks));
        // One TouchPoint is reused for every button; selectLetter copies its fields into the slot,
        // so later hits do not change earlier slots.
        TouchPoint touchPoint = new TouchPoint();

        Button letter;
        Rect letterRect = null;

        // btL1 pairs with slot 0; the five blocks below repeat the same test for btL2 to btL6 with
        // slots 1 to 5.
        letter = (Button)findViewById(R.id.btL1);
        if(letter != null){
            // A button already in a slot is skipped, so dragging back over it adds no letter
            // twice.
            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                // getDrawingRect is in the button's own coordinates; offsetting it into rlBlocks
                // puts it in the same space as the touch point.
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                // Bounds are inclusive: a rect with left 100 and width 60 accepts x from 100 to
                // 160.
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        // The button center, not the finger position, goes to the drawn path, so
                        // lines join letter centers.
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        // Tag 501 to 506 from setupViews; isLetterUsed matches it against the
                        // slots.
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(0, touchPoint, letter);
                    }
                }
            }
        }

        // Same test as btL1, filling slot 1.
        letter = (Button)findViewById(R.id.btL2);
        if(letter != null){

            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(1, touchPoint, letter);

                    }
                }
            }
        }

        // Same test, filling slot 2.
        letter = (Button)findViewById(R.id.btL3);
        if(letter != null){
            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(2, touchPoint, letter);

                    }
                }
            }
        }

        // Same test, filling slot 3.
        letter = (Button)findViewById(R.id.btL4);
        if(letter != null){
            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(3, touchPoint, letter);

                    }
                }
            }

        }

        // Same test, filling slot 4.
        letter = (Button)findViewById(R.id.btL5);
        if(letter != null){
            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(4, touchPoint, letter);

                    }
                }
            }


        }

        // Same test, filling slot 5.
        letter = (Button)findViewById(R.id.btL6);
        if(letter != null){
            if(!isLetterUsed(letter.getTag())) {
                letterRect = new Rect();
                letter.getDrawingRect(letterRect);
                blocksContainer.offsetDescendantRectToMyCoords(letter, letterRect);
                if (finalX >= letterRect.left && finalX <= letterRect.left + letterRect.width()) {
                    if (finalY >= letterRect.top && finalY <= letterRect.top + letterRect.height()) {
                        touchPoint.position.x = (int)letterRect.exactCenterX();
                        touchPoint.position.y = (int)letterRect.exactCenterY();
                        touchPoint.tileIndex = (int)letter.getTag();
                        selectLetter(5, touchPoint, letter);

                    }
                }
            }

        }


    }

    /**
     * Opens the game over screen after the last level; finish removes this screen from the back
     * stack.
     */
    private void openGameOver() {
        final Intent i = new Intent(this, GameOverActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Stores the display size in pixels, from which setupViews sizes the board and nextLevel sizes
     * the tiles.
     */
    private void measureScreen(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;
        screenHeight  = size.y;
    }

    /**
     * Asks the stats service how many players solved the level and shows the result in txSolved.
     * An empty or non-numeric reply or a request error leaves the label blank.
     */
    private void fetchStatistics(int level){
        // Example: level 7 becomes a request with 7 for $lv and get for $a.
        String url = statsQuery
                .replace("$lv", Integer.toString(level))
                .replace("$a", "get");

        // Volley delivers the listener calls on the main thread, so they can change views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(!"".equals(response)) {
                            // A reply that is not a number counts as nobody too.
                            try {
                                // trim lets a reply with a trailing newline still parse.
                                MainGame.this.solved = Integer.parseInt(response.trim());
                            } catch (NumberFormatException e) {
                                MainGame.this.solved = 0;
                            }
                        }
                        else
                            MainGame.this.solved = 0;
                        // The local TextView named solved hides the field; the count is read
                        // through MainGame.this.solved.
                        final TextView solved = findViewById(R.id.txSolved);
                        String message = "";
                        // A count of 0 leaves the message empty, so the label is blanked.
                        if(MainGame.this.solved > 0){
                            final String solvedPeople = Integer.toString(MainGame.this.solved);
                            message = textStore.getText( MainGame.this.playerProgress.defaultLanguage, "solved_by");
                            // The key for $2 is chosen on the count's text: osobe for 1, osoby for
                            // 2 to 4, osob for every other count, for example 12 or 22.
                            if(solvedPeople.equals("1"))
                                message = message.replace("$2", textStore.getText( MainGame.this.playerProgress.defaultLanguage, "osobe"));
                            else if(solvedPeople.equals("2") || solvedPeople.equals("3") || solvedPeople.equals("4"))
                                message = message.replace("$2", textStore.getText( MainGame.this.playerProgress.defaultLanguage, "osoby"));
                            else
                                message = message.replace("$2", textStore.getText( MainGame.this.playerProgress.defaultLanguage, "osob"));
                            // $2 is replaced before $1 with the number; example 3 gives the
                            // solved_by text with the osoby text and 3.
                            message = message.replace("$1", solvedPeople);
                        }
                        solved.setText(message);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the label is cleared, as for an empty reply.
                MainGame.this.solved = 0;
                final TextView tvSolved = findViewById(R.id.txSolved);
                tvSolved.setText("");
            }
        });

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }

    /**
     * Buzzes for 50 ms per selected letter; API 26 and above use a one-shot VibrationEffect, older
     * ones the millisecond call.
     */
    private void vibrate(){
        Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }

    }

    /**
     * Builds the board once per screen: the drawing layer goes into rlBlocks, which takes all
     * touches, and the letter and side buttons are sized and placed in three rows around the
     * screen center. It must run before startGame, because resetLetters and shuffleLetters use
     * boardView and the buttons.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews()
    {

        boardView = new ScribbleView(context);
        measureScreen();

        ImageView ivCombo = (ImageView)findViewById(R.id.ivCombo);
        ivCombo.setAlpha(1.0f);
        ivCombo = (ImageView)findViewById(R.id.ivNormal);
        ivCombo.setAlpha(1.0f);

        // Hide combo progress
        final ImageView comboProgress = (ImageView)findViewById(R.id.imProgressCombo);
        // The combo bar stays hidden until showComboProgress swaps it in.
        comboProgress.setVisibility(View.GONE);


        LinearLayout llKeyboard = (LinearLayout)findViewById(R.id.llKeyb);

        RelativeLayout rlBlocks = (RelativeLayout)findViewById(R.id.rlBlocks);
        // Touches go to the container, not the buttons, so one drag can cross several letters;
        // hitTestLetters finds which.
        rlBlocks.setOnTouchListener(this);

        rlBlocks.addView(boardView);

        // Example: screen height 2000 gives a board 800 px high, used both for the keyboard area
        // and the drawing layer.
        int boardHeight = (int)(screenHeight / 2.5f);

        LayoutParams layoutParams  = (LayoutParams)llKeyboard.getLayoutParams();
        layoutParams.height = boardHeight;
        llKeyboard.setLayoutParams(layoutParams);

        layoutParams  = (LayoutParams)boardView.getLayoutParams();
        // The drawing layer spans the full width so lines reach every button.
        layoutParams.width = screenWidth;
        layoutParams.height = boardHeight;
        boardView.setLayoutParams(layoutParams);

        boardView.setZ(1.0f);

        final TextView txSolved = (TextView)findViewById(R.id.txSolved);
        txSolved.setTypeface(gameTypeface);

        final TextView txLevel = (TextView)findViewById(R.id.txLevel);
        txLevel.setTypeface(gameTypeface);

        RelativeLayout rlHints = (RelativeLayout)findViewById(R.id.rlHints);
        final TextView txHints = (TextView)findViewById(R.id.txHints);
        txHints.setTypeface(gameTypeface);
        // Shows the stored hint count; animateHintCount refreshes it later.
        txHints.setText(Integer.toString(playerProgress.hints));

        final TextView txEntered = (TextView)findViewById(R.id.txEntered);
        txEntered.setTypeface(gameTypeface);

        Button hint = (Button)findViewById(R.id.btHint);
        hint.setOnClickListener(this);

        Button shuffle = (Button)findViewById(R.id.btShuffle);
        shuffle.setOnClickListener(this);

        ImageButton btBack = (ImageButton)findViewById(R.id.btBack);
        btBack.setOnClickListener(this);

        // Reward button
        ImageButton btVideo = (ImageButton)findViewById(R.id.btVideo);
        btVideo.setOnClickListener(this);
        // Stays hidden until loadRewardedAd has an ad ready.
        btVideo.setVisibility(View.GONE);

        Button letter1 = (Button)findViewById(R.id.btL1);
        letter1.setTypeface(gameTypeface);
        Button letter2 = (Button)findViewById(R.id.btL2);
        letter2.setTypeface(gameTypeface);
        Button letter3 = (Button)findViewById(R.id.btL3);
        letter3.setTypeface(gameTypeface);
        Button letter4 = (Button)findViewById(R.id.btL4);
        letter4.setTypeface(gameTypeface);
        Button letter5 = (Button)findViewById(R.id.btL5);
        letter5.setTypeface(gameTypeface);
        Button letter6 = (Button)findViewById(R.id.btL6);
        letter6.setTypeface(gameTypeface);

        // Set up letter blocks
        int midPoint = screenWidth / 2;
        // Example with board 800 and width 1080: blockSize 145, blockHalf 72, blockQuarter 36,
        // midPoint 540.
        int blockSize = (int)(boardHeight / 5.5f);
        int blockHalf = blockSize / 2;
        int blockQuarter = blockHalf / 2;


        LayoutParams blockLayout = (LayoutParams)letter1.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = 0;
        // Letter text is two thirds of the block: 145 gives about 96.7 px.
        letter1.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        // Top row, left of center: 540 - 36 - 145 = 359; btL2 mirrors it at 540 + 36 = 576.
        blockLayout.leftMargin = midPoint - blockQuarter - blockSize;
        letter1.setLayoutParams(blockLayout);
        // Tags 501 to 506 are nonzero, so a button's tag never equals an empty slot's tileIndex of
        // 0.
        letter1.setTag(501);

        blockLayout = (LayoutParams)letter2.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = 0;
        letter2.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        blockLayout.leftMargin = midPoint + blockQuarter;
        letter2.setLayoutParams(blockLayout);
        letter2.setTag(502);

        blockLayout = (LayoutParams)letter3.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        letter3.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        // Middle row sits one block further out: left 540 - 290 - 36 = 214 and btL4 at 540 + 145 +
        // 36 = 721, top 145 + 36 = 181.
        blockLayout.leftMargin = midPoint - blockSize * 2 - blockQuarter;
        blockLayout.topMargin = blockSize + blockQuarter;
        letter3.setLayoutParams(blockLayout);
        letter3.setTag(503);

        blockLayout = (LayoutParams)letter4.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        letter4.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        blockLayout.leftMargin = midPoint + blockSize + blockQuarter;
        blockLayout.topMargin = blockSize + blockQuarter;
        letter4.setLayoutParams(blockLayout);
        letter4.setTag(504);

        blockLayout = (LayoutParams)letter5.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        // Bottom row reuses the top row's x positions at top 2 * 145 + 72 = 362.
        blockLayout.topMargin = blockSize * 2 + blockHalf;
        letter5.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        blockLayout.leftMargin = midPoint - blockSize - blockQuarter;
        letter5.setLayoutParams(blockLayout);
        letter5.setTag(505);

        blockLayout = (LayoutParams)letter6.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = blockSize * 2 + blockHalf;
        letter6.setTextSize(TypedValue.COMPLEX_UNIT_PX, blockSize / 1.5f);
        blockLayout.leftMargin = midPoint + blockQuarter;
        letter6.setLayoutParams(blockLayout);
        letter6.setTag(506);

        // The hint counter takes the bottom right outer place, two blocks beyond btL6.
        blockLayout = (LayoutParams)rlHints.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = blockSize * 2 + blockHalf;
        blockLayout.leftMargin = midPoint + blockQuarter + 2 * blockSize;
        rlHints.setLayoutParams(blockLayout);

        // The reward button takes the top right outer place, above the hint counter.
        blockLayout = (LayoutParams)btVideo.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = 0;
        blockLayout.leftMargin = midPoint + blockQuarter + 2 * blockSize;
        btVideo.setLayoutParams(blockLayout);

        blockLayout = (LayoutParams)btBack.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = 0;
        // Back and shuffle take the outer left places, three blocks left of the inner edge, on the
        // top and bottom rows.
        blockLayout.leftMargin = midPoint - blockQuarter - 3 * blockSize;
        btBack.setLayoutParams(blockLayout);


        blockLayout = (LayoutParams)shuffle.getLayoutParams();
        blockLayout.width = blockSize;
        blockLayout.height = blockSize;
        blockLayout.topMargin = blockSize * 2 + blockHalf;
        blockLayout.leftMargin = midPoint - blockQuarter - 3 * blockSize;
        shuffle.setLayoutParams(blockLayout);

        ImageView ivBook = (ImageView)findViewById(R.id.ivBook);
        ivBook.setOnClickListener(this);


    }

    /*******************
    Ad
     *******************/

    private void loadInterstitialAd()
    {
        // With ads removed no interstitial is requested and interstitialAd stays null, so solved
        // levels always advance by timer.
        if(!playerProgress.adsRemoved) {
            AdRequest adRequest = new AdRequest.Builder().build();

            // The ad unit id comes from a string resource.
            InterstitialAd.load(this, getString(R.string.ad_int), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // The interstitialAd reference will be null until
                            // an ad is loaded.
                            interstitialAd = ad;
                            Log.i(logTag, "onAdLoaded");
                            // The callback is set on each loaded ad, because its show outcomes
                            // drive nextLevel.
                            interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            Log.d("TAG", "The ad was dismissed.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            Log.d("TAG", "The ad failed to show.");
                                            // The solved level still has to move on.
                                            nextLevel();
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            interstitialAd = null;
                                            // Load the next one
                                            loadInterstitialAd();
                                            // The next level is built while the ad covers the
                                            // screen; dismissal only logs.
                                            nextLevel();
                                            Log.d("TAG", "The ad was shown.");
                                        }
                                    });

                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            Log.i(logTag, loadAdError.getMessage());
                            // A failed load leaves interstitialAd null, which stops
                            // interstitialCounter from counting.
                            interstitialAd = null;

                        }
                    });
        }
        // The rewarded ad is loaded whether or not ads were removed.
        loadRewardedAd();

    }

    // Reward (get extra hints by watching video)
    private void loadRewardedAd(){

        // Loads a rewarded ad. The video button is visible only while an ad is loaded; it is
        // hidden on failure and once the ad is shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getString(R.string.ad_reward),adRequest, new RewardedAdLoadCallback(){
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                // Kept so offerRewardedVideoHint can show it and showNoMoreHints can pick its
                // text.
                MainGame.this.rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown. A shown ad is used up, so its button goes too.
                        Log.d(logTag, "Ad was shown.");
                        MainGame.this.rewardedAd = null;
                        ImageButton btVideo = (ImageButton)findViewById(R.id.btVideo);
                        btVideo.setVisibility(View.GONE);

                    }
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.d(logTag, "Ad failed to show.");
                    }
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        Log.d(logTag, "Ad was dismissed.");

                    }
                });
                // The reward button appears, with a bounce, only after an ad has loaded.
                ImageButton btVideo = (ImageButton)findViewById(R.id.btVideo);
                btVideo.setVisibility(View.VISIBLE);
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
                DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.1, 20);
                myAnim.setInterpolator(interpolator);
                btVideo.startAnimation(myAnim);
                Log.d(logTag, "Ad was loaded.");

            }
            @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d(logTag,loadAdError.getMessage());
                ImageButton btVideo = (ImageButton)findViewById(R.id.btVideo);
                btVideo.setVisibility(View.GONE);
                // Null makes showNoMoreHints use the no-ads text and makes the reward dialog's
                // answer do nothing.
                MainGame.this.rewardedAd = null;
            }
        });

    }

    /*******************
    Game logic
     *******************/

    private void startGame(){

        // Resets the counters and loads saved state for the current selectedLevel before nextLevel
        // increments it, so selectedLevel must be one below the level to play; saveRevealedTiles
        // stores under the same index.
        solvedThisLevel = 0;
        interstitialCounter = 0;
        preSolvedTiles = playerProgress.loadLevelStates(MainActivity.selectedLevel);
        bonusWords = new ArrayList<>();

        // Replaces the empty list with the saved bonus words; nextLevel keeps them only for a
        // resumed level.
        bonusWords = playerProgress.loadPossibleWords();


        // nextLevel also removes any rows left from a level shown before.
        nextLevel();

    }

    // Go to next level, update score and prepare pieces
    private void nextLevel(){

        // The combo timer stops while the level is rebuilt; millisRemaining keeps the time left
        // and scheduleReveal's onDone restarts it.
        if(comboMode)
        {
            if(comboTimer != null)
            {
                comboTimer.cancel();
            }
        }

        // Remove previous level rows
        if(pyramidWords != null) {
            // The old rows are found through the old pyramidWords size, so this has to run before
            // pyramidWords is replaced.
            for (int i = 0; i < pyramidWords.size(); i++) {
                LinearLayout word = (LinearLayout) findViewById(100 + i);
                if (word != null) {
                    ViewManager parent = (ViewManager) word.getParent();
                    parent.removeView(word);
                }

            }
        }

        // Incremented before the bounds check, so reaching entries.size() opens the game over
        // screen instead of a level.
        MainActivity.selectedLevel++;

        if(MainActivity.selectedLevel >= MainActivity.entries.size())
        {
            // Finished levels, show game over
            openGameOver();

        }else {

            // Statistics - fetch how many players solved this level
            fetchStatistics(MainActivity.selectedLevel);


            // Logs a level_start analytics event carrying the level number as text.
            Bundle bundle = new Bundle();
            bundle.putString("level", Integer.toString(MainActivity.selectedLevel));
            mFirebaseAnalytics.logEvent("level_start", bundle);

            // Prepare letters
            letterPool = new ArrayList<>();
            // Only the first word's letters feed the six buttons.
            for (char letter : MainActivity.entries.get(MainActivity.selectedLevel).words.get(0).word.toCharArray())
                letterPool.add(letter);
            // Cleared before resetLetters, which shows enteredWord in the entry label.
            enteredWord = "";

            resetLetters();

            final TextView txLevel = (TextView) findViewById(R.id.txLevel);
            txLevel.setText(
                    textStore.getText(playerProgress.defaultLanguage, "level") + " "
                            + Integer.toString(MainActivity.selectedLevel)
                            + " / " + Integer.toString(MainActivity.entries.size()));


            foundWords = new ArrayList<>();
            foundWords.clear();
            // Every level opens with its reveal, whose rows do not count toward combo mode.
            gameInit = true;

            // Without pre-solved words the bonus words start empty
            if (preSolvedTiles.size() == 0) {
                // preSolvedTiles is filled only by startGame and emptied by fadeOutTiles, so only
                // a resumed first level keeps the loaded bonus list.
                bonusWords = new ArrayList<>();
                bonusWords.clear();
            }

            // Still empty when shuffleLetters runs, which keeps the shuffle sound silent at level
            // start.
            pyramidWords = new ArrayList<>();



            // Shuffle letters
            shuffleLetters();

            // Rows follow the order of the entry's answers; row i holds answer i.
            pyramidWords.addAll(MainActivity.entries.get(MainActivity.selectedLevel).words.get(0).answers);
            LinearLayout word;

            final View mainLayout = findViewById(R.id.llMain);
            for (int i = 0; i < pyramidWords.size(); i++) {
                word = new LinearLayout(this);
                word.setOrientation(LinearLayout.HORIZONTAL);
                // One weight unit per letter in the row.
                word.setWeightSum(pyramidWords.get(i).length());
                word.setGravity(Gravity.CENTER);
                // Ids 100 + i let later code find and remove the rows by index.
                word.setId(100 + i);
                word.setPadding(1, 2, 1, 2);
                word.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                ((LinearLayout) mainLayout).addView(word);
            }
            int letterCount = 0;

            final int rowCount = pyramidWords.size();
            int i = 0;
            while (i < pyramidWords.size()) {
                word = (LinearLayout) findViewById(100 + i);
                for (int j = 0; j < pyramidWords.get(i).length(); j++) {
                    TextView letter = new TextView(this);
                    letter.setText("");
                    // Example: row 2, letter 3 gets id 1302; tag % 100 gives back 2, and (302 - 2)
                    // / 100 gives 3. The scheme holds while there are fewer than 100 rows.
                    letter.setId(1000 + i + j * 100);
                    letter.setTypeface(gameTypeface);
                    letter.setTextColor(getResources().getColor(R.color.brown));
                    // Tiles start invisible and empty; the fade-in shows the empty block and a
                    // reveal sets its letter.
                    letter.setAlpha(0);
                    // Tag 0 marks a hidden tile for revealHint; reveals set it to 1, which
                    // saveRevealedTiles stores.
                    letter.setTag(0);
                    letter.setGravity(Gravity.CENTER);
                    letter.setPadding(1, 1, 1, 1);
                    letter.setBackground(getResources().getDrawable(R.drawable.block_light));
                    letterCount++;
                    // Tile width shrinks with the row count: width 1080 and 5 rows give 1080 /
                    // 10.5 = 102 px, height 112 px, text 56 px.
                    int blockSize = (int) (screenWidth / ((rowCount + 2) * 1.5f));
                    int tileHeight = blockSize + 10;

                    letter.setTextSize(TypedValue.COMPLEX_UNIT_PX, tileHeight / 2);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(blockSize, tileHeight);
                    params.setMargins(2, 1, 2, 1);
                    letter.setLayoutParams(params);
                    word.addView(letter);
                }
                i++;


            }

            // Delayed reveal animation
            final Handler handler = new Handler();
            // Total tile count, which scheduleReveal turns into the number of opening hints.
            final int animCount = letterCount;
            // After 500 ms all tiles fade in 50 ms apart in row order, then the bonus circle is
            // updated and the opening reveal is scheduled.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    TextView letter;
                    int a = 0;
                    for (int i = 0; i < pyramidWords.size(); i++) {
                        for (int j = 0; j < pyramidWords.get(i).length(); j++) {
                            letter = (TextView) findViewById(1000 + i + j * 100);
                            // A missing tile ends only the current row's loop.
                            if (letter == null)
                                break;
                            // Counting starts at 1, so the first tile fades in after 50 ms and the
                            // twelfth after 600 ms.
                            final int index = ++a;
                            final TextView tile = letter;

                            new android.os.Handler().post(
                                    new Runnable() {
                                        public void run() {
                                            final int delay = index * 50;
                                            MainGame.this.runOnUiThread(
                                                    new Runnable() {
                                                        public void run() {
                                                            ViewFader fader = new ViewFader(MainGame.this);
                                                            fader.fadeIn(tile, delay);
                                                        }
                                                    }
                                            );

                                        }
                                    }
                            );

                        }
                    }

                    // A resumed level starts from the saved bonus count.
                    if(preSolvedTiles.size() > 0)
                    {
                        bonusProgress = playerProgress.bonusCount;
                    }

                    // Outside combo this redraws the bonus circle and saves bonusCount and
                    // currentPuzzle; a count of 0 plays no sound.
                    if(!comboMode)
                        updateBonusProgress();

                    // The opening reveal starts 1500 ms after this.
                    scheduleReveal(animCount);

                }
            }, 500);
        }
    }

    /**
     * Slides the combo bar and bonus views out and, when that ends, brings back the bonus icon and
     * progress circle; the reverse of showComboProgress.
     */
    private  void showProgressCircle(){
        final ImageView imProgress = (ImageView)findViewById(R.id.imProgress);
        final ImageView imBonus = (ImageView)findViewById(R.id.imBonus);
        final ImageView imMask = (ImageView)findViewById(R.id.imBackProgress);

        // One outAnim instance is shared by all four views and its listener fires when it ends.
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.progress_move_out);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.progress_move_in);


        imMask.startAnimation(outAnim);
        final ImageView comboProgress = (ImageView)findViewById(R.id.imProgressCombo);
        comboProgress.startAnimation(outAnim);
        imProgress.startAnimation(outAnim);
        imBonus.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The combo bar is hidden only after the out animation, so it slides out before
                // disappearing.
                imBonus.setImageResource(R.drawable.im_bonus);
                imProgress.setVisibility(View.VISIBLE);
                comboProgress.setVisibility(View.GONE);


                imMask.startAnimation(inAnim);
                imProgress.startAnimation(inAnim);
                imBonus.startAnimation(inAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }



    /**
     * Slides the bonus circle out and, when that ends, shows the combo icon and combo bar in its
     * place.
     */
    private void showComboProgress(){
        final ImageView imProgress = (ImageView)findViewById(R.id.imProgress);
        final ImageView imBonus = (ImageView)findViewById(R.id.imBonus);

        final ImageView imMask = (ImageView)findViewById(R.id.imBackProgress);

        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.progress_move_out);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.progress_move_in);

        imMask.startAnimation(outAnim);

        final ImageView comboProgress = (ImageView)findViewById(R.id.imProgressCombo);
        comboProgress.startAnimation(outAnim);
        imProgress.startAnimation(outAnim);
        imBonus.startAnimation(outAnim);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The circle is hidden and the bar shown only at the end, so the swap happens off
                // screen.
                imBonus.setImageResource(R.drawable.im_combo);
                imProgress.setVisibility(View.GONE);
                comboProgress.setVisibility(View.VISIBLE);
                imMask.startAnimation(inAnim);
                comboProgress.startAnimation(inAnim);
                imBonus.startAnimation(inAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


    }

    // Upload statistics
    private void setStatistics(int level)
    {
        // Same URL as fetchStatistics with action put; the reply is ignored and failures are only
        // logged.
        String url = statsQuery
                .replace("$lv", Integer.toString(level))
                .replace("$a", "put");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("STATS", String.valueOf(error.getMessage()));
            }
        });

        // Add the request to the RequestQueue.
        queue.add(stringRequest);


    }

    /**
     * Uncovers one saved tile when a level is resumed. It does nothing once preSolvedTiles is
     * empty, for example after the level is solved. Unlike revealHint it does not save, because
     * these tiles are already stored.
     */
    final void revealTile(int tag){

        // fadeOutTiles empties the list, so replay steps still queued after a level is solved do
        // nothing.
        if(preSolvedTiles.size() > 0){
            if(MainGame.this.playerProgress.musicEnabled)
                feedback.playSound(SoundPlayer.hintSound);
            // Example: tag 1302 gives wordIndex 2, offset 302 and letterIndex 3.
            int wordIndex = tag % 100;
            int offset = tag - 1000;
            int letterIndex = (offset - (offset % 100)) / 100;
            final TextView currentLetter = (TextView) findViewById(tag);

            if(currentLetter != null){

                // Marked revealed at once, before the 100 ms animation, so revealHint will not
                // pick this tile.
                currentLetter.setTag(1);

                // Animation
                // Background
                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation outAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

                            public void run() {
                                currentLetter.startAnimation(outAnimation);
                            }
                        }, 50);


                // The letter appears at 100 ms, after the zoom-out that started at 50 ms.
                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

                            public void run() {
                                currentLetter.setText(Character.toString(pyramidWords.get(wordIndex).charAt(letterIndex)));
                                currentLetter.setBackground(getResources().getDrawable(R.drawable.block_green));
                                currentLetter.startAnimation(inAnimation);

                                // The row's shown letters are read into enteredWord; hidden tiles
                                // add nothing, so the length matches only when the whole row is
                                // shown. The drag's word is restored afterwards.
                                String word = enteredWord;
                                enteredWord = "";

                                for(int k = 0; k < pyramidWords.get(wordIndex).length(); k++){
                                    final TextView currentLetter = (TextView) findViewById(wordIndex + 1000 + k * 100);
                                    if(currentLetter != null)
                                        enteredWord += currentLetter.getText().toString();

                                }
                                // A fully shown row of three or more letters is submitted as if
                                // typed, so it counts as found and can end the level; shorter rows
                                // are never submitted here.
                                if(enteredWord.length() > 2 && pyramidWords.get(wordIndex).length() == enteredWord.length()) {
                                    checkEnteredWord();
                                }
                                enteredWord = word;
                            }
                        }, 100);


            }
        }


    }

    /**
     * Gathers the ids of all tiles tagged 1 and saves them with bonusProgress under selectedLevel
     * - 1, the index startGame loads before nextLevel increments it. The bonus word list is saved
     * alongside.
     */
    private void saveRevealedTiles()
    {
        final int count = pyramidWords.size();
        TextView letter ;
        ArrayList<Integer> tiles = new ArrayList<>();
        for(int wordIndex = 0; wordIndex < count; wordIndex++){
            for(int letterIndex = 0; letterIndex < pyramidWords.get(wordIndex).length(); letterIndex ++){
                letter = (TextView)findViewById(wordIndex + 1000 + letterIndex * 100);
                if(letter != null){
                    // Tags are set as Integer, so the cast unboxes them.
                    boolean isRevealed = (int)letter.getTag() == 1;
                    if(isRevealed) {
                        tiles.add(letter.getId());

                    }
                }
            }
        }
        // Called after each hint and each revealed answer letter, so a restart resumes with the
        // same tiles.
        playerProgress.saveLevelStates(tiles, MainActivity.selectedLevel - 1, bonusProgress);
        playerProgress.savePossibleWords(bonusWords);

    }

    /**
     * Draws bonusProgress on the circle, saves it with the current level, and at progressGoal
     * grants a hint and starts the count over.
     */
    private void updateBonusProgress()
    {
        ImageView imProgress = (ImageView) findViewById(R.id.imProgress);
        ClipDrawable pbDrawable = (ClipDrawable)imProgress.getDrawable();
        // Each word is 10000 / 20 = 500 levels: 7 words fill 3500, 20 fill 10000.
        pbDrawable.setLevel(bonusProgress * (10000 / progressGoal));
        // Saved before the goal check, so at the goal the stored bonusCount is 20 until the next
        // call.
        playerProgress.bonusCount = bonusProgress;
        playerProgress.currentPuzzle = MainActivity.selectedLevel - 1;
        playerProgress.savePreferences();
        // 1 to 19 play the progress sound; exactly 20 plays the bonus sound; 0 plays nothing.
        if(bonusProgress < progressGoal && bonusProgress > 0){
            if(MainGame.this.playerProgress.musicEnabled)
                feedback.playSound(SoundPlayer.bonusProgressSound);

        }else if (bonusProgress == progressGoal) {
            if(MainGame.this.playerProgress.musicEnabled)
                feedback.playSound(SoundPlayer.bonusSound);

            // The earned hint is saved at once.
            playerProgress.hints += 1;
            playerProgress.savePreferences();

            // Reset after the drawable was filled, so the full circle shows until it fades out.
            bonusProgress = 0;
            // After 500 ms the full circle fades out and the hint counter shakes with the new
            // count.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    new android.os.Handler().post(
                            new Runnable() {
                                public void run() {
                                    MainGame.this.runOnUiThread(
                                            new Runnable() {
                                                public void run() {
                                                    final ImageView image = (ImageView)findViewById(R.id.imProgress);
                                                    ViewFader fader = new ViewFader(MainGame.this);
                                                    fader.fadeOut(image, 250);
                                                    animateHintCount();
                                                }
                                            }
                                    );

                                }
                            }
                    );


                }
            }, 500);



        }
    }

    /**
     * Records the hit button's center and tag in slot index, appends its letter to enteredWord,
     * colors the button orange and adds the center to the drawn path. The nonzero tag in the slot
     * makes isLetterUsed skip this button until resetLetters clears the slots.
     */
    private void selectLetter(int index, TouchPoint touchPoint, Button button )
    {
        if(playerProgress.vibrateEnabled)
            vibrate();

        // Copies the fields instead of storing touchPoint, which hitTestLetters reuses.
        blockSlots.get(index).position.x = touchPoint.position.x;
        blockSlots.get(index).position.y = touchPoint.position.y;
        blockSlots.get(index).tileIndex = touchPoint.tileIndex;
        // Letters join in the order they are reached, not button order.
        enteredWord += button.getText();
        final TextView txEntered = (TextView)findViewById(R.id.txEntered);
        txEntered.setText(enteredWord);
        button.setBackground(getResources().getDrawable(R.drawable.block_orange));


        // The slot's own position object goes to the path.
        boardView.addPoint(blockSlots.get(index).position);

        boardView.invalidate();
    }

    /**
     * Asks before leaving; yes dismisses the dialog and goes back through onBackPressed, no only
     * dismisses. Both buttons hide the system UI again.
     */
    private void confirmQuit() {
        if(MainGame.this.playerProgress.musicEnabled)
            feedback.playSound(SoundPlayer.clickSound);

        final Dialog dialog = new Dialog(this);

        gameTypeface = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_yes_no);

        LinearLayout llOk = (LinearLayout)dialog.findViewById(R.id.llOkDialog);
        // Hides the single-button row, leaving the yes and no buttons.
        llOk.setVisibility(View.GONE);
        Button btNo = (Button)dialog.findViewById(R.id.btDialogNo);

        btNo.setTypeface(gameTypeface);

        btNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ViewFader(context).hideSystemUi();

                    dialog.dismiss();

            }});
        btNo.setText(textStore.getText(playerProgress.defaultLanguage, "no"));

        Button btYes = (Button)dialog.findViewById(R.id.btDialogYes);
        btYes.setText(textStore.getText(playerProgress.defaultLanguage, "yes"));
        btYes.setTypeface(gameTypeface);

        btYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new ViewFader(context).hideSystemUi();


                    dialog.dismiss();
                onBackPressed();

            }});

        TextView txQuestion = (TextView)dialog.findViewById(R.id.txDialogQuestion);
        txQuestion.setTypeface(gameTypeface);
        txQuestion.setText(textStore.getText(playerProgress.defaultLanguage, "q_end_game"));

        TextView txCaption = (TextView)dialog.findViewById(R.id.txDialogCaption);
        txCaption.setTypeface(gameTypeface);
        txCaption.setText(textStore.getText(playerProgress.defaultLanguage, "question"));


        dialog.show();
    }

    /**
     * Shown when a hint is tapped with none left; the text depends on whether a rewarded ad is
     * ready.
     */
    private void showNoMoreHints(){

        ResultDialog resultDialog = new ResultDialog();
        String title;
        if(rewardedAd != null)
            title = textStore.getText(playerProgress.defaultLanguage, "no_more_hints");
        else
            title = textStore.getText(playerProgress.defaultLanguage, "no_more_hints_no_ads");
        resultDialog.showDialog(this, title, textStore.getText(playerProgress.defaultLanguage, "info"), 1);
    }

    /**
     * Lists the bonus words found so far.
     */
    private void showInfo()
    {
        WordsEnteredDialog wordsDialog = new WordsEnteredDialog();
        wordsDialog.showWordsEntered(this, bonusWords, textStore.getText(playerProgress.defaultLanguage, "info"));
    }

    /**
     * After 1500 ms, a fresh level gets animCount / 3 free random hints and a resumed level
     * replays its saved tiles. Either way onDone runs 1000 ms after the last step, clears gameInit
     * and restarts the combo timer if a combo carried over. Example: 12 tiles give 4 hints at
     * 1500, 1600, 1700 and 1800 ms, and gameInit clears at 2800 ms.
     */
    private void scheduleReveal(int animCount){
        final Handler handler = new Handler();
        if(preSolvedTiles.size() == 0) {
            // These hints call revealHint directly, so they cost nothing from
            // playerProgress.hints.
            final int hintCount = animCount / 3;
            new Handler().postDelayed(
                    new HintRevealTask(
                            this, hintCount, handler, new Runnable() {
                        @Override
                        public void run() {

                            gameInit = false;
                            if(comboMode)
                                startComboTimer();
                        }
                    }),
                    1500
            );
        }
        else
        {
            // One step per saved tile; each step looks its tile up by position in preSolvedTiles.
            new Handler().postDelayed(
                    new TileRevealTask(
                            this, preSolvedTiles.size(), handler, new Runnable() {
                        @Override
                        public void run() {
                            gameInit = false;
                            if(comboMode)
                                startComboTimer();
                        }
                    }),
                    1500
            );
        }
    }

    // Reveal one random hidden letter
    final void revealHint(){

        // Refreshes and shakes the hint counter on every call, including the free opening hints.
        animateHintCount();
        // Collects the ids of all tiles still tagged 0.
        ArrayList<Integer> hiddenLetters = new ArrayList<>();
        for(int wordIndex = 0; wordIndex < pyramidWords.size(); wordIndex++){
            for(int letterIndex = 0; letterIndex < pyramidWords.get(wordIndex).length(); letterIndex ++){
                final TextView letter = (TextView)findViewById(wordIndex + 1000 + letterIndex * 100);
                if(letter != null){
                    boolean isHidden = (int)letter.getTag() == 0;
                    if(isHidden)
                        hiddenLetters.add(letter.getId());
                }
            }
        }
        // With every tile shown, nothing is revealed and no sound plays.
        if(hiddenLetters.size() > 0){

            if(MainGame.this.playerProgress.musicEnabled)
                feedback.playSound(SoundPlayer.hintSound);
            // Pick one random letter
            int random = new Random().nextInt(hiddenLetters.size());
            // Same id decoding as revealTile: 1302 gives row 2, letter 3.
            int wordIndex = hiddenLetters.get(random) % 100;
            int offset = hiddenLetters.get(random) - 1000;
            int letterIndex = (offset - (offset % 100)) / 100;
            final TextView currentLetter = ((TextView)findViewById(hiddenLetters.get(random)));
            if(currentLetter != null){

                // Tagged before saving, so the saved list includes this tile.
                currentLetter.setTag(1);
                saveRevealedTiles();

                // Animation
                // Background
                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation outAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

                            public void run() {
                                currentLetter.startAnimation(outAnimation);
                            }
                        }, 50);


                // Same timing as revealTile: zoom-out at 50 ms, letter at 100 ms.
                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

                            public void run() {
                                currentLetter.setText(Character.toString(pyramidWords.get(wordIndex).charAt(letterIndex)));
                                currentLetter.setBackground(getResources().getDrawable(R.drawable.block_green));
                                currentLetter.startAnimation(inAnimation);

                                // Same row check as revealTile: a hint that completes a row of
                                // three or more letters submits it as found.
                                String word = enteredWord;
                                enteredWord = "";

                                for(int k = 0; k < pyramidWords.get(wordIndex).length(); k++){
                                    final TextView currentLetter = (TextView) findViewById(wordIndex + 1000 + k * 100);
                                    if(currentLetter != null)
                                        enteredWord += currentLetter.getText().toString();

                                }
                                if(enteredWord.length() > 2 && pyramidWords.get(wordIndex).length() == enteredWord.length()) {
                                    checkEnteredWord();
                                }
                                enteredWord = word;
                            }
                        }, 100);


            }
        }
    }

    /**
     * Shows a status message in place of the entry, then after 1000 ms clears the entry and the
     * selection, unless a new drag is under way by then.
     */
    private void setEnteredWord(String enteredWord)
    {
        // The parameter hides the field; both hold the message after this line.
        this.enteredWord = enteredWord;
        final TextView txEntered = (TextView)findViewById(R.id.txEntered);
        txEntered.setText(enteredWord);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A drag started within the second owns enteredWord; ACTION_DOWN has already
                // cleared the message and slots.
                if(isDraging)
                    return;
                MainGame.this.enteredWord = "";
                resetLetters();
            }
        }, 1000);
    }

    /**
     * Counts a found answer toward the streak, ignoring rows completed during the opening reveal.
     * Trace: finds one and two raise comboWords; the third sets comboMode and starts the combo,
     * with no hint for it; each later find while comboMode stays on earns a hint and shows the
     * combo_hint message.
     */
    private void advanceCombo(){

        if(!this.gameInit){
            this.comboWords++;
            if(this.comboMode){
                playerProgress.hints ++;
                playerProgress.savePreferences();
                animateHintCount();
                // checkEnteredWord has already reset the entry, so this message is not
                // overwritten.
                enteredWord = getString(R.string.combo_hint);
                setEnteredWord(enteredWord);
            }
            // Tested after the hint branch, so the find that starts a combo earns no hint.
            if(!this.comboMode && this.comboWords >= levelOfCombo){
                this.comboMode = true;
                animateComboIcon();
            }

        }
    }

    /**
     * Reveals every tile of a found answer: the zoom-out starts at i * 50 ms and the letter shows
     * at i * 100 ms. Example for 4 letters: out at 0, 50, 100, 150 ms and letters at 0, 100, 200,
     * 300 ms.
     */
    private void revealWordTiles(int wordIndex)
    {
        int animDelay = 50;
        for(int i = 0; i < pyramidWords.get(wordIndex).length(); i++) {
            // i * 100 serves both as the id's column part and as the letter's delay in ms.
            int index = i * 100;
            final TextView currentLetter = (TextView) findViewById(wordIndex + 1000 + index);
            if(currentLetter != null)
            {

                // Animation
                // Background
                int finalI = i;
                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation outAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);

                            public void run() {
                                currentLetter.startAnimation(outAnimation);
                            }
                        }, finalI * animDelay);


                new android.os.Handler().postDelayed(
                        new Runnable() {

                            Animation inAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

                            public void run() {
                                currentLetter.setText(Character.toString(pyramidWords.get(wordIndex).charAt(finalI)));
                                currentLetter.setBackground(getResources().getDrawable(R.drawable.block_green));
                                // The tile counts as revealed only when its letter shows, and each
                                // letter saves the state again.
                                currentLetter.setTag(1);
                                currentLetter.startAnimation(inAnimation);
                                saveRevealedTiles();

                            }
                        }, index);

            }

        }
    }

    /**
     * Asks whether to watch an ad for hints; the answer 1 with a loaded ad shows it, and the
     * reward adds 5 hints, hides the button and loads the next ad.
     */
    private  void offerRewardedVideoHint(){

        if(MainGame.this.playerProgress.musicEnabled)
            feedback.playSound(SoundPlayer.clickSound);

        ResultDialog resultDialog = new ResultDialog();
        resultDialog.setCallback(new ResultCallback() {
            @Override
            public void onResult(String result) {
                // Any other answer, or no loaded ad, closes without effect.
                if (result.equals("1")){
                    // Play ad
                    if(rewardedAd != null){
                        rewardedAd.show(MainGame.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(logTag, "The user earned the reward.");
                                int rewardAmount = 5;
                                playerProgress.hints += rewardAmount;
                                playerProgress.savePreferences();
                                animateHintCount();

                                ImageButton btVideo = (ImageButton)findViewById(R.id.btVideo);
                                btVideo.setVisibility(View.GONE);

                                // The next rewarded ad is requested only after a reward is earned.
                                loadRewardedAd();
                            }
                        });
                    }
                }
            }
        });
        resultDialog.showDialog(this, textStore.getText(playerProgress.defaultLanguage, "free_hint"), textStore.getText(playerProgress.defaultLanguage, "info"), 2);
    }

    private void shuffleLetters()
    {
        // The sound plays only once pyramidWords holds rows, so nextLevel's shuffle before the
        // rows exist is silent.
        if(this.playerProgress.musicEnabled && pyramidWords.size() > 0)
            feedback.playSound(SoundPlayer.changeSound);

        // Clears any entry in progress, since the letters under the slots are about to move.
        enteredWord = "";
        resetLetters();


        // Shuffle letters
        Collections.shuffle(letterPool);

        Button letter1 = (Button)findViewById(R.id.btL1);
        // Only the first six letters of the pool are shown, one per button.
        letter1.setText(letterPool.get(0).toString());
        Button letter2 = (Button)findViewById(R.id.btL2);
        letter2.setText(letterPool.get(1).toString());
        Button letter3 = (Button)findViewById(R.id.btL3);
        letter3.setText(letterPool.get(2).toString());
        Button letter4 = (Button)findViewById(R.id.btL4);
        letter4.setText(letterPool.get(3).toString());
        Button letter5 = (Button)findViewById(R.id.btL5);
        letter5.setText(letterPool.get(4).toString());
        Button letter6 = (Button)findViewById(R.id.btL6);
        letter6.setText(letterPool.get(5).toString());


    }

    /**
     * Restarts the music service with the song index; this class uses 1 outside combo and 3 during
     * combo.
     */
    private void startMusic(int index)
    {
        Intent intent = new Intent(this, BackgroundMusic.class);
        intent.putExtra("songindex", index);
        startService(intent);
    }
    private void stopMusic()
    {
        Intent intent = new Intent(this, BackgroundMusic.class);
        stopService(intent);
    }

    /**
     * Reloads the count from playerProgress.hints and shakes the hint button and count with one
     * shared animation.
     */
    private void animateHintCount()
    {
        final Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        final Button hint = (Button)findViewById(R.id.btHint);
        hint.startAnimation(shakeAnim);
        final TextView txHintCount = (TextView)findViewById(R.id.txHints);
        txHintCount.setText(Integer.toString(playerProgress.hints));
        txHintCount.startAnimation(shakeAnim);
    }

    /**
     * True when a slot holds this button's tag; a null tag counts as unused, and free slots hold
     * 0, which no button tag equals.
     */
    private boolean isLetterUsed(Object tag)
    {
        if(tag == null)
            return false;
        boolean used = false;
        for(int i = 0; i < blockSlots.size(); i++){
            if((int)tag == blockSlots.get(i).tileIndex) {
                used = true;
                break;
            }
        }
        return used;
    }

    /**
     * Sorts enteredWord into four cases: a new answer reveals its row, advances the streak and may
     * end the level; an answer found before ends the combo with a message; a non-answer listed in
     * MainActivity.possibilities is a bonus word, counted once; anything else ends the combo with
     * a not-found message.
     */
    private void checkEnteredWord()
    {
        int wordIndex = -1;

        // The first row with this answer wins.
        for(int i = 0; i < pyramidWords.size(); i++){
            if(pyramidWords.get(i).equals(enteredWord)) {
                wordIndex = i;
                break;
            }
        }

        // Is word found ?
        boolean exist = false;

        // exist here means the answer is already in foundWords.
        if(wordIndex != -1){
            for(int i = 0; i < foundWords.size(); i++){
                if(foundWords.get(i).equals(enteredWord)){
                    exist = true;
                    break;
                }
            }

            // Word not yet found
            if(!exist){
                foundWords.add(pyramidWords.get(wordIndex));
                revealWordTiles(wordIndex);


            }

        }
        // In this branch exist is reused to mean the word is already a bonus word.
        if(wordIndex == -1){
            exist = false;
            boolean isBonus = false;
            // Linear search; a repeated bonus word stops at its first match.
            for(int i = 0; i < MainActivity.possibilities.size(); i++){
                if(MainActivity.possibilities.get(i).equals(enteredWord)){
                    isBonus = true;
                    for(int j = 0; j < bonusWords.size(); j++) {
                        if (bonusWords.get(j).equals(enteredWord)) {
                            exist = true;
                            break;
                        }
                    }
                    break;
                }
            }
            // A new bonus word is saved at once.
            if(isBonus && !exist) {
                bonusWords.add(enteredWord);
                playerProgress.savePossibleWords(bonusWords);
            }
            // The not-exists sound plays only for non-bonus words, so a repeated bonus word plays
            // nothing.
            if(this.playerProgress.musicEnabled && !isBonus)feedback.playSound(SoundPlayer.notExistsSound);
            if(isBonus && !exist) {
                bonusProgress++;
                updateBonusProgress();
            }
            // Any non-answer breaks the streak. Example: two finds and then a miss put comboWords
            // back to 0.
            if(comboMode)
                endCombo();
            else
                comboWords = 0;
            // A repeated bonus word gives bonus_word_exists, a new one bonus_word, anything else
            // word_not_exists_on_board.
            enteredWord = getString(exist?R.string.bonus_word_exists:isBonus?R.string.bonus_word:R.string.word_not_exists_on_board);
            setEnteredWord(enteredWord);

        }else if(!exist){
            // Silent during the opening reveal, so rows completed by free hints or replayed tiles
            // make no ok sound.
            if(this.playerProgress.musicEnabled && !gameInit)feedback.playSound(SoundPlayer.okSound);
            // Reset before advanceCombo, so a combo hint message shown there is not overwritten.
            enteredWord = "";
            resetLetters();
            advanceCombo();

            // All answers found: the level is solved.
            if(foundWords.size() == pyramidWords.size()){

                // Solved the puzzle, hide the tiles
                fadeOutTiles();

                // Upload statistics
                setStatistics(MainActivity.selectedLevel);

                // The ad's shown or failed-to-show callback calls nextLevel, so the level advances
                // only once the ad has been displayed or could not be.
                if(interstitialCounter > interstitialInterval){
                    // The counter rises only while an ad is loaded: values 0, 1 and 2 pass, and at
                    // 3 an ad is shown and it starts over.
                    interstitialCounter = 0;
                    // The 2500 ms wait lets the tile fade-out, which starts after 500 ms, play
                    // before the ad covers it.
                    if(interstitialAd != null){
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        interstitialAd.show(MainGame.this);
                                    }
                                },
                                2500
                        );
                    }else{
                        // Past the interval with no ad loaded, the counter is still reset and the
                        // level advances by timer.
                        new Handler().postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        nextLevel();
                                    }
                                },
                                2500
                        );
                    }
                }else{
                    // Without a loaded ad solved levels do not count toward the next interstitial.
                    if(interstitialAd != null)
                        interstitialCounter++;
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    nextLevel();
                                }
                            },
                            2500
                    );
                }
            }
        }else{
            // A repeat of a found answer ends the streak like a miss.
            if(this.playerProgress.musicEnabled)feedback.playSound(SoundPlayer.existsSound);
            comboWords = 0;
            if(comboMode)
                endCombo();
            enteredWord = getString(R.string.word_is_exists_on_board);
            setEnteredWord(enteredWord);
        }
    }

    /**
     * Clears preSolvedTiles so pending resume reveals do nothing, then after 500 ms fades out all
     * tiles 50 ms apart.
     */
    private void fadeOutTiles(){


        // Clearing also makes later levels start with an empty bonus list in nextLevel.
        preSolvedTiles.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView letter ;
                int a = 0;
                for(int i = 0; i < pyramidWords.size(); i++){
                    for(int j = 0; j < pyramidWords.get(i).length() ; j ++){
                        letter = (TextView)findViewById(i + 1000 + j * 100);
                        if(letter == null)
                            break;
                        // Starts at 1, so tile n begins fading out at n * 50 ms after the 500 ms
                        // wait.
                        final int index = ++a;
                        final TextView tile = letter;

                        new android.os.Handler().post(
                                new Runnable() {
                                    public void run() {
                                        final int delay = index * 50;
                                        MainGame.this.runOnUiThread(
                                                new Runnable() {
                                                    public void run() {
                                                        ViewFader fader = new ViewFader(MainGame.this);
                                                        fader.fadeOut(tile, delay);
                                                    }
                                                }
                                        );

                                    }
                                }
                        );

                    }
                }
            }
        }, 500);
    }

    /**
     * Frees all six slots, clears the drawn path, sets every button back to light and shows
     * enteredWord in the entry label. Every caller here clears enteredWord first, so the label
     * goes blank.
     */
    private void resetLetters()
    {
        // Six fresh slots are needed, since selectLetter reads slots 0 to 5 by index.
        blockSlots.clear();
        for(int i = 0; i < 6; i++)
        {
            TouchPoint point = new TouchPoint();
            point.position.x = 0;
            point.position.y = 0;
            point.tileIndex = 0;
            blockSlots.add(point);
        }

        // Clears the points so the next drag draws a new path.
        boardView.clearPoints();
        boardView.invalidate();

        Button button = (Button)findViewById(R.id.btL1);
        button.setBackgroundResource(R.drawable.block_light);

        button = (Button)findViewById(R.id.btL2);
        button.setBackgroundResource(R.drawable.block_light);

        button = (Button)findViewById(R.id.btL3);
        button.setBackgroundResource(R.drawable.block_light);

        button = (Button)findViewById(R.id.btL4);
        button.setBackgroundResource(R.drawable.block_light);

        button = (Button)findViewById(R.id.btL5);
        button.setBackgroundResource(R.drawable.block_light);

        button = (Button)findViewById(R.id.btL6);
        button.setBackgroundResource(R.drawable.block_light);

        final TextView txEntered = (TextView)findViewById(R.id.txEntered);
        txEntered.setText(enteredWord);

    }

    /**
     * Turning combo on fades the normal icon out, switches to song 3, then hides the icon, refills
     * millisRemaining to comboTime and starts the timer. Turning it off fades the normal icon back
     * in and switches to song 1. Music changes only when musicEnabled is set.
     */
    private void animateComboIcon()
    {


        ImageView comboIcon = (ImageView)findViewById(R.id.ivCombo);
        ImageView normalIcon = (ImageView)findViewById(R.id.ivNormal);

        Animation animation;
        if(comboMode)
            animation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        else
            animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        if(comboMode)
        {
            normalIcon.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(playerProgress.musicEnabled) {
                        stopMusic();
                        startMusic(3);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    normalIcon.setVisibility(View.GONE);
                    // The full time makes startComboTimer run showComboProgress, since the combo
                    // has just begun.
                    millisRemaining = comboTime;

                    startComboTimer();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
        else
        {

            normalIcon.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Shown at the start so the icon fades in from invisible.
                    normalIcon.setVisibility(View.VISIBLE);
                    if(playerProgress.musicEnabled) {
                        stopMusic();
                        startMusic(1);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }


    /*******************
     Overriding functions
     *******************/

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        switch (id){

            case R.id.btHint:
                // Hint
                if(playerProgress.hints > 0){
                    // The hint is spent and saved before the reveal.
                    playerProgress.hints --;
                    playerProgress.savePreferences();
                    revealHint();
                }
                else{
                    showNoMoreHints();
                }
                break;

            case R.id.btVideo:
                // Reward button click
                offerRewardedVideoHint();
                break;

            case R.id.btBack:
                confirmQuit();
                break;

            case R.id.btShuffle:
                // Shuffle
                shuffleLetters();
                break;

            case R.id.ivBook:
                showInfo();
                break;

            // Retry level



            case R.id.btRetry:
                // Starts again from the current selectedLevel and its saved state.
                startGame();
                break;

        }
    }

    /**
     * Order matters: context, preferences, strings, typeface and the Volley queue must exist
     * before setupViews and startGame, and startGame's first nextLevel needs mFirebaseAnalytics
     * and queue.
     */
    @Override
    protected void onCreate(Bundle bundle){

        super.onCreate(bundle);
        setContentView(R.layout.activity_main_game);


        // Kept for dialogs, the drawing layer and animations created later.
        context = this;

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);

        feedback = new SoundPlayer(this);
        playerProgress = new PuzzlePreferences(this);
        textStore = new LocalizedStrings();


        gameTypeface = Typeface.createFromAsset(getAssets(), "fonts/RussoOne-Regular.ttf");

        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeightDp = dm.heightPixels / dm.density;
        screenWidthDp = dm.widthPixels / dm.density;

        measureScreen();
        // Must exist before startGame, whose nextLevel fetches statistics.
        queue = Volley.newRequestQueue(this);


        setupViews();
        // Also requests the rewarded ad, whose button setupViews has just hidden.
        loadInterstitialAd();



        startGame();

    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();
        // Stops the ticks, which otherwise go on touching the combo bar after the screen is gone.
        if(comboTimer != null)
            comboTimer.cancel();

    }

    /**
     * Music stops whenever the screen leaves the foreground; onStart restarts it.
     */
    @Override
    protected void onPause(){

        // Stop music if enabled in settings...
        if(playerProgress.musicEnabled)
            stopMusic();


        super.onPause();
    }

    @Override
    protected  void onResume(){
        super.onResume();

        // Hides the system UI again each time the screen returns.
        new ViewFader(this).hideSystemUi();

    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Start music if enabled in settings...
        if(playerProgress.musicEnabled) {

            // Resumes the song that fits the current mode: 1 outside combo, 3 during combo.
            int song = !comboMode ? 1 : 3;
            startMusic(song);
        }
    }

    /**
     * Handles touches on rlBlocks: ACTION_DOWN starts a drag and clears the entry; ACTION_DOWN and
     * ACTION_MOVE hit-test the letters; ACTION_UP submits the word. Returning true keeps the move
     * and up events of the gesture coming here.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        final int action = motionEvent.getAction();
        int eventCode = action & MotionEvent.ACTION_MASK;
        // Raw screen coordinates are used only for deltas and drag offsets; hit testing uses getX
        // and getY.
        float touchX = motionEvent.getRawX();
        float touchY = motionEvent.getRawY();
        float strokeX = motionEvent.getX();
        float strokeY = motionEvent.getY();

        switch(eventCode & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
                isDraging = true;
                // A new drag starts a new entry, even while a message from the last one shows.
                enteredWord = "";
                resetLetters();
                // falls through

            case MotionEvent.ACTION_MOVE :

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();

                this.dragOffsetX = touchX - layoutParams.leftMargin;
                this.dragOffsetY = touchY - layoutParams.topMargin;

                // The stroke point is in rlBlocks coordinates, the space hitTestLetters builds its
                // rectangles in.
                this.hitTestLetters(touchX - lastTouchX, touchY - lastTouchY ,strokeX, strokeY);

                break;

            case MotionEvent.ACTION_UP:

                // A single letter is dropped: touching one button and lifting clears it without a
                // check.
                if(enteredWord.length() > 1)
                    checkEnteredWord();
                else
                {
                    enteredWord = "";
                    resetLetters();
                }

                // Cleared after the check, so setEnteredWord's delayed reset can clear a message
                // shown for this word.
                isDraging = false;

                break;

        }

        // Stored on every event, including ACTION_UP, so the next gesture's first delta starts
        // from the last release point.
        lastTouchX = touchX;
        lastTouchY = touchY;
        return true;
    }

}
