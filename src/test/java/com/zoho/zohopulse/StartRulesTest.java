/*
 * Checks, against a fresh in-process REST server per test, which network a sign-in lands in, where
 * a user with no network is sent, and how server URLs are built. The rule starts the server before
 * each test and afterwards drains pending answers, stops it and clears the signed-in user. The
 * helpers drive real screens, and the current network is read from the application's
 * currentScopeId.
 */
package com.zoho.zohopulse;

import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.google.firebase.messaging.RemoteMessage;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.login.PostLoginFunctions;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/**
 * The rules the start rests on: which network a sign-in lands in, what a user without one sees,
 * and the server URLs built from the base domain.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    /**
     * Id of the extra network the first test adds; it also appears in the notification's rfid and
     * group id.
     */
    private static final String SECOND_NETWORK = "105000000000002";
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Returns the login screen with its next started screen still queued, since the wait below
     * only peeks.
     */
    private LoginActivity signIn(String user) throws Exception {
        System.setProperty("signin.user", user);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each call removes one queued intent, so the empty loop ends when none remain and the
        // wait sees only what the tap starts.
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before this sign-in
        }
        StandIns.tap(login.getSupportFragmentManager().findFragmentById(R.id.login_container).requireView().findViewById(R.id.sign_in_btn));
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** The More tab's network picker: taps the current network, then the other network's row, and opens its home. */
    private static BaseActivity chooseNetwork(BaseActivity home, String network) {
        SettingsTest.tapMoreTab(home);
        StandIns.tap(home.findViewById(R.id.network_wall_text));
        shadowOf(Looper.getMainLooper()).idle();
        SettingsTest.openFromMoreTab(home, network);
        // The network row starts a new home screen, which is built so the caller continues there.
        return Robolectric.buildActivity(BaseActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** Signs out from the More tab's Sign Out row. */
    private static void signOut(BaseActivity home) {
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Sign out");
    }

    @Test
    public void signInTakesTheDefaultNetworkAndANetworkTheUserLeftIsNotKept() throws Exception {
        // Listing 1001 as a member lets that user switch to this network; isDefault false keeps
        // sign-in from choosing it.
        JSONObject second = new JSONObject().put("id", SECOND_NETWORK).put("name", "Second").put("url", "https://connect.localhost/second")
                .put("isDefault", false).put("clientPortalId", "205000000000002").put("members", new JSONArray().put("1001"));
        server.getStore().networks.put(SECOND_NETWORK, second);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        // Drops screens queued by the home start, so chooseNetwork reads the network's home.
        shadowOf(home).clearNextStartedActivities();
        BaseActivity inSecond = chooseNetwork(home, "Second");
        assertEquals(SECOND_NETWORK, AppController.getInstance().currentScopeId);

        // the choice ends with the session: signed in again, the user is in the default network
        signOut(inSecond);
        LoginActivity login = signIn("1001");
        // A fresh sign-in is expected on 105000000000001, the id this test takes as the default,
        // not the network chosen before sign-out.
        assertEquals("105000000000001", AppController.getInstance().currentScopeId);

        // a notification of the second network, opened once the user has left it, keeps the default network
        Robolectric.buildActivity(BaseActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        // An empty member list means the user has left the second network before its notification
        // is opened.
        second.put("members", new JSONArray());
        // The push names the second network both in rfid and as nfGroupId in addInfo.
        Robolectric.setupService(FirebaseMsgService.class).onMessageReceived(new RemoteMessage.Builder("app").addData("msg", "Sam Roe posted")
                .addData("rfid", "sid/9/" + SECOND_NETWORK).addData("addInfo", new JSONObject().put("nfId", 78).put("nfGroupId", SECOND_NETWORK)
                        .put("st", "STATUS").toString()).build());
        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification's content intent is unwrapped to the intent it launches, and the
        // login screen is built with it, as a tap would.
        LoginActivity opened = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent()).setup().get();
        // Waits until the login screen routes on, so the network is settled before it is checked.
        waitFor("the post's screen", () -> shadowOf(opened).peekNextStartedActivity() != null);
        assertEquals("105000000000001", AppController.getInstance().currentScopeId);
    }

    @Test
    public void aUserWithoutANetworkIsToldSo() throws Exception {
        server.getStore().users.put("1003", new JSONObject().put("zuid", "1003").put("name", "Kim Poe").put("emailId", "kim@example.com"));

        Intent next = shadowOf(signIn("1003")).getNextStartedActivity();

        // The sign-in routes to the message screen with the no_network key instead of home.
        assertEquals(OtherMsgDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no_network", next.getStringExtra("message"));
    }

    @Test
    public void serverUrlsFollowTheBaseDomainAndACustomDomainTakesTheConnectHost() {
        // With an empty custom domain, the API host is connect. followed by the base domain.
        new PostLoginFunctions().setPrefixAndChangeUrl("zoho.in", "");
        assertEquals("https://connect.zoho.in/pulse/nativeapi/", BuildConstants.pULSE_API_URL);
        assertEquals("https://accounts.zoho.in", BuildConstants.iAM_URL);

        // A custom domain becomes the API host, while the accounts URL still follows the base
        // domain.
        new PostLoginFunctions().setPrefixAndChangeUrl("zoho.in", "intranet.example.org");
        assertEquals("https://intranet.example.org/pulse/nativeapi/", BuildConstants.pULSE_API_URL);
        assertEquals("https://accounts.zoho.in", BuildConstants.iAM_URL);
    }
}
