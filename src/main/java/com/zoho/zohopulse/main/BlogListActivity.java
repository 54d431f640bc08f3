/*
 * Fetches forum posts for the current scope and lists them, with an empty-state panel when there
 * are none. blogType and categoryId are the shared state: the toolbar dialog and onCategoryClick
 * change them and call loadBlogs, which sends both and hands the array found under the blogType
 * key to showBlogs. blogs keeps the shown array so a tapped position opens that post, and any
 * result from a post screen reloads the list. A liked-members list opens in a child container, and
 * back press closes it before leaving the screen.
 */
package com.zoho.zohopulse.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.toyota.mithra.R;
import com.zoho.zohopulse.adapter.BlogListAdapter;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.fragment.LikedMemberListFragment;
import com.zoho.zohopulse.main.blog.ForumDetailActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The forums tab: recent forum posts, those the user follows, or the bookmarked ones (the
 * toolbar title switches), optionally of one category.
 */
public class BlogListActivity extends Fragment {

    /**
     * BLOG_TYPES and BLOG_TITLES are parallel, and the dialog's index picks from both: index 1
     * gives the type blogPostsIFollow with the following title, so the two arrays must stay the
     * same length and order.
     */
    private static final String[] BLOG_TYPES = {"recentBlogs", "blogPostsIFollow", "bookmarkedBlogs"};
    private static final int[] BLOG_TITLES = {R.string.recent, R.string.following, R.string.bookmarks};
    /**
     * Starts on recentBlogs; the same value is the request tag and the key the response is read
     * from.
     */
    private String blogType = BLOG_TYPES[0];
    /**
     * Null means no category filter, and loadBlogs then leaves the categoryId parameter out.
     */
    private String categoryId;
    /**
     * Keeps the shown array so startActivityForResultUpdateFeed can read a post's id by its
     * position.
     */
    private JSONArray blogs = new JSONArray();
    private RecyclerView blogList;
    private SwipeRefreshLayout pullRefresh;
    private View blankSlateLay;
    private View fragmentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.blog_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        blogList = view.findViewById(R.id.feed_list_recycler_view);
        blogList.setLayoutManager(new LinearLayoutManager(getContext()));
        pullRefresh = view.findViewById(R.id.pullRefresh);
        blankSlateLay = view.findViewById(R.id.blank_slate_lay);
        ((CustomTextView) view.findViewById(R.id.blank_state_text)).setText(R.string.no_item_available);
        fragmentContainer = view.findViewById(R.id.blog_fragment_container);
        // Pull-to-refresh reloads with the current type and category; showBlogs stops the spinner
        // when the answer comes.
        pullRefresh.setOnRefreshListener(this::loadBlogs);
        loadBlogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        // the home screen sets its toolbar and create button for the screen shown
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).singleFragmentSetup(getArguments());
        }
    }

    private void loadBlogs() {
        Bundle bundle = new Bundle();
        bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
        bundle.putString("type", blogType);
        if (categoryId != null) {
            bundle.putString("categoryId", categoryId);
        }
        // The type goes both into the URL parameters and in as the request tag, and the answer is
        // expected under a key with the same name.
        new JsonRequest().requestPost(getContext(), blogType, new JSONObject(), 0, ConnectAPIHandler.INSTANCE.blogs(bundle), new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Example: for bookmarkedBlogs the posts are read from
                // response.bookmarkedBlogs.blogs; a missing object or array shows an empty list.
                JSONObject result = response.optJSONObject(blogType);
                showBlogs(result != null && result.optJSONArray("blogs") != null ? result.optJSONArray("blogs") : new JSONArray());
            }

            @Override
            public void onError(String errorResponse) {
                // An error shows the empty state instead of keeping the previous rows.
                showBlogs(new JSONArray());
            }
        });
    }

    private void showBlogs(JSONArray array) {
        // The callback can arrive after the fragment has left its activity; this check keeps the
        // view calls below from running then.
        if (!isAdded()) {
            return;
        }
        blogs = array;
        pullRefresh.setRefreshing(false);
        // A new adapter is made for each answer, so the list shows exactly the new array and the
        // new type.
        blogList.setAdapter(new BlogListAdapter(this, blogType, blogs));
        blankSlateLay.setVisibility(blogs.length() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The toolbar title picks which forum posts are listed.
     */
    public View.OnClickListener toolbarTitleClickLis = v -> {
        // Titles are resolved on each tap, and the picked index maps back to BLOG_TYPES.
        String[] titles = new String[BLOG_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(BLOG_TITLES[i]);
        }
        new AlertDialog.Builder(getContext()).setItems(titles, (dialog, which) -> {
            // Changing the type keeps categoryId, so a chosen category still narrows the new list.
            blogType = BLOG_TYPES[which];
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).toolbarSubtitle.setText(titles[which]);
            }
            loadBlogs();
        }).show();
    };

    /**
     * A category picked in the group list narrows the posts to it.
     */
    public void onCategoryClick(JSONObject category) {
        // A null category clears the filter before reloading.
        categoryId = category != null ? category.optString("id") : null;
        loadBlogs();
    }

    /**
     * Opens the forum post at the position.
     */
    public void startActivityForResultUpdateFeed(String viewType, int position) {
        Intent intent = new Intent(getContext(), ForumDetailActivity.class);
        // optJSONObject gives null for a position outside the list, and then an empty blogId is
        // sent.
        intent.putExtra("blogId", blogs.optJSONObject(position) != null ? blogs.optJSONObject(position).optString("id") : "");
        intent.putExtra("type", viewType);
        intent.putExtra("position", position);
        // Request code 24; onActivityResult reloads the list whatever the codes are.
        startActivityForResult(intent, 24);
    }

    public void loadLikedListMembers(String postId, String actionType) {
        Bundle data = new Bundle();
        data.putString("streamId", postId);
        data.putString("action_type", actionType);
        LikedMemberListFragment fragment = new LikedMemberListFragment();
        fragment.setArguments(data);
        // The container is shown before the child fragment is added so the list lies over the
        // posts; goneFragmentContainer hides it and pops that entry.
        fragmentContainer.setVisibility(View.VISIBLE);
        getChildFragmentManager().beginTransaction().addToBackStack("likedList").add(R.id.blog_fragment_container, fragment).commit();
    }

    public void goneFragmentContainer() {
        fragmentContainer.setVisibility(View.GONE);
        // Pops the top entry of the child back stack, which loadLikedListMembers added as
        // likedList.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return reloads the list with the current type and category, so edits and deletions
        // show.
        loadBlogs();
    }

    public void onBackPressed() {
        // An open liked list is closed first; otherwise the host activity removes this fragment.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            goneFragmentContainer();
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).removeFragment();
        }
    }
}
