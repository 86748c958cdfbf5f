/*
 * Robolectric tests for small screens. They check that settings switches are stored in MMKV,
 * survive a new screen instance and post one ShortcutEvent. They also check that About opens a
 * privacy page the app ships in its assets, that closing the rate prompt marks it as shown, and
 * that the virus report prints the app count it is given, or 0.
 */
package com.ralrobex.app.booster;

import static com.ralrobex.app.booster.Screens.click;
import static com.ralrobex.app.booster.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralrobex.app.booster.about.AboutActivity;
import com.ralrobex.app.booster.about.CleanAgreActivity;
import com.ralrobex.app.booster.common.RateHelper;
import com.ralrobex.app.booster.notifications.shortcut.ShortcutEvent;
import com.ralrobex.app.booster.safe.virus.VCleanRActivity;
import com.ralrobex.app.booster.settings.CleanRateActivity;
import com.ralrobex.app.booster.settings.CleanSettingsActivity;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {
    /**
     * Filled by onEvent only while the test is registered around the toolbar switch click.
     */
    private final List<ShortcutEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(ShortcutEvent event) {
        events.add(event);
    }

    @Test
    public void settingsSwitchIsStoredAndShownAgain() {
        CleanSettingsActivity settings = start(CleanSettingsActivity.class, null);
        Switch toolbarSwitch = settings.findViewById(R.id.switch_noti);
        // The toolbar switch is on when nothing has been stored.
        assertTrue(toolbarSwitch.isChecked());
        // Registration spans only the click, so exactly one ShortcutEvent is expected.
        EventBus.getDefault().register(this);
        click(settings, R.id.switch_noti);
        EventBus.getDefault().unregister(this);
        ((Switch) settings.findViewById(R.id.switch_smart_charge)).setChecked(true);

        // With a default of true, false proves that the click wrote the value.
        assertFalse(MMKV.defaultMMKV().decodeBool("SHORTCUT_ENABLE", true));
        assertEquals(1, events.size());
        // A fresh instance must read both switch states back from storage.
        CleanSettingsActivity again = start(CleanSettingsActivity.class, null);
        assertFalse(((Switch) again.findViewById(R.id.switch_noti)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch_smart_charge)).isChecked());
    }

    @Test
    public void aboutOpensThePrivacyPolicy() throws IOException {
        AboutActivity about = start(AboutActivity.class, null);
        click(about, R.id.tv_privacy);

        Intent opened = shadowOf(about).getNextStartedActivity();
        assertEquals(CleanAgreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(CleanAgreActivity.TYPE_PRIVACY, opened.getIntExtra(CleanAgreActivity.EXTRA_AGREEMENT_TYPE, -1));
        CleanAgreActivity policy = start(CleanAgreActivity.class, opened);
        assertEquals("Privacy Policy", policy.getTitle().toString());
        // the page the app ships
        String url = shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url.startsWith("file:///android_asset/"));
        // Stripping the asset URL prefix leaves the asset path, so the page file itself is opened
        // and its text checked.
        try (InputStream page = policy.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("stays on your device"));
        }
    }

    @Test
    public void ratePromptIsRecordedAsShown() {
        // An install time three days back makes shouldShowRate true before the prompt opens.
        MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        assertTrue(RateHelper.shouldShowRate());

        CleanRateActivity rate = start(CleanRateActivity.class, null);
        // Closing the prompt records it as shown, so shouldShowRate turns false.
        click(rate, R.id.toolbar_close);

        assertTrue(rate.isFinishing());
        assertFalse(RateHelper.shouldShowRate());
    }

    @Test
    public void virusReportShowsTheCountGivenOrZero() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCleanRActivity.class)
                .putExtra(VCleanRActivity.EXTRA_APP_COUNT, 12);
        TextView count = start(VCleanRActivity.class, intent).findViewById(R.id.textViewAppCount);
        assertEquals("12 apps scanned. No threats found.", count.getText().toString());

        // Without the count extra the report prints 0.
        TextView none = start(VCleanRActivity.class, null).findViewById(R.id.textViewAppCount);
        assertEquals("0 apps scanned. No threats found.", none.getText().toString());
    }
}
