package com.zoho.zohopulse.knowledge;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static com.zoho.zohopulse.knowledge.ManualsTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.toyota.mithra.R;
import com.zoho.zohopulse.fragment.InviteesTypeFragment;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.TownHallListingFragment;
import com.zoho.zohopulse.main.townhall.TownhallCreateEditActivity;
import com.zoho.zohopulse.main.townhall.TownhallDetailActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** Townhalls: the dashboard, creating one. */
@RunWith(RobolectricTestRunner.class)
public class TownhallsTest {
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        server.getStore().townhalls.put("701", new JSONObject().put("id", "701").put("name", "Quarterly review")
                .put("sessionStatus", "LIVE").put("author", new JSONObject().put("id", "1002").put("name", "Sam Roe")));
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    private static BaseActivity openTownhalls() {
        Intent intent = signInToHome("1001");
        intent.putExtra("fragmentToOpen", TownHallListingFragment.class.getName());
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        waitFor("the townhalls", () -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TownHallListingFragment);
        return home;
    }

    @Test
    public void dashboardListsTheLiveTownhalls() {
        BaseActivity home = openTownhalls();
        waitFor("the live townhall", () -> shows(home.getWindow().getDecorView(), "Quarterly review"));
    }

    @Test
    public void aTownhallIsCreatedWithATitleOnly() throws Exception {
        BaseActivity home = openTownhalls();
        shadowOf(home).clearNextStartedActivities();
        // the listener of the home screen's create button
        ((TownHallListingFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).createTownhallListener.onClick(null);
        Intent create = shadowOf(home).getNextStartedActivity();
        TownhallCreateEditActivity form = Robolectric.buildActivity(TownhallCreateEditActivity.class, create).setup().get();

        shadowOf(form).clickMenuItem(R.id.completed_action);
        assertEquals(form.getString(R.string.townhall_title_empty_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.title_edit_text)).setText("All hands");
        View everyone = new View(form);
        everyone.setTag(InviteesTypeFragment.inviteType.EVERYONE.name());
        form.setInviteType(everyone); // as the invitees chooser does
        shadowOf(form).clickMenuItem(R.id.completed_action);
        waitFor("the townhall", form::isFinishing);
        Intent detail = shadowOf(form).getNextStartedActivity();
        assertEquals(TownhallDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("All hands", detail.getStringExtra("name"));
        assertEquals("All hands", server.getStore().townhalls.get(detail.getStringExtra("id")).getString("name"));
    }
}
