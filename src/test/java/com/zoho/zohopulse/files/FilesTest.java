/*
 * Robolectric tests that drive the app's files screens against a local REST server: the recent
 * files list, folders, group files, the viewers, downloads, uploads and file comments. Most tests
 * call openFiles, then recentFiles, then tap, in that order. Robolectric only records the intent
 * the app starts, so each test builds the next activity from that intent itself and then waits for
 * its views. The server field holds the data every screen reads, and tests seed it before opening
 * screens. completeDownloads does the system download manager's fetching, since the shadow only
 * records requests.
 */
package com.zoho.zohopulse.files;

import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PDFViewerActivity;
import com.zoho.zohopulse.downloadedFile.DownloadedFileListActivity;
import com.zoho.zohopulse.files.comment.CommentActivity;
import com.zoho.zohopulse.files.controller.RecentFilesController;
import com.zoho.zohopulse.files.fragment.RecentFilesFragment;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.files.viewallfiles.DownloadPreviewScreen;
import com.zoho.zohopulse.files.viewallfiles.FileViewPagerActivity;
import com.zoho.zohopulse.files.viewallfiles.ViewAllFilesListActivity;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.DownloadPreviewFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.ImageViewerFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.LoadFilesInWebViewFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.PdfViewerFragment;
import com.zoho.zohopulse.files.viewallfiles.fileviewfragments.VideoAudioPlayerFragment;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.more.SettingsTest;
import com.zoho.zohopulse.viewutils.ImageViewer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDownloadManager;

import restserver.RestServer;

