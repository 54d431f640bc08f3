/*
 * Robolectric tests drive a post's detail screen and the screens it leads to: reactions, pins,
 * viewers, reports, private comments, questions, article comments and must-read posts. Each test
 * runs against an in-process RestServer that startServer creates. The test seeds the server's
 * store directly, opens activities with intents shaped like the app's own, taps through the UI,
 * then checks the views, the store, or both. Most view checks go through texts, which flattens the
 * visible TextViews under a view into one "|"-separated string that tests match by substring or
 * regex. Helpers such as shownList, row and answers read these strings back inside waitFor
 * conditions.
 */
package com.zoho.zohopulse.conversation;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.ReactionLikedListActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.UniqueViewedListActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;
import com.zoho.zohopulse.main.profile.ProfileDetailActivity;
import com.zoho.zohopulse.main.groups.GroupDetailTabActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadListActivity;
import com.zoho.zohopulse.main.mandatoryReadPost.MandatoryReadUsersList;
import com.zoho.zohopulse.main.privatecomments.PrivateCommentsActivity;
import com.zoho.zohopulse.main.comment.ArticlesCommentListActivity;
import com.zoho.zohopulse.main.readlater.ReadLaterListActivity;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.main.streamquestion.StreamQuestionActivity;
import com.zoho.zohopulse.pinpost.PinPostActivity;
import com.zoho.zohopulse.reportPostAndUser.ui.ReportUserEntityBottomSheetDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/** A post's detail screen: the post, its comments, reactions and actions. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    /**
     * A fresh server for each test; tests read and change its store directly, both to seed data
     * and to check what the app sent.
     */
    private RestServer server;
    /**
     * The intent that signInToHome returns for user 1001; tests build BaseActivity from it when
     * they need the home screen.
     */
    private Intent home;

    /**
     * The permission is put on the network record before signing in, so it is already in the store
     * when the sign-in reads it.
     */
    @Before
    public void startServer() throws Exception {
        server = new RestServer();
        server.start();
        // The network id must already be in the store's networks map; otherwise get returns null
        // and the chained put throws before any test runs.
        server.getStore().networks.get("105000000000001").put("permissions", new JSONObject().put("canAddPrivateComment", true));
        home = signInToHome("1001");
    }

    /**
     * Clearing the system property keeps a user set during one test, such as the re-sign-in in
     * sortThePostsViewersByName, from carrying into the next.
     */
    @After
    public void stopServer() {
        StandIns.stopServer(server);
        System.clearProperty("signin.user");
    }

    /** A status post by user 1002, in the shape that the feed's rows read. */
    private String seedPost(String text) throws Exception {
        // The id comes from the store, so each seeded post gets its own id; tests pass it on as
        // the streamId extra and as a store key.
        String id = server.getStore().nextId();
        // The author is 1002, Sam Roe, so by default the signed-in user 1001 views someone else's
        // post. Tests that need their own post overwrite userDetails.id with 1001 and leave the
        // name as it is. scopeId is the network that startServer configures.
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "STATUS")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("formattedTime", "Today").put("scopeId", "105000000000001")
                .put("createdTime", "100").put("modifiedTime", "100"));
        return id;
    }

    /** The server's answer to the user's call now, as a screen opened now gets it. */
    private JSONObject asked(String apiName, Map<String, String> params) {
        // Holds the store's monitor for the whole call, so this read does not interleave with
        // other code that locks the same store object.
        synchronized (server.getStore()) {
            try {
                // Calls the route's handler directly as user 1001 with an empty body, skipping the
                // network layer. Tests use this inside waitFor conditions to see when a request
                // the app made in the background has reached the store.
                return server.routeOf(apiName).handle("1001", params, "");
            } catch (JSONException e) {
                // Wrapping the checked JSONException lets callers use asked inside lambdas that
                // cannot throw, and a bad answer still fails the test.
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the post as the feed opens it (FeedMainActivity.startActivityForResultUpdateFeed). */
    private ConversationActivity open(String streamId) {
        // The extras match the feed's own launch: Details view, position 0 and a STATUS post. The
        // other tests change only the streamId.
        Intent intent = new Intent().putExtra("viewType", "Details").putExtra("position", 0)
                .putExtra("singleStreamType", "STATUS").putExtra("streamId", streamId);
        // setup() takes the activity through create, start and resume, so its first load has
        // started by the time it is returned.
        return Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by "|". For example, a
     * row whose visible texts are "Sam Roe" and "Today", with a hidden third text, gives "Sam
     * Roe|Today|". An empty TextView still adds a bare "|", which is why expected strings hold
     * runs like "|||".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The root view itself is always read. Any other view that is neither a TextView nor a
        // ViewGroup adds nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only VISIBLE children are read, so INVISIBLE and GONE subtrees drop out of the
                // string. Tests use this to check that a label has appeared or gone.
                if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                    all.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return all.toString();
    }

    /** The list once its rows' texts, in order, are the given ones, each scrolled to as a finger does. */
    private RecyclerView shownList(ConversationActivity activity, String... rows) {
        // The condition holds only when the adapter's count equals the number of expected rows
        // exactly and each row i contains rows[i]. Because the check is a substring match, "Nice
        // post" also matches "Nice post, edited".
        RecyclerView list = activity.findViewById(R.id.conversation_list);
        waitFor(String.join(", ", rows), () -> {
            // Checking the count first keeps a list with extra rows, such as a pinned copy, from
            // passing on a prefix of its rows.
            if (list.getAdapter().getItemCount() != rows.length) {
                return false;
            }
            for (int i = 0; i < rows.length; i++) {
                // row scrolls to each position in turn, so rows below the fold are bound and
                // checked as well.
                View row = row(list, i);
                // A row that is not laid out yet makes the condition false instead of throwing, so
                // the wait simply continues.
                if (row == null || !texts(row).contains(rows[i])) {
                    return false;
                }
            }
            return true;
        });
        return list;
    }

    /** The list's row at the position, once the list is scrolled to it. */
    private static View row(RecyclerView list, int position) {
        // Scrolling only requests the move; idling the main looper runs the layout pass that binds
        // the holder at this position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null when no holder is bound at the position, for example while the adapter is
        // still empty.
        return holder == null ? null : holder.itemView;
    }

    /** Writes text in the composer that the intent opens, returns its result to the activity and gives the comment's id. */
    private static String compose(android.app.Activity activity, Intent composerIntent, String text, int... clicks) throws Exception {
        // The ids in clicks are tapped in the given order before sending; for example,
        // commentPrivatelyAndAddAParticipant passes the private-comment checkbox.
        StatusActivity composer = StandIns.openComposer(composerIntent);
        for (int click : clicks) {
            StandIns.tap(composer.findViewById(click));
        }
        StandIns.send(composer, text, "");
        // The composer must finish on a send that passes its checks. The empty-send test shows
        // that a rejected send keeps it open.
        assertTrue(composer.isFinishing());
        Intent result = shadowOf(composer).getResultIntent();
        // The result is delivered with the same intent that started the composer, so the calling
        // activity matches it to its own request, as it would on a real return.
        shadowOf(activity).receiveResult(composerIntent, shadowOf(composer).getResultCode(), result);
        JSONObject answer = new JSONObject(result.getStringExtra("result"));
        // The result JSON holds addComment for a new comment or reply and updateComment for an
        // edit. Either way the returned value is comment.id, which the pin test later uses as
        // singleStreamId.
        return answer.optJSONObject(answer.has("addComment") ? "addComment" : "updateComment").getJSONObject("comment").getString("id");
    }

    /** Chooses the action in the menu that the row's menu icon (a comment's, else the post's) opens. */
    private static void rowAction(RecyclerView list, int position, String action) {
        View row = row(list, position);
        // Comment rows carry comment_stream_option. isShown also requires every ancestor to be
        // visible, so on a post row, where the comment icon is absent or hidden, the post's
        // stream_option menu is used instead.
        View menu = row.findViewById(R.id.comment_stream_option);
        StandIns.chooseFromMenu(menu != null && menu.isShown() ? menu : row.findViewById(R.id.stream_option), action);
    }

    @Test
    public void commentOnAPostReplyEditAndDelete() throws Exception {
        String streamId = seedPost("Hello team");
        // The feed is built first and the detail intent is taken from its tap on the time text, so
        // the detail's result can be handed back to this feed at the end.
        BaseActivity feed = Robolectric.buildActivity(BaseActivity.class, home).setup().get();
        RecyclerView feedList = feed.findViewById(R.id.feed_list_recycler_view);
        waitFor("the feed", () -> feedList.getAdapter().getItemCount() == 1);
        // Tapping the row's time text, "Today" from seedPost, is what opens the detail screen
        // here.
        StandIns.tapText(row(feedList, 0), "Today");
        Intent detail = shadowOf(feed).getNextStartedActivity();
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, detail).setup().get();
        shownList(activity, "Hello team");

        StandIns.tap(activity.findViewById(R.id.add_comment_text));
        Intent comment = shadowOf(activity).getNextStartedActivity();
        // This composer is only for the empty send. The same intent is reused below by compose for
        // the real comment.
        StatusActivity empty = StandIns.openComposer(comment);
        StandIns.send(empty, "", "");
        // Sending with no text shows the post_content_should_not_empty toast and does not finish
        // the composer.
        assertEquals(activity.getString(R.string.post_content_should_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        compose(activity, comment, "Nice post");
        RecyclerView list = shownList(activity, "Hello team", "Nice post");
        StandIns.tapText(row(list, 1), activity.getString(R.string.reply));
        // The reply is written in the composer that the Reply tap on row 1 started.
        compose(activity, shadowOf(activity).getNextStartedActivity(), "A reply");
        // newest first, as the list starts
        list = shownList(activity, "Hello team", "A reply", "Nice post");
        // Row 2 is "Nice post", because the reply sits above it. The edit comes back under
        // updateComment.
        rowAction(list, 2, activity.getString(R.string.edit));
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Nice post, edited");
        // "Nice post, edited" replaces the old text, so the list keeps three rows and both
        // comments appear in the rows shown.
        list = shownList(activity, "Hello team", "A reply", "Nice post, edited");
        // The store counts the reply as well as the comment, which gives 2.
        assertEquals(2, server.getStore().posts.get(streamId).getInt("commentCount"));

        // The adapter is captured before the delete, so the wait below watches this same adapter
        // instance even if rows rebind.
        FeedListAdapter shown = (FeedListAdapter) list.getAdapter();
        // Row 1 is the reply. Delete asks for confirmation in an AlertDialog, whose positive
        // button is clicked next.
        rowAction(list, 1, activity.getString(R.string.delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the reply deleted", () -> shown.getItemCount() == 2);
        // Advances the main looper's clock by one second, running tasks posted with delays inside
        // that span before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shownList(activity, "Hello team", "Nice post, edited");
        activity.finish();
        // The detail's result goes back to the feed with the detail intent that the feed started,
        // so the feed can update the row it opened.
        shadowOf(feed).receiveResult(detail, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The feed row must show "1 Comment" after the delete. The store's count below must agree.
        waitFor("the feed's count", () -> texts(feedList).contains("1 Comment|"));
        assertEquals(1, server.getStore().posts.get(streamId).getInt("commentCount"));
    }

    /** The reaction list's tabs, each with its page's reaction and users. */
    private static String reactedUsers(Intent intent) {
        // Fails at once if the tapped reaction view started some other screen.
        assertEquals(ReactionLikedListActivity.class.getName(), intent.getComponent().getClassName());
        ReactionLikedListActivity list = Robolectric.buildActivity(ReactionLikedListActivity.class, intent).setup().get();
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        ViewPager pager = list.findViewById(R.id.pager);
        // Waits for at least one tab and for the signed-in user's name to appear in the pager, so
        // the pages have loaded before they are read.
        waitFor("who reacted", () -> tabs.getTabCount() > 0 && texts(pager).contains("Alex Doe"));
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Page i is taken as the fragment manager's i-th fragment, which pairs it with tab i;
            // a manager with fewer fragments than tabs fails here.
            Fragment page = list.getSupportFragmentManager().getFragments().get(i);
            // Each tab adds its tab text, its page's action_type, ":", the page's texts and a
            // space. Traced: a tab "All|", action All and page "Alex Doe||" give "All|All:Alex
            // Doe|| ".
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
        StandIns.tap(activity.findViewById(R.id.add_comment_text));
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Nice post");
        RecyclerView list = shownList(activity, "Hello team", "Nice post");

        row(list, 0).findViewById(R.id.like_img).performLongClick();
        // The long press opens a popup; its content view holds the reactions as children. The
        // second child is tapped, which the expected string below lists as LOVE.
        ViewGroup reactions = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Idling lets the popup finish laying out before its child is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(reactions.getChildAt(1));
        StandIns.tapText(row(list, 1), activity.getString(R.string.like));
        View postReactions = row(list, 0).findViewById(R.id.reaction_view);
        View commentReactions = row(list, 1).findViewById(R.id.reaction_view);
        // The reaction strips gain children once the server's answers are shown. Both strips are
        // captured here and waited on together.
        waitFor("the reactions", () -> ((ViewGroup) postReactions).getChildCount() > 0 && ((ViewGroup) commentReactions).getChildCount() > 0);
        // The row is fetched again because rows may have rebound since the strips were captured.
        // The strip's first child opens the list of who reacted.
        StandIns.tap(((ViewGroup) row(list, 0).findViewById(R.id.reaction_view)).getChildAt(0));
        // Expected: an All tab and a LOVE tab ("1|"), each listing the signed-in user, who shows
        // as Alex Doe.
        assertEquals("All|All:Alex Doe|| 1|LOVE:Alex Doe|| ", reactedUsers(shadowOf(activity).getNextStartedActivity()));
        StandIns.tap(((ViewGroup) row(list, 1).findViewById(R.id.reaction_view)).getChildAt(0));
        Intent commentList = shadowOf(activity).getNextStartedActivity();
        // The comment's list is opened with action_type commentLikedMembers, and its second tab is
        // LIKE.
        assertEquals("commentLikedMembers", commentList.getStringExtra("action_type"));
        assertEquals("All|All:Alex Doe|| 1|LIKE:Alex Doe|| ", reactedUsers(commentList));

        StandIns.tap(row(list, 0).findViewById(R.id.like_img));
        // Tapping like_img on a post that already has a reaction removes it, which empties the
        // strip.
        waitFor("the post unliked", () -> ((ViewGroup) postReactions).getChildCount() == 0);
    }

    @Test
    public void pinACommentUnpinItAndOpenThePostAtIt() throws Exception {
        String streamId = seedPost("Hello team");
        ConversationActivity activity = open(streamId);
        shownList(activity, "Hello team");
        StandIns.tap(activity.findViewById(R.id.add_comment_text));
        String first = compose(activity, shadowOf(activity).getNextStartedActivity(), "First");
        StandIns.tap(activity.findViewById(R.id.add_comment_text));
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Second");
        // Comments are listed newest first, so "Second" is above "First".
        RecyclerView list = shownList(activity, "Hello team", "Second", "First");

        // Row 2 is "First". Pinning goes through PinPostActivity, and its create action confirms
        // the pin.
        rowAction(list, 2, activity.getString(R.string.pin_comment));
        Intent pinIntent = shadowOf(activity).getNextStartedActivity();
        PinPostActivity pin = Robolectric.buildActivity(PinPostActivity.class, pinIntent).setup().get();
        StandIns.tap(pin.findViewById(R.id.create_action_text));
        waitFor("the pin", pin::isFinishing);
        shadowOf(activity).receiveResult(pinIntent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        // After the pin, "First" shows twice: a pinned copy at row 1 carrying pin_comment_tag, and
        // its usual place at row 3 carrying pin_icon. That makes four rows.
        list = shownList(activity, "Hello team", "First", "Second", "First");
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.pin_comment_tag).getVisibility());
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.pin_icon).getVisibility());

        // Unpinning from the pinned copy at row 1 takes that copy out of the list at once, back to
        // three rows.
        rowAction(list, 1, activity.getString(R.string.unpin_comment));
        shownList(activity, "Hello team", "Second", "First");
        // the row leaves the list at once; the post is opened again once the server has unpinned it
        waitFor("the comment unpinned", () -> asked("allComments", Map.of("streamId", streamId)).optJSONObject("allComments")
                .optJSONArray("pinnedComments").length() == 0);
        // A fresh activity loads from the server, so a GONE pin icon there shows the unpin was
        // saved and not just shown.
        RecyclerView reopened = shownList(open(streamId), "Hello team", "Second", "First");
        assertEquals(View.GONE, row(reopened, 2).findViewById(R.id.pin_icon).getVisibility());

        // This intent has no viewType. loadRecentlyCommentedItem together with singleStreamId aims
        // the screen at the comment "First".
        Intent atComment = new Intent().putExtra("streamId", streamId).putExtra("loadRecentlyCommentedItem", true).putExtra("singleStreamId", first);
        ConversationActivity opened = Robolectric.buildActivity(ConversationActivity.class, atComment).setup().get();
        RecyclerView atList = shownList(opened, "Hello team", "Second", "First");
        // Advances the clock 200 ms so that delayed work, which the highlight check below relies
        // on, has run before the row's background is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        View highlighted = row(atList, 2).findViewById(R.id.stream_parent_lay);
        // The cast assumes the highlighted row's background is a plain ColorDrawable. The check is
        // that its color equals comment_selected_color.
        assertEquals(opened.getColor(R.color.comment_selected_color), ((ColorDrawable) highlighted.getBackground()).getColor());
    }

    /**
     * Asks the adapter for the post's menu entries directly, using the first item of its JSON
     * array at position 0, so tests can check which labels are offered without opening the menu.
     */
    private List<?> postMenu(ConversationActivity activity) throws Exception {
        FeedListAdapter adapter = (FeedListAdapter) shownList(activity, "Hello team").getAdapter();
        return adapter.streamActionsList(adapter.pulseJsonArray.getJSONObject(0), 0);
    }

    @Test
    public void followLockBookmarkAndReadAPostLater() throws Exception {
        String streamId = seedPost("Hello team");
        // Making 1001 the author is what puts edit, delete and the comment-lock entries in the
        // menu and keeps out report_post, as the assertion below checks.
        server.getStore().posts.get(streamId).getJSONObject("userDetails").put("id", "1001");
        ConversationActivity activity = open(streamId);
        List<?> menu = postMenu(activity);
        assertFalse(menu + "", menu.contains(activity.getString(R.string.report_post)));
        for (int action : new int[]{R.string.edit_post, R.string.delete, R.string.follow_post, R.string.read_later, R.string.disable_comments, R.string.bookmark_post, R.string.turn_off_notification}) {
            assertTrue(menu + "", menu.contains(activity.getString(action)));
            // The list is looked up again on every pass because choosing an action may reload it
            // and rebind row 0.
            rowAction(shownList(activity, "Hello team"), 0, activity.getString(action));
        }
        JSONObject post = server.getStore().posts.get(streamId);
        // Each flag is read from the seeded post object, so the wait ends only once the server has
        // applied all five actions. Read-later is checked through the route's answer instead of a
        // flag.
        waitFor("the post followed, kept for later, locked, bookmarked and muted", () -> post.optBoolean("isFollowingFeed") && post.optBoolean("isLocked")
                && post.optBoolean("isBookmarked") && post.optBoolean("isNotifDisabled")
                && asked("readLaterPosts", Map.of()).toString().contains("\"id\":\"" + streamId + "\""));

        ConversationActivity reopened = open(streamId);
        menu = postMenu(reopened);
        // A fresh screen built from the server's data shows each entry in its undo form.
        for (int action : new int[]{R.string.unfollow_post, R.string.remove_from_read_later, R.string.enable_comments, R.string.remove_bookmark, R.string.turn_on_notification}) {
            assertTrue(menu + "", menu.contains(activity.getString(action)));
        }
        ReadLaterListActivity readLater = Robolectric.buildActivity(ReadLaterListActivity.class, new Intent()).setup().get();
        RecyclerView later = readLater.findViewById(R.id.my_scheduled_post);
        waitFor("the read-later list", () -> texts(later).contains("Hello team"));

        // Only follow, comment lock and bookmark are undone. Read-later and notifications are left
        // as they are.
        rowAction(shownList(reopened, "Hello team"), 0, activity.getString(R.string.unfollow_post));
        rowAction(shownList(reopened, "Hello team"), 0, activity.getString(R.string.enable_comments));
        rowAction(shownList(reopened, "Hello team"), 0, activity.getString(R.string.remove_bookmark));
        waitFor("the post unfollowed, unlocked and unbookmarked", () -> !post.optBoolean("isFollowingFeed") && !post.optBoolean("isLocked")
                && !post.optBoolean("isBookmarked"));
    }

    @Test
    public void seeThePostsUniqueViewers() throws Exception {
        String streamId = seedPost("Hello team");
        // seen once, then opened again
        shownList(open(streamId), "Hello team");
        RecyclerView list = shownList(open(streamId), "Hello team");
        TextView views = row(list, 0).findViewById(R.id.post_view_count);
        // Two opens by one user give "2 Views" while the viewer list below holds one entry.
        assertEquals("2 Views", views.getText().toString());
        StandIns.tap(views);
        // The context of the list belongs to the second activity opened, so the started intent is
        // taken from that instance.
        Intent intent = shadowOf((ConversationActivity) list.getContext()).getNextStartedActivity();
        UniqueViewedListActivity viewers = Robolectric.buildActivity(UniqueViewedListActivity.class, intent).setup().get();
        RecyclerView users = viewers.findViewById(R.id.liked_member_list);
        waitFor("the viewers", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1 && texts(users).contains("Alex Doe"));
        // a viewer's row opens the viewer's profile
        StandIns.tapText(users, "Alex Doe");
        // The viewer shown as Alex Doe is user 1001, the signed-in user.
        assertEquals("1001", shadowOf(viewers).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void sortThePostsViewersByName() throws Exception {
        String streamId = seedPost("Hello team");
        // seen by the user, who then signs out from the More tab
        shownList(open(streamId), "Hello team");
        // The user signs out through the More tab before the post is opened as 1002, so a second
        // viewer is recorded.
        BaseActivity shown = Robolectric.buildActivity(BaseActivity.class, home).setup().get();
        SettingsTest.tapMoreTab(shown);
        SettingsTest.openFromMoreTab(shown, "Sign out");
        signInToHome("1002");
        RecyclerView list = shownList(open(streamId), "Hello team");
        StandIns.tap(row(list, 0).findViewById(R.id.post_view_count));
        UniqueViewedListActivity viewers = Robolectric.buildActivity(UniqueViewedListActivity.class,
                shadowOf((ConversationActivity) list.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView users = viewers.findViewById(R.id.liked_member_list);
        // The regexes check order only. Alex Doe, who viewed first, comes first until the z_to_a
        // sort puts Sam Roe first.
        waitFor("the viewers in the order they came", () -> texts(users).matches(".*Alex Doe.*Sam Roe.*"));
        StandIns.chooseFromMenu(viewers.findViewById(R.id.sort_icon), viewers.getString(R.string.z_to_a));
        waitFor("the viewers from Z to A", () -> texts(users).matches(".*Sam Roe.*Alex Doe.*"));
    }

    /** Sends a report from the sheet that the report action opened, then asks to report the same again. */
    private static void reportOnce(androidx.fragment.app.FragmentActivity activity, Runnable report) {
        // The runnable runs twice, so it must find its views afresh each time; the first run sends
        // a report, the second must be refused.
        report.run();
        // The sheet is found among the activity's fragments by type, since it is shown as a
        // fragment and not as a view of the screen.
        waitFor("the report sheet", () -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ReportUserEntityBottomSheetDialog));
        ReportUserEntityBottomSheetDialog sheet = (ReportUserEntityBottomSheetDialog) activity.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ReportUserEntityBottomSheetDialog).findFirst().get();
        ((TextView) sheet.requireView().findViewById(R.id.report_msg)).setText("Off topic");
        StandIns.tap(sheet.requireView().findViewById(R.id.report_btn));
        // The sheet leaving the fragment manager marks the report as sent, which must happen
        // before the second attempt.
        waitFor("the report sent", () -> !sheet.isAdded());

        report.run();
        // The refusal is an AlertDialog that is showing and whose window contains "You have
        // already reported this".
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("You have already reported this"));
    }

    @Test
    public void reportAPostOnce() throws Exception {
        String streamId = seedPost("Hello team");
        ConversationActivity activity = open(streamId);
        // Row 0's holder is read directly; shownList has just scrolled to and bound it, so the
        // holder is present.
        reportOnce(activity, () -> StandIns.chooseFromMenu(shownList(activity, "Hello team").findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.stream_option), activity.getString(R.string.report_post)));
        // the report reaches the moderators' list
        assertEquals("REPORT_POST Hello team", server.getStore().more.reports.get(streamId).getString("type") + " " + server.getStore().more.reports.get(streamId).getString("content"));
    }

    @Test
    public void reportThePostsAuthorOnce() throws Exception {
        // the author's profile, as the post's author name opens it
        ProfileDetailActivity profile = Robolectric.buildActivity(ProfileDetailActivity.class, new Intent()
                .putExtra("user_id", "1002").putExtra("selectedPartitionName", "")).setup().get();
        View report = profile.findViewById(R.id.report_user_img);
        // Waiting for both visibility and a click listener means the profile has loaded far enough
        // to handle the tap.
        waitFor("the report button", () -> report.isShown() && report.hasOnClickListeners());
        reportOnce(profile, () -> {
            // The button is set enabled before each tap, for the first report and for the repeat
            // alike.
            report.setEnabled(true);
            StandIns.tap(report);
        });
    }

    @Test
    public void commentPrivatelyAndAddAParticipant() throws Exception {
        Robolectric.buildActivity(BaseActivity.class, home).setup();
        // The home screen is built first, and the test waits until mention users are present in
        // prefs before the post is opened.
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 0);
        String streamId = seedPost("Hello team");
        server.getStore().posts.get(streamId).getJSONObject("userDetails").put("id", "1001");
        ConversationActivity activity = open(streamId);
        shownList(activity, "Hello team");
        StandIns.tap(activity.findViewById(R.id.add_comment_text));
        // The private-comment checkbox is tapped in the composer before sending, so the comment
        // goes out as private.
        compose(activity, shadowOf(activity).getNextStartedActivity(), "Just between us", R.id.private_comment_check);
        // A private comment is not a row of its own: the list still holds only the post, and the
        // post row shows "Private - 1".
        RecyclerView list = shownList(activity, "Hello team");
        TextView privateView = row(list, 0).findViewById(R.id.private_comment_view);
        waitFor("the private count", () -> "Private - 1".contentEquals(privateView.getText()) && privateView.isShown());
        StandIns.tap(privateView);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PrivateCommentsActivity privateComments = Robolectric.buildActivity(PrivateCommentsActivity.class, intent).setup().get();
        RecyclerView comments = privateComments.findViewById(R.id.comments_recyclerview);
        // Before anyone is added, the comment reads "with 0 members".
        waitFor("the private comment", () -> texts(comments).contains("Alex Doe commented privately with 0 members   |Just between us|"));

        StandIns.tap(comments.getChildAt(0).findViewById(R.id.comment_stream_option));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.options_list);
        // The comment's menu holds exactly these four entries, in this order.
        assertEquals("Edit|Add new private user|Pin comment|Delete|", texts(options));
        StandIns.tapText(options, privateComments.getString(R.string.add_new_private_user));
        Intent pick = shadowOf(privateComments).getNextStartedActivity();
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        RecyclerView people = picker.findViewById(R.id.user_partition_list);
        StandIns.tapTextInList(people, "Sam Roe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        // The picker's result goes back to the private comments screen with the picker's own
        // intent, as a real return would.
        shadowOf(privateComments).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        StandIns.tapText(privateComments.getWindow().getDecorView(), privateComments.getString(R.string.comment_as_private));
        waitFor("the composer", () -> shadowOf(privateComments).peekNextStartedActivity() != null);
        compose(privateComments, shadowOf(privateComments).getNextStartedActivity(), "One more");
        // Two conditions: the second comment's text is shown and the toolbar title counts two
        // private comments.
        waitFor("the two private comments", () -> texts(comments).contains("One more|") && texts(privateComments.findViewById(R.id.toolbar_title)).equals("Private comments (2)|"));
        privateComments.onBackPressed();
        // Back press finishes the private screen; its result goes to the detail screen with the
        // intent that opened it, which updates the post row's count.
        shadowOf(activity).receiveResult(intent, shadowOf(privateComments).getResultCode(), shadowOf(privateComments).getResultIntent());
        waitFor("the new private count", () -> "Private - 2".contentEquals(((TextView) row(list, 0).findViewById(R.id.private_comment_view)).getText()));
        // the member is added in the background: opened again once the server has added them
        waitFor("the member added", () -> asked("streamPrivateComments", Map.of("streamId", streamId)).toString().contains("\"1 member\""));
        // Building the screen again from the same intent loads the comments from the server anew.
        RecyclerView reopened = Robolectric.buildActivity(PrivateCommentsActivity.class, intent).setup().get().findViewById(R.id.comments_recyclerview);
        waitFor("the member shown", () -> texts(reopened).contains("with 1 member   |Just between us|"));
    }

    @Test
    public void answerAQuestionAndMarkTheBestAnswer() throws Exception {
        String streamId = seedPost("Room or call?");
        // The type, title and author are changed on the seeded post; the author name stays Sam
        // Roe, so the header reads "Sam Roe|Today|title|content|".
        server.getStore().posts.get(streamId).put("type", "QUESTION").put("title", "Where is the meeting?")
                .getJSONObject("userDetails").put("id", "1001");
        // as the feed's answer count opens it
        Intent intent = new Intent().putExtra("position", 0).putExtra("streamId", streamId).putExtra("viewType", "answerDetails");
        StreamQuestionActivity question = Robolectric.buildActivity(StreamQuestionActivity.class, intent).setup().get();
        View root = question.findViewById(android.R.id.content);
        waitFor("the question", () -> texts(root).contains("Sam Roe|Today|Where is the meeting?|Room or call?|") && question.findViewById(R.id.add_answer_layout).isShown());
        // liked, and the like taken back
        View likeCount = question.findViewById(R.id.like_count_text);
        StandIns.tap(question.findViewById(R.id.like_img));
        waitFor("the like counted", () -> likeCount.isShown() && "1".contentEquals(((TextView) likeCount).getText()));
        StandIns.tap(question.findViewById(R.id.like_img));
        // Taking the like back hides the like count, since the count view is no longer shown.
        waitFor("the like taken back", () -> !likeCount.isShown());
        StandIns.tapText(question.findViewById(R.id.add_answer_layout), question.getString(R.string.reply));
        waitFor("the composer", () -> shadowOf(question).peekNextStartedActivity() != null);
        compose(question, shadowOf(question).getNextStartedActivity(), "In room 4");
        // Matches the answer row's texts in order: text, time, two empty texts, then Like, Reply
        // and the best-answer toggle's label.
        RecyclerView answers = answers(question, "In room 4|Just now|||Like|Reply|Best answer|");
        StandIns.tap(answers.getChildAt(0).findViewById(R.id.best_ans_option));
        // After the tap the toggle reads "Not the best answer" and best_ans_mark shows on the row.
        answers(question, "In room 4|Just now|||Like|Reply|Not the best answer|");
        assertTrue(answers.getChildAt(0).findViewById(R.id.best_ans_mark).isShown());
        // the label turns at once: the question is opened again once the server has taken the best answer
        waitFor("the best answer kept", () -> asked("allComments", Map.of("streamId", streamId, "commentType", "ANSWER")).toString().contains("\"bestAnswer\":true"));
        StreamQuestionActivity reopened = Robolectric.buildActivity(StreamQuestionActivity.class, intent).setup().get();
        RecyclerView shown = answers(reopened, "In room 4|Just now|||Like|Reply|Not the best answer|");
        // the count comes with the question, apart from its answers
        TextView count = reopened.findViewById(R.id.answers_count_text);
        // The count is read from the reopened question's own view, which carries "1 Answer".
        waitFor("the answers' count", () -> "1 Answer".contentEquals(count.getText()));
        StandIns.tapText(shown.getChildAt(0), question.getString(R.string.like));
        waitFor("the answer liked", () -> ((ViewGroup) shown.getChildAt(0).findViewById(R.id.reaction_view)).getChildCount() > 0);
    }

    @Test
    public void readAMustReadQuestion() throws Exception {
        String streamId = seedPost("Room or call?");
        server.getStore().posts.get(streamId).put("type", "QUESTION").put("title", "Where is the meeting?").put("isMustRead", true)
                .put("mustRead", new JSONObject().put("description", "Read it all").put("buttonText", "I agree").put("color", 1));
        waitFor("the must-read colours", () -> CommonUtils.getMandatoryReadColorCodes().length() > 0);
        StreamQuestionActivity question = Robolectric.buildActivity(StreamQuestionActivity.class, new Intent().putExtra("streamId", streamId)).setup().get();
        View submit = question.findViewById(R.id.submit_mandatory_read);
        waitFor("the must-read form", () -> submit.isShown() && "I agree".contentEquals(((TextView) submit).getText()));
        StandIns.tap(question.findViewById(R.id.check_icon));
        StandIns.tap(submit);
        // After the submit, the submit button is hidden and the acknowledgement message is shown.
        waitFor("the post read", () -> question.findViewById(R.id.mandatory_read_acknowledge_message).isShown() && !submit.isShown());
    }

    @Test
    public void anAnswersPhotoAndVoiceNoteShowAndOpen() throws Exception {
        String streamId = seedPost("Room or call?");
        server.getStore().posts.get(streamId).put("type", "QUESTION").put("title", "Where is the meeting?");
        // Files are seeded by id with name and content type; 901 is a PNG image and 902 an M4A
        // audio file.
        server.getStore().files.put("901", new JSONObject().put("fileId", "901").put("name", "room.png").put("contentType", "image/png"));
        server.getStore().files.put("902", new JSONObject().put("fileId", "902").put("name", "memo.m4a").put("contentType", "audio/m4a"));
        // The answer is added by user 1002 through the route directly, with both file ids in one
        // comma-separated string.
        server.routeOf("addComment").handle("1002", Map.of("streamId", streamId, "commentContent", "This room", "isAnswer", "true", "fileIds", "901, 902"), "");
        Intent intent = new Intent().putExtra("position", 0).putExtra("streamId", streamId).putExtra("viewType", "answerDetails");
        StreamQuestionActivity question = Robolectric.buildActivity(StreamQuestionActivity.class, intent).setup().get();
        RecyclerView answers = answers(question, "This room|");
        // images_layout's first child holds the photos; one child there means the single image is
        // shown.
        ViewGroup photos = (ViewGroup) ((ViewGroup) answers.getChildAt(0).findViewById(R.id.images_layout)).getChildAt(0);
        waitFor("the photo", () -> photos.getChildCount() == 1);
        answers(question, "memo.m4a|");
        StandIns.tapText(answers, "memo.m4a");
        // The audio name opens a screen with isMedia set to true.
        assertTrue(shadowOf(question).getNextStartedActivity().getBooleanExtra("isMedia", false));
        StandIns.tap(photos.getChildAt(0));
        Intent viewer = shadowOf(question).getNextStartedActivity();
        // The default passed for isMedia is true, so reading false proves that the photo's intent
        // sets it to false explicitly; the first entry of imgDetailList is room.png.
        assertEquals("room.png false", new JSONArray(viewer.getStringExtra("imgDetailList")).getJSONObject(0).getString("name") + " " + viewer.getBooleanExtra("isMedia", true));
    }

    /** The question's answers once they show the text. */
    private static RecyclerView answers(StreamQuestionActivity question, String text) {
        // The fragment and its view are looked up on every check, because the fragment in
        // comments_container may not exist yet or may not have a view.
        waitFor(text, () -> {
            Fragment answers = question.getSupportFragmentManager().findFragmentById(R.id.comments_container);
            View list = answers == null || answers.getView() == null ? null : answers.getView().findViewById(R.id.comments_recyclerview);
            return list != null && texts(list).contains(text);
        });
        // requireView would throw without a view, but the wait above has already seen the list
        // inside it.
        return question.getSupportFragmentManager().findFragmentById(R.id.comments_container).requireView().findViewById(R.id.comments_recyclerview);
    }

    @Test
    public void commentOnAnArticle() throws Exception {
        // The manual holds one chapter with one article, 3011, whose id the comment screen uses as
        // its streamId.
        server.getStore().manuals.put("301", new JSONObject().put("id", "301").put("name", "Travel policy").put("chapter", new JSONArray()
                .put(new JSONObject().put("id", "3010").put("originalName", "Chapter one").put("article", new JSONArray()
                        .put(new JSONObject().put("id", "3011").put("name", "Travel basics").put("content", "<p>Read me</p>"))))));
        // as the article's comment button opens them (WebViewActivity.loadCommentStream), with the stream id that the article gives
        Intent comments = new Intent().putExtra("canComment", true).putExtra("streamId", "3011").putExtra("streamType", "ARTICLES")
                .putExtra("manualId", "301");
        ArticlesCommentListActivity list = Robolectric.buildActivity(ArticlesCommentListActivity.class, comments).setup().get();
        // With no comments yet, the screen shows blank_state_layout.
        waitFor("the empty list", () -> list.findViewById(R.id.blank_state_layout).isShown());
        StandIns.tapText(list.findViewById(R.id.comment_layout), list.getString(R.string.reply));
        compose(list, shadowOf(list).getNextStartedActivity(), "Useful, thanks");
        articleComments(list, "Useful, thanks|");
        // a second comment shows in the open list as it does once the list is opened again
        StandIns.tapText(list.findViewById(R.id.comment_layout), list.getString(R.string.reply));
        compose(list, shadowOf(list).getNextStartedActivity(), "Booked my trip");
        // A second screen built from the same intent reads the comments from the server; its full
        // text string is kept in both.
        String both = articleComments(Robolectric.buildActivity(ArticlesCommentListActivity.class, comments).setup().get(), "Booked my trip|");
        assertTrue(both.contains("Useful, thanks|"));
        // The open list must contain the reopened list's whole string, so it shows the same
        // comments in the same order.
        articleComments(list, both);
    }

    /** The texts of the article's comment list once they hold the text. */
    private static String articleComments(ArticlesCommentListActivity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.comment_list);
        waitFor(text, () -> texts(list).contains(text));
        return texts(list);
    }

    @Test
    public void markAPostAsMustReadAndReadOne() throws Exception {
        String own = seedPost("Travel rules");
        server.getStore().posts.get(own).getJSONObject("userDetails").put("id", "1001");
        String theirs = seedPost("New policy");
        server.getStore().posts.get(theirs).put("isMustRead", true)
                .put("mustRead", new JSONObject().put("description", "Read it all").put("buttonText", "I agree").put("color", 1));

        ConversationActivity activity = open(own);
        rowAction(shownList(activity, "Travel rules"), 0, activity.getString(R.string.manage_mandatory_read));
        shadowOf(Looper.getMainLooper()).idle();
        // The save button's root view is used to reach the dialog's other fields, such as the
        // acknowledge message.
        View dialog = activity.findViewById(R.id.save_btn).getRootView();
        ((TextView) dialog.findViewById(R.id.acknowledge_message_desc)).setText("");
        StandIns.tap(dialog.findViewById(R.id.save_btn));
        // Saving with an empty acknowledge message is refused with the acknowledge_message_empty
        // toast, and the store is left unmarked.
        assertEquals(activity.getString(R.string.acknowledge_message_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.acknowledge_message_desc)).setText("Please read before you travel");
        StandIns.tap(dialog.findViewById(R.id.save_btn));
        // The wait checks the store, so the must-read mark must reach the server.
        waitFor("the must-read mark", () -> server.getStore().posts.get(own).optBoolean("isMustRead"));

        // the side menu's must-read list: the other's post is yet to be read
        MandatoryReadListActivity mustRead = Robolectric.buildActivity(MandatoryReadListActivity.class, new Intent()).setup().get();
        waitFor("the unread must-read post", () -> {
            View unread = mustRead.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.feed_list_recycler_view);
            // The list's first fragment must show "New policy" and not "Travel rules", the user's
            // own post.
            return texts(unread).contains("New policy|") && !texts(unread).contains("Travel rules|");
        });

        RecyclerView list = shownList(open(theirs), "New policy");
        View row = row(list, 0);
        StandIns.tapText(row, "I agree");
        // Agreeing without ticking the check box is refused with the please_select_check_box
        // toast.
        assertEquals(activity.getString(R.string.please_select_check_box), ShadowToast.getTextOfLatestToast());
        StandIns.tap(row.findViewById(R.id.check_icon));
        StandIns.tapText(row, "I agree");
        waitFor("the post read", () -> row(list, 0).findViewById(R.id.mandatory_read_acknowledge_message).isShown());

        // the author sees who is yet to read the post
        ConversationActivity author = open(own);
        TextView readers = row(shownList(author, "Travel rules"), 0).findViewById(R.id.mandatory_read_users);
        // The author's post shows the read_users label followed by " : 0", since no one has read
        // it yet.
        assertEquals(activity.getString(R.string.read_users) + " : 0", readers.getText().toString());
        StandIns.tap(readers);
        MandatoryReadUsersList users = Robolectric.buildActivity(MandatoryReadUsersList.class, shadowOf(author).getNextStartedActivity()).setup().get();
        waitFor("who is yet to read it", () -> users.getSupportFragmentManager().getFragments().stream().anyMatch(page -> {
            View people = page.getView() == null ? null : page.getView().findViewById(R.id.feed_list_recycler_view);
            // Among the users list's pages, the one whose type argument is unreadusers must start
            // with Sam Roe, the only other user.
            return "unreadusers".equals(page.requireArguments().getString("type")) && people != null && texts(people).startsWith("Sam Roe|");
        }));
    }

    @Test
    public void pinAPostInItsGroup() throws Exception {
        String streamId = seedPost("Design review at noon");
        // The post belongs to group 201 through its partition, and 1001 is both a member and an
        // admin of that group.
        server.getStore().posts.get(streamId).put("partition", new JSONObject().put("id", "201"));
        // the user runs the group
        server.getStore().groups.put("201", new JSONObject().put("id", "201").put("name", "Design").put("isPrivate", false)
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray().put("1001")).put("requests", new JSONArray()));
        GroupDetailTabActivity group = Robolectric.buildActivity(GroupDetailTabActivity.class, new Intent().putExtra("partitionstreamId", "201")).setup().get();
        // A one-slot array lets the lambda store the feed list it finds, since a local captured by
        // a lambda cannot be reassigned.
        RecyclerView[] feed = new RecyclerView[1];
        waitFor("the group's feed", () -> {
            feed[0] = group.findViewById(R.id.feed_list_recycler_view);
            return feed[0] != null && texts(feed[0]).contains("Design review at noon");
        });
        StandIns.chooseFromMenu(row(feed[0], 0).findViewById(R.id.stream_option), group.getString(R.string.pin_post));
        Intent pinIntent = shadowOf(group).getNextStartedActivity();
        PinPostActivity pin = Robolectric.buildActivity(PinPostActivity.class, pinIntent).setup().get();
        StandIns.tap(pin.findViewById(R.id.create_action_text));
        waitFor("the pin", pin::isFinishing);
        // Checked right after the pin screen finishes and before its result reaches the group, so
        // it is the server that sets isPinnedPost.
        assertTrue(server.getStore().posts.get(streamId).getBoolean("isPinnedPost"));
        shadowOf(group).receiveResult(pinIntent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        waitFor("the pinned label", () -> row(feed[0], 0).findViewById(R.id.pinned_post).isShown());
    }

    @Test
    @Config(qualifiers = "ar")
    public void aReactionTabShowsItsOwnPageRightToLeft() throws Exception {
        String streamId = seedPost("Hello team");
        ConversationActivity activity = open(streamId);
        RecyclerView list = shownList(activity, "Hello team");
        row(list, 0).findViewById(R.id.like_img).performLongClick();
        ViewGroup reactions = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(reactions.getChildAt(1));
        View postReactions = row(list, 0).findViewById(R.id.reaction_view);
        waitFor("the reaction", () -> ((ViewGroup) postReactions).getChildCount() > 0);
        StandIns.tap(((ViewGroup) row(list, 0).findViewById(R.id.reaction_view)).getChildAt(0));
        ReactionLikedListActivity reacted = Robolectric.buildActivity(ReactionLikedListActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        TabLayout tabs = reacted.findViewById(R.id.tab_layout);
        ViewPager pager = reacted.findViewById(R.id.pager);
        // Exactly two tabs: All, and one for the single LOVE reaction.
        waitFor("who reacted", () -> tabs.getTabCount() == 2 && texts(pager).contains("Alex Doe"));
        // the page that the pager shows is the selected tab's: All, then the love tab once tapped
        assertEquals("All|All", texts(tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView())
                + ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireArguments().getString("action_type"));
        // The LOVE tab's text is "1", its count, so tapping the text "1" selects it.
        StandIns.tapText(tabs, "1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1|LOVE", texts(tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView())
                + ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).requireArguments().getString("action_type"));
    }

    @Test
    public void aViewerTappedJustAsTheResortedViewersArriveOpensOnceLaidOut() throws Exception {
        String streamId = seedPost("Hello team");
        shownList(open(streamId), "Hello team");
        RecyclerView list = shownList(open(streamId), "Hello team");
        StandIns.tap(row(list, 0).findViewById(R.id.post_view_count));
        UniqueViewedListActivity viewers = Robolectric.buildActivity(UniqueViewedListActivity.class,
                shadowOf((ConversationActivity) list.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView users = viewers.findViewById(R.id.liked_member_list);
        waitFor("the viewers", () -> texts(users).contains("Alex Doe"));
        // Choosing "oldest" reloads the viewers, and the progress bar shows while the reload is in
        // flight.
        StandIns.chooseFromMenu(viewers.findViewById(R.id.sort_icon), viewers.getString(R.string.oldest));
        View loading = viewers.findViewById(R.id.progress_bar);
        // the row is tapped as soon as the viewers come back, before the next frame lays them out
        for (long end = System.currentTimeMillis() + 15_000; loading.isShown() && System.currentTimeMillis() < end; ) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                // When nothing is queued, the loop pauses instead of spinning, giving background
                // work time to post its answer.
                StandIns.pause();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        StandIns.tapText(users, "Alex Doe");
        // The first tap comes before layout; 20 ms of idling lets layout run, and the second tap
        // comes after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StandIns.tapText(users, "Alex Doe");
        // The profile must open for user 1001 after the taps.
        assertEquals("1001", shadowOf(viewers).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void viewersThatTheServerCannotListShowWhyOnAScreenThatStaysOpen() throws Exception {
        String streamId = seedPost("Hello team");
        shownList(open(streamId), "Hello team");
        RecyclerView list = shownList(open(streamId), "Hello team");
        // the server answers with its own error, not the viewers' list
        server.route("viewCountStream", (user, params, body) -> new JSONObject().put("result", "failure").put("reason", "Busy"));
        StandIns.tap(row(list, 0).findViewById(R.id.post_view_count));
        UniqueViewedListActivity viewers = Robolectric.buildActivity(UniqueViewedListActivity.class,
                shadowOf((ConversationActivity) list.getContext()).getNextStartedActivity()).setup().get();
        // The progress bar hiding marks that the answer has been handled, whatever it was.
        waitFor("the answer", () -> !viewers.findViewById(R.id.progress_bar).isShown());
        assertFalse(viewers.isFinishing());
        assertTrue(viewers.findViewById(R.id.no_item_lay).isShown());
        assertTrue(texts(viewers.findViewById(R.id.no_item_lay)).contains(viewers.getString(R.string.something_went_wrong)));
    }

    @Test
    public void swapAPrivateCommentsParticipantForAnother() throws Exception {
        server.getStore().users.put("1003", new JSONObject().put("zuid", "1003").put("id", "1003").put("name", "Kim Poe").put("emailId", "kim@example.com"));
        // Kim must be both a user and a member of the network.
        server.getStore().networks.get("105000000000001").getJSONArray("members").put("1003");
        Robolectric.buildActivity(BaseActivity.class, home).setup();
        // The wait is for Kim by name in prefs, because later the picker must list Kim.
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().toString().contains("Kim Poe"));
        String streamId = seedPost("Hello team");
        // The private comment is created through the route directly as 1001, shared with 1002, so
        // it shows "with 1 member".
        server.routeOf("addComment").handle("1001", Map.of("streamId", streamId, "commentContent", "Just us", "isPrivate", "true", "commentMembers", "1002"), "");
        ConversationActivity activity = open(streamId);
        RecyclerView list = shownList(activity, "Hello team");
        StandIns.tap(row(list, 0).findViewById(R.id.private_comment_view));
        PrivateCommentsActivity privateComments = Robolectric.buildActivity(PrivateCommentsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView comments = privateComments.findViewById(R.id.comments_recyclerview);
        waitFor("the private comment", () -> texts(comments).contains("with 1 member   |Just us|"));

        // Sam is swapped for Kim in the comment's people picker
        StandIns.tap(comments.getChildAt(0).findViewById(R.id.comment_stream_option));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.options_list),
                privateComments.getString(R.string.add_new_private_user));
        Intent pick = shadowOf(privateComments).getNextStartedActivity();
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        RecyclerView people = picker.findViewById(R.id.user_partition_list);
        // Sam, already shared, is tapped first, then Kim; the server's answer must list Kim alone.
        StandIns.tapTextInList(people, "Sam Roe");
        StandIns.tapTextInList(people, "Kim Poe");
        StandIns.tap(picker.findViewById(R.id.user_partition_done));
        shadowOf(privateComments).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The regex matches an array holding exactly one object that contains "Kim Poe". [^}]*
        // cannot cross a closing brace, so with two members the first "}" would need to be
        // followed by "]" and the match fails.
        waitFor("Kim in Sam's place", () -> asked("streamPrivateComments", Map.of("streamId", streamId)).optJSONObject("streamPrivateComments")
                .optJSONArray("comments").optJSONObject(0).optJSONArray("sharedMembers").toString().matches("\\[\\{[^}]*\"Kim Poe\"[^}]*}]"));
    }
}
