/*
 * Moves the screen between portrait and landscape in response to app-wide ObservableRX events, and
 * reports its own visibility changes back through the same channel. onCreate registers three
 * listeners: one finishes the activity on a force-close event, one switches to landscape and hides
 * the status bar, and one switches back to portrait. onResume and onPause tell the rest of the app
 * whether full screen is allowed. onPause also posts a home/recent event, unless a force-close
 * event arrived first. Window transitions are suppressed both ways.
 */
package com.free.app.ikaraoke.screen.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;

public class ChangeOrientationActivity extends Activity {
    /**
     * Set by the force-close listener before finish() runs, so onPause can tell a requested close
     * from the user leaving the app.
     */
    boolean isForceClose = false;
    boolean isGoFullScreen = false;
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.initialHelper(getApplicationContext());
        // The override below forces 0,0 anyway, so the opening transition is instant.
        overridePendingTransition(0, 0);
        final ChangeOrientationActivity activity = this;
        // A true value marks the close as requested and finishes the activity; a false value only
        // clears the flag.
        ObservableRX.addObservable(R.id.observable_on_force_close_activity, (Boolean bool) -> {
            activity.isForceClose = bool;
            if(bool) {
                activity.finish();
            }
        });
        // The payload is ignored; any notification on this id enters landscape full screen.
        ObservableRX.addObservable(R.id.observable_on_go_fullscreen, (Object object) -> {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.hideStatusBar();
            activity.isGoFullScreen = true;
        });
        ObservableRX.addObservable(R.id.observable_on_exit_fullscreen, (Object object) -> {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.showStatusBar();
            activity.isGoFullScreen = false;
        });
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the requested animations and always passes 0,0, so every transition started
        // through this activity is instant.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this activity, MainActivity is started again
        // from the base context.
        Intent i = new Intent(getBaseContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ObservableRX.notify(R.id.observable_allow_full_screen, true);
    }

    private void showStatusBar() {
    }


    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skipped when a force close set the flag, so a requested close is not reported as the
        // user pressing home or recents.
        if(!isForceClose) {
            ObservableRX.notify(R.id.observable_on_press_home_or_recent, true);
        }
        ObservableRX.notify(R.id.observable_allow_full_screen, false);
    }

}