/**
 * The files screens: the lists from the server, the viewers, downloads and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    /**
     * JUnit makes a fresh test instance for each test method, so each test gets its own server and
     * store; tests seed it through getStore and routeOf before opening any screen.
     */
    private final RestServer server = new RestServer();

    /**
     * The rule built by StandIns.serving from this server runs around every test, so the server it
     * wraps is the one the screens call.
     */
    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** The files screen, opened from its row in the More tab. */
    private static BaseActivity openFiles() {
        // Signs in as user 1001; setup() takes the activity through create, start and resume
        // before the More tab is tapped.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, "Files");
        return home;
    }

    /** The files screen's list once it shows the server's files. */
    private static RecyclerView recentFiles(BaseActivity home) {
        // The adapter is null until the list's data arrive, so the checks run in this order; more
        // than zero items means the server's response has been bound.
        waitFor("the recent files", () -> {
            RecyclerView files = home.findViewById(R.id.files_recycler_view);
            return files != null && files.getAdapter() != null && files.getAdapter().getItemCount() > 0;
        });
        // Runs the layout and binding posted to the main looper so that rows exist as child views
        // before callers use getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the list up again instead of reusing the one seen inside the wait's lambda.
        return home.findViewById(R.id.files_recycler_view);
    }

    /** Taps the row that shows the name and returns the screen that the app starts. */
    private static Intent tap(Activity activity, RecyclerView files, String name) {
        StandIns.tapTextInList(files, name);
        // peekNextStartedActivity leaves the recorded intent in place while waiting;
        // getNextStartedActivity below takes it, so a later call sees the intent started after it.
        StandIns.waitFor("the next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void recentFilesThenOpenAFolder() {
        BaseActivity home = openFiles();
        RecyclerView files = recentFiles(home);
        // Seven rows from the seeded server, folders and files together; a later test drops the
        // folders from the same response and counts six.
        assertEquals(7, files.getAdapter().getItemCount());

        Intent open = tap(home, files, "Projects");
        // The intent recorded by the tap on the Projects folder starts the folder's own screen.
        FolderListActivity folder = Robolectric.buildActivity(FolderListActivity.class, open).setup().get();
        // The folder holds exactly one file; waiting for that count rather than for any item
        // proves its contents, not a partial list, are shown.
        waitFor("the folder's files", () -> {
            RecyclerView list = folder.findViewById(R.id.files_recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = folder.findViewById(R.id.files_recycler_view);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("plan.txt", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());
        // the folder's own screen shows its path, not the list's menu bar; a tap on the path's folder opens it again
        assertFalse(folder.findViewById(R.id.switch_view).isShown());
        // Keeps the fragment that shows the folder now, so after the path tap an identity check
        // can show that a new fragment took its place.
        RecentFilesFragment shown = (RecentFilesFragment) folder.getSupportFragmentManager().findFragmentById(R.id.folder_container);
        StandIns.tapText(folder.findViewById(R.id.flex_rl), "Projects");
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing references, not contents: the same fragment would mean the tap did nothing.
        assertTrue(shown != folder.getSupportFragmentManager().findFragmentById(R.id.folder_container));
        waitFor("the folder's files again", () -> {
            RecyclerView again = folder.findViewById(R.id.files_recycler_view);
            return again.getAdapter() != null && again.getAdapter().getItemCount() == 1;
        });

        // the list's menu bar switches the files to a grid
        StandIns.tap(home.findViewById(R.id.switch_view));
        assertTrue(files.getLayoutManager() instanceof GridLayoutManager);
        // and its files menu lists only the kind picked
        StandIns.chooseFromMenu(home.findViewById(R.id.file_dropdown), home.getString(R.string.pdf));
        // One of the recent files is a PDF, so the filtered list shrinks to one row.
        waitFor("the PDF files", () -> files.getAdapter().getItemCount() == 1);
        assertEquals("PDF", ((TextView) home.findViewById(R.id.file_dropdown)).getText().toString());
    }

    @Test
    public void theToolbarTitlePicksAGroupWhoseFilesAreListed() throws Exception {
        // Seeds a public group 301 straight into the server's store, with user 1001 as its only
        // member and no admins or join requests.
        server.getStore().groups.put("301", new JSONObject().put("id", "301").put("name", "Design").put("isPrivate", false)
                .put("members", new JSONArray().put("1001")).put("admins", new JSONArray()).put("requests", new JSONArray()));
        // Creates a folder in that group through the server's own createFolder route, acting as
        // user 1001; the partitionId ties the folder to group 301.
        server.routeOf("createFolder").handle("1001", Map.of("folderName", "Design docs", "partitionId", "301"), "");
        BaseActivity home = openFiles();
        assertEquals(7, recentFiles(home).getAdapter().getItemCount());
        // The group picker reads the groups from preferences, so the test waits until the home
        // screen's fetch has stored the one seeded group.
        waitFor("the user's groups, as the home screen's background fetch stores them", () -> CommonUtils.getUserGroupsFromPrefs(false).length() == 1);
        // A tap on the toolbar title shows the groups list to pick from.
        StandIns.tap(home.findViewById(R.id.toolbar_title));
        RecyclerView groups = home.findViewById(R.id.files_groups_list);
        StandIns.tapTextInList(groups, "Design");
        // Picking a group hides the list again and puts the group's name in the subtitle.
        assertEquals(View.GONE, groups.getVisibility());
        assertEquals("Design", ((TextView) home.findViewById(R.id.toolbar_subtitle)).getText().toString());
        // The list's count moves from the recent seven to the eight the server gives for the
        // group, so the group's files are the ones now listed.
        waitFor("the group's files", () -> ((RecyclerView) home.findViewById(R.id.files_recycler_view)).getAdapter().getItemCount() == 8);
    }

    @Test
    public void pdfAndTextFilesOpenInTheirScreens() {
        BaseActivity home = openFiles();
        RecyclerView files = recentFiles(home);
        // guide.pdf starts the PDF viewer activity, built here from the recorded intent.
        PDFViewerActivity pdf = Robolectric.buildActivity(PDFViewerActivity.class, tap(home, files, "guide.pdf")).setup().get();
        // The progress bar goes away once the viewer has the file.
        waitFor("the PDF", () -> pdf.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals("guide.pdf", ((TextView) pdf.findViewById(R.id.title_name)).getText().toString());
        // the file that the viewer is handed (Robolectric has no PDF renderer to draw its page)
        assertTrue(text(new File(pdf.getCacheDir(), "guide.pdf")).startsWith("%PDF-1.4"));
        // so the page fails here and the viewer offers a retry, which opens the file again
        waitFor("the retry", () -> pdf.findViewById(R.id.retry_lay).isShown());
        // The retry reopens the file, and the page fails the same way, so the retry layout shows
        // again.
        StandIns.tapText(pdf.findViewById(R.id.retry_lay), pdf.getString(R.string.retry));
        waitFor("the retry again", () -> pdf.findViewById(R.id.retry_lay).isShown());

        // A text file opens in the web view screen rather than the file pager.
        ViewFilesInWebView text = Robolectric.buildActivity(ViewFilesInWebView.class, tap(home, files, "notes.txt")).setup().get();
        WebView web = text.findViewById(R.id.web_view);
        // The shadow records the last loadDataWithBaseURL call; it stays null until the screen has
        // the file's text.
        waitFor("the text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Ship the files screens."));
    }

    @Test
    public void anImageOpensInTheFileViewerAndAVideoPlays() {
        BaseActivity home = openFiles();
        RecyclerView files = recentFiles(home);
        // a good load shows neither the retry button nor the move bar
        assertFalse(home.findViewById(R.id.retry_btn).isShown());
        assertFalse(home.findViewById(R.id.move_file).isShown());

        // An image opens in the file pager, with its image viewer as the first page.
        Intent image = tap(home, files, "photo.png");
        FileViewPagerActivity pager = Robolectric.buildActivity(FileViewPagerActivity.class, image).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        // Only the class of the adapter's page 0 is compared, not a particular fragment instance.
        assertEquals(ImageViewerFragment.class, ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getClass());
        assertEquals("photo.png", ((TextView) pager.findViewById(R.id.title_name)).getText().toString());

        // A video starts the ImageViewer activity.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, tap(home, files, "clip.mp4")).setup().get();
        // Walks three first-child levels down from the content view to reach the page that holds
        // the player, so this depends on the screen's layout nesting.
        ViewGroup page = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(page.getChildAt(0) instanceof VideoView);
    }

    /**
     * Reads the whole file as UTF-8 text; an IOException becomes an AssertionError, so the test
     * fails with the cause and callers need no throws clause.
     */
    private static String text(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Walks the pager across six files of different kinds and checks the viewer each one gets.
     */
    @Test
    public void eachKindOfFileInItsViewerThenSwipeToTheNext() throws Exception {
        BaseActivity home = openFiles();
        recentFiles(home);
        // the list of files that ViewAllFilesListActivity reads (nothing in the app starts it yet)
        JSONArray fileList = new JSONArray();
        // The controller singleton holds the response the recent list loaded, so recentFiles must
        // have run first; the cast is unchecked.
        for (FileModel file : (ArrayList<FileModel>) RecentFilesController.getInstance().getResponse()) {
            // Folders have no viewer, so only files go into the list the activity reads.
            if (!file.getFileType().equals("folder")) {
                // Copies each file's fields under the keys the list activity is handed in its
                // filelist extra.
                fileList.put(new JSONObject().put("id", file.getFileId()).put("name", file.getFileName()).put("type", file.getFileType())
                        .put("extension", file.getExtension()).put("previewUrl", file.getPreviewUrl()).put("downloadUrl", file.getDownloadUrl()));
            }
        }
        ViewAllFilesListActivity all = Robolectric.buildActivity(ViewAllFilesListActivity.class,
                new Intent().putExtra("filelist", fileList.toString())).setup().get();
        // Six files remain once folders are dropped, and the title counts them.
        assertEquals("Files (6)", ((TextView) all.findViewById(R.id.title_member_list)).getText().toString());
        RecyclerView grid = all.findViewById(R.id.recyclerview);
        // Taps the first cell by the name its own label shows, so the test needs no knowledge of
        // which file comes first.
        StandIns.tapText(grid.getChildAt(0), ((TextView) grid.getChildAt(0).findViewById(R.id.file_name_txt)).getText().toString());
        FileViewPagerActivity pager = Robolectric.buildActivity(FileViewPagerActivity.class, shadowOf(all).getNextStartedActivity()).setup().get();
        ViewPager pages = pager.findViewById(R.id.pager);
        // The expected viewer for each position, in list order: web views for the text files, a
        // download preview for the archive, then the player, the PDF viewer and the image viewer.
        Class<?>[] viewers = {LoadFilesInWebViewFragment.class, DownloadPreviewFragment.class, LoadFilesInWebViewFragment.class,
                VideoAudioPlayerFragment.class, PdfViewerFragment.class, ImageViewerFragment.class};
        for (int i = 0; i < viewers.length; i++) {
            assertEquals(viewers[i], ((FragmentPagerAdapter) pages.getAdapter()).getItem(i).getClass());
        }
        // The counter is one-based: position 0 shows as 1 of 6.
        assertEquals("( 1 of 6 )", ((TextView) pager.findViewById(R.id.count_txt)).getText().toString());
        // requireView throws if the page's view isn't created; page 0 is the current page, so its
        // view exists.
        WebView plan = ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).requireView().findViewById(R.id.web_view);
        waitFor("the text file", () -> shadowOf(plan).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(plan).getLastLoadDataWithBaseURL().data.contains("The plan"));
        // swiped to the video, its play button plays it
        pages.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View video = ((FragmentPagerAdapter) pages.getAdapter()).getItem(3).requireView();
        waitFor("the video file", () -> video.findViewById(R.id.play_btn).getVisibility() == View.VISIBLE);
        StandIns.tap(video.findViewById(R.id.play_btn));
        assertTrue(((ViewGroup) video.findViewById(R.id.player_view)).getChildAt(0) instanceof VideoView);
        View image = ((FragmentPagerAdapter) pages.getAdapter()).getItem(5).requireView();
        // The image page's last child is the ImageView that shows the file.
        assertTrue(((ViewGroup) image).getChildAt(((ViewGroup) image).getChildCount() - 1) instanceof ImageView);

        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to position 1 updates the counter to 2 of 6 and the title to that file's name.
        assertEquals("( 2 of 6 )", ((TextView) pager.findViewById(R.id.count_txt)).getText().toString());
        assertEquals("archive.zip", ((TextView) pager.findViewById(R.id.title_name)).getText().toString());
        // a file without a viewer is offered for download
        StandIns.tapText(((FragmentPagerAdapter) pages.getAdapter()).getItem(1).requireView(), pager.getString(R.string.download));
        // The shadow download manager only counts the request; nothing is fetched here.
        waitFor("the download", () -> shadowOf((DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 1);
        // a PDF page that can't be drawn here offers a retry
        pages.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View pdf = ((FragmentPagerAdapter) pages.getAdapter()).getItem(4).requireView();
        waitFor("the PDF's retry", () -> pdf.findViewById(R.id.retry_lay).isShown());
        // Retrying fails the same way, so the retry layout is shown again after the tap.
        StandIns.tapText(pdf, pager.getString(R.string.retry));
        waitFor("the PDF's retry again", () -> pdf.findViewById(R.id.retry_lay).isShown());
    }

    /** Does the system download manager's work: fetches each download and says it is complete. */
    private static void completeDownloads(Context context) throws IOException {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // Scans request ids upward from 0 and stops once as many requests as the shadow counts
        // have been handled; with one request at id 0, done reaches 1 and the loop ends after one
        // pass.
        for (long id = 0, done = 0; done < downloads.getRequestCount(); id++) {
            // Ids with no request are skipped without counting, so gaps in the ids only make the
            // scan go further.
            if (downloads.getRequest(id) == null) {
                continue;
            }
            done++;
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            // Fetches the request's URI over a real HTTP connection, so the file comes from the
            // server serving this test.
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            // Sends the headers the app set on the request, which the server may need to answer.
            for (Pair<String, String> header : request.getRequestHeaders()) {
                connection.setRequestProperty(header.first, header.second);
            }
            File destination = new File(request.getDestination().getPath());
            // The destination's folder may not exist yet, and Files.copy doesn't create it.
            destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                // Files.copy throws FileAlreadyExistsException if the destination exists, so each
                // download is completed once.
                Files.copy(in, destination.toPath());
            }
            // Broadcasts the completion with the request's id, the way the system does, so the
            // app's receiver can react to that download.
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
        // Runs the receivers and work the broadcast posted before the test carries on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadAFileThenDeleteItInTheDownloads() throws Exception {
        BaseActivity home = openFiles();
        DownloadPreviewScreen preview = Robolectric.buildActivity(DownloadPreviewScreen.class,
                tap(home, recentFiles(home), "archive.zip")).setup().get();
        // The preview screen's download button starts one request with the download manager.
        StandIns.tapText(preview.findViewById(android.R.id.content), preview.getString(R.string.download));
        waitFor("the download", () -> shadowOf((DownloadManager) preview.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() == 1);
        completeDownloads(preview);

        // a file already on the device is offered, not fetched again
        StandIns.tapText(preview.findViewById(android.R.id.content), preview.getString(R.string.download));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf((DownloadManager) preview.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());

        // back from the files screen to the More tab that opened it
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsTest.openFromMoreTab(home, home.getString(R.string.downloads));
        DownloadedFileListActivity downloaded = Robolectric.buildActivity(DownloadedFileListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = downloaded.findViewById(R.id.point_recycler_view);
        waitFor("the downloaded file", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        assertEquals("archive.zip", ((TextView) row.findViewById(R.id.badge_name_txt)).getText().toString());
        // The file's path comes from its id, read from the FileModel the preview screen was
        // started with.
        File file = new File(CommonUtils.getFilePathUsingId(((FileModel) preview.getIntent().getParcelableExtra("fileModel")).getFileId(), downloaded));
        // A ZIP file starts with the bytes PK, so the server's archive was written whole to that
        // path.
        assertTrue(text(file).startsWith("PK"));

        // The row's menu offers delete, and a confirm dialog follows.
        StandIns.chooseFromMenu(row.findViewById(R.id.badge_given_users_txt), downloaded.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button confirms; the file must then be gone and the empty layout shown.
        StandIns.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, downloaded.findViewById(R.id.error_msg_layout).getVisibility());
    }

    /** The comments of the files list's first file, opened from its menu. */
    private static CommentActivity openFileComments() {
        BaseActivity home = openFiles();
        StandIns.chooseFromMenu(recentFiles(home).getChildAt(0).findViewById(R.id.more_options_file), home.getString(R.string.add_comment));
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The progress bar goes away once the comments have loaded.
        waitFor("the comments", () -> comments.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return comments;
    }

    /** Writes the comment and sends it; gives the text that the list's first comment then shows. */
    private static String sendComment(CommentActivity comments, String text) {
        ((TextView) comments.findViewById(R.id.comment_edit_txt)).setText(text);
        StandIns.tap(comments.findViewById(R.id.comment_send_btn));
        RecyclerView list = comments.findViewById(R.id.activitiesRecycler);
        // Waits for exactly one comment, so callers need a file that had no comments before.
        waitFor("the new comment", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(0).findViewById(R.id.feed_text)).getText().toString();
    }

    @Test
    public void addAFilesCommentThenSeeItListed() {
        CommentActivity comments = openFileComments();
        // Sending with the field still empty only shows a toast; the comment sent next is still
        // the list's first.
        StandIns.tap(comments.findViewById(R.id.comment_send_btn));
        assertEquals(comments.getString(R.string.empty_comment_alert), ShadowToast.getTextOfLatestToast());
        assertEquals("Looks good", sendComment(comments, "Looks good"));
    }

    @Test
    public void uploadAVideoThenSeeItInTheFolder() throws Exception {
        BaseActivity home = openFiles();
        FolderListActivity folder = Robolectric.buildActivity(FolderListActivity.class, tap(home, recentFiles(home), "Projects")).setup().get();
        // The upload button shows once the folder's screen has loaded.
        waitFor("the upload button", () -> folder.findViewById(R.id.upload_file).getVisibility() == View.VISIBLE);
        StandIns.tap(folder.findViewById(R.id.upload_file));
        Intent pick = shadowOf(folder).getNextStartedActivity();
        // The upload asks the system document picker for files.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        File video = new File(folder.getCacheDir(), "trip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // Hands the file back as the picker's result, the way the system would, and the upload
        // starts from there.
        shadowOf(folder).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        waitFor("the upload", () -> folder.getString(R.string.upload_completed).equals(ShadowToast.getTextOfLatestToast()));

        // more than ten files at once are refused
        ClipData eleven = ClipData.newRawUri("files", Uri.fromFile(video));
        for (int i = 0; i < 10; i++) {
            eleven.addItem(new ClipData.Item(Uri.fromFile(video)));
        }
        Intent picked = new Intent();
        picked.setClipData(eleven);
        StandIns.tap(folder.findViewById(R.id.upload_file));
        shadowOf(folder).receiveResult(shadowOf(folder).getNextStartedActivity(), Activity.RESULT_OK, picked);
        // The eleven files are refused with a toast, so the folder keeps its two files.
        assertEquals(folder.getString(R.string.file_limit_exceeded), ShadowToast.getTextOfLatestToast());

        // the path's folder opens it again, listing what it now holds
        StandIns.tapText(folder.findViewById(R.id.flex_rl), "Projects");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = folder.findViewById(R.id.files_recycler_view);
        // Two files now: plan.txt and the uploaded video, which is listed first.
        waitFor("the uploaded video", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("trip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.file_name)).getText().toString());

        // a folder added in it is listed there; back closes the folder
        StandIns.tap(folder.findViewById(R.id.add_folder));
        // The new folder's name is typed into the text field of the dialog that the button shows.
        AlertDialog name = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) StandIns.find(name.getWindow().getDecorView(), view -> view instanceof android.widget.EditText)).setText("Drafts");
        // performClick presses the dialog's positive button directly.
        name.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the new folder", () -> {
            RecyclerView shown = folder.findViewById(R.id.files_recycler_view);
            // A third row appears once the server has made the folder.
            return shown.getAdapter() != null && shown.getAdapter().getItemCount() == 3;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIns.texts(folder.findViewById(R.id.files_recycler_view)).contains("Drafts"));
        StandIns.tap(folder.findViewById(R.id.back_btn));
        // The back button finishes the folder's screen.
        assertTrue(folder.isFinishing());
    }

    @Test
    public void theDownloadsWithNothingDownloadedSaySo() {
        // Opens Downloads straight from the More tab, without the files screen, so nothing has
        // been downloaded.
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, StandIns.signInToHome("1001")).setup().get();
        SettingsTest.tapMoreTab(home);
        SettingsTest.openFromMoreTab(home, home.getString(R.string.downloads));
        DownloadedFileListActivity downloaded = Robolectric.buildActivity(DownloadedFileListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no downloads the screen shows its empty message and no spinner.
        assertEquals(downloaded.getString(R.string.no_downloaded_files), ((TextView) downloaded.findViewById(R.id.warning_msg_txt)).getText().toString());
        assertFalse(downloaded.findViewById(R.id.loading_spinner).isShown());
    }

    @Test
    public void aFilesCommentWithAFilePickedFromTheFolderIsPosted() throws Exception {
        CommentActivity comments = openFileComments();
        // The gallery button opens a sheet of sources; settling lets it show before its rows are
        // tapped.
        StandIns.tap(comments.findViewById(R.id.gallery_open_img_btn));
        StandIns.settle(comments);
        RecyclerView sheet = comments.findViewById(R.id.gallery_rec_view);
        // The sheet's files entry starts a picker, whose result is handed a file from the cache.
        StandIns.tapText(sheet, comments.getString(R.string.files_small));
        File sketch = new File(comments.getCacheDir(), "sketch.txt");
        Files.write(sketch.toPath(), "A sketch".getBytes(StandardCharsets.UTF_8));
        shadowOf(comments).receiveResult(shadowOf(comments).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(sketch)));
        // The sheet's adapter uploads the picked file on a thread; the upload is over once
        // checkThreadAlive returns false, and only then is the comment sent.
        waitFor("the file uploaded", () -> !((GalleryRecAdapter) sheet.getAdapter()).checkThreadAlive());
        assertEquals("See the sketch", sendComment(comments, "See the sketch"));
    }

    @Test
    public void theFileViewerWithNoFileAtItsPositionStaysOpenOnADownloadTap() throws Exception {
        // Signs in only for what the screen reads after sign-in; no home screen is built here.
        StandIns.signInToHome("1001");
        JSONArray one = new JSONArray().put(new JSONObject().put("id", "F1").put("name", "archive.zip").put("type", "file").put("extension", "zip"));
        // Position 1 lies past the only file, at index 0, so there is no file at the pager's
        // position.
        FileViewPagerActivity pager = Robolectric.buildActivity(FileViewPagerActivity.class,
                new Intent().putExtra("streamFilesArr", one.toString()).putExtra("position", 1)).setup().get();
        // A tap on download with no file there leaves the screen open and asks the download
        // manager for nothing.
        StandIns.tap(pager.findViewById(R.id.download_file));
        assertFalse(pager.isFinishing());
        assertEquals(0, shadowOf((DownloadManager) pager.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }
}
