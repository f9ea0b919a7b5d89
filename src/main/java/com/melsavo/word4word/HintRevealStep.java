/*
 * Each run reveals one hint on the task's game. The step whose index is count - 1 also posts
 * task.onDone 1000 ms later.
 */
package com.melsavo.word4word;

class HintRevealStep implements Runnable {

    final HintRevealTask task;
    final int index;
    HintRevealStep(HintRevealTask _task, int _index){
        task = _task;
        index = _index;
    }

    @Override
    public void run() {

        task.game.revealHint();
        if(index == task.count - 1)
            task.handler.postDelayed(task.onDone, 1000); // Waiting before start game if last letter revealed
    }
}
