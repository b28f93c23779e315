/*
 * Wraps an AdtsMixRecoder as an IAudioRecorderEngine that records to a file named by timestamp
 * under the given directory. Each event the recorder raises is posted again to the main looper, so
 * the caller's callback runs on the main thread. Unless the callback is a
 * NoMusicControlCallBackFromRecorder, it is first wrapped in a HasMusicControlCallBackFromRecorder
 * built with TalreraHttp.application. After release, the other methods can no longer be used.
 */
package com.talrera.lib.media.recorder;

import android.os.Handler;
import android.os.Looper;

import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AacRecordCallback;
import com.talrera.lib.http.TalreraHttp;

import java.io.File;

public class AACAudioRecorder implements IAudioRecorderEngine {

    String mPath;

    AdtsMixRecoder aacRecorder;
    private final IAudioRecordCallback mCallback;
    private final int maxDuration;

    /**
     * Bound to the main looper, so events from the recorder's handler thread or worker thread all
     * reach the caller on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public AACAudioRecorder(String sdCardPath, int maxDuration, IAudioRecordCallback callback) {
        // The file name is the current time in milliseconds with no extension, appended to the
        // directory after a slash.
        mPath = sdCardPath + "/" + System.currentTimeMillis();
        this.maxDuration = maxDuration;
        if (callback instanceof NoMusicControlCallBackFromRecorder){
            mCallback = callback;
        } else {
            mCallback = new HasMusicControlCallBackFromRecorder(TalreraHttp.application, callback);
        }
        aacRecorder = new AdtsMixRecoder(mPath, new AacRecordCallback() {
            @Override
            public void onRecording() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onRecording();
                    }
                });

            }

            @Override
            public void onRecordStop() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Built from mPath, the same string given to the recorder as its savePath,
                        // so it names the file just written.
                        mCallback.onRecordStop(new File(mPath));
                    }
                });
            }

            @Override
            public void onAudioError(final AudioRecorder.ALAudioRecordErroCode erroCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioError(erroCode);
                    }
                });
            }

            @Override
            public void onAudioAmplitudeChanged(final int amplitude) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioAmplitudeChanged(amplitude);
                    }
                });
            }

            @Override
            public void onAudioProgressChanged(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioProgressChanged(progress);
                    }
                });
            }

            @Override
            public void onAudioMaxDurationReached() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onAudioMaxDurationReached();
                    }
                });
            }
        });
        // The recorder counts this limit in milliseconds and stops only when the elapsed whole
        // seconds times 1000 equal it exactly.
        setMaxDuration(maxDuration);
    }

    @Override
    public void start() {
        aacRecorder.startWorking();
    }

    @Override
    public void stop() {
        aacRecorder.stopWorking();
    }

    @Override
    public void setMaxDuration(int duration) {
        aacRecorder.setMaxDuration(duration);
    }

    @Override
    public int getMaxDuration() {
        // Read back from the recorder rather than from the maxDuration field, so it reflects any
        // later setMaxDuration call.
        return aacRecorder.getMaxDuration();
    }

    @Override
    public String getFilePath() {
        return aacRecorder.savePath;
    }

    @Override
    public boolean isRecording() {
        return aacRecorder.isWorking();
    }

    @Override
    public void release() {
        // Stopping first joins the worker thread, which releases the microphone and encoder before
        // the reference is dropped; later calls then throw NullPointerException.
        aacRecorder.stopWorking();
        aacRecorder = null;

    }
}
