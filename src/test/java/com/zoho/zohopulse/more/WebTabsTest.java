package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.more.SettingsTest.clickMenuEntry;
import static com.zoho.zohopulse.more.SettingsTest.moreMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.webtab.ui.main.WebtabFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/** The portal's web tabs, each loading its address in the web view. */
@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, and
     * menu entries seeded in one test never reach another.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Destroys the shared controller after each test so that one test's home screen does not carry
     * over into the next.
     */
    @After
    public void closeHome() {
        SettingsTest.shown.destroy();
    }

    @Test
    public void eachWebTabLoadsItsAddress() throws Exception {
        BaseActivity home = moreMenu(server, signInToHome("1001"),
                new JSONObject().put("name", "Intranet").put("type", "WEBTAB").put("configurationId", "501").put("iframeUrl", "https://intranet.example/home"),
                new JSONObject().put("name", "Canteen").put("type", "WEBTAB").put("configurationId", "502").put("iframeUrl", "https://canteen.example/menu"));
        // Entry 0 is the first JSON object passed above and entry 1 the second, so the assertion
        // picks the expected address by the loop index.
        for (int tab = 0; tab < 2; tab++) {
            clickMenuEntry(home, tab);
            WebtabFragment shown = (WebtabFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            WebView web = shown.requireView().findViewById(R.id.web_view);
            // Robolectric's WebView shadow records the last URL passed to loadUrl, so the address
            // is checked without a real page load.
            assertEquals(tab == 0 ? "https://intranet.example/home" : "https://canteen.example/menu", shadowOf(web).getLastLoadedUrl());
            // Back returns from the web tab to the menu, so the next iteration's click finds the
            // menu entries again.
            home.onBackPressed();
        }
    }

    @Test
    public void aWebTabShownWhenTheScreenTurnsComesBackToAShownHome() throws Exception {
        BaseActivity home = moreMenu(server, signInToHome("1001"),
                new JSONObject().put("name", "Intranet").put("type", "WEBTAB").put("configurationId", "501").put("iframeUrl", "https://intranet.example/home"));
        clickMenuEntry(home, 0);
        // Recreate simulates a configuration change such as a rotation. Idling the main looper
        // lets the recreated activity restore its fragment before the check.
        SettingsTest.shown.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, get() returns the new activity, so the fragment looked up is the
        // restored one. isShown holds only if its whole parent chain is visible.
        assertTrue(SettingsTest.shown.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().isShown());
    }
}
