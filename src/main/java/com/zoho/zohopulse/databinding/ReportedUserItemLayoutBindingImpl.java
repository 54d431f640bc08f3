/*
 * Binds one row of the reported-by list to a ReportedUsers item and a ReportedEntityViewModel. The
 * item supplies the name, message, time and the id used for the user image, while the view model
 * is only used when the row is clicked. Setters mark bits in mDirtyFlags and request a rebind;
 * executeBindings takes a snapshot of them, clears them and sets the texts and image after an item
 * change or a full invalidate. Two OnClickListener objects, attached on a full invalidate, send
 * clicks on the image and on the name text to _internalCallbackOnClick, which opens the profile
 * through the view model. No LiveData or observable field is tracked.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class ReportedUserItemLayoutBindingImpl extends ReportedUserItemLayoutBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id fill slots 5 and 6 of the bindings array; the tagged views take slots
        // 0 to 4.
        sViewsWithIds.put(R.id.bottom_margin_space, 5);
        sViewsWithIds.put(R.id.viewBottom, 6);
    }
    /**
     * Pending-change bits: 0x1 item, 0x2 view model, 0x4 full invalidate; higher bits are set only
     * on executeBindings' local copy. The all-ones start value is replaced by 0x4 in the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Listener number 1 is attached to userImg and number 2 to reportDetail, matching the sourceId
     * cases in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback18;
    private final android.view.View.OnClickListener mCallback19;

    public ReportedUserItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ReportedUserItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.legacy.widget.Space) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportDetail.setTag(null);
        this.reportMsg.setTag(null);
        this.reportTime.setTag(null);
        this.userImg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mCallback19 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        // Sets the flags to 0x4 and requests the first pass, which binds the texts and image and
        // attaches both listeners.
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
        if (187 == variableId) {
            setViewModel((com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel) variable);
        }
        else if (105 == variableId) {
            setItem((com.zoho.zohopulse.main.reportAction.model.ReportedUsers) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x2, but no mask in executeBindings includes it, so the pass it requests changes no
     * view; the new view model is only used at the next click.
     */
    public void setViewModel(@Nullable com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }
    /**
     * Marks 0x1, which is part of the 0x5 mask, so the next pass rewrites all three texts and
     * reloads the image.
     */
    public void setItem(@Nullable com.zoho.zohopulse.main.reportAction.model.ReportedUsers Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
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
        java.lang.String itemReportedMessage = null;
        com.zoho.zohopulse.main.reportAction.model.ReportedUsers item = mItem;
        java.lang.String itemReportedTimeAndroidStringStringEmptyItemReportedTime = null;
        java.lang.String itemReportedTIme = null;
        boolean itemName = false;
        boolean itemReportedTimeJavaLangObjectNull = false;
        java.lang.CharSequence itemNameAndroidStringStringEmptyItemName = null;
        boolean itemNameJavaLangObjectNull = false;
        java.lang.String itemName1 = null;
        java.lang.String itemId = null;

        // With a null item every read is skipped: name and time fall back to the empty string, the
        // message is set to null and the image loader gets a null id.
        if ((dirtyFlags & 0x5L) != 0) {



                // read item != null
                itemName = (item) != (null);
                if(itemName) {
                    // read item.getReportedMessage()
                    itemReportedMessage = item.getReportedMessage();
                    // read item.getFormattedReportedTime()
                    itemReportedTIme = item.getFormattedReportedTime();
                    // read item.getName()
                    itemName1 = item.getName();
                    // read item.getId()
                    itemId = item.getId();
                }

                // read (item.getFormattedReportedTime()) != (null)
                itemReportedTimeJavaLangObjectNull = (itemReportedTIme) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemReportedTimeJavaLangObjectNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read (item.getName()) != (null)
                itemNameJavaLangObjectNull = (itemName1) != (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(itemNameJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read (item.getFormattedReportedTime()) != (null) ? (item.getFormattedReportedTime()) : (@string/empty)
                itemReportedTimeAndroidStringStringEmptyItemReportedTime = itemReportedTimeJavaLangObjectNull ? itemReportedTIme : reportTime.getResources().getString(R.string.empty);
                // read (item.getName()) != (null) ? (item.getName()) : (@string/empty)
                itemNameAndroidStringStringEmptyItemName = itemNameJavaLangObjectNull ? itemName1 : reportDetail.getResources().getString(R.string.empty);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidate; the listener objects are final, so this one
            // attachment holds for later passes.
            this.reportDetail.setOnClickListener(mCallback19);
            this.userImg.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportDetail, itemNameAndroidStringStringEmptyItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportMsg, itemReportedMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportTime, itemReportedTimeAndroidStringStringEmptyItemReportedTime);
            // The image is loaded from the raw id, null included, whereas the click handlers
            // substitute the empty string for a null id.
            com.zoho.zohopulse.gamification.BindingUtilsKt.profileImageLoading(this.userImg, itemId);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.getId()
                java.lang.String itemId = null;
                // item.getId() != null
                boolean itemIdJavaLangObjectNull = false;
                // item
                com.zoho.zohopulse.main.reportAction.model.ReportedUsers item = mItem;
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {




                            itemId = item.getId();

                        itemIdJavaLangObjectNull = (itemId) != (null);
                        if (itemIdJavaLangObjectNull) {


                            viewModel.onProfileViewClicked(callbackArg_0, itemId);
                        }
                        else {
                            viewModel.onProfileViewClicked(callbackArg_0, userImg.getResources().getString(R.string.empty));
                        }
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.zoho.zohopulse.main.reportAction.model.ReportedUsers item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;
                // item.getId() != null
                boolean itemIdJavaLangObjectNull = false;
                // viewModel
                com.zoho.zohopulse.main.reportAction.ui.ReportedEntityViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // item.getId()
                java.lang.String itemId = null;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {




                            itemId = item.getId();

                        itemIdJavaLangObjectNull = (itemId) != (null);
                        if (itemIdJavaLangObjectNull) {


                            viewModel.onProfileViewClicked(callbackArg_0, itemId);
                        }
                        else {
                            viewModel.onProfileViewClicked(callbackArg_0, reportDetail.getResources().getString(R.string.empty));
                        }
                    }
                }
                break;
            }
        }
    }

}
