/*
 * Runs as a started service that plays one looping music track, chosen by the "songindex" extra of
 * the start intent. Each start disposes of the current player and builds a new one for the
 * requested resource. The new player starts only if audio focus is granted. onDestroy gives up
 * focus and releases the player, and removing the app's task stops the service.
 */
package com.melsavo.word4word;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class BackgroundMusic extends Service {
    /**
     * The one active player; null before the first track and after onDestroy.
     */
    MediaPlayer mediaPlayer = null;
    AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * All three branches end the same way, with a new player for resId; they differ only in what
     * is done to the old player. A playing player is stopped before release; an idle one is only
     * released.
     */
    public void playTrack(int resId) {

        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(this, resId);
                    AudioManager audMan = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    // If focus is refused, the new player stays created but silent until the next
                    // playTrack call.
                    if (audMan.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        mediaPlayer.setLooping(true);
                        // 1 − ln 15 / ln 100 ≈ 1 − 2.708 / 4.605 ≈ 0.41, applied to both channels.
                        float volume = (float) (1 - (Math.log(15.0) / Math.log(100.0)));
                        mediaPlayer.setVolume(volume, volume);
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    // Any failure is only logged, leaving mediaPlayer in whatever state the steps
                    // before it reached.
                    e.printStackTrace();
                }

            }
            else {
                try {
                    mediaPlayer.release();
                    this.mediaPlayer = MediaPlayer.create(this, resId);
                    AudioManager audMan = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    if (audMan.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                        mediaPlayer.setLooping(true);
                        float volume = (float) (1 - (Math.log(15.0) / Math.log(100.0)));
                        mediaPlayer.setVolume(volume, volume);
                        // MediaPlayer.create() already returns a prepared player
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            try {
                this.mediaPlayer = MediaPlayer.create(this, resId);
                AudioManager audMan = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audMan.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    mediaPlayer.setLooping(true);
                    float volume = (float) (1 - (Math.log(15.0) / Math.log(100.0)));
                    mediaPlayer.setVolume(volume, volume);
                    mediaPlayer.start();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restart after the process was killed brings no intent, and so no track to play.
        int songIndex = intent != null ? (int) intent.getExtras().get("songindex") : 0;
        int resId = 0;


        // Only indexes 1 to 3 map to tracks; any other value, including the 0 used when no intent
        // arrives, leaves resId at 0, and nothing changes.
        switch (songIndex) {

            case 1: resId = R.raw.night_in_the_desert;

                break;

            case 2: resId = R.raw.desert_overworld;

                break;

            case 3: resId = R.raw.caravan;

                break;

            default: resId = 0;

        }
        if (resId != 0) {
            playTrack(resId);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // onStartCommand can receive a null intent.
        return START_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(focusListener);
        // The finally block clears the reference even if stop() or release() throws, so no later
        // call reuses a released player.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } finally {
                // clean up player objects
                mediaPlayer = null;
            }

        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
    // Swiping the task away stops the service, which runs onDestroy and releases the player.
    stopSelf();
    }
}
