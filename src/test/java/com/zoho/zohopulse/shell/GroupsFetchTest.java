/*
 * Runs the home screen's background groups refresh under WorkManager against the test server and
 * checks both outcomes. A successful fetch saves the user's groups as JSON in the app preferences
 * under SHARED_PREFS_GROUPS_OBJECT and ends as SUCCEEDED. A fetch the server answers with a
 * failure result writes nothing, and the work is left ENQUEUED for another try. Both tests find
 * the work by its worker's class name, which WorkManager adds to each request as a tag.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import restserver.RestServer;

/**
 * The background refresh of the user's groups that the home screen enqueues, run by WorkManager.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsFetchTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    @Test
    public void workerStoresTheUsersGroups() throws Exception {
        Intent home = signInToHome("1001");
        // Group 301 lists 1001, the user signed in above, among its members, so it should come
        // back as one of that user's groups.
        server.getStore().groups.put("301", new JSONObject().put("id", "301").put("name", "Design").put("isPrivate", false)
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray()).put("requests", new JSONArray()));
        // the work of earlier classes' screens, cancelled at sign-in, is let go
        WorkManager.getInstance(AppController.getInstance()).pruneWork().getResult().get();
        Robolectric.buildActivity(BaseActivity.class, home).setup();
        waitFor("the stored groups", () -> PreferenceUtils.INSTANCE.getAppPreference().contains(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT));
        JSONObject stored = new JSONObject(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT, ""));
        // The stored object keeps the groups under userGroups; with one seeded group the first
        // entry must be Design.
        assertEquals("Design", stored.getJSONArray("userGroups").getJSONObject(0).getString("name"));
        // WorkManager records the work's end on its own thread
        waitFor("the work succeeded", () -> {
            try {
                // Future.get throws checked exceptions, so the condition rethrows any as an
                // AssertionError; get(0) takes the first work info under the worker's class-name
                // tag.
                return WorkInfo.State.SUCCEEDED == WorkManager.getInstance(AppController.getInstance()).getWorkInfosByTag(
                        "com.zoho.zohopulse.workmanager.GroupsListFetchWorker").get().get(0).getState();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aFetchThatTheServerRefusesIsTriedAgain() throws Exception {
        Intent home = signInToHome("1001");
        // From here every userPartitions request gets a failure result with a reason instead of
        // the user's partitions.
        server.route("userPartitions", (user, params, body) ->
                new JSONObject().put("userPartitions", new JSONObject().put("result", "failure").put("reason", "Busy")));
        WorkManager.getInstance(AppController.getInstance()).pruneWork().getResult().get();
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class, home).setup();
        // WorkManager keeps the work for another try after its backoff
        waitFor("the work to wait for another try", () -> {
            try {
                WorkInfo work = WorkManager.getInstance(AppController.getInstance()).getWorkInfosByTag(
                        "com.zoho.zohopulse.workmanager.GroupsListFetchWorker").get().get(0);
                // ENQUEUED with a run attempt count of 1 means the work has run once and been
                // queued again rather than marked FAILED.
                return work.getState() == WorkInfo.State.ENQUEUED && work.getRunAttemptCount() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The refused fetch must not have written any groups.
        assertFalse(PreferenceUtils.INSTANCE.getAppPreference().contains(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT));
        // closed, the home screen lets its work go
        screen.pause().stop().destroy();
    }
}
