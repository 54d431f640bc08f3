/*
 * Shows a list of action labels as tappable rows, each with an icon and a coloured circle picked
 * by matching the label against localized strings. When a row is clicked, its label string is
 * handed to the supplied callback. RecyclerView pulls rows from the list: it calls getItemCount,
 * then onCreateViewHolder to inflate a row layout, then onBindViewHolder to fill each row. The
 * list and callback are set once in the constructor, and every later call reads them.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.CallBackString;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.PortalViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The label list is read both when a row is bound and again when it is clicked, so changing it
     * without rebinding changes what a click reports.
     */
    public ArrayList<String> actionTypeData;
    /**
     * May be null; in that case clicks are ignored.
     */
    CallBackString emptyCallback;

    /**
     * Only stores its arguments and takes the inflater from the given context; a null list is
     * allowed and yields zero rows.
     */
    public SelectTypeAdapter(ArrayList<String> types, Context context, CallBackString callBackString) {
        try {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.actionTypeData = types;
            this.emptyCallback = callBackString;
        } catch (Exception e) {
        }
    }

    @Override
    public PortalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.action_type_item, parent, false);
            // Builds the holder, whose constructor looks up the four row views by id.
            return new PortalViewHolder(view);
        } catch (Exception e) {
            // If inflation throws, the failure is swallowed and null is returned to RecyclerView.
            return null;
        }
    }

    @Override
    public void onBindViewHolder(PortalViewHolder holder, int position) {
        try {
            String actionItem = actionTypeData.get(position);
            setIconUsingType(actionItem, holder);
            // The bind-time position is stored as the tag so the shared click logic can recover
            // it; onClick parses it back from the tag's string form.
            holder.parentLayout.setTag(position);
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tagPos = Integer.parseInt(view.getTag().toString());
                    if (emptyCallback != null) {
                        // Passes the label at the tagged position, for example "Create task" at
                        // tag 3 if that is index 3.
                        emptyCallback.getStringValue(actionTypeData.get(tagPos));
                    }
                }
            });
            holder.title.setText(actionItem);
        } catch (Exception e) {
        }
    }

    /**
     * Compares the label case-insensitively with six string resources and sets the matching
     * drawable and circle colour. A label matching none of them leaves the icon and background
     * views as they were.
     */
    private void setIconUsingType(String actionItem, PortalViewHolder holder) {
        if (actionItem.equalsIgnoreCase(context.getString(R.string.start_conversation))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_create_status));
            // Each branch builds the same circle shape and differs only in the colour resource it
            // converts to an HTML colour code.
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.event_red), "", -1));
        } else if (actionItem.equalsIgnoreCase(context.getString(R.string.make_an_announcement))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_create_announcement));
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.announcement_fab), "", -1));
        } else if (actionItem.equalsIgnoreCase(context.getString(R.string.ask_a_ques))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_create_question));
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.question_fab), "", -1));
        } else if (actionItem.equalsIgnoreCase(context.getString(R.string.create_task))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_create_task));
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.task_fab), "", -1));
        } else if (actionItem.equalsIgnoreCase(context.getString(R.string.create_event))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_calendar_event));
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.dark_blue), "", -1));
        } else if (actionItem.equalsIgnoreCase(context.getString(R.string.start_poll))) {
            holder.iconType.setImageDrawable(context.getDrawable(R.drawable.ic_create_poll));
            holder.backgroundImg.setBackground(CommonUtils.customBackgroundDrawable("circle", 0, CommonUtils.getHtmlColorCodeFromColor(context, R.color.event_green), "", -1));
        }
    }


    @Override
    public int getItemCount() {
        try {
            // A null list counts as zero rows.
            if (actionTypeData != null) {
                return actionTypeData.size();
            }
        } catch (Exception e) {
        }
        return 0;
    }

    class PortalViewHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        ImageView iconType;
        LinearLayout parentLayout;
        RelativeLayout backgroundImg;

        public PortalViewHolder(View itemView) {
            super(itemView);
            try {
                title = itemView.findViewById(R.id.action_txt);
                iconType = itemView.findViewById(R.id.icon_type);
                parentLayout = itemView.findViewById(R.id.parent_layout);
                backgroundImg = itemView.findViewById(R.id.background_img);
            } catch (Exception e) {
            }
        }
    }
}
