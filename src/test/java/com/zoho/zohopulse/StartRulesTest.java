package com.zoho.zohopulse;

import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.toyota.mithra.R;
import com.zoho.zohopulse.applock.ConnectAppLockActivity;
import com.zoho.zohopulse.applock.UserAppLockActivity;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.login.PostLoginFunctions;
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
import org.robolectric.android.controller.ActivityController;

import restserver.RestServer;

/**
 * The rules the start rests on: which network a sign-in lands in, what a user without one sees,
 * the app lock when a signed-in user comes back to the app, and the server URLs built from the base domain.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {
    private static final String SECOND_NETWORK = "105000000000002";
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    private LoginActivity signIn(String user) throws Exception {
        System.setProperty("signin.user", user);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before this sign-in
        }
        StandIns.tap(login.getSupportFragmentManager().findFragmentById(R.id.login_container).requireView().findViewById(R.id.sign_in_btn));
        waitFor("the next screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    @Test
    public void signInKeepsTheChosenNetworkElseTakesTheDefault() throws Exception {
        server.getStore().networks.put(SECOND_NETWORK, new JSONObject().put("id", SECOND_NETWORK).put("name", "Second")
                .put("url", "https://connect.localhost/second").put("isDefault", false).put("members", new JSONArray().put("1001")));

        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, SECOND_NETWORK);
        LoginActivity login = signIn("1001");
        assertEquals(SECOND_NETWORK, AppController.getInstance().currentScopeId);

        new CommonUtils().logout(login);
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_PRESENT_SCOPE, "105000000000009");
        AppController.getInstance().currentScopeId = "";
        signIn("1001");
        assertEquals("105000000000001", AppController.getInstance().currentScopeId);
    }

    @Test
    public void aUserWithoutANetworkIsToldSo() throws Exception {
        server.getStore().users.put("1003", new JSONObject().put("zuid", "1003").put("name", "Kim Poe").put("emailId", "kim@example.com"));

        Intent next = shadowOf(signIn("1003")).getNextStartedActivity();

        assertEquals(OtherMsgDisplayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("no_network", next.getStringExtra("message"));
    }

    @Test
    public void anAppLockIsAskedForAgainWhenTheAppComesBackFromTheBackground() {
        Intent open = StandIns.signInToHome("1001");
        ActivityController<ConnectAppLockActivity> settings = Robolectric.buildActivity(ConnectAppLockActivity.class).setup();
        StandIns.tapText(settings.get().findViewById(android.R.id.content), settings.get().getString(R.string.applock_pin));
        shadowOf(Looper.getMainLooper()).idle();
        View lockScreen = settings.get().getSupportFragmentManager().findFragmentByTag("lockScreen").requireView();
        for (int field : new int[] {R.id.new_passcode, R.id.reenter_passcode}) {
            ((TextView) lockScreen.findViewById(field)).setText("4321");
            StandIns.tap(lockScreen.findViewById(R.id.positive_btn));
            shadowOf(Looper.getMainLooper()).idle();
        }
        settings.pause().stop().destroy();
        ActivityController<BaseActivity> home = Robolectric.buildActivity(BaseActivity.class, open).setup();
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        // the app goes to the background and comes back
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().start().resume();

        assertEquals(UserAppLockActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverUrlsFollowTheBaseDomainAndACustomDomainTakesTheConnectHost() {
        new PostLoginFunctions().setPrefixAndChangeUrl("zoho.in", "");
        assertEquals("https://connect.zoho.in/pulse/nativeapi/", BuildConstants.pULSE_API_URL);
        assertEquals("https://accounts.zoho.in", BuildConstants.iAM_URL);

        new PostLoginFunctions().setPrefixAndChangeUrl("zoho.in", "intranet.example.org");
        assertEquals("https://intranet.example.org/pulse/nativeapi/", BuildConstants.pULSE_API_URL);
        assertEquals("https://accounts.zoho.in", BuildConstants.iAM_URL);
    }
}
