/*
 * Drives the app from its launcher screen to the last screen it reaches, against the in-process
 * REST server, and records what that screen shows. run builds each screen in turn, uses settle to
 * let it work and collect the screen it opens, and falls back on signIn to tap the sign-in button
 * once. The final screen is laid out at 480 by 800, its texts printed depth-first and its pixels
 * written as a PNG, with the server stopped however run ends.
 */
package com.zoho.zohopulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import restserver.RestServer;

/**
 * Starts the app here (README: "Run the app"): the REST stand-in, then the launcher activity,
 * following each screen it opens; prints the texts it shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        RestServer server = new RestServer();
        server.start();
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            // Continues while a screen opens another or a sign-in tap is made; a tap leaves next
            // null, so the body skips and the following settle picks up what the sign-in opens.
            // Ends when nothing opens and signIn declines.
            for (Intent next = settle(screen); next != null || signIn(screen); next = settle(screen)) {
                if (next != null) {
                    // The class comes from the intent's component, and the intent itself is passed
                    // so its extras reach the new screen.
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            View root = screen.getWindow().getDecorView();
            // Exact specs give the decor view a size; unmeasured it would be 0x0 and draw nothing
            // into the same-size bitmap.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/app-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the screen work for a second; returns the screen it then opens, if any.
     */
    private static Intent settle(Activity screen) {
        // About fifty rounds of idling the main looper, then sleeping 20 ms, so background threads
        // get wall-clock time to post back.
        long end = System.currentTimeMillis() + 1_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            StandIns.pause();
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * With a user to sign in (system property signin.user), taps the sign-in screen's button once.
     */
    private static boolean signIn(Activity screen) {
        View button = screen.findViewById(R.id.sign_in_btn);
        // Declines when no user is set, the screen has no visible sign-in button, or the one tap
        // was already made.
        if (System.getProperty("signin.user") == null || button == null || !button.isShown() || signInTapped) {
            return false;
        }
        signInTapped = true;
        // performClick's result is returned, so the loop continues only if a listener took the
        // tap.
        return button.performClick();
    }

    /**
     * Static, so across the whole run at most one sign-in tap is made.
     */
    private static boolean signInTapped;

    private static void printTexts(View view) {
        // isShown also checks the ancestors, so a hidden branch is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
