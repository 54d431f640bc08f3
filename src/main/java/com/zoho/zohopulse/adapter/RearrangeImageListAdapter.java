/*
 * Backs a RecyclerView that shows picked gallery images, one image per row. Each row loads its
 * image from the item's sd card path through ApiUtils.setBitmapImage. Exceptions during setup,
 * binding and counting are caught and printed.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;

import java.util.ArrayList;

public class RearrangeImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so changes made to it elsewhere show up at the next bind or count.
     */
    ArrayList<CustomGallery> imageList;
    Context context;
    public RearrangeImageListAdapter(ArrayList imageList, Context context) {
        try
        {
            this.imageList = imageList;
            this.context = context;
        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rearrange_image_list_adapter,parent,false);
            return new Holder(view);

        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
        // Reached only when inflation or holder creation throws.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            // The sd card path goes through getOriginalImageUrl before loading, with size
            // arguments 1024 and 768. The cast assumes every holder came from onCreateViewHolder.
            ApiUtils.setBitmapImage(CommonUtils.getOriginalImageUrl(imageList.get(position).getSdcardPath()), ((Holder) holder).rearrangeImage, -1, -1, 1024, 768, false, null, false);
        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }

    }

    @Override
    public int getItemCount() {
        try {
            // A null list counts as empty.
            return imageList != null ? imageList.size() : 0;
        }
        catch (Exception e)
        {
            PrintStackTrack.printStackTrack(e);
        }
        return 0;
    }
    public class Holder extends RecyclerView.ViewHolder
    {
        ImageView rearrangeImage;
        public Holder(@NonNull View itemView) {
            super(itemView);
            try
            {
                // Left null if the lookup throws, in which case binding fails and is caught there.
                rearrangeImage=itemView.findViewById(R.id.rearrange_img);
            }
            catch (Exception e)
            {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
