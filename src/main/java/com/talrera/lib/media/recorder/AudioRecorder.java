/*
 * Records microphone audio into a new timestamped AAC file in a given folder using MediaRecorder,
 * and reports events to an IAudioRecordCallback. start builds and prepares the recorder lazily,
 * then runs two self-repeating Handler tasks: one reports elapsed whole seconds and the other
 * reports peak amplitude. stop and the recorder's error and info listeners all go through doStop,
 * which releases the recorder, cancels both tasks and reports the file. release does the same but
 * sends no report and drops the callback.
 */
package com.talrera.lib.media.recorder;

import android.media.MediaRecorder;
import android.os.Handler;

import com.talrera.lib.utils.ALFileManager;
import com.talrera.lib.utils.ALSdcardManager;
import com.talrera.lib.utils.XXLog;

import java.io.File;

public class AudioRecorder implements IAudioRecorderEngine {

	private String outputPath;
	private int currentRecordTime;
	
	private long startRecordTime;
	private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
	/**
	 * 1000 / 4 gives 250 ms, so amplitude is reported four times per time update.
	 */
	private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = UPDATE_AUDIO_TIME_PERIOD / 4;
	private static final int INVALID_MAX_DURATION = -1;
	private final int BEGIN_SECOND = 1;
	/**
	 * Reschedules itself after each run until doStop or release removes it. Elapsed time is
	 * clamped to a set limit: with mMaxDuration 60000 and 61500 ms passed, it reports 60, not 61.
	 * With no limit, 2500 ms reports 2.
	 */
	private Runnable mUpdateTimeTask = new Runnable() {
		@Override
		public void run() {
			long currentTimeMillis = System.currentTimeMillis();
			long timePass = currentTimeMillis - startRecordTime;
			if (mMaxDuration != INVALID_MAX_DURATION && timePass > mMaxDuration) {
				timePass = mMaxDuration;
			}
			currentRecordTime = (int) (timePass / 1000);
			if (mCallback != null && mRecorder != null) {
				mCallback.onAudioProgressChanged(currentRecordTime);
			}
			mHandler.postDelayed(this, UPDATE_AUDIO_TIME_PERIOD);
		}
	};

	private Runnable mUpdateAmpTask = new Runnable() {
		@Override
		public void run() {
			if (mCallback != null && mRecorder != null) {
				// getMaxAmplitude returns the peak since its previous call, so each report covers
				// roughly the last 250 ms.
				mCallback.onAudioAmplitudeChanged(mRecorder.getMaxAmplitude());
			}
			mHandler.postDelayed(this, UPDATE_AUDIO_AMPLITUDE_PERIOD);
		}
	};

	public enum ALAudioRecordErroCode {
		/** 初始化失败 */
		AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL,
		/** 没有sd卡 */
		AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE,
		/** 未知错误 */
		AL_AUDIO_RECORD_TYPE_ERROR_UNKONW,
	};

	private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
	private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";

	private MediaRecorder mRecorder;
	private String mPath;
	private String mName;
	private boolean isRecording;
	/**
	 * This field is static, so all AudioRecorder instances share one limit, and the three-argument
	 * constructor or setMaxDuration on any instance changes it for all. It is in milliseconds, and
	 * -1 means no limit.
	 */
	public static int mMaxDuration = -1;
	private Handler mHandler;
	private IAudioRecordCallback mCallback;

	public AudioRecorder(String path, IAudioRecordCallback callback) {
		this.mPath = path;
		// The no-argument Handler binds to the calling thread's Looper, so construct this on a
		// thread that has one. Both timer tasks and their callbacks run on that thread.
		mHandler = new Handler();
		mCallback = callback;
	}

	public AudioRecorder(String path, int maxDuration, IAudioRecordCallback callback) {
		this.mPath = path;
		mHandler = new Handler();
		mCallback = callback;
		mMaxDuration = maxDuration;
	}

