// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): written for this app's calls.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A player that takes a data source and reports to its listeners without decoding anything.
 * Listeners are called on the main thread: prepareAsync posts onPrepared; the first start after
 * preparing posts onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0). The duration is read from the
 * metadata of local sources (file path, FileDescriptor, non-network Uri) and is 0 (unknown) for
 * network sources; onCompletion is posted only when the duration is known and looping is off.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    /** Fourcc 'RV32' (32-bit RGB overlay). */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private boolean hasSource;
    private boolean prepared;
    private boolean playing;
    private boolean renderingStarted;
    private boolean looping;
    private long duration;
    /** Position when playback last started, paused or seeked. */
    private long basePosition;
    /** uptimeMillis when playback last (re)started. */
    private long startedAt;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            playing = false;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /** Logging of the native library; there is none here. */
    public static void native_setLogLevel(int level) {
    }

    /** Options tune the native decoder; there is none, so nothing is stored. */
    public void setOption(int category, String name, long value) {
    }

    public void setDataSource(String path) throws IOException {
        long d = 0;
        if (path != null && !path.contains("://")) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                d = readDuration(r);
            } catch (RuntimeException e) {
                d = 0;
            } finally {
                release(r);
            }
        }
        setSource(path != null, d);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        long d = 0;
        String scheme = uri == null ? null : uri.getScheme();
        if (uri != null && !"http".equals(scheme) && !"https".equals(scheme)
                && !"rtmp".equals(scheme) && !"rtsp".equals(scheme)) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(context, uri);
                d = readDuration(r);
            } catch (RuntimeException e) {
                d = 0;
            } finally {
                release(r);
            }
        }
        setSource(uri != null, d);
    }

    public void setDataSource(FileDescriptor fd) throws IOException {
        long d = 0;
        if (fd != null) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(fd);
                d = readDuration(r);
            } catch (RuntimeException e) {
                d = 0;
            } finally {
                release(r);
            }
        }
        setSource(fd != null, d);
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setSurface(Surface surface) {
    }

    public void prepareAsync() {
        if (!hasSource) {
            throw new IllegalStateException("no data source");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // start() called while preparing takes effect now; a start() from the listener
                // below handles itself.
                boolean startedEarly = playing;
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                if (startedEarly && playing) {
                    onStarted();
                }
            }
        });
    }

    public void start() {
        if (playing) {
            return;
        }
        if (duration > 0 && basePosition >= duration) {
            basePosition = 0;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        if (prepared) {
            onStarted();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completion);
    }

    public void stop() {
        playing = false;
        prepared = false;
        renderingStarted = false;
        basePosition = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public void reset() {
        stop();
        hasSource = false;
        duration = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public void seekTo(long msec) {
        basePosition = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.uptimeMillis();
        if (playing && prepared) {
            scheduleCompletion();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return prepared ? duration : 0;
    }

    public long getCurrentPosition() {
        if (!playing || !prepared) {
            return basePosition;
        }
        long pos = basePosition + SystemClock.uptimeMillis() - startedAt;
        if (duration > 0) {
            pos = looping ? pos % duration : Math.min(pos, duration);
        }
        return pos;
    }

    public void setLooping(boolean looping) {
        if (playing && prepared) {
            // Restart the clock from the position computed under the old mode.
            basePosition = getCurrentPosition();
            startedAt = SystemClock.uptimeMillis();
            this.looping = looping;
            scheduleCompletion();
        } else {
            this.looping = looping;
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Kept for the caller; nothing is decoded, so no error is ever reported. */
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    private void setSource(boolean has, long d) {
        hasSource = has;
        duration = d;
        basePosition = 0;
    }

    /** Playing and prepared: report the first frame once, and schedule the end. */
    private void onStarted() {
        startedAt = SystemClock.uptimeMillis();
        if (!renderingStarted) {
            renderingStarted = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
        scheduleCompletion();
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (!looping && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    private static long readDuration(MediaMetadataRetriever r) {
        String s = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever r) {
        try {
            r.release();
        } catch (Exception e) {
            // nothing to free
        }
    }
}
