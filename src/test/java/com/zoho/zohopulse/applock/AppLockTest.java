/*
 * Drives the app lock end to end: a signed-in home opens the lock's settings from the More tab's
 * privacy screen, a PIN or password is set there, and then the app is sent to the background and
 * brought back so the home starts the unlock screen. The helpers share state through the home and
 * settings controllers, so lockOption (run directly or through pinScreen) must come before
 * lockScreen, which closes the settings and cycles the home. Tests then type passcodes, read the
 * attempt counter in the app-lock preferences, and drive fingerprint prompts through Robolectric's
 * biometric shadows.
 */
package com.zoho.zohopulse.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.more.SettingsTest;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.android.controller.ActivityController;

import restserver.RestServer;

/**
 * The app lock: setting a PIN in its settings screen, then unlocking with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * A fresh server for each test instance, managed by the serving rule below.
     */
    private final RestServer server = new RestServer();
    /**
     * Set by lockOption and reused by lockScreen to stop and restart the home; it is null until
     * lockOption has run.
     */
    private ActivityController<BaseActivity> home;
    /**
     * Built in lockOption from the intent the home started; lockScreen destroys it.
     */
    private ActivityController<ConnectAppLockActivity> settings;

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the field's text and taps positive_btn, the button that confirms both the new-passcode
     * step and the re-enter step; the idle runs the work the tap posted before the caller checks.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        StandIns.tap(root.findViewById(R.id.positive_btn));
        idle();
    }

    /**
     * Signs in, opens the app lock's settings from the More tab's privacy settings and picks a PIN,
     * returning its PIN screen.
     */
    private View pinScreen() {
        lockOption(R.string.applock_pin);
        // After a PIN is chosen, the settings activity shows the PIN entry as the fragment tagged
        // lockScreen.
        return settings.get().getSupportFragmentManager().findFragmentByTag("lockScreen").requireView();
    }

    /** Signs in, opens the app lock's settings from the More tab's privacy settings and picks the kind of lock. */
    private void lockOption(int option) {
        home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup();
        BaseActivity shown = home.get();
        SettingsTest.tapMoreTab(shown);
        SettingsTest.openFromMoreTab(shown, shown.getString(R.string.privacy_setting));
        StandIns.tapText(shown.getWindow().getDecorView(), shown.getString(R.string.app_lock));
        // Robolectric does not launch started intents, so the settings activity is built from the
        // intent the privacy screen started.
        settings = Robolectric.buildActivity(ConnectAppLockActivity.class, shadowOf(shown).getNextStartedActivity()).setup();
        // The home is paused and stopped, as it would be when the settings come to the front, so
        // its later restart counts as a return.
        home.pause().stop();
        idle();
        // The option is tapped by its shown word anywhere in the settings' content view.
        StandIns.tapText(settings.get().findViewById(android.R.id.content), settings.get().getString(option));
        idle();
    }

    /**
     * The settings close, back to the home screen; the app goes to the background and comes back:
     * the lock screen that the home screen opens.
     */
    private UserAppLockActivity lockScreen() {
        // First a return from the settings to the home; then pause, stop, one second of looper
        // time and a restart, which act as leaving the app and coming back.
        settings.pause().stop().destroy();
        home.restart().resume();
        home.pause().stop();
        // idleFor advances the main looper's clock by one second while the home is stopped, so
        // time passes while the app is away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        // getNextStartedActivity takes the oldest queued intent; the assertion checks that it is
        // the unlock screen.
        Intent lock = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UserAppLockActivity.class.getName(), lock.getComponent().getClassName());
        return Robolectric.buildActivity(UserAppLockActivity.class, lock).setup().get();
    }

    @Test
    public void setAPinThenUnlockWithIt() {
        // a device that can unlock with a fingerprint
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        View lockScreen = pinScreen();

        // Two digits are refused with the minimum-length warning, and the screen stays on the
        // new-passcode step, so the next call types into new_passcode again.
        type(lockScreen, R.id.new_passcode, "12");
        assertEquals(lockScreen.getContext().getString(R.string.pin_min_length_warning), ((TextView) lockScreen.findViewById(R.id.error_hint)).getText().toString());
        type(lockScreen, R.id.new_passcode, "2468");
        // Re-entering the same four digits completes the set; the preferences then report the lock
        // as on and of type PIN.
        type(lockScreen, R.id.reenter_passcode, "2468");
        assertTrue(AppLockUtils.INSTANCE.isAppLockEnabled());
        assertTrue(AppLockUtils.INSTANCE.isLockTypePin());
        // the lock's settings then offer the fingerprint, which is turned on and off again
        View fingerprint = settings.get().findViewById(R.id.type_fingerprint);
        // Each tap toggles the fingerprint option; isFingerPrintEnabledInApp returns a Boolean
        // object, so it is compared with Boolean.TRUE and Boolean.FALSE.
        StandIns.tap(fingerprint);
        assertEquals(Boolean.TRUE, AppLockUtils.INSTANCE.isFingerPrintEnabledInApp());
        StandIns.tap(fingerprint);
        assertEquals(Boolean.FALSE, AppLockUtils.INSTANCE.isFingerPrintEnabledInApp());

        UserAppLockActivity unlock = lockScreen();
        TextView passcode = unlock.findViewById(R.id.passcode_text);
        passcode.setText("1357");
        // IME_ACTION_DONE on the field submits the passcode, as the keyboard's done key would.
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(unlock.isFinishing());
        // The default of 6 treats a missing counter as six attempts left; one wrong PIN leaves 5.
        assertEquals(5, PreferenceUtils.INSTANCE.getAppLockPreferences().getInt(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, 6));

        passcode.setText("2468");
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // isLoggedInWithAppLock is a static flag on AppLockUtils that the right PIN sets.
        assertTrue(AppLockUtils.isLoggedInWithAppLock);
        // A right PIN removes the counter key altogether rather than storing it back at six.
        assertFalse(PreferenceUtils.INSTANCE.getAppLockPreferences().contains(PreferenceConstants.PREFS_APPLOCK_ATTEMPT));
    }

    @Test
    public void theLastWrongPinSignsOut() {
        // No fingerprint is turned on in this test, so the unlock goes by PIN alone.
        View lockScreen = pinScreen();
        type(lockScreen, R.id.new_passcode, "2468");
        type(lockScreen, R.id.reenter_passcode, "2468");
        UserAppLockActivity unlock = lockScreen();

        // six wrong PINs: the last signs out
        TextView passcode = unlock.findViewById(R.id.passcode_text);
        // Six wrong PINs against a starting count of six. The user id is checked before each
        // attempt, which shows that none of the first five signed out.
        for (int attempt = 0; attempt < 6; attempt++) {
            assertEquals("1001", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, ""));
            passcode.setText("1357");
            passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The idle runs the sign-out that the sixth attempt posts before the checks below.
            idle();
        }

        assertFalse(AppLockUtils.INSTANCE.isAppLockEnabled());
        assertEquals("", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, ""));
        // After the sign-out the lock is off, the stored user id is empty, and the unlock screen
        // starts the login.
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordChosenBeforeTheScreenTurnsIsSetAsAPassword() {
        lockOption(R.string.applock_password);
        // the screen turns before the password is typed
        settings.recreate();
        idle();
        // After the rebuild, the password entry is found by its container id, R.id.content.
        View lockScreen = settings.get().getSupportFragmentManager().findFragmentById(R.id.content).requireView();
        type(lockScreen, R.id.new_passcode, "sunrise");
        type(lockScreen, R.id.reenter_passcode, "sunrise");
        assertTrue(AppLockUtils.INSTANCE.isAppLockEnabled());
        // A password, not a PIN, is what gets stored, even though it was chosen before the
        // rebuild.
        assertFalse(AppLockUtils.INSTANCE.isLockTypePin());
        // Exactly one ConnectAppLockSetFragment exists after the rebuild, so the restored fragment
        // was not joined by a second copy.
        assertEquals(1, settings.get().getSupportFragmentManager().getFragments().stream().filter(shown -> shown instanceof ConnectAppLockSetFragment).count());
    }

    @Test
    public void aFingerNotRecognisedOnceCanBeTriedAgain() {
        ((ShadowBiometricManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        View lockScreen = pinScreen();
        type(lockScreen, R.id.new_passcode, "2468");
        type(lockScreen, R.id.reenter_passcode, "2468");
        // The fingerprint is turned on after the PIN is set, so the unlock screen offers the
        // prompt.
        StandIns.tap(settings.get().findViewById(R.id.type_fingerprint));
        UserAppLockActivity unlock = lockScreen();
        // Runs the work the unlock screen posted as it opened, before the PIN is typed.
        idle();
        // a wrong PIN first, counted against the user
        TextView passcode = unlock.findViewById(R.id.passcode_text);
        passcode.setText("1357");
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // One wrong PIN leaves 5 of the default 6.
        assertEquals(5, PreferenceUtils.INSTANCE.getAppLockPreferences().getInt(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, 6));

        // the prompt stays for another try, which unlocks
        ShadowBiometricPrompt.failCurrentSessionOnce();
        // failCurrentSessionOnce reports an unrecognised finger; the unlock screen must stay open
        // and keep the prompt.
        idle();
        assertFalse(unlock.isFinishing());
        // The next successful authentication finishes the unlock screen with RESULT_OK.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idle();
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        // the finger's unlock forgives the wrong PIN, as the right PIN does
        assertFalse(PreferenceUtils.INSTANCE.getAppLockPreferences().contains(PreferenceConstants.PREFS_APPLOCK_ATTEMPT));
    }
}
