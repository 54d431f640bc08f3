/*
 * Binds one list row from six variables: a remote image, a sample image, or a text logo on a
 * coloured background, plus the model's name. Each setter stores its value, marks the single dirty
 * bit and asks for a rebind. Later, executeBindings takes and clears that bit under the lock and
 * rewrites every bound view from the stored values, so changing one variable refreshes all of
 * them. The constructor maps the inflated views into a nine-slot array and ends with
 * invalidateAll, so the first pass always does a full bind.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * Binds one manual or group row: the logo image, or its letters on the group colour, and the name.
 */
public class ManualItemLayoutBindingImpl extends ManualItemLayoutBinding  {

    /**
     * Null because the row includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 8 of the bindings array. These views are only looked up for the
     * parent's fields; no binding expression below changes them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.side_menu_icon, 5);
        sViewsWithIds.put(R.id.sidemenu_item, 6);
        sViewsWithIds.put(R.id.item_count, 7);
        sViewsWithIds.put(R.id.article_count, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManualItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the root at 0, the four bound views at 1 to 4, and the id-only
        // views at 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The casts are listed in the parent constructor's parameter order, not in slot order, so
     * reordering them would put views into the wrong fields.
     */
    private ManualItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings has already matched the root and the four bound views, so their tags are
        // cleared here.
        this.mboundView0.setTag(null);
        this.itemImgSample.setTag(null);
        this.itemName.setTag(null);
        this.logoText.setTag(null);
        this.sideMenuImage.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flag, which replaces the all-ones start value with the one bit
     * this layout uses, then schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll call until the next executeBindings clears the bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.bgColor == variableId) {
            setBgColor((java.lang.String) variable);
        }
        else if (BR.canShowImage == variableId) {
            setCanShowImage((java.lang.Boolean) variable);
        }
        else if (BR.canShowSampleImage == variableId) {
            setCanShowSampleImage((java.lang.Boolean) variable);
        }
        else if (BR.imageUrl == variableId) {
            setImageUrl((java.lang.String) variable);
        }
        else if (BR.logo == variableId) {
            setLogo((java.lang.String) variable);
        }
        else if (BR.partitionMainModel == variableId) {
            setPartitionMainModel((com.zoho.zohopulse.main.model.tasks.PartitionMainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same steps: store the value, mark the bit under the lock, then
     * notify listeners and request a rebind. The views change on the next binding pass, not here.
     */
    public void setBgColor(@Nullable java.lang.String BgColor) {
        this.mBgColor = BgColor;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bgColor);
        super.requestRebind();
    }
    public void setCanShowImage(@Nullable java.lang.Boolean CanShowImage) {
        this.mCanShowImage = CanShowImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canShowImage);
        super.requestRebind();
    }
    public void setCanShowSampleImage(@Nullable java.lang.Boolean CanShowSampleImage) {
        this.mCanShowSampleImage = CanShowSampleImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.canShowSampleImage);
        super.requestRebind();
    }
    public void setImageUrl(@Nullable java.lang.String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.imageUrl);
        super.requestRebind();
    }
    public void setLogo(@Nullable java.lang.String Logo) {
        this.mLogo = Logo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.logo);
        super.requestRebind();
    }
    public void setPartitionMainModel(@Nullable com.zoho.zohopulse.main.model.tasks.PartitionMainModel PartitionMainModel) {
        this.mPartitionMainModel = PartitionMainModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.partitionMainModel);
        super.requestRebind();
    }

    /**
     * The parent was given 0 local fields, so nothing is observed. A change inside
     * PartitionMainModel only shows after setPartitionMainModel is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setter that runs during binding
        // sets the bit again for another pass, instead of having its change lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bgColor = mBgColor;
        java.lang.Boolean canShowImage = mCanShowImage;
        java.lang.Boolean canShowSampleImage = mCanShowSampleImage;
        java.lang.String imageUrl = mImageUrl;
        java.lang.String logo = mLogo;
        com.zoho.zohopulse.main.model.tasks.PartitionMainModel partitionMainModel = mPartitionMainModel;
        java.lang.String partitionMainModelName = null;

        // With a null model the name stays null, and it is still passed to setText below.
        if (partitionMainModel != null) {
            // read partitionMainModel.name
            partitionMainModelName = partitionMainModel.getName();
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // safeUnbox reads a null Boolean as false, so an unset canShowImage hides the image
            // view.
            this.sideMenuImage.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canShowImage) ? android.view.View.VISIBLE : android.view.View.GONE);
            if (androidx.databinding.ViewDataBinding.safeUnbox(canShowImage)) {
                // The image is only loaded while the view is visible. The no_grp drawable is
                // passed for both drawable arguments.
                com.zoho.zohopulse.apiUtils.ApiUtils.setBitmapImage(imageUrl, this.sideMenuImage, R.drawable.no_grp, R.drawable.no_grp, false);
            }
            this.itemImgSample.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(canShowSampleImage) ? android.view.View.VISIBLE : android.view.View.GONE);
            // The text logo is the fallback. With canShowImage false and canShowSampleImage true,
            // only the sample view shows. With both false or null, only the logo text shows.
            this.logoText.setVisibility(!androidx.databinding.ViewDataBinding.safeUnbox(canShowImage) && !androidx.databinding.ViewDataBinding.safeUnbox(canShowSampleImage) ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, partitionMainModelName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.logoText, logo);
            // Only strings starting with '#' reach Color.parseColor. A null or a named colour such
            // as "red" leaves the logo's previous background in place.
            if (bgColor != null && bgColor.startsWith("#")) {
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.logoText, new android.graphics.drawable.ColorDrawable(android.graphics.Color.parseColor(bgColor)));
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every variable
    flag mapping end*/
    //end
}
