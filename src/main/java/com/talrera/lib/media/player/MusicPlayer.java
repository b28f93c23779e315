/*
 * Plays audio from a file path or a content Uri through an IjkMediaPlayer and reports its state to
 * a callback. play* releases any current player, records the source and calls build. build
 * configures a new player and prepares it asynchronously, and the prepared listener then starts
 * playback through doPlay. While playing, a Runnable on the main-thread Handler sends a
 * one-per-second counter to the callback, counting up or down from the track length. Pause, stop,
 * completion and error cancel that Runnable. doStop is the single place that releases the player
 * and clears mPlayer, and the other methods rely on that null to mean idle.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayer implements IMusicPlayerEngine {

    private MusicSourceType mType;
    private String mPath;
    private Uri mUri;
    private int resId;
    private IMusicPlayerCallback mCallback;
    private IjkMediaPlayer mPlayer;
    private Context mContext;
    private Handler mHandler;
    /**
     * Period of the progress Runnable in milliseconds.
     */
    private final int UPDATE_MUSIC_TIME_PERIOD = 1000;
    /**
     * Stays true from prepareAsync until onPrepared or doStop. While it is set, isPlaying, doPlay,
     * doPause and doResume all treat the player as not ready.
     */
    public boolean isPreparing = false;
    private boolean isLooping;

    private enum MusicSourceType {
        AL_MUSIC_TYPE_STRING_PATH,
        AL_MUSIC_TYPE_URI,
        AL_MUSIC_TYPE_RAW_SOURCE
    }

    /**
     * Seconds counter sent to onMusicProgressChanged. It is reset in doPlay and moved by one on
     * each tick.
     */
    private int current = 0;
    /**
     * When true, doPlay starts the counter at the track length and each tick subtracts one. Set it
     * before play so doPlay picks it up.
     */
    private boolean isCountDownRequest = false;

    public void setCountDownRequest(boolean isCountDownRequest) {
        this.isCountDownRequest = isCountDownRequest;
    }

    public MusicPlayer(Context context, IMusicPlayerCallback callback) {
        mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
        this.mContext = context;
        // Posting to the main looper means progress callbacks arrive on the UI thread, whatever
        // thread play was called from.
        mHandler = new Handler(Looper.getMainLooper());
        if (callback instanceof NoMusicControlCallBackFormPlayer) {
            this.mCallback = callback;
        } else {
            this.mCallback = new HasMusicControlCallBackFormPlayer(context, callback);
        }
    }

    public void setCallback(IMusicPlayerCallback callback) {
        if (callback instanceof NoMusicControlCallBackFormPlayer) {
            this.mCallback = callback;
        } else {
            this.mCallback = new HasMusicControlCallBackFormPlayer(mContext, callback);
        }
    }

    /**
     * Adopts a player created elsewhere and attaches the stored looping flag and the completion
     * and error listeners. It neither prepares nor starts that player.
     */
    public MediaPlayer build(IjkMediaPlayer player, IMusicPlayerCallback callback) {
        this.mPlayer = player;
        if (mPlayer != null) {
            try {
                mPlayer.setLooping(isLooping);
                mPlayer.setOnCompletionListener(new MusicCompletionListener());
                mPlayer.setOnErrorListener(new MusicErrorListener());
            } catch (Exception ex) {
                ex.printStackTrace();
                if (mCallback != null) {
                    mCallback.onMusicError();
                }
            }
        }
        return null;

    }

    public MediaPlayer build() {

        // A fresh player is made on every build. The previous one must already have been released
        // by doStop, which every play* method calls first.
        mPlayer = new IjkMediaPlayer();


        IjkMediaPlayer.native_setLogLevel(3);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        // With auto-start off, playback begins only through the prepared listener calling doPlay,
        // which also starts the progress Runnable and fires onMusicPlay.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);


        try {
            switch (mType) {
                case AL_MUSIC_TYPE_RAW_SOURCE:
                    break;
                case AL_MUSIC_TYPE_URI:
                    mPlayer.setDataSource(mContext, mUri);
                    break;
                case AL_MUSIC_TYPE_STRING_PATH:
                    File file = new File(mPath);
                    // The stream is closed in finally whether or not setDataSource succeeds. A
                    // missing file throws here, and the catch reports onMusicError.
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        mPlayer.setDataSource(fis.getFD());
                    } finally {
                        fis.close();
                    }
                    break;
            }
            // The flag is applied again because setLooping may have been called while no player
            // existed.
            mPlayer.setLooping(isLooping);
            mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer player) {
                    isPreparing = false;
                    doPlay();
                }
            });
            mPlayer.setOnCompletionListener(new MusicCompletionListener());
            mPlayer.setOnErrorListener(new MusicErrorListener());
            // Set before prepareAsync so that calls arriving during preparation see the player as
            // not ready.
            isPreparing = true;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onMusicError();
            }
        }


        return null;
    }


    @Override
    public void play(String path) {
        // Releasing first ensures that at most one player exists, and cancels the old progress
        // Runnable.
        doStop();
        this.mPath = path;
        mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
        build();

    }

    @Override
    public void play(Uri uri) {
        doStop();
        this.mUri = uri;
        mType = MusicSourceType.AL_MUSIC_TYPE_URI;
        build();
    }

    @Override
    public void play(int resId) {
        doStop();
        this.resId = resId;
        mType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
        build();
    }

    @Override
    public void seekTo(int pro) {
        if (mPlayer != null) {
            mPlayer.seekTo(pro);
        }

    }

    @Override
    public void resume() {
        doResume();

    }

    @Override
    public boolean isPlaying() {
        if (mPlayer == null) {
            return false;
        }
        // Reports false during preparation even though mPlayer is already set.
        if (isPreparing) {
            return false;
        }
        return mPlayer.isPlaying();
    }

    @Override
    public void stop() {
        doStop();
        if (mCallback != null) {
            // Unlike stopNoCallback, this notifies the callback, which also stops the music
            // control service unless the callback is a NoMusicControlCallBackFormPlayer.
            mCallback.onMusicStop();
        }
    }

    public void stopNoCallback() {
        doStop();
    }

    @Override
    public void pause() {
        doPause();

    }

    @Override
    public int getMusicDuration() {
        if (mPlayer != null) {
            // Converts to whole seconds by truncating integer division, so 4500 ms gives 4. With
            // no player it returns 0.
            return Math.round(mPlayer.getDuration() / 1000);
        } else {
            return 0;
        }
    }

    @Override
    public int getCurrentPosition() {
        if (mPlayer != null) {
            // Returned in the player's own units without the division by 1000 that
            // getMusicDuration applies.
            return Math.round(mPlayer.getCurrentPosition());
        } else {
            return 0;
        }
    }

    public void setmType(MusicSourceType mType) {
        this.mType = mType;
    }

    @Override
    public String getMusicPath() {
        switch (mType) {
            case AL_MUSIC_TYPE_URI:
                // Gives only the path part of the Uri, so for a content Uri this is not a
                // filesystem path.
                return mUri.getPath();
            case AL_MUSIC_TYPE_STRING_PATH:
                return mPath;
            case AL_MUSIC_TYPE_RAW_SOURCE:
                return null;
        }
        return null;
    }


    public class MusicCompletionListener implements IMediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(IMediaPlayer mp) {
            // With looping on, completion is left alone so the player repeats, and the progress
            // counter keeps running.
            if (isLooping == false) {
                doStop();
                if (mCallback != null) {
                    mCallback.onMusicStop();
                }
            }
        }
    }

    public class MusicErrorListener implements IMediaPlayer.OnErrorListener {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // The player is released before the callback runs, so isPlaying already returns false
            // inside onMusicError.
            doStop();
            if (mCallback != null) {
                mCallback.onMusicError();
            }
            return false;
        }

    }

    @Override
    public void setLooping(boolean looping) {
        // Stored so that build can apply it to the next player when none exists yet.
        isLooping = looping;
        if (mPlayer != null) {
            mPlayer.setLooping(isLooping);
        }
    }

    @Override
    public boolean isLooping() {
        if (mPlayer != null) {
            // Reads the live player. With no player it returns false even after setLooping(true).
            return mPlayer.isLooping();
        }
        return false;
    }


    private void doStop() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (IllegalStateException ex) {
                // player not in a stoppable state; it is released below anyway
            } finally {
                mHandler.removeCallbacks(mUpdateTimeTask);
                mPlayer.reset();
                mPlayer.release();
                mPlayer = null;
                // Cleared here so a stale preparation cannot block doPlay on the next player.
                isPreparing = false;
            }
        }
    }

    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mCallback != null && mPlayer != null) {
                // The value is sent before it is changed. For a 4500 ms track counting down, the
                // callback receives 4, 3, 2 and so on. Counting up it receives 1, 2, 3.
                mCallback.onMusicProgressChanged(current);
                if (isCountDownRequest) {
                    current--;
                } else {
                    current++;
                }
            }
            // 每隔1000毫秒更新一次
            mHandler.postDelayed(this, UPDATE_MUSIC_TIME_PERIOD);
        }
    };

    private void doPlay() {
        // Guards against restarting and resetting the counter if the prepared listener fires while
        // playback is already running.
        if (isPlaying()) return;
        if (mPlayer == null || isPreparing) {
            return;
        }
        mPlayer.start();
        if (mCallback != null) {
            mCallback.onMusicPlay();

        }

        current = 1;
        if (isCountDownRequest) {
            // Relies on the player being prepared, so getMusicDuration returns the real length in
            // seconds.
            current = getMusicDuration();
        }
        // Removing before posting keeps a single Runnable chain, and the first tick runs
        // immediately.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.post(mUpdateTimeTask);
    }

    private void doPause() {
        if (mPlayer == null || isPreparing) {
            return;
        }
        // Only a playing player is paused and reported. Pausing when already paused does nothing
        // and fires no callback.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            // current is left as it is, so a later resume continues the count from the paused
            // value.
            mHandler.removeCallbacks(mUpdateTimeTask);
            if (mCallback != null) {
                mCallback.onMusicPause();

            }
        }
    }

    private void doResume() {
        if (mPlayer == null || isPreparing) {
            return;
        }
        if (mPlayer != null && !isPreparing) {
            // Start is called without checking isPlaying, so resuming a running player fires
            // onMusicPlay again and restarts the Runnable chain.
            mPlayer.start();
            if (mCallback != null) {
                mCallback.onMusicPlay();
            }
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.post(mUpdateTimeTask);

        }
    }

}
