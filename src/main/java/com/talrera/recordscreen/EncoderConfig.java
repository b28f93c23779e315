package com.talrera.recordscreen;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Settings of the screen video encoder: size, bit rate (bits per second), frame rate, key-frame
 * interval (seconds), the codec chosen by name and its MIME type, and its profile and level.
 */
@TargetApi(21)
class EncoderConfig {

    final int width;
    final int height;
    final int bitrate;
    final int framerate;
    final int iframeInterval;
    /** The codec name, e.g. "OMX.Exynos.AVC.Encoder"; null when no AVC encoder was found. */
    final String encoderType;
    final String mimeType;
    /** A MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_* value, or -1 for the codec's default. */
    final int bitrateMode;
    final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    EncoderConfig(int width, int height, int bitrate, int framerate, int iframeInterval, String encoderType,
                  String mimeType, int bitrateMode, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.encoderType = encoderType;
        this.mimeType = mimeType;
        this.bitrateMode = bitrateMode;
        this.codecProfileLevel = codecProfileLevel;
    }

    /** The format the encoder is configured with; its input is a surface. */
    MediaFormat toMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        if (bitrateMode >= 0) {
            format.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
        }
        if (codecProfileLevel != null) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger("level", codecProfileLevel.level);
        }
        return format;
    }
}
