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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app lock: setting a PIN in its settings screen, then unlocking with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        StandIns.tap(root.findViewById(R.id.positive_btn));
        idle();
    }

    @Test
    public void setAPinThenUnlockWithIt() {
        ConnectAppLockActivity settings = Robolectric.buildActivity(ConnectAppLockActivity.class).setup().get();
        idle();
        StandIns.tapText(settings.findViewById(android.R.id.content), settings.getString(R.string.applock_pin));
        idle();
        View lockScreen = settings.getSupportFragmentManager().findFragmentByTag("lockScreen").requireView();

        type(lockScreen, R.id.new_passcode, "12");
        assertEquals(settings.getString(R.string.pin_min_length_warning), ((TextView) lockScreen.findViewById(R.id.error_hint)).getText().toString());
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
        PreferenceUtils.INSTANCE.saveToApplockPreference(PreferenceConstants.SHARED_PREFS_APPLOCK_PIN, "2468");
        PreferenceUtils.INSTANCE.saveToApplockPreference(PreferenceConstants.PREFS_APPLOCK_ATTEMPT, 1);
        PreferenceUtils.INSTANCE.saveToPreference(PreferenceConstants.SHARED_PREFS_USERID, "1001");
        StandIns.signInWithoutScreens("1001");
        System.clearProperty("signin.user");
        UserAppLockActivity unlock = Robolectric.buildActivity(UserAppLockActivity.class).setup().get();

        TextView passcode = unlock.findViewById(R.id.passcode_text);
        passcode.setText("1357");
        passcode.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        assertFalse(AppLockUtils.INSTANCE.isAppLockEnabled());
        assertEquals("", PreferenceUtils.INSTANCE.getAppPreference().getString(PreferenceConstants.SHARED_PREFS_USERID, ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }
}
