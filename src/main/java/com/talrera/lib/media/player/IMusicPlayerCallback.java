package com.talrera.lib.media.player;

/**
 * 播放状态回调，都在主线程。
 */
public interface IMusicPlayerCallback {

    void onMusicPlay();

    void onMusicStop();

    void onMusicPause();

    void onMusicError();

    /** 每秒一次，播放的秒数（倒计时模式为剩余秒数）。 */
    void onMusicProgressChanged(int progress);
}
