/*
 * Drives the home feed against a REST server whose store each test seeds, either directly with
 * addPost or through the server's own routes. Each test opens the signed-in home screen with
 * openFeed and then acts on a row fetched by row(). Checks look at both sides: the app's
 * FeedListAdapter.pulseJsonArray and the row's views, and the server's stored post objects or a
 * route's answer. That way a tap is shown to reach the server and to come back to the screen.
 * Waits take conditions rather than fixed delays because the feed fills in after the screen is set
 * up.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.clans.fab.FloatingActionButton;
import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.viewutils.ImageViewer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import restserver.RestServer;

/**
 * The home feed after sign-in: the server's posts, newest first, each type in its own row;
 * refresh, paging and the blank state.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** A post of user 1002 in the seeded network, in Store.posts' shape. */
    static JSONObject addPost(RestServer server, String type, String text, long time) throws Exception {
        // The store hands out each id, so posts added one after another get distinct ids; every
        // post is by user 1002 in network 105000000000001, and its time is sent as a string, by
        // which the feed orders posts newest first.
        String id = server.getStore().nextId();
        JSONObject post = new JSONObject().put("id", id).put("type", type).put("scopeId", "105000000000001")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("createdTime", String.valueOf(time)).put("modifiedTime", String.valueOf(time))
                .put("formattedTime", "1 hour ago");
        server.getStore().posts.put(id, post);
        // The stored object is returned, and several tests put further fields on it (canVoteReact,
        // link_url, sharedStream, attachments) before opening the feed.
        return post;
    }

    /**
     * Signs in as user 1001 and fully sets up the home activity, then returns its feed list, whose
     * adapter the tests cast to FeedListAdapter.
     */
    static RecyclerView openFeed() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        return home.findViewById(R.id.feed_list_recycler_view);
    }

    @Test
    public void addButtonOpensItsMenuWhoseStatusOpensTheComposer() {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        // The single create button stays hidden; adding goes through the main_fab menu instead.
        assertFalse(home.findViewById(R.id.create_fab).isShown());
        ViewGroup menu = home.findViewById(R.id.main_fab);
        View plus = null;
        // The menu's plus button is taken to be the FloatingActionButton child with no id; if
        // there were several, the loop keeps the last.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton && menu.getChildAt(i).getId() == View.NO_ID) {
                plus = menu.getChildAt(i);
            }
        }
        StandIns.tap(plus);
        // Advances the main looper's clock one second so the menu's delayed opening steps run
        // before its Status label is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.tapText(menu, home.getString(R.string.status));
        // getNextStartedActivity reads the intent the home screen started, which must target
        // StatusActivity.
        assertEquals(StatusActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedShowsPostsNewestFirstRefreshesAndPages() throws Exception {
        // One post of each of ten types plus eleven older statuses gives 21 posts in all.
        String[] types = {"STATUS", "QUESTION", "IDEA", "ANNOUNCEMENT", "POLL", "EVENT", "TASK", "FORUM", "LINK", "SHARED"};
        // Times 10 to 20 keep these older than every typed post.
        for (int i = 0; i < 11; i++) {
            addPost(server, "STATUS", "Older " + i, 10 + i);
        }
        for (int i = 0; i < types.length; i++) {
            // Times 100 to 109 put SHARED (109) first and STATUS (100) tenth in newest-first
            // order.
            addPost(server, types[i], "Text of " + types[i], 100 + i);
        }
        RecyclerView list = openFeed();
        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        // With 21 posts the first page stops at 20: the ten typed posts and the ten newest older
        // statuses.
        waitFor("the first page", () -> adapter.pulseJsonArray.length() == 20);
        // Expected view types by position, newest first: rows[0] = 18 is for SHARED at position 0,
        // rows[9] = 10 for STATUS at position 9.
        int[] rows = {18, 4, 8, 7, 9, 11, 14, 32, 15, 10};
        for (int i = 0; i < rows.length; i++) {
            // The type name is the failure message, so a mismatch names the post that got the
            // wrong row.
            assertEquals(types[types.length - 1 - i], rows[i], adapter.getItemViewType(i));
        }

        // Scrolling to the last loaded row asks for the next page, which holds the one remaining
        // older status, hence 21.
        list.smoothScrollToPosition(19);
        waitFor("the next page", () -> adapter.pulseJsonArray.length() == 21);

        // Time 500 makes this newer than every post already loaded.
        JSONObject fresh = addPost(server, "STATUS", "Posted since", 500);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly instead of simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor("the refreshed feed", () -> adapter.pulseJsonArray.length() >= 20);
        // After the refresh the newly added post must head the list.
        assertEquals(fresh.getString("id"), adapter.pulseJsonArray.getJSONObject(0).getString("id"));
    }

    /** The row's view once the feed has laid it out. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView only makes holders for positions it has laid out, so each try scrolls there
        // and runs the main looper until the position has a holder.
        waitFor("row " + position, () -> {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Tests call row() again after each change rather than keeping a view, since rebinding can
        // move a position into a different holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void voteInAPollFromTheFeed() throws Exception {
        // posted as the poll's screen sends it: its question as the title
        String pollId = server.routeOf("addStream").handle("1002", Map.of("scopeID", "105000000000001", "streamType", "POLL",
                "streamTitle", "Tea or coffee?", "pollOptions", "[\"Tea\",\"Coffee\"]"), "").getJSONObject("addStream").getJSONObject("stream").getString("id");
        // The stored poll is read back so the vote can be checked on the server side; the route's
        // answer nests the new id under addStream.stream.
        JSONObject poll = server.getStore().posts.get(pollId);
        RecyclerView list = openFeed();
        waitFor("the poll's question", () -> StandIns.texts(row(list, 0)).contains("Tea or coffee?"));
        ViewGroup options = row(list, 0).findViewById(R.id.poll_container_layout);
        // Both options, Tea and Coffee, must be drawn before the second is tapped.
        waitFor("the options", () -> options.getChildCount() == 2);
        StandIns.tapText(options.getChildAt(1), "Coffee");
        waitFor("the vote counted", () -> {
            ViewGroup shown = row(list, 0).findViewById(R.id.poll_container_layout);
            // Both ends must agree: the stored second option's voteCount is 1, and the row, looked
            // up afresh, shows 1 as that option's count.
            return poll.optJSONArray("pollOptions").optJSONObject(1).optInt("voteCount") == 1 && shown.getChildCount() == 2
                    && "1".equals(((TextView) shown.getChildAt(1).findViewById(R.id.poll_option_count)).getText().toString());
        });
        // totalVote counts the single vote across all options.
        assertEquals(1, poll.getInt("totalVote"));
    }

    @Test
    public void voteOnAnIdeaFromTheFeed() throws Exception {
        // canVoteReact is put on the stored post before the feed is opened, so the loaded copy
        // carries it.
        addPost(server, "IDEA", "Standing desks", 100).put("canVoteReact", true);
        RecyclerView list = openFeed();
        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        waitFor("the idea", () -> adapter.pulseJsonArray.length() == 1);
        StandIns.tap(row(list, 0).findViewById(R.id.up_vote_idea_img));
        // The adapter's copy must record UPVOTE as its likeType, and the vote layout's text must
        // begin with the count 1 on its own line.
        waitFor("the vote counted", () -> "UPVOTE".equals(adapter.pulseJsonArray.optJSONObject(0).optString("likeType"))
                && StandIns.texts(row(list, 0).findViewById(R.id.idea_vote_layout)).startsWith("1\n"));
    }

    @Test
    public void openALinkPreviewFromTheFeed() throws Exception {
        // Tapping the preview's title must start an intent whose data is the post's link_url.
        addPost(server, "LINK", "Worth a read", 100).put("link_url", "https://example.com/news").put("link_title", "News of the day");
        RecyclerView list = openFeed();
        waitFor("the link", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        StandIns.tapText(row(list, 0), "News of the day");
        assertEquals("https://example.com/news", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void openASharedPostFromTheFeed() throws Exception {
        JSONObject original = addPost(server, "STATUS", "Original words", 50);
        // The shared post embeds a copy of the original made from its JSON text, so the two
        // objects stay apart; at time 100 it is row 0, the original at 50 is row 1.
        addPost(server, "SHARED", "Look at this", 100).put("sharedStream", new JSONObject(original.toString()));
        RecyclerView list = openFeed();
        waitFor("the shared post", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 2);
        StandIns.tapText(row(list, 0), "Original words");
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Class name and streamId are joined into one string so one assertion shows both; tapping
        // the embedded text must open the original, not the sharing post.
        assertEquals(ConversationActivity.class.getName() + " " + original.getString("id"), opened.getComponent().getClassName() + " " + opened.getStringExtra("streamId"));
    }

    @Test
    public void seeAPostsReactionsAndWhoGaveThem() throws Exception {
        String streamId = addPost(server, "STATUS", "Team lunch", 100).getString("id");
        RecyclerView list = openFeed();
        // Tapping like_img as 1001 on user 1002's post adds a reaction.
        StandIns.tap(row(list, 0).findViewById(R.id.like_img));
        // The reaction strip must be shown and hold exactly one entry.
        waitFor("the reactions", () -> StandIns.shown(row(list, 0), R.id.reaction_view) != null
                && ((ViewGroup) row(list, 0).findViewById(R.id.reaction_view)).getChildCount() == 1);
        // Asks the server's streamLikedMembers route directly whether 1001 is now among who liked
        // the stream.
        assertTrue(server.routeOf("streamLikedMembers").handle("1002", Map.of("streamId", streamId), "").toString().contains("\"1001\""));
        StandIns.tap(((ViewGroup) row(list, 0).findViewById(R.id.reaction_view)).getChildAt(0));
        Intent reacted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The reaction entry must open ReactionLikedListActivity for this stream with action_type
        // streamLikedMembers.
        assertEquals(ReactionLikedListActivity.class.getName() + " streamLikedMembers " + streamId,
                reacted.getComponent().getClassName() + " " + reacted.getStringExtra("action_type") + " " + reacted.getStringExtra("streamId"));
    }

    @Test
    public void likeAQuestionsBestAnswerFromTheFeed() throws Exception {
        // The question also gets a title, which the row later shows on its own line.
        String streamId = addPost(server, "QUESTION", "Room or call?", 100).put("title", "Where is the meeting?").getString("id");
        // The answer is added through the addComment route with isAnswer and then chosen with
        // updateBestComment, so the row has a best answer to show.
        String answerId = server.routeOf("addComment").handle("1002", Map.of("streamId", streamId, "commentContent", "In room 4", "isAnswer", "true"), "")
                .getJSONObject("addComment").getJSONObject("comment").getString("id");
        server.routeOf("updateBestComment").handle("1002", Map.of("streamId", streamId, "commentId", answerId), "");
        RecyclerView list = openFeed();
        waitFor("the question", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        View best = row(list, 0).findViewById(R.id.best_ans_layout);
        waitFor("the best answer", () -> StandIns.texts(best).contains("In room 4"));
        // The Like tapped is the one inside the best-answer block, not the question's own.
        StandIns.tapText(best, list.getContext().getString(R.string.like));
        // counted in the question's own row, which stays the question's
        waitFor("the answer's like counted", () -> StandIns.texts(row(list, 0)).contains("Where is the meeting?\n")
                && "1 ".contentEquals(((TextView) row(list, 0).findViewById(R.id.best_ans_like_count_txt)).getText()));
        // commentLikedMembers for the answer's id must list 1001, so the like went to the comment.
        assertTrue(server.routeOf("commentLikedMembers").handle("1001", Map.of("commentId", answerId), "").toString().contains("\"1001\""));
        // its reactions open who reacted to the answer
        StandIns.tap(((ViewGroup) row(list, 0).findViewById(R.id.best_ans_reaction_view)).getChildAt(0));
        Intent reacted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For an answer's reactions the streamId extra carries the comment's id.
        assertEquals(ReactionLikedListActivity.class.getName() + " " + answerId, reacted.getComponent().getClassName() + " " + reacted.getStringExtra("streamId"));
    }

    @Test
    public void hideAPostFromTheFeedAndUndo() throws Exception {
        JSONObject post = addPost(server, "STATUS", "Not for me", 100);
        RecyclerView list = openFeed();
        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        waitFor("the post", () -> adapter.pulseJsonArray.length() == 1);
        // Hide is picked from the row's options menu, and the server's stored post must turn
        // isHidden.
        StandIns.chooseFromMenu(row(list, 0).findViewById(R.id.stream_option), list.getContext().getString(R.string.hide_post));
        waitFor("the post hidden", () -> post.optBoolean("isHidden"));
        // While hidden, the same position offers UNDO.
        StandIns.tapText(row(list, 0), "UNDO");
        // Undo must clear isHidden on the server, and the adapter's item must no longer carry a
        // viewType key.
        waitFor("the post shown again", () -> !post.optBoolean("isHidden") && !adapter.pulseJsonArray.optJSONObject(0).has("viewType"));
    }

    @Test
    public void answerAQuestionAndCommentPrivatelyFromTheirRows() throws Exception {
        String questionId = addPost(server, "QUESTION", "Room or call?", 100).getString("id");
        String statusId = addPost(server, "STATUS", "Between us", 50).getString("id");
        // A private comment to 1001 on the status, added as 1002, gives that post private comments
        // to open.
        server.routeOf("addComment").handle("1002", Map.of("streamId", statusId, "commentContent", "Just us", "isPrivate", "true", "commentMembers", "1001"), "");
        RecyclerView list = openFeed();
        waitFor("the posts", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 2);
        // The question, at time 100, is row 0; its Answer label must start a screen with
        // activity_type Answer and the question's id.
        StandIns.tapText(row(list, 0), list.getContext().getString(R.string.answer));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Answer " + questionId, answer.getStringExtra("activity_type") + " " + answer.getStringExtra("streamId"));
        // The status, at time 50, is row 1.
        StandIns.tap(row(list, 1).findViewById(R.id.private_comment_img));
        Intent privately = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivateCommentsActivity.class.getName() + " " + statusId, privately.getComponent().getClassName() + " " + privately.getStringExtra("streamId"));
    }

    @Test
    public void rsvpToAnEventFromItsRow() throws Exception {
        // The event is created through the server's addEvent route with isRsvp true; the route's
        // answer nests it under addEvent.stream.
        JSONObject event = server.routeOf("addEvent").handle("1002", Map.of("scopeID", "105000000000001", "title", "Team picnic", "isRsvp", "true"), "")
                .getJSONObject("addEvent").getJSONObject("stream");
        RecyclerView list = openFeed();
        waitFor("the event", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        // The RSVP label is found as the TextView whose text equals event_rsvp_text, and Going is
        // picked from the menu it opens.
        StandIns.chooseFromMenu(StandIns.find(row(list, 0), view -> view instanceof TextView && list.getContext().getString(R.string.event_rsvp_text).contentEquals(((TextView) view).getText())),
                list.getContext().getString(R.string.rsvp_going));
        waitFor("the answer kept", () -> StandIns.texts(row(list, 0)).contains(list.getContext().getString(R.string.event_going_text)));
        // The server's stored event must now list 1001 in yesUsersArray.
        assertTrue(server.getStore().posts.get(event.getString("id")).getJSONArray("yesUsersArray").toString().contains("\"1001\""));
    }

    @Test
    public void playAnAttachedVideoAndRemoveAnAttachedFile() throws Exception {
        // The author is replaced by the signed-in user 1001, and the post carries one video and
        // one PDF attachment.
        JSONObject post = addPost(server, "STATUS", "Clips", 100).put("userDetails", new JSONObject().put("id", "1001").put("zuid", "1001").put("name", "Me"))
                .put("attachments", new JSONArray().put(new JSONObject().put("fileId", "801").put("name", "clip.mp4").put("contentType", "video/mp4"))
                        .put(new JSONObject().put("fileId", "802").put("name", "notes.pdf").put("contentType", "application/pdf")));
        RecyclerView list = openFeed();
        waitFor("the post", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        StandIns.tap(row(list, 0).findViewById(R.id.play_file));
        // Playing the video must open ImageViewer.
        assertEquals(ImageViewer.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        StandIns.tap(row(list, 0).findViewById(R.id.delete_file));
        // Removing the file must leave one attachment on the stored post and drop notes.pdf from
        // the row's text.
        waitFor("the file removed", () -> post.optJSONArray("attachments").length() == 1 && !StandIns.texts(row(list, 0)).contains("notes.pdf"));
    }

    @Test
    public void emptyFeedShowsTheBlankState() {
        // No posts are seeded, so the feed comes back empty.
        RecyclerView list = openFeed();
        View root = list.getRootView();
        waitFor("the blank state", () -> root.findViewById(R.id.blank_slate_lay).getVisibility() == View.VISIBLE);
        assertEquals("No posts found", ((TextView) root.findViewById(R.id.blank_state_text)).getText().toString());
    }

    @Test
    public void tapAnImageBelowAVideoOpensThatImage() throws Exception {
        // The post's content is a video embed followed by two images, each with its own width and
        // height.
        addPost(server, "STATUS", "", 100).put("content", new JSONArray()
                .put(new JSONObject().put("vfileId", "701").put("type", "videoEmbed").put("id", "701").put("title", "launch.mp4").put("imgWidth", 200).put("imgHeight", 100))
                .put(new JSONObject().put("fileId", "901").put("name", "first.png").put("width", 200).put("height", 100))
                .put(new JSONObject().put("fileId", "902").put("name", "second.png").put("width", 200).put("height", 100)));
        RecyclerView list = openFeed();
        waitFor("the post", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        TextView text = row(list, 0).findViewById(R.id.feed_text);
        // the video, then the two images, each one character that shows its picture
        Spanned shown = (Spanned) text.getText();
        // Spans are read in text order, so pictures[0] is the video and pictures[1] the first
        // image.
        ImageSpan[] pictures = shown.getSpans(0, shown.length(), ImageSpan.class);
        int first = shown.getSpanStart(pictures[1]);
        Layout layout = text.getLayout();
        // x is the image's middle: the text's left padding plus the span character's horizontal
        // position plus the centerX of the drawable's bounds.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(first) + pictures[1].getDrawable().getBounds().centerX();
        int line = layout.getLineForOffset(first);
        // y is the vertical middle of the line holding that character, below the top padding.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and an up at the same point 50 ms apart make one tap on the picture.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        // positionclicked indexes imgDetailList, and the entry it picks must be first.png, the
        // tapped image, not the video before it.
        assertEquals("first.png", new JSONArray(viewer.getStringExtra("imgDetailList")).getJSONObject(viewer.getIntExtra("positionclicked", -1)).getString("name"));
    }

    @Test
    public void aPageOpenedFromTheFeedShowsNoLoadingOnceLoaded() throws Exception {
        // A PAGE post whose nativeUrl points at an article.
        addPost(server, "PAGE", "Travel policy", 100).put("nativeUrl", "/articleContent?articleId=1");
        RecyclerView list = openFeed();
        waitFor("the page", () -> ((FeedListAdapter) list.getAdapter()).pulseJsonArray.length() == 1);
        StandIns.tapText(row(list, 0), "Travel policy");
        // The intent the tap started is used to build and fully set up the page screen before its
        // loading layout is checked.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.loading_layout).getVisibility());
    }
}
