/*
 * Backs a RecyclerView list of options where each row shows text, an optional leading icon, an
 * optional tick mark and a nested sub-list. The constructor used picks the data source. The
 * app-type constructor fills menuList, and rows are styled by model kind: header, TASK group with
 * a nested adapter, BOARD entry, or plain. The other constructors fill values, which can hold
 * status/priority models, stream actions, or any objects shown through toString. Clicks go to the
 * listener from setListItemClickListener, or to onActionClicked for stream actions. With
 * showSelected, a click moves the tick by updating selectedPosition and previousSelectedPosition
 * and refreshing both rows.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.FunctionExtensionsKt;
import com.zoho.zohopulse.commonUtils.MappingUtilsKt;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.commonUtils.TypeFaceUtil;
import com.zoho.zohopulse.commonUtils.Utils;
import com.zoho.zohopulse.main.model.AppOptionModel;
import com.zoho.zohopulse.main.model.TabGroupModel;
import com.zoho.zohopulse.main.tasks.TaskStatusPriorityItemModel;
import com.zoho.zohopulse.viewmodel.StreamAction;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class OptionArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * When true, rows show the image area, with an icon picked from the text, the app name or the
     * stream-action mapping. When false, the image area is hidden.
     */
    private boolean showIcon = false;
    /**
     * Switches binding to menuList and its per-model styling. getItemCount also reads menuList
     * when this is set and the list is non-null.
     */
    private boolean isAppType = false;
    /**
     * Enables the tick mark and the click-driven selection tracking in onBindViewHolder and
     * setValues.
     */
    private boolean showSelected = false;
    private AdapterView.OnItemClickListener subListItemListener = null;
    /**
     * Filled only by the app-type constructor, with AppOptionModel or TabGroupModel items.
     * setMenuList replaces its contents in place.
     */
    private List<Object> menuList;
    private AdapterView.OnItemClickListener listItemClickListener = null;
    /**
     * Attached as the adapter of the nested list on TASK rows when they are bound.
     */
    private OptionArrayAdapter subListAdapter = null;
    /**
     * Maps a color type, as a string, to a color value that gets a '#' prefix for status/priority
     * circles.
     */
    private JSONObject colorCodes = CommonUtils.getUserScopeColorCodes();
    private CommonUtilUI commonUtilUI;
    /**
     * Row clicked last, or -1 when nothing has been clicked yet.
     */
    int selectedPosition = -1;
    /**
     * Row to refresh on the next click so its tick clears. It starts at the default so the first
     * click also clears the preselected row.
     */
    int previousSelectedPosition = -1;
    /**
     * Preselected row from the constructor. It is reset to -1 on the first click, so afterwards
     * only selectedPosition decides the tick.
     */
    int defaultSelectedPosition = -1;//defaultselected position
    private List values;
    /**
     * Called with the row's action when a StreamAction row is clicked.
     */
    Function1<StreamAction, Unit> onActionClicked;
    /**
     * When set, becomes the tag of the clicked row view before the item listener runs.
     */
    private View tagView;

    /**
     * Delegates with icons turned off.
     */
    public OptionArrayAdapter(Context context, List values) {
        this(context, values, false);
    }

    public OptionArrayAdapter(Context context, List values, boolean showIcon) {
        try {
            this.context = context;
            this.values = values;
            this.showIcon = showIcon;
            // Used by onCreateViewHolder for every row.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            commonUtilUI = new CommonUtilUI(context);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Same setup as the three-argument constructor, plus the callback used by StreamAction rows.
     */
    public OptionArrayAdapter(Context context, List values, boolean showIcon, Function1<StreamAction, Unit> onActionClicked) {
        try {
            this.context = context;
            this.values = values;
            this.showIcon = showIcon;
            this.onActionClicked = onActionClicked;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            commonUtilUI = new CommonUtilUI(context);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * App-type constructor: it stores the list in menuList, so values stays null.
     */
    public OptionArrayAdapter(Context context, List menuList, boolean showIcons, boolean isAppType) {
        try {
            this.context = context;
            this.menuList = menuList;
            this.showIcon = showIcons;
            this.isAppType = isAppType;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            commonUtilUI = new CommonUtilUI(this.context);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Selectable list. For example, with default 2, clicking row 5 sets selected to 5 and default
     * to -1, refreshes rows 2 and 5, then sets previous to 5, so the tick moves from 2 to 5.
     */
    public OptionArrayAdapter(Context context, List list, boolean showIcon, boolean showSelected, int defaultSelectedPosition) {
        try {
            this.context = context;
            this.values = list;
            this.showIcon = showIcon;
            this.showSelected = showSelected;
            this.defaultSelectedPosition = defaultSelectedPosition;
            previousSelectedPosition = defaultSelectedPosition;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            commonUtilUI = new CommonUtilUI(context);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout.
        return new ViewHolder(inflater.inflate(R.layout.option_item_adapter, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentViewHolder, int position) {
        if (parentViewHolder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) parentViewHolder;
            try {
                // Holders are reused, so the nested list is hidden again on every bind.
                viewHolder.subListView.setVisibility(View.GONE);
                if (listItemClickListener != null) {
                    // Installed only when a listener exists; StreamAction rows later replace it in
                    // setStreamActions.
                    viewHolder.outerLayout.setOnClickListener(view -> {
                        if (tagView != null) {
                            view.setTag(tagView);
                        }
                        if (showSelected) {
                            // The position is read at click time, so the refresh targets the row's
                            // current place.
                            selectedPosition = viewHolder.getBindingAdapterPosition();
                            defaultSelectedPosition = -1;
                            // Skipped when nothing was selected before (-1).
                            if(previousSelectedPosition>=0) {
                                notifyItemChanged(previousSelectedPosition);
                            }
                            notifyItemChanged(selectedPosition);
                            previousSelectedPosition = viewHolder.getBindingAdapterPosition();
                        }
                        // The listener gets null as the parent and the position captured at bind
                        // time. The id comes from RecyclerView's getItemId, which this class does
                        // not override, so it is NO_ID.
                        listItemClickListener.onItemClick(null, view, position, getItemId(position));

                    });
                }
                // Reset on each bind, since reused holders may carry earlier state.
                viewHolder.outerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.dropdown_list_bgcolor));

                if (isAppType) {
                    // Restores the paddings recorded when the holder was created, because the
                    // BOARD branch changes them and holders are reused.
                    viewHolder.textView.setPaddingRelative(viewHolder.textPadding[0], viewHolder.textPadding[1], viewHolder.textPadding[2], viewHolder.textPadding[3]);
                    viewHolder.outerLayout.setPaddingRelative(viewHolder.outerPadding[0], viewHolder.outerPadding[1], viewHolder.outerPadding[2], viewHolder.outerPadding[3]);
                    // Header rows are accent-colored, 14sp, all caps and bold, with no compound
                    // drawables.
                    if (menuList.get(position) instanceof AppOptionModel && ((AppOptionModel) menuList.get(position)).isHeader()) {
                        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                        viewHolder.textView.setAllCaps(true);
                        viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        viewHolder.textView.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getString(R.string.bold_font)));


                    } else if (menuList.get(position) instanceof TabGroupModel && ((TabGroupModel) menuList.get(position)).getAppname() != null && ((TabGroupModel) menuList.get(position)).getAppname().equalsIgnoreCase("TASK")) {

                        ((TabGroupModel) menuList.get(position)).setName(context.getString(R.string.boards));

                        // The model's name was just replaced with the boards string, so setValues
                        // below shows that label with a right-arrow drawable.
                        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.sub_heading_font));
                        viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.cir_arrow_right_colorsubheadfont), null);
                        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        viewHolder.textView.setAllCaps(false);
                        viewHolder.textView.setCompoundDrawablePadding(Utils.int2dp(context, 5));
                        viewHolder.textView.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getString(R.string.semibold_font)));
                        viewHolder.subListView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        // The nested list gets subListAdapter, which may be null; its visibility
                        // stays as set at the top of this bind.
                        viewHolder.subListView.setAdapter(subListAdapter);

                    } else if (menuList.get(position) instanceof TabGroupModel && ((TabGroupModel) menuList.get(position)).getAppname() != null && ((TabGroupModel) menuList.get(position)).getAppname().equalsIgnoreCase("BOARD")) {
                        // BOARD rows are indented: the text gets 24dp sides and 8dp top and
                        // bottom.
                        viewHolder.textView.setPaddingRelative(Utils.int2dp(context, 24), Utils.int2dp(context, 8), Utils.int2dp(context, 24), Utils.int2dp(context, 8));
                        viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.sub_heading_font));
                        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        viewHolder.textView.setAllCaps(false);
                        // The outer layout starts at 48dp and copies the text view's new top, end
                        // and bottom paddings (8, 24, 8 dp).
                        viewHolder.outerLayout.setPaddingRelative(Utils.int2dp(context, 48), viewHolder.textView.getPaddingTop(), viewHolder.textView.getPaddingEnd(), viewHolder.textView.getPaddingBottom());
                        viewHolder.textView.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getString(R.string.semibold_font)));

                    } else {
                        viewHolder.textView.setTextColor(ContextCompat.getColor(context, R.color.sub_heading_font));
                        viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                        viewHolder.textView.setAllCaps(false);
                        viewHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        viewHolder.textView.setTypeface(TypeFaceUtil.getFontFromAssets(context, context.getString(R.string.semibold_font)));

                    }
                    // AppOptionModel passes no app name, so its icon is picked by text only.
                    // TabGroupModel passes its app name so WEBTAB and BOARD get their own icon
                    // handling.
                    if (menuList.get(position) instanceof AppOptionModel) {
                        setValues(viewHolder, ((AppOptionModel) menuList.get(position)).getName(), null);
                    } else if (menuList.get(position) instanceof TabGroupModel) {
                        setValues(viewHolder, ((TabGroupModel) menuList.get(position)).getName(), ((TabGroupModel) menuList.get(position)).getAppname());
                    }
                } else {
                    // The first element decides how the whole list is bound. Each element at
                    // position is then cast to that type.
                    if (values != null && values.size() > 0) {
                        if (values.get(0) instanceof TaskStatusPriorityItemModel) {
                            setValues(viewHolder, ((TaskStatusPriorityItemModel) values.get(position)).getName(), null);
                            viewHolder.image_layout.setVisibility(View.VISIBLE);
                            viewHolder.typeImage.setVisibility(View.VISIBLE);
                            // A transparent image keeps only the colored circle background
                            // visible.
                            viewHolder.typeImage.setImageResource(android.R.color.transparent);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.typeImage.getLayoutParams();
                            layoutParams.width = Utils.int2dp(context, 32);
                            layoutParams.height = Utils.int2dp(context, 32);
                            layoutParams.topMargin = Utils.int2dp(context, 12);
                            layoutParams.bottomMargin = Utils.int2dp(context, 12);
                            viewHolder.typeImage.setLayoutParams(layoutParams);
                            // The color is looked up by the item's color type as a string. A
                            // missing key makes getString throw, which the catch below prints.
                            viewHolder.typeImage.setBackground(CommonUtils.customBackgroundDrawable("circle", 20, "#" + colorCodes.getString(String.valueOf(((TaskStatusPriorityItemModel) values.get(position)).getColorType())), null, -1));


                        } else if (values.get(0) instanceof StreamAction) {
                            // Action rows take their label, icon and click handling from
                            // setStreamActions.
                            setStreamActions(viewHolder, (StreamAction) values.get(position));
                        } else if (values != null) {
                            // Any other element type is shown through toString.
                            setValues(viewHolder, values.get(position).toString(), null);
                        }
                    } else if (values != null) {
                        setValues(viewHolder, values.get(position).toString(), null);
                    }
                }

            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        try {
            // Uses menuList's size when app-type and menuList is set, otherwise values' size, or 0
            // for null values. An app-type adapter with a null menuList falls through to values.
            count = isAppType && menuList != null ? menuList.size() : values == null ? 0 : values.size();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return count;
    }

    private void setStreamActions(ViewHolder viewHolder, StreamAction action) {
        // Replaces the row click listener, so action rows do not call listItemClickListener or
        // update the selection.
        viewHolder.outerLayout.setOnClickListener(view -> {
            if (onActionClicked != null) {
                onActionClicked.invoke(action);
            }
        });
        if (showIcon) {
            viewHolder.image_layout.setVisibility(View.VISIBLE);
            viewHolder.icon_img.setVisibility(View.VISIBLE);

            // Looks up the action's icon resource, with -1 when the action has no mapping. In that
            // case the icon is hidden but the image area stays visible.
            int drawable = FunctionExtensionsKt.getMappingOrDefault(MappingUtilsKt.getStreamActionIcons(), action, -1);
            if (drawable != -1) {
                viewHolder.icon_img.setImageResource(drawable);
            } else {
                viewHolder.icon_img.setVisibility(View.GONE);
            }
        } else {
            viewHolder.image_layout.setVisibility(View.GONE);
        }
        // The label comes from the action mapping, not from toString.
        viewHolder.textView.setText(MappingUtilsKt.getActionString(context, action));
    }

    // Sets the values to the view based on the given text and app name.
    private void setValues(@NonNull ViewHolder viewHolder, @Nullable String text, String appName) {
        // The icon is picked in this order: WEBTAB app name, BOARD app name (which hides the whole
        // image area), text equal to the save, share, publish or delete strings, then the
        // OPTIONS_ICON_LIST lookup by text, else hidden. Null or empty text skips the choice.
        try {
            if (showIcon) {
                viewHolder.image_layout.setVisibility(View.VISIBLE);
                viewHolder.icon_img.setVisibility(View.VISIBLE);

                if (!StringUtils.isEmpty(text)) {
                    if (!StringUtils.isEmpty(appName) && appName.equalsIgnoreCase("WEBTAB")) {
                        viewHolder.icon_img.setImageResource(R.drawable.ic_webtab_menu);
                    } else if (!StringUtils.isEmpty(appName) && appName.equalsIgnoreCase("BOARD")) {
                        viewHolder.icon_img.setVisibility(View.GONE);
                        viewHolder.image_layout.setVisibility(View.GONE);

                    } else if (text.equals(context.getResources().getString(R.string.save))) {
                        viewHolder.icon_img.setImageResource(R.drawable.unfold_save);
                    } else if (text.equals(context.getResources().getString(R.string.share))) {
                        viewHolder.icon_img.setImageResource(R.drawable.ic_share_option);
                    } else if (text.equals(context.getResources().getString(R.string.publish))) {
                        viewHolder.icon_img.setImageResource(R.drawable.ic_send);
                    } else if (text.equals(context.getResources().getString(R.string.delete))) {
                        viewHolder.icon_img.setImageResource(R.drawable.ic_delete);
                    } else if (commonUtilUI.getOPTIONS_ICON_LIST().get(text) != null) {
                        viewHolder.icon_img.setVisibility(View.VISIBLE);
                        viewHolder.icon_img.setImageResource(commonUtilUI.getOPTIONS_ICON_LIST().get(text));
                    } else {
                        viewHolder.icon_img.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.image_layout.setVisibility(View.GONE);
            }
            if (showSelected) {
                // Ticked when this row matches either the clicked row or the still-active default.
                // The >= 0 checks keep -1 from matching.
                if ((selectedPosition >= 0 && selectedPosition == viewHolder.getBindingAdapterPosition()) || (defaultSelectedPosition >= 0 && defaultSelectedPosition == viewHolder.getBindingAdapterPosition())) {
                    viewHolder.tick_icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tick_icon.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tick_icon.setVisibility(View.GONE);
            }
            // The text is set last, after the icon and tick are updated.
            viewHolder.textView.setText(text);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Clears and refills the existing list object. No notify call is made here, so refreshing the
     * rows is left to whoever calls this.
     */
    public void setMenuList(@NonNull List menuList) {
        this.menuList.clear();
        this.menuList.addAll(menuList);
    }

    /**
     * Takes effect for TASK rows at their next bind.
     */
    public void setSubListAdapter(@Nullable OptionArrayAdapter optionArrayAdapter) {
        subListAdapter = optionArrayAdapter;
    }

    public void setListItemClickListener(AdapterView.OnItemClickListener listener) {
        listItemClickListener = listener;
    }

    public void setTagView(View view) {
        tagView = view;
    }

    /**
     * Records the text and outer paddings at creation, in start, top, end, bottom order, so
     * app-type binds can restore them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView textView;
        LinearLayout image_layout;
        RelativeLayout outerLayout;
        ImageView icon_img, tick_icon;
        RecyclerView subListView;
        ImageButton typeImage;
        int[] textPadding, outerPadding;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.option_text);
            image_layout = view.findViewById(R.id.img_layout);
            outerLayout = view.findViewById(R.id.outer_layout);
            icon_img = view.findViewById(R.id.icon_more_img);
            tick_icon = view.findViewById(R.id.tick_icon);
            typeImage = view.findViewById(R.id.type_img);
            textPadding = new int[]{textView.getPaddingStart(), textView.getPaddingTop(), textView.getPaddingEnd(), textView.getPaddingBottom()};
            outerPadding = new int[]{outerLayout.getPaddingStart(), outerLayout.getPaddingTop(), outerLayout.getPaddingEnd(), outerLayout.getPaddingBottom()};
            subListView = view.findViewById(R.id.sub_list);
            // Hidden by default; onBindViewHolder also hides it on each bind.
            subListView.setVisibility(View.GONE);
            // The type image is made non-focusable and non-clickable so touches fall through to
            // the outer layout's click listener.
            typeImage.setFocusable(false);
            typeImage.setFocusableInTouchMode(false);
            typeImage.setClickable(false);
        }
    }
}
