package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.util.Objects;

@TargetApi(21)
class SurfaceRecorder extends BaseEncoder {
	
	private EncoderConfig mConfig;
	private Surface mSurface;
	
	SurfaceRecorder(EncoderConfig config){
		super(config.encoderType);
		mConfig = config;
	}

	@Override
	protected void createSurface(MediaCodec codec) {
		// MediaCodec allows this only after configure and before start.
		mSurface = codec.createInputSurface();
	}
	
	@Override
	protected MediaFormat getMediaFormat(){
		return mConfig.toMediaFormat();		
	}
	
	Surface getSurface(){
		// Throws until createSurface has run, and again after release.
		return Objects.requireNonNull(mSurface, "doesn't prepare()"); 
	}

	@Override
	public void release() {
		if(mSurface!=null){
			mSurface.release();
			mSurface = null;
		}

		super.release();
	}
	
}
