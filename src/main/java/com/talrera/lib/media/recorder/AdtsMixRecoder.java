/*
 * Captures microphone PCM through AudioRecord on a worker thread, passes each block to an
 * AdtsEncoder and appends the encoded bytes to the file at savePath. startWorking builds the
 * encoder, sizes the read block from it, opens the recorder and starts the worker. stopWorking
 * stops capture, closes the file, reports the stop and waits for the worker, which releases the
 * recorder and encoder as it exits. Two tasks on mHandler report elapsed seconds and a stepping
 * amplitude value, and the seconds task ends the session at the maximum duration. The caller's
 * thread and the worker coordinate through the volatile flags isWorking and isRecording.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AacRecordCallback;
import com.blackbean.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 录制麦克风PCM数据并编码为ADTS AAC文件
 *
 * @see AudioParameter
 */
public class AdtsMixRecoder {
    public static final String TAG = "AdtsMixRecoder";

    private static final int DEFAULT_AAC_ENCODER_SAMPLES = 24000;

    /**
     * 保存录音时的采样率，通道，每采样位长度
     */
    private AudioParameter audioParameter = null;

    /**
     * 2 << 11 is 4096 bytes, so the read block below starts at 2048; startWorking replaces both
     * with values based on the encoder's input size.
     */
    private int blockSizeInBytes = 2 << 11;
    /**
     * Read by the worker's loop on another thread, hence volatile; clearing it is what ends the
     * worker.
     */
    private volatile boolean isWorking = false;

    private int recordBlockSizeInBytes = blockSizeInBytes / 2;
    /**
     * Set only while AudioRecord is capturing; the worker reads and writes only while it is set,
     * and checks it again under the lock before each write.
     */
    private volatile boolean isRecording = false;

    private AudioRecord audioRecord = null;
    private MixRecordThread mixRecordThread = null;

    private AdtsEncoder encoder = null;
    private String outputPath;

    private Context mContext;

    private final int UPDATE_AUDIO_TIME_PERIOD = 1000;

    private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;

    private final int INVALID_MAX_DURATION = -1;

    private AacRecordCallback mCallback;

    private int currentRecordTime;

    private final int BEGIN_SECOND = 1;

    private int mMaxDuration = INVALID_MAX_DURATION;

    /**
     * Created with no looper argument, so it binds to the thread that constructs this object; that
     * thread needs a Looper, and both timer tasks and the callbacks they make run on it.
     */
    private Handler mHandler = new Handler();

    private String mName;
    private String mPath;

    /**
     * 输出文件名的前缀和扩展名
     */
    private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
    private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

    private int amp = 0;
    private MediaRecorder mRecorder;
    public String savePath;

    /**
     * Runs once a second and reports currentRecordTime before incrementing it, so the first
     * report, one second after start, is 1. With mMaxDuration 60000, the run that sees 60 reports
     * the limit and stops. The default -1, or any value that is not a multiple of 1000, never
     * matches, so the task keeps posting itself until stopped.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        public void run() {
            if (mCallback != null) {
                mCallback.onAudioProgressChanged(currentRecordTime);
            }
            if (currentRecordTime * 1000 == mMaxDuration) {
                if (mCallback != null) {
                    mCallback.onAudioMaxDurationReached();
                }
                stopWorking();
                return;
            }
            ++currentRecordTime;
            mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
        }
    };

    /**
     * Reports amp and then adds 2000, going back to 0 once it passes 32768. The values are 0,
     * 2000, ... 32000, and then 34000 becomes 0: a cycle of 17 reports, one every 250 ms. Without
     * a callback the step is skipped, but the task still posts itself again.
     */
    private Runnable mUpdateAmpTask = new Runnable() {

        public void run() {
            if (mCallback != null) {
                mCallback.onAudioAmplitudeChanged(amp);
                amp += 2000;
                if (amp > 32768)
                    amp = 0;
            }
            mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
        }
    };

