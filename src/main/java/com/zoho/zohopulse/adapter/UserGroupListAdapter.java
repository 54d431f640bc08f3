/*
 * Feeds a RecyclerView with a mixed list of JSON rows: rows flagged isHeader are drawn as section
 * headers, and the rest as user, group or generic rows. A row's picture comes from a URL, a text
 * badge or a fixed icon. The list on screen is filterArray, while finalFilteredArray keeps the
 * full list that the filter searches; the constructor and setFilterArray reset both together.
 * getFilter narrows filterArray by name and redraws the list. Each bound row carries its JSON in
 * the row tag, and one shared click listener hands that object to the callback if one was given,
 * otherwise to the hosting activity or its visible fragment.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.callback.CallBackGroupSelected;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.FileMainActivity;
import com.zoho.zohopulse.main.BaseActivity;
import com.zoho.zohopulse.main.BlogListActivity;
import com.zoho.zohopulse.main.BoardSectionsActivity;
import com.zoho.zohopulse.main.EventActivity;
import com.zoho.zohopulse.main.NewPollActivity;
import com.zoho.zohopulse.main.StatusActivity;
import com.zoho.zohopulse.main.customApps.CustomAppListActivity;
import com.zoho.zohopulse.main.survey.SurveyListActivity;
import com.zoho.zohopulse.socialcampaign.CreateSocialCampaign;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements Filterable so a search box can narrow the list. The untyped adapter base lets two
 * holder classes share one adapter, with the matching casts done in onBindViewHolder.
 */
public class UserGroupListAdapter extends RecyclerView.Adapter implements Filterable {
    Context context;
    CallBackGroupSelected callBackGroupSelected;
    /**
     * Rows currently shown. getItemCount, getItemViewType and every bind read this list by
     * position, and the filter replaces it as a whole.
     */
    public ArrayList<JSONObject> filterArray = new ArrayList<>();
    /**
     * Semibold font for row titles; it stays null if loading the asset in the constructor fails.
     */
    Typeface typeface;
    /**
     * Full list that the filter searches. It is the same list object as filterArray until a
     * non-empty search result replaces filterArray with a new list.
     */
    ArrayList<JSONObject> finalFilteredArray = new ArrayList<>();

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must stay distinct.
     */
    final int headerView = 0;
    final int userGroupView = 1;
    String headerTitle = "";

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here. The lists are assigned before the font is loaded, so a font failure still
     * leaves the adapter with its data. The viewType and header title arguments are not read.
     */
    public UserGroupListAdapter(Context context, int viewType, String mHeaderTitle, ArrayList<JSONObject> array) {
        try {
            this.context = context;
            filterArray = array;
            this.finalFilteredArray = filterArray;
            // The font file name comes from a string resource and is looked up under the fonts
            // folder of the app assets.
            typeface = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.context.getResources().getString(R.string.semibold_font));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * With a callback, taps go to it instead of the hosting activity, and checkAndHideImages hides
     * the row pictures.
     */
    public UserGroupListAdapter(Context context, ArrayList<JSONObject> array, CallBackGroupSelected callBackGroupSelected) {
        this(context, -1, "", array);
        this.callBackGroupSelected = callBackGroupSelected;
    }

    public UserGroupListAdapter(Context context, ArrayList<JSONObject> array) {
        this(context, -1, "", array);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Rows with isHeader true use the header layout, and a missing flag counts as false. An
     * out-of-range position or a null list falls back to the user/group type instead of crashing.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            return this.filterArray.get(position).optBoolean("isHeader") ? headerView : userGroupView;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return userGroupView;
        }
    }

    /**
     * Replaces both the shown list and the master list with the same object, which discards any
     * active search result. It does not call notifyDataSetChanged, so the caller has to.
     */
    public void setFilterArray(ArrayList<JSONObject> filterArray) {
        this.filterArray = filterArray;
        this.finalFilteredArray = filterArray;
    }

