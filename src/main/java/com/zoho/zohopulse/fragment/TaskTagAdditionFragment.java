/*
 * Lets the user choose which board tags belong to a task and create new board tags, using one text
 * field that switches between search mode and add mode. Arguments supply the board's tags, the
 * tags already on the task and the ids for server calls. The assignedTags list and the
 * "isSelected" flag on each boardTags entry are kept in step by the setAssignedTags and
 * removeAssignedTag methods. Typing runs the adapter's filter, which narrows the list and counts
 * exact-name matches so add mode can block duplicates. In add mode, colour swatches choose the new
 * tag's colour index, which is stored on the text field. Checking a row posts an add or remove
 * request when a streamId is present and rolls the row back if the request fails; the positive
 * button hands the selection to the host activity.
 */
package com.zoho.zohopulse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ConnectAPIHandler;
import com.zoho.zohopulse.apiUtils.JsonRequest;
import com.zoho.zohopulse.callback.RestRequestCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.NetworkUtil;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.tasks.ConnectSingleTaskActivity;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;
import com.zoho.zohopulse.viewutils.SimpleDividerItemDecoration;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskTagAdditionFragment extends Fragment {

    ConstraintLayout tagsMainConstraintLayout;
    Barrier barrier;
    RecyclerView tagsRecyclerview;
    CustomEditText tagSearchView;
    ImageView backBtn;
    CustomTextView positiveBtn,addTagBtn,noResultText;
    View tagsBelowView;


    /**
     * Both ids are read from arguments. When a streamId is present, each check or uncheck goes to
     * the server; when it is empty, only local state changes. When an "isPrivateTag" key is
     * present, partitionId is replaced by the current user's.
     */
    String partitionId,streamId;
    boolean isPrivateTag;
    TagsRecyclerViewAdapter tagsRecyclerViewAdapter;

    /**
     * The full tag list that is shown and filtered. Entries get an "isSelected" flag, and newly
     * created tags are inserted at index 0. The adapter starts out holding this same array
     * instance, so changes made in place show in the list until a filter result replaces the
     * adapter's array.
     */
    JSONArray boardTags = new JSONArray();
    /**
     * The tag objects handed back to the host activity by the positive button. Entries are matched
     * by "id" when removed.
     */
    ArrayList<JSONObject> assignedTags = new ArrayList<>();
    /**
     * This flag changes only in setOnSearchTag and setOnAddTag, and both also restyle the field,
     * the swatches and the toggle button.
     */
    boolean shouldAddTag = false; //false = SearchTag; true=AddTag
    /**
     * Read from the "canEdit" argument and defaulting to true; when false, every row is bound as
     * non-clickable.
     */
    boolean canAddTagToTask = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.task_tag_addition_layout,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The order matters. The views must be found before the swatches are painted, and the
        // swatches start hidden. getFragmentArguments may then show them again through
        // setOnAddTag. The adapter is built last so that it wraps the final boardTags array.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setTagColorsLayout();
        hideTagColorsLayout(true);
        getFragmentArguments();
        initListView();
    }

    void initViews(View view){
        // Loads the palette that setTagColorsLayout and the touch hit-test read through
        // getBoardTagColors.
        CommonUtilUI.setBoardTagColors(getContext());
        tagsMainConstraintLayout = view.findViewById(R.id.tag_constraint_layout);

        barrier = view.findViewById(R.id.barrier);
        tagsRecyclerview = view.findViewById(R.id.tags_recyclerview);
        tagSearchView = view.findViewById(R.id.search_tags_view);
        backBtn = view.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(backpressLis);
        positiveBtn = view.findViewById(R.id.positive_button);
        addTagBtn = view.findViewById(R.id.add_tag_button);
        noResultText = view.findViewById(R.id.no_result_text);
        tagsBelowView = view.findViewById(R.id.view_2);


        addTagBtn.setOnClickListener(addTagListener);
        tagSearchView.addTextChangedListener(tagsSearchTextWatcher);
        tagSearchView.setOnTouchListener(clearTextLis);

        // Keeps the inserted text only up to its first character that is not a letter or digit and
        // drops the rest of that chunk; returning null accepts the input unchanged. For example,
        // pasting "ab-cd" inserts "ab". Spaces, punctuation and emoji surrogate chars all stop the
        // chunk.
        InputFilter whiteSpaceEmojiFilter = (source, start, end, dest, dstart, dend) -> {

            if(source != null)
                for (int k = start; k < end; k++) {
                    if (!Character.isLetterOrDigit(source.charAt(k))) {
                        return source.subSequence(start, k);
                    }
                }

            return null;
        };
        // Keeps the inserted text up to its first whitespace character. It runs after the filter
        // above and receives that filter's output.
        InputFilter whiteSpaceFilter = (source, start, end, dest, dstart, dend) -> {


            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return source.subSequence(start, i);
                }
            }
            return null;
        };
        tagSearchView.setFilters(new InputFilter[] { whiteSpaceEmojiFilter,whiteSpaceFilter });
        positiveBtn.setOnClickListener(positiveBtnLis);

        tagSearchView.setOnEditorActionListener((v, actionId, event) -> {
            // IME_ACTION_DONE is the action set in setOnAddTag. The action is consumed in both
            // modes, but it only does something in add mode.
            if(actionId == EditorInfo.IME_ACTION_DONE){
                if (shouldAddTag) {
                    // A tag is created only when no board tag has exactly this name. The colour
                    // index comes from the field's tag1, which is set by a swatch touch or
                    // defaulted to 0 by setOnAddTag.
                    if(tagsRecyclerViewAdapter != null && tagsRecyclerViewAdapter.sameNameTagCount == 0)
                        callAddPartitionTagApi(Integer.parseInt(tagSearchView.getTag(R.id.tag1).toString()));
                }

                return true;
            }
            return false;

        });

    }

    /**
     * isVisible shows the message and hides the list, or the reverse. isSearch matters only when
     * the message is shown: it picks the padded, horizontally centred "No result found" over the
     * fully centred "No tags in the board".
     */
    public void setNoResultText(boolean isVisible, boolean isSearch){

        if (isVisible) {
            if (isSearch) {
                noResultText.setPaddingRelative(0, Utils.int2dp(getContext(), 10), 0, 0);
                noResultText.setGravity(Gravity.CENTER_HORIZONTAL);
                noResultText.setText("No result found");
            } else {
                noResultText.setPaddingRelative(0, 0, 0, 0);
                noResultText.setGravity(Gravity.CENTER);
                noResultText.setText("No tags in the board");
            }
            noResultText.setVisibility(View.VISIBLE);
            tagsRecyclerview.setVisibility(View.GONE);
        } else {
            noResultText.setVisibility(View.GONE);
            tagsRecyclerview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the swatches shrinks the gap above the view below them from 16 dp to 8 dp.
     */
    void hideTagColorsLayout(boolean shouldHide){

        if(shouldHide) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(tagsMainConstraintLayout);
            constraintSet.setMargin(tagsBelowView.getId(), ConstraintSet.TOP, Utils.int2dp(getContext(),8));
            constraintSet.applyTo(tagsMainConstraintLayout);

        }else{
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(tagsMainConstraintLayout);
            constraintSet.setMargin(tagsBelowView.getId(), ConstraintSet.TOP, Utils.int2dp(getContext(),16));
            constraintSet.applyTo(tagsMainConstraintLayout);

        }

        // Walks the swatch tags "color_1" to "color_10" and skips any the layout lacks.
        for(int i = 0;i<10;i++){

            if(tagsMainConstraintLayout.findViewWithTag("color_"+(i+1))!=null){

                if(shouldHide) {
                    tagsMainConstraintLayout.findViewWithTag("color_" + (i + 1)).setVisibility(View.GONE);
                }else{
                    tagsMainConstraintLayout.findViewWithTag("color_" + (i + 1)).setVisibility(View.VISIBLE);
                    // When the swatches are shown, the first one gets the 8 dp padding that marks
                    // the selected swatch; unselected swatches use 4 dp.
                    if(i==0){
                        tagsMainConstraintLayout.findViewWithTag("color_" + (i + 1)).setPaddingRelative(Utils.int2dp(getContext(),8),Utils.int2dp(getContext(),8),Utils.int2dp(getContext(),8),Utils.int2dp(getContext(),8));
                    }
                }
            }
        }

    }

    /**
     * Paints one swatch per palette colour onto the view tagged "color_" plus the 1-based index.
     * It recolours a mutated copy of the grey round drawable and stores the 0-based index under
     * tag1 for the touch listener. Each palette entry needs a matching view, because the cast
     * result is used without a null check.
     */
    void setTagColorsLayout(){

        int[] colorCodesArr = CommonUtilUI.getBoardTagColors();
        for (int k=0;k<colorCodesArr.length;k++) {

            ImageView colorView = (ImageView) tagsMainConstraintLayout.findViewWithTag("color_"+(k+1));
            colorView.setPaddingRelative(Utils.int2dp(getContext(),4),Utils.int2dp(getContext(),4),Utils.int2dp(getContext(),4),Utils.int2dp(getContext(),4));
            colorView.setBackground(CommonUtils.changeDrawableBgColor(getResources().getDrawable(R.drawable.round_background_grey).mutate(),colorCodesArr[k]).mutate());
            colorView.setTag(R.id.tag1, k);
            // The listener goes on the whole layout rather than on each swatch, so touches are
            // hit-tested by screen position in getViewAt.
            tagsMainConstraintLayout.setOnTouchListener(tagsColorTouchLis);

        }

    }

    // Finds the color view under the given screen point, using an enlarged touch area
    public View getViewAt(int rawX, int rawY) {

        // The hit area stretches 10 dp left, up and right and 100 dp below each swatch, and the
        // first swatch in palette order that contains the point wins. For example, with 10 dp = 30
        // px, a 40 px swatch at screen (200,300) accepts x 170–270 and y 270–640. Because it uses
        // getView, this only works while the view exists.
        for (int k=0;k<CommonUtilUI.getBoardTagColors().length;k++) {
            View i = getView().findViewWithTag("color_"+(k+1));
            int location[] = new int[2];
            i.getLocationOnScreen(location);
            Rect rect = new Rect(location[0]- Utils.int2dp(getContext(),10), location[1] - Utils.int2dp(getContext(),10), location[0] + i.getWidth() + Utils.int2dp(getContext(),10), location[1] + i.getHeight() + Utils.int2dp(getContext(),100));
            if (rect.contains(rawX, rawY)) {
                // All swatches return to normal size before the hit one is returned, so the
                // caller's enlargement leaves one highlighted swatch.
                resetChildToNormalSize();
                return i;
            }
        }

        return null;
    }

    void resetChildToNormalSize() {
        for(int k=0;k<CommonUtilUI.getBoardTagColors().length;k++) {
            View i = getView().findViewWithTag("color_" + (k + 1));
            if (i != null)
                i.setPaddingRelative(Utils.int2dp(getContext(), 4), Utils.int2dp(getContext(), 4), Utils.int2dp(getContext(), 4), Utils.int2dp(getContext(), 4));
        }
    }

    /**
     * Down, move and up events are handled the same way: the swatch under the finger becomes the
     * chosen colour, which allows drag-selection across swatches. A touch that misses every swatch
     * leaves the current choice and highlight as they were.
     */
    View.OnTouchListener tagsColorTouchLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                View childView = getViewAt((int) motionEvent.getRawX(), (int) motionEvent.getRawY());

                if (childView != null) {
                    int colorPosition = (int) childView.getTag(R.id.tag1);
                    tagSearchView.setTag(R.id.tag1, colorPosition);
                    // The colour's low 24 bits become an HTML code; for example, 0xFF3366CC is
                    // formatted as "#3366CC", which tints the field's background.
                    tagSearchView.setBackground(CommonUtils.getTintedDrawable(tagSearchView.getBackground(), String.format("#%06X", (0xFFFFFF & CommonUtilUI.getBoardTagColor(getContext(), colorPosition)))));
                    childView.setPaddingRelative(Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8));
                }
            }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){

                View childView = getViewAt((int) motionEvent.getRawX(), (int) motionEvent.getRawY());

                if (childView != null) {
                    int colorPosition = (int) childView.getTag(R.id.tag1);
                    tagSearchView.setTag(R.id.tag1, colorPosition);
                    tagSearchView.setBackground(CommonUtils.getTintedDrawable(tagSearchView.getBackground(), String.format("#%06X", (0xFFFFFF & CommonUtilUI.getBoardTagColor(getContext(), colorPosition)))));
                    childView.setPaddingRelative(Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8));
                }

            }else if (motionEvent.getAction() == MotionEvent.ACTION_UP){

                    View childView = getViewAt((int) motionEvent.getRawX(), (int) motionEvent.getRawY());

                    if (childView != null) {
                        int colorPosition = (int) childView.getTag(R.id.tag1);
                        tagSearchView.setTag(R.id.tag1, colorPosition);
                        tagSearchView.setBackground(CommonUtils.getTintedDrawable(tagSearchView.getBackground(), String.format("#%06X", (0xFFFFFF & CommonUtilUI.getBoardTagColor(getContext(), colorPosition)))));
                        childView.setPaddingRelative(Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8), Utils.int2dp(getContext(), 8));
                }

            }

            // Consumes every event so that the layout keeps receiving the move and up events of
            // the same gesture.
            return true;
        }
    };

    /**
     * Reads the "tags", "canEdit", "partitionId", "streamId", "isPrivateTag" and "assignedTags"
     * arguments. A JSON parse error stops the remaining reads; the error is printed and the fields
     * keep their defaults.
     */
    void getFragmentArguments(){

        try {

            if(getArguments()!=null){

                if(getArguments().getString("tags")!=null)
                    boardTags = new JSONArray(getArguments().getString("tags"));

                if(getArguments().containsKey("canEdit"))
                    canAddTagToTask = getArguments().getBoolean("canEdit");

                // Mode is chosen from the tag count: a board with tags opens in search mode, and
                // an empty board opens in add mode. With no arguments at all, add mode is used.
                if(boardTags!= null && boardTags.length() > 0)
                    setOnSearchTag();
                else
                    setOnAddTag();

                if(getArguments().getString("partitionId")!=null)
                    partitionId = getArguments().getString("partitionId");
                if(getArguments().getString("streamId")!=null)
                    streamId = getArguments().getString("streamId");

                // The presence of the key alone switches partitionId to the current user's,
                // whatever the boolean's value.
                if(getArguments().containsKey("isPrivateTag")){
                    isPrivateTag = getArguments().getBoolean("isPrivateTag",false);
                    partitionId = CommonUtils.getCurrentUserPartitionId();
                }

                if(getArguments().getString("assignedTags")!=null){
                    JSONArray assignTagsArr =new JSONArray(getArguments().getString("assignedTags"));
                    for(int k=0;k<assignTagsArr.length();k++)
                        assignedTags.add(assignTagsArr.getJSONObject(k));

                    setAssignedTags();
                }
            }else{
                setOnAddTag();
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Marks each assigned tag in boardTags by a case-insensitive name match; only the first
     * matching entry is marked. For example, assigned "Urgent" checks the board's "urgent". An
     * assigned tag with no matching name stays in assignedTags without a checked row.
     */
    void setAssignedTags(){

        try{

            for(int i=0;i<assignedTags.size();i++){
                for(int k=0;k<boardTags.length();k++){
                    if(boardTags.getJSONObject(k).optString("name","").equalsIgnoreCase(assignedTags.get(i).optString("name",""))){
                        boardTags.getJSONObject(k).put("isSelected",true);
                        break;
                    }
                }
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Creates a board tag from the field text with the given colour index. It needs either a
     * partitionId or private mode, and otherwise does nothing. When offline it only shows a toast.
     */
    void callAddPartitionTagApi(int colorCode){

        try{
          if((!StringUtils.isEmpty(partitionId) || isPrivateTag) && tagSearchView.getText()!=null)  {
              Bundle bundle = new Bundle();
              bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
              if(!StringUtils.isEmpty(partitionId))
                  bundle.putString("partitionId", partitionId);
              bundle.putInt("colourType", colorCode);
              bundle.putString("tagName", tagSearchView.getText().toString());
              String url = ConnectAPIHandler.INSTANCE.getAddPartitionTagUrl(bundle);

              if (NetworkUtil.isInternetavailable(getContext())) {
                  RestRequestCallback callback = new RestRequestCallback() {
                      @Override
                      public void onSuccess(JSONObject response) {
                          try {

                              // The request counts as successful only when addPartitionTag.tag is
                              // present; any other shape shows the generic error toast.
                              if (response!=null && response.has("addPartitionTag") && response.getJSONObject("addPartitionTag").has("tag")) {

                                  // Switching back to search mode first means that clearing the
                                  // text below refilters in search mode, so the full list appears
                                  // with the new tag in it.
                                  setOnSearchTag();


                                  JSONObject tag = response.getJSONObject("addPartitionTag").getJSONObject("tag");

                                  // Shift existing tags down so the new tag is placed first
                                  if(boardTags !=null) {
                                      boardTags.put(new JSONObject());
                                      // For example, [A,B] becomes [A,B,{}], then [A,B,B], then
                                      // [A,A,B], and the put at index 0 gives [N,A,B].
                                      for (int k = boardTags.length() - 1; k > 0; k--) {
                                          boardTags.put(k, boardTags.getJSONObject(k - 1));
                                      }
                                  }
                                  boardTags.put(0,tag);
                                  tagSearchView.setText("");

                                  // The scroll is delayed by 200 ms so that it runs after the list
                                  // has been refreshed by the text change.
                                  new Handler().postDelayed(()->{

                                      tagsRecyclerview.scrollToPosition(0);

                                  },200);


                              }else{
                                  CommonUtilUI.showToast(getContext().getResources().getString(R.string.something_went_wrong));
                              }

                          } catch (Exception e) {
                              PrintStackTrack.printStackTrack(e);
                          }
                      }

                      @Override
                      public void onError(String response) {
                          CommonUtilUI.showToast(getContext().getResources().getString(R.string.something_went_wrong));
                      }
                  };
                  new JsonRequest().requestPost(requireContext(), "addPartitionTag", url, callback);
              }else{
                  CommonUtilUI.showToast(getContext().getResources().getString(R.string.network_not_available));
              }
          }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * In add mode the button creates the tag, behind the same duplicate guard as the keyboard's
     * Done action. In search mode it copies assignedTags into a new array and passes that array
     * and boardTags to the host, but only when the host is the single-task activity.
     */
    View.OnClickListener positiveBtnLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonUtilUI.hideKeyboard(getActivity());

            if (shouldAddTag) {
                if(tagsRecyclerViewAdapter != null && tagsRecyclerViewAdapter.sameNameTagCount == 0)
                    callAddPartitionTagApi(Integer.parseInt(tagSearchView.getTag(R.id.tag1).toString()));
            } else {
                JSONArray assignTagsArr = new JSONArray();
                for(int k=0;k<assignedTags.size();k++)
                    assignTagsArr.put(assignedTags.get(k));

                if(getContext() instanceof ConnectSingleTaskActivity)
                    ((ConnectSingleTaskActivity) getContext()).onTagsAssigned(assignTagsArr,boardTags);
            }
        }
    };

    /**
     * Hides the keyboard and then delegates to the host's back handling; other hosts are ignored.
     */
    View.OnClickListener backpressLis = (view -> {
        CommonUtilUI.hideKeyboard(getActivity());
        if(getContext() instanceof ConnectSingleTaskActivity)
            ((ConnectSingleTaskActivity) getContext()).onBackPressed();
    });

    /**
     * Toggles between the two modes, so the button's label always names the other mode.
     */
    View.OnClickListener addTagListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            tagSearchView.setCursorVisible(true);
            CommonUtilUI.showKeyboard(getActivity(), tagSearchView);

            if (shouldAddTag) {
                setOnSearchTag();
            } else {
                setOnAddTag();
                // Refiltering on entry to add mode recomputes the duplicate-name count, because
                // that count only grows while shouldAddTag is true.
                tagsRecyclerViewAdapter.getFilter().filter(tagSearchView.getText());
            }

        }
    };

    /**
     * Each edit of the field restyles its icons and then refilters the list. The adapter must
     * already exist when the text changes.
     */
    TextWatcher tagsSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The leading icon follows the mode. A trailing clear icon appears only while the
            // field has text, and clearTextLis acts only when that icon is present.
            tagSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable((shouldAddTag) ? R.drawable.ic_tag_add : R.drawable.ic_search_field)
                    , null, (editable.length() > 0) ? getResources().getDrawable(R.drawable.ic_chip_remove) : null, null);
            tagsRecyclerViewAdapter.getFilter().filter(editable);
        }
    };


    /**
     * setPositiveBtn is called after shouldAddTag is set, because it reads that flag.
     */
    void setOnAddTag() {

        tagSearchView.setTextColor(ColorStateList.valueOf(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.event_type_selected_color))));
        // Gives the keyboard a Done action, which the editor-action listener turns into tag
        // creation.
        tagSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        tagSearchView.setImeActionLabel(getString(R.string.done).toUpperCase(),EditorInfo.IME_ACTION_DONE);

        hideTagColorsLayout(false);
        shouldAddTag = true;
        tagSearchView.setHint(getString(R.string.add_tag));
        setPositiveBtn();
        tagSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(getContext().getResources().getDrawable(R.drawable.ic_tag_add), CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.search_tag_color)), null, null, null);
        addTagBtn.setText(getString(R.string.search_tag).toUpperCase());

        // A value of -1, left by setOnSearchTag, or no value at all means no colour has been
        // chosen, so index 0 becomes the default. A colour chosen earlier is kept.
        if (tagSearchView.getTag(R.id.tag1) == null||Integer.parseInt(tagSearchView.getTag(R.id.tag1).toString())<0) {
            tagSearchView.setTag(R.id.tag1, 0);
            tagSearchView.setBackground(CommonUtils.getTintedDrawable(tagSearchView.getBackground(), String.format("#%06X", (0xFFFFFF & CommonUtilUI.getBoardTagColor(getContext(), 0)))));

        }

    }

    /**
     * In add mode the button is disabled when the text is empty or a board tag has the same name;
     * for example, typing "URGENT" with "urgent" on the board gives a count of 1. In search mode
     * the button is always enabled.
     */
    void setPositiveBtn(){

        if (shouldAddTag) {
            if((tagsRecyclerViewAdapter !=null && tagsRecyclerViewAdapter.sameNameTagCount >0) || (tagSearchView.getText() == null || tagSearchView.getText().length() == 0)) {
                positiveBtn.setEnabled(false);
            }else{
                positiveBtn.setEnabled(true);
            }
        } else {
            positiveBtn.setEnabled(true);
        }

    }

    /**
     * Resets the chosen colour to -1 and returns the field's background tint to the divider
     * colour.
     */
    void setOnSearchTag() {

        tagSearchView.setTextColor(ColorStateList.valueOf(Color.parseColor(CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.task_tag_search))));
        tagSearchView.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
        positiveBtn.setEnabled(true);
        tagSearchView.setCompoundDrawablesRelativeWithIntrinsicBounds(CommonUtils.getTintedDrawable(getContext().getResources().getDrawable(R.drawable.ic_search_field), CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.search_tag_color)), null, null, null);

        hideTagColorsLayout(true);

        tagSearchView.setHint(getString(R.string.search_tag));
        shouldAddTag = false;
        addTagBtn.setText(getString(R.string.add_tag).toUpperCase());
        tagSearchView.setTag(R.id.tag1, -1);
        tagSearchView.setBackground(CommonUtils.getTintedDrawable(tagSearchView.getBackground(),CommonUtils.getHtmlColorCodeFromColor(requireContext(), R.color.list_divider_color)));
    }

    void initListView() {

        if (boardTags != null && boardTags.length() != 0){
            setNoResultText(false,false);
        }else{
            // An empty or null list is replaced by a fresh array so that the adapter and the
            // filter never see null.
            boardTags = new JSONArray();
            setNoResultText(true,false);
        }

        // The adapter receives the boardTags instance itself, not a copy.
        tagsRecyclerViewAdapter = new TagsRecyclerViewAdapter(boardTags);
        tagsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        tagsRecyclerview.addItemDecoration(new SimpleDividerItemDecoration(getResources()));
        tagsRecyclerview.setAdapter(tagsRecyclerViewAdapter);

    }

    /**
     * Runs after the click handler has already marked the row selected and added the tag to
     * assignedTags. A failed request undoes both. pos is the row's index in the adapter's array at
     * the time of the click.
     */
    void callAddTagToTaskApi(JSONObject childtag,int pos) {

        try {

            if(!StringUtils.isEmpty(streamId)) {
                if (NetworkUtil.isInternetavailable(getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", streamId);
                    bundle.putString("tagId", childtag.getString("id"));

                    String url = ConnectAPIHandler.INSTANCE.getAddTaskTagUrl(bundle);

                    RestRequestCallback callBack = new RestRequestCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {

                                // Anything other than result "success" counts as failure. The
                                // server's "reason" is shown when the result is "failure" and a
                                // reason exists; otherwise a generic message is shown.
                                if (response == null || !response.has("addTaskTag") || !response.getJSONObject("addTaskTag").has("result") || !response.getJSONObject("addTaskTag").getString("result").equalsIgnoreCase("success")) {
                                    if (response.has("addTaskTag")) {
                                        if (response.getJSONObject("addTaskTag").optString("result", "failure").equalsIgnoreCase("failure") && response.getJSONObject("addTaskTag").has("reason"))
                                            CommonUtilUI.showToast(response.getJSONObject("addTaskTag").getString("reason"));
                                        else
                                            CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                                    }
                                    // Rollback: the tag leaves assignedTags, its flag becomes
                                    // false, and the row at pos is rewritten and rebound.
                                    removeAssignedTag(childtag);
                                    childtag.put("isSelected",false);
                                    tagsRecyclerViewAdapter.tagsArray.put(pos,childtag);
                                    tagsRecyclerViewAdapter.notifyItemChanged(pos);
                                }else{
                                    // Re-adding is harmless, because setAssignedTags skips an
                                    // object that is already in the list.
                                    setAssignedTags(childtag);
                                }

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onError(String response) {
                            try {
                                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                                removeAssignedTag(childtag);
                                childtag.put("isSelected",false);
                                tagsRecyclerViewAdapter.notifyItemChanged(pos);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    };
                    new JsonRequest().requestPost(requireContext(), "addTaskTag", url, callBack);

                }else{
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Matches by case-insensitive "id" and acts only on the first match in each collection. A tag
     * with no "id" throws, and the remaining steps are skipped.
     */
    void removeAssignedTag(JSONObject tag){
        try {
            for (int i = 0; i < assignedTags.size(); i++) {
                if (assignedTags.get(i).getString("id").equalsIgnoreCase(tag.getString("id"))) {

                    assignedTags.remove(i);
                    break;
                }
            }

            for (int k = 0; k < boardTags.length(); k++) {
                if (boardTags.getJSONObject(k).getString("id").equalsIgnoreCase(tag.getString("id"))) {
                    // The flag key is removed rather than set to false; binding treats a missing
                    // key as unchecked.
                    boardTags.getJSONObject(k).remove("isSelected");
                    break;
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    void setAssignedTags(JSONObject tag){

        try {
            // JSONObject does not override equals, so this check only stops the same object from
            // being added twice.
            if (!assignedTags.contains(tag)) {
                assignedTags.add(tag);
            }

            for (int k = 0; k < boardTags.length(); k++) {
                if (boardTags.getJSONObject(k).getString("id").equalsIgnoreCase(tag.getString("id"))) {
                    boardTags.getJSONObject(k).put("isSelected",true);
                    break;
                }
            }
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs after the click handler has already cleared the row's flag. assignedTags still holds
     * the tag and loses it only on success, so a failure only needs the flag restored.
     */
    void callRemoveTagToTaskApi(JSONObject tag, int pos) {

        try {

            if(!StringUtils.isEmpty(streamId)) {
                if (NetworkUtil.isInternetavailable(getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scopeID", AppController.getInstance().getCurrentScopeId());
                    bundle.putString("streamId", streamId);
                    bundle.putString("tagId", tag.getString("id"));

                    String url = ConnectAPIHandler.INSTANCE.getRemoveTaskTagUrl(bundle);

                    RestRequestCallback callBack = new RestRequestCallback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            try {

                                // Success and failure are judged the same way as in the add call,
                                // using the "removeTaskTag" key.
                                if (response == null || !response.has("removeTaskTag") || !response.getJSONObject("removeTaskTag").has("result") || !response.getJSONObject("removeTaskTag").getString("result").equalsIgnoreCase("success")) {
                                    if (response.has("removeTaskTag")) {
                                        if (response.getJSONObject("removeTaskTag").optString("result", "failure").equalsIgnoreCase("failure") && response.getJSONObject("removeTaskTag").has("reason"))
                                            CommonUtilUI.showToast(response.getJSONObject("removeTaskTag").getString("reason"));
                                        else
                                            CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                                    }
                                    // The row at pos is restored, its flag is set back to true,
                                    // and the row is rebound.
                                    tagsRecyclerViewAdapter.tagsArray.put(pos,tag);
                                    tagsRecyclerViewAdapter.notifyItemChanged(pos);
                                    tag.put("isSelected",true);
                                }else{
                                    removeAssignedTag(tag);
                                }

                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }

                        @Override
                        public void onError(String response) {
                            try {
                                CommonUtilUI.showToast(getString(R.string.something_went_wrong));
                                tag.put("isSelected",true);
                                tagsRecyclerViewAdapter.notifyItemChanged(pos);
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    };
                    new JsonRequest().requestPost(requireContext(), "removeTaskTag", url, callBack);

                }else{
                    CommonUtilUI.showToast(getResources().getString(R.string.network_not_available));
                }
            }

        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }

    /**
     * Clears the field when a finger lifts over the trailing clear icon. The hit area is the
     * icon's width plus 10 dp, measured from the field's end edge.
     */
    View.OnTouchListener clearTextLis = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            try {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // With no trailing icon, which happens while the text is empty, or on any event
                // but ACTION_UP, it returns false so the field handles the touch normally.
                if (((EditText) v).getCompoundDrawablesRelative()[2] == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // In right-to-left layouts the icon sits on the left, so the hit area is measured
                // from the field's left screen position plus its end padding.
                if (CommonUtils.isRTLLanguage()) {
                    if (event.getRawX() <= (location[0] + v.getPaddingEnd() + ((EditText) v).getCompoundDrawablesRelative()[2].getBounds().width() + Utils.int2dp(v.getContext(), 10))) {
                        tagSearchView.setText("");
                        return true;
                    }
                } else {
                    if (event.getRawX() >= (v.getRight() - ((EditText) v).getCompoundDrawablesRelative()[2].getBounds().width() - Utils.int2dp(v.getContext(), 10))) {
                        tagSearchView.setText("");
                        return true;
                    }
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            return false;
        }
    };

    /**
     * Shows tagsArray, which starts as boardTags and is replaced by each filter result. Row state
     * lives in the JSON objects, so a flag changed on an entry shows wherever that object appears.
     */
    class TagsRecyclerViewAdapter extends RecyclerView.Adapter implements Filterable  {

        LayoutInflater inflater;
        JSONArray tagsArray;
        /**
         * The count is reset only when the filter runs with non-empty text; empty text leaves the
         * last count in place, which does no harm because setPositiveBtn already disables on empty
         * text.
         */
        int sameNameTagCount = 0; //If tag name is same as input name , then add tag enabled will be false.

        public TagsRecyclerViewAdapter(JSONArray array) {
            this.tagsArray = array;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.task_tags_listview_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            try {

                // Binding sets the name, the clickability from canAddTagToTask, and the checkbox
                // from "isSelected". It also tags every clickable view with the row's JSON object,
                // and the other three views with the checkbox under tag1, for the shared click
                // listener.
                if (holder instanceof ViewHolder) {

                    ((ViewHolder) holder).tagsNameView.setText(tagsArray.getJSONObject(position).optString("name",""));

                    if(canAddTagToTask){
                        ((ViewHolder) holder).parentLayout.setClickable(true);
                        ((ViewHolder) holder).tagCheckBox.setClickable(true);
                        ((ViewHolder) holder).tagIconView.setClickable(true);
                        ((ViewHolder) holder).tagsNameView.setClickable(true);
                    }else{
                        ((ViewHolder) holder).parentLayout.setClickable(false);
                        ((ViewHolder) holder).tagCheckBox.setClickable(false);
                        ((ViewHolder) holder).tagIconView.setClickable(false);
                        ((ViewHolder) holder).tagsNameView.setClickable(false);
                    }

                    // A missing "isSelected" key counts as unchecked.
                    if(tagsArray.getJSONObject(position).has("isSelected") && tagsArray.getJSONObject(position).getBoolean("isSelected"))
                        ((ViewHolder) holder).tagCheckBox.setChecked(true);
                    else
                        ((ViewHolder) holder).tagCheckBox.setChecked(false);

                    ((ViewHolder) holder).tagCheckBox.setTag(tagsArray.getJSONObject(position));
                    ((ViewHolder) holder).parentLayout.setTag(tagsArray.getJSONObject(position));
                    ((ViewHolder) holder).tagIconView.setTag(tagsArray.getJSONObject(position));
                    ((ViewHolder) holder).tagsNameView.setTag(tagsArray.getJSONObject(position));

                    ((ViewHolder) holder).parentLayout.setTag(R.id.tag1,((ViewHolder) holder).tagCheckBox);
                    ((ViewHolder) holder).tagIconView.setTag(R.id.tag1,((ViewHolder) holder).tagCheckBox);
                    ((ViewHolder) holder).tagsNameView.setTag(R.id.tag1,((ViewHolder) holder).tagCheckBox);

                    ((ViewHolder) holder).tagIconView.setImageDrawable(CommonUtils.getTintedDrawable(((ViewHolder) holder).tagIconView.getDrawable().mutate(), String.format("#%06X", (0xFFFFFF &  CommonUtilUI.getBoardTagColor(getContext(),tagsArray.getJSONObject(position).optInt("colorCode",0))))).mutate());
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        @Override
        public int getItemCount() {
            return tagsArray.length();
        }

        /**
         * Builds a new Filter on each call. Filtering reads boardTags, so results always come from
         * the full list and never from the previous result.
         */
        @Override
        public Filter getFilter() {

            try {
                return new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {

                        JSONArray filteredArray = new JSONArray();
                        FilterResults filterResults = new FilterResults();

                        // Empty text yields boardTags itself, so the adapter goes back to sharing
                        // the full array.
                        if (constraint == null || constraint.length() == 0) {

                            filteredArray = boardTags;

                        } else {
                            sameNameTagCount = 0;
                            for (int k = 0; k < boardTags.length(); k++) {

                                try {

                                    // Duplicate names are counted only in add mode, with a
                                    // case-insensitive whole-name match.
                                    if (shouldAddTag && boardTags.getJSONObject(k).getString("name").equalsIgnoreCase(constraint.toString())) {
                                        sameNameTagCount++;
                                    }

                                    // A name that starts with or contains the text matches once,
                                    // and results keep board order. For example, "ur" over
                                    // ["Urgent","Blur","Sales"] gives ["Urgent","Blur"]. An entry
                                    // without a "name" throws, is printed and is skipped.
                                    if (boardTags.getJSONObject(k).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                        filteredArray.put(boardTags.get(k));
                                        continue;
                                    }
                                    if (boardTags.getJSONObject(k).getString("name").toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        if (!boardTags.getJSONObject(k).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                            filteredArray.put(boardTags.get(k));
                                    }

                                } catch (Exception e) {
                                    PrintStackTrack.printStackTrack(e);
                                }
                            }
                        }

                        ((Activity) getContext()).runOnUiThread(()->{
                            // performFiltering runs off the main thread, so the button update is
                            // posted to the UI thread. This needs the fragment attached to an
                            // Activity.
                            setPositiveBtn();
                        });
                        filterResults.values = filteredArray;
                        filterResults.count = (filteredArray != null) ? filteredArray.length() : 0;
                        return filterResults;
                    }

                    @Override
                    protected void publishResults(CharSequence constraint, FilterResults results) {
                      notifyResults(results);
                    }

                    // With results, the list is shown and the message hidden. With none, the
                    // adapter gets an empty array: empty text shows "No tags in the board"; in add
                    // mode, typed text shows a blank list so the name can be created; in search
                    // mode it shows "No result found".
                    void notifyResults(FilterResults results) {

                        try {

                            if (results != null && results.count > 0) {
                                tagsArray = (JSONArray) results.values;

                                if (tagsArray.length() == boardTags.length())
                                    setNoResultText(false, false);
                                else
                                    setNoResultText(false, true);
                                notifyDataSetChanged();
                            } else {
                                tagsArray = new JSONArray();

                                if (shouldAddTag) {
                                    if (tagSearchView.getText().length() == 0)
                                        setNoResultText(true, false);
                                    else
                                        setNoResultText(false, false);
                                } else {
                                    if (tagSearchView.getText().length() == 0)
                                        setNoResultText(true, false);
                                    else
                                        setNoResultText(true, true);
                                }
                                notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            // Null is returned only if building the Filter throws.
            return null;
        }

        /**
         * All four row views share one click listener, so any of them toggles the row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            CustomTextView tagsNameView;
            ConstraintLayout parentLayout;
            ImageView tagIconView;
            CustomCheckBox tagCheckBox;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                tagsNameView = itemView.findViewById(R.id.tag_name_view);
                parentLayout = itemView.findViewById(R.id.parent_layout);
                tagIconView = itemView.findViewById(R.id.tags_iconview);
                tagCheckBox = itemView.findViewById(R.id.tag_check_box);

                parentLayout.setOnClickListener(tagCheckedListener);
                tagCheckBox.setOnClickListener(tagCheckedListener);
                tagIconView.setOnClickListener(tagCheckedListener);
                tagsNameView.setOnClickListener(tagCheckedListener);
            }

            /**
             * A click on the checkbox reads its current state. A click on the row, icon or name
             * flips the checkbox first, through the tag1 reference set during binding.
             */
            View.OnClickListener tagCheckedListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        CustomCheckBox checkbox;
                        if (view instanceof CustomCheckBox) {
                            checkbox = (CustomCheckBox) view;
                        } else {
                            checkbox = (CustomCheckBox) view.getTag(R.id.tag1);
                            checkbox.setChecked(!checkbox.isChecked());
                        }

                        for (int k = 0; k < tagsArray.length(); k++) {
                            // The row is found by case-insensitive id against the clicked view's
                            // JSON tag. The loop does not stop at the first match, so every entry
                            // with that id is handled.
                            if (tagsArray.getJSONObject(k).optString("id").equalsIgnoreCase(((JSONObject) view.getTag()).getString("id"))) {

                                if (checkbox.isChecked()) {

                                    // Selecting marks the entry, rebinds it and adds it to
                                    // assignedTags at once. When a streamId is present, the server
                                    // call follows and undoes these steps if it fails.
                                    tagsArray.getJSONObject(k).put("isSelected", true);
                                    tagsRecyclerViewAdapter.notifyItemChanged(k);

                                    setAssignedTags(tagsArray.getJSONObject(k));

                                    if(!StringUtils.isEmpty(streamId))
                                        callAddTagToTaskApi(tagsArray.getJSONObject(k), k);
                                } else {

                                    // Deselecting clears the flag at once. With a streamId,
                                    // assignedTags changes only when the server confirms the
                                    // removal; without one, the tag is removed locally at once.
                                    tagsArray.getJSONObject(k).remove("isSelected");
                                    if(!StringUtils.isEmpty(streamId))
                                        callRemoveTagToTaskApi(tagsArray.getJSONObject(k), k);
                                    else
                                        removeAssignedTag(tagsArray.getJSONObject(k));
                                }
                            }
                        }
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }
                    }
            };
        }
    }

}
