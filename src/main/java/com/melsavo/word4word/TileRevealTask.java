package com.melsavo.word4word;

import android.os.Handler;

/**
 * Posts one step per saved tile, 100 ms apart. count equals preSolvedTiles.size() when the task is
 * scheduled.
 */
class TileRevealTask implements Runnable {

    final MainGame game;
    final int count;
    final Handler handler;
    final Runnable onDone;

    TileRevealTask(MainGame _game, int _count, Handler _handler, Runnable _onDone){
        game = _game;
        count = _count;
        handler = _handler;
        onDone = _onDone;
    }

    @Override
    public void run() {

        // 100ms delay between revealed tiles
        for(int i = 0 ; i < count; i++){
            new Handler().postDelayed(new TileRevealStep(this, i), (i * 100));
        }
    }
}