	/** 初始化MediaRecorder,开始准备录制资源 **/
	private void build() {
		// Without external storage this reports the error and leaves mRecorder null, so doStart
		// returns without recording.
		if (!ALSdcardManager.isExtStorageAvailable()) {
			if (mCallback != null) {
				mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_NO_EXTENAL_STORAGE);
			}
			return;
		}
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		if (mMaxDuration != INVALID_MAX_DURATION) {
			mRecorder.setMaxDuration(mMaxDuration);
		}

		// check the file path
		File file = new File(mPath);
		if (!ALFileManager.isFileExsit(mPath)) {
			file.mkdirs();
		}

		// new the file
		mName = OUTPUT_FILE_NAME_PREFIX + System.currentTimeMillis() + OUTPUT_FILE_NAME_SUFFIX;
		File output = new File(file, mName);

		// delete the file on exit
		output.deleteOnExit();
		outputPath = output.getAbsolutePath();
		mRecorder.setOutputFile(output.getAbsolutePath());

		mRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
			@Override
			public void onError(MediaRecorder mr, int what, int extra) {
				doStop();
				if (mCallback != null) {
					mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_UNKONW);
				}
			}
		});
		mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
				// Any info event stops the recording. Only the max-duration event also reports
				// final progress (60000 ms gives 60) and the limit reached, after doStop has sent
				// onRecordStop.
				doStop();
				if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
					if (mCallback != null) {
						mCallback.onAudioProgressChanged(mMaxDuration / 1000);
						mCallback.onAudioMaxDurationReached();
					}
				}
			}
		});

		try {
			mRecorder.prepare();
		} catch (Exception e) {
			// Nulling the recorder lets the next start try build again.
			mRecorder.release();
			mRecorder = null;
			if (mCallback != null) {
				mCallback.onAudioError(ALAudioRecordErroCode.AL_AUDIO_RECORD_TYPE_ERROR_INIT_RECORDER_FAIL);
			}
		}
	}

	@Override
	public void start() {
		doStart();
	}

	@Override
	public void stop() {
		doStop();
	}

	@Override
	public void release() {
		isRecording = false;
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mRecorder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mRecorder = null;
		}
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mUpdateAmpTask);
		mCallback = null;
	}

	@Override
	public String getFilePath() {
		return outputPath;
	}

	@Override
	public boolean isRecording() {
		return isRecording;
	}

	@Override
	public void setMaxDuration(int duration) {
		mMaxDuration = duration;
	}

	@Override
	public int getMaxDuration() {
		return mMaxDuration;
	}

	private void doStart() {
		if (isRecording) {
			return;
		}
		// doStop nulls the recorder, so each start after a stop builds again and writes a new
		// file.
		if (mRecorder == null) {
			build();
		}
		if (mRecorder == null) {
			return;
		}
		XXLog.e("the path is:" + mPath + mName);
		isRecording = true;
		mRecorder.start();
		// Clearing pending runs keeps a second copy of each loop from running beside the new one.
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mUpdateAmpTask);
		currentRecordTime = BEGIN_SECOND;
		startRecordTime = System.currentTimeMillis();
		mHandler.postDelayed(mUpdateTimeTask, UPDATE_AUDIO_TIME_PERIOD);
		mHandler.postDelayed(mUpdateAmpTask, UPDATE_AUDIO_AMPLITUDE_PERIOD);
		if (mCallback != null) {
			mCallback.onRecording();
		}
	}

	private void doStop() {
		// Returns early when no recorder exists, so repeated stops send onRecordStop only once.
		if (mRecorder == null) {
			return;
		}
		isRecording = false;
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				mRecorder.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mRecorder = null;
		}
		mHandler.removeCallbacks(mUpdateTimeTask);
		mHandler.removeCallbacks(mUpdateAmpTask);
		if (mCallback != null) {
			mCallback.onRecordStop(new File(getFilePath()));
		}
	}
}
