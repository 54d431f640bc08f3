/*
 * Shows one manual: its header (name, image logo or initials, banner) and a list of chapters with
 * their articles loaded from the server. onCreate reads the manual JSON from the launching intent
 * and wires the views. Unless the caller is "My feed", it paints the header from that JSON; it
 * then fetches the articles. A successful response replaces manualObject and partition, repaints
 * the header, and flattens the chapters into the array that ArticleAdapter renders. A toolbar
 * overflow popup builds its settings/info, activity, follow/unfollow and copy-URL options from
 * flags on manualObject. Back navigation and a deletion result from settings return the caller's
 * position extras, so the calling list can update its row.
 */
package com.zoho.zohopulse.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.callback.SnackBarCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.commonUtils.constants.BuildConstants;
import com.zoho.zohopulse.main.login.WebViewActivity;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomButton;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.zoho.zohopulse.commonUtils.PrintStackTrack.printStackTrack;

public class ManualDetailActivity extends ParentActivity {

    Context appContext;

    ArticleAdapter adapter;
    /**
     * Manual JSON that nearly every method reads. It starts empty and is replaced first by the
     * intent extra, then by the server's partition object. Renames from settings and follow
     * toggles change it in place, and onBackPressed sends it back to the caller as a string.
     */
    JSONObject manualObject = new JSONObject();
    /**
     * Caller tag from the intent, empty when absent. A "My feed" launch skips the early header
     * paint, and a "Notifications" launch may clear a notification entry.
     */
    String from = "";

    RelativeLayout noNetworkLayout;

    Toolbar toolbar;
    AppBarLayout appBarLayout;
    RelativeLayout manualParentLayout;

    LinearLayout progressLayout;
    CustomTextView noArticlesText;

    RecyclerView manualItemsRec;
    LayoutInflater inflater;
    CustomButton publishManualButton;

    NestedScrollView scrollView;

    CoordinatorLayout coordinatorLayout;
    SwipeRefreshLayout swipeRefreshLayout;

    LinearLayoutManager layoutManager;

    CustomTextView toolbarText;

    CustomTextView memberCount;

    CircularImageView manualDp;
    CustomTextView manualLogo;

    CustomTextView manualName;

    /**
     * Flat list of chapter and article entries. It is rebuilt on every successful fetch and then
     * handed to the adapter by reference.
     */
    JSONArray articleArray = new JSONArray();

    CollapsingToolbarLayout collapsingToolbarLayout;

    FrameLayout manualDpLogoLayout;

    ImageView manualBanner;

    View popUpView;
    PopupWindow popupWindow;
    /**
     * Partition object from the last response, or null until one arrives. It drives the trashed
     * check in setManualDetails and the parent part of the article path.
     */
    JSONObject partition;
    LinearLayout manualInfoLayout;
    Typeface boldTypeFace;

    /**
     * Set only after a follow or unfollow succeeds. It decides whether onBackPressed returns
     * RESULT_OK or RESULT_CANCELED.
     */
    boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            CommonUtils.checkSignInAndProceed(this, getIntent());

            appContext = AppController.getInstance();


            LayoutInflater layoutInflater = getLayoutInflater();
            layoutInflater.inflate(R.layout.manual_detail_layout, parentContainer);

