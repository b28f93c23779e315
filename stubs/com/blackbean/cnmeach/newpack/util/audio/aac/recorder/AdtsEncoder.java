// Stand-in for the "blackbean" AAC recorder library: written for this app's calls.
package com.blackbean.cnmeach.newpack.util.audio.aac.recorder;

/**
 * PCM to AAC/ADTS encoder. There is no encoder here: it keeps the input block size and encodes
 * nothing (encode always returns 0 bytes).
 */
public class AdtsEncoder {

    private int inputSizeInBytes;

    public void init(int sampleRate, int channels, int bitsPerSample, int unused, int samples) {
        inputSizeInBytes = samples * channels * bitsPerSample / 8;
    }

    /** Bytes of PCM the encoder takes per frame: samples * channels * bitsPerSample / 8. */
    public int getInputSizeInBytes() {
        return inputSizeInBytes;
    }

    /** Returns the number of encoded bytes written to out: always 0 here. */
    public int encode(byte[] out, byte[] in, int size) {
        return 0;
    }

    public void close() {
    }
}
