package com.c.a.a;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for a shrunk audio-recorder library whose real names are unknown: records the
 * microphone into a file through android.media.MediaRecorder.
 */
public class a_2 {
    private MediaRecorder mRecorder;

    public static a_2 a() {
        return new a_2();
    }

    /** Sets up a recording: audio source, output format, audio encoder and output file. */
    public void a(int audioSource, int outputFormat, int audioEncoder, File file) {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(audioSource);
        mRecorder.setOutputFormat(outputFormat);
        mRecorder.setAudioEncoder(audioEncoder);
        mRecorder.setOutputFile(file.getAbsolutePath());
    }

    /** Starts recording. */
    public void b() throws IOException {
        mRecorder.prepare();
        mRecorder.start();
    }

    /** Stops recording and releases the recorder; nothing happens when none runs. */
    public void c() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any audio was captured
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
