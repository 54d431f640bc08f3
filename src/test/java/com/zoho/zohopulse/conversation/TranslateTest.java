/*
 * Drives the home feed and a post's detail screen under Robolectric against a RestServer whose
 * store is seeded directly, checking that only text in a language other than the signed-in user's
 * gets a Translate control. Tapping that control must show the server's translation, and closing
 * it must remove the translation. Posts are put in the store before any activity is built, because
 * the screens load them during setup. Rows are read through shown, which scrolls to a row and
 * idles the main looper so the row is bound first. Waits go through waitFor because loading and
 * language detection finish asynchronously.
 */
package com.zoho.zohopulse.conversation;

import static com.zoho.zohopulse.StandIns.signInToHome;
import static com.zoho.zohopulse.StandIns.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.StandIns;
import com.zoho.zohopulse.adapter.FeedListAdapter;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.feedconversation.ConversationActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import restserver.RestServer;

/** A post written in another language than the user's is offered in translation. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    /**
     * The text that should be offered in translation; ENGLISH below is the text in the user's own
     * language, which must get no Translate control.
     */
    private static final String GERMAN = "Guten Morgen zusammen, heute treffen wir uns um zehn Uhr im großen Besprechungsraum.";
    private static final String ENGLISH = "Good morning everyone, today we meet at ten o'clock in the large meeting room.";

    /**
     * A new server for each test instance; the rule below serves it around each test, so posts
     * seeded in one test never reach another.
     */
    private final RestServer server = new RestServer();

    @Rule
    public final ExternalResource serving = StandIns.serving(server);

    /** A status post by user 1002, in the shape that the feed's rows read. */
    private String seedPost(String text, long time) throws Exception {
        // The store allocates the id, so the map key, the post's id field and the returned value
        // all agree.
        String id = server.getStore().nextId();
        // The content is an array of text objects, and the author is user 1002, so the post is
        // never the signed-in user 1001's own. The times are stored as strings.
        server.getStore().posts.put(id, new JSONObject().put("id", id).put("type", "STATUS").put("scopeId", "105000000000001")
                .put("content", new JSONArray().put(new JSONObject().put("text", text)))
                .put("userDetails", new JSONObject().put("id", "1002").put("zuid", "1002").put("name", "Sam Roe"))
                .put("createdTime", String.valueOf(time)).put("modifiedTime", String.valueOf(time)).put("formattedTime", "Today"));
        return id;
    }

    /** The row's view of the given id, once the list is scrolled to the row and the row shows it. */
    private static View shown(RecyclerView list, int row, int id) {
        // Scrolling and then idling the main looper lets the RecyclerView lay out and bind the
        // row; before that, findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        // Gives null both when the row or view is missing and when the view exists but is hidden
        // (isShown also checks its ancestors). Callers can therefore wait for a view with it and
        // assert that one is absent.
        return view != null && view.isShown() ? view : null;
    }

    @Test
    public void postInAnotherLanguageIsTranslatedOnTap() throws Exception {
        // The German post is newer (200 against 100), and the checks below treat row 0 as the
        // German post, so the feed lists the newest post first.
        seedPost(ENGLISH, 100);
        seedPost(GERMAN, 200);
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class, signInToHome("1001")).setup().get();
        RecyclerView list = home.findViewById(R.id.feed_list_recycler_view);
        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        // Besides row 0's Translate control, the wait needs both rows' data to carry
        // isTranslateDetected. Without that, the check on row 1 could pass before its language was
        // detected.
        waitFor("both posts' languages", () -> adapter.pulseJsonArray.length() == 2
                && adapter.pulseJsonArray.optJSONObject(0).optBoolean("isTranslateDetected")
                && adapter.pulseJsonArray.optJSONObject(1).optBoolean("isTranslateDetected")
                && shown(list, 0, R.id.translate_txt) != null);
        // translate_view_layout holds the whole translate area, so the English row must not show
        // even an empty one.
        assertFalse("no Translate on the post in the user's language", shown(list, 1, R.id.translate_view_layout) != null);

        StandIns.tap(shown(list, 0, R.id.translate_txt));
        waitFor("the translation", () -> shown(list, 0, R.id.translated_text) != null);
        String translated = ((TextView) shown(list, 0, R.id.translated_text)).getText().toString();
        // The translation arrives as the marker "[de → en] " followed by the original text, which
        // tells which way the server translated it.
        assertTrue(translated, translated.startsWith("[de → en] ") && translated.contains(GERMAN));

        StandIns.tap(shown(list, 0, R.id.translate_close));
        // Closing must both hide the translated text and drop isTranslated from the row's data, so
        // the row's state is reset and not only its view.
        assertTrue(shown(list, 0, R.id.translated_text) == null && !adapter.pulseJsonArray.getJSONObject(0).has("isTranslated"));
    }

    @Test
    public void commentInAnotherLanguageIsTranslatedInThePostsDetail() throws Exception {
        // Only the English post is seeded; the German text arrives as a comment on it.
        String streamId = seedPost(ENGLISH, 100);
        // The comment goes through the server's own addComment route as user 1002, so it is stored
        // in the same shape as a comment posted from the app.
        server.routeOf("addComment").handle("1002", Map.of("streamId", streamId, "commentContent", GERMAN), "");
        // Called for its sign-in as user 1001; its intent is not needed because the detail screen
        // is built directly.
        signInToHome("1001");
        // as the feed opens a post (FeedMainActivity.startActivityForResultUpdateFeed)
        Intent intent = new Intent().putExtra("viewType", "Details").putExtra("position", 0)
                .putExtra("singleStreamType", "STATUS").putExtra("streamId", streamId);
        // Built with the extras that the feed puts on the intent when it opens a post in detail.
        RecyclerView list = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get().findViewById(R.id.conversation_list);
        // Two items: the post at row 0 and its comment at row 1.
        waitFor("the comment's Translate", () -> list.getAdapter().getItemCount() == 2 && shown(list, 1, R.id.translate_txt) != null);
        // The post itself is in English, so it shows no translate area at all.
        assertNull(shown(list, 0, R.id.translate_view_layout));

        StandIns.tap(shown(list, 1, R.id.translate_txt));
        waitFor("the comment's translation", () -> shown(list, 1, R.id.translated_text) != null
                && ((TextView) shown(list, 1, R.id.translated_text)).getText().toString().equals("[de → en] " + GERMAN));
    }
}