    /**
     * Inflates user_group_header for the header type and people_list_view for anything else, so
     * any other type code becomes a user/group row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == headerView) {
            View headerItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_group_header, parent, false);
            return new HeaderViewHolder(headerItem);
        } else {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.people_list_view, parent, false);
            return new UserGroupViewHolder(item);
        }
    }

    /**
     * Holder for section headers. The background colour is set once at creation because it does
     * not vary by row.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        LinearLayout headerLayout;
        CustomTextView headerName;
        View viewLine;
        public HeaderViewHolder(View view) {
            super(view);
            try {
                this.headerLayout = view.findViewById(R.id.user_group_header_layout);
                this.headerLayout.setBackgroundColor(CommonUtils.getColor(context, R.color.dropdown_list_bgcolor));
                this.headerName = view.findViewById(R.id.header_name);
                this.viewLine = view.findViewById(R.id.header_view_line);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Holder for user, group and generic rows. The follow icon is hidden once here, and nothing in
     * this adapter shows it again.
     */
    public class UserGroupViewHolder extends RecyclerView.ViewHolder {
        CustomTextView textView;
        ImageButton commonImageButton;
        CustomTextView groupIconCap;
        ImageView imageView;
        RelativeLayout lltp;
        RelativeLayout profileImgLayout;
        RelativeLayout parentLayout;
        ImageView followImage;
        RelativeLayout imageLayout;
        View dividerLine;

