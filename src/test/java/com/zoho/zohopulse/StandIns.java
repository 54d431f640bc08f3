package com.zoho.zohopulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.AppInitializer;
import androidx.webkit.WebSettingsCompat;

import com.google.android.material.tabs.TabLayout;
import com.zoho.zohopulse.callback.IAMSupportCallback;
import com.toyota.mithra.R;
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.login.LoginActivity;
import com.zoho.zohopulse.volley.AppController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import restserver.RestServer;

/**
 * Runs the main looper while the app's background work (the splash delay, network calls through
 * the REST stand-in) completes.
 */
public final class StandIns {
    private StandIns() {
    }

    /**
     * A background thread that needs the main thread (the splash screen starting the next one)
     * wakes it with an interrupt; the loop then runs that work.
     */
    public static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException woken) {
            // run the main looper again
        }
    }

    /** The texts that the view shows, one a line. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Starts the server before each test and stops it after, forgetting the signed-in user. */
    public static ExternalResource serving(RestServer server) {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                server.start();
            }

            @Override
            protected void after() {
                stopServer(server);
                System.clearProperty("signin.user");
            }
        };
    }

    /**
     * Stops the server once the answers on their way have been taken, while the test's screens
     * still exist, and lets the calls that the stop cuts off fail before the test ends; a late
     * answer or failure would otherwise reach the main looper of the next test.
     */
    public static void stopServer(RestServer server) {
        long end = System.currentTimeMillis() + 3_000;
        int quietRounds = 0;
        while (quietRounds < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
            quietRounds = server.isAnswering() ? 0 : quietRounds + 1;
        }
        server.stop();
        for (int round = 0; round < 10; round++) {
            pause();
        }
    }

    /** Picks "never" in the repeat screen's popup list of how often a repetition comes. */
    public static void chooseNeverRepeat() {
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapText(types, types.getContext().getString(R.string.never_text));
    }

    /** Taps a row's menu button, then, once the menu's window has laid it out, the action in it. */
    public static void chooseFromMenu(View menuButton, String action) {
        tap(menuButton);
        shadowOf(Looper.getMainLooper()).idle();
        tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), action);
    }

    /**
     * Taps the shown text as a finger does: the touch goes from the view that shows it up through
     * its parents to the first that takes clicks and has a size (a popup's window is laid out in
     * the next frame; its list is laid out first where the host has not). A text not yet shown is
     * waited for.
     */
    public static void tapText(View root, String text) {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        View shown = findShownText(root, text);
        // a text that the next answer shows (a busy machine's answers come late)
        for (long end = System.currentTimeMillis() + 15_000; shown == null && System.currentTimeMillis() < end; shown = findShownText(root, text)) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        if (shown == null) {
            throw new AssertionError("\"" + text + "\" is not shown: " + texts(root));
        }
        tap(shown);
    }

    /** Scrolls the list, as a finger does, until the text shows, then taps it. */
    public static void tapTextInList(RecyclerView list, String text) {
        for (int position = 0; findShownText(list, text) == null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        tapText(list, text);
    }

    /**
     * Taps the shown view (an icon without text) as a finger does, as tapText: its scrolling
     * parents first bring it on screen; one outside the window, or that shows nothing, can't be
     * tapped.
     */
    public static void tap(View shown) {
        if (!shown.isShown()) {
            waitFor(shown + " to show", shown::isShown);
        }
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        assertTrue(shown + " is not within the window", shown.getGlobalVisibleRect(new Rect()));
        assertTrue(shown + " shows nothing", showsSomething(shown));
        for (View view = shown; ; view = (View) view.getParent()) {
            boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
            if (sized && (view.hasOnClickListeners() || view instanceof CompoundButton || view instanceof TabLayout.TabView)) {
                // pressed while it clicks, as under a finger
                view.setPressed(true);
                view.performClick();
                view.setPressed(false);
                return;
            }
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing takes a tap on " + shown);
            }
            if (sized && view.getParent() instanceof AdapterView && ((AdapterView<?>) view.getParent()).getOnItemClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /**
     * A text or button shows its text (an empty field its hint) or a drawable beside it; a check box,
     * radio button or switch its text or a text in the same parent; an image its drawable or background.
     */
    private static boolean showsSomething(View view) {
        if (view instanceof CompoundButton && ((CompoundButton) view).getText().length() == 0) {
            return view.getParent() instanceof ViewGroup && find((View) view.getParent(),
                    other -> other instanceof TextView && other.isShown() && ((TextView) other).getText().length() > 0) != null;
        }
        if (view instanceof TextView && !(view instanceof CompoundButton)) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || (text.getHint() != null && text.getHint().length() > 0) || Arrays.stream(text.getCompoundDrawables()).anyMatch(Objects::nonNull);
        }
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null || view.getBackground() != null;
        }
        return true;
    }

    /** Lets a pager or drawer move on as frames are drawn, which the test host does not do by itself. */
    public static void settle(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = screen.getWindow().getDecorView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with that id (a screen's earlier fragments may keep theirs, hidden). */
    public static <T extends View> T shown(View root, int id) {
        return find(root, view -> view.getId() == id && view.isShown());
    }

    /** The shown text view, the root or one inside it, that shows that text. */
    public static View findShownText(View root, String text) {
        return find(root, view -> view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim()));
    }

    /** The first view, the root or one inside it, that is wanted. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Writes the text in the composer that the host has just opened, sends it and hands its result back to the host. */
    public static void writeInComposer(Activity host, String text) {
        waitFor("the composer", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent opened = shadowOf(host).getNextStartedActivity();
        StatusActivity composer = openComposer(opened);
        send(composer, text, "");
        shadowOf(host).receiveResult(opened, shadowOf(composer).getResultCode(), shadowOf(composer).getResultIntent());
    }

    /** Opens the composer with the intent, once its editor page has loaded. */
    public static StatusActivity openComposer(Intent intent) {
        StatusActivity composer = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        WebView editor = composer.findViewById(R.id.web_view_editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "");
        return composer;
    }

    /**
     * Taps the composer's send; its editor is a web page, played here: asked for its text, it hands
     * the content and title back through the page's JSIf bridge, as the page's script does.
     */
    public static void send(StatusActivity composer, String html, String title) {
        ShadowToast.reset();
        tap(composer.findViewById(R.id.send_post));
        WebView editor = composer.findViewById(R.id.web_view_editor);
        assertEquals("javascript:ConnectEditor.getText()", shadowOf(editor).getLastLoadedUrl());
        composer.new JavasciptIf().addStream(html, title);
        waitFor("the answer", () -> composer.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /**
     * Signs the user in through the app's sign-in call and the sign-in stand-in, without screens.
     */
    public static void signInWithoutScreens(String user) {
        System.setProperty("signin.user", user);
        new IAMSDKUtils(AppController.getInstance()).callLoginApi(new IAMSupportCallback() {
            @Override
            public void onTokenFetchInitiated() {
            }

            @Override
            public void onTokenFetchCompleted(Bundle bundle) {
            }

            @Override
            public void onTokenFetchFailed(Exception exception, String errorCode, String reason) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs the user in on the sign-in screen, as a user does, and returns the intent of the home
     * screen that the app then opens.
     */
    public static Intent signInToHome(String user) {
        return signInToHome(user, new Intent());
    }

    /** Signs the user in on the sign-in screen opened with the given intent (the launcher's). */
    public static Intent signInToHome(String user, Intent opened) {
        System.setProperty("signin.user", user);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, opened).setup();
        LoginActivity login = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(login.getSupportFragmentManager().findFragmentById(R.id.login_container).requireView().findViewById(R.id.sign_in_btn));
        waitFor("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        // closed, as a device closes the finished sign-in screen
        screen.pause().stop().destroy();
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Robolectric runs every test in one process, each with a new application (listed in
     * META-INF/services, it is let go after each test): as a new process would, the next test
     * starts without the startup library's record of what it initialized and with the process
     * lifecycle counting no activity.
     */
    public static class NewProcessEachTest implements ShadowProvider {
        @Override
        public void reset(ClassTracker loaded) {
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            Object process = ProcessLifecycleOwner.get();
            ReflectionHelpers.setField(process, "mStartedCounter", 0);
            ReflectionHelpers.setField(process, "mResumedCounter", 0);
            ReflectionHelpers.setField(process, "mPauseSent", true);
            ReflectionHelpers.setField(process, "mStopSent", true);
        }

        @Override
        public String[] getProvidedPackageNames() {
            return new String[0];
        }

        @Override
        public Collection<Map.Entry<String, String>> getShadows() {
            return Collections.emptyList();
        }
    }

    /**
     * Robolectric has no WebView APK to darken a page with (robolectric.properties applies this to
     * every test): a screen's request for it is let pass.
     */
    @Implements(WebSettingsCompat.class)
    public static class NoWebViewDarkening {
        @Implementation
        protected static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        }
    }
}
