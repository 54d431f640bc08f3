/*
 * Robolectric test of the custom apps list, reached through SettingsTest's moreMenu and
 * clickMenuEntry helpers against an in-process RestServer. It seeds one app and a user flag in the
 * store, checks the listed row, marks the app a favourite through the row's menu, and then taps it
 * twice. The first tap starts a view intent for the app's link. After the settings dialog switches
 * to opening apps outside, the second tap starts CustomAppStartActivity, which is then built to
 * check its store link.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static com.zoho.zohopulse.more.SettingsTest.clickMenuEntry;
import static com.zoho.zohopulse.more.SettingsTest.moreMenu;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.customApps.CustomAppStartActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/** The portal's custom apps listed, and one opened through the low-code apps SDK (its stand-in) or, as the settings choose, in its own app. */
@RunWith(RobolectricTestRunner.class)
public class CustomAppsTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Destroys the activity that SettingsTest keeps in its static shown field, so it does not
     * outlive this test.
     */
    @After
    public void closeHome() {
        SettingsTest.shown.destroy();
    }

    @Test
    public void customAppsListedAndOpened() throws Exception {
        // The user flag and the app are put in the store before the home screen is built, so its
        // first loads see them.
        server.getStore().users.get("1001").put("isZohoCorpUser", true);
        server.getStore().more.customApps.add(new JSONObject().put("id", "601").put("customAppId", "601").put("appName", "Leave Tracker")
                .put("creatorLinkUrl", "https://creator.zoho.in/acme/leave-tracker").put("favourite", false));
        BaseActivity home = moreMenu(server, signInToHome("1001"), "COMPONENT_APP_GROUP");
        clickMenuEntry(home, 0);
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.feed_list_recycler_view);
        waitFor("the custom apps", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // getChildAt reads laid-out children, not adapter positions, so the looper is idled first
        // to lay out the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Leave Tracker", ((TextView) list.getChildAt(0).findViewById(R.id.channel_name)).getText().toString());
        // the row's more icon marks the app as a favourite
        StandIns.chooseFromMenu(list.getChildAt(0).findViewById(R.id.channel_info_icon), home.getString(R.string.mark_as_fav));
        // The favourite is checked in the server store, which shows that the menu choice reached
        // the server.
        waitFor("the favourite", () -> server.getStore().more.customApps.get(0).optBoolean("favourite"));

        StandIns.tapText(list.getChildAt(0), "Leave Tracker");
        // With the default setting, tapping the app starts an intent whose data is the app's link
        // URL.
        assertEquals("https://creator.zoho.in/acme/leave-tracker", shadowOf(home).getNextStartedActivity().getData().toString());

        shadowOf(home).clickMenuItem(R.id.custom_app_settings);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the open-outside option in the settings dialog changes what the next tap on the
        // same row starts.
        StandIns.tapText(((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("custom_app_setting_fragment")).requireView(), home.getString(R.string.custom_apps_open_outside));
        StandIns.tapText(list.getChildAt(0), "Leave Tracker");
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomAppStartActivity.class.getName(), own.getComponent().getClassName());
        // The started screen receives the whole app object as JSON in customAppObj.
        assertEquals("601", new JSONObject(own.getStringExtra("customAppObj")).getString("id"));

        // without the low-code apps' own app, its page offers to install it from the store
        CustomAppStartActivity start = Robolectric.buildActivity(CustomAppStartActivity.class, own).setup().get();
        // Tapping a shown text inside the install layout starts the store intent, whose URI is the
        // value checked.
        StandIns.tapText(start.findViewById(R.id.chat_install_layout), "Alex Doe ,");
        assertEquals("market://details?id=com.zoho.creator.a", shadowOf(start).getNextStartedActivity().getData().toString());
    }
}
