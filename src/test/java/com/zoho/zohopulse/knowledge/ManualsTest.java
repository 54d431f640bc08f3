package com.zoho.zohopulse.knowledge;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.manual.DashboardManualFragment;
import com.zoho.zohopulse.main.manual.ManualsOrganizerFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/** Manuals: the organizer and dashboard, a manual's articles, an article and its attachments. */
@RunWith(RobolectricTestRunner.class)
public class ManualsTest {
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        addManual("301", "Travel policy", "401", "Handbooks").put("favouriteOf", new JSONArray().put("1001"));
        addManual("302", "Onboarding", "401", "Handbooks");
        addManual("303", "Brand book", null, null).put("featured", true);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    private JSONObject addManual(String id, String name, String groupId, String groupName) throws Exception {
        JSONObject article = new JSONObject().put("id", id + "1").put("name", name + " basics").put("content", "<p>Read me</p>")
                .put("attachments", new JSONArray().put(new JSONObject().put("id", "f" + id).put("name", "form.pdf")));
        JSONObject manual = new JSONObject().put("id", id).put("name", name).put("chapter", new JSONArray()
                .put(new JSONObject().put("id", id + "0").put("originalName", "Chapter one").put("article", new JSONArray().put(article))));
        if (groupId != null) {
            manual.put("group", new JSONObject().put("id", groupId).put("name", groupName));
        }
        server.getStore().manuals.put(id, manual);
        return manual;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BaseActivity openManuals() {
        Intent home = signInToHome("1001");
        home.putExtra("fragmentToOpen", ManualsOrganizerFragment.class.getName());
        return Robolectric.buildActivity(BaseActivity.class, home).setup().get();
    }

    @Test
    public void dashboardShowsFavouritesAndGroupsManuals() {
        BaseActivity home = openManuals();
        waitFor("the organizer", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ManualsOrganizerFragment);
        ManualsOrganizerFragment organizer = (ManualsOrganizerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        waitFor("the manuals menu", () -> organizer.getFavoritesAdapter().getItemCount() == 1 && organizer.getGroupsAdapter().getItemCount() == 1);
        RecyclerView tabs = organizer.requireView().findViewById(R.id.manual_types_list);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 2000);
        tabs.getChildAt(0).performClick();
        idle();

        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content);
        DashboardManualFragment dashboard = (DashboardManualFragment) shown;
        waitFor("the dashboard", () -> dashboard.getGroupsAdapter().getItemCount() == 1);
        assertEquals(1, dashboard.getOthersAdapter().getItemCount());
        assertEquals(2, dashboard.getGroupsAdapter().getItemsList().get(0).getGroup().getManuals().size());
    }
}
