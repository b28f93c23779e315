package com.talrera.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.talrera.util.LogUtils;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays a room's camera stream on a surface through ijkplayer. setVideoURI opens the stream, start
 * plays it as soon as it is prepared, stopPlayback releases the player.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /** The stream shown or being opened; null when none. */
    public Uri mUri;
    private String topStream;
    private IjkMediaPlayer player;
    private IMediaPlayer.OnInfoListener infoListener;
    private SurfaceHolder surfaceHolder;
    private boolean prepared;
    private boolean startWhenPrepared;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        open();
    }

    /** The room's second (top) camera, kept so a reload can reopen it. */
    public void setTopStream(String url) {
        topStream = url;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
        if (player != null) {
            player.setOnInfoListener(listener);
        }
    }

    public void start() {
        if (player == null) {
            if (mUri == null && topStream != null) {
                mUri = Uri.parse(topStream);
            }
            open();
        }
        if (prepared) {
            player.start();
        } else {
            startWhenPrepared = true;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        prepared = false;
    }

    /** Opens the current stream again and plays it, after a network change for example. */
    public void reLoad() {
        stopPlayback();
        start();
    }

    private void open() {
        if (mUri == null) {
            return;
        }
        boolean wasStarting = startWhenPrepared;
        stopPlayback();
        startWhenPrepared = wasStarting;
        player = new IjkMediaPlayer();
        player.setOnInfoListener(infoListener);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (startWhenPrepared && player != null) {
                player.start();
            }
        });
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(getContext(), mUri);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            LogUtils.logError("IjkVideoView: cannot open " + mUri + ": " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
