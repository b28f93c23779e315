/*
 * Static entry point for the media library. It hands out audio recorders, music players and
 * downloads that all share one storage folder on external storage. Recorders and downloads write
 * under MEDIA_SAVE_PATH. The delete helper schedules removal of files in that same folder.
 */
package com.talrera.lib.media;

import android.content.Context;
import android.os.Environment;

import com.talrera.lib.http.CommonDownloadListener;
import com.talrera.lib.http.TalreraHttp;
import com.talrera.lib.media.player.IMusicPlayerCallback;
import com.talrera.lib.media.player.IMusicPlayerEngine;
import com.talrera.lib.media.player.MusicPlayer;
import com.talrera.lib.media.recorder.AACAudioRecorder;
import com.talrera.lib.media.recorder.AudioRecorder;
import com.talrera.lib.media.recorder.IAudioRecordCallback;
import com.talrera.lib.media.recorder.IAudioRecorderEngine;

import java.io.File;

public class MediaManager {
	/**
	 * Resolved once when the class loads, from the external storage directory at that moment.
	 */
	public static final String MEDIA_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/Talrera/Lib/Media";
    /**
     * Set by init and kept as a static reference for the life of the process.
     */
    public static Context appContext = null;


    public static void init(Context context) {
        appContext = context;
    }

    // 录音相关
    // 1创建录音器
    public static IAudioRecorderEngine createRecoder(IAudioRecordCallback iAudioRecordCallback) {

        // Uses the recorder class's own default maximum duration instead of a caller-supplied
        // length.
        return new AudioRecorder(MEDIA_SAVE_PATH, AudioRecorder.mMaxDuration, iAudioRecordCallback);
    }

    public static IAudioRecorderEngine createRecoder(int maxLen, IAudioRecordCallback callback) {

        // Unlike the single-argument overload, this one builds an AACAudioRecorder with the
        // caller's maximum length.
        return new AACAudioRecorder(MEDIA_SAVE_PATH, maxLen, callback);
    }

    public static IAudioRecorderEngine createAmrRecoder(int maxLen, IAudioRecordCallback callback) {

        // Same recorder class as the one-argument createRecoder, but with an explicit maximum
        // length.
        return new AudioRecorder(MEDIA_SAVE_PATH, maxLen, callback);
    }

    //2创建音乐播放器
    public static IMusicPlayerEngine createMusicPlayer(Context context, IMusicPlayerCallback callback) {
        // MusicPlayer wraps the callback so that playback also starts and stops the music control
        // service, unless the callback is a NoMusicControlCallBackFormPlayer.
        return new MusicPlayer(context, callback);
    }

    //3删除指定的媒体文件(退出时删除)
    public static void delete(String fileName) {
        File file = new File(MEDIA_SAVE_PATH, fileName);
        // deleteOnExit only registers the file. Nothing is removed until the runtime shuts down
        // normally, and a name that does not exist is accepted without error.
        file.deleteOnExit();
    }

    public static void download(String httpPath, String destfileName, CommonDownloadListener listener) {
        // The target is always MEDIA_SAVE_PATH, so destfileName should be a bare name, not a path.
        TalreraHttp.createHttp().download(httpPath, MEDIA_SAVE_PATH, destfileName, true, true, listener);
    }

}
