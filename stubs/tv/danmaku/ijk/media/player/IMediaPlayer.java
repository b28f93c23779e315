// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): written for this app's calls.
package tv.danmaku.ijk.media.player;

/** A media player: info codes and the listeners a player reports to. */
public interface IMediaPlayer {

    /** Info code: the first video frame has been shown. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
