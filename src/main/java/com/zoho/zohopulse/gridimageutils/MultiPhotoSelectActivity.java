/*
 * Lets the user pick images from the device's external media store and returns the chosen file
 * paths to the caller. onCreate reads each image's file path, newest first by date taken, into
 * imageUrls and shows them in a grid through ImageAdapter. Each cell's checked state is kept in
 * the adapter's SparseBooleanArray, keyed by position. Each checkbox change rebuilds selectedItems
 * and the toolbar count. Both the up arrow and the select menu item put selectedItems in the
 * result intent as "selectedImg" with RESULT_OK, then finish.
 */
package com.zoho.zohopulse.gridimageutils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.volley.AppController;

import java.util.ArrayList;

public class MultiPhotoSelectActivity extends ParentActivity {
    /**
     * File paths from the DATA column, in cursor order. ImageAdapter holds this same list, so
     * adapter positions index straight into it.
     */
    private ArrayList<String> imageUrls;
    private ImageAdapter imageAdapter;
    Toolbar toolbar;
    /**
     * Stays null until the first checkbox change calls btnChoosePhotosClick, so finishing before
     * any toggle puts a null "selectedImg" extra in the result.
     */
    ArrayList<String> selectedItems;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // The layout is inflated into the parent activity's container, and the toolbar and
            // grid lookups below depend on it being there.
            getLayoutInflater().inflate(R.layout.ac_image_grid, parentContainer);
            toolbar = findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Only DATA, the file path, is read later. Sorting by DATE_TAKEN DESC puts the newest
            // photos first in the grid.
            final String[] columns = { MediaStore.Images.Media.DATA,
                MediaStore.Images.Media._ID };
            final String orderBy = MediaStore.Images.Media.DATE_TAKEN
                + " DESC";
            Cursor imagecursor = managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, orderBy);

            this.imageUrls = new ArrayList<String>();

            // Cursor row i becomes grid position i, so the list keeps the query's date order.
            for (int i = 0; i < imagecursor.getCount(); i++) {
                imagecursor.moveToPosition(i);
                int dataColumnIndex = imagecursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
                imageUrls.add(imagecursor.getString(dataColumnIndex));
            }
            imageAdapter = new ImageAdapter(MultiPhotoSelectActivity.this,
                imageUrls);
            GridView imagegrid = (GridView) findViewById(R.id.gridview);
            imagegrid.setAdapter(imageAdapter);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        AppController.getInstance().setCurrentActivity(this);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try{
            getMenuInflater().inflate(R.menu.gallery_menu, menu);
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try{
            int id = item.getItemId();
            // Going back with the up arrow still reports RESULT_OK with whatever is currently
            // selected, the same as the select item.
            if (id == android.R.id.home) {
                Intent i = new Intent();
                i.putStringArrayListExtra("selectedImg", selectedItems);
                setResult(RESULT_OK, i);
                finish();
                return true;

            }
            else if (id == R.id.menu_gallery_select) {
                Intent i = new Intent();
                i.putStringArrayListExtra("selectedImg", selectedItems);
                setResult(RESULT_OK, i);
                finish();
                return true;
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Checked state lives in mSparseBooleanArray keyed by adapter position, not in the recycled
     * CheckBox views, so it survives cells being reused while scrolling.
     */
    public class ImageAdapter extends BaseAdapter {
        ArrayList<String> mList;
        Context mContext;
        SparseBooleanArray mSparseBooleanArray;
        LayoutInflater mInflater;

        public ImageAdapter(Context context, ArrayList<String> imageList) {
            try{
                mContext = context;
                mInflater = LayoutInflater.from(mContext);
                mSparseBooleanArray = new SparseBooleanArray();
                mList = new ArrayList<String>();
                this.mList = imageList;
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
        }

        /**
         * Walks every position and keeps the paths whose position is marked true; positions never
         * toggled read as false. With positions 1 and 4 checked out of 6, it returns the paths at
         * 1 and 4, in grid order. Returns null only when an exception is caught.
         */
        public ArrayList<String> getCheckedItems() {
            try{
                ArrayList<String> mTempArry = new ArrayList<String>();

                for (int i = 0; i < mList.size(); i++) {
                    if (mSparseBooleanArray.get(i)) {
                        mTempArry.add(mList.get(i));
                    }
                }

                return mTempArry;
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            return  null;
        }

        @Override
        public int getCount() {
            int count=0;
            try{
                if(imageUrls != null) {
                    return imageUrls.size();
                }
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View child, ViewGroup parent) {
            try{
                if (child == null) {
                    child = mInflater.inflate(R.layout.row_multiphoto_item, null);
                }
                CheckBox checkBox = (CheckBox) child.findViewById(R.id.checkBox1);
                final ImageView imageView = (ImageView) child.findViewById(R.id.imageView1);
                // On a successful bitmap load the image fades in; onError does nothing.
                EmptyCallback emptyCallback = new EmptyCallback() {
                    @Override
                    public void onSuccess() {
                        try{
                            Animation anim = (AnimationUtils.loadAnimation(MultiPhotoSelectActivity.this,
                                R.anim.fade_in));
                            imageView.setAnimation(anim);
                            anim.start();
                        }catch (Exception e){
                            PrintStackTrack.printStackTrack(e);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                };
                ApiUtils.setBitmapImage("file://"+imageUrls.get(position), imageView,-1,-1,false,emptyCallback);
                // The tag has to be set before setChecked. A recycled CheckBox still has the
                // listener attached, so setChecked can fire it, and the write must go to this
                // position rather than the cell's previous one.
                checkBox.setTag(position);
                checkBox.setChecked(mSparseBooleanArray.get(position));
                checkBox
                    .setOnCheckedChangeListener(mCheckedChangeListener);
                return child;
            }catch (Exception e){
                PrintStackTrack.printStackTrack(e);
                return null;
            }
        }

        /**
         * One listener is shared by every cell. It reads the position from the tag, records the
         * new state, then refreshes selectedItems and the toolbar title.
         */
        CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                try{
                    mSparseBooleanArray.put((Integer) buttonView.getTag(),
                        isChecked);
                    btnChoosePhotosClick(buttonView);
                }catch (Exception e){
                    PrintStackTrack.printStackTrack(e);
                }

            }
        };


    }
    /**
     * Rebuilds selectedItems from the adapter and shows its size; two checked images gives the
     * title "2 item Selected". It runs on every checkbox change, not just on a button click.
     */
    public void btnChoosePhotosClick(View v) {
        try{
            selectedItems = imageAdapter.getCheckedItems();
            toolbar.setTitle(selectedItems.size()+" item Selected");
        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
