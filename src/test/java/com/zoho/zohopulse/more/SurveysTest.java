/*
 * Seeds surveys into the server's store with addSurvey and opens Surveys through SettingsTest's
 * More tab helpers. chooseListType switches the list between all, closed, published and draft by
 * tapping list_type and then a label in the popup. latestWindow reads the top window from
 * Robolectric's window manager shadow, because the list-type popup and a survey's detail window
 * are separate windows from the activity. The tests check each state's rows, opening a survey or
 * its author, publishing a draft, and a failed publish.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.survey.TakeSurveyWebView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import restserver.RestServer;

/** The surveys of each state from the server, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Each survey takes the store's next id. A published survey gets a unique URL ending in that
     * id, and a draft gets an empty one. canPublish is the inverse of published.
     */
    private void addSurvey(String name, boolean published, boolean ended) throws Exception {
        String id = server.getStore().nextId();
        server.getStore().more.surveys.put(id, new JSONObject().put("id", id).put("name", name)
                .put("partitionName", "Stand-in Network").put("formattedTime", "Today").put("surveyEndDate", "Tomorrow")
                .put("isEnded", ended).put("published", published).put("canPublish", !published).put("canDelete", true)
                .put("uniqueUrl", published ? "https://connect.zoho.in/survey/" + id : "")
                .put("userDetails", new JSONObject().put("name", "Alex Doe").put("zuid", "1001").put("hasCustomImg", false)));
    }

    /**
     * Idling lets the rows be laid out before getChildAt. position is a child index, and it
     * matches the adapter position only while the list is unscrolled.
     */
    private static String rowTitle(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(position).findViewById(R.id.file_name)).getText().toString();
    }

    /** The window shown last (a popup) over the screen. */
    private static View latestWindow(BaseActivity home) {
        // The shadow lists the views added to the window manager in order, so the last one is the
        // window opened most recently.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * type is a string resource id, for the label to tap in the popup.
     */
    private static void chooseListType(BaseActivity home, int type) {
        StandIns.tap(home.findViewById(R.id.list_type));
        StandIns.tapText(latestWindow(home), home.getString(type));
    }

    @Test
    public void surveysOfEachStateAndTakingOne() throws Exception {
        // One open survey, one closed survey and one draft, added in that order.
        addSurvey("Lunch menu", true, false);
        addSurvey("Last year's outing", true, true);
        addSurvey("Office chairs", false, false);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Surveys");
        RecyclerView list = home.findViewById(R.id.survey_recycler_view);
        waitFor("all surveys", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // The draft, added last, is expected at the top of the all list.
        assertEquals("Office chairs", rowTitle(list, 0));
        // the state that the list shows, and no retry after a good load
        assertEquals(home.getString(R.string.all_small), ((TextView) home.findViewById(R.id.list_type)).getText().toString());
        assertFalse(home.findViewById(R.id.retry_btn).isShown());

        chooseListType(home, R.string.closed);
        waitFor("the closed surveys", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Last year's outing", rowTitle(list, 0));
        // a closed survey's details name its author, whose profile a tap opens
        StandIns.tapText(list.getChildAt(0), "Last year's outing");
        // The closed survey's detail window names its author. The tap must open
        // ProfileDetailActivity with the author's zuid as user_id.
        StandIns.tapText(latestWindow(home), "Alex Doe");
        Intent author = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1001", author.getStringExtra("user_id"));

        chooseListType(home, R.string.published);
        waitFor("the open surveys", () -> list.getAdapter().getItemCount() == 1);
        StandIns.tapText(list.getChildAt(0), rowTitle(list, 0));
        // Start must open TakeSurveyWebView with link_url equal to the uniqueUrl of the first
        // value in the store, which is expected to be the open survey added first.
        StandIns.tapText(latestWindow(home), home.getString(R.string.start));
        shadowOf(Looper.getMainLooper()).idle();
        Intent take = shadowOf(home).getNextStartedActivity();
        assertEquals(TakeSurveyWebView.class.getName(), take.getComponent().getClassName());
        assertEquals(server.getStore().more.surveys.values().iterator().next().getString("uniqueUrl"), take.getStringExtra("link_url"));

        // a draft's menu publishes it
        chooseListType(home, R.string.draft);
        waitFor("the drafts", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Office chairs", rowTitle(list, 0));
        StandIns.chooseFromMenu(list.getChildAt(0).findViewById(R.id.more_options_file), home.getString(R.string.publish));
        // The published draft leaves the draft list, and the third stored survey is now flagged
        // published.
        waitFor("the draft published", () -> list.getAdapter().getItemCount() == 0);
        assertTrue(server.getStore().more.surveys.values().toArray(new JSONObject[0])[2].getBoolean("published"));
    }

    @Test
    public void aDraftThatFailsToPublishLeavesTheListUsable() throws Exception {
        addSurvey("Office chairs", false, false);
        // Replaces the publish route with one that always throws, so every publish attempt fails
        // on the server.
        server.route("publishSurvey", (user, params, body) -> {
            throw new JSONException("the server fails");
        });
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Surveys");
        RecyclerView list = home.findViewById(R.id.survey_recycler_view);
        chooseListType(home, R.string.draft);
        waitFor("the draft", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.chooseFromMenu(list.getChildAt(0).findViewById(R.id.more_options_file), home.getString(R.string.publish));
        // The dialog shown while publishing. Once it closes, the draft's row must still be in the
        // list.
        Dialog publishing = ShadowDialog.getLatestDialog();
        waitFor("the publishing spinner gone", () -> !publishing.isShowing());
        assertEquals("Office chairs", rowTitle(list, 0));
    }
}
