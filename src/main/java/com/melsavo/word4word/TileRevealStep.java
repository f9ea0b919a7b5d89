package com.melsavo.word4word;

/**
 * Replays one saved tile, looked up by its position in game.preSolvedTiles.
 */
class TileRevealStep implements Runnable{

    final TileRevealTask task;
    final int index;

    TileRevealStep(TileRevealTask _task, int _index){
        task = _task;
        index = _index;
    }

    @Override
    public void run() {

        // The last step also schedules the task's done callback 1000 ms later.
        task.game.revealTile(task.game.preSolvedTiles.get(index));
        if(index == task.count - 1)
            task.handler.postDelayed(task.onDone, 1000); // Waiting before start game if last letter revealed

    }
}
