/*
 * Holds the views of a search result row, looked up by id: the name, photo, group icon caption,
 * follow image, phone text, tag layout and a shared image button. Any lookup or cast failure is
 * caught and printed, which leaves that field and all later ones null.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.CustomTextView;

class SearchViewHolder extends RecyclerView.ViewHolder {
    CustomTextView textView;
    ImageView imageView,followImage;
    CustomTextView groupIconCap,userPhone;
    private Context context;
    RelativeLayout lltp;
    ImageButton commonImageButton;

    public SearchViewHolder(Context context, View itemView) {
        super(itemView);
        try {

            this.context = context;

            textView = (CustomTextView) itemView.findViewById(R.id.userName);
            imageView = (ImageView) itemView.findViewById(R.id.userImage);
            groupIconCap = (CustomTextView) itemView.findViewById(R.id.icon_group_cap);
            followImage = (ImageView) itemView.findViewById(R.id.can_follow_img);
            userPhone = (CustomTextView) itemView.findViewById(R.id.userPhone);
            lltp = (RelativeLayout) itemView.findViewById(R.id.tagPplLayout);
            // No explicit cast is needed here, since findViewById infers the field's type.
            commonImageButton = itemView.findViewById(R.id.image_button_list);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
}
