/*
 * Drives the post composers opened from the home screen's add menu (status, question, idea,
 * announcement, poll and social campaign), together with posts shared from other apps, edits from
 * the feed, attachments, voice notes and screens recreated while a sheet is open. Each test starts
 * a RestServer seeded with two groups and a campaign permission, then builds a home BaseActivity
 * signed in as user 1001. compose opens a composer through the home's floating menu and returns
 * its intent, which goes to StandIns.openComposer or to Robolectric. Tests send through
 * StandIns.send, read the result on the server with lastPost, and hand the composer's result back
 * to the home with feedTop so that the feed's first row can be checked. Asynchronous loads and
 * uploads are awaited with waitFor, together with main-looper idling.
 */
package com.zoho.zohopulse.composer;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.github.clans.fab.FloatingActionButton;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.audioRecord.ui.RecordViewModel;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;
import com.zoho.zohopulse.commonUtils.UserPartition.UserPartitionActivity;
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants;
import com.zoho.zohopulse.fileupload.PhotoAdapter;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.gridimageutils.MultiPhotoSelectActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.groups.create.CreateGroupActivity;
import com.zoho.zohopulse.socialcampaign.CreateSocialCampaign;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import restserver.RestServer;

/**
 * The post composer, opened from the feed's compose buttons. Its editor is a web page that this
 * test plays: when the send button asks it for its text, the test hands the text back through
 * the page's JSIf bridge, as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class ComposerTest {
    /**
     * Built and started in startServer rather than at the field, because its store has to be
     * seeded before the home is built and makes its first fetches.
     */
    private RestServer server;
    /**
     * The signed-in home that every helper reads from; compose and feedTop take the composers'
     * intents from its shadow's queues.
     */
    private BaseActivity home;

    @Before
    public void startServer() throws Exception {
        // The server is started before its store is seeded and before the home is built, so the
        // home's first fetches see the two groups and the campaign permission.
        server = new RestServer();
        server.start();
        // a group that the user runs, where guests may post, which the home screen's groups fetch keeps for the group pickers
        server.getStore().groups.put("301", new JSONObject().put("id", "301").put("name", "Design").put("isPrivate", false).put("anonymousPref", "POSTS")
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray().put("1001")).put("requests", new JSONArray()));
        // a group of the user's where only its admins may post
        JSONArray adminsPost = new JSONArray();
        // Three permission entries, for appType 0, 1 and 2; appType 0 gets accessLevel 1, the
        // other two get 0, and each has an empty users list.
        for (int appType = 0; appType < 3; appType++) {
            adminsPost.put(new JSONObject().put("appType", appType).put("accessLevel", appType == 0 ? 1 : 0).put("users", new JSONArray()));
        }
        // News lists 1001 as a member but has no admins and carries these permissions; the
        // group-picker test expects it not to be offered.
        server.getStore().groups.put("302", new JSONObject().put("id", "302").put("name", "News").put("isPrivate", false).put("permissions", adminsPost)
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray()).put("requests", new JSONArray()));
        // the network runs social campaigns
        server.getStore().networks.get("105000000000001").put("permissions", new JSONObject().put("canShowCampaign", true));
        // The home is built last, so everything seeded above is in place when it first loads.
        home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
    }

    @After
    public void stopServer() {
        // Clearing signin.user stops a sign-in user set in one test from leaking into the next,
        // because system properties are shared across the JVM.
        StandIns.stopServer(server);
        System.clearProperty("signin.user");
    }

    /** Opens the home screen's add menu from its "+", taps the compose button's shown word and returns the intent of the screen it opens. */
    private Intent compose(int button) {
        // The floating button whose label names the chosen composer; its click listener is
        // attached later, so the method first waits for it.
        FloatingActionButton choice = home.findViewById(button);
        waitFor("the compose buttons", choice::hasOnClickListeners);
        ViewGroup menu = home.findViewById(R.id.main_fab);
        // the "+" opens the menu unless it is still open from the last choice; tapped again, as a user
        // does, where the menu was not ready to open yet
        for (int i = 0; i < 3 * menu.getChildCount() && StandIns.findShownText(menu, choice.getLabelText()) == null; i++) {
            if (menu.getChildAt(i % menu.getChildCount()) instanceof FloatingActionButton && menu.getChildAt(i % menu.getChildCount()).getId() == View.NO_ID) {
                StandIns.tap(menu.getChildAt(i % menu.getChildCount()));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // The composer is opened by tapping the label's text, and the intent it started is taken
        // off the home's queue.
        StandIns.tapText(menu, choice.getLabelText());
        return shadowOf(home).getNextStartedActivity();
    }

    /** The home screen keeps the user's groups once its fetch is answered; a composer lists them as it opens. */
    private static void waitForTheGroups() {
        // The home writes the groups key to the app preferences once its fetch is answered; until
        // then a composer's group picker would have nothing to list.
        waitFor("the stored groups", () -> PreferenceUtils.INSTANCE.getAppPreference().contains(PreferenceConstants.SHARED_PREFS_GROUPS_OBJECT));
    }

    /** Opens the screen's group picker from its title and taps the group's row in it. */
    private static void pickGroup(Activity screen, String name) {
        // The list is found before the title is tapped, and it must be shown right after the tap.
        RecyclerView groups = screen.findViewById(R.id.user_group_list);
        StandIns.tap(screen.findViewById(R.id.selected_group_name));
        assertTrue(groups.isShown());
        // The name is matched followed by a newline, that is, at the end of a text line.
        waitFor(name + " in the group picker", () -> StandIns.texts(groups).contains(name + "\n"));
        StandIns.tapText(groups, name);
        // The picked group's name replaces the title.
        assertEquals(name, ((TextView) screen.findViewById(R.id.selected_group_name)).getText().toString());
    }

    /** The composer's result goes back to the home screen, whose feed shows the post first. */
    private JSONObject feedTop(Activity status) throws Exception {
        // Takes the home's oldest started-for-result record and delivers the composer's result
        // code and data to it, as onActivityResult; each call uses up one record, so it runs once
        // per composer whose result matters.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        // pulseJsonArray holds the feed's rows as JSON; index 0 is the top row, where a new post
        // is expected.
        return ((FeedListAdapter) feed.getAdapter()).pulseJsonArray.getJSONObject(0);
    }

    /** The feed's first row, laid out. */
    private View firstFeedRow() {
        // RecyclerView builds views only for laid-out positions, so the feed is scrolled to the
        // top and the method waits for row 0's holder before returning its view.
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        feed.scrollToPosition(0);
        waitFor("the feed's first row", () -> feed.findViewHolderForAdapterPosition(0) != null);
        return feed.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The device's photos, as the media store lists them. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the paths before
         * registering it.
         */
        static String[] paths;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[] {paths[i], i});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Writes three bytes to the activity's cache directory and returns the path; the tests check
     * the name and the content type that follows from its extension, for example beach.png as
     * image/png.
     */
    private static String photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file.getPath();
    }

    /** Whether the composer's uploads have ended, as the composer checks before it sends (GalleryRecAdapter.checkThreadAlive). */
    private static boolean uploaded(StatusActivity status) {
        // Negates checkThreadAlive, so true means no upload thread is still running.
        return !((GalleryRecAdapter) ((RecyclerView) status.findViewById(R.id.gallery_rec_view)).getAdapter()).checkThreadAlive();
    }

    private JSONObject lastPost() {
        // Returns the last value in the posts map's iteration order, or null when there are none;
        // the tests take it as the newest post.
        JSONObject last = null;
        for (JSONObject post : server.getStore().posts.values()) {
            last = post;
        }
        return last;
    }

    @Test
    public void postsAStatusWithAMention() throws Exception {
        // the home keeps the people to mention once its fetch is answered
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 0);
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        // An inner-class instance bound to this composer, so the test can call the bridge methods
        // the editor page's script would call.
        StatusActivity.JavasciptIf page = status.new JavasciptIf();
        // mentionCall returns JSON text; the wait ends once the search for "sam" lists the entry
        // with zuid 1002.
        waitFor("the mention list", () -> page.mentionCall("sam").contains("\"zuid\":\"1002\""));

        // Empty content and an empty title are refused with a toast, and the composer stays open.
        StandIns.send(status, "", "");
        assertEquals(status.getString(R.string.post_content_should_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(status.isFinishing());

        // two photos picked in the app's photo grid, from the attachment sheet's gallery row
        Photos.paths = new String[] {photo(status, "beach.png"), photo(status, "hills.jpg")};
        // Registers the provider only after the paths are set, because each query reads them.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        StandIns.tap(status.findViewById(R.id.attachement_post));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView sheet = status.findViewById(R.id.gallery_rec_view);
        // The attachment sheet counts as ready once it is shown with three children laid out; the
        // gallery row is one of them.
        waitFor("the attachment sheet", () -> sheet.isShown() && sheet.getChildCount() == 3);
        StandIns.tapText(sheet, status.getString(R.string.gallery));
        // The gallery row starts MultiPhotoSelectActivity for a result; the test builds it from
        // that intent.
        Intent pick = shadowOf(status).getNextStartedActivityForResult().intent;
        MultiPhotoSelectActivity grid = Robolectric.buildActivity(MultiPhotoSelectActivity.class, pick).setup().get();
        GridView cells = grid.findViewById(R.id.gridview);
        // Two cells, one for each path the provider returns.
        assertEquals(2, cells.getAdapter().getCount());
        waitFor("the photos", () -> cells.getChildCount() == 2);
        StandIns.tap(cells.getChildAt(0).findViewById(R.id.checkBox1));
        StandIns.tap(cells.getChildAt(1).findViewById(R.id.checkBox1));
        // The menu's select item returns the checked photos, which are then delivered to the
        // composer as the result of its pick request.
        shadowOf(grid).clickMenuItem(R.id.menu_gallery_select);
        shadowOf(status).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        ArrayList<CustomGallery> shown = ((PhotoAdapter) ((RecyclerView) status.findViewById(R.id.file_upload_img)).getAdapter()).getData();
        assertEquals(2, shown.size());
        // Sending waits until both photos have a server file id and no upload thread is left, the
        // same check the composer makes before it sends.
        waitFor("the uploads", () -> shown.get(0).getFileId() != null && shown.get(1).getFileId() != null && uploaded(status));

        // a long press on a photo opens the list that orders them, where the first is dragged below the second
        RecyclerView photos = status.findViewById(R.id.file_upload_img);
        waitFor("the thumbnails", () -> photos.getChildCount() == 2);
        // a photo shows as itself, without its file's details
        assertFalse(photos.getChildAt(0).findViewById(R.id.file_name).isShown());
        photos.getChildAt(0).performLongClick();
        waitFor("the order list", () -> status.findViewById(R.id.rearrange_recycle) != null
                && ((RecyclerView) status.findViewById(R.id.rearrange_recycle)).getChildCount() == 2);
        RecyclerView order = status.findViewById(R.id.rearrange_recycle);
        // The drag ends one row height plus one pixel below the touch point at y = 5, which lands
        // it inside the second row.
        int below = order.getChildAt(0).getHeight() + 1;
        long at = SystemClock.uptimeMillis();
        // The finger goes down at (5, 5) and is held for one second of looper time, long enough
        // for the press to start the drag before it moves.
        order.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two moves and an up, all at y = 5 + below and timed one second after the down.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            order.dispatchTouchEvent(MotionEvent.obtain(at, at + 1000, action, 5, 5 + below, 0));
        }
        StandIns.tap(status.findViewById(R.id.done_rearrange));
        // After the drag, hills.jpg is first in the adapter's data.
        assertEquals("hills.jpg", ((PhotoAdapter) photos.getAdapter()).getData().get(0).getName());

        // The text handed over carries a mention span that holds the person's zuid.
        StandIns.send(status, "Hello <span class=\"mention\" data-zuid=\"1002\">@Sam Roe</span>", "");
        assertTrue(status.isFinishing());
        JSONObject post = lastPost();
        assertEquals("STATUS", post.getString("type"));
        JSONArray attachments = post.getJSONArray("attachments");
        // The server's attachments keep the new order, and each content type follows from the
        // file's extension.
        assertEquals("hills.jpg image/jpg, beach.png image/png", attachments.getJSONObject(0).getString("name") + " "
                + attachments.getJSONObject(0).getString("contentType") + ", " + attachments.getJSONObject(1).getString("name") + " "
                + attachments.getJSONObject(1).getString("contentType"));
        // The content splits into a text part and a mention part made from the span's data-zuid
        // and its text without the @.
        assertEquals("[{\"text\":\"Hello \"},{\"zuid\":\"1002\",\"name\":\"Sam Roe\"}]", post.getJSONArray("content").toString());
        // After feedTop, the post at the top of the feed is the one the server stored.
        assertEquals(post.getString("id"), feedTop(status).getString("id"));
    }

    @Test
    public void previewsALinkWrittenInAStatusAndClosesThePreview() throws Exception {
        // The link is a file URI to a page written here, whose title and description meta give the
        // preview its two lines.
        File page = new File(home.getCacheDir(), "offsite.html");
        Files.write(page.toPath(), "<html><head><title>Offsite plan</title><meta name=\"description\" content=\"Two days by the lake\"></head></html>".getBytes());
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        // the editor's page hands on each link as it is written
        status.new JavasciptIf().getLinkCallback(page.toURI().toString());
        View preview = status.findViewById(R.id.drop_preview);
        // The preview fills in later, so the test waits for the title line.
        waitFor("the preview", () -> StandIns.texts(preview).contains("Offsite plan\n"));
        assertTrue(preview.isShown() && StandIns.texts(preview).contains("Two days by the lake\n"));
        // a page without an image shows none
        assertFalse(status.findViewById(R.id.link_img).isShown());
        // The close button hides the whole preview.
        StandIns.tap(status.findViewById(R.id.close_link));
        assertFalse(preview.isShown());
    }

    @Test
    public void postsAsAGuestInAGroupThatLetsGuestsPost() throws Exception {
        waitForTheGroups();
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        // The guest box is hidden until a group that lets guests post is picked.
        assertFalse(status.findViewById(R.id.guest_comment_check).isShown());
        pickGroup(status, "Design");
        // One second of looper time lets the group pick finish before the box is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIns.tap(status.findViewById(R.id.guest_comment_check));
        StandIns.send(status, "Seen from outside", "");
        // The post is marked as a guest's and is placed in group 301.
        assertEquals("true 301", lastPost().getBoolean("isGuest") + " " + lastPost().getJSONObject("partition").getString("id"));
    }

    @Test
    public void offersOnlyTheGroupsWhereTheUserMayPost() throws Exception {
        // Waiting until News itself is stored means its absence from the picker comes from
        // filtering, not from groups that have not loaded yet.
        waitFor("News stored", () -> CommonUtils.getUserGroupsFromPrefs(false).toString().contains("News"));
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        pickGroup(status, "Design");
        // The picker list still holds its rows after Design is picked; News is not among them.
        assertFalse(StandIns.texts(status.findViewById(R.id.user_group_list)).contains("News\n"));
    }

    @Test
    public void sharesAStatusPrivatelyWithAPerson() throws Exception {
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 0);
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        // The participant field stays hidden while the post is not private.
        assertFalse(status.findViewById(R.id.add_participant_edit_txt).isShown());
        StandIns.tap(status.findViewById(R.id.private_member_btn));
        Intent pick = shadowOf(status).getNextStartedActivityForResult().intent;
        UserPartitionActivity picker = Robolectric.buildActivity(UserPartitionActivity.class, pick).setup().get();
        RecyclerView people = picker.findViewById(R.id.user_partition_list);
        // The picker's people arrive later, so the test waits until its adapter has at least one
        // item.
        waitFor("the people in the picker", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        StandIns.tapTextInList(people, "Sam Roe");
        StandIns.tapText(picker.findViewById(android.R.id.content), picker.getString(R.string.done));
        // The picker's result is delivered to the composer's pending request.
        shadowOf(status).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the chosen person shows in the private row, which opens the picker again
        StandIns.tapText(status.findViewById(R.id.private_layout), "Sam Roe");
        // Tapping the chosen person's row starts the people picker again.
        assertEquals(UserPartitionActivity.class.getName(), shadowOf(status).getNextStartedActivityForResult().intent.getComponent().getClassName());

        StandIns.send(status, "Just for Sam", "");
        JSONObject post = lastPost();
        // The post is private and shared with the one chosen person.
        assertEquals("true Sam Roe", post.getBoolean("isPrivate") + " " + post.getJSONArray("sharedMembers").getJSONObject(0).getString("name"));
    }

    @Test
    public void embedsAFileChosenFromTheEditorsAttachDialog() throws Exception {
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        StandIns.tap(status.findViewById(R.id.attachment_embed_img));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's root view is reached through its open_folder view, so the text check covers
        // the whole dialog.
        View options = ShadowDialog.getLatestDialog().findViewById(R.id.open_folder).getRootView();
        // a post, unlike an article, also takes a video
        assertTrue(StandIns.texts(options).contains(status.getString(R.string.video_link) + "\n" + status.getString(R.string.video) + "\n"));
        assertTrue(options.findViewById(R.id.open_video_embed).isShown());
        shadowOf(status.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        StandIns.tapText(options, status.getString(R.string.folder));
        // The folder choice starts a picker for a result; the answer is a file URI to a three-byte
        // file named agenda.pdf.
        Intent pick = shadowOf(status).getNextStartedActivityForResult().intent;
        shadowOf(status).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo(status, "agenda.pdf")))));
        WebView editor = status.findViewById(R.id.web_view_editor);
        // The editor receives the file as a javascript: URL that calls addEmbFileAtPos with the
        // file's name in single quotes.
        waitFor("the file in the editor", () -> shadowOf(editor).getLastLoadedUrl().contains("addEmbFileAtPos"));
        assertTrue(shadowOf(editor).getLastLoadedUrl().contains("'agenda.pdf'"));
    }

    /** The node of the sheet's Compose screen that shows the label, or null. */
    private static SemanticsNode node(View sheet, String label) {
        // Breadth-first search of the Compose semantics tree, rooted at the sheet's first child,
        // which must be a Compose view root. Text and content description are lists whose toString
        // is "[label]" for one entry, so a node matches only when it carries exactly that string;
        // a missing property gives "null", which never matches.
        ArrayDeque<SemanticsNode> nodes = new ArrayDeque<>();
        nodes.add(((ViewRootForTest) ((ViewGroup) sheet).getChildAt(0)).getSemanticsOwner().getRootSemanticsNode());
        while (!nodes.isEmpty()) {
            SemanticsNode node = nodes.poll();
            if (("[" + label + "]").equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null) + "")
                    || ("[" + label + "]").equals(node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null) + "")) {
                return node;
            }
            nodes.addAll(node.getChildren());
        }
        return null;
    }

    private static void tap(View sheet, String label) {
        // Runs the node's onClick semantics action directly and then lets two seconds of looper
        // time pass. The label must be present, because a null node would throw here.
        node(sheet, label).getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void recordsAVoiceNoteAttachesItAndRenamesItInTheFeed() throws Exception {
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        // Grants microphone permission before the record button is tapped.
        shadowOf(status.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandIns.tap(status.findViewById(R.id.audio_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment sheet = status.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialogFragment");
        // The first tap on Record shows recording in progress; the second shows Paused and removes
        // that text.
        tap(sheet.getView(), "Record");
        assertTrue(node(sheet.getView(), "Recording in progress...") != null);
        tap(sheet.getView(), "Record");
        assertTrue(node(sheet.getView(), "Paused") != null && node(sheet.getView(), "Recording in progress...") == null);
        tap(sheet.getView(), "Record");
        tap(sheet.getView(), "Include as an attachment");
        // the platform's recorder writes the clip
        String clip = new ViewModelProvider(sheet).get(RecordViewModel.class).getUiState().getValue().getFilePath();
        Files.write(new File(clip).toPath(), new byte[] {4, 5, 6, 7});
        tap(sheet.getView(), "Done");

        ArrayList<CustomGallery> shown = ((PhotoAdapter) ((RecyclerView) status.findViewById(R.id.file_upload_img)).getAdapter()).getData();
        // A single attachment, with a file id and no upload thread left.
        waitFor("the upload", () -> shown.size() == 1 && shown.get(0).getFileId() != null && uploaded(status));
        StandIns.send(status, "Minutes", "");
        JSONObject voiceNote = lastPost().getJSONArray("attachments").getJSONObject(0);
        // The attachment keeps the clip's file name, has type audio/m4a and is flagged as a voice
        // note.
        assertEquals(new File(clip).getName() + " audio/m4a true", voiceNote.getString("name") + " "
                + voiceNote.getString("contentType") + " " + voiceNote.getBoolean("isVoiceNote"));
        // Delivers the composer's result so that the post is at the top of the feed before the
        // rename.
        feedTop(status);

        // its author renames it from the post's attachment row; an empty name is refused
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        waitFor("the attachment row", () -> feed.findViewById(R.id.download_file) != null);
        // Two passes: the blank name " " is expected to get the empty-name toast, and "Standup
        // notes" the success toast.
        for (String name : new String[] {" ", "Standup notes"}) {
            StandIns.tap(firstFeedRow().findViewById(R.id.download_file));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
            AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) rename.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(name);
            rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The expected toast is chosen per pass with isBlank; for " " that is
            // file_name_empty_msg.
            int answer = name.isBlank() ? R.string.file_name_empty_msg : R.string.rename_success;
            waitFor("the answer to the rename", () -> home.getString(answer).equals(ShadowToast.getTextOfLatestToast()));
        }
        // Only the accepted name reaches the server's attachment.
        assertEquals("Standup notes", lastPost().getJSONArray("attachments").getJSONObject(0).getString("name"));
    }

    @Test
    public void postsTextAndAnImageSharedFromAnotherApp() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Notes from the offsite");
        // The package manager resolves a text/plain ACTION_SEND to StatusActivity, so the composer
        // is reachable from another app's share.
        assertEquals(StatusActivity.class.getName(), home.getPackageManager().resolveActivity(share, 0).activityInfo.name);
        StatusActivity status = StandIns.openComposer(share);
        WebView editor = status.findViewById(R.id.web_view_editor);
        // The shared text is loaded into the editor through setContentInEditor.
        assertTrue(shadowOf(editor).getLastLoadedUrl().startsWith("javascript:setContentInEditor(\"Notes from the offsite\""));
        StandIns.send(status, "Notes from the offsite", "");
        assertTrue(status.isFinishing());
        assertEquals("[{\"text\":\"Notes from the offsite\"}]", lastPost().getJSONArray("content").toString());

        // a shared image is attached
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An image/png share carries a file URI in EXTRA_STREAM; the image is uploaded as the
        // composer opens.
        StatusActivity withPhoto = StandIns.openComposer(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo(home, "dunes.png")))));
        ArrayList<CustomGallery> shown = ((PhotoAdapter) ((RecyclerView) withPhoto.findViewById(R.id.file_upload_img)).getAdapter()).getData();
        waitFor("the upload", () -> shown.size() == 1 && shown.get(0).getFileId() != null && uploaded(withPhoto));
        // Sent with empty text; the attachment alone makes the post, named after the shared file.
        StandIns.send(withPhoto, "", "");
        assertEquals("dunes.png", lastPost().getJSONArray("attachments").getJSONObject(0).getString("name"));
    }

    @Test
    public void postsAQuestionAnIdeaAnAnnouncementAndAPoll() throws Exception {
        waitForTheGroups();
        StatusActivity question = StandIns.openComposer(compose(R.id.question_fab));
        StandIns.send(question, "Where shall we meet?", "");
        // A question needs a title; the first send, without one, is refused with
        // question_title_error_msg.
        assertEquals(question.getString(R.string.question_title_error_msg), ShadowToast.getTextOfLatestToast());
        StandIns.send(question, "Where shall we meet?", "Lunch");
        assertEquals("QUESTION Lunch", lastPost().getString("type") + " " + lastPost().getString("title"));

        // The idea category is added to group 301 after the home has loaded, and the composer is
        // expected to fetch it when the group is picked.
        server.getStore().groups.get("301").put("ideaCategories", new JSONArray().put(new JSONObject().put("id", "401").put("name", "Garden")));
        StatusActivity idea = StandIns.openComposer(compose(R.id.idea_fab));
        StandIns.send(idea, "More plants", "Plants");
        // An idea without a group is refused with the group reminder, and the picker stays hidden.
        assertEquals(idea.getString(R.string.group_selection_reminder), ShadowToast.getTextOfLatestToast());
        assertFalse(idea.findViewById(R.id.user_group_list).isShown());
        pickGroup(idea, "Design");
        // the group's idea categories open from the category label; one is chosen from their list
        TextView category = idea.findViewById(R.id.select_category);
        // The category label shows select_category once the group's categories have loaded.
        waitFor("the categories", () -> idea.getString(R.string.select_category).contentEquals(category.getText()));
        RecyclerView categories = idea.findViewById(R.id.idea_category_list);
        assertFalse(categories.isShown());
        StandIns.tap(category);
        assertTrue(categories.isShown());
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tapText(categories, "Garden");
        assertEquals("Garden", category.getText().toString());
        StandIns.send(idea, "More plants", "Plants");
        assertEquals("IDEA 301 Garden", lastPost().getString("type") + " " + lastPost().getJSONObject("partition").getString("id") + " "
                + lastPost().getJSONArray("categories").getJSONObject(0).getString("name"));

        StatusActivity announcement = StandIns.openComposer(compose(R.id.announcement_fab));
        pickGroup(announcement, "Design");
        StandIns.send(announcement, "We move on Monday", "");
        assertEquals(announcement.getString(R.string.announcement_title_error_msg), ShadowToast.getTextOfLatestToast());
        StandIns.send(announcement, "We move on Monday", "Moving");
        // An announcement, once it has a title, is stored in group 301.
        assertEquals("ANNOUNCEMENT 301", lastPost().getString("type") + " " + lastPost().getJSONObject("partition").getString("id"));

        NewPollActivity poll = Robolectric.buildActivity(NewPollActivity.class, compose(R.id.poll_fab)).setup().get();
        ((EditText) poll.findViewById(R.id.poll_question)).setText("Tea or coffee?");
        LinearLayout options = poll.findViewById(R.id.poll_options_layout);
        ((EditText) options.getChildAt(0)).setText("Tea");
        // The toast record is cleared so that the poll_incomplete check reads this tap's toast and
        // not an earlier one.
        ShadowToast.reset();
        StandIns.tap(poll.findViewById(R.id.post_poll_button));
        // A question with a single option is refused.
        assertEquals(poll.getString(R.string.poll_incomplete), ShadowToast.getTextOfLatestToast());
        ((EditText) options.getChildAt(1)).setText("Coffee");
        StandIns.tap(poll.findViewById(R.id.post_poll_button));
        waitFor("the poll", poll::isFinishing);
        // With two options the poll is sent: type POLL, the question as its title, and 2 options.
        assertEquals("POLL Tea or coffee? 2", lastPost().getString("type") + " " + lastPost().getString("title") + " "
                + lastPost().getJSONArray("pollOptions").length());
    }

    @Test
    public void editsOwnPostFromTheFeed() throws Exception {
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        StandIns.send(status, "Lunch at noon", "");
        feedTop(status);

        // its author edits it from the post's menu in the feed
        StandIns.chooseFromMenu(firstFeedRow().findViewById(R.id.stream_option), home.getString(R.string.edit_post));
        // The edit choice starts StatusActivity, which opens with the post's text loaded into the
        // editor.
        StatusActivity edit = StandIns.openComposer(shadowOf(home).getNextStartedActivity());
        WebView editor = edit.findViewById(R.id.web_view_editor);
        assertTrue(shadowOf(editor).getLastLoadedUrl().startsWith("javascript:setContentInEditor(\"Lunch at noon\""));

        StandIns.send(edit, "Lunch at one", "");
        assertTrue(edit.isFinishing());
        // Still one post on the server, so the edit replaced the post's content rather than adding
        // a new post.
        assertEquals(1, server.getStore().posts.size());
        assertEquals("[{\"text\":\"Lunch at one\"}]", lastPost().getJSONArray("content").toString());
        // feedTop with the edit's result puts the new content in the feed's top row.
        assertEquals("[{\"text\":\"Lunch at one\"}]", feedTop(edit).get("content").toString());
    }

    @Test
    public void formatsTheTextAndUndoesFromTheEditorsIcons() throws Exception {
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        WebView editor = status.findViewById(R.id.web_view_editor);
        // each icon of the strip hands its command to the editor's page
        StringBuilder commands = new StringBuilder();
        // Each tap loads a javascript: URL that calls triggerRichEdit; the last loaded URL after
        // each tap is collected in order.
        for (int icon : new int[] {R.id.bold_img, R.id.number_img, R.id.undo_img, R.id.redo_img}) {
            StandIns.tap(status.findViewById(icon));
            commands.append(shadowOf(editor).getLastLoadedUrl()).append(' ');
        }
        assertEquals("javascript:triggerRichEdit('bold') javascript:triggerRichEdit('number') javascript:triggerRichEdit('undo') "
                + "javascript:triggerRichEdit('redo') ", commands.toString());
    }

    @Test
    public void postsAMandatoryReadWithItsSettings() throws Exception {
        waitForTheGroups();
        StatusActivity status = StandIns.openComposer(compose(R.id.status_fab));
        pickGroup(status, "Design");
        // the editor page's must-read box, offered where the user may mark posts so, opens the settings
        status.new JavasciptIf().mustRead();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving before the switch is turned on is refused with the enable_mandatory toast.
        StandIns.tap(status.findViewById(R.id.save_btn));
        assertEquals(status.getString(R.string.enable_mandatory), ShadowToast.getTextOfLatestToast());
        StandIns.tap(status.findViewById(R.id.enable_mandatory_switch));
        StandIns.tap(status.findViewById(R.id.save_btn));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.send(status, "Read the new rules", "");
        JSONObject post = lastPost();
        // The post is a must-read, with the submit string as its button text.
        assertEquals("true " + status.getString(R.string.submit), post.getBoolean("isMustRead") + " " + post.getJSONObject("mustRead").getString("buttonText"));
    }

    @Test
    public void createsASocialCampaignThroughTheEditorBridgeAndSharesIt() throws Exception {
        waitForTheGroups();
        waitFor("the people list", () -> CommonUtils.getMentionUsersListFromPrefs().length() > 0);
        // The social-campaign button opens CreateSocialCampaign, built here from the intent
        // compose returns.
        CreateSocialCampaign campaign = Robolectric.buildActivity(CreateSocialCampaign.class, compose(R.id.social_camp_fab)).setup().get();
        ((EditText) campaign.findViewById(R.id.title_edit_text)).setText("Spring launch");
        ((EditText) campaign.findViewById(R.id.campaign_url)).setText("https://example.com/spring");
        pickGroup(campaign, "Design");
        // shared on Facebook and LinkedIn only
        StandIns.tapText(campaign.findViewById(android.R.id.content), campaign.getString(R.string.twitter));
        WebView editor = campaign.findViewById(R.id.task_desc_text_view);
        // 100 milliseconds of looper time let the editor page settle before share is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StandIns.tap(campaign.findViewById(R.id.share_post));
        // Share first asks the editor page for its text through ConnectEditor.getText().
        assertEquals("javascript:ConnectEditor.getText()", shadowOf(editor).getLastLoadedUrl());
        // The bridge registered under the name JSIf is called by reflection, as the page's script
        // would call it.
        Object page = shadowOf(editor).getJavascriptInterface("JSIf");
        // the editor's mention search lists the people
        assertTrue(page.getClass().getMethod("mentionCall", String.class).invoke(page, "sam").toString().contains("\"zuid\":\"1002\""));
        // addStream with the text and an empty second argument is how the page answers, after
        // which the campaign is sent and the screen finishes.
        page.getClass().getMethod("addStream", String.class, String.class).invoke(page, "Share our launch", "");
        waitFor("the campaign", campaign::isFinishing);
        JSONObject post = lastPost();
        assertEquals("CAMPAIGN Spring launch https://example.com/spring 301 false", post.getString("type") + " " + post.getString("title") + " "
                + post.getJSONObject("campaignDetails").getString("campaignUrl") + " " + post.getJSONObject("partition").getString("id") + " "
                + post.getJSONObject("campaignDetails").getBoolean("isTwitterEnabled"));
        assertEquals("[{\"text\":\"Share our launch\"}]", post.getJSONArray("content").toString());
        assertEquals(post.getString("id"), feedTop(campaign).getString("id"));

        // the post's share button opens the campaign's share sheet: each chosen platform's button shows a word and an icon
        StandIns.tapText(firstFeedRow(), home.getString(R.string.share));
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = home.getSupportFragmentManager().findFragmentByTag("add_social_camp_share_dialog_fragment").requireView();
        assertFalse(sheet.findViewById(R.id.twitter_share).isShown());
        for (int button : new int[] {R.id.facebook_share, R.id.linkedin_share}) {
            TextView share = sheet.findViewById(button);
            // Each chosen platform's button has a start drawable and the share word.
            assertTrue(share.isShown() && share.getCompoundDrawablesRelative()[0] != null);
            assertEquals(home.getString(R.string.share), share.getText().toString());
        }
        StandIns.tap(sheet.findViewById(R.id.linkedin_share));
        // The LinkedIn share is started as a view intent whose URI carries the campaign's URL.
        assertEquals("https://www.linkedin.com/shareArticle?mini=true&url=https://example.com/spring",
                shadowOf(home).getNextStartedActivity().getData().toString());
    }

    @Test
    public void attachesAPhotoSharedWithoutStoragePermissionAndAsksBeforeDroppingItAfterOrdering() throws Exception {
        // from Android 13 no storage permission is granted: a shared file comes with its own read grant
        StatusActivity status = StandIns.openComposer(new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(photo(home, "dunes.png")))));
        RecyclerView photos = status.findViewById(R.id.file_upload_img);
        // Waits for one thumbnail and no upload thread left.
        waitFor("the upload", () -> photos.getChildCount() == 1 && uploaded(status));
        // the order list, opened and closed, leaves back to ask before the photo is dropped
        photos.getChildAt(0).performLongClick();
        waitFor("the order list", () -> status.findViewById(R.id.done_rearrange) != null);
        StandIns.tap(status.findViewById(R.id.done_rearrange));
        // Back after ordering must ask first, so the composer is not finishing and the latest
        // dialog shows alert_msg.
        status.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(status.isFinishing());
        assertTrue(StandIns.findShownText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), status.getString(R.string.alert_msg)) != null);
    }

    @Test
    public void aCampaignUrlWithItsOwnQueryIsSharedWhole() throws Exception {
        String url = "https://example.com/spring?utm_source=connect&utm_medium=app";
        // The campaign is added straight through the server's addStream route as user 1001, with
        // Facebook turned on, without using the composer.
        String id = server.routeOf("addStream").handle("1001", Map.of("scopeID", "105000000000001", "streamType", "CAMPAIGN",
                "streamTitle", "Spring launch", "campaignUrl", url, "isFacebookEnabled", "true"), "").getJSONObject("addStream").getJSONObject("stream").getString("id");
        // the feed, pulled down, lists the campaign first
        RecyclerView feed = home.findViewById(R.id.feed_list_recycler_view);
        // Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh, as
        // a pull-down would; the feed's parent must be that layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.getParent())).onRefresh();
        FeedListAdapter adapter = (FeedListAdapter) feed.getAdapter();
        // The feed is ready once its first row is the campaign with the id the server returned.
        waitFor("the campaign in the feed", () -> adapter.pulseJsonArray.length() > 0 && id.equals(adapter.pulseJsonArray.optJSONObject(0).optString("id")));
        StandIns.tapText(firstFeedRow(), home.getString(R.string.share));
        shadowOf(Looper.getMainLooper()).idle();
        StandIns.tap(home.getSupportFragmentManager().findFragmentByTag("add_social_camp_share_dialog_fragment").requireView().findViewById(R.id.facebook_share));
        // The Facebook share URI's u parameter must decode back to the whole URL. If it were not
        // encoded, getQueryParameter would cut it at the first &, leaving only the part up to
        // utm_source=connect.
        assertEquals(url, shadowOf(home).getNextStartedActivity().getData().getQueryParameter("u"));
    }

    @Test
    public void aVoiceNoteSheetOpenWhenTheScreenTurnsClosesAndTheComposerStays() throws Exception {
        // The controller is kept so the composer can be recreated.
        ActivityController<StatusActivity> turnable = Robolectric.buildActivity(StatusActivity.class, compose(R.id.status_fab)).setup();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        StandIns.tap(turnable.get().findViewById(R.id.audio_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(turnable.get().getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialogFragment").isVisible());
        // recreate rebuilds the composer as a screen turn does, while the voice-note sheet is
        // shown.
        turnable.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the turned screen has nothing to hand a recording to, so the sheet is gone and the record button opens a new one
        assertTrue(turnable.get().getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialogFragment") == null);
        StandIns.tap(turnable.get().findViewById(R.id.audio_record));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the turn, the record button opens a new sheet showing Record.
        assertTrue(node(turnable.get().getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialogFragment").requireView(), "Record") != null);
    }

    @Test
    public void aGroupPhotoSheetOpenWhenTheScreenTurnsClosesAndOpensAgainFromThePhoto() throws Exception {
        // CreateGroupActivity is built directly with activity_type addGroup.
        ActivityController<CreateGroupActivity> turnable = Robolectric.buildActivity(CreateGroupActivity.class,
                new Intent().putExtra("activity_type", "addGroup")).setup();
        StandIns.tap(turnable.get().findViewById(R.id.img_selector));
        shadowOf(Looper.getMainLooper()).idle();
        // The photo sheet is a fragment tagged with CreateGroupActivity's class name.
        assertTrue(turnable.get().getSupportFragmentManager().findFragmentByTag(CreateGroupActivity.class.getName()).isVisible());
        turnable.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate the sheet is gone, and tapping the photo again shows a new one.
        assertTrue(turnable.get().getSupportFragmentManager().findFragmentByTag(CreateGroupActivity.class.getName()) == null);
        StandIns.tap(turnable.get().findViewById(R.id.img_selector));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turnable.get().getSupportFragmentManager().findFragmentByTag(CreateGroupActivity.class.getName()).isVisible());
    }
}
