/*
 * Binds one group row. It shows the group's logo image or a text logo, which is the logo string or
 * else initials made from the name, and the group name. It hides both logos when image display is
 * off, sets an end barrier's margin by text direction, and makes the whole row open group details
 * through the view model. Each setter stores its variable, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings then snapshots and clears those bits, derives values only for
 * dirty inputs, and writes them to the views.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.imageview.ShapeableImageView;
import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.main.groups.GroupListViewModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewmodel.ConnectBaseViewModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Keeps the row's inherited variable fields and its views in step through one dirty bit mask,
 * where bit 0x8 means a full refresh and is part of every mask.
 */
public class GroupListItemLayoutBindingImpl extends GroupListItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * One click listener is created on first need and reused on later rebinds, with the current
     * view model swapped in.
     */
    private OnClickListenerImpl mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to the
     * full-refresh bit 0x8.
     */
    private long mDirtyFlags = -1L;

    public GroupListItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: slot 0 is the root ConstraintLayout, 1 the image, 2
        // the text logo, 3 the barrier and 4 the name, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GroupListItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Barrier) bindings[3]
            , (ShapeableImageView) bindings[1]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[4]
            );
        // The tags were needed only to find these views during mapping and are cleared once the
        // views are held in fields.
        this.imgBarrierEnd.setTag(null);
        this.itemImg.setTag(null);
        this.itemLogoText.setTag(null);
        this.itemName.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x8 alone reaches every branch: it is part
                // of each of the masks 0x9, 0xa and 0xc.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true while any setter bit or refresh bit is unhandled, since executeBindings
            // resets the mask to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCanShowImage(@Nullable java.lang.Boolean CanShowImage) {
        this.mCanShowImage = CanShowImage;
        synchronized(this) {
            // Bit 0x1 drives only the two logo visibilities (mask 0x9).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public void setPartitionMainModel(@Nullable PartitionMainModel PartitionMainModel) {
        this.mPartitionMainModel = PartitionMainModel;
        synchronized(this) {
            // Bit 0x2 drives the logo image, the text logo and the name (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    public void setViewmodel(@Nullable GroupListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x4 drives only the row's click listener (mask 0xc).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is observable here, so field-change callbacks never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and cleared under the lock, so a setter called during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean canShowImage = mCanShowImage;
        PartitionMainModel partitionMainModel = mPartitionMainModel;
        GroupListViewModel viewmodel = mViewmodel;
        float barrierMargin = 0f;
        boolean partitionMainModelLogoNotNull = false;
        int canShowImageViewVISIBLEViewGONE = 0;
        java.lang.String partitionMainModelLogoUrl = null;
        java.lang.String partitionMainModelLogo = null;
        java.lang.String partitionMainModelBgColor = null;
        java.lang.String partitionMainModelName = null;
        java.lang.String partitionMainModelPartitionLogoUrl = null;
        java.lang.String partitionMainModelNameCommonUtilsGetNameLogo = null;
        java.lang.String logoText = null;
        OnClickListenerImpl viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null canShowImage into false, so an unset flag hides both the
            // image and the text logo.
            boolean canShowImageViewVISIBLE = safeUnbox(canShowImage);
            if(canShowImageViewVISIBLE) {
                    // Bits 0x10 and above only record which branch was taken, and later steps test
                    // 0x100 to decide whether initials are needed.
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
            canShowImageViewVISIBLEViewGONE = ((canShowImageViewVISIBLE) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x8L) != 0) {
            boolean isRTLLanguage = CommonUtils.isRTLLanguage();
            if (isRTLLanguage) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
            // Example: in a right-to-left language the margin comes from manual_item_barrier_rtl,
            // otherwise from manual_item_barrier_ltr. It is read only on a full refresh (0x8), so
            // a direction change takes effect only after invalidateAll.
            barrierMargin = ((isRTLLanguage) ? (imgBarrierEnd.getResources().getDimension(R.dimen.manual_item_barrier_rtl)) : (imgBarrierEnd.getResources().getDimension(R.dimen.manual_item_barrier_ltr)));
        }

        long dirtyFlags_2 = dirtyFlags & 0xaL;
        if (dirtyFlags_2 != 0) {
                // A null model leaves every string null, so the logo counts as absent and initials
                // are built from a null name.
                if (partitionMainModel != null) {
                    partitionMainModelLogoUrl = partitionMainModel.getLogoUrl();
                    partitionMainModelLogo = partitionMainModel.getLogo();
                    partitionMainModelBgColor = partitionMainModel.getBgColor();
                    partitionMainModelName = partitionMainModel.getName();
                    partitionMainModelPartitionLogoUrl = partitionMainModel.getPartitionLogoUrl();
                }
                partitionMainModelLogoNotNull = partitionMainModelLogo != null;
            if (partitionMainModelLogoNotNull) {
                dirtyFlags |= 0x200L;
            }
            else {
                dirtyFlags |= 0x100L;
            }
        }

        long dirtyFlags_1 = dirtyFlags & 0xcL;
        if (dirtyFlags_1 != 0) {
                if (viewmodel != null) {
                    // With a null view model the local stays null, and the row's click handler is
                    // removed further down.
                    viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = ((mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener).setValue(viewmodel);
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {
                // Runs only when the logo is null (bit 0x100), so getNameLogo is skipped whenever
                // a logo string exists.
                partitionMainModelNameCommonUtilsGetNameLogo = CommonUtils.getNameLogo(partitionMainModelName);
        }
        if (dirtyFlags_2 != 0) {
            // without a logo the initials of the name are shown instead
            logoText = (partitionMainModelLogoNotNull) ? partitionMainModelLogo : partitionMainModelNameCommonUtilsGetNameLogo;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            ConnectBaseViewModel.setMarginBarrier(this.imgBarrierEnd, barrierMargin);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The image and the text logo always share one visibility.
            this.itemImg.setVisibility(canShowImageViewVISIBLEViewGONE);
            this.itemLogoText.setVisibility(canShowImageViewVISIBLEViewGONE);
        }
        if (dirtyFlags_2 != 0) {
            ConnectBaseViewModel.setGroupImg(this.itemImg, partitionMainModelLogoUrl, partitionMainModelPartitionLogoUrl);
            ConnectBaseViewModel.setGroupTextLogo(this.itemLogoText, logoText, partitionMainModelBgColor, partitionMainModelPartitionLogoUrl, partitionMainModelLogoUrl, this.itemImg);
            TextViewBindingAdapter.setText(this.itemName, partitionMainModelName);
        }
        if (dirtyFlags_1 != 0) {
            // Passing null removes the click handler when no view model is bound.
            this.rootLayout.setOnClickListener(viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener{
        private GroupListViewModel value;
        public OnClickListenerImpl setValue(GroupListViewModel value) {
            this.value = value;
            // Returns null for a null view model so the caller installs no listener, which means
            // onClick only runs with a non-null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Hands the click, together with the clicked view, to the view model.
            value.openGroupDetailViewOnClick(arg0); 
        }
    }
}
