/*
 * Checks recording while a video plays. The test grants audio and storage permissions, plays
 * Havana from Home, and toggles the record button in the player controls. Each stop saves a file
 * in a 'Recording' folder, named after the video title, together with a RecordedFile row linked to
 * the video. Closing the player while recording also stops and saves, which brings the count to
 * two.
 */
package com.free.app.ikaraoke.ui;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.database.DBHelper;
import com.free.app.ikaraoke.helper.database.model.RecordedFile;
import com.free.app.ikaraoke.helper.record.RecordingHelper;
import com.free.app.ikaraoke.screen.activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.RealmResults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordTest extends AppTestBase {
    @Test
    public void recordButtonRecordsWhileSingingAndClosingThePlayerStopsIt() {
        // each test has its own external storage: point the path kept from an earlier test at this one's
        RecordingHelper.defaultPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Recording/" + RecordingHelper.FILE_NAME_KEY + ".m4a";
        // Granted before the screen opens, so the record button does not have to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain();
        list(main.findViewById(R.id.view_block_top_tracks), "top tracks", 4).getChildAt(0).performClick();
        idle();
        page().onReady();
        idle();
        View controller = floatingWindow().findViewById(R.id.view_layout_controller);
        View record = controller.findViewById(R.id.view_record_button_wrapper);
        TextView label = controller.findViewById(R.id.view_text_record);

        record.performClick();
        idle();
        assertEquals("Recording", label.getText().toString());
        record.performClick();
        idle();
        assertEquals("Record", label.getText().toString());
        // Stopping switches the label back, shows a toast and stores exactly one record.
        assertEquals("Recording saved", ShadowToast.getTextOfLatestToast());
        RealmResults<RecordedFile> files = DBHelper.getListRecordedFile();
        assertEquals(1, files.size());
        File file = new File(files.get(0).getPath());
        assertTrue(file.exists());
        assertEquals("Recording", file.getParentFile().getName());
        // The name starts with the title in lower case, with each space turned into a hyphen, so
        // 'Havana - Camila' becomes 'havana---camila', followed by an underscore and a suffix.
        assertTrue(file.getName().startsWith("havana---camila-cabello-karaoke_"));
        assertEquals("vHavana0001", files.get(0).getVideo().getId());

        record.performClick();
        idle();
        // Closing the player while recording stops it, resets the label and saves a second file.
        floatingWindow().findViewById(R.id.view_close_button).performClick();
        idle();
        assertEquals("Record", label.getText().toString());
        assertEquals(2, DBHelper.getListRecordedFile().size());
    }
}
