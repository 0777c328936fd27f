/*
 * Unit checks for the helper classes, each driven directly with no screen. They cover Common's
 * duration, time and slug conversions, PreferencesHelper's typed settings and JSON config,
 * BundleBuilder, PromiseHelper settling, ObservableRX subscriptions, and the LanguageSelectSetting
 * choice dialog. Callbacks are collected into lists and asserted right after the calls, so each
 * must have run by then.
 */
package com.free.app.ikaraoke.helper;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;

import com.free.app.ikaraoke.AppTestBase;
import com.free.app.ikaraoke.R;
import com.free.app.ikaraoke.helper.promise.OnProcessPromise;
import com.free.app.ikaraoke.helper.promise.PromiseHelper;
import com.free.app.ikaraoke.helper.reactive.ObservableRX;
import com.free.app.ikaraoke.ui.setting.LanguageSelectSetting;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpersTest extends AppTestBase {
    @Test
    public void timesDurationsAndSlugs() {
        // Hours are shown only when present: PT3M37S gives 03:37, but PT1H2M3S gives 01:02:03.
        assertEquals("03:37", Common.parseYoutubeDuration("PT3M37S"));
        assertEquals("01:02:03", Common.parseYoutubeDuration("PT1H2M3S"));
        // A day part is folded into hours: 1 day plus 1 hour gives 24 + 1 = 25 hours, or 25:00:00.
        assertEquals("25:00:00", Common.parseYoutubeDuration("P1DT1H"));
        assertEquals("00:00", Common.parseYoutubeDuration("P0D"));
        assertEquals("00:45", Common.parseYoutubeDuration("PT45S"));
        // 3723000 ms is 3723 s, that is 1 h 2 min 3 s. At 61500 ms the half second is dropped,
        // giving 01:01.
        assertEquals("01:02:03", Common.parseMillisecondToTime(3723000));
        assertEquals("01:01", Common.parseMillisecondToTime(61500));
        assertEquals(3723000, Common.getMillisecondsFromTime("01:02:03"));
        // A two-part time reads as minutes:seconds, so 02:03 is 123 s, or 123000 ms.
        assertEquals(123000, Common.getMillisecondsFromTime("02:03"));
        // Accents are stripped, letters are lowercased, spaces become hyphens and the "!" is
        // dropped.
        assertEquals("ha-noi-mua-thu", Common.toSlug("Hà Nội Mùa Thu!"));
    }

    @Test
    public void settingsKeepTheirTypeAndConfigIsStoredAsJson() throws Exception {
        // An unknown key returns the given default. Each getter below gets back the same boxed
        // type as its default.
        assertEquals("fallback", PreferencesHelper.getSetting("missing", "fallback"));
        PreferencesHelper.putSetting("s", "text");
        PreferencesHelper.putSetting("i", 3);
        PreferencesHelper.putSetting("l", 4L);
        PreferencesHelper.putSetting("f", 1.5f);
        PreferencesHelper.putSetting("b", true);
        assertEquals("text", PreferencesHelper.getSetting("s", ""));
        assertEquals(Integer.valueOf(3), PreferencesHelper.getSetting("i", 0));
        assertEquals(Long.valueOf(4), PreferencesHelper.getSetting("l", 0L));
        assertEquals(Float.valueOf(1.5f), PreferencesHelper.getSetting("f", 0f));
        assertEquals(Boolean.TRUE, PreferencesHelper.getSetting("b", false));

        PreferencesHelper.setConfig(new JSONObject().put("testing", true));
        assertTrue(PreferencesHelper.getConfig().getBoolean("testing"));
        // Before any keyword has been saved, the list already holds five entries.
        assertEquals(5, PreferencesHelper.getSearchRecentKeyword().size());
        PreferencesHelper.setSearchRecentKeyword("ha noi mua thu");
        assertTrue(PreferencesHelper.getSearchRecentKeyword().contains("ha noi mua thu"));
        // Clearing the cached preferences field makes getConfig return an empty JSONObject instead
        // of failing.
        setStatic(PreferencesHelper.class, "mSharedPreferences", null);
        assertEquals(0, PreferencesHelper.getConfig().length());
    }

    @Test
    public void bundleBuilderPutsEachTypeAndMergesBundles() {
        Bundle inner = new Bundle();
        inner.putString("merged", "yes");
        Intent parcelable = new Intent("x");
        // The nested bundle is merged rather than nested: its "merged" key is read at the top
        // level. The ArrayList is stored as a Serializable.
        Bundle bundle = new BundleBuilder().put("i", 1).put("l", 2L).put("s", "three").put("f", 4f)
                .put("inner", inner).put("list", new ArrayList<>(Arrays.asList("a"))).put("p", parcelable).build();
        assertEquals(1, bundle.getInt("i"));
        assertEquals(2L, bundle.getLong("l"));
        assertEquals("three", bundle.getString("s"));
        assertEquals(4f, bundle.getFloat("f"), 0f);
        assertEquals("yes", bundle.getString("merged"));
        assertEquals(Arrays.asList("a"), bundle.getSerializable("list"));
        assertEquals("x", ((Intent) bundle.getParcelable("p")).getAction());
    }

    @Test
    public void promisesSettleOnce() {
        List<Object> done = new ArrayList<>();
        PromiseHelper.create(new OnProcessPromise<String, Exception, Void>() {
            @Override
            public void onProcess() {
                // Only the first resolve counts. The second is ignored, so done sees "first" once.
                resolve("first");
                resolve("second");
            }
        }).done(done::add);
        PromiseHelper.create(new OnProcessPromise<String, String, Void>() {
            @Override
            public void onProcess() {
                // Rejection also settles once: fail receives "failed" and not "again".
                reject("failed");
                reject("again");
            }
        }).fail(done::add);
        assertEquals(Arrays.asList("first", "failed"), done);
    }

    @Test
    public void observablesNotifyTheirSubscribers() {
        List<Object> seen = new ArrayList<>();
        ObservableRX.addObservable(R.id.observable_show_toast, seen::add);
        ObservableRX.notify(R.id.observable_show_toast, "hello");
        // With false, subscribers pile up, so notifyAll reaches both "one" and "two".
        ObservableRX.addObservable(R.id.observable_on_stop_recorded, o -> seen.add("one:" + o), false);
        ObservableRX.addObservable(R.id.observable_on_stop_recorded, o -> seen.add("two:" + o), false);
        ObservableRX.notifyAll(R.id.observable_on_stop_recorded, 1);
        // With true, this subscriber replaces the earlier ones, so the second notifyAll reaches
        // only "only".
        ObservableRX.addObservable(R.id.observable_on_stop_recorded, o -> seen.add("only:" + o), true);
        ObservableRX.notifyAll(R.id.observable_on_stop_recorded, 2);
        ObservableRX.removeObservable(R.id.observable_show_toast);
        // After removeObservable, this notify reaches no one, so "unheard" never reaches the list.
        ObservableRX.notify(R.id.observable_show_toast, "unheard");
        assertEquals(Arrays.asList("hello", "one:1", "two:1", "only:2"), seen);

        seen.clear();
        ObservableRX.addObservable(R.id.observable_on_close_player, seen::add);
        View button = new View(RuntimeEnvironment.getApplication());
        // A click on the bound view notifies the id with the value true.
        ObservableRX.observableViewClick(R.id.observable_on_close_player, button);
        button.performClick();
        assertEquals(Arrays.asList(true), seen);
    }

    @Test
    public void languageSettingShowsTheCurrentLanguageAndOffersTheChoice() {
        LanguageSelectSetting setting = new LanguageSelectSetting(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        setting.addLanguage("vi", "Tiếng Việt");
        setting.addLanguage("en", "English");
        assertTrue(texts(setting).contains("English"));
        setting.setTitle(R.string.text_version);
        assertTrue(texts(setting).contains("Version"));
        setting.setTitle("Language");
        assertTrue(texts(setting).contains("Language"));
        String[] chosen = new String[1];
        setting.setLanguageChangeListener((name, code) -> chosen[0] = name + "/" + code);
        setting.performClick();
        ListView choices = dialog().getListView();
        assertEquals(1, choices.getCheckedItemPosition());
        // Picking row 0 reports the name and code as "Tiếng Việt/vi" and closes the dialog.
        choices.performItemClick(choices.getChildAt(0), 0, 0);
        idle();
        assertEquals("Tiếng Việt/vi", chosen[0]);
        assertTrue(!dialog().isShowing());
    }
}
