package com.free.app.ikaraoke.screen;

import android.content.Intent;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.screen.activities.MainActivity;
import com.free.app.ikaraoke.screen.activities.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class StartAppTest extends AppTestBase {
    @Test
    public void splashOpensMainActivity() {
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            waitFor("tick", () -> true);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        layout(main.getWindow().getDecorView());
        System.out.println("TEXTS " + texts(main.getWindow().getDecorView()));
    }
}
