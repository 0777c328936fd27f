package com.free.app.ikaraoke;

import android.app.Application;

import com.facebook.soloader.SoLoader;

/** The host's part under Robolectric: Fresco's native loader runs in test mode. */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