        public UserGroupViewHolder(View view) {
            super(view);
            try {
                textView = view.findViewById(R.id.userName);
                commonImageButton = view.findViewById(R.id.image_button_list);
                groupIconCap = view.findViewById(R.id.icon_group_cap);
                imageLayout = view.findViewById(R.id.image_layout);
                imageView = view.findViewById(R.id.userImage);
                followImage = view.findViewById(R.id.can_follow_img);
                followImage.setVisibility(View.GONE);
                lltp = view.findViewById(R.id.tagPplLayout);
                profileImgLayout = view.findViewById(R.id.group_image_rl);
                parentLayout = view.findViewById(R.id.tagPplLayout_parent);
                parentLayout.setBackgroundColor(CommonUtils.getColor(context, R.color.dropdown_list_bgcolor));
                dividerLine = view.findViewById(R.id.members_list_view);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
    /**
     * Hides the separator line for the header at adapter position 0, so the first header has no
     * line above it; later headers show the line. The title comes from the row's name key; if that
     * key is missing, the exception is logged and the text keeps its recycled value.
     */
    private void setHeaderDetails(@NonNull HeaderViewHolder holder, int position) {
        try {
            if (holder.getAdapterPosition() == 0) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }
            JSONObject headerObject = this.filterArray.get(position);
            String headerTitle = headerObject.getString("name");
            holder.headerName.setText(headerTitle);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Attaches the row's JSON as the tag that groupClickLis reads back. Rows of type default, or
     * named all or the on-your-wall string (ignoring case), get the generic icon layout. Other
     * rows clear the image background and go through checkAndSetGroup.
     */
    void checkAndSetPositions(@NonNull UserGroupViewHolder holder, int position) {
        try {
            JSONObject jsonObject = this.filterArray.get(position);
            holder.parentLayout.setTag(jsonObject);
            holder.parentLayout.setOnClickListener(groupClickLis);
            if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("default")) {
                setZerothPosLayout(holder, jsonObject);
            } else if (jsonObject.has("name") && (jsonObject.getString("name").equalsIgnoreCase("all") || jsonObject.getString("name").equalsIgnoreCase(this.context.getString(R.string.on_your_wall)))) {
                setZerothPosLayout(holder, jsonObject);
            } else {
                holder.imageView.setBackgroundColor(Color.TRANSPARENT);
                checkAndSetGroup(holder, jsonObject);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows the row's name in the semibold font. A row without a name logs the error and keeps
     * whatever text the recycled view had.
     */
    void setTitle(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            holder.textView.setText(jsonObject.getString("name"));
            holder.textView.setTypeface(typeface);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Order matters: checkAndHideImages runs after checkAndSetPositions because the latter makes
     * image views visible. It sits in a separate try block so the hiding still happens when
     * binding throws.
     */
    void setUserGroupDetails(@NonNull UserGroupViewHolder holder, int position) {
        try {
            holder.dividerLine.setVisibility(View.GONE);
            JSONObject jsonObject = this.filterArray.get(position);
            setTitle(holder, jsonObject);
            checkAndSetPositions(holder, position);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        try {
            checkAndHideImages(holder);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Uses the custom image URL when hasCustomImg is true and the standard one otherwise, both
     * keyed by zuid. no_img is passed as the fallback drawable.
     */
    void setUserDetails(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            String url;
            showImageView(holder);
            if (jsonObject.optBoolean("hasCustomImg", false)) {
                url = CommonUtils.getCustomUserImage(jsonObject.getString("zuid"));
            } else {
                url = CommonUtils.getZohoUserImage(jsonObject.getString("zuid"));
            }
            loadImageUrl(holder, url, R.drawable.no_img);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Chooses the picture in priority order: a non-empty logoUrl is loaded as an image, otherwise
     * a non-empty logo is shown as a coloured text badge, otherwise the no_img placeholder
     * appears. Example: {logoUrl:"", logo:"AB"} skips the first branch because the URL is empty
     * and shows the AB badge.
     */
    void setGroupDetails(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            if (jsonObject.has("logoUrl") && jsonObject.getString("logoUrl") != null && jsonObject.getString("logoUrl").length() > 0) {
                showImageView(holder);
                loadImageUrl(holder, jsonObject.getString("logoUrl"), R.drawable.no_img);
            } else if (jsonObject.has("logo") && jsonObject.getString("logo") != null && jsonObject.getString("logo").length() > 0) {
                showLogo(holder);
                setLogo(holder, jsonObject);
            } else {
                showImageView(holder);
                loadNoImage(holder, R.drawable.no_img);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * && binds tighter than ||, so a row is a group if its type is exactly GROUP (case-sensitive,
     * unlike the default check) or isGroup is true. A row that is neither a group nor has a zuid
     * gets no picture set, so its image views keep the state left by the previous bind of this
     * holder.
     */
    void checkAndSetGroup(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            if (jsonObject.has("type") && jsonObject.getString("type").contentEquals("GROUP") || jsonObject.has("isGroup") && jsonObject.getBoolean("isGroup")) {
                setGroupDetails(holder, jsonObject);
            } else if (jsonObject.has("zuid")) {
                setUserDetails(holder, jsonObject);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Passes the same drawable for both resource arguments of setBitmapImage.
     */
    void loadImageUrl(@NonNull UserGroupViewHolder holder, String url, int resourceId) {
        try {
            ApiUtils.setBitmapImage(url, holder.imageView, resourceId, resourceId, false, null);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Same call as loadImageUrl but with a null URL, so only the given drawable is used.
     */
    void loadNoImage(@NonNull UserGroupViewHolder holder, int resourceId) {
        try {
            ApiUtils.setBitmapImage(null, holder.imageView, resourceId, resourceId, false, null);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * One of four picture states: image shown, text badge and generic icon hidden. showLogo,
     * showGenericTitle and hideImageIcons set the other three. Because holders are recycled, each
     * bind path that draws a picture must call one of them.
     */
    void showImageView(@NonNull UserGroupViewHolder holder) {
        try {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.groupIconCap.setVisibility(View.GONE);
            holder.commonImageButton.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * mutate() gives this view its own drawable state, so recolouring one badge does not recolour
     * other views that share the same background resource. Rows without a non-empty bgColor keep
     * the badge colour from the previous bind.
     */
    void setBgColor (@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            if (jsonObject.has("bgColor") && jsonObject.getString("bgColor") != null && jsonObject.getString("bgColor").length() > 0) {
                holder.groupIconCap.setBackground(CommonUtils.changeDrawableBgColor(context, holder.groupIconCap.getBackground().mutate(), jsonObject.getString("bgColor")));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * setGroupDetails calls this only after finding logo non-empty, so the name-derived fallback
     * applies only to rows without a logo key.
     */
    void setLogo(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            holder.groupIconCap.setText(jsonObject.has("logo") ? jsonObject.getString("logo") : CommonUtils.getNameLogo(jsonObject.getString("name")));
            setBgColor(holder, jsonObject);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Text badge state: the image is hidden and groupIconCap is visible inside the picture area.
     */
    void showLogo(@NonNull UserGroupViewHolder holder) {
        try {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
            holder.groupIconCap.setVisibility(View.VISIBLE);
            holder.commonImageButton.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Runs after the picture is chosen. Without a callback, the state chosen by the bind is left
     * as it is.
     */
    void checkAndHideImages(@NonNull UserGroupViewHolder holder) {
        try {
            // Only the idea category list, the one built with a callback, has rows without a
            // picture.
            if (callBackGroupSelected != null) {
                hideImageIcons(holder);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Hides the whole picture area, including the generic icon button.
     */
    void hideImageIcons(@NonNull UserGroupViewHolder holder) {
        try {
            holder.imageLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.groupIconCap.setVisibility(View.GONE);
            holder.commonImageButton.setVisibility(View.GONE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Draws an accent-coloured circle behind the icon. The name is tested before the type, so a
     * default-type row named all gets the all-posts icon rather than the feed icon. Only the feed
     * icon is tinted white.
     */
    void setGenericImage(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            holder.commonImageButton.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.colorAccent), "", -1));
            if (jsonObject.has("name") && (jsonObject.getString("name").equalsIgnoreCase("all") || jsonObject.getString("name").equalsIgnoreCase(this.context.getString(R.string.on_your_wall)))) {
                holder.commonImageButton.setImageResource(R.drawable.ic_social_allposts_white);
            } else if (jsonObject.has("type") && jsonObject.getString("type").equalsIgnoreCase("default")) {
                holder.commonImageButton.setImageResource(R.drawable.ic_tm_feed_white);
                CommonUtils.setTintColor(holder.commonImageButton, CommonUtils.getHtmlColorCodeFromColor(context, R.color.white),null);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Layout for rows matched by type default or by the all / on-your-wall names in
     * checkAndSetPositions.
     */
    void setZerothPosLayout(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            setGenericImage(holder, jsonObject);
            showGenericTitle(holder, jsonObject);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Shows only the icon button and hides the image area and the badge; the JSON argument is not
     * read.
     */
    void showGenericTitle(@NonNull UserGroupViewHolder holder, JSONObject jsonObject) {
        try {
            holder.imageLayout.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.groupIconCap.setVisibility(View.GONE);
            holder.commonImageButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * The holder class matches the type chosen in onCreateViewHolder, so any holder that is not a
     * UserGroupViewHolder is treated as a header.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof UserGroupViewHolder) {
                setUserGroupDetails((UserGroupViewHolder) holder, position);
            } else {
                setHeaderDetails((HeaderViewHolder) holder, position);
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public int getItemCount() {
        try {
            // A null list, which setFilterArray can install, counts as empty.
            return this.filterArray != null ? this.filterArray.size() : 0;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            return 0;
        }
    }

    /**
     * Returns a new Filter on each call; it returns null only if creating the Filter throws.
     */
    @Override
    public Filter getFilter() {
        try {
            return new Filter() {
                // Android runs this step off the main thread. A non-empty query keeps non-header
                // rows whose name contains the query, ignoring case; the prefix and mailId tests
                // add no row beyond the contains test. Example: query de keeps Design and Code
                // Review, and drops Sales and every header. Rows without a name throw, are logged
                // and skipped. An empty or null query returns the master list itself, headers
                // included.
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    ArrayList<JSONObject> tempList = new ArrayList<>();
                    if (charSequence != null && charSequence.length() != 0) {

                        for (int i = 0; i < finalFilteredArray.size(); i++) {
                            try {
                                if (!finalFilteredArray.get(i).optBoolean("isHeader")
                                        && (finalFilteredArray.get(i).getString("name").toLowerCase().startsWith(charSequence.toString().toLowerCase())
                                        || (!finalFilteredArray.get(i).getString("name").toLowerCase().startsWith(charSequence.toString().toLowerCase()) && finalFilteredArray.get(i).getString("name").toLowerCase().contains(charSequence.toString().toLowerCase()))
                                        || (finalFilteredArray.get(i).has("mailId") && finalFilteredArray.get(i).getString("name").toLowerCase().contains(charSequence.toString().toLowerCase())))) {
                                    tempList.add(finalFilteredArray.get(i));
                                }
                            } catch (Exception e) {
                                PrintStackTrack.printStackTrack(e);
                            }
                        }
                    } else {
                        // This is the master list object itself, not a copy.
                        tempList = finalFilteredArray;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = tempList;
                    filterResults.count = tempList != null ? tempList.size() : 0;
                    return filterResults;
                }

                // Runs on the main thread, where swapping filterArray and notifying the
                // RecyclerView can be done.
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    notifyResults(filterResults);
                }

                void notifyResults(FilterResults filterResults) {
                    try {
                        // A result with no rows becomes a fresh empty list instead of null, so
                        // getItemCount and binds see zero rows. The whole list is redrawn because
                        // the filter gives no per-item change.
                        if (filterResults != null && filterResults.count > 0) {
                            filterArray = (ArrayList<JSONObject>) filterResults.values;
                        } else {
                            filterArray = new ArrayList<>();
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            };
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return null;
    }

    /**
     * Shared by all rows. It rebuilds a JSONObject from the tag's string form, so receivers get a
     * copy rather than the object stored in the list. Only the first matching branch runs, and a
     * callback takes precedence over every host type.
     */
    View.OnClickListener groupClickLis = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                JSONObject jsonObject = new JSONObject(view.getTag().toString());
                if (callBackGroupSelected != null) {
                    callBackGroupSelected.onGroupSelected(jsonObject);
                } else if (context instanceof BoardSectionsActivity) {
                    try {
                        ((BoardSectionsActivity) context).onSectionClick(jsonObject);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else if (context instanceof BaseActivity) {
                    try {
                        FragmentManager mFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                        // Every visible fragment whose class name exactly equals one of the listed
                        // classes receives the row. Subclasses do not match, and if several
                        // matching fragments are visible, each one is called.
                        if (mFragmentManager.getFragments() != null) {
                            for (int i = 0; i < mFragmentManager.getFragments().size(); i++) {
                                if (mFragmentManager.getFragments().get(i).isVisible()) {
                                    if (mFragmentManager.getFragments().get(i).getClass().getName().equals(BlogListActivity.class.getName())) {
                                        ((BlogListActivity) mFragmentManager.getFragments().get(i)).onCategoryClick(jsonObject);
                                    } else if (mFragmentManager.getFragments().get(i).getClass().getName().equals(EventActivity.class.getName())) {
                                        ((EventActivity) mFragmentManager.getFragments().get(i)).onGroupSelected(jsonObject);
                                    } else if (mFragmentManager.getFragments().get(i).getClass().getName().equals(CustomAppListActivity.class.getName())) {
                                        ((CustomAppListActivity) mFragmentManager.getFragments().get(i)).onGroupClick(jsonObject);
                                    }else if (mFragmentManager.getFragments().get(i).getClass().getName().equals(FileMainActivity.class.getName())) {
                                        ((FileMainActivity) mFragmentManager.getFragments().get(i)).onGroupClick(jsonObject);
                                    }else if (mFragmentManager.getFragments().get(i).getClass().getName().equals(SurveyListActivity.class.getName())) {
                                        ((SurveyListActivity) mFragmentManager.getFragments().get(i)).onGroupClick(jsonObject);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else if (context instanceof NewPollActivity) {
                    try {
                        ((NewPollActivity) context).onGroupSelected(jsonObject);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else if (context instanceof StatusActivity) {
                    try {
                        if (callBackGroupSelected != null) {
                            callBackGroupSelected.onGroupSelected(jsonObject);
                        } else {
                            ((StatusActivity) context).onGroupSelected(jsonObject);
                        }
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                } else if (context instanceof CreateSocialCampaign) {
                    try {
                        ((CreateSocialCampaign) context).onGroupSelected(jsonObject);
                    } catch (Exception e) {
                        PrintStackTrack.printStackTrack(e);
                    }
                }
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };
}
