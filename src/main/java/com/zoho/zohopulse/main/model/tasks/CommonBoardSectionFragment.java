/*
 * Shows a selectable list of boards, sections or idea options, held as a JSONArray of objects with
 * "id" and "name", and reports the picked item to a SectionSelectCallBack. The host sets the mode
 * flags and the current option id, then passes data to setListValues. That data can arrive before
 * or after onCreateView builds the views, and both paths end in setVisibileViews, which decides
 * whether the search box, the empty message or the list shows. Typing runs the adapter's Filter
 * over the full listValues and swaps in the matches. Tapping a row moves the check mark and calls
 * back, and in idea mode the fragment also closes.
 */
package com.zoho.zohopulse.main.model.tasks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.SectionSelectCallBack;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonBoardSectionFragment extends Fragment {


    /**
     * Chooses board wording for the hint and the empty message, skips the current-id exclusion in
     * setListValues, and is sent to the callback with each selection.
     */
    boolean isBoard = false;
    /**
     * Id of the row that shows the check mark. setCurrentOptionId starts it equal to
     * currentOptionId, and each tap replaces it, while currentOptionId keeps the host's value for
     * the exclusion in setListValues.
     */
    String optionId;
    LinearLayout progressLayout;
    CustomEditText searchEditText;
    CustomTextView msgLayout;
    ImageView addMembersImg,backBtn;
    BoardSectionListAdapter boardSectionListAdapter;
    RecyclerView membersRecyclerView;
    String currentOptionId;
    CustomTextView titleNameTxt;
    boolean canShowToolbar = false;
    LinearLayout toolBarLl;
    boolean isFromIdea = false;
    View searchBelowView;
    /**
     * Full, unfiltered data that the filter always searches, while the adapter's jsonArray may
     * hold only the matches. Null means no data was given.
     */
    JSONArray listValues;
    SectionSelectCallBack sectionSelectCallBack;

    /**
     * The callback may be null, because selectClicked checks for it before calling.
     */
    public CommonBoardSectionFragment(SectionSelectCallBack callBack){
        sectionSelectCallBack = callBack;
    }

    public void setIsBoard(boolean isBoard){
        this.isBoard = isBoard;
    }

    public void canShowToolBar(boolean canShow){
        canShowToolbar = canShow;
    }

    public void isFromIdea(boolean isFromIdea){
        this.isFromIdea = isFromIdea;
    }

    /**
     * For sections outside idea mode with a current id set, entries whose id equals
     * currentOptionId (ignoring case) are removed from the caller's own array, since
     * JSONArray.remove changes that array in place. The same array then becomes both listValues
     * and the adapter's data. If no adapter exists yet, setMembersRecyclerView picks up listValues
     * later.
     */
    public void setListValues(JSONArray jsonArray) {
        listValues = new JSONArray();
        if(jsonArray!=null){
            if(!isBoard && !StringUtils.isEmpty(currentOptionId) && !isFromIdea){
                for(int i =0;i<jsonArray.length();i++){
                    try {
                        if (jsonArray.getJSONObject(i).optString("id","").equalsIgnoreCase(currentOptionId)){
                            jsonArray.remove(i);
                        }
                    } catch (JSONException e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
            listValues = jsonArray;
            if(boardSectionListAdapter !=null){
                boardSectionListAdapter.jsonArray = jsonArray;
                boardSectionListAdapter.notifyDataSetChanged();
            }
        }else{
            // A null input clears listValues but leaves the adapter's array as it was.
            listValues = null;
        }
        // getView() is null before onCreateView and after the view is destroyed, when the view
        // fields are unset or stale. The UI update then waits for initAllViews, which calls
        // setVisibileViews itself.
        if(getView()!=null) {

            progressLayout.setVisibility(View.GONE);
            membersRecyclerView.setVisibility(View.VISIBLE);
            setVisibileViews();
        }
    }

    /**
     * The message text is chosen by mode, with board taking priority over idea and idea over
     * section. More than 8 items shows the search box. Null or empty data shows the message and
     * hides the list and search. With 1 to 8 items only the search box is hidden. For example, 9
     * items shows search and 8 does not. The list itself is made visible by setListValues, not
     * here.
     */
    void setVisibileViews(){
        if(isBoard)
        {
            msgLayout.setText(getResources().getString(R.string.no_board));
        }else if(isFromIdea){
            msgLayout.setText(getResources().getString(R.string.no_option));
        }
        else{
            msgLayout.setText(getResources().getString(R.string.no_section));
        }

        msgLayout.setVisibility(View.GONE);
        if (listValues!=null && listValues.length()>8){
            searchEditText.setVisibility(View.VISIBLE);
        }else if(listValues==null || listValues.length()==0){
            msgLayout.setVisibility(View.VISIBLE);
            membersRecyclerView.setVisibility(View.GONE);
            searchEditText.setVisibility(View.GONE);
        }
        else {
            searchEditText.setVisibility(View.GONE);
        }
        searchBelowView.setVisibility(View.GONE);
    }

    /**
     * Call this before setListValues, because the exclusion there reads currentOptionId when the
     * data arrives.
     */
    public void setCurrentOptionId(String optionId){
        currentOptionId = optionId;
        this.optionId = currentOptionId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.settings_member_list,container,false);
        // Setup errors are logged and the inflated view is still returned, so a partly set up
        // screen may show.
        try {
            initAllViews(view);
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
        return view;
    }

    /**
     * Finds the views, attaches the search listeners, builds the adapter, sets the mode-specific
     * hint and applies the visibility and toolbar rules. The listeners use
     * boardSectionListAdapter, which exists by the time the user can type.
     */
    void initAllViews(View view) {

        progressLayout = (LinearLayout) view.findViewById(R.id.progress_layout);
        searchEditText = (CustomEditText) view.findViewById(R.id.search_edit_text);
        msgLayout = (CustomTextView) view.findViewById(R.id.msg_layout);
        membersRecyclerView = (RecyclerView) view.findViewById(R.id.members_list_recycler_view);
        searchBelowView = view.findViewById(R.id.view_2);
        backBtn = view.findViewById(R.id.back_btn);
        toolBarLl = view.findViewById(R.id.tool_bar_rl);
        titleNameTxt = view.findViewById(R.id.title_name_txt);
        searchEditText.setOnTouchListener(clearTextLis);
        searchEditText.addTextChangedListener(memberSearchLis);
        addMembersImg = view.findViewById(R.id.add_members);
        // The add-members button from the shared layout has no role in this list, so it stays
        // hidden.
        addMembersImg.setVisibility(View.GONE);

        // The adapter is built with whatever listValues holds now, which is null if the data has
        // not been set yet.
        setMembersRecyclerView();

        if(isBoard){
            searchEditText.setHint(getResources().getString(R.string.search_board));
        }else if(isFromIdea){
            searchEditText.setHint(getResources().getString(R.string.search));
        }
        else{
            searchEditText.setHint(getResources().getString(R.string.search_section));
        }




        // Applies the visibility rules to the data present when the view is created.
        setVisibileViews();

        // canShowToolbar is read only here, so it must be set before the view is created. The back
        // button closes this fragment.
        if(canShowToolbar){
            toolBarLl.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    removeItself();
                }
            });
        }else{
            toolBarLl.setVisibility(View.GONE);
        }


    }

    /**
     * An ACTION_UP inside the end drawable, which is the close icon, clears the search text and
     * returns true to consume the touch. Any other touch returns false, so normal editing goes on.
     */
    View.OnTouchListener clearTextLis = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                EditText editText = ((EditText) v);
                // Index 2 of the relative drawables is the end drawable. The text watcher sets it
                // only while the text is non-empty, so an empty field never clears.
                if (editText.getCompoundDrawablesRelative()[2] != null) {


                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);


                        // In right-to-left layouts the end drawable sits on the left. A tap counts
                        // as a hit when its raw screen x is within the view's screen x plus end
                        // padding, icon width and 10dp. For example, x 20, padding 16, icon 24 and
                        // 10dp at density 3 (30px) clear on rawX up to 90.
                        if(CommonUtils.isRTLLanguage()) {
                            if (event.getRawX() <= location[0] + v.getPaddingEnd() + editText.getCompoundDrawablesRelative()[2].getBounds().width() + Utils.int2dp(v.getContext(), 10)) {

                                searchEditText.setText("");
                                return true;
                            }
                        }
                        else {
                            // In left-to-right layouts a tap counts as a hit when rawX is at least
                            // getRight() minus the icon width. For example, right 1000 and icon 60
                            // clear on rawX of 940 or more.
                            if (event.getRawX() >= v.getRight()
                                    - editText.getCompoundDrawablesRelative()[2].getBounds().width()) {

                                searchEditText.setText("");

                                return true;
                            }
                        }

                    }
                }
            }catch (Exception E) {
                PrintStackTrack.printStackTrack(E);
            }
            return false;
        }
    };

    /**
     * textwatcher listener for EditText
     */

    TextWatcher memberSearchLis  = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // All three callbacks show the close icon only while there is text, and they
            // re-filter. Here the sequence is the text before the edit, but the two later
            // callbacks send the new text through the same Filter.
            searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reg_search, 0, charSequence.length() > 0 ? R.drawable.ic_reg_close : 0, 0);
            boardSectionListAdapter.getFilter().filter(charSequence);
            boardSectionListAdapter.notifyDataSetChanged();


        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reg_search,0,charSequence.length()>0?R.drawable.ic_reg_close:0,0);
            boardSectionListAdapter.getFilter().filter(charSequence);
            boardSectionListAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only this callback guards against exceptions, such as the adapter getting no filter.
            try {
                searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_reg_search, 0, editable.length() > 0 ? R.drawable.ic_reg_close : 0, 0);
                boardSectionListAdapter.getFilter().filter(editable);
                boardSectionListAdapter.notifyDataSetChanged();
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
            }
        }

    };


    /**
     * Removes this fragment with zoom animations and pops the back stack. If the fragment is
     * detached, getActivity() returns null, and the resulting exception is caught and logged.
     */
    public void removeItself() {
        try {

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction().setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out);

            ft.remove(this);
            ft.commit();
            fragmentManager.popBackStack();

        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }

    void setMembersRecyclerView() {

        membersRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter keeps its own isBoard copy, taken now. It shares the listValues reference
        // until setListValues or a filter result replaces it.
        boardSectionListAdapter = new BoardSectionListAdapter(isBoard,listValues);
        membersRecyclerView.setAdapter(boardSectionListAdapter);

    }

    /**
     * jsonArray is the array on screen, replaced by setListValues and by filter results.
     * getItemCount and onBindViewHolder read it by position.
     */
    class BoardSectionListAdapter extends RecyclerView.Adapter implements Filterable {

        JSONArray jsonArray;
        boolean isBoard = false;
        Filter searchFilter;

        public BoardSectionListAdapter(boolean isBoard, JSONArray jsonArray) {
            this.jsonArray = jsonArray;
            this.isBoard = isBoard;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_member_item, parent, false);

            return new BoardSectionItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The row, name and check image each get the adapter position as a tag. Each one
            // passes the array bound at that moment to selectClicked, so a tap on a filtered list
            // looks up the item in the filtered array.
            if (holder instanceof BoardSectionItemViewHolder) {
                try {
                    // The name is set only when the key exists.
                    if(jsonArray.getJSONObject(position).has("name")) {
                        ((BoardSectionItemViewHolder) holder).optionName.setText(jsonArray.getJSONObject(position).getString("name"));
                    }

                    // Only a row whose id equals optionId (ignoring case) shows the check. The
                    // others use INVISIBLE rather than GONE, so the image keeps its space and rows
                    // stay aligned.
                    if(jsonArray.getJSONObject(position).has("id") && jsonArray.getJSONObject(position).getString("id").equalsIgnoreCase(optionId)){
                        ((BoardSectionItemViewHolder) holder).optionImage.setVisibility(View.VISIBLE);
                    }
                    else{
                        ((BoardSectionItemViewHolder) holder).optionImage.setVisibility(View.INVISIBLE);
                    }
                            ((BoardSectionItemViewHolder) holder).optionImage.setTag(position);
                            ((BoardSectionItemViewHolder) holder).optionName.setTag(position);
                            ((BoardSectionItemViewHolder) holder).listItemLayout.setTag(position);

                            ((BoardSectionItemViewHolder) holder).listItemLayout.setOnClickListener(view -> selectClicked(view,jsonArray));
                            ((BoardSectionItemViewHolder) holder).optionName.setOnClickListener(view -> selectClicked(view,jsonArray));

                            ((BoardSectionItemViewHolder) holder).optionImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectClicked(view,jsonArray);
                                }
                            });


                        }catch(Exception ex){
                            PrintStackTrack.printStackTrack(ex);
                        }

                }


        }

        @Override
        public int getItemCount() {
            // Counts the shown rows, so after a filter it is the number of matches.
            return jsonArray.length();
        }

        @Override
        public Filter getFilter() {
            // One Filter is built and reused, so a newer query cancels a pending one and the latest
            // text publishes last. It always searches the full listValues, never the shown subset.
            try {


                if (searchFilter == null) searchFilter = new Filter() {
                    @Override
                    protected FilterResults performFiltering(CharSequence constraint) {
                        // Runs off the main thread. A null or empty query returns listValues
                        // itself. Otherwise a name is kept if it contains the query (ignoring
                        // case), and the startsWith branch and the contains branch both add
                        // matches in source order. For example, "ma" against Marketing, Roadmap
                        // and Sales keeps Marketing and Roadmap. Entries without a name throw, are
                        // logged and are skipped.
                        JSONArray filterArray = new JSONArray();
                        if (constraint != null && constraint.length() != 0) {
                        for (int i = 0; i < listValues.length(); i++) {
                                try {
                                    if (listValues.getJSONObject(i).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                                        filterArray.put(listValues.getJSONObject(i));
                                    } else if (!listValues.getJSONObject(i).getString("name").toLowerCase().startsWith(constraint.toString().toLowerCase()) &&
                                            listValues.getJSONObject(i).getString("name").toLowerCase().contains(constraint.toString().toLowerCase())) {
                                        filterArray.put(listValues.getJSONObject(i));
                                    }
                                } catch (Exception ex) {
                                    PrintStackTrack.printStackTrack(ex);
                                }
                            }

                        } else {
                        filterArray = listValues;
                        }
                        FilterResults filterResults = new FilterResults();
                        filterResults.values = filterArray;
                            // The count is zero when listValues is null or nothing matched, and
                            // notifyResults reads this count to choose the empty path.
                            filterResults.count = filterArray!=null?filterArray.length():0;
                        return filterResults;

                    }

                    @Override
                    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                        notifyResults(filterResults);
                    }

                    // Runs on the main thread. A positive count installs the results. Zero
                    // installs an empty array. An empty result replaces the message with no_result
                    // and hides the list, so clearing the query over empty data also shows
                    // no_result rather than the mode text.
                    void notifyResults(FilterResults filterResults) {
                        try {
                            if(filterResults!=null && filterResults.count>0){
                        jsonArray = (JSONArray) filterResults.values;
                        notifyDataSetChanged();
                        }else{
                        jsonArray = new JSONArray();
                                notifyItemRangeRemoved(0,getItemCount());
                            }
                            if(jsonArray==null || jsonArray.length() == 0) {
                                msgLayout.setText(getResources().getString(R.string.no_result));
                                membersRecyclerView.setVisibility(View.GONE);
                                msgLayout.setVisibility(View.VISIBLE);
                            }
                            else{
                                membersRecyclerView.setVisibility(View.VISIBLE);
                                msgLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                };
                return searchFilter;
            }catch (Exception ex){
                PrintStackTrack.printStackTrack(ex);
                return null;
            }
        }
    }

    /**
     * The position comes from the view's tag and indexes the array passed in. If the item has an
     * id, it becomes optionId and a refresh moves the check. The callback runs even when the item
     * has no id, and idea mode then closes the fragment. Errors such as a bad index are logged.
     */
    private void selectClicked(View view,JSONArray array) {
        try {
            int position = Integer.parseInt(view.getTag().toString());
               if(array.getJSONObject(position).has("id")){
                   optionId = array.getJSONObject(position).getString("id");
                   if(boardSectionListAdapter!=null){
                       boardSectionListAdapter.notifyDataSetChanged();
                   }
                }
            if(sectionSelectCallBack!=null){
                sectionSelectCallBack.onSelected(isBoard,array.getJSONObject(position));
            }
            if(isFromIdea){
                removeItself();
            }
        }catch (Exception ex){
            PrintStackTrack.printStackTrack(ex);
        }
    }

    /**
     * Reuses the member-item layout for a single line. The avatar and role are hidden, and the
     * name gets 4dp start and 12dp top and bottom padding. The options icon becomes a green check,
     * shown only on the selected row.
     */
    class BoardSectionItemViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout listItemLayout;
        ImageView optionImage;
        CircularImageView circularImageView;
        CustomTextView optionName;
        CustomTextView subOptionName;

        public BoardSectionItemViewHolder(@NonNull View itemView) {
            super(itemView);
            listItemLayout = itemView.findViewById(R.id.member_item_layout);
            circularImageView = itemView.findViewById(R.id.member_image);
            circularImageView.setVisibility(View.GONE);
            optionName = itemView.findViewById(R.id.member_name);
            optionName.setLongClickable(false);
            subOptionName = itemView.findViewById(R.id.member_role);
            subOptionName.setVisibility(View.GONE);
            optionName.setPaddingRelative(Utils.int2dp(getContext(),4),Utils.int2dp(getContext(),12),0,Utils.int2dp(getContext(),12));
            optionImage = itemView.findViewById(R.id.member_options);
            optionImage.setImageResource(R.drawable.ic_check_green);
        }
    }

}
