/*
 * Drives the app's start under Robolectric against an in-process RestServer: launch through the
 * splash screen, sign-in from the login screen, sign-ins that fail partway and are retried, and
 * sign-out from the More tab. Each test builds activities with Robolectric, drives them by taps,
 * and then drains the main looper or polls with waitFor until the result shows on screen or in a
 * shadow's queue of started activities. The system property signin.user names the user the sign-in
 * accepts, and the refused test leaves it unset. Outcomes are read from shadows, shared
 * preferences, AppController and IAMSDKUtils.
 */
package com.zoho.zohopulse;

import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.SplashActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.main.login.TourFragment;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/**
 * The app's start: launch, sign-in and sign-out, from the launcher activity on, with the REST and
 * sign-in stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, and store
     * edits such as the removed url do not carry over to the next test.
     */
    private final RestServer server = new RestServer();

    /**
     * The ExternalResource built from this server runs its before and after steps around each
     * test; it gets the same instance the tests edit through getStore, routeOf and route.
     */
    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /**
     * Returns whatever fragment now fills the login container. The instanceof checks on it are
     * simply false when it is null, but callers that go on to requireView would throw.
     */
    private static Fragment shownFragment(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    /**
     * setup runs create, start, postCreate, resume and visible; the idle that follows runs the
     * tasks those steps posted, so the container is filled before the caller looks at it.
     */
    private static LoginActivity openLogin(Intent intent) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /**
     * The shown fragment must hold sign_in_btn, as the tour does. The idle only runs what the tap
     * posted, and replies can come later, so callers go on to use waitFor.
     */
    private static void clickSignIn(LoginActivity login) {
        StandIns.tap(shownFragment(login).requireView().findViewById(R.id.sign_in_btn));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchAppliesDarkModeAndOpensTheTour() throws Exception {
        // the user picks the dark theme in the More tab and signs out; the app starts again
        Intent start = StandIns.signInToHome("1001");
        // This first home is used only to pick the theme and is destroyed; a second home built
        // from the same sign-in intent is the one that signs out.
        ActivityController<BaseActivity> shown = Robolectric.buildActivity(BaseActivity.class, start).setup();
        SettingsTest.tapMoreTab(shown.get());
        SettingsTest.openFromMoreTab(shown.get(), shown.get().getString(R.string.dark_mode));
        SettingsTest.forgetOtherScreens();
        StandIns.tapText(shown.get().getWindow().getDecorView(), shown.get().getString(R.string.dark_theme));
        shown.destroy();
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, start).setup().get();
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, home.getString(R.string.sign_out));
        SettingsTest.forgetOtherScreens();
        // Night mode is static on AppCompatDelegate, so it is reset to follow the system here;
        // that way the check after the splash shows that the splash applied the stored dark
        // choice, and not a value left by the tap.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertNull("the root check passes on this device", ShadowAlertDialog.getLatestAlertDialog());

        // Waiting on isFinishing, rather than idling once, allows for a handover that the splash
        // delays.
        waitFor("the splash to hand over", splash::isFinishing);
        // getNextStartedActivity removes the intent from the queue; Robolectric does not launch
        // it, so the test builds LoginActivity from it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // A signed-out start is expected to land on the tour with its sign-in button shown.
        LoginActivity login = openLogin(next);
        assertTrue(shownFragment(login) instanceof TourFragment);
        assertTrue(shownFragment(login).requireView().findViewById(R.id.sign_in_btn).isShown());
    }

    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        // Sets user 1001 as the one the sign-in accepts; the checks below expect that user's id,
        // scope and email.
        System.setProperty("signin.user", "1001");
        LoginActivity login = openLogin(new Intent());

        clickSignIn(login);
        // peek leaves the intent in the queue, so getNextStartedActivity below still finds it.
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);

        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("com.zoho.zohopulse.main.BaseActivity", home.getComponent().getClassName());
        assertTrue(new IAMSDKUtils(login).isUserSignedIn());
        assertEquals("1001", CommonUtils.getUserId());
        // The expected scope id is the key of the network record in the server's store, the same
        // key the retry test edits.
        assertEquals("105000000000001", AppController.getInstance().currentScopeId);
        // The stored user-partition JSON, read with an empty default, must contain the user's
        // email.
        assertTrue(PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USER_PARTITION_OBJECT, "").contains("alex@example.com"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusedSignInStaysOnTheSignInScreen() throws Exception {
        // No signin.user is set here, so the sign-in is refused and the login shows the tour
        // again.
        LoginActivity login = openLogin(new Intent());

        clickSignIn(login);
        waitFor("the tour again", () -> shownFragment(login) instanceof TourFragment);

        // A null peek means no screen was started after the refusal.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(new IAMSDKUtils(login).isUserSignedIn());
        assertEquals("", CommonUtils.getUserId());
    }

    @Test
    public void signInThatTheServerFailsOffersRetryWhichGoesOnHome() throws Exception {
        System.setProperty("signin.user", "1001");
        // the network's record lacks its address, so the server fails the user's networks call
        Object url = server.getStore().networks.get("105000000000001").remove("url");
        LoginActivity login = openLogin(new Intent());
        clickSignIn(login);
        // Each poll idles the main looper, so work posted by the failing call runs between checks.
        waitFor("the retry", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shownFragment(login).requireView().findViewById(R.id.reload_screen).isShown();
        });
        assertNull(shadowOf(login).peekNextStartedActivity());

        // With the url back in place, the networks call made by the retry can pass.
        server.getStore().networks.get("105000000000001").put("url", url);
        StandIns.tapText(shownFragment(login).requireView(), login.getString(R.string.retry));
        // The home start is polled with peek through the application's shadow, leaving the intent
        // for the assertion below.
        waitFor("the home screen", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals("com.zoho.zohopulse.main.BaseActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signOutForgetsTheUserAndShowsSignIn() throws Exception {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        // The sign-out row is matched here by its English text rather than by a string resource.
        SettingsTest.openFromMoreTab(home, "Sign out");

        assertFalse(new IAMSDKUtils(home).isUserSignedIn());
        assertEquals("", CommonUtils.getUserId());
        // Sign-out starts the login screen, which is expected to open on the tour.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shownFragment(openLogin(next)) instanceof TourFragment);
    }

    @Test
    public void signInWhoseUserDetailsFailSaysSoAndOffersRetryWhichGoesOnHome() throws Exception {
        System.setProperty("signin.user", "1001");
        // the server fails the user's details call after the networks call has passed
        RestServer.Route details = server.routeOf("userDetails");
        // Throwing JSONException from the route handler is how the server is made to fail only
        // this call.
        server.route("userDetails", (user, params, body) -> {
            throw new JSONException("the server failed");
        });
        LoginActivity login = openLogin(new Intent());
        clickSignIn(login);
        waitFor("the retry", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shownFragment(login).requireView().findViewById(R.id.reload_screen).isShown();
        });
        assertNull(shadowOf(login).peekNextStartedActivity());
        // Besides the reload view, the failure is shown to the user as the generic
        // something_went_wrong toast.
        assertEquals(login.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());

        // With the original route restored, the retry's user-details call succeeds and the home is
        // started.
        server.route("userDetails", details);
        StandIns.tapText(shownFragment(login).requireView(), login.getString(R.string.retry));
        waitFor("the home screen", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        assertEquals("com.zoho.zohopulse.main.BaseActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
