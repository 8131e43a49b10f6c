/*
 * Builds the header of a PCM WAV file as a little-endian byte array for a given amount of raw
 * audio. The defaults describe mono 16-bit audio at 16000 Hz; the second constructor sets all
 * three values and recomputes the derived fields. toByteArray writes the fields in RIFF/WAVE order
 * through writeInt, writeShort and writeChars.
 */
package com.welnovo.lib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    private char[] riffId = {};

    private int chunkSize;
    private char[] waveId = {};
    private char[] fmtId = {};
    private int fmtChunkSize = 16;
    private short audioFormat = 1;
    public short channels = 1;
    public int sampleRate = 16000;
    public short bitsPerSample = 16;
    /**
     * Derived from the defaults at field initialization: 1 channel × 16 bits / 8 = 2 bytes per
     * sample frame, and 2 × 16000 = 32000 bytes per second. Assigning the public fields later does
     * not update these two values.
     */
    private short blockAlign = (short) ((channels * bitsPerSample) / 8);
    private int byteRate = blockAlign * sampleRate;
    private char[] dataId = {};
    private int dataSize;

    public WavHeader(int rawAudioDataSize) {
        // The RIFF size counts everything in a 44-byte header after its own 8-byte id and size
        // fields, so 32000 data bytes give 32036.
        chunkSize = rawAudioDataSize + 44 - 8;
        dataSize = rawAudioDataSize;
    }

    public WavHeader(int rawAudioDataSize, short channels, int sampleRate, short bitsPerSample) {
        chunkSize = rawAudioDataSize + 44 - 8;
        dataSize = rawAudioDataSize;
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.blockAlign = (short) ((channels * bitsPerSample) / 8);
        this.byteRate = blockAlign * sampleRate;
    }

    /**
     * Little-endian, low byte first: 16 becomes 10 00.
     */
    private void writeShort(ByteArrayOutputStream bos, int s) throws IOException {
        byte[] buff = new byte[2];
        buff[1] = (byte) (s >> 8);
        buff[0] = (byte) (s);
        bos.write(buff);
    }

    /**
     * Writes only the low 8 bits of each char, one byte per character.
     */
    private void writeChars(ByteArrayOutputStream bos, char[] str) {
        for (int i = 0; i < str.length; i++) {
            bos.write(str[i]);
        }
    }

    /**
     * Little-endian 32-bit: 16000 (0x3E80) becomes 80 3E 00 00.
     */
    private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
        byte[] buff = new byte[4];
        buff[3] = (byte) (n >> 24);
        buff[2] = (byte) (n >> 16);
        buff[1] = (byte) (n >> 8);
        buff[0] = (byte) (n);
        bos.write(buff);
    }

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream headerBos = new ByteArrayOutputStream();
        writeChars(headerBos, riffId);
        writeInt(headerBos, chunkSize);
        writeChars(headerBos, waveId);
        writeChars(headerBos, fmtId);
        writeInt(headerBos, fmtChunkSize);
        writeShort(headerBos, audioFormat);
        writeShort(headerBos, channels);
        writeInt(headerBos, sampleRate);
        writeInt(headerBos, byteRate);
        writeShort(headerBos, blockAlign);
        writeShort(headerBos, bitsPerSample);
        writeChars(headerBos, dataId);
        writeInt(headerBos, dataSize);
        headerBos.flush();
        byte[] header = headerBos.toByteArray();
        headerBos.close();
        return header;
    }
}
