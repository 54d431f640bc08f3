package com.zoho.zohopulse.conversation;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** A post's detail screen: the post, its comments, reactions and actions. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    private RestServer server;

    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        signInToHome("1001");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("signin.user");
    }

    /** A status post by user 1002, in the shape that the feed's rows read. */
    private String seedPost(String text) throws Exception {
        String id = server.getStore().nextId();
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "STATUS")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("formattedTime", "Today"));
        return id;
    }

    /** Opens the post as the feed opens it (FeedMainActivity.startActivityForResultUpdateFeed). */
    private ConversationActivity open(String streamId) {
        Intent intent = new Intent().putExtra("viewType", "Details").putExtra("position", 0)
                .putExtra("singleStreamType", "STATUS").putExtra("streamId", streamId);
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    /** The list once its rows' texts, in order, are the given ones. */
    private RecyclerView shownList(ConversationActivity activity, String... rows) {
        RecyclerView list = activity.findViewById(R.id.conversation_list);
        waitFor(String.join(", ", rows), () -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 6000);
            if (list.getAdapter().getItemCount() != rows.length) {
                return false;
            }
            for (int i = 0; i < rows.length; i++) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder == null || !texts(holder.itemView).contains(rows[i])) {
                    return false;
                }
            }
            return true;
        });
        return list;
    }

    /** Writes text in the composer that the intent opens, and returns its result to the activity. */
    private static void compose(ConversationActivity activity, Intent composerIntent, String text) {
        ActivityController<StatusActivity> composer = Robolectric.buildActivity(StatusActivity.class, composerIntent).setup();
        composer.get().postStatus(text, "");
        waitFor("the composer to finish", () -> composer.get().isFinishing());
        shadowOf(activity).receiveResult(composerIntent, shadowOf(composer.get()).getResultCode(), shadowOf(composer.get()).getResultIntent());
    }

    @Test
    public void commentOnAPostReplyEditAndDelete() throws Exception {
        String streamId = seedPost("Hello team");
        ConversationActivity activity = open(streamId);
        shownList(activity, "Hello team");

        activity.findViewById(R.id.add_comment_text).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        ActivityController<StatusActivity> empty = Robolectric.buildActivity(StatusActivity.class, comment).setup();
        empty.get().postStatus("", "");
        assertEquals(activity.getString(R.string.post_content_should_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.get().isFinishing());

        compose(activity, comment, "Nice post");
        RecyclerView list = shownList(activity, "Hello team", "Nice post");
        assertEquals(1, server.getStore().posts.get(streamId).getInt("commentCount"));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_reply_txt).performClick();
        compose(activity, shadowOf(activity).getNextStartedActivity(), "A reply");
        // newest first, as the list starts
        list = shownList(activity, "Hello team", "A reply", "Nice post");

        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        row.setTag(R.id.tag1, 2);
        adapter.streamActions(activity.getString(R.string.edit), row);
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Nice post, edited");
        list = shownList(activity, "Hello team", "A reply", "Nice post, edited");

        FeedListAdapter shown = (FeedListAdapter) list.getAdapter();
        row = list.findViewHolderForAdapterPosition(2).itemView;
        row.setTag(R.id.tag1, 2);
        shown.streamActions(activity.getString(R.string.delete), row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the comment deleted", () -> shown.getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shownList(activity, "Hello team");
        waitFor("the count", () -> server.getStore().posts.get(streamId).optInt("commentCount") == 0);
        activity.finish();
        assertEquals(0, new JSONObject(shadowOf(activity).getResultIntent().getStringExtra("result"))
                .getJSONObject("updateStream").getJSONObject("stream").getInt("commentCount"));
    }

    /** The reaction list's tabs, each with its page's reaction and users. */
    private static String reactedUsers(Intent intent) {
        assertEquals(ReactionLikedListActivity.class.getName(), intent.getComponent().getClassName());
        ReactionLikedListActivity list = Robolectric.buildActivity(ReactionLikedListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        ViewPager pager = list.findViewById(R.id.pager);
        waitFor("who reacted", () -> tabs.getTabCount() > 0 && texts(pager).contains("Alex Doe"));
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            Fragment page = list.getSupportFragmentManager().getFragments().get(i);
            all.append(texts(tabs.getTabAt(i).getCustomView())).append(page.requireArguments().getString("action_type")).append(":")
                    .append(texts(page.requireView())).append(" ");
        }
        return all.toString();
    }

    @Test
    public void reactToAPostAndAComment() throws Exception {
        String streamId = seedPost("Hello team");
        ConversationActivity activity = open(streamId);
        shownList(activity, "Hello team");
        activity.findViewById(R.id.add_comment_text).performClick();
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Nice post");
        RecyclerView list = shownList(activity, "Hello team", "Nice post");

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_img).performLongClick();
        ViewGroup reactions = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        reactions.getChildAt(1).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.comment_like_txt).performClick();
        View postReactions = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reaction_view);
        View commentReactions = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reaction_view);
        waitFor("the reactions", () -> ((ViewGroup) postReactions).getChildCount() > 0 && ((ViewGroup) commentReactions).getChildCount() > 0);

        postReactions.performClick();
        assertEquals("All|All:Alex Doe|| 1|LOVE:Alex Doe|| ", reactedUsers(shadowOf(activity).getNextStartedActivity()));
        commentReactions.performClick();
        Intent commentList = shadowOf(activity).getNextStartedActivity();
        assertEquals("commentLikedMembers", commentList.getStringExtra("action_type"));
        assertEquals("All|All:Alex Doe|| 1|LIKE:Alex Doe|| ", reactedUsers(commentList));
    }
}
