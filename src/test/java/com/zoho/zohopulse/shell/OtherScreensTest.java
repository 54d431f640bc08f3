/*
 * Starts screens straight from intents and checks what each shows or starts next:
 * OpenFragmentActivity with a fragment name, OtherMsgDisplayActivity with a message and a URL, an
 * invitation link passed through SplashActivity to the home screen, and search from the home
 * screen's button to SearchResultActivity and its filter. Where one screen starts another, the
 * next is built from the intent read with getNextStartedActivity, so each step runs on what the
 * screen before it sent.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.OpenFragmentActivity;
import com.zoho.zohopulse.OtherMsgDisplayActivity;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.SplashActivity;
import com.zoho.zohopulse.main.event.BroadcastRedirectActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.manual.ManualsListFragment;
import com.zoho.zohopulse.main.model.BroadcastModel;
import com.zoho.zohopulse.main.search.SearchActivity;
import com.zoho.zohopulse.main.search.SearchResultActivity;
import com.zoho.zohopulse.volley.AppController;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import restserver.RestServer;

/**
 * The screens opened by intents: a fragment by name, a message, and an invitation link; search
 * and its filter.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    @Test
    public void openFragmentActivityOpensTheNamedFragment() {
        // as a group's Manuals tab opens it (GroupDetailViewModel)
        Intent intent = new Intent(AppController.getInstance(), OpenFragmentActivity.class)
                .putExtra("fragmentToOpen", "MANUALS").putExtra("from", "tabGroups").putExtra("partitionId", "301");
        // The extras name the MANUALS fragment and group 301; setup runs the lifecycle to resumed
        // so the fragment is attached to its container.
        OpenFragmentActivity screen = Robolectric.buildActivity(OpenFragmentActivity.class, intent).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.deeplinking_fragment_container) instanceof ManualsListFragment);
    }

    @Test
    public void otherMsgDisplayShowsTheMessage() {
        AppController app = AppController.getInstance();
        // The extras carry a URL and a message string.
        Intent intent = new Intent(app, OtherMsgDisplayActivity.class).putExtra("url", "https://example.com/page")
                .putExtra("message", app.getString(R.string.url_not_supported));
        OtherMsgDisplayActivity screen = Robolectric.buildActivity(OtherMsgDisplayActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.feature_not_available_msg), ((TextView) screen.findViewById(R.id.message_text)).getText().toString());
        assertEquals("https://example.com/page", ((TextView) screen.findViewById(R.id.url_text)).getText().toString());
    }

    /** Opens the app on an invitation link to the second network for the e-mail address, as a device does, and signs in. */
    private BaseActivity openInvitation(String email) throws Exception {
        // The second network starts with no members, so a join shows up as 1001 in its members
        // array.
        server.getStore().networks.put("105000000000002", new JSONObject().put("id", "105000000000002").put("name", "Second Network")
                .put("url", "https://connect.example.com/second").put("isDefault", false)
                .put("clientPortalId", "205000000000002").put("members", new JSONArray()));
        // A VIEW intent in the BROWSABLE category, as a browser sends for a tapped link, with the
        // address and the target network as query parameters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.example.com/acceptInvitation?em=" + email + "&scopeId=105000000000002"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest's intent filters send
        // this link to SplashActivity.
        assertEquals(SplashActivity.class.getName(), AppController.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        // Once splash finishes, the intent it started is handed to signInToHome with user 1001 to
        // build the signed-in home screen.
        waitFor("the sign-in screen", splash::isFinishing);
        return Robolectric.buildActivity(BaseActivity.class, signInToHome("1001", shadowOf(splash).getNextStartedActivity())).setup().get();
    }

    @Test
    public void invitationLinkJoinsTheNetwork() throws Exception {
        BaseActivity home = openInvitation("alex@example.com");
        // peek leaves the intent for the next line to read; the home screen must both finish and
        // have started another screen.
        waitFor("the sign-in screen for the new network", () -> home.isFinishing() && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The server must have added 1001 to the second network, and the app's current scope must
        // have switched to it.
        assertEquals("[\"1001\"]", server.getStore().networks.get("105000000000002").getJSONArray("members").toString());
        assertEquals("105000000000002", AppController.getInstance().currentScopeId);
    }

    @Test
    public void anInvitationForAnotherAddressIsRefused() throws Exception {
        openInvitation("kim@example.com");
        // The dialog and its message view are checked for null before their text is read, since
        // the answer comes after the screen opens.
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "This invitation is not for you".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // The refused invitation leaves the network without members.
        assertEquals("[]", server.getStore().networks.get("105000000000002").getJSONArray("members").toString());
    }

    @Test
    public void searchFilterDropsItsPlaceByItsClearButtonAndClosesThenSearchGoesBack() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // The filter below picks Tasks as its place, so the TASKS module must be reported
        // available first.
        waitFor("the network's modules", () -> CommonUtils.checkIsTabAvailable("TASKS"));
        StandIns.tap(StandIns.shown(home.getWindow().getDecorView(), R.id.search_menu));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.search_editText);
        query.setText("a");
        // The editor's search action must start SearchResultActivity for the query a.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        StandIns.tap(StandIns.shown(found.getWindow().getDecorView(), R.id.filter_menu));
        shadowOf(Looper.getMainLooper()).idle();
        // The filter opens as a fragment in R.id.content, and its view is what the later taps work
        // on.
        View filter = found.getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        StandIns.tapText(filter, found.getString(R.string.where));
        shadowOf(Looper.getMainLooper()).idle();
        // Where opens a popup, found through the application's shadow, from which Tasks is chosen.
        StandIns.tapText(shadowOf(found.getApplication()).getLatestPopupWindow().getContentView(), found.getString(R.string.tasks));
        // Running the next 100 ms of main-looper time lets the choice take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // With Tasks as the place, a status row is shown.
        assertTrue(filter.findViewById(R.id.search_status_ll).isShown());
        StandIns.tap(filter.findViewById(R.id.where_clear_btn));
        // The Where clear button drops the place, and the status row goes with it.
        assertFalse(filter.findViewById(R.id.search_status_ll).isShown());
        StandIns.tap(filter.findViewById(R.id.close_btn));
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the filter fragment from R.id.content.
        assertNull(found.getSupportFragmentManager().findFragmentById(R.id.content));
        StandIns.tap(search.findViewById(R.id.back_btn));
        // The search screen's back button must finish it.
        assertTrue(search.isFinishing());
    }

    @Test
    public void aBroadcastFoundBySearchOpensForEditingWithItsOwnMeeting() throws Exception {
        String id = server.getStore().nextId();
        // A broadcast by the signed-in user 1001, editable and not yet approved, whose broadcast
        // object carries a confkey made from its id.
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "BROADCAST").put("streamType", "BROADCAST").put("canEdit", true).put("isApproved", false)
                .put("content", new JSONArray().put(new JSONObject().put("text", "All hands"))).put("userDetails", server.getStore().users.get("1001"))
                .put("scopeId", "105000000000001").put("createdTime", "100").put("modifiedTime", "100").put("formattedTime", "Today")
                .put("broadcast", new JSONObject().put("confkey", "conf-" + id)));
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        StandIns.tap(StandIns.shown(home.getWindow().getDecorView(), R.id.search_menu));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        EditText query = search.findViewById(R.id.search_editText);
        query.setText("hands");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        RecyclerView posts = found.findViewById(R.id.liked_member_list);
        // Today is the post's formattedTime, so seeing it means the row is drawn.
        waitFor("the broadcast found", () -> StandIns.texts(posts).contains("Today"));
        // the author's post awaits approval: its row offers Edit
        StandIns.tapText(posts.getChildAt(0), found.getString(R.string.edit));
        Intent edit = shadowOf(found).getNextStartedActivity();
        assertEquals(BroadcastRedirectActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen must get a BroadcastModel whose confkey is this post's own, conf-
        // followed by its id.
        assertEquals("conf-" + id, ((BroadcastModel) edit.getParcelableExtra("broadcast")).getConfkey());
    }
}
