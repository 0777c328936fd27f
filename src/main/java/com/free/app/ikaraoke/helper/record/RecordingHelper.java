/*
 * Manages one voice recording session: startSession builds a timestamped .m4a file under a
 * Recording folder on external storage and creates the recorder objects, recording() starts
 * writing into that file, stopRecording() stops it, and releaseSession() frees everything. Flags
 * track whether recording is active and whether the file was deleted, and those flags shape what
 * isRecoding, delete and getRecordedFilePath return. A Handler-driven Runnable reports the
 * MediaPlayer position once a second to an OnUpdateSeekBar listener.
 */
package com.free.app.ikaraoke.helper.record;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;

import com.c.a.a.a_2;
import com.c.a.a.b_2;
import com.c.a.a.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordingHelper {

    /**
     * Placeholder in defaultPath that startSession replaces with the session's file name.
     */
    public static String FILE_NAME_KEY = "{fileName}";
    public static String defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "Recording"
            + File.separator
            + FILE_NAME_KEY
            + ".m4a";
    private FileOutputStream mFileOutputStream;
    private byte[] mBuffer;
    private b_2 mPlayer;
    private c mRecorder;
    private a_2 mAudioRecorder;
    private File recordingFile;
    private boolean isPlaying = false;
    private boolean isRecording = false;
    /**
     * Set by delete(); once true, isRecoding reports false and getRecordedFilePath returns an
     * empty string instead of a path.
     */
    private boolean isDeleted = false;
    private OnUpdateSeekBar mUpdateSeekbarListener;
    private MediaPlayer mMediaPlayer;
    private Handler mDurationHandler = new Handler();
    private Runnable mUpdateSeekbar;


    public interface OnUpdateSeekBar {
        void onUpdate(int progress);
    }

    public RecordingHelper() {
        File outFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Recording");

        if (outFile.exists()) {
            outFile.delete();
            outFile.mkdirs();
        }
    }


    /**
     * Any previous session is released first so its recorder and player are not leaked. With
     * fileName "song", the file becomes <external storage>/Recording/song_<current millis>.m4a, so
     * repeated sessions with the same name get distinct files.
     */
    public void startSession(String fileName) {
        releaseSession();
        File path = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + "Recording");
        if (!path.exists()) {
            path.mkdirs();
        }
        recordingFile = new File(defaultPath.replace(FILE_NAME_KEY, fileName + "_" + System.currentTimeMillis()));
        mRecorder = c.a();
        mPlayer = b_2.a();
        mBuffer = new byte[RecordingUtils.BUFFER_SIZE];
        isDeleted = false;
        isRecording = false;
        isPlaying = false;

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mAudioRecorder = a_2.a();

        // Reposts itself every 1000 ms while the player position is non-negative, passing that
        // position in milliseconds to the listener; it stops once mMediaPlayer becomes null.
        this.mUpdateSeekbar = new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer == null) return;
                if (mMediaPlayer.getCurrentPosition() >= 0) {
                    int duration = mMediaPlayer.getCurrentPosition();
                    if (mUpdateSeekbarListener != null) {
                        mUpdateSeekbarListener.onUpdate(duration);
                    }
                    mDurationHandler.postDelayed(this, 1000);
                }
            }
        };
    }

    /**
     * Safe to call with no open session since each resource is null-checked; it also clears
     * recordingFile, so recording() must not be called again before a new startSession.
     */
    public void releaseSession() {
        recordingFile = null;
        if (mRecorder != null) {
            mRecorder.b();
            mRecorder = null;
        }
        if (mAudioRecorder != null) {
            mAudioRecorder.c();
            mAudioRecorder = null;
        }
        mFileOutputStream = null;
        mBuffer = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Removing the pending callback stops the once-a-second position updates after the player
        // is released.
        if (mUpdateSeekbar != null)
            mDurationHandler.removeCallbacks(mUpdateSeekbar);
        mUpdateSeekbar = null;
        mUpdateSeekbarListener = null;
    }


    /**
     * Needs a prior startSession, since recordingFile and mAudioRecorder are created there. The
     * file is created and made readable by all before recording starts into it.
     */
    public void recording() throws IOException {
        recordingFile.createNewFile();
        recordingFile.setReadable(true, false);
        isRecording = true;
        mAudioRecorder.a(1, 2, 3, recordingFile);
        mAudioRecorder.b();
    }

    public void stopRecording() {
        if (mAudioRecorder != null) {
            mAudioRecorder.c();
            isRecording = false;
        }
    }

    /**
     * Reports false after delete(), even if recording was still flagged as running.
     */
    public boolean isRecoding() {
        return isDeleted ? false : isRecording;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Returns true only when the file was actually removed and playback is not flagged; e.g. a
     * successful delete while isPlaying is false returns true, and a failed delete returns false.
     */
    public boolean delete() {
        isDeleted = recordingFile.delete();
        return (isPlaying || (!isDeleted)) ? false : true;
    }

    public String getRecordedFilePath() {
        if (isDeleted) return "";
        return recordingFile.getAbsolutePath();
    }

    public File getRecordingFile() {
        return recordingFile;
    }


    /**
     * Returns true when the path does not exist, so a missing file counts as already deleted;
     * otherwise returns the result of File.delete.
     */
    public static boolean deleteRecordedFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            boolean deleted = file.delete();
            return deleted;
        }
        return true;
    }

}
