/*
 * Shows a list of groups passed in as a JSON array string and lets the user pick one, marking the
 * current pick with a tinted check icon. onCreate reads the "groups" and "selectedGroupId"
 * arguments into the groupsArray and selectedGroupId fields. onViewCreated finds the views and
 * switches between the blank state and the list. onActivityCreated, which runs after
 * onViewCreated, attaches the adapter, and the adapter reads groupsArray live for every row. A tap
 * overwrites the shared selectedGroupId, rebinds every row so only one check shows, and hands the
 * chosen group object to the host activity when it is a ConnectEventSingleViewActivity.
 */
package com.zoho.zohopulse.main.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupSelectionFragment extends Fragment {

    CustomTextView title;
    ImageView backBtn;
    RecyclerView recyclerView;
    LinearLayout loadingLayout;
    LinearLayout blankStateOuterLayout;
    ImageView blankStateImage;
    CustomTextView blankstateText;

    /**
     * Parsed once in onCreate. It stays null when the argument is missing, is not bracketed, or
     * fails to parse, and the adapter then reports zero rows.
     */
    JSONArray groupsArray;
    /**
     * Starts from the arguments and is overwritten on each tap. Each row's "id" is compared to it
     * by string equality.
     */
    String selectedGroupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArgumentValues();
    }

    private void getArgumentValues()
    {
        if(getArguments()!=null)
        {
            // The bracket check filters out values such as "" or "{}" before they reach the
            // JSONArray constructor. A bracketed string that still fails to parse is logged and
            // leaves groupsArray null.
            if(getArguments().containsKey("groups")&&getArguments().getString("groups")!=null&&getArguments().getString("groups").startsWith("[")&&getArguments().getString("groups").endsWith("]"))
            {
                try {
                    groupsArray = new JSONArray(getArguments().getString("groups"));
                } catch (JSONException e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

            // The key can be present with a null value, so selectedGroupId may still be null, and
            // binding checks for that.
            if(getArguments().containsKey("selectedGroupId"))
            {
                selectedGroupId = getArguments().getString("selectedGroupId");
            }
        }

    }

    /**
     * The loading layout is hidden because the data already arrived in the arguments. The blank
     * state shows only its text, never the image.
     */
    private void initViews(View view)
    {

        backBtn = view.findViewById(R.id.back_btn);
        title = view.findViewById(R.id.title_member_list);
        title.setText(getString(R.string.select_group));

        recyclerView = view.findViewById(R.id.liked_member_list);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);

        blankStateOuterLayout = view.findViewById(R.id.no_item_lay);
        blankStateImage = view.findViewById(R.id.blank_state_image);
        blankStateImage.setVisibility(View.GONE);
        blankstateText = view.findViewById(R.id.blank_state_text);
        blankstateText.setText(R.string.no_group_found);


        // The activity null check covers a tap that arrives after the fragment has detached.
        backBtn.setOnClickListener(v -> {
            if(getActivity()!=null)
            {
                getActivity().onBackPressed();
            }
        });




    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_member_list,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // A null array and an empty one are handled the same way. For example, the argument "[]"
        // parses to length 0 and shows the blank state instead of the list.
        if(groupsArray==null||groupsArray.length()==0)
        {
            blankStateOuterLayout.setVisibility(View.VISIBLE);
            blankstateText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        else
        {
            blankStateOuterLayout.setVisibility(View.GONE);
            blankstateText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view fields are set by now, since onViewCreated ran first. The null guard inside
        // still skips setup if the view was never created.
        initRecyclerView();
    }

    private void initRecyclerView()
    {

        if(recyclerView!=null)
        {
            // Vertical and not reversed, so the list shows groups in array order from the top.
            LinearLayoutManager  layoutManager = new  LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false);
            recyclerView.setLayoutManager(layoutManager);
            GroupItemAdapter groupItemAdapter = new GroupItemAdapter();
            recyclerView.setAdapter(groupItemAdapter);
        }
    }

    /**
     * Caches the views of one people_list_view row. The check icon is tinted with the accent color
     * once per holder, so binding only toggles its visibility.
     */
    class GroupItemHolder extends RecyclerView.ViewHolder {

        RelativeLayout topParentLayout;
        RelativeLayout innerLayout;
        RelativeLayout clickLayout;
        RelativeLayout userImageLayout;
        CircularImageView userImage;
        CustomTextView groupLogo;
        CustomTextView userName;
        ImageView selectedImage;



        public GroupItemHolder(View itemView) {
            super(itemView);

            topParentLayout = (RelativeLayout) itemView.findViewById(R.id.tagPplLayout_parent);

            innerLayout = (RelativeLayout) itemView.findViewById(R.id.tagPplLayout);

            clickLayout = (RelativeLayout) itemView.findViewById(R.id.click_layout);

            userImageLayout = itemView.findViewById(R.id.image_layout);

            userImage = (CircularImageView) itemView.findViewById(R.id.userImage);

            groupLogo = itemView.findViewById(R.id.icon_group_cap);

            userName = (CustomTextView) itemView.findViewById(R.id.userName);

            selectedImage = (ImageView) itemView.findViewById(R.id.can_follow_img);
            // requireContext throws if the fragment is not attached. Holders are created only
            // while the adapter is drawing inside the attached fragment's view.
            selectedImage.setImageDrawable(CommonUtils.getTintedDrawable(getResources().getDrawable(R.drawable.icon_check__line_1),CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent)));



        }

    }


    /**
     * Reads the fragment's groupsArray and selectedGroupId directly rather than keeping its own
     * copy, so changes to those fields show up on the next bind.
     */
    class GroupItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getContext()).inflate(R.layout.people_list_view, parent, false);
            return new GroupItemHolder(view);
        }

        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupItemHolder) {

                try {
                    if (groupsArray != null && groupsArray.length() > 0) {

                        // Picks the avatar in a fixed order: logo text first, then an image looked
                        // up from the id, and otherwise the no_grp placeholder. A bgColor such as
                        // "ff8800" is prefixed to "#ff8800". Without a bgColor, the logo circle
                        // uses the accent color.
                        if(!StringUtils.isEmpty(groupsArray.getJSONObject(position).optString("logo","")))
                        {
                            ((GroupItemHolder) holder).groupLogo.setText(groupsArray.getJSONObject(position).optString("logo",""));
                            ((GroupItemHolder) holder).userImageLayout.setVisibility(View.GONE);
                            ((GroupItemHolder) holder).groupLogo.setVisibility(View.VISIBLE);
                            if(!StringUtils.isEmpty(groupsArray.getJSONObject(position).optString("bgColor","")))
                            {
                                ((GroupItemHolder) holder).groupLogo.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, "#" + groupsArray.getJSONObject(position).optString("bgColor",""), "", -1));
                            }
                            else
                            {
                                ((GroupItemHolder) holder).groupLogo.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(requireContext(),R.color.colorAccent), "", -1));
                            }
                        }
                        else if (!StringUtils.isEmpty(groupsArray.getJSONObject(position).optString("id",""))) {
                            // When the looked-up URL is empty, no load is started, but the image
                            // layout is still shown. If the load fails, the error callback puts
                            // the placeholder back.
                            String imageUrl = CommonUtils.getPartitionImage(groupsArray.getJSONObject(position).optString("id",""));
                            if (!StringUtils.isEmpty(imageUrl)) {
                                ApiUtils.setBitmapImage(imageUrl, ((GroupItemHolder) holder).userImage, R.drawable.no_grp, R.drawable.no_grp, true, new EmptyCallback()
                                {
                                    @Override
                                    public void onError() {
                                        ((GroupItemHolder) holder).userImage.setImageResource(R.drawable.no_grp);
                                    }

                                    @Override
                                    public void onSuccess() {

                                    }
                                });
                            }
                            ((GroupItemHolder) holder).userImageLayout.setVisibility(View.VISIBLE);
                            ((GroupItemHolder) holder).groupLogo.setVisibility(View.GONE);
                        } else {
                            ((GroupItemHolder) holder).userImage.setImageResource(R.drawable.no_grp);
                        }


                        // The name is set only when it is non-empty.
                        if (!StringUtils.isEmpty(groupsArray.getJSONObject(position).optString("name",""))) {
                            ((GroupItemHolder) holder).userName.setText(groupsArray.getJSONObject(position).optString("name",""));
                        }

                        // The check shows only when the row has a non-empty id equal to
                        // selectedGroupId. For example, with selectedGroupId "12" and row ids "10"
                        // and "12", only the second row shows the check.
                        if (!StringUtils.isEmpty(groupsArray.getJSONObject(position).optString("id","")) && selectedGroupId!=null && groupsArray.getJSONObject(position).optString("id","").equals(selectedGroupId)) {
                            ((GroupItemHolder) holder).selectedImage.setVisibility(View.VISIBLE);

                        } else {
                            ((GroupItemHolder) holder).selectedImage.setVisibility(View.GONE);
                        }





                        ((GroupItemHolder) holder).clickLayout.setTag(holder);
                        ((GroupItemHolder) holder).topParentLayout.setTag(holder);
                        ((GroupItemHolder) holder).innerLayout.setTag(holder);
                        ((GroupItemHolder) holder).clickLayout.setOnClickListener(groupSelecListener);
                        ((GroupItemHolder) holder).topParentLayout.setOnClickListener(groupSelecListener);
                        ((GroupItemHolder) holder).innerLayout.setOnClickListener(groupSelecListener);
                    }
                }catch(Exception e){
                    // An exception while binding is logged, for example when an element is not a
                    // JSON object. The row then keeps whatever it showed before.
                    PrintStackTrack.printStackTrack(e);
                }

            }
        }



        @Override
        public int getItemCount() {
            // Tracks the live array length, so a null array yields an empty list.
            return groupsArray != null ? groupsArray.length() : 0;
        }


        /**
         * One listener is shared by the three layouts of every row. Binding tags each layout with
         * its holder, so the tapped view leads back to its row.
         */
        private View.OnClickListener groupSelecListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v.getTag() instanceof GroupItemHolder) {

                    // getAdapterPosition returns -1 when the holder is no longer bound.
                    // getJSONObject(-1) then throws a JSONException, which is caught below.
                    int pos = ((GroupItemHolder) v.getTag()).getAdapterPosition();
                    try {
                        if(groupsArray!=null&&groupsArray.length()>0)
                        {
                               // The id is stored before notifyDataSetChanged so the rebind draws
                               // the check on the new row and clears it from the old one. Setting
                               // the check visible directly gives feedback before the rebind
                               // happens.
                               selectedGroupId = groupsArray.getJSONObject(pos).optString("id","");
                               ((GroupItemHolder) v.getTag()).selectedImage.setVisibility(View.VISIBLE);
                                notifyDataSetChanged();

                                // Passes the whole JSON object of the chosen group to the host,
                                // but only when the fragment's context is that activity. In any
                                // other host, the choice stays local to the fragment.
                                if(getContext() instanceof ConnectEventSingleViewActivity)
                                {
                                    ((ConnectEventSingleViewActivity) getContext()).setSelectedPartitionId(groupsArray.getJSONObject(pos));
                                }
                        }
                    }
                    catch(JSONException e)
                    {
                        // A failed lookup is only logged. The selection is left as it was before
                        // the tap.
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            }
        };
    }


}
