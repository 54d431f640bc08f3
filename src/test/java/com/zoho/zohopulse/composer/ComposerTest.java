package com.zoho.zohopulse.composer;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.StatusActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/**
 * The post composer, opened from the feed's compose buttons. Its editor is a web page that this
 * test plays: when the send button asks it for its text, the test hands the text back through
 * the page's JSIf bridge, as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    private RestServer server;
    private BaseActivity home;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    /** Taps a compose button of the feed and returns the intent of the screen it opens. */
    private Intent compose(int button) {
        waitFor("the compose buttons", () -> {
            home.findViewById(button).performClick();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        return shadowOf(home).getNextStartedActivity();
    }

    /** Opens the composer with the intent, once its editor page has loaded. */
    private static StatusActivity open(Intent intent) {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, intent).setup().get();
        WebView editor = status.findViewById(R.id.web_view_editor);
        shadowOf(editor).getWebViewClient().onPageFinished(editor, "");
        return status;
    }

    /** Taps send; the page answers with its content and title. */
    private static void send(StatusActivity status, String html, String title) {
        status.findViewById(R.id.send_post).performClick();
        WebView editor = status.findViewById(R.id.web_view_editor);
        assertEquals("javascript:ConnectEditor.getText()", shadowOf(editor).getLastLoadedUrl());
        status.new JavasciptIf().addStream(html, title);
        waitFor("the answer", () -> status.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** The composer's result goes back to the home screen, whose feed shows the post first. */
    private JSONObject feedTop(StatusActivity status) throws Exception {
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        return ((FeedListAdapter) feed.getAdapter()).pulseJsonArray.getJSONObject(0);
    }

    private JSONObject lastPost() {
        JSONObject last = null;
        for (JSONObject post : server.getStore().posts.values()) {
            last = post;
        }
        return last;
    }

    @Test
    public void postsAStatusWithAMention() throws Exception {
        StatusActivity status = open(compose(R.id.status_fab));
        StatusActivity.JavasciptIf page = status.new JavasciptIf();
        waitFor("the mention list", () -> page.mentionCall("sam").contains("\"zuid\":\"1002\""));

        send(status, "", "");
        assertEquals(status.getString(R.string.post_content_should_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(status.isFinishing());

        send(status, "Hello <span class=\"mention\" data-zuid=\"1002\">@Sam Roe</span>", "");
        assertTrue(status.isFinishing());
        JSONObject post = lastPost();
        assertEquals("STATUS", post.getString("type"));
        assertEquals("[{\"text\":\"Hello \"},{\"zuid\":\"1002\",\"name\":\"Sam Roe\"}]", post.getJSONArray("content").toString());
        assertEquals(post.getString("id"), feedTop(status).getString("id"));
    }
}
