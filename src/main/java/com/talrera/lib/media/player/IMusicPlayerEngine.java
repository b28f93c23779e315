package com.talrera.lib.media.player;

import android.net.Uri;

/**
 * 音乐播放器。时长以秒计，当前位置以毫秒计。
 */
public interface IMusicPlayerEngine {

    void play(String path);

    void play(Uri uri);

    void play(int resId);

    void seekTo(int pro);

    void resume();

    boolean isPlaying();

    void stop();

    void pause();

    int getMusicDuration();

    int getCurrentPosition();

    String getMusicPath();

    void setLooping(boolean looping);

    boolean isLooping();
}
