package com.zoho.zohopulse.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.main.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/**
 * The app lock: setting a PIN in its settings screen, then unlocking with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        StandIns.tap(root.findViewById(R.id.positive_btn));
        idle();
    }

    /** Opens the app lock's settings and picks a PIN, returning its PIN screen. */
    private static View pinScreen() {
        ConnectAppLockActivity settings = Robolectric.buildActivity(ConnectAppLockActivity.class).setup().get();
        idle();
        StandIns.tapText(settings.findViewById(android.R.id.content), settings.getString(R.string.applock_pin));
        idle();
        return settings.getSupportFragmentManager().findFragmentByTag("lockScreen").requireView();
    }

    @Test
    public void setAPinThenUnlockWithIt() {
        View lockScreen = pinScreen();

        type(lockScreen, R.id.new_passcode, "12");
        assertEquals(lockScreen.getContext().getString(R.string.pin_min_length_warning), ((TextView) lockScreen.findViewById(R.id.error_hint)).getText().toString());
        type(lockScreen, R.id.new_passcode, "2468");
        type(lockScreen, R.id.reenter_passcode, "2468");
        assertTrue(AppLockUtils.INSTANCE.isAppLockEnabled());
        assertTrue(AppLockUtils.INSTANCE.isLockTypePin());

        UserAppLockActivity unlock = Robolectric.buildActivity(UserAppLockActivity.class).setup().get();
        TextView passcode = unlock.findViewById(R.id.passcode_text);
        passcode.setText("1357");
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(unlock.isFinishing());
        assertEquals(5, PreferenceUtils.INSTANCE.getAppLockPreferences().getInt(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, 6));

        passcode.setText("2468");
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        assertTrue(AppLockUtils.isLoggedInWithAppLock);
        assertFalse(PreferenceUtils.INSTANCE.getAppLockPreferences().contains(PreferenceConstants.PREFS_APPLOCK_ATTEMPT));
    }

    @Test
    public void theLastWrongPinSignsOut() {
        StandIns.signInToHome("1001");
        View lockScreen = pinScreen();
        type(lockScreen, R.id.new_passcode, "2468");
        type(lockScreen, R.id.reenter_passcode, "2468");
        UserAppLockActivity unlock = Robolectric.buildActivity(UserAppLockActivity.class).setup().get();

        // six wrong PINs: the last signs out
        TextView passcode = unlock.findViewById(R.id.passcode_text);
        for (int attempt = 0; attempt < 6; attempt++) {
            assertEquals("1001", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, ""));
            passcode.setText("1357");
            passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
            idle();
        }

        assertFalse(AppLockUtils.INSTANCE.isAppLockEnabled());
        assertEquals("", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }
}
