package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.talrera.service.UploadService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the screen through MediaProjection into an mp4 in the external cache dir, then hands the
 * finished file to UploadService. Only one recorder is kept at a time.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenCapture {

    public static final int FLAG_CAPTURE = 9753;
    private ScreenRecorder recorder;
    private MediaProjectionManager projectionManager;
    private String sessionName;
    private final Activity activity;
    private EncoderConfig encoderConfig;

    public ScreenCapture(Activity activity) {
        this.activity = activity;
        if (APPUtils.sdk(21)) {
            projectionManager = (MediaProjectionManager) activity.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
    }


    public void startRecord(int requestCode, Intent intent, String name) {
        if(!APPUtils.sdk(21)){
            return;
        }

        // A null name stops whatever session is running, so a new recording never overlaps an old
        // one.
        stopRecorder(null);
        this.sessionName = name;
        // The platform reads the first argument as the result code and returns null when the user
        // refused the capture.
        MediaProjection mediaProjection = projectionManager.getMediaProjection(requestCode, intent);
        if (mediaProjection == null) {
            Log.e("@@", "media projection is null");
            return;
        }
        beginCapture(mediaProjection);
        startRecording();
    }

    public Intent createIntent() {
        // The returned intent is meant for startActivityForResult; its result code and data are
        // what startRecord takes.
        return projectionManager.createScreenCaptureIntent();
    }

    private void startRecording() {
        if(recorder==null) return;
        recorder.start();
    }

    //开始录制
    private void beginCapture(MediaProjection mediaProjection) {
        if(!APPUtils.sdk(21)){
            return;
        }
        selectEncoder();
        File dir = activity.getExternalCacheDir();
        // The name is the current date, then the session name, then ".mp4". The same string goes
        // to the upload as "key".
        String fileName = (new SimpleDateFormat("yyyy-MM-dd-" + sessionName)).format(new Date()) + ".mp4";
        File file = new File(dir, fileName);
        recorder = new ScreenRecorder(encoderConfig, 1, mediaProjection, file.getAbsolutePath());
        recorder.setRecorderListener(new ScreenRecorder.RecorderListener() {
            private void stopSession() {
                ScreenCapture.this.stopRecorder(ScreenCapture.this.sessionName);
            }

            @Override
            public void onStart() {
                LogUtils.logInfo("Capture" + sessionName + ": 开始录制");
            }

            @Override
            public void onProgress(long t) {

            }

            @Override
            public void onStop(Throwable error) {
                activity.runOnUiThread(this::stopSession);
                // On failure the partial file is deleted and nothing is uploaded.
                if (error != null) {
                    error.printStackTrace();
                    file.delete();
                } else {
                    Intent msg = new Intent(activity, UploadService.class).setData(Uri.fromFile(file));
                    msg.putExtra("key", fileName);
                    // From Android O, a service started while the app is in the background must be
                    // started as a foreground service.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(msg);
                    } else {
                        activity.startService(msg);
                    }
                }

                LogUtils.logInfo("Capture" + sessionName + ": 结束录制");
            }
        });
    }

    //选择编码
    private void selectEncoder() {
        // Selection runs once per instance, and later recordings reuse the cached config.
        if (encoderConfig != null) {
            return;
        }
        MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
        MediaCodecInfo[] codecs = list.getCodecInfos();
        boolean find = false;

        String name = null;
        String type = null;
        // This value is multiplied by 1000 when the config is built, so 600 becomes 600000. Some
        // encoder names lower it.
        int BpRate = 600;

        // Takes the first codec whose name contains "encoder" and that has a type containing
        // "video/avc". If none matches, name and type stay null.
        for (MediaCodecInfo codec : codecs) {
            String name1 = codec.getName();

            if (name1.toLowerCase().contains("encoder")) {

                String[] supportedTypes = codec.getSupportedTypes();
                for (String supportedType : supportedTypes) {
                    if (supportedType.contains("video/avc")) {
                        find = true;

                        MediaCodecInfo.CodecCapabilities codecCapabilities = codec.getCapabilitiesForType(supportedType);

                        codecCapabilities.getVideoCapabilities();

                        // 编码器属性
                        MediaCodecInfo.EncoderCapabilities encoderCapabilities = codecCapabilities.getEncoderCapabilities();

                        MediaFormat defaultFormat = codecCapabilities.getDefaultFormat();
                        LogUtils.logInfo("视频def-> " + defaultFormat);

                        name = name1;
                        type = supportedType;
                        if (name1.contains("Exynos")) {
                            BpRate = 300;
                        } else if (name1.contains("TOPAZ") || name1.toLowerCase().contains("ilin")) {
                            BpRate = 250;
                        }

                        LogUtils.logInfo("视频编码 " + name1 + " MineType:" + supportedType);
                        break;
                    }
                }
                // Leaves the outer loop as soon as the inner loop found a match.
                if (find) {
                    break;
                }
            }
        }


        MediaCodecInfo.CodecProfileLevel codecProfileLevel = new MediaCodecInfo.CodecProfileLevel();
        codecProfileLevel.level = MediaCodecInfo.CodecProfileLevel.AACObjectMain;
        codecProfileLevel.profile = MediaCodecInfo.CodecProfileLevel.AACObjectMain;

        encoderConfig = new EncoderConfig(240, 320, BpRate * 1000, 5, 0, name, type, -1, codecProfileLevel);

    }

    //结束录制
    public void stopRecorder(String sessionName) {
        // A null name stops any session. Any other name stops only the session with that name.
        // Clearing recorder makes a repeated call do nothing.
        if(!APPUtils.sdk(21)) return;

        if ((sessionName != null && sessionName.equals(this.sessionName)) || (sessionName == null)) {
            if (recorder != null) {
                recorder.stop();
            }
            recorder = null;
        }
    }
}
