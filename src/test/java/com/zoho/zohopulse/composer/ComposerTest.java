package com.zoho.zohopulse.composer;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.FeedMainActivity;
import com.zoho.zohopulse.main.NewPollActivity;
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
        ShadowToast.reset();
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

    @Test
    public void postsAQuestionAnIdeaAnAnnouncementAndAPoll() throws Exception {
        JSONObject group = new JSONObject().put("id", "301").put("name", "Design").put("type", "GROUP");
        server.getStore().groups.put("301", group);

        StatusActivity question = open(compose(R.id.question_fab));
        send(question, "Where shall we meet?", "");
        assertEquals(question.getString(R.string.question_title_error_msg), ShadowToast.getTextOfLatestToast());
        send(question, "Where shall we meet?", "Lunch");
        assertEquals("QUESTION Lunch", lastPost().getString("type") + " " + lastPost().getString("title"));

        StatusActivity idea = open(compose(R.id.idea_fab));
        send(idea, "More plants", "Plants");
        assertEquals(idea.getString(R.string.group_selection_reminder), ShadowToast.getTextOfLatestToast());
        idea.onGroupSelected(group);
        send(idea, "More plants", "Plants");
        assertEquals("IDEA 301", lastPost().getString("type") + " " + lastPost().getJSONObject("partition").getString("id"));

        StatusActivity announcement = open(compose(R.id.announcement_fab));
        announcement.onGroupSelected(group);
        send(announcement, "We move on Monday", "");
        assertEquals(announcement.getString(R.string.announcement_title_error_msg), ShadowToast.getTextOfLatestToast());
        send(announcement, "We move on Monday", "Moving");
        assertEquals("ANNOUNCEMENT 301", lastPost().getString("type") + " " + lastPost().getJSONObject("partition").getString("id"));

        NewPollActivity poll = Robolectric.buildActivity(NewPollActivity.class, compose(R.id.poll_fab)).setup().get();
        ((EditText) poll.findViewById(R.id.poll_question)).setText("Tea or coffee?");
        LinearLayout options = poll.findViewById(R.id.poll_options_layout);
        ((EditText) options.getChildAt(0)).setText("Tea");
        ShadowToast.reset();
        poll.findViewById(R.id.post_poll_button).performClick();
        assertEquals(poll.getString(R.string.poll_incomplete), ShadowToast.getTextOfLatestToast());
        ((EditText) options.getChildAt(1)).setText("Coffee");
        poll.findViewById(R.id.post_poll_button).performClick();
        waitFor("the poll", poll::isFinishing);
        assertEquals("POLL Tea or coffee? 2", lastPost().getString("type") + " " + lastPost().getString("title") + " "
                + lastPost().getJSONArray("pollOptions").length());
    }

    @Test
    public void editsOwnPostFromTheFeed() throws Exception {
        StatusActivity status = open(compose(R.id.status_fab));
        send(status, "Lunch at noon", "");
        JSONObject row = feedTop(status);

        ((FeedMainActivity) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .openStatusActivityFromList(row, 0, null);
        StatusActivity edit = open(shadowOf(home).getNextStartedActivity());
        WebView editor = edit.findViewById(R.id.web_view_editor);
        assertTrue(shadowOf(editor).getLastLoadedUrl().startsWith("javascript:setContentInEditor(\"Lunch at noon\""));

        send(edit, "Lunch at one", "");
        assertTrue(edit.isFinishing());
        assertEquals(1, server.getStore().posts.size());
        assertEquals("[{\"text\":\"Lunch at one\"}]", lastPost().getJSONArray("content").toString());
        assertEquals("[{\"text\":\"Lunch at one\"}]", feedTop(edit).get("content").toString());
    }
}
