package com.talrera.lib.media.recorder;

import java.io.File;

/**
 * 录音状态回调。
 */
public interface IAudioRecordCallback {

    void onRecording();

    /** 录音结束，file 为录好的文件。 */
    void onRecordStop(File file);

    void onAudioError(AudioRecorder.ALAudioRecordErroCode audioRecordErroCode);

    void onAudioAmplitudeChanged(int amplitude);

    /** 已录的秒数。 */
    void onAudioProgressChanged(int progress);

    void onAudioMaxDurationReached();
}