            // The enter transition is held until the first pre-draw, so shared-element views have
            // their final layout. The listener removes itself so it fires only once.
            supportPostponeEnterTransition();
            final View decor = getWindow().getDecorView();
            decor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    try {
                        decor.getViewTreeObserver().removeOnPreDrawListener(this);
                        supportStartPostponedEnterTransition();
                    } catch (Exception e) {
                        printStackTrack(e);
                    }
                    return true;
                }
            });
            // Order matters: intent data and views must both exist before the header is painted
            // and the fetch starts, since both read manualObject and write into the views.
            getIntentData();
            initViews();
            initAnimations();
            // Any caller except "My feed" (compared case-insensitively) gets the header filled at
            // once from the intent JSON. A "My feed" launch waits for the partition in the server
            // response.
            if (TextUtils.isEmpty(from) || !from.equalsIgnoreCase("My feed")) {
                setManualDetails();
            }
            // The progress layout stays until the fetch ends in showArticlesList or
            // showNoArticleText, or snackBar hides it on failure.
            showProgressBar();
            checkAndFetchData();
            addAnalyticsEvent();
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Records one detail-view event. A failure is only logged and does not affect the screen.
     */
    void addAnalyticsEvent() {
        try {
            JanalyticsUtil.trackEvent("Detail", "Manual");
        } catch (Exception e) {
            printStackTrack(e);
        }

    }

    /**
     * Sets the change-bound transform as the shared-element enter transition. The pre-draw
     * listener registered in onCreate starts the postponed transition.
     */
    void initAnimations() {
        try {
            Transition shareBoundTransition = TransitionInflater.from(
                    getApplicationContext()).inflateTransition(
                    R.transition.change_bound_transform);
            getWindow().setSharedElementEnterTransition(shareBoundTransition);
            supportPostponeEnterTransition();
        } catch (Exception e) {
           printStackTrack(e);
        }
    }

    /**
     * If the manualObject extra is not valid JSON, the constructor throws out of the whole method:
     * manualObject stays the empty default, from stays "", and formatResponse and the notification
     * cleanup never run.
     */
    void getIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.hasExtra("manualObject")) {
                    manualObject = new JSONObject(intent.getStringExtra("manualObject"));
                }
                if (intent.hasExtra("from")) {
                    from = intent.getStringExtra("from");
                } else {
                    from = "";
                }
                formatResponse();
                // Only an exact, case-sensitive "Notifications" caller that also carries groupById
                // removes that entry from the notification list.
                if ((getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("Notifications")) && getIntent().hasExtra("groupById")) {
                    ApiUtils.removeNotificationFromList(getIntent().getStringExtra("groupById"));
                }
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Request code 3 matches openSettingsActivity; other codes are ignored. A deletion result
     * closes this screen with its own deletion result. Otherwise, a returned PartitionMainModel's
     * name is written into manualObject and the header repainted. A null data intent changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            try {
                if (data != null) {
                    if (data.hasExtra("isDeleted") && data.getBooleanExtra("isDeleted", false)) {
                        setManualDeleted();
                    } else if (data.hasExtra("model") && data.getParcelableExtra("model") instanceof PartitionMainModel) {
                        if (manualObject != null) {
                            manualObject.put("name", ((PartitionMainModel) data.getParcelableExtra("model")).getName());
                            setManualDetails();
                        }
                    }
                }
            } catch (Exception e) {
                printStackTrack(e);
            }
        }
    }

    /**
     * The default action-bar title is hidden. The name reaches the user through toolbarText and
     * the collapsing toolbar's title instead.
     */
    void initToolbar() {
        try {
            toolbar = findViewById(R.id.manual_info_toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * The adapter starts with an empty array, so the list reports zero items until parseResponse
     * supplies data.
     */
    void initRecyclerView() {
        try {
            manualItemsRec = (RecyclerView) findViewById(R.id.manual_items_rec_view);
            adapter = new ArticleAdapter(this);
            manualItemsRec.setAdapter(adapter);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            manualItemsRec.setLayoutManager(layoutManager);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }


    /**
     * The collapse listener is attached only on API 23 and later. On older versions the header
     * never fades and the collapsed title is never set by collapseLis.
     */
    public void initAppBarLayout() {
        try {
            coordinatorLayout = (CoordinatorLayout) findViewById(R.id.manual_info_coordinator_layout);
            collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.manual_detail_collapsing_toolbar);
            boldTypeFace = TypeFaceUtil.getFontFromAssets(this, getResources().getString(R.string.bold_font));
            collapsingToolbarLayout.setCollapsedTitleTypeface(boldTypeFace);

            appBarLayout = (AppBarLayout) findViewById(R.id.manual_info_appbar_layout);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                appBarLayout.addOnOffsetChangedListener(collapseLis);
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * refreshListener is set directly and also passed to the shared setup helper. Every pull ends
     * up in checkAndFetchData.
     */
    void initSwipeRefreshLayout() {
        try {
            swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            swipeRefreshLayout.setOnRefreshListener(refreshListener);
            CommonUtilUI.initSwipeToRefresh(this, swipeRefreshLayout, refreshListener);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Toolbar, app bar, list and refresh layout are set up first, then the remaining views are
     * looked up. Both logo views start hidden, and setManualItemLogo later reveals one of them. A
     * missing view aborts all later lookups through the single catch, leaving those fields null.
     */
    void initViews() {
        try {
            initToolbar();
            initAppBarLayout();
            initRecyclerView();
            initSwipeRefreshLayout();
            manualParentLayout = findViewById(R.id.manual_parent_layout);
            progressLayout = (LinearLayout) findViewById(R.id.progress_layout);
            noNetworkLayout = (RelativeLayout) findViewById(R.id.no_internet_connection);
            noArticlesText = (CustomTextView) findViewById(R.id.no_articles_text);
            publishManualButton = (CustomButton) findViewById(R.id.manual_publish);
            scrollView = (NestedScrollView) findViewById(R.id.manual_scroll_view);
            memberCount = (CustomTextView) findViewById(R.id.member_count);
            toolbarText = findViewById(R.id.manual_toolbar_title);
            manualDp = (CircularImageView) findViewById(R.id.manual_dp);
            manualBanner = findViewById(R.id.manual_banner);
            manualLogo = (CustomTextView) findViewById(R.id.manual_logo);
            manualDp.setVisibility(View.GONE);
            manualLogo.setVisibility(View.GONE);
            manualDpLogoLayout = (FrameLayout) findViewById(R.id.manual_dp_logo_layout);
            manualInfoLayout = findViewById(R.id.manual_info_layout);
            manualName = findViewById(R.id.manual_title);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

 
    Menu mainMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.manual_detail_menu, menu);
            mainMenu = menu;
        } catch (Exception e) {
            printStackTrack(e);
        }
        // Returns true even if inflation threw, so the menu is still requested for display.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds an empty name when none exists, so later name reads find a key. It runs only on intent
     * data, not on partitions that parseResponse stores.
     */
    void formatResponse() {
        try {
            if (manualObject != null) {
                if (!manualObject.has("name")) {
                    manualObject.put("name", "");
                }
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Repaints the header from manualObject: the name in both title views, the logo or initials,
     * the banner, and the publish button. It is called from onCreate, after a settings rename, and
     * after each fetch that returns a partition.
     */
    void setManualDetails() {
        try {
            // A partition whose status is exactly "TRASHED" shows the delete-success message, with
            // the placeholder token replaced by the lowercased manual word, and finishes the
            // activity.
            if (partition != null && partition.optString("status", "").equals("TRASHED")) {
                CommonUtilUI.showToast(getString(R.string.general_delete_success_msg).replace("*^$@_APPTYPE_*^$@", getString(R.string.manual).toLowerCase()));
                finish();
            }
            manualName.setText(manualObject.optString("name", ""));
            toolbarText.setText(manualObject.optString("name", ""));
            setManualItemLogo();
            setManualBanner();
            showHidePublishButton();
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    void showHidePublishButton() {
        try {
            // The publish button is hidden in every case.
            publishManualButton.setVisibility(View.GONE);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }


    void setManualItemLogo() {
        try {
            // An image is tried only when logoUrl exists and is non-empty; otherwise initials are
            // drawn. If the image fails to load, showManualImage's error callback falls back to
            // initials too.
            if (manualObject.has("logoUrl") && !StringUtils.isEmpty(manualObject.getString("logoUrl"))) {
                showManualImage();
            } else {
                showManualLogoChars();
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }


    /**
     * manualDp becomes visible only in the success callback; until then the views keep whatever
     * state initViews or an earlier call left. The no_image drawable is passed for both drawable
     * arguments.
     */
    void showManualImage() {
        try {
            EmptyCallback callback = new EmptyCallback() {
                @Override
                public void onSuccess() {
                    try {
                        manualDp.setVisibility(View.VISIBLE);
                        manualLogo.setVisibility(View.GONE);
                    } catch (Exception e) {
                        printStackTrack(e);
                    }
                }

                @Override
                public void onError() {
                    try {
                        showManualLogoChars();
                    } catch (Exception e) {
                        printStackTrack(e);
                    }
                }
            };
            if (manualObject.has("logoUrl")) {
                ApiUtils.setBitmapImage(manualObject.optString("logoUrl", ""), manualDp, R.drawable.no_image, R.drawable.no_image, false, callback);
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    void setManualBanner() {
        try {
            // The banner loads only when bannerUrl exists. Both drawable arguments are -1 and no
            // callback is passed.
            if (manualObject.has("bannerUrl")) {
                ApiUtils.setBitmapImage(manualObject.getString("bannerUrl"), manualBanner, -1, -1, false, null);
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Initials source, in order: an explicit logo, then initials of name, then initials of url or
     * partitionUrl with hyphens turned into spaces. For example, url "team-handbook" becomes "team
     * handbook" before getNameLogo. formatResponse guarantees name for intent data, so the url
     * fallbacks apply only to server partitions that lack a name.
     */
    void showManualLogoChars() {
        try {
            manualDp.setVisibility(View.GONE);

            String logoName = "";
            String bgColor = "";
            if (manualObject.has("logo")) {
                logoName = manualObject.getString("logo");
            } else if (manualObject.has("name")) {
                logoName = CommonUtils.getNameLogo(manualObject.getString("name"));
            } else if (manualObject.has("url")) {
                logoName = CommonUtils.getNameLogo(manualObject.getString("url").replace("-", " "));
            } else if (manualObject.has("partitionUrl")) {
                logoName = CommonUtils.getNameLogo(manualObject.getString("partitionUrl").replace("-", " "));
            }
            // The colour defaults to accent_500 and is overridden by bgColor with a "#" prefix, so
            // "1a2b3c" becomes "#1a2b3c". An empty bgColor yields "#", whose length of 1 is below
            // 2, so the primary colour is used instead.
            bgColor = CommonUtils.getHtmlColorCodeFromColor(this, R.color.accent_500);
            if (manualObject.has("bgColor")) {
                bgColor = "#" + manualObject.optString("bgColor");
            }
            if (bgColor == null || bgColor.length() < 2) {
                bgColor = CommonUtilUI.getPrimaryColorString();
            }
            // Empty initials leave any text already in the view.
            if (!StringUtils.isEmpty(logoName)) {
                manualLogo.setText(logoName);
            }
            Drawable backGroundDrawable = manualLogo.getBackground();
            // mutate() gives this view its own drawable state, so tinting the background does not
            // recolour other views that share the same drawable.
            manualLogo.setBackground(CommonUtils.changeDrawableBgColor(this, backGroundDrawable.mutate(), bgColor));
            manualLogo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

    /**
     * Resets articleArray first, so a refresh does not append to the previous list. A returned
     * partition becomes both partition and manualObject, so intent-only keys such as manualId are
     * dropped unless the server includes them. If manualArticles is missing, the method throws
     * before the adapter is updated, and the adapter keeps showing its previous array.
     */
    void parseResponse(JSONObject response) {
        try {
            articleArray = new JSONArray();
            JSONObject detailObject = response.getJSONObject("manualArticles");
            if (detailObject.has("partition")) {
                partition = detailObject.getJSONObject("partition");
                manualObject = detailObject.getJSONObject("partition");
                setManualDetails();
            }
            if (detailObject.has("chapter")) {
                setArticleinChapters(detailObject.getJSONArray("chapter"));
            }
            adapter.setArticleArray(articleArray);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
           printStackTrack(e);
        }

    }


    // Flattens chapters and their articles into one list; the last entry of each chapter is flagged with "isLast".
    public void setArticleinChapters(JSONArray chapterArray) {
        try {
            // Example: chapter A with articles a1 and a2, then chapter B with no article key, give
            // [A, a1, a2(isLast), B(isLast)]. Each chapter's JSON is mutated in place by removing
            // the article key. A chapter with an empty article array is added, but nothing in that
            // group is flagged isLast.
            for (int i = 0; i < chapterArray.length(); i++) {
                JSONObject chapterObject = chapterArray.getJSONObject(i);
                if (chapterObject.has("article")) {
                    JSONArray articles = chapterObject.getJSONArray("article");
                    chapterObject.remove("article");
                    articleArray.put(chapterObject);
                    for (int j = 0; j < articles.length(); j++) {
                        JSONObject articleObject = articles.getJSONObject(j);
                        if (j == articles.length() - 1) {
                            articleObject.put("isLast", true);
                        }
                        articleArray.put(articleObject);
                    }
                } else {
                    chapterObject.put("isLast", true);
                    articleArray.put(chapterObject);
                }
            }
        } catch (Exception e) {
            printStackTrack(e);
        }
    }

      public void callManualListAPI() {

        try {
            // Pull-to-refresh is disabled while the request runs. onSuccess re-enables it, or
            // snackBar does on any error path.
            swipeRefreshLayout.setEnabled(false);

            Bundle inputBundle = new Bundle();
            inputBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
            // Identifier choice: manualId, then id, then a URL. For type MANUAL or PAGE
            // (case-insensitive), manualUrl is tried before partitionUrl; for any other or missing
            // type, partitionUrl comes first. So {type:"PAGE", manualUrl:"m", partitionUrl:"p"}
            // sends url "m", while the same object without type sends "p". If none of the keys
            // exist, only scopeID is sent.
            if (manualObject.has("type") && (manualObject.getString("type").equalsIgnoreCase("MANUAL") || manualObject.getString("type").equalsIgnoreCase("PAGE"))) {
                if (manualObject.has("manualId")) {
                    inputBundle.putString("manualId", manualObject.getString("manualId"));
                } else if (manualObject.has("id")) {
                    inputBundle.putString("manualId", manualObject.getString("id"));
                } else if (manualObject.has("manualUrl")) {
                    inputBundle.putString("url", manualObject.getString("manualUrl"));
                } else if (manualObject.has("partitionUrl")) {
                    inputBundle.putString("url", manualObject.getString("partitionUrl"));
                } else if (manualObject.has("url")) {
                    inputBundle.putString("url", manualObject.getString("url"));
                }
            } else {
                if (manualObject.has("manualId")) {
                    inputBundle.putString("manualId", manualObject.getString("manualId"));
                } else if (manualObject.has("id")) {
                    inputBundle.putString("manualId", manualObject.getString("id"));
                } else if (manualObject.has("partitionUrl")) {
                    inputBundle.putString("url", manualObject.getString("partitionUrl"));
                } else if (manualObject.has("manualUrl")) {
                    inputBundle.putString("url", manualObject.getString("manualUrl"));
                } else if (manualObject.has("url")) {
                    inputBundle.putString("url", manualObject.getString("url"));
                }
            }

            String url = ConnectAPIHandler.INSTANCE.manualArticles(inputBundle);

        // The request is tagged "manualArticles", and the callback reads its result under that
        // same key.
        new JsonRequest().requestPost(ManualDetailActivity.this, "manualArticles", url, new RestRequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    swipeRefreshLayout.setEnabled(true);
                    // A response without manualArticles changes no view visibility, and the
                    // refresh spinner is not stopped here.
                    if (response.has("manualArticles")) {
                        // A result of "failure" puts the server's reason, or the generic message,
                        // into the empty-state text without parsing. Any other result is parsed.
                        if (response.getJSONObject("manualArticles").has("result") && response.getJSONObject("manualArticles").getString("result").equals("failure")) {
                            noArticlesText.setText(response.getJSONObject("manualArticles").optString("reason", getString(R.string.something_went_wrong)));
                        } else {
                            parseResponse(response);
                        }
                        // Both branches end here: a non-empty adapter shows the list, otherwise
                        // the empty-state text is shown.
                        if (adapter.getItemCount() > 0) {
                            showArticlesList();
                        } else {
                            showNoArticleText();
                        }
                    }
                } catch (Exception e) {
                   printStackTrack(e);
                    snackBar(getResources().getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onError(String error) {
                try {
                    snackBar(getResources().getString(R.string.something_went_wrong));
                } catch (Exception e) {
                    printStackTrack(e);
                }
            }
        });
        }catch (Exception e) {
            printStackTrack(e);
            snackBar(getResources().getString(R.string.something_went_wrong));
        }
    }

    /**
     * The single entry point for loading: onCreate, pull-to-refresh, the retry snackbar action and
     * refreshData all come through here. When offline, it shows a retry snackbar instead of
     * calling the API.
     */
    void checkAndFetchData() {
        try {
            if (NetworkUtil.isInternetavailable(this)) {
                callManualListAPI();
            } else {
                snackBarWithRetry(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    /**
     * This method and the two display methods below each set all four content views. Whichever is
     * called last decides what shows, and noNetworkLayout is hidden in each.
     */
    void showProgressBar() {
        try {
            manualItemsRec.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            noArticlesText.setVisibility(View.GONE);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }

    void showArticlesList() {
        try {
            // Also stops the pull-to-refresh spinner; showNoArticleText does not.
            swipeRefreshLayout.setRefreshing(false);
            manualItemsRec.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            noArticlesText.setVisibility(View.GONE);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    void showNoArticleText() {
        try {
            manualItemsRec.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
            noArticlesText.setVisibility(View.VISIBLE);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try {
            // Home goes through onBackPressed so the result extras reach the caller. The
            // superclass result is returned for every item.
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    break;
                case R.id.manual_more_options:
                    setPopupView(item);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
          printStackTrack(e);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        try {
            // Before leaving, the current scope is reset to the default scope id, whichever branch
            // runs.
            AppController.getInstance().currentScopeId = AppController.getInstance().scopeID;

            // With no other entry in the stack, as the helper reports, redirectToHome runs and
            // this screen finishes without a result.
            if (!CommonUtils.hasAnyEntryInStack(this)) {
                CommonUtils.redirectToHome(this);
                finish();
            } else {
                Intent returnIntent = new Intent();
                // position is echoed only when it is zero or more. parentPosition is echoed as
                // given, reading -1 when it is not stored as an int.
                if (getIntent().hasExtra("position") && getIntent().getIntExtra("position", -1) >= 0) {
                    returnIntent.putExtra("position", getIntent().getIntExtra("position", -1));
                }
                if (getIntent().hasExtra("listType")) {
                    returnIntent.putExtra("listType", getIntent().getStringExtra("listType"));
                }
                if (getIntent().hasExtra("parentPosition")) {
                    returnIntent.putExtra("parentPosition", getIntent().getIntExtra("parentPosition", -1));
                }
                returnIntent.putExtra("manualObject", this.manualObject.toString());
                returnIntent.putExtra("manualObject", this.manualObject.toString());
                // RESULT_OK only when a follow toggle set isChanged, otherwise RESULT_CANCELED.
                // The manualObject string is attached either way.
                setResult(isChanged ? RESULT_OK : RESULT_CANCELED, returnIntent);
                supportFinishAfterTransition();
            }
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    boolean isFollowing() {
        try {
            // False when the key is missing, and also when getBoolean throws because the value
            // cannot be read as a boolean.
            return manualObject.has("isFollowing") && manualObject.getBoolean("isFollowing");
        } catch (Exception e) {
            printStackTrack(e);
            return false;
        }
    }


    /**
     * Options are rebuilt on every open: settings for admins or info otherwise, then activity,
     * then follow or unfollow only when canFollow is true, then copy URL only when fullUrl exists.
     * menuItemClickLis dispatches by matching the shown text against these same strings, so the
     * labels must stay distinct.
     */
    void setPopupView(MenuItem item) {
        if (item != null) {
            try {
                List<String> optionsArray = new ArrayList<>();
                optionsArray.add(getResources().getString(manualObject.optBoolean("isAdmin", false) ? R.string.settings : R.string.info));
                // The activity option is left out when either client string resource equals the
                // fixed package literal.
                if (!"com.toyota.mithra".equals(getString(R.string.zoho_connect_client)) && !"com.toyota.mithra".equals(getString(R.string.zoho_connect_client_debug))) {
                    optionsArray.add(getResources().getString(R.string.manual_activity));
                }

                if(manualObject!= null && manualObject.optBoolean("canFollow",false)) {
                    if (isFollowing()) {
                        optionsArray.add(getResources().getString(R.string.unfollow_manual));
                    } else {
                        optionsArray.add(getResources().getString(R.string.follow_manual));
                    }
                }

                if(manualObject!= null && manualObject.has("fullUrl")) {
                    optionsArray.add(getResources().getString(R.string.copy_url));
                }

                // An ImageView tagged 0 is created here and passed to the helper along with the
                // overflow item's view.
                ImageView btn = new ImageView(this);
                btn.setTag(0);

                // A fresh popup view and window are inflated on every open, replacing the previous
                // ones held in popUpView and popupWindow.
                setPopupWindow();
                CommonUtilUI.showPopup(this, btn, getPopupWindow(), popUpView, optionsArray, findViewById(R.id.manual_more_options), menuItemClickLis, true);

            } catch (Exception e) {
               printStackTrack(e);
            }
        }
    }

    public void setPopupWindow() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popUpView = inflater.inflate(R.layout.feed_more_option_recview, null, false);
            popupWindow = CommonUtilUI.getPopupWindow(this, popUpView);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    AdapterView.OnItemClickListener menuItemClickLis = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The popup is dismissed first, then the tapped row's text (trimmed,
                // case-insensitive) is matched against the option labels.
                if (getPopupWindow() != null && getPopupWindow().isShowing()) {
                    getPopupWindow().dismiss();
                }
                String text = ((TextView) view.findViewById(R.id.option_text)).getText().toString().trim();
                if (text.equalsIgnoreCase(getResources().getString(R.string.settings)) || text.equalsIgnoreCase(getResources().getString(R.string.info))) {
                    openSettingsActivity();
                } else if (text.equalsIgnoreCase(getResources().getString(R.string.manual_activity))) { 
                    viewManualActivity();
                } else if (text.equalsIgnoreCase(getResources().getString(R.string.unfollow_manual)) || text.equalsIgnoreCase(getResources().getString(R.string.follow_manual))) {
                    followManualAPI();
                } else if(text.equalsIgnoreCase(getResources().getString(R.string.copy_url))) {
                    // Copies fullUrl to the clipboard as plain text labelled "copy" and shows a
                    // long toast. The option is offered only when fullUrl exists.
                    try {
                        String url = "";
                            if(manualObject.has("fullUrl")) {
                                url = manualObject.getString("fullUrl");
                            }
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("copy", url);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getApplicationContext(), getString(R.string.copied_msg), Toast.LENGTH_LONG).show();
                    }catch (Exception e) {
                    }
                }

            } catch (Exception e) {
                printStackTrack(e);
            }
        }
    };

    /**
     * Type 3 and the manual's fields go to module settings, and request code 3 is the one
     * onActivityResult handles. isAdmin is read with getBoolean, so a non-boolean value throws and
     * the screen is not opened.
     */
    public void openSettingsActivity() {
        try {
            Intent intent = new Intent(this, ModuleSettingsActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("id", manualObject.optString("id", ""));
            intent.putExtra("isFavorite", manualObject.optBoolean("isFavorite", false));
            intent.putExtra("isAdmin", manualObject.has("isAdmin") ? manualObject.getBoolean("isAdmin") : false);
            intent.putExtra("name", manualObject.optString("name", ""));
            intent.putExtra("desc", manualObject.has("desc") ? manualObject.getString("desc") : "");
            startActivityForResult(intent, 3);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }

    
    
     public void followManualAPI() {

        try {

            // Endpoint and request tag both follow the current state: a followed manual calls
            // unfollowManual, otherwise followManual. Only the id key is sent as manualId; the
            // manualId key is not consulted, unlike the fetch.
            if(NetworkUtil.isInternetavailable(appContext)){
                final String followText;
                if (isFollowing()) {
                    followText = "unfollowManual";
                } else {
                    followText = "followManual";
                }
                Bundle inputBundle = new Bundle();
                inputBundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                inputBundle.putString("manualId", manualObject.optString("id", ""));
                String url1 = isFollowing() ? ConnectAPIHandler.INSTANCE.unfollowManual(inputBundle) : ConnectAPIHandler.INSTANCE.followManual(inputBundle);

                 new JsonRequest().requestPost(ManualDetailActivity.this, followText, url1, new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        try {
                            // The toast is chosen before the flag flips. If isFollowing is true,
                            // the unfollow message shows, then false is stored, and the next popup
                            // offers follow. Any result other than "success" leaves the flag
                            // unchanged.
                            if (response.getJSONObject(followText).getString("result").equals("success")) {
                                CommonUtilUI.showToast(isFollowing() ? getResources().getString(R.string.unfollow_manual_msg) : getResources().getString(R.string.follow_manual_msg));
                                manualObject.put("isFollowing", !isFollowing());
                                isChanged = true;
                            } else {
                                snackBar(getResources().getString(R.string.something_went_wrong));
                            }
                        } catch (Exception e) {
                            printStackTrack(e);
                            snackBar(getResources().getString(R.string.something_went_wrong));
                        }
                    }

                    @Override
                    public void onError(String error) {
                        snackBar(getResources().getString(R.string.something_went_wrong));
                    }
                });
            }else {
                // Offline, no request is made and the follow state stays as it was.
                snackBar(getResources().getString(R.string.network_not_available));
            }
        } catch (Exception e) {
           printStackTrack(e);
            snackBar(getResources().getString(R.string.something_went_wrong));
        }
    }



    /**
     * Besides the message, it hides progress and resets pull-to-refresh, so every failure path
     * allows another pull.
     */
    public void snackBar(String message) {
        try {
            progressLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            Utils.toastMsgSnackBar(message, manualParentLayout);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            checkAndFetchData();
        }
    };

    AppBarLayout.OnOffsetChangedListener collapseLis = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            try {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // percentage runs from 1 when expanded to 0 when fully collapsed. With a range of
                // 300 and an offset of -150, it is 1 - 150/300 = 0.5, which becomes the alpha of
                // the logo and info block.
                float percentage = 1 - (float) Math.abs(verticalOffset) / (float) maxScroll;

                try {
                    // At an offset of -300 against a range of 300, the sum is 0: the collapsed
                    // title shows the name and the info block is hidden. Any other offset sets a
                    // single-space title and shows the block.
                    if (maxScroll + verticalOffset == 0) {
                        collapsingToolbarLayout.setTitle(manualObject.optString("name", ""));
                        manualInfoLayout.setVisibility(View.GONE);
                    } else {
                        collapsingToolbarLayout.setTitle(" ");
                        manualInfoLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    printStackTrack(e);
                    collapsingToolbarLayout.setTitle(" ");
                }
                manualDpLogoLayout.setAlpha(percentage);
                manualInfoLayout.setAlpha(percentage);
            } catch (Exception e) {
                printStackTrack(e);
            }
        }
    };


    /**
     * The Retry action reruns checkAndFetchData, which repeats the connectivity check. This
     * snackbar is attached to coordinatorLayout, whereas snackBar uses manualParentLayout.
     */
    public void snackBarWithRetry(String message) {
        try {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            progressLayout.setVisibility(View.GONE);
            Utils.snackBarNoNetwork(message, "Retry", new SnackBarCallBack() {
                @Override
                public void onClick(View view) {
                    try {
                        checkAndFetchData();
                    } catch (Exception e) {
                        printStackTrack(e);
                    }
                }
            }, coordinatorLayout);
        } catch (Exception e) {
           printStackTrack(e);
        }

    }

    /**
     * Click listener that reruns checkAndFetchData, with the same offline handling as a pull.
     */
    View.OnClickListener refreshData = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                checkAndFetchData();
            } catch (Exception e) {
                printStackTrack(e);
            }
        }
    };


    /**
     * Row holder for article_list_item; its container and title are looked up once, when the
     * holder is created.
     */
    public static class ArticleViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout articleLayout;
        CustomTextView articleTitle;

        public ArticleViewHolder(View
                                         parent) {
            super(parent);
            initializeViewHolder(parent);
        }

        public void initializeViewHolder(View parent) {
            try {
                articleLayout = parent.findViewById(R.id.article_item_layout);
                articleTitle = parent.findViewById(R.id.article_name);
            } catch (Exception e) {
               printStackTrack(e);
            }

        }
    }

    /**
     * Row holder for chapter_list_item; its container and title are looked up once, when the
     * holder is created.
     */
    public static class ChapterViewHolder extends RecyclerView.ViewHolder {
        LinearLayout chapterLayout;
        CustomTextView chapterTitle;

        public ChapterViewHolder(View
                                         parent) {
            super(parent);
            initializeViewHolder(parent);
        }

        public void initializeViewHolder(View parent) {
            try {
                chapterLayout = parent.findViewById(R.id.chapter_item_layout);
                chapterTitle = parent.findViewById(R.id.chapter_name);
            } catch (Exception e) {
              printStackTrack(e);
            }
        }
    }

    /**
     * Renders the flat array built by setArticleinChapters: entries whose type is CHAPTER use
     * chapter rows, and everything else uses article rows. As an inner class, its click listener
     * reads the activity's manualObject and partition at click time.
     */
    class ArticleAdapter extends RecyclerView.Adapter {

        Context context;
        JSONArray articleArray;
        final int type_CHAPTER = 0;
        final int type_ARTICLE = 1;


        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ArticleAdapter(Context context) {
            this.context = context;
            this.articleArray = new JSONArray();
            // Assigns the activity's inflater field; rows themselves inflate from the parent
            // view's context.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Keeps the given array by reference. The caller must call notifyDataSetChanged
         * afterwards, as parseResponse does.
         */
        public void setArticleArray(JSONArray articleArray) {
            this.articleArray = articleArray;
        }

        @Override
        public int getItemCount() {
            return articleArray != null ? articleArray.length() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            try {
                JSONObject object = articleArray.getJSONObject(position);
                // type is compared case-sensitively with "CHAPTER". An entry without type throws
                // and falls back to 0, which is type_CHAPTER.
                return (object.getString("type").equals("CHAPTER") ? type_CHAPTER : type_ARTICLE);
            } catch (Exception e) {
               printStackTrack(e);
            }
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            try {
                // Any view type other than type_ARTICLE gets a chapter row, so the fallback type
                // above also yields a chapter row.
                if (viewType == type_ARTICLE) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_list_item, parent, false);
                    return new ArticleViewHolder(view);
                } else {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chapter_list_item, parent, false);
                    return new ChapterViewHolder(view);
                }
            } catch (Exception e) {
              printStackTrack(e);
            }
            return null;
        }

        public void setData(ArticleViewHolder holder, int position) {
            try {
                JSONObject object = articleArray.getJSONObject(position);
                // The entry's JSON is stored as the tag so the shared listener can rebuild it. If
                // both originalName and name are missing, the title line throws, and the recycled
                // row keeps its old title and listener.
                holder.articleLayout.setTag(object);
                holder.articleTitle.setText(object.getString(object.has("originalName") ? "originalName" : "name"));
                // The row is clickable only when nativeUrl exists; otherwise any listener from a
                // recycled row is cleared.
                holder.articleLayout.setOnClickListener(object.has("nativeUrl") ? loadArticleContent : null);
            } catch (Exception e) {
                printStackTrack(e);
            }
        }

        public void setData(ChapterViewHolder holder, int position) {

            try {
                JSONObject object = articleArray.getJSONObject(position);
                // Chapter titles show originalName only, and are blank otherwise; chapter rows are
                // never clickable.
                holder.chapterTitle.setText(object.has("originalName") ? object.getString("originalName") : "");
                holder.chapterLayout.setOnClickListener(null);

            } catch (Exception e) {
               printStackTrack(e);
            }

        }

        View.OnClickListener loadArticleContent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Rebuilds the article JSON from the tag's string form, then opens the web
                    // view with its title, URL and publish flag.
                    JSONObject obj = new JSONObject(v.getTag().toString());
                    Intent intent = new Intent(ManualDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("activity_type", "pages");
                    intent.putExtra("title", obj.has("originalName") ? obj.getString("originalName") : obj.getString("name"));
                    // The first character of nativeUrl is dropped before it is appended to the API
                    // base, so "/pages/x" becomes base + "pages/x". An empty nativeUrl makes
                    // substring throw, and nothing opens.
                    intent.putExtra("nativeUrl", BuildConstants.pULSE_API_URL + obj.getString("nativeUrl").substring(1));
                    intent.putExtra("canPublish", obj.has("canPublish") ? obj.getBoolean("canPublish") : false);
                    intent.putExtra("openBrowser", true);
                    if (manualObject != null) {
                        String manualName = manualObject.optString("name", "");
                        // The path is "<partition name> > <manual name>" when the partition has a
                        // name, else just the manual name; for example, "Guide" and "Setup" give
                        // "Guide > Setup".
                        intent.putExtra("articlePath", (partition != null && partition.has("name")) ? (partition.getString("name") + " > " + manualName) : manualName);
                        String manualId = "";
                        // manualId is preferred over id, as in the fetch, and an empty string is
                        // sent when neither exists.
                        if (manualObject.has("manualId")) {
                            manualId = manualObject.getString("manualId");
                        } else if (manualObject.has("id")) {
                            manualId = manualObject.getString("id");
                        }
                        intent.putExtra("manualId", manualId);
                    }

                    startActivity(intent);
                } catch (Exception e) {
                  printStackTrack(e);
                }

            }
        };


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                // Dispatches by holder class rather than view type, so it must stay in step with
                // onCreateViewHolder.
                if (holder instanceof ArticleViewHolder) {
                    setData((ArticleViewHolder) holder, position);
                } else {
                    setData((ChapterViewHolder) holder, position);
                }
            } catch (Exception e) {
               printStackTrack(e);
            }
        }
    }

    
    
     /**
      * Opens the group detail screen in manual mode with the manual's id and name. zoom_in is used
      * for both the enter and exit animations.
      */
     public void viewManualActivity() {

        try {
            Intent activityIntent = new Intent(this, GroupDetailActivity.class);
            activityIntent.putExtra("partitionType", GroupDetailActivity.DetailType.MANUAL.toString());
            activityIntent.putExtra("partitionstreamId", manualObject.optString("id", ""));
            activityIntent.putExtra("partitionstream", manualObject.optString("name", ""));
            startActivity(activityIntent);
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_in);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registers this screen as the current activity. onPause and onDestroy both pass this
            // activity to clearReferences.
            AppController.getInstance().setCurrentActivity(this);
        } catch (Exception e) {
           printStackTrack(e);
        }
    }

    @Override
    protected void onPause() {
        try {
            CommonUtils.clearReferences(this);
        } catch (Exception e) {
           printStackTrack(e);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            CommonUtils.clearReferences(this);
        } catch (Exception e) {
           printStackTrack(e);
        }
        super.onDestroy();
    }

    /**
     * Echoes the same position extras as onBackPressed, adds isDeleted=true with RESULT_OK, and
     * finishes without the shared-element transition. manualObject is not returned on this path.
     */
    public void setManualDeleted() {
        try {
            Intent returnIntent = new Intent();
            if (getIntent().hasExtra("position") && getIntent().getIntExtra("position", -1) >= 0) {
                returnIntent.putExtra("position", getIntent().getIntExtra("position", -1));
            }
            if (getIntent().hasExtra("listType")) {
                returnIntent.putExtra("listType", getIntent().getStringExtra("listType"));
            }
            if (getIntent().hasExtra("parentPosition")) {
                returnIntent.putExtra("parentPosition", getIntent().getIntExtra("parentPosition", -1));
            }
            returnIntent.putExtra("isDeleted", true);
            setResult(RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
          printStackTrack(e);
        }
    }
}
