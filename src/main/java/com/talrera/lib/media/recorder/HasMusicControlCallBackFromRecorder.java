/*
 * Wraps another IAudioRecordCallback and forwards every event to it unchanged. It starts
 * MusicControlService when recording begins and stops it on stop, error or max duration, each time
 * before forwarding. Amplitude and progress are only forwarded. Neither field is null-checked.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.content.Intent;

import com.talrera.lib.utils.MusicControlService;

import java.io.File;

public class HasMusicControlCallBackFromRecorder implements IAudioRecordCallback {
    private final IAudioRecordCallback callback;
    private final Context context;

    public HasMusicControlCallBackFromRecorder(Context context, IAudioRecordCallback callback) {

        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onRecording() {
        context.startService(new Intent(context, MusicControlService.class));
        callback.onRecording();
    }

    @Override
    public void onRecordStop(File file) {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onRecordStop(file);
    }

    @Override
    public void onAudioError(AudioRecorder.ALAudioRecordErroCode audioRecordErroCode) {
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onAudioError(audioRecordErroCode);
    }

    @Override
    public void onAudioAmplitudeChanged(int amplitude) {
        callback.onAudioAmplitudeChanged(amplitude);
    }

    @Override
    public void onAudioProgressChanged(int progress) {
        callback.onAudioProgressChanged(progress);
    }

    @Override
    public void onAudioMaxDurationReached() {
        // With AudioRecorder, the max-duration path reaches onRecordStop first, so stopService is
        // requested twice.
        context.stopService(new Intent(context, MusicControlService.class));
        callback.onAudioMaxDurationReached();
    }
}