    public interface OnNotificationListener {
        void onTrackEnd(AdtsMixRecoder recoder, int trackIndex);

        void onStopWorking(AdtsMixRecoder recoder);
    }

    /**
     * Leaves savePath unset, so the public savePath field must be assigned before startWorking,
     * because the worker builds its File from it.
     */
    public AdtsMixRecoder(AudioParameter audioParameter, AacRecordCallback callback) {
        this.audioParameter = audioParameter;
        mCallback = callback;
    }

    /**
     * Uses the default AudioParameter: 44100 Hz, stereo, 16-bit.
     */
    public AdtsMixRecoder(String path, AacRecordCallback callback) {
        this.audioParameter = new AudioParameter();
        savePath = path;
        mCallback = callback;
    }


    public void setCallback(AacRecordCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 设置最大时长，如果不设置，则会一直录制下去
     */
    public void setMaxDuration(int maxDuration) {
        this.mMaxDuration = maxDuration;
    }

    public int getMaxDuration() {
        return mMaxDuration;
    }

    public int getmMaxDuration() {
        return mMaxDuration;
    }

    public void setmMaxDuration(int mMaxDuration) {
        this.mMaxDuration = mMaxDuration;
    }

    /**
     * 配置录音的参数
     */
    private void initRecoder() {
        int channelConfig;
        if (audioParameter.channels == AudioParameter.CHANNEL_MONO) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        } else if (audioParameter.channels == AudioParameter.CHANNEL_STEREO) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            // channels and bitPerSample are plain counts that are mapped here to AudioFormat
            // constants; any other value throws, and startWorking catches that and reports an
            // error.
            throw new IllegalArgumentException("only suport MONO and STEREO.");
        }
        int encoding;
        if (audioParameter.bitPerSample == AudioParameter.ENCODING_PCM_16BIT) {
            encoding = AudioFormat.ENCODING_PCM_16BIT;
        } else if (audioParameter.bitPerSample == AudioParameter.ENCODING_PCM_8BIT) {
            encoding = AudioFormat.ENCODING_PCM_8BIT;
        } else {
            throw new IllegalArgumentException(
                    "only suport 8bit and 16bit pcm encoding.");
        }

