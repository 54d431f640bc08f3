package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.OpenFragmentActivity;
import com.zoho.zohopulse.OtherMsgDisplayActivity;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.SplashActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.manual.ManualsListFragment;
import com.zoho.zohopulse.volley.AppController;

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
 * The screens opened by intents: a fragment by name, a message, and an invitation link.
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
        OpenFragmentActivity screen = Robolectric.buildActivity(OpenFragmentActivity.class, intent).setup().get();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.deeplinking_fragment_container) instanceof ManualsListFragment);
    }

    @Test
    public void otherMsgDisplayShowsTheMessage() {
        AppController app = AppController.getInstance();
        Intent intent = new Intent(app, OtherMsgDisplayActivity.class).putExtra("url", "https://example.com/page")
                .putExtra("message", app.getString(R.string.url_not_supported));
        OtherMsgDisplayActivity screen = Robolectric.buildActivity(OtherMsgDisplayActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.feature_not_available_msg), ((TextView) screen.findViewById(R.id.message_text)).getText().toString());
        assertEquals("https://example.com/page", ((TextView) screen.findViewById(R.id.url_text)).getText().toString());
    }

    /** Opens the app on an invitation link to the second network for the e-mail address, as a device does, and signs in. */
    private BaseActivity openInvitation(String email) throws Exception {
        server.getStore().networks.put("105000000000002", new JSONObject().put("id", "105000000000002").put("name", "Second Network")
                .put("url", "https://connect.example.com/second").put("isDefault", false)
                .put("clientPortalId", "205000000000002").put("members", new JSONArray()));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://connect.example.com/acceptInvitation?em=" + email + "&scopeId=105000000000002"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(), AppController.getInstance().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        waitFor("the sign-in screen", splash::isFinishing);
        return Robolectric.buildActivity(BaseActivity.class, signInToHome("1001", shadowOf(splash).getNextStartedActivity())).setup().get();
    }

    @Test
    public void invitationLinkJoinsTheNetwork() throws Exception {
        BaseActivity home = openInvitation("alex@example.com");
        waitFor("the sign-in screen for the new network", () -> home.isFinishing() && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[\"1001\"]", server.getStore().networks.get("105000000000002").getJSONArray("members").toString());
        assertEquals("105000000000002", AppController.getInstance().currentScopeId);
    }

    @Test
    public void anInvitationForAnotherAddressIsRefused() throws Exception {
        openInvitation("kim@example.com");
        waitFor("the answer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && "This invitation is not for you".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        assertEquals("[]", server.getStore().networks.get("105000000000002").getJSONArray("members").toString());
    }
}
