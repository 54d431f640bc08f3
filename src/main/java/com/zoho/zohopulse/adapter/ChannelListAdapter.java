/*
 * Shows channels in a RecyclerView. Each non-null ChannelModel becomes a channel row and each null
 * entry becomes a blank-state row. Binding builds a small JSON object (name, id, chatId and, when
 * present, desc) from the model and stores it as the tag of three views in the row. The three
 * click listeners read that tag back and pass it to different screens through the hosting
 * Fragment's startActivityForResult. Each step catches and logs its own exceptions, so a failure
 * while binding a row is logged rather than thrown.
 */
package com.zoho.zohopulse.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.main.channels.ChannelChatActivity;
import com.zoho.zohopulse.main.channels.ChannelViewActivity;
import com.zoho.zohopulse.main.model.ChannelModel;
import com.zoho.zohopulse.settings.ModuleSettingsActivity;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Row types come from the list contents: a null entry at a position makes getItemViewType return
 * zp_VIEW_EMPTY, so that position shows the blank-state layout.
 */
public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int zp_CHANNELS = 0;
    private final int zp_VIEW_EMPTY = 1;
    /**
     * Fragment hosting the list. Its resources supply the empty-state text, and it launches each
     * activity so that results are delivered back to it.
     */
    Fragment activity;
    ArrayList<ChannelModel> channelModelList;


    public ChannelListAdapter(Fragment activity, ArrayList<ChannelModel> channelList) {
        this.activity = activity;
        // The constructor copies the given list, so later changes to the caller's list don't reach
        // the adapter. setChannelModelList, by contrast, keeps the list it is passed.
        setChannelModelList(new ArrayList<>(channelList));
    }

    public void setChannelModelList(ArrayList<ChannelModel> val) {
        this.channelModelList = val;
    }

    public ArrayList<ChannelModel> getChannelModelList() {
        return channelModelList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mViewHolder = null;
        try {
            View view;
            switch (viewType) {
                case zp_VIEW_EMPTY:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_items_layout, parent, false);
                    mViewHolder = new EmptyChannelListHolder(view);
                    break;
                case zp_CHANNELS:
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item_layout, parent, false);
                    mViewHolder = new ChannelHolder(view);
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return mViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return channelModelList.get(position) == null ? zp_VIEW_EMPTY : zp_CHANNELS;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // Switches on the holder's own view type, which matches the holder class built in
            // onCreateViewHolder, so the casts below line up.
            switch (holder.getItemViewType()) {
                case zp_VIEW_EMPTY:
                    EmptyChannelListHolder mBlankState = (EmptyChannelListHolder) holder;
                    mBlankState.emptyBoardText.setText(activity.getResources().getString(R.string.no_channel_found));
                    mBlankState.emptyBoardImage.setImageResource(R.drawable.blank_state_channels);
                    mBlankState.emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case zp_CHANNELS:
                default:
                    setChannelDetails((ChannelHolder) holder, position);
                    break;
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Fills a channel row and builds the JSON tag the listeners later read, such as {"name":...,
     * "id":..., "chatId":...}. "desc" is added only when the model has a description.
     */
    public void setChannelDetails(ChannelHolder holder, int position) {
        try {
            ChannelModel channelModel = getChannelModelList().get(position);
            JSONObject channelJson = new JSONObject();
            channelJson.put("name", channelModel.getName());
            channelJson.put("id", channelModel.getItemId());
            channelJson.put("chatId", channelModel.getChatId());
            holder.channelName.setText(channelModel.getName());
            holder.channelLogo.setText(channelModel.getLogo());
            setBgColor(holder, channelModel);

            // A null description hides the line and leaves "desc" out of the tag; settingsLis then
            // turns the missing field into an empty string.
            if (channelModel.getDesc() != null) {
                holder.channelDesc.setText(channelModel.getDesc());
                holder.channelDesc.setVisibility(View.VISIBLE);
                channelJson.put("desc", channelModel.getDesc());
            } else {
                holder.channelDesc.setVisibility(View.GONE);
            }
            // The row, info icon and logo share one JSON object, so all three listeners see the
            // same channel data.
            holder.channelItemLayout.setTag(channelJson);
            holder.channelInfo.setTag(channelJson);
            holder.channelLogo.setTag(channelJson);
            // The divider is hidden only under the last row. With 5 items, position 4 gets GONE
            // and positions 0 to 3 stay VISIBLE.
            holder.channelEndLine.setVisibility(position == (getItemCount() - 1) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tints the R.id.circle_color layer of the logo's layered background with the model's colour
     * string.
     */
    void setBgColor(ChannelHolder holder, ChannelModel channelModel) {
        try {
            // mutate() gives this view its own drawable state, so the colour change does not
            // spread to other rows that share the same background resource.
            LayerDrawable channelLogo = (LayerDrawable) holder.channelLogo.getBackground().mutate();
            GradientDrawable channelColor = (GradientDrawable) channelLogo.findDrawableByLayerId(R.id.circle_color);
            // An unparseable or null colour string throws here and is logged, leaving the circle's
            // colour as it was.
            channelColor.setColor(Color.parseColor(channelModel.getBgColor()));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Tapping the logo sends the tag JSON as the string extra "channelObj" to ChannelViewActivity,
     * with request code 0.
     */
    View.OnClickListener viewChannelInfo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent viewIntent = new Intent(activity.getContext(), ChannelViewActivity.class);
                viewIntent.putExtra("channelObj", v.getTag().toString());
                activity.startActivityForResult(viewIntent, 0);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Tapping the info icon reparses the tag JSON and opens ModuleSettingsActivity with type 4 and
     * request code 4.
     */
    View.OnClickListener settingsLis = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent settingsIntent = new Intent(activity.getContext(), ModuleSettingsActivity.class);
                JSONObject channelJson = new JSONObject(v.getTag().toString());
                settingsIntent.putExtra("type", 4);
                settingsIntent.putExtra("id", channelJson.getString("id"));
                // "isAdmin" and "desc" are optional in the tag and fall back to false and "". A
                // missing "id" or "name" throws and is logged, so no screen opens.
                settingsIntent.putExtra("isAdmin", channelJson.has("isAdmin") ? channelJson.getBoolean("isAdmin") : false);
                settingsIntent.putExtra("name", channelJson.getString("name"));
                settingsIntent.putExtra("desc", channelJson.has("desc") ? channelJson.getString("desc") : "");
                activity.startActivityForResult(settingsIntent, 4);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    /**
     * Tapping elsewhere on the row passes the tag JSON as "channelObj" to ChannelChatActivity,
     * with request code 1.
     */
    View.OnClickListener startChatListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(activity.getContext(), ChannelChatActivity.class);
                intent.putExtra("channelObj", v.getTag().toString());
                activity.startActivityForResult(intent, 1);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list yields 0 rows instead of throwing.
        int size = 0;
        try {
            if (channelModelList != null)
                size = channelModelList.size();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
        return size;

    }

    /**
     * Looks up the row's views once and wires the three listeners at creation. Binding later
     * changes only text, visibility, colour and tags.
     */
    public class ChannelHolder extends RecyclerView.ViewHolder {
        RelativeLayout channelItemLayout;
        CustomTextView channelLogo;
        CustomTextView channelName;
        CustomTextView channelDesc;
        ImageView channelInfo;
        View channelEndLine;

        public ChannelHolder(View itemView) {
            super(itemView);
            try {
                channelItemLayout = itemView.findViewById(R.id.channel_item_layout);
                channelItemLayout.setOnClickListener(startChatListener);
                channelLogo = (CustomTextView) itemView.findViewById(R.id.channel_logo);
                channelName = (CustomTextView) itemView.findViewById(R.id.channel_name);
                channelDesc = (CustomTextView) itemView.findViewById(R.id.channel_desc);
                channelInfo = (ImageView) itemView.findViewById(R.id.channel_info_icon);
                channelEndLine = itemView.findViewById(R.id.channel_end_line);

                channelInfo.setOnClickListener(settingsLis);
                channelLogo.setOnClickListener(viewChannelInfo);
                // The description starts hidden and becomes visible only when setChannelDetails
                // finds one.
                channelDesc.setVisibility(View.GONE);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }

    /**
     * Holds the blank-state views. onBindViewHolder fills their text and image and makes the
     * layout visible.
     */
    public class EmptyChannelListHolder extends RecyclerView.ViewHolder {
        public LinearLayout emptyLayout;
        public CustomTextView emptyBoardText;
        public ImageView emptyBoardImage;

        public EmptyChannelListHolder(View view) {
            super(view);
            try {
                emptyLayout = (LinearLayout) view.findViewById(R.id.blank_state_layout);
                emptyBoardText = (CustomTextView) view.findViewById(R.id.blank_state_text);
                emptyBoardImage = (ImageView) view.findViewById(R.id.blank_state_image);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
