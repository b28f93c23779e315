package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * A MediaCodec encoder made by name (or by the format's MIME type when there is no name).
 * Subclasses give the format and may create an input surface between configure and start.
 */
@TargetApi(21)
abstract class BaseEncoder {

    private final String codecName;
    private MediaCodec encoder;

    BaseEncoder(String codecName) {
        this.codecName = codecName;
    }

    protected abstract MediaFormat getMediaFormat();

    /** Called after configure and before start. */
    protected void createSurface(MediaCodec codec) {
    }

    /** Creates, configures and starts the encoder. */
    void prepare() throws IOException {
        MediaFormat format = getMediaFormat();
        encoder = codecName != null ? MediaCodec.createByCodecName(codecName)
                : MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME));
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        createSurface(encoder);
        encoder.start();
    }

    MediaCodec getEncoder() {
        return encoder;
    }

    void stop() {
        if (encoder != null) {
            encoder.stop();
        }
    }

    public void release() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }
}
