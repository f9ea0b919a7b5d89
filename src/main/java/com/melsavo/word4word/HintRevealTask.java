/*
 * Posts count HintRevealStep runnables i * 100 ms apart, so with count 4 the hints land at 0, 100,
 * 200 and 300 ms and the step at 300 schedules onDone.
 */
package com.melsavo.word4word;

import android.os.Handler;

class HintRevealTask implements Runnable {

    final MainGame game;
    final int count;
    final Handler handler;
    final Runnable onDone;

    HintRevealTask(MainGame _game, int _count, Handler _handler, Runnable _onDone){
        game = _game;
        count = _count;
        handler = _handler;
        onDone = _onDone;
    }

    @Override
    public void run() {

        // 100ms delay between hints
        for(int i = 0 ; i < count; i++){
            new Handler().postDelayed(new HintRevealStep(this, i), (i * 100));
        }
    }
}
