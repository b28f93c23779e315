// Stand-in for the "blackbean" AAC recorder library: written for this app's calls.
package com.blackbean.cnmeach.newpack.util.audio.aac.recorder;

import com.talrera.lib.media.recorder.AudioRecorder;

/** Events of an AAC recording. */
public interface AacRecordCallback {

    void onRecording();

    void onRecordStop();

    void onAudioError(AudioRecorder.ALAudioRecordErroCode erroCode);

    void onAudioAmplitudeChanged(int amplitude);

    void onAudioProgressChanged(int progress);

    void onAudioMaxDurationReached();
}
