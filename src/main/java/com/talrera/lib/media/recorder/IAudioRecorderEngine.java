package com.talrera.lib.media.recorder;

/**
 * 录音器。最长时长以毫秒计，-1 为不限。
 */
public interface IAudioRecorderEngine {

    void start();

    void stop();

    void setMaxDuration(int duration);

    int getMaxDuration();

    String getFilePath();

    boolean isRecording();

    void release();
}
