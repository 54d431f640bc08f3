/*
 * Binds one row of the downloaded-files list to a DownloadedFilesModel and a
 * DownloadedFilesViewModel, filling the name and size texts and passing the file name to the image
 * loader. Variables arrive through setVariable by property id or through the two typed setters,
 * which set bit 0x1 (model) or 0x2 (view model); bit 0x4 is a full refresh. Clicks go through two
 * OnClickListener callbacks that route back into _internalCallbackOnClick with source ids 1 and 2.
 * That method reads the view model stored at click time, so a view model change needs no view
 * update.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesModel;
import com.zoho.zohopulse.downloadedFile.DownloadedFilesViewModel;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.generated.callback.OnClickListener;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class DownloadedFilesListRecyclerBindingImpl extends DownloadedFilesListRecyclerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Source id 2, attached to badgeGivenUsersTxt; routes to onMoreOptionClicked.
     */
    private final View.OnClickListener mCallback47;
    /**
     * Source id 1, attached to the whole row; routes to openFile.
     */
    private final View.OnClickListener mCallback46;

    public DownloadedFilesListRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DownloadedFilesListRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (ConstraintLayout) bindings[0]
            );
        this.badgeGivenUsersTxt.setTag(null);
        this.badgeImg.setTag(null);
        this.badgeNameTxt.setTag(null);
        this.badgeSizeTxt.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so they exist by the first executeBindings, which attaches
        // them.
        mCallback47 = new OnClickListener(this, 2);
        mCallback46 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this binding has no such variable; a
        // wrong object type for a known id fails the cast with ClassCastException.
        if (46 == variableId) {
            setDownloadedFilesListModel((DownloadedFilesModel) variable);
        }
        else if (47 == variableId) {
            setDownloadedFilesViewModel((DownloadedFilesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 makes the next pass refresh the name, size and image; the number passed to
     * notifyPropertyChanged is this variable's property id.
     */
    public void setDownloadedFilesListModel(@Nullable DownloadedFilesModel DownloadedFilesListModel) {
        this.mDownloadedFilesListModel = DownloadedFilesListModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls outside every view mask in executeBindings; the new value is picked up only
     * when a click is handled.
     */
    public void setDownloadedFilesViewModel(@Nullable DownloadedFilesViewModel DownloadedFilesViewModel) {
        this.mDownloadedFilesViewModel = DownloadedFilesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadedFilesModel downloadedFilesListModel = mDownloadedFilesListModel;
        String downloadedFilesListModelGetSize = null;
        String downloadedFilesListModelGetName = null;
        boolean sizeNotNull = false;
        boolean nameNotNull = false;
        String badgeNameText = null;
        String badgeSizeText = null;
        String badgeImageName = null;

        // Mask 0x5 means the model changed or a full refresh is pending; a view model change alone
        // updates no view.
        if ((dirtyFlags & 0x5L) != 0) {

                if (downloadedFilesListModel != null) {
                    downloadedFilesListModelGetSize = downloadedFilesListModel.getSize();
                    downloadedFilesListModelGetName = downloadedFilesListModel.getName();
                }

                // A null model leaves both values null, so all three outputs fall back to the
                // empty-string resource.
                sizeNotNull = downloadedFilesListModelGetSize != null;
                nameNotNull = downloadedFilesListModelGetName != null;
                dirtyFlags |= sizeNotNull ? 0x40L : 0x20L;
                if (nameNotNull) {
                    dirtyFlags |= 0x10L | 0x100L;
                } else {
                    dirtyFlags |= 0x8L | 0x80L;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // missing values fall back to the empty string resource
            badgeNameText = nameNotNull ? downloadedFilesListModelGetName : badgeNameTxt.getResources().getString(R.string.empty);
            badgeSizeText = sizeNotNull ? downloadedFilesListModelGetSize : badgeSizeTxt.getResources().getString(R.string.empty);
            // The image loader gets the same file name as the label, or the empty-string resource
            // when the name is null.
            badgeImageName = nameNotNull ? downloadedFilesListModelGetName : badgeImg.getResources().getString(R.string.empty);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Listeners are attached only on a full refresh, which the constructor's invalidateAll
            // guarantees on the first pass. They never need rebinding because they read the
            // current variables when clicked.
            this.badgeGivenUsersTxt.setOnClickListener(mCallback47);
            this.rootLayout.setOnClickListener(mCallback46);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            BindingUtilsKt.fileResImageLoading(this.badgeImg, badgeImageName);
            TextViewBindingAdapter.setText(this.badgeNameTxt, badgeNameText);
            TextViewBindingAdapter.setText(this.badgeSizeTxt, badgeSizeText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the fields at click time, so the row acts on whatever model and view model are
        // bound when it is clicked.
        DownloadedFilesModel downloadedFilesListModel = mDownloadedFilesListModel;
        DownloadedFilesViewModel downloadedFilesViewModel = mDownloadedFilesViewModel;
        boolean downloadedFilesViewModelJavaLangObjectNull = false;

        switch(sourceId) {
            case 1: {
                // A click with no view model bound is ignored; the model is passed on as is and
                // may be null.
                downloadedFilesViewModelJavaLangObjectNull = (downloadedFilesViewModel) != (null);
                if (downloadedFilesViewModelJavaLangObjectNull) {
                    downloadedFilesViewModel.openFile(callbackArg_0, downloadedFilesListModel);
                }
                break;
            }
            case 2: {
                downloadedFilesViewModelJavaLangObjectNull = (downloadedFilesViewModel) != (null);
                if (downloadedFilesViewModelJavaLangObjectNull) {
                    downloadedFilesViewModel.onMoreOptionClicked(callbackArg_0, downloadedFilesListModel);
                }
                break;
            }
        }
    }

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
