package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;

import java.nio.ByteBuffer;

/**
 * Mirrors the screen through a MediaProjection onto the surface of a video encoder and writes the
 * encoded frames to an mp4 at dstPath, on its own thread. The listener hears onStart, onProgress
 * (presentation time in microseconds) and, once, onStop with the error or null.
 */
@TargetApi(21)
class ScreenRecorder {

    interface RecorderListener {
        void onStart();

        void onProgress(long presentationTimeUs);

        void onStop(Throwable error);
    }

    private final EncoderConfig config;
    private final int dpi;
    private final MediaProjection projection;
    private final String dstPath;
    private RecorderListener listener;
    private volatile boolean quit;
    private Thread worker;

    ScreenRecorder(EncoderConfig config, int dpi, MediaProjection projection, String dstPath) {
        this.config = config;
        this.dpi = dpi;
        this.projection = projection;
        this.dstPath = dstPath;
    }

    void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    void start() {
        worker = new Thread(this::record, "ScreenRecorder");
        worker.start();
    }

    /** Ends the recording; the file is finished on the recorder's thread, then onStop is called. */
    void stop() {
        quit = true;
    }

    private void record() {
        SurfaceRecorder video = new SurfaceRecorder(config);
        VirtualDisplay display = null;
        MediaMuxer muxer = null;
        boolean muxing = false;
        Throwable error = null;
        try {
            video.prepare();
            display = projection.createVirtualDisplay("ScreenRecorder-display", config.width, config.height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, video.getSurface(), null, null);
            muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (listener != null) {
                listener.onStart();
            }
            MediaCodec encoder = video.getEncoder();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int track = -1;
            while (!quit) {
                int index = encoder.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(encoder.getOutputFormat());
                    muxer.start();
                    muxing = true;
                } else if (index >= 0) {
                    ByteBuffer buffer = encoder.getOutputBuffer(index);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && muxing) {
                        muxer.writeSampleData(track, buffer, info);
                        if (listener != null) {
                            listener.onProgress(info.presentationTimeUs);
                        }
                    }
                    encoder.releaseOutputBuffer(index, false);
                }
            }
            video.stop();
        } catch (Throwable e) {
            error = e;
        } finally {
            if (display != null) {
                display.release();
            }
            if (muxer != null) {
                try {
                    if (muxing) {
                        muxer.stop();
                    }
                    muxer.release();
                } catch (RuntimeException e) {
                    if (error == null) {
                        error = e;
                    }
                }
            }
            video.release();
            projection.stop();
        }
        if (listener != null) {
            listener.onStop(error);
        }
    }
}
