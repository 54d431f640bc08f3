package com.zoho.zohopulse.main;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.toyota.mithra.R;
import com.zoho.zohopulse.ParentActivity;
import com.zoho.zohopulse.adapter.GalleryRecAdapter;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.constants.PulseConstants;
import com.zoho.zohopulse.customdatetime.DatePickerDialogFragment;
import com.zoho.zohopulse.fileupload.photopicker.CustomGallery;
import com.zoho.zohopulse.viewutils.CustomTextView;
import java.util.ArrayList;

/**
 * Routes runtime-permission results for camera, gallery, document and shared-content requests to
 * the matching opener, and shows a settings dialog when a needed permission is denied.
 */
public class StatusActivity extends ParentActivity implements DatePickerDialogFragment.DateDialogListener, View.OnClickListener {
    GalleryRecAdapter galleryRecAdapter;
    FrameLayout fragmentContainer;
    public ArrayList<CustomGallery> imageUploadModelArray;
    /**
     * Compared only after the fixed codes 2, 3 and 17, so a value equal to one of those is handled
     * by the fixed branch instead.
     */
    int requestCameraEmbed,requestGalleryEmbed;

    /**
     * Returns the live list, so changes made by callers change this activity's list.
     */
    public ArrayList<CustomGallery> getImageListModel() {
        return imageUploadModelArray;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An exception thrown while reading results or opening a picker is logged here and the
        // callback returns without a dialog.
        try {
            if (requestCode == 2) { // cam
                // When isTiramisuPlus() is true only the first result is checked; otherwise the
                // request must have asked for three permissions, since indices 0 to 2 are read.
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    // The legacy path hands off to the adapter's camera, while the
                    // isTiramisuPlus() path uses this activity's own openCamera().
                    galleryRecAdapter.openCamera();
                } else {
                    // Every request code shows this same gallery message, with "APP_NAME" replaced
                    // by the app's name.
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 3) { // open gallery embedding
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter.openGallery(true);
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }else if (requestCode == 17) { // open doc
                // This branch needs three grants; if it fails, the next branch still opens the
                // folder when the first two results are granted.
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 2 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2]==PackageManager.PERMISSION_GRANTED) {
                    openFolder();
                } else if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                    openFolder();
                }
                else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }else if (requestCode == requestCameraEmbed) { // cam
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
            else if (requestCode == requestGalleryEmbed) { // gallery
                if (PulseConstants.isTiramisuPlus() && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryEmbed();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
            else if (requestCode == 5) { // image gallery
                // Codes 5, 1 and 12 have no isTiramisuPlus() branch and always need the first two
                // results granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openImgGallery();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 1) { // doc
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    galleryRecAdapter.openFolder(true);
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            } else if (requestCode == 12) { // shared content
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    loadSharedContentFile();
                } else {
                    CommonUtilUI.sendToSettingsDialog(StatusActivity.this
                            , getString(R.string.permission_not_granted_gallery).replace("APP_NAME", getString(R.string.app_name)), getString(R.string.allow_permission), getString(R.string.settings), getString(R.string.dialog_button_cancel));
                }
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Only clears the background colour; the container's visibility is left as it is.
     */
    public void goneFragmentContainer() {
        try {
            fragmentContainer.setBackgroundColor(getResources().getColor(R.color.transparent));
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }

    private View generateFlexBoxTextView(String itemName, FlexboxLayout hashTagFlex) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The flexbox's parent is passed only to build layout params; attachToRoot is false,
            // so the caller must add the view.
            View convertView = inflater.inflate(R.layout.flex_box_private_list, (ViewGroup) hashTagFlex.getParent(), false);
            CustomTextView titleTxt = convertView.findViewById(R.id.flex_box_text);
            titleTxt.setText(itemName);
            return convertView;
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
            // Callers get null if inflation or the text lookup fails.
            return null;
        }
    }

    public void updateRearrangeImgList(ArrayList<CustomGallery> imageUploadModelArray2) {
        try {
            // A null or empty list leaves the adapter's current list in place.
            if (imageUploadModelArray2 != null && imageUploadModelArray2.size() > 0) {
                // The adapter gets a fresh copy, so later changes to the argument list do not
                // reach it.
                galleryRecAdapter.imageUploadModelArray = new ArrayList<>();
                galleryRecAdapter.imageUploadModelArray.addAll(imageUploadModelArray2);
            }

            // The refresh runs even when the incoming list was null or empty.
            if (galleryRecAdapter.photoAdapter != null) {
                galleryRecAdapter.photoAdapter.setData(imageUploadModelArray);
                galleryRecAdapter.photoAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }
    }
}
