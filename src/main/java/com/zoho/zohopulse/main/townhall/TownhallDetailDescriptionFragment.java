/*
 * Shows a town hall's details screen from a TownhallViewModel passed in the arguments, in one of
 * two modes chosen by the "showInfo" flag. onCreate reads the arguments. onViewCreated binds the
 * views and wires buttons to the host TownhallDetailActivity, then getInfoAboutTownhall fills the
 * text, labels and member avatars through setViewDetails. In info mode the bottom action, follow
 * button and overflow icon stay hidden, and a POST request fetches the question, answered and
 * participant counts; these are written back into the shared view model and laid out by
 * setCountsView. Otherwise the bottom action button is set up from the viewer's permissions.
 * setFollowBtn and setStartTownhallDetail are package-visible hooks for updating the screen
 * afterwards.
 */
package com.zoho.zohopulse.main.townhall;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.TownhallViewModel;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.EqualWidthHeightTextview;
import com.zoho.zohopulse.viewutils.PopupTooltip.PopupTooltip;
import com.zoho.zohopulse.volley.AppController;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TownhallDetailDescriptionFragment extends Fragment {


    /**
     * Built on the first tap of the panelist info icon and reused for every later tap.
     */
    private PopupTooltip popupTooltip;
    /**
     * Read from the "townhallDetails" argument. initViews and getInfoAboutTownhall dereference it
     * directly, so that argument must be supplied.
     */
    private TownhallViewModel townhallViewModel;
    private CustomTextView townhallTitle, townhallDate, townhallDesc, townhallDateLabel, townhallPrivateLabel, toolbarTitle, followBtn, authorName, quesCount, ansCount,participantsCount,ansText,questText,participantsText, addQuesBtn;
    private CustomTextView statisticsLabel;
    private FlexboxLayout panelistLayout, privateMembersLayout;
    /**
     * Maximum number of rows of private-member chips before the "+N" counter replaces the
     * remaining members.
     */
    private int maxLines = 3;
    private ImageView ansImg, quesImg, moreIcon;
    private ImageButton morePostOption;
    private View ansView, quesView, statisticsView, loadingView;
    private Group morePostOptionGroup;
    /**
     * True selects info mode: counts are fetched from the server, and the follow, overflow and
     * bottom action views stay hidden.
     */
    private boolean showInfo;
    private ConstraintLayout bottomLayout,ansLayout,quesLayout,participantslayout,parentConstraintLayout;
    private ProgressBar progressBar;
    private View privateViewLine;

    /**
     * The post-type menu view and its popup window, both created once by setPopupWindow while
     * initViews runs.
     */
    View popUpView;
    PopupWindow popupWindow;

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Inflates the post-type menu layout and wraps it in a popup window through CommonUtilUI. Any
     * exception, such as one from a missing context, is only logged and leaves both fields unset.
     */
    public void setPopupWindow() {
        try {

            LayoutInflater layoutInflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            popUpView = layoutInflater.inflate(R.layout.feed_more_option_recview, null, false);

            popupWindow = CommonUtilUI.getPopupWindow(getActivity(), popUpView);

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Anchors the menu at morePostOption and shows the entries of listItem. Taps go to
     * listTypeItemListener, whose position mapping must follow listItem's order.
     */
    private void showPopup() {
        CommonUtilUI.showPopup(getActivity(), parentConstraintLayout,getPopupWindow(), popUpView, listItem, morePostOption, listTypeItemListener, true);
    }

    /**
     * The three post-type labels (question, announcement, poll, in that order), filled in
     * onViewCreated before initViews wires the menu.
     */
    List<String> listItem;

    /**
     * Arguments are read here, before any view exists, so that initViews can already branch on
     * showInfo and the model.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentValues();
    }

    /**
     * Without an argument bundle the model stays null and showInfo stays false.
     */
    private void getArgumentValues() {
        if (getArguments() != null) {
            townhallViewModel = getArguments().getParcelable("townhallDetails");
            // Defaults to false, so a bundle without the flag opens action mode.
            showInfo = getArguments().getBoolean("showInfo", false);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.townhall_detail_desc_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built before initViews so that the menu labels exist by the time any listener can open
        // the popup.
        listItem = Arrays.asList(
                getContext().getResources().getString(R.string.ask_a_ques),
                getContext().getResources().getString(R.string.make_an_announcement),
                getContext().getResources().getString(R.string.start_poll)
        );
        initViews(view);

        onActivityCreated();
    }

    /**
     * A private helper that takes no Bundle, so it is not the framework callback. It runs at the
     * end of onViewCreated, once every view is bound.
     */
    private void onActivityCreated() {
        getInfoAboutTownhall();

    }


    private void initViews(View view) {
        townhallTitle = (CustomTextView) view.findViewById(R.id.townhall_title);
        quesCount = (CustomTextView) view.findViewById(R.id.ques_count);
        ansCount = (CustomTextView) view.findViewById(R.id.ans_count);
        participantsCount = (CustomTextView) view.findViewById(R.id.participants_count);
        questText = (CustomTextView) view.findViewById(R.id.ques_text);
        statisticsLabel = (CustomTextView) view.findViewById(R.id.townhall_statistics_label);
        ansText = (CustomTextView) view.findViewById(R.id.ans_text);
        participantsText = (CustomTextView) view.findViewById(R.id.participants_text);
        quesImg = (ImageView) view.findViewById(R.id.question_img);
        ansImg = (ImageView) view.findViewById(R.id.ans_img);
        quesView = view.findViewById(R.id.ques_view);
        ansView = view.findViewById(R.id.ans_view);
        statisticsView = view.findViewById(R.id.statistics_top_line);
        loadingView = view.findViewById(R.id.progress_view);
        progressBar = view.findViewById(R.id.progress_bar);
        // The spinner is shown in action mode and hidden in info mode. setViewDetails hides both
        // loading views in either mode once the model is drawn.
        if (showInfo) {
            progressBar.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);

        }else{
            progressBar.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        }
        authorName = (CustomTextView) view.findViewById(R.id.townhall_author);
        townhallDate = (CustomTextView) view.findViewById(R.id.townhall_time_text);
        townhallDesc = (CustomTextView) view.findViewById(R.id.townhall_desc);

        ImageView panelistDescIcon=(ImageView)view.findViewById(R.id.panelist_desc_icon);
        panelistLayout = (FlexboxLayout) view.findViewById(R.id.panelist_flexbox);
        townhallDateLabel = (CustomTextView) view.findViewById(R.id.townhall_time_label);
        townhallPrivateLabel = (CustomTextView) view.findViewById(R.id.townhall_private_label);
        privateMembersLayout = view.findViewById(R.id.private_members_flex_layout);
        privateViewLine = view.findViewById(R.id.panellist_private_line);

        toolbarTitle = (CustomTextView) view.findViewById(R.id.toolbar_title);
        followBtn = (CustomTextView) view.findViewById(R.id.follow_btn);

        moreIcon = (ImageView) view.findViewById(R.id.more_icon);
        ImageView backBtn = (ImageView) view.findViewById(R.id.back_btn);

        addQuesBtn = (CustomTextView) view.findViewById(R.id.ask_question_btn);
        morePostOption = (ImageButton) view.findViewById(R.id.more_post_option);
        morePostOptionGroup = (Group) view.findViewById(R.id.more_post_group);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        ansLayout=view.findViewById(R.id.ans_layout);
        quesLayout=view.findViewById(R.id.ques_layout);
        participantslayout=view.findViewById(R.id.participants_layout);
        parentConstraintLayout=view.findViewById(R.id.parent_constraint_layout);

        // Creates the menu popup now so that showPopup has a window ready when morePostOption is
        // first tapped.
        setPopupWindow();

        if (showInfo) {
            bottomLayout.setVisibility(View.GONE);
        }
        // On the first tap this builds a modal tooltip: anchored to the tapped icon, as wide as
        // the screen, placed above it with a downward arrow, and not dismissed by touches inside
        // or outside it. Later taps show the same instance again.
        panelistDescIcon.setOnClickListener(v -> {

            if(popupTooltip==null)
            {
                popupTooltip = new PopupTooltip.Builder(getContext())
                        .ignoreOverlay(false)
                        .dismissOnOutsideTouch(false)
                        .dismissOnInsideTouch(false)
                        .overlayMatchParent(true)
                        .transparentOverlay(true)
                        .modal(true)
                        .anchorView(v)
                        .backgroundColor(R.color.more_nav_network_item_bg)
                        .arrowColor(R.color.more_nav_network_item_bg)
                        .setWidth(CommonUtils.getScreenWidth(getContext()))
                        .arrowDirection(PopupTooltip.ARROW_DOWN)
                        .gravity(Gravity.TOP)
                        .text(getString(R.string.townhall_panelist_desc))
                        .build();
            }

            popupTooltip.show();

        });

        // Listeners that call into TownhallDetailActivity are attached only when that activity is
        // the host. Under any other host these buttons get no click handling.
        if (getActivity() instanceof TownhallDetailActivity) {
            // Start takes precedence over post. A viewer who may start gets a "start" action.
            // Otherwise a viewer who may post gets the activity's new-question listener. With
            // neither permission no listener is set, and getInfoAboutTownhall hides the button.
            if (townhallViewModel.isCanStart()) {
                addQuesBtn.setOnClickListener(v -> ((TownhallDetailActivity) getActivity()).changeTownhallProperties("start"));
            } else if (townhallViewModel.isCanPost()) {
                if (townhallViewModel.isCanPostSpecialType()) {
                    morePostOption.setOnClickListener(((TownhallDetailActivity) getActivity()).newQuestionBtnListener);
                }
                addQuesBtn.setOnClickListener(((TownhallDetailActivity) getActivity()).newQuestionBtnListener);
            }

            morePostOption.setOnClickListener(v -> showPopup());
            // Follow, back and overflow-menu taps are delegated to the host activity.
            followBtn.setOnClickListener(((TownhallDetailActivity) getActivity()).followBtnListener);
            backBtn.setOnClickListener(v -> getActivity().onBackPressed());
            moreIcon.setOnClickListener(v -> ((TownhallDetailActivity) getActivity()).showPopup());
            // Tapping the avatar strip opens the full panel list with the organiser prepended, the
            // same order that setPanelMembersLayout draws.
            panelistLayout.setOnClickListener(v -> ((TownhallDetailActivity) getActivity()).openLikedMembersList(getString(R.string.panelist_with_organiser), addOrganiserToPanelMembers(townhallViewModel.getPanelMembers()), ""));
        }
    }

    /**
     * Handles taps in the post-type menu. It closes the popup, then clicks the host's question,
     * announcement or poll button for positions 0, 1 and 2, matching listItem's order. Any other
     * position does nothing, and exceptions are only logged.
     */
    AdapterView.OnItemClickListener listTypeItemListener = (arg0, v, pos, id) -> {
        try {
            // The host is taken from the tapped row's context, so nothing happens unless that
            // context is a TownhallDetailActivity.
            if (v != null && v.getContext() instanceof TownhallDetailActivity) {
                if (getPopupWindow() != null && getPopupWindow().isShowing())
                    getPopupWindow().dismiss();
                switch (pos) {
                    case 0:
                        ((TownhallDetailActivity) v.getContext()).questionFab.performClick();
                        break;
                    case 1:
                        ((TownhallDetailActivity) v.getContext()).announcementFab.performClick();
                        break;
                    case 2:
                        ((TownhallDetailActivity) v.getContext()).pollFab.performClick();
                        break;
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    };

    /**
     * Draws the model first with setViewDetails, then applies mode-specific labels. Running
     * afterwards lets the branches below override its bottomLayout choice. For example, a viewer
     * who may start but not post still ends up with a visible "start now" button.
     */
    private void getInfoAboutTownhall() {
        setViewDetails();
        if (showInfo) {
            townhallDateLabel.setText(getString(R.string.started_on));
            // Without a connection no request is made, and the counts already held by the model
            // stay as setViewDetails drew them.
            if (NetworkUtil.isInternetavailable(getContext())) {
                JsonRequest jsonRequest = new JsonRequest();
                Bundle bundle = new Bundle();
                // The request is scoped to the current scope id and uses the town hall id as the
                // partition id. Both go only into apiUrl; the body posted below is empty.
                bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                bundle.putString("partitionId", townhallViewModel.getId());
                String apiUrl = ConnectAPIHandler.INSTANCE.getInfoAboutTownhallUrl(bundle);
                RestRequestCallback callback = new RestRequestCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A screen left while the request ran has no resources to show the counts.
                        if (!isAdded()) return;
                        // The expected shape is infoAboutTownhall.result equal to "success", with
                        // infoAboutTownhall.partition carrying the three counts; a missing count
                        // becomes 0. A response without infoAboutTownhall leaves the screen
                        // untouched.
                        if (jsonObject != null && jsonObject.has("infoAboutTownhall")) {
                            try {
                                if (jsonObject.getJSONObject("infoAboutTownhall").has("result") && jsonObject.getJSONObject("infoAboutTownhall").getString("result").equals("success")) {
                                    if (jsonObject.getJSONObject("infoAboutTownhall").has("partition")) {
                                        townhallViewModel.setStreamsCount(jsonObject.getJSONObject("infoAboutTownhall").getJSONObject("partition").optInt("streamsCount", 0));
                                        townhallViewModel.setAnsweredStreamsCount(jsonObject.getJSONObject("infoAboutTownhall").getJSONObject("partition").optInt("answeredStreamsCount", 0));
                                        townhallViewModel.setParticipantsCount(jsonObject.getJSONObject("infoAboutTownhall").getJSONObject("partition").optInt("participantsCount", 0));
                                    }

                                }
                                // This runs even when result is not "success", so the counts
                                // already in the model are redrawn.
                                setCountsView();
                            } catch (JSONException e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // Uses the same guard as onSuccess. On failure the whole screen is redrawn
                        // from the unchanged model.
                        if (!isAdded()) return;
                        setViewDetails();
                    }
                };

                // Posts an empty JSON body under the "infoAboutTownhall" key, which the success
                // handler then reads back from the response.
                jsonRequest.requestPost(requireContext(), "infoAboutTownhall", new JSONObject(), 0, apiUrl, callback);
            }
        } else {
            // Permission precedence: start beats post, and a viewer with neither loses the bottom
            // button entirely.
            if (townhallViewModel.isCanStart()) {
                townhallDateLabel.setText(getString(R.string.scheduled_on));
                addQuesBtn.setText(getString(R.string.start_now));
                bottomLayout.setVisibility(View.VISIBLE);
            } else if (townhallViewModel.isCanPost()) {
                // Only the literal status "upcoming" produces "starts on"; a null or any other
                // status produces "started on".
                if (townhallViewModel.getSessionStatus()!=null && townhallViewModel.getSessionStatus().equals("upcoming"))
                    townhallDateLabel.setText(getString(R.string.starts_on));
                else
                    townhallDateLabel.setText(getString(R.string.started_on));
                addQuesBtn.setText(getString(R.string.ask_ques));
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                addQuesBtn.setVisibility(View.GONE);
                if (townhallViewModel.getSessionStatus()!=null && townhallViewModel.getSessionStatus().equals("upcoming"))
                    townhallDateLabel.setText(getString(R.string.starts_on));
                else
                    townhallDateLabel.setText(getString(R.string.started_on));
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Relabels the follow button in upper case. followBtn must already be bound by initViews
     * before this is called.
     */
    void setFollowBtn(boolean isFollowing) {
        followBtn.setText(getString(isFollowing ? R.string.unfollow_post : R.string.follow).toUpperCase());
    }

    /**
     * Fills every static part of the screen from the model and hides the loading views. With a
     * null model only the loading views change. It also draws the counts and the panel avatars, so
     * calling it again, as the error path does, redraws everything.
     */
    private void setViewDetails() {
        progressBar.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        if (townhallViewModel != null) {
            // The private-member label, chips and divider appear only for a non-empty array.
            if(townhallViewModel.getPrivateMembers()!=null && townhallViewModel.getPrivateMembers().length()>0) {
                townhallPrivateLabel.setVisibility(View.VISIBLE);
                privateMembersLayout.setVisibility(View.VISIBLE);
                setPrivateMembersLayout();
                privateViewLine.setVisibility(View.VISIBLE);

            }
            else{
                townhallPrivateLabel.setVisibility(View.GONE);
                privateMembersLayout.setVisibility(View.GONE);
                privateViewLine.setVisibility(View.GONE);
            }
            if (showInfo) {
                moreIcon.setVisibility(View.GONE);
            }else{
                // The overflow icon appears when the viewer holds at least one of these five
                // management permissions.
                boolean visibility=townhallViewModel.isCanManage() || townhallViewModel.isCanEnableModeration() || townhallViewModel.isCanRestart() || townhallViewModel.isCanStop() || townhallViewModel.isCanDelete();
                if(visibility){
                    moreIcon.setVisibility(View.VISIBLE);
                }
                else{
                    moreIcon.setVisibility(View.GONE);
                }
            }
            // An empty or missing value leaves the layout's existing text in place rather than
            // clearing it. The title is written to both the content area and the toolbar.
            if (!StringUtils.isEmpty(townhallViewModel.getName())) {
                townhallTitle.setText(townhallViewModel.getName());
                toolbarTitle.setText(townhallViewModel.getName());
            }
            if (!StringUtils.isEmpty(townhallViewModel.getAuthorName())) {
                authorName.setText(townhallViewModel.getAuthorName());
            }
            if (!StringUtils.isEmpty(townhallViewModel.getDesc())) {
                // Makes links in the HTML description tappable.
                townhallDesc.setMovementMethod(LinkMovementMethod.getInstance());
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Newlines become <br> because HTML parsing treats raw newlines as whitespace.
                    // The compact-mode flag exists only from API 24 (N), so older devices use the
                    // one-argument form.
                    townhallDesc.setText(Html.fromHtml(townhallViewModel.getDesc().replaceAll("\n", "<br>"), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    townhallDesc.setText(Html.fromHtml(townhallViewModel.getDesc().replaceAll("\n", "<br>")));
                }

            }

            if (!StringUtils.isEmpty(townhallViewModel.getFormattedStartTime())) {
                townhallDate.setText(townhallViewModel.getFormattedStartTime());
            }
            // getInfoAboutTownhall may override this choice, because it runs after this method.
            if (showInfo) {
                bottomLayout.setVisibility(View.GONE);
            }else if (townhallViewModel.isCanPost()){
                bottomLayout.setVisibility(View.VISIBLE);
            }else{
                bottomLayout.setVisibility(View.GONE);
            }
            if (showInfo) {
                followBtn.setVisibility(View.GONE);
            } else {
                if (townhallViewModel.isCanFollow()) {
                    followBtn.setVisibility(View.VISIBLE);
                } else {
                    followBtn.setVisibility(View.GONE);
                }
                // The label is set even when the button is hidden, so it is already correct if the
                // button is shown later.
                followBtn.setText(getString(townhallViewModel.isFollowing() ? R.string.unfollow_post : R.string.follow).toUpperCase());
            }
            // The organiser is always drawn first, ahead of the panel members.
            setPanelMembersLayout(true, panelistLayout, townhallViewModel.getPanelMembers());
            setCountsView();
            // With special post types, the add button gets the left-rounded background while the
            // menu group is shown. Otherwise it gets the fully rounded background and the menu
            // group is hidden.
            if (townhallViewModel.isCanPostSpecialType()) {
                addQuesBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.left_side_rounder_corner));
                morePostOptionGroup.setVisibility(View.VISIBLE);
            } else {
                addQuesBtn.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.colorprimary_rounder_corner));
                morePostOptionGroup.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In info mode this fills up to three statistic slots (question, answer, participant). Later
     * counts shift left into earlier slots that would be empty, so no gap shows. For example, 3
     * questions, 0 answered and 4 participants shows "3 questions" then "4 participants". 0, 0, 5
     * shows only "5 participants" in the first slot. 0, 2, 4 shows "2 answered" then "4
     * participants". In action mode every statistic view is removed.
     */
    private void setCountsView() {
        if (showInfo) {
            statisticsView.setVisibility(View.VISIBLE);
            statisticsLabel.setVisibility(View.VISIBLE);
            if (townhallViewModel.getStreamsCount() > 0) {
                quesLayout.setVisibility(View.VISIBLE);
                quesCount.setText(String.valueOf(townhallViewModel.getStreamsCount()));
                // The singular label is used only for exactly one question.
                questText.setText(getString(townhallViewModel.getStreamsCount() > 1 ? R.string.questions : R.string.question));
                quesImg.setImageResource(R.drawable.questionnew);
            }else{
                participantslayout.setVisibility(View.INVISIBLE);
                ansView.setVisibility(View.INVISIBLE);
            }
            // With no questions, the answered count moves into the first slot and reuses the
            // question icon.
            if (townhallViewModel.getAnsweredStreamsCount() > 0) {
                if (townhallViewModel.getStreamsCount() > 0) {
                    ansCount.setText(String.valueOf(townhallViewModel.getAnsweredStreamsCount()));
                    ansText.setText(getString(R.string.answered));
                    ansImg.setImageResource(R.drawable.resolvednew);
                    ansLayout.setVisibility(View.VISIBLE);
                    quesView.setVisibility(View.VISIBLE);
                }else{
                    quesCount.setText(String.valueOf(townhallViewModel.getAnsweredStreamsCount()));
                    questText.setText(getString(R.string.answered));
                    quesImg.setImageResource(R.drawable.questionnew);
                    quesLayout.setVisibility(View.VISIBLE);
                    participantslayout.setVisibility(View.INVISIBLE);
                    ansView.setVisibility(View.INVISIBLE);
                }
            } else {
                participantslayout.setVisibility(View.INVISIBLE);
                ansView.setVisibility(View.INVISIBLE);
                // With no questions and no answers, the second slot and its separator are hidden
                // too.
                if(townhallViewModel.getStreamsCount()<=0){
                    ansLayout.setVisibility(View.INVISIBLE);
                    quesView.setVisibility(View.INVISIBLE);
                }

            }
            // There are three placements for the participant count, depending on which of the
            // first two counts are present.
            if(townhallViewModel.getParticipantsCount() > 0){
                // All three counts are present: each gets its own slot, with both separators
                // shown.
                if(townhallViewModel.getStreamsCount() > 0 && townhallViewModel.getAnsweredStreamsCount() > 0){
                    participantsCount.setText(String.valueOf(townhallViewModel.getParticipantsCount()));
                    participantsText.setText(townhallViewModel.getParticipantsCount() >1?getString(R.string.participants_text):getString(R.string.participant_text));
                    ansView.setVisibility(View.VISIBLE);
                    quesView.setVisibility(View.VISIBLE);
                    participantslayout.setVisibility(View.VISIBLE);
                }
                else if(townhallViewModel.getStreamsCount() <= 0 && townhallViewModel.getAnsweredStreamsCount() <= 0 ){
                    quesCount.setText(String.valueOf(townhallViewModel.getParticipantsCount()));
                    questText.setText(townhallViewModel.getParticipantsCount() >1?getString(R.string.participants_text):getString(R.string.participant_text));
                    quesImg.setImageResource(R.drawable.questionnew);
                    quesLayout.setVisibility(View.VISIBLE);
                    quesView.setVisibility(View.INVISIBLE);
                    ansView.setVisibility(View.INVISIBLE);
                    ansLayout.setVisibility(View.INVISIBLE);
                    participantslayout.setVisibility(View.INVISIBLE);
                }
                else if(townhallViewModel.getStreamsCount()<=0 || townhallViewModel.getAnsweredStreamsCount() <=0){
                    ansCount.setText(String.valueOf(townhallViewModel.getParticipantsCount()));
                    ansText.setText(townhallViewModel.getParticipantsCount() >1?getString(R.string.participants_text):getString(R.string.participant_text));
                    ansImg.setImageResource(R.drawable.resolvednew);
                    quesView.setVisibility(View.VISIBLE);
                    ansView.setVisibility(View.INVISIBLE);
                    ansLayout.setVisibility(View.VISIBLE);
                    participantslayout.setVisibility(View.INVISIBLE);
                }
            }else{
                participantslayout.setVisibility(View.INVISIBLE);
                ansView.setVisibility(View.INVISIBLE);
            }
        } else {
            statisticsView.setVisibility(View.GONE);
            statisticsLabel.setVisibility(View.GONE);
            quesLayout.setVisibility(View.GONE);
            ansLayout.setVisibility(View.GONE);
            participantslayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds wrapped chips (avatar plus a one-line name) for the private members, up to maxLines
     * rows, and replaces the rest with a "+N" circle that opens the full list. The chip arithmetic
     * needs the container width, so the work waits for the next global layout pass. The listener
     * removes itself first, so each call builds the chips only once.
     */
    private void setPrivateMembersLayout(){
        // Cleared up front so that repeated calls, for example when setViewDetails runs again, do
        // not stack chips.
        privateMembersLayout.removeAllViews();
        privateMembersLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    privateMembersLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = privateMembersLayout.getWidth();
                    int margins = Utils.int2dp(getContext(), 8);
                    int imageWidth = Utils.int2dp(getContext(), 32);

                    if (townhallViewModel.getPrivateMembers() != null && townhallViewModel.getPrivateMembers().length() > 0 ) {

                        // previousWidth is the width used on the current row, linesCount is the
                        // number of rows started so far, and ssCount is the number of chips on the
                        // current row.
                        int previousWidth = 0;
                        int linesCount = 0;
                        int ssCount = 0;

                        for (int i = 0; i < townhallViewModel.getPrivateMembers().length(); i++) {
                            LinearLayout linearLayout = new LinearLayout(getContext());
                            CircularImageView circularImageView = new CircularImageView(getContext());
                            LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                            circularImageView.setLayoutParams(localLayoutParams);

                            CustomTextView textView = new CustomTextView(getContext());
                            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            layoutParams1.gravity = Gravity.CENTER_VERTICAL;
                            textView.setLayoutParams(layoutParams1);

                            // A name may take the whole row except the avatar; anything longer is
                            // ellipsized.
                            textView.setMaxWidth(width - imageWidth);
                            textView.setTypeface(TypeFaceUtil.getFontFromAssets(getContext(), getResources().getString(R.string.medium_font)));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                            textView.setTextColor(getResources().getColor(R.color.feed_username));
                            textView.setMaxLines(1);
                            textView.setEllipsize(TextUtils.TruncateAt.END);
                            textView.setPaddingRelative(Utils.int2dp(getContext(), 6), 0, Utils.int2dp(getContext(), 16), 0);

                            linearLayout.addView(circularImageView);
                            linearLayout.addView(textView);

                            linearLayout.setBackground(CommonUtils.customBackgroundDrawable("rectangle", 40, ""
                                    , CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.list_divider_color), Utils.int2dp(getContext(), 1)));

                            // Members without a zuid keep an empty avatar view. hasCustomImg
                            // chooses the custom-image URL over the default one.
                            if (!StringUtils.isEmpty(townhallViewModel.getPrivateMembers().getJSONObject(i).optString("zuid", ""))) {

                                ApiUtils.setBitmapImage(townhallViewModel.getPrivateMembers().getJSONObject(i).optBoolean("hasCustomImg", false) ?
                                                CommonUtils.getCustomUserImage(townhallViewModel.getPrivateMembers().getJSONObject(i).optString("zuid", ""))
                                                : CommonUtils.getZohoUserImage(townhallViewModel.getPrivateMembers().getJSONObject(i).optString("zuid", "")), circularImageView,
                                        R.drawable.no_img, R.drawable.no_img, false, new EmptyCallback() {

                                            @Override
                                            public void onError() {
                                                // A failed load falls back to the placeholder image.
                                                circularImageView.setImageResource(R.drawable.no_img);
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                            }
                            if (!StringUtils.isEmpty(townhallViewModel.getPrivateMembers().getJSONObject(i).optString("name", ""))) {
                                textView.setText(townhallViewModel.getPrivateMembers().getJSONObject(i).optString("name", ""));
                            }
                            // Measuring with 0 specs (UNSPECIFIED) gives the chip's natural width,
                            // which the row arithmetic needs before the chip is attached.
                            linearLayout.measure(0, 0);
                            textView.measure(0, 0);
                            int singleWidth = linearLayout.getMeasuredWidth();

                            // on the last allowed line, shrink the name so the "+N" counter still fits
                            if (linesCount == maxLines - 1 && (singleWidth + margins) > (width - previousWidth) && (i < (townhallViewModel.getPrivateMembers().length() - 1)) &&
                                    ((singleWidth + imageWidth + margins) > width)) {
                                // Caps the name so that the chip is about one avatar width plus a
                                // margin narrower than the row, leaving that room for the counter.
                                textView.setMaxWidth(width - ( 2 * imageWidth+ margins));
                            }
                            int nextWidth = previousWidth + margins + singleWidth;

                            // The counter replaces this chip and all later ones in three cases: a
                            // row beyond maxLines would start; on the last row, this chip plus a
                            // counter no longer fits; or the final chip itself does not fit. For
                            // example, with 10 members and the counter placed at index 7, it reads
                            // "+3", covering indices 7, 8 and 9. The loop then stops.
                            if (linesCount >= maxLines &&
                                    (linesCount != maxLines || (i < (townhallViewModel.getPrivateMembers().length() - 1) && (singleWidth + imageWidth + (2 * margins)) > (width - previousWidth)) ||
                                            (i == (townhallViewModel.getPrivateMembers().length() - 1)) && (singleWidth > (width - previousWidth)))) {
                                EqualWidthHeightTextview equalWidthHeightTextview = new EqualWidthHeightTextview(getContext());
                                LinearLayout.MarginLayoutParams mparams = new LinearLayout.LayoutParams(
                                        imageWidth, imageWidth);
                                mparams.setMargins(margins, 0, 0, 0);
                                mparams.setMarginStart(margins);
                                mparams.setMarginEnd(0);
                                equalWidthHeightTextview.setLayoutParams(mparams);

                                equalWidthHeightTextview.setGravity(Gravity.CENTER);
                                equalWidthHeightTextview.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)));
                                equalWidthHeightTextview.setBgShape(CustomTextView.shape.CIRCLE);
                                equalWidthHeightTextview.setDrawBackground(true);
                                equalWidthHeightTextview.setTextColor(ContextCompat.getColor(requireContext(), R.color.logo_text_color));
                                equalWidthHeightTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
                                equalWidthHeightTextview.setTypeface(TypeFaceUtil.getFontFromAssets(getContext(), getString(R.string.semibold_font)));
                                equalWidthHeightTextview.setText("+" + (townhallViewModel.getPrivateMembers().length() - i));
                                // Opens the full private-member list under the attendees title.
                                // The cast assumes the host is a TownhallDetailActivity.
                                equalWidthHeightTextview.setOnClickListener(view -> ((TownhallDetailActivity) getActivity()).openLikedMembersList(getString(R.string.attendees),  townhallViewModel.getPrivateMembers(), ""));
                                privateMembersLayout.addView(equalWidthHeightTextview);
                                break;

                            }
                            // The first chip always starts row 1, because linesCount is 0. A later
                            // chip joins the current row while nextWidth fits; otherwise it opens
                            // a new row whose used width is its own width.
                            if (linesCount != 0 && nextWidth <= width) {
                                ssCount = ssCount + 1;
                                // The added margin is ssCount times margins, so it rises with each
                                // chip on the row. With previousWidth 120, a 100-wide chip,
                                // margins 8 and ssCount becoming 2, the result is 100 + 16 + 120 =
                                // 236.
                                previousWidth = singleWidth + (ssCount * margins) + previousWidth;
                            } else {
                                linesCount = linesCount + 1;
                                previousWidth = singleWidth;
                                ssCount = 1;
                            }
                            privateMembersLayout.addView(linearLayout);
                        }
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
    }

    /**
     * Returns a new array that starts with an organiser entry built from the model's author and
     * marked isOrganiser, followed by the given members in order. A null input yields just the
     * organiser. The author id fills both id and zuid, so avatar lookups succeed with either key.
     * The input array is only read.
     */
    private JSONArray addOrganiserToPanelMembers(JSONArray panelMembers) {
        JSONArray array = new JSONArray();
        try {
            JSONObject organiser = new JSONObject();
            organiser.put("name", townhallViewModel.getAuthorName());
            organiser.put("id", townhallViewModel.getAuthorId());
            organiser.put("zuid", townhallViewModel.getAuthorId());
            organiser.put("isOrganiser", true);
            array.put(organiser);
            if (panelMembers != null) {
                for (int i = 0; i < panelMembers.length(); i++) {
                    array.put(panelMembers.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return array;
    }

    /**
     * Draws an overlapping row of circular avatars sized to the container width, ending with a
     * count circle when there are more members than slots. The container is hidden and cleared
     * first. The drawing is posted so that it runs after layout, when getWidth returns the real
     * width.
     */
    private void setPanelMembersLayout(boolean addOrganiser, FlexboxLayout flexboxLayout, JSONArray members) {
        try {
            if (addOrganiser) {
                members = addOrganiserToPanelMembers(members);
            }
            flexboxLayout.setVisibility(View.INVISIBLE);
            flexboxLayout.removeAllViews();
            // With addOrganiser set, members is never null here, because
            // addOrganiserToPanelMembers always returns an array.
            if (members != null) {
                flexboxLayout.setVisibility(View.VISIBLE);
                JSONArray panelMembers=members;
                flexboxLayout.post(()-> {
                    int flexW = flexboxLayout.getWidth();

                    int layoutParmW = Utils.int2dp(getContext(), 26);
                    int layoutParmStroke = Utils.int2dp(getContext(), 2);

                    // Starts with one slot per avatar width, before accounting for the overlap.
                    int showCount = flexW / layoutParmW;
                    // negative margin makes the avatars overlap
                    int margins = Utils.int2dp(getContext(), -5);

                    // Each overlap saves abs(margins) of width, so if the overlaps together free
                    // at least one avatar width, one more slot fits. For example, with flexW 300,
                    // an avatar width of 26 and a margin of -5: 300/26 gives 11 slots, and 10 × 5
                    // = 50 ≥ 26 raises it to 12.
                    if ((showCount - 1) * Math.abs(margins) >= layoutParmW) {
                        showCount += 1;
                    }
                    // Never more slots than members.
                    if (showCount > panelMembers.length()) {
                        showCount = panelMembers.length();
                    }
                    for (int i = 0; i < showCount; i++) {
                        try {
                            JSONObject memberJson = panelMembers.getJSONObject(i);
                            CircularImageView member = new CircularImageView(getContext());
                            member.setBorderColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.logo_text_color)));
                            member.setBorderWidth(layoutParmStroke);

                            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                                    layoutParmW, layoutParmW);
                            // The first avatar keeps no negative margin, so the row starts flush.
                            if (i > 0) {
                                layoutParams.setMargins(margins, 0, 0, 0);
                                layoutParams.setMarginStart(margins);
                                layoutParams.setMarginEnd(0);
                            }

                            member.setLayoutParams(layoutParams);
                            // Entries with neither id nor zuid add no view, so the row can end up
                            // with fewer than showCount views.
                            if (memberJson.has("id") || memberJson.has("zuid")) {
                                ApiUtils.setBitmapImage(memberJson.optBoolean("hasCustomImg", false) ?
                                                CommonUtils.getCustomUserImage(memberJson.optString("id", memberJson.optString("zuid", "")))
                                                : CommonUtils.getZohoUserImage(memberJson.optString("id", memberJson.optString("zuid", ""))), member, R.drawable.no_img,
                                        R.drawable.no_img, false, new EmptyCallback() {

                                            @Override
                                            public void onError() {
                                                member.setImageResource(R.drawable.no_img);
                                            }

                                            @Override
                                            public void onSuccess() {

                                            }
                                        });
                                flexboxLayout.addView(member);

                                // When members overflow, the counter takes the final slot: it is
                                // added after the second-to-last avatar, and i is bumped so the
                                // loop ends. It counts the members not drawn as avatars. For
                                // example, 20 members with showCount 12 gives 11 avatars and a
                                // counter of 9.
                                if (i == showCount - 2 && panelMembers.length() > showCount) {
                                    CustomTextView overShare = new CustomTextView(getContext());
                                    overShare.setText(String.valueOf(panelMembers.length() - showCount + 1));
                                    overShare.setBgColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)));
                                    overShare.setStrokeColor(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.white)));
                                    overShare.setStrokeThickness(Utils.dp2px(getResources(), layoutParmStroke));
                                    overShare.setTextColor(getResources().getColor(R.color.logo_text_color));
                                    overShare.setGravity(Gravity.CENTER);
                                    FlexboxLayout.LayoutParams layoutOversharparams = new FlexboxLayout.LayoutParams(
                                            layoutParmW, layoutParmW);
                                    layoutOversharparams.setMargins(margins, 0, 0, 0);

                                    layoutOversharparams.setMarginStart(margins);
                                    layoutOversharparams.setMarginEnd(0);

                                    overShare.setLayoutParams(layoutOversharparams);
                                    flexboxLayout.addView(overShare);
                                    i = i + 1;
                                }
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                });

            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Called once the town hall has started. It hides the bottom action, shows a confirmation
     * toast, and switches the label to "started on". The date text changes only when a non-empty
     * date is given. Errors are only logged.
     */
    void setStartTownhallDetail(String startedDate) {
        try {
            bottomLayout.setVisibility(View.GONE);
            CommonUtilUI.showToast(getString(R.string.townhall_started_msg));
            townhallDateLabel.setText(getString(R.string.started_on));
            if (!StringUtils.isEmpty(startedDate)) {
                townhallDate.setText(startedDate);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

}
