/*
 * Shows a splash screen with a timed progress bar while it resolves the device location and loads
 * remote UI configuration, then either forces an app update or, once an interstitial ad loads or
 * fails, opens MainActivity. onCreate starts the progress animation and chains the location
 * lookup, UIConfig.init and a helper reinitialization; the always step then picks the update
 * dialog or init. init waits briefly and calls initAd, whose ad callbacks call startMainActivity.
 * Pausing or stopping while that delay is pending cancels it and clears isOpenedApp, so onResume
 * restarts init.
 */
package com.free.app.ikaraoke.screen.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.Common;
import com.free.app.ikaraoke.helper.UIConfig;
import com.free.app.ikaraoke.helper.ads.AdManager;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.google.android.gms.ads.AdListener;

import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * SplashScreen Activity which will show the icon of application
 * for a few second while loading necessary configuration.
 */

public class SplashScreenActivity extends Activity {
    /**
     * Delay in milliseconds between init and initAd.
     */
    private static final int TIME_OF_SPLASH_SCREEN = 100;
    /**
     * Cleared when the activity pauses or stops while the splash delay is pending; onResume then
     * restarts init, and the ad callbacks open MainActivity only while this is true.
     */
    private boolean isOpenedApp = true;
    private SharedPreferences mSharedPreferences;
    private Disposable mDisposable;
    private Disposable mProgressBarRunningDisposable;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isNetworkAvailable = Common.isNetworkAvailable();

        Common.initialHelper(getApplicationContext());
        mSharedPreferences = getSharedPreferences("sharedPrefs", Context.MODE_PRIVATE);

        // Localization is applied before setContentView so the layout inflates with the saved
        // language.
        setLocalization();

        setContentView(R.layout.activity_splash_screen);

        mProgressBar = findViewById(R.id.progressLoading);
        mProgressBar.setMax(400);

        // Advances the bar by one every 10 ms on the main thread, reaching 389 of 400 after about
        // 3.9 seconds; startMainActivity fills it to 400 if it is still running.
        mProgressBarRunningDisposable = Observable.interval(10, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mProgressBar.setProgress(aLong.intValue()))
                .take(390)
                .subscribe();

        boolean isContainLocation = mSharedPreferences.contains("deviceLocation");

        // Passes true only when the network is available and no location has been stored yet.
        Common.getDeviceLocation(isNetworkAvailable && !isContainLocation)
                .then((DonePipe<String, Object, Exception, Void>) deviceLocation -> {
                    // A non-null location is saved, then UIConfig.init is piped in so the
                    // configuration loads after the location step.
                    if (deviceLocation != null) mSharedPreferences.edit().putString("deviceLocation", deviceLocation).apply();
                    return UIConfig.init(getPackageName(), "", getApplicationContext(), isNetworkAvailable);
                })

                // Reinitialize Helper after the device location lookup
                .done((DoneCallback<Object>) o -> Common.initialHelper(getApplicationContext()))
                .always((state, o, o2) -> {

                    // This runs inside always, which jdeferred calls on both resolve and reject,
                    // so a failed lookup or configuration load still reaches either the update
                    // dialog or init.
                    if (UIConfig.isForceUpdate())
                        showForceUpdateDialog();
                    else {
                        setLocalization();
                        init();
                    }
                });
    }

    private void showForceUpdateDialog() {
        Activity activity = this;
        new AlertDialog.Builder(this, R.style.DarkDialog)
                .setMessage(R.string.text_you_must_be_upgrade)
                .setPositiveButton(R.string.text_upgrade, (dialog, i) -> {
                    dialog.dismiss();

                    String packageIdToUpdate = UIConfig.getForceUpdatePackageId();
                    // An empty package id skips the store page, but the activity still finishes.
                    if (!"".equals(packageIdToUpdate))
                        Common.showStoreView(SplashScreenActivity.this, packageIdToUpdate);

                    activity.finish();
                }).setNegativeButton(android.R.string.cancel, (dialog, i) -> {
            dialog.dismiss();
            this.finish();
        }).show();
    }

    private void init() {
        // In testing mode the splash stops here and never opens MainActivity.
        if (UIConfig.isTesting()) return;
        ObservableRX.notify(R.id.observable_on_language_change, true);
        // The delayed emission is kept in mDisposable so onPause or onStop can cancel it before
        // initAd runs.
        mDisposable = Observable.just(0)
                .delay(TIME_OF_SPLASH_SCREEN, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(i -> this.initAd());
    }

    private void startMainActivity() {
        // If the progress animation is still running, it is stopped and the bar filled, so it
        // reads complete when the main screen opens.
        if (!mProgressBarRunningDisposable.isDisposed()) {
            mProgressBarRunningDisposable.dispose();
            mProgressBar.setProgress(400);
        }

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    private void initAd() {
        AdManager.setInterstitialAdUnitId(getString(R.string.admob_ad_interstitial));

        AdManager.setAdEvent(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed ad load still opens the main screen, but only while isOpenedApp is
                // true.
                if (isOpenedApp) startMainActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // When the ad loads, the main screen is started and the ad is then shown over it.
                if (isOpenedApp) {
                    startMainActivity();
                    AdManager.showAd();
                }
            }
        });

        AdManager.showAd();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Only a pending delay counts: once the delayed emission has completed, the disposable
        // already reports disposed, so isOpenedApp stays true and the ad callbacks can still open
        // MainActivity.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            isOpenedApp = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the splash delay only when onPause or onStop cancelled it.
        if (!isOpenedApp) {
            isOpenedApp = true;
            init();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            isOpenedApp = false;
        }
    }

    private void setLocalization() {
        String language = getLanguage();
        String locale = getCountryCode();

        // Language and country come from shared preferences and default to the current
        // configuration's values in lower case; for example, with nothing saved and an en_US
        // configuration, language is en and country is us.
        Locale conf_locale = new Locale(language, locale);

        Configuration configuration = getResources().getConfiguration();
        configuration.locale = conf_locale;
        // This updates this context's resources, so strings loaded afterwards use the chosen
        // locale.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private String getLanguage() {
        Locale current = getResources().getConfiguration().locale;
        return mSharedPreferences.getString("language", current.getLanguage().toLowerCase());
    }

    private String getCountryCode() {
        Locale current = getResources().getConfiguration().locale;
        return mSharedPreferences.getString("locale", current.getCountry().toLowerCase());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