        // getMinBufferSize returns a negative error code for unsupported settings, and the check
        // below raises any such result to the block size.
        int minSize = AudioRecord.getMinBufferSize(
                audioParameter.sampleRateInHz, channelConfig, encoding);
        // 缓冲区大小不小于recordBlockSizeInBytes
        if (minSize < recordBlockSizeInBytes) {
            minSize = recordBlockSizeInBytes;
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                audioParameter.sampleRateInHz, channelConfig, encoding, minSize);
    }

    /**
     * 释放录音资源
     */
    private void releaseRecorder() {
        if (audioRecord == null) {
            return;
        }

        // Each step is caught on its own so that a recorder that was never started is still
        // released; clearing the field makes a second call return at once.
        try {
            audioRecord.stop();
        } catch (IllegalStateException ex) {
        }
        try {
            audioRecord.release();
        } catch (IllegalStateException ex) {
        }

        audioRecord = null;
    }

    /**
     * 初始化AAC编码器
     */
    private void initEncoder() {
        encoder = new AdtsEncoder();
        encoder.init(audioParameter.getSampleRateInHz(),
                audioParameter.getChannels(), audioParameter.getBitPerSample(),
                1, AdtsMixRecoder.DEFAULT_AAC_ENCODER_SAMPLES);
    }

    /**
     * 释放AAC编码器
     */
    private void releaseEncoder() {
        if (encoder == null) {
            return;
        }

        encoder.close();
        encoder = null;
    }

    /**
     * 当前是否正在录音
     */
    public boolean isWorking() {
        return isWorking;
    }

    /**
     * 开始录音
     */
    public void startWorking() {
        if (isWorking) {
            return;
        }
        // Set before any setup so that a second call during startup returns at once, and so that
        // the worker's loop runs as soon as the worker starts.
        isWorking = true;

        initEncoder();

        // The read block is half the encoder's input size; for example, an input size of 4096
        // gives 2048-byte reads.
        blockSizeInBytes = encoder.getInputSizeInBytes();
        recordBlockSizeInBytes = blockSizeInBytes / 2;
        try {
            initRecoder();
            startRecord();
        } catch (Exception e) {
            // A failure in setup is undone step by step: the flags are cleared so a started worker
            // leaves its loop, the worker is joined, the recorder and encoder are released, and an
            // unknown error is reported.
            e.printStackTrace();
            isWorking = false;
            isRecording = false;
            joinWorker();
            releaseRecorder();
            releaseEncoder();
            if (mCallback != null) {
                mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
            }
        }
    }

    /**
     * 停止录音
     */
    public void stopWorking() {
        // Cleared even when not working, so the next session's amplitude sequence starts at 0.
        amp = 0;
        if (!isWorking) {
            return;
        }

        // The recording stops before the worker is let go: the worker releases the recorder as it
        // ends, and a recorder released first made stopRecord throw and never report the stop.
        try {
            stopRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        isWorking = false;
        joinWorker();
    }

    /**
     * Waits for the worker to end, but skips the wait when called on the worker itself, because a
     * thread that joins itself never returns. An interrupt during the wait is restored on the
     * thread's flag, and the field is still cleared.
     */
    private void joinWorker() {
        Thread worker = mixRecordThread;
        if (worker == null || worker == Thread.currentThread()) {
            return;
        }
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        mixRecordThread = null;
    }

    /**
     * Opened lazily by the worker on its first encoded output and closed by stopRecord; both do so
     * while holding the lock on this object.
     */
    FileOutputStream fileOutputStream = null;

    private void startRecord() {
        if (!isWorking || isRecording) {
            return;
        }

        if (audioRecord == null) {
            initRecoder();
        }

        // The worker starts before isRecording is set and spins with Thread.yield until capture
        // begins.
        mixRecordThread = new MixRecordThread();
        mixRecordThread.start();

        isRecording = true;
        try {
            audioRecord.startRecording();
        } catch (IllegalStateException ex) {
            // After a first failure the recorder is rebuilt and started once more; if that also
            // fails, the session is torn down and an unknown error is reported with no
            // onRecording.
            ex.printStackTrace();

            isRecording = false;
            releaseRecorder();
            initRecoder();
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException ex1) {
                isWorking = false;
                joinWorker();
                releaseRecorder();
                if (mCallback != null) {
                    mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                }
                return;
            }
            isRecording = true;
        }
        if (mCallback != null) {
            mCallback.onRecording();
        }
        // Earlier timer posts are removed first so that a restart does not run two copies, and the
        // count starts again at BEGIN_SECOND.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);
        currentRecordTime = BEGIN_SECOND;
        mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
        mHandler.postDelayed(mUpdateAmpTask, UPDATE_AUDIO_AMPLITUDE_PERIOD);
    }

    /**
     * 录音并将编码后的AAC数据写入文件
     */
    private class MixRecordThread extends Thread {

        public void run() {
            // Both buffers are one read block long, so the encoded output for a block has to fit
            // in that size.
            byte[] originData = new byte[recordBlockSizeInBytes];

            byte[] mixData = new byte[recordBlockSizeInBytes];

            // Exits when isWorking is cleared or the recorder is gone; the recorder and encoder are
            // then released on this thread, not on the thread that called stopWorking.
            while (isWorking) {

                if (isRecording) {
                    // Copied to a local so that a release which nulls the field cannot cause a
                    // null dereference partway through the loop; if the recorder is missing, the
                    // loop ends.
                    AudioRecord record = audioRecord;
                    if (record == null) {
                        break;
                    }

                    int readSize = record
                            .read(originData, 0, recordBlockSizeInBytes);

                    // 编码输出
                    int codeResult;
                    codeResult = encoder.encode(mixData, originData, readSize);

                    // The parent directories and the file are checked on every block, so a
                    // directory removed during the session is created again.
                    File file = new File(savePath);
                    file.getParentFile().mkdirs();
                    if (!file.exists()) {
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Only positive encoder results are written; zero or negative results are
                    // skipped.
                    if (codeResult > 0) {
                        try {
                            synchronized (AdtsMixRecoder.this) {
                                // Checked again under the lock because stopRecord clears
                                // isRecording before closing the stream. Without this check the
                                // worker could reopen the file after the close, and new
                                // FileOutputStream would truncate it.
                                if (isRecording) {
                                    if (fileOutputStream == null)
                                        fileOutputStream = new FileOutputStream(file);
                                    fileOutputStream.write(mixData, 0, codeResult);
                                    fileOutputStream.flush();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mCallback != null) {
                                mCallback.onAudioError(AudioRecorder.ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
                            }
                        }
                    }


                }

                Thread.yield();
            }

            // Released here on the worker after it leaves the loop, so the join in stopWorking
            // returns only once both are freed.
            releaseRecorder();
            releaseEncoder();

        }
    }

    /**
     * 停止录音
     */
    private void stopRecord() {
        // Cleared before the stream is closed so that the worker's check under the lock sees it
        // and stops writing.
        isRecording = false;
        if (audioRecord != null) {
            audioRecord.stop();
        }

        // Uses the same lock as the worker's write, so a close never happens in the middle of a
        // write.
        synchronized (this) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fileOutputStream = null;
            }
        }

        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.removeCallbacks(mUpdateAmpTask);
        // onRecordStop fires after the file is closed, so its listener gets a complete file.
        if (mCallback != null) {
            mCallback.onRecordStop();
        }
    }

    /**
     * ADTS音频参数，目前只支持44100hz的采样率
     */
    public static class AudioParameter {
        /**
         * Only the three-argument constructor validates its values; the no-argument constructor
         * keeps these defaults.
         */
        public static final int SAMPLE_RATE_44100HZ = 44100;
        /**
         * 单声道
         */
        public static final int CHANNEL_MONO = 1;
        /**
         * 双声道
         */
        public static final int CHANNEL_STEREO = 2;
        public static final int ENCODING_PCM_8BIT = 8;
        public static final int ENCODING_PCM_16BIT = 16;

        protected int sampleRateInHz = SAMPLE_RATE_44100HZ;
        protected int channels = CHANNEL_STEREO;
        protected int bitPerSample = ENCODING_PCM_16BIT;

        public AudioParameter() {

        }

        public AudioParameter(int sampleRateInHz, int channels, int bitPerSample) {
            checkSuported(sampleRateInHz, channels, bitPerSample);
            this.sampleRateInHz = sampleRateInHz;
            this.channels = channels;
            this.bitPerSample = bitPerSample;
        }

        private static void checkSuported(int sampleRateInHz, int channels,
                                          int bitPerSample) {
            // Any rate other than 44100 Hz is rejected; for example, 48000 throws
            // IllegalArgumentException.
            if (sampleRateInHz != SAMPLE_RATE_44100HZ) {
                throw new IllegalArgumentException(String.format(
                        "sample rate %sHz is not suported.", sampleRateInHz));
            }

            if (!(channels == CHANNEL_MONO || channels == CHANNEL_STEREO)) {
                throw new IllegalArgumentException(String.format(
                        "%s channel(s) is not suported.", channels));
            }

            if (!(bitPerSample == ENCODING_PCM_8BIT || bitPerSample == ENCODING_PCM_16BIT)) {
                throw new IllegalArgumentException(String.format(
                        "%sbit/sample is not suported.", bitPerSample));
            }
        }

        public int getSampleRateInHz() {
            return sampleRateInHz;
        }

        public int getChannels() {
            return channels;
        }

        public int getBitPerSample() {
            return bitPerSample;
        }
    }
}
