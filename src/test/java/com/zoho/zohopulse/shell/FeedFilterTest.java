/*
 * Seeds three posts of different types, opens the signed-in home screen and checks that choosing
 * Question in the toolbar's filter popup narrows the feed's adapter to the one question post.
 */
package com.zoho.zohopulse.shell;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.BaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/**
 * The toolbar's filter narrows the feed to one post type.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFilterTest {
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    @Test
    public void filterShowsOnlyTheChosenType() throws Exception {
        // Times 1, 2 and 3 make the announcement newest; only the question's id is kept, since it
        // is the one post that should survive the filter.
        HomeFeedTest.addPost(server, "STATUS", "A status", 1);
        String question = HomeFeedTest.addPost(server, "QUESTION", "A question", 2).getString("id");
        HomeFeedTest.addPost(server, "ANNOUNCEMENT", "An announcement", 3);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        FeedListAdapter adapter = (FeedListAdapter) ((RecyclerView) home.findViewById(R.id.feed_list_recycler_view)).getAdapter();
        // All three must be loaded before filtering, so a later drop to one row can only come from
        // the filter.
        waitFor("the feed", () -> adapter.pulseJsonArray.length() == 3);

        StandIns.tap(home.findViewById(R.id.filter_menu));
        // Runs the main looper's pending tasks so the popup is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is not in the activity's view tree, so it is read from the application's
        // shadow, which records the latest PopupWindow shown.
        PopupWindow filter = shadowOf(home.getApplication()).getLatestPopupWindow();
        RecyclerView options = filter.getContentView().findViewById(R.id.options_list);
        StandIns.tapText(options, home.getString(R.string.question));
        waitFor("the questions", () -> adapter.pulseJsonArray.length() == 1);
        // Beyond the count, the one row left must be the question itself.
        assertEquals(question, adapter.pulseJsonArray.getJSONObject(0).getString("id"));
    }
}
