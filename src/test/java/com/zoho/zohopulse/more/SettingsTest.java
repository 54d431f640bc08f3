/*
 * Tests settings reached from the More tab. moreMenu rewrites the server's more-apps array to the
 * entries given, builds home, waits until the app's stored menu matches, and opens the More tab.
 * clickMenuEntry then taps a row by adapter position, and topFragmentView or waitForLanguages
 * finds the screen it opened. The static shown holds the last home that moreMenu built, so tests
 * can recreate or destroy it; other test classes call tapMoreTab and openFromMoreTab. The first
 * test changes the default locale, the user language and the night mode, and it restores the
 * locale and the night mode itself.
 */
package com.zoho.zohopulse.more;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.applock.ConnectAppLockActivity;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import restserver.RestServer;

/** Dark mode, privacy and language settings from the more menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** Home with the more menu open, listing the given entries (types or whole entries), as the portal's menu on the server lists them. */
    static BaseActivity moreMenu(RestServer server, Intent start, Object... entries) throws Exception {
        // The array is emptied in place, because the store keeps this same object; a new array
        // would not be served.
        JSONArray menu = server.getStore().moreApps;
        while (menu.length() > 0) {
            menu.remove(0);
        }
        // A String entry becomes an object whose name, id and type are all that string, while a
        // JSONObject entry is put as given. The menu's order is the order of the arguments.
        for (Object entry : entries) {
            menu.put(entry instanceof JSONObject ? entry : new JSONObject().put("name", entry).put("id", entry).put("type", entry));
        }
        // Kept in the static shown so that a test can recreate or destroy this home afterwards.
        shown = Robolectric.buildActivity(BaseActivity.class, start).setup();
        BaseActivity home = shown.get();
        // String.valueOf turns a null array into "null", so polling continues until the app's copy
        // matches the server's menu exactly and in the same order.
        waitFor("the portal's menu", () -> String.valueOf(CommonUtils.getBottomMenuMoreAppsArray()).equals(menu.toString()));
        tapMoreTab(home);
        return home;
    }

    /** Taps the bottom bar's More once the network's modules have come, as a user opens the More tab. */
    public static void tapMoreTab(BaseActivity home) {
        // Tapping More before the modules arrive would find nothing to list, so the tap waits for
        // a non-null array.
        waitFor("the network's modules", () -> CommonUtils.getBottomMenuMoreAppsArray() != null);
        StandIns.tapText(home.findViewById(R.id.navigation), home.getString(R.string.more_));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the module's row in the More tab's list that is shown. */
    public static void openFromMoreTab(BaseActivity home, String module) {
        // The More tab's fragment sits in fragment_container; tapTextInList picks the row by its
        // visible text.
        RecyclerView list = home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).requireView().findViewById(R.id.more_nav_apps_recyclerview);
        StandIns.tapTextInList(list, module);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home screen that moreMenu opened last. */
    static ActivityController<BaseActivity> shown;

    /**
     * Reopens the More tab, then scrolls so that the row at position is bound before tapping its
     * sidemenu_item. In the first test, positions 0, 1 and 2 open dark mode, privacy and language,
     * following the order of the entries.
     */
    static void clickMenuEntry(BaseActivity home, int position) {
        tapMoreTab(home);
        RecyclerView list = StandIns.shown(home.getWindow().getDecorView(), R.id.more_nav_apps_recyclerview);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out,
        // which is why the scroll and idle come first.
        StandIns.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sidemenu_item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkModePrivacyAndLanguageAreStoredAndApplied() throws Exception {
        // Saved so that the locale change that the language pick causes can be undone before the
        // dark mode half.
        Locale before = Locale.getDefault();
        Intent start = signInToHome("1001");
        BaseActivity home = moreMenu(server, start, "darkModeSetting", "PRIVACY_POLICY", "LANGUAGE_SETTINGS");
        clickMenuEntry(home, 1);
        // each row says what it is; this build's copy switch and usage statistics are hidden
        View privacy = topFragmentView(home);
        // The app lock row, its current type and the privacy policy row, joined by spaces.
        assertEquals("App lock None Privacy policy", ((TextView) privacy.findViewById(R.id.app_lock)).getText() + " "
                + ((TextView) privacy.findViewById(R.id.app_lock_type)).getText() + " " + ((TextView) privacy.findViewById(R.id.privacy_policy)).getText());
        assertFalse(privacy.findViewById(R.id.text_copy_switch).isShown());
        assertFalse(privacy.findViewById(R.id.include_email_switch).isShown());
        StandIns.tapText(privacy, home.getString(R.string.app_lock));
        // App lock starts ConnectAppLockActivity; back then returns to the privacy screen.
        assertEquals(ConnectAppLockActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onBackPressed();

        clickMenuEntry(home, 2);
        RecyclerView languages = waitForLanguages(home);
        // a tap on the language's name picks it
        StandIns.tapText(languages, ((TextView) languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.language_name)).getText().toString());
        StandIns.tapText(languages.getRootView(), home.getString(R.string.done));
        // The second row is expected to be French, and Done saves fr for user 1001 on the server.
        waitFor("the saved language", () -> "fr".equals(server.getStore().more.languages.get("1001")));
        // peekNextStartedActivity waits without taking the intent, so getNextStartedActivity below
        // can still read it.
        waitFor("the app restarted in it", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("fr", CommonUtils.getUserLanguage());
        assertEquals("fr", home.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Restoring the default locale before building the second home lets it start in the
        // earlier language.
        Locale.setDefault(before);
        forgetOtherScreens();
        BaseActivity again = moreMenu(server, start, "darkModeSetting");
        clickMenuEntry(again, 0);
        RadioGroup modes = (RadioGroup) topFragmentView(again);
        // Taps the first radio button, which the assertion below expects to be dark mode.
        StandIns.tapText(modes, ((TextView) modes.getChildAt(0)).getText().toString());
        // Resetting the global mode makes the new home read the stored choice. The assertion
        // passes only if the stored choice sets night mode back to yes.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ActivityController<BaseActivity> next = Robolectric.buildActivity(BaseActivity.class, start).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Destroys both homes and resets the mode so that later tests start with the follow-system
        // mode.
        next.destroy();
        shown.destroy();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /**
     * A theme change recreates every screen still open in this JVM, those of earlier test classes
     * too, whose loopers are gone; only this test's screens are to take it.
     */
    public static void forgetOtherScreens() throws Exception {
        // sActivityDelegates is a private static field, so get is called with null.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    private static View topFragmentView(BaseActivity home) {
        List<Fragment> fragments = home.getSupportFragmentManager().getFragments();
        // The fragment added last, which is the screen that the menu entry just opened.
        return fragments.get(fragments.size() - 1).requireView();
    }

    private static RecyclerView waitForLanguages(BaseActivity home) {
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        waitFor("the languages", () -> {
            for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
                // Scans every fragment and keeps the last one whose view has a recycler_view. The
                // wait ends when that list's adapter holds 3 languages.
                if (fragment.getView() != null && fragment.getView().findViewById(R.id.recycler_view) instanceof RecyclerView) {
                    list[0] = fragment.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null && list[0].getAdapter().getItemCount() == 3;
        });
        // Measuring and laying out at fixed bounds creates holders for the rows, so
        // findViewHolderForAdapterPosition can return them.
        list[0].measure(0, 0);
        list[0].layout(0, 0, 1000, 2000);
        return list[0];
    }

    @Test
    public void theLanguagesShownWhenTheScreenTurnsAreShownAgain() throws Exception {
        BaseActivity home = moreMenu(server, signInToHome("1001"), "LANGUAGE_SETTINGS");
        clickMenuEntry(home, 0);
        waitForLanguages(home);
        // Recreating replaces the activity inside shown, so the languages are looked up again in
        // shown.get(). The old home is still used for string lookups.
        shown.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView languages = waitForLanguages(shown.get());
        StandIns.tapText(languages, ((TextView) languages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.language_name)).getText().toString());
        StandIns.tapText(languages.getRootView(), home.getString(R.string.done));
        waitFor("the saved language", () -> "fr".equals(server.getStore().more.languages.get("1001")));
        shown.destroy();
    }
}
