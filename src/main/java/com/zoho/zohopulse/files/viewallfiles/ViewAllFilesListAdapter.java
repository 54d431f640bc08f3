/*
 * Binds each FileModel to a grid cell with its name and either an image preview or a file-type
 * icon. On a tap it turns the whole list back into a JSON array and starts FileViewPagerActivity
 * with that array as "streamFilesArr" and the tapped index as "position", so the pager opens on
 * the tapped file. The constructor stores the list reference it is given rather than a copy.
 */
package com.zoho.zohopulse.files.viewallfiles;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.files.model.FileModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAllFilesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the activity built; getItemCount reads its size, so it must be set
     * before the grid asks for items.
     */
    ArrayList<FileModel> mFileModelArrayList;
    Context mContext;

    public ViewAllFilesListAdapter(Context mContext, ArrayList<FileModel> arrayFiles) {
        this.mContext = mContext;
        setFilesListModel(arrayFiles);
    }

    public void setFilesListModel(ArrayList<FileModel> mFileModel) {
        this.mFileModelArrayList = mFileModel;
    }

    public ArrayList<FileModel> getmFileModelArrayList() {
        return this.mFileModelArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_all_file_item, parent, false);
        return new ViewFileHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewFileHolder viewFileHolder = (ViewFileHolder) holder;
        setFileDetails(viewFileHolder, position);
        itemClickListener(viewFileHolder, position);
    }

    private void itemClickListener(ViewFileHolder viewFileHolder, int position) {
        // The position is stored on the view at every bind, because recycled views are rebound to
        // other positions and the listener reads it back from the tag.
        viewFileHolder.itemView.setTag(position);
        viewFileHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    int currentPage = (Integer) view.getTag();
                    // The array is rebuilt from the current list on each tap.
                    JSONArray fileArray = getJsonArrayListFromModelList();
                    // null comes back only for a null or empty list, and then nothing is started.
                    if (fileArray != null) {
                        Intent imageSlide = new Intent(mContext, FileViewPagerActivity.class);
                        imageSlide.putExtra("streamFilesArr", fileArray.toString());
                        imageSlide.putExtra("position", currentPage);
                        mContext.startActivity(imageSlide);
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        });
    }

    /**
     * Writes the same six keys that FileViewPagerActivity and getFileModelFromJsonObj read, in
     * list order, so index k in the array is index k in the list.
     */
    private JSONArray getJsonArrayListFromModelList() {
        JSONArray feedAttUrlList = new JSONArray();
        if (mFileModelArrayList != null && mFileModelArrayList.size() > 0) {
            for (int k = 0; k < mFileModelArrayList.size(); k++) {
                try {
                    JSONObject fileObj = new JSONObject();
                    FileModel fileModel = mFileModelArrayList.get(k);
                    fileObj.put("id", fileModel.getFileId());
                    fileObj.put("name", fileModel.getFileName());
                    fileObj.put("type", fileModel.getFileType());
                    fileObj.put("extension", fileModel.getExtension());
                    fileObj.put("previewUrl", fileModel.getPreviewUrl());
                    fileObj.put("downloadUrl", fileModel.getDownloadUrl());
                    feedAttUrlList.put(fileObj);
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        } else {
            return null;
        }

        return feedAttUrlList;
    }

    /**
     * An error while binding one cell is logged and leaves that cell as it was.
     */
    private void setFileDetails(ViewFileHolder viewFileHolder, int position) {
        try {
            FileModel fileModel = getmFileModelArrayList().get(position);
            viewFileHolder.fileName.setText(fileModel.getFileName());
            // Both views are set on every bind because a reused holder may still show the other
            // one. Only "image" files load their preview URL; other files get an icon chosen from
            // their name and type.
            if (fileModel.getFileType().equalsIgnoreCase("image")) {
                viewFileHolder.imageFile.setVisibility(View.VISIBLE);
                viewFileHolder.fileIcon.setVisibility(View.GONE);
                ApiUtils.loadImgOrGif(false, fileModel.getPreviewUrl(), viewFileHolder.imageFile);
            } else {
                viewFileHolder.imageFile.setVisibility(View.GONE);
                viewFileHolder.fileIcon.setVisibility(View.VISIBLE);
                viewFileHolder.fileIcon.setImageResource(CommonUtils.getFileExtensionIcon(fileModel.getFileName(), fileModel.getFileType()));
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    public int getItemCount() {
        return mFileModelArrayList.size();
    }

    public class ViewFileHolder extends RecyclerView.ViewHolder {
        CustomTextView fileName;
        ImageView imageFile,fileIcon;

        /**
         * Looks up the three views once per holder, so each bind only sets their content.
         */
        public ViewFileHolder(View view) {
            super(view);
            try {
                fileName = (CustomTextView) view.findViewById(R.id.file_name_txt);
                imageFile = (ImageView) view.findViewById(R.id.image_file_img);
                fileIcon = (ImageView) view.findViewById(R.id.file_icon_img);
            } catch (Exception e) {
                PrintStackTrack.printStackTrack(e);
            }
        }
    }
}
