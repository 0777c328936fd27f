/*
 * Shared audio and permission constants for the recording code, including the buffer size
 * RecordingHelper allocates each session. At 44100 Hz, mono, 16-bit PCM, one second is 88200
 * bytes, so a 2048-byte buffer holds 1024 samples, about 23 ms of audio.
 */
package com.free.app.ikaraoke.helper.record;

import android.media.AudioFormat;

public class RecordingUtils {
    public static final int REQUEST_PERMISSION_RECORD_AUDIO = 0x01;
    public static final int MAX_DECIBELS = 120;
    public static final int RECORDER_SAMPLE_RATE = 44100;
    public static final int RECORDER_CHANNELS = AudioFormat.CHANNEL_IN_MONO;
    public static final int PLAYBACK_CHANNELS = AudioFormat.CHANNEL_OUT_MONO;
    public static final int RECORDER_AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    public static final int RECORDER_ENCODING_BIT = 16;
    public static final int BUFFER_SIZE = 2048;
    public static final String RECORD_FILE_STORAGES = "/KaraokeViet2017/records";
}
