/*
 * Binds one side-menu group row: a partition model supplies the row's name text and its logo, and
 * a group-list view model supplies the row's click handler. Each setter stores its value, sets its
 * own bit in mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of those
 * bits and updates only the views whose inputs changed. The model's logo is used when present.
 * Otherwise the logo text is built from the name by CommonUtils.getNameLogo. The click listener is
 * a single reusable OnClickListenerImpl that is pointed at the current view model.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class SideMenuGroupItemBindingImpl extends SideMenuGroupItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives fixed slots 3–6 in the bindings array to views found by id. Slots 0–2 are filled
        // from the layout's binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.side_menu_image, 3);
        sViewsWithIds.put(R.id.icon_barrier, 4);
        sViewsWithIds.put(R.id.icon_barrier_bottom, 5);
        sViewsWithIds.put(R.id.icon_barrier_top, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener;

    public SideMenuGroupItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the size of the bindings array, one slot for each index from 0 to 6 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SideMenuGroupItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[5]
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            );
        this.iconGroupCap.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers that mapBindings used to find the views, so only
        // the binding tag set by setRootTag stays.
        this.mboundView0.setTag(null);
        this.sidemenuItem.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. It matches both the model mask 0x5 and the
                // view-model mask 0x6, so every binding block runs.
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
        // Returns false for any id other than 140 or 188, which tells the caller that this layout
        // has no such variable.
        if (140 == variableId) {
            setPartitionMainModel((com.zoho.zohopulse.main.model.tasks.PartitionMainModel) variable);
        }
        else if (188 == variableId) {
            setViewmodel((com.zoho.zohopulse.main.groups.GroupListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPartitionMainModel(@Nullable com.zoho.zohopulse.main.model.tasks.PartitionMainModel PartitionMainModel) {
        this.mPartitionMainModel = PartitionMainModel;
        synchronized(this) {
            // Bit 0x1 marks only the model-driven views (text and logo) as stale. The click
            // listener is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }
    @Override
    public void setViewmodel(@Nullable com.zoho.zohopulse.main.groups.GroupListViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x2 marks only the click listener as stale. For example, with flags 0x2, the
            // test 0x2 & 0x5 is 0, so the text is skipped, while 0x2 & 0x6 is not 0, so the
            // listener is rebound.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them inside the lock. A setter that runs while binding
            // is in progress then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean partitionMainModelIsMyLast = false;
        java.lang.String partitionMainModelGetLogo = null;
        java.lang.String partitionMainModelGetBgColor = null;
        com.zoho.zohopulse.main.model.tasks.PartitionMainModel partitionMainModel = mPartitionMainModel;
        java.lang.String partitionMainModelGetLogoUrl = null;
        java.lang.String partitionMainModelGetName = null;
        com.zoho.zohopulse.main.groups.GroupListViewModel viewmodel = mViewmodel;
        java.lang.String partitionMainModelGetPartitionLogoUrl = null;
        java.lang.String partitionMainModelIsMyLogoStringGetNameLogoPartitionMainModelGetName = null;
        android.view.View.OnClickListener viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = null;

        // Reads the model's fields and picks the logo text. For example, a logo of "AB" is used as
        // is. A null logo makes the code call getNameLogo(name). If the model itself is null,
        // every string stays null, so getNameLogo receives null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (partitionMainModel != null) {
                    // read partitionMainModel.logo
                    partitionMainModelGetLogo = partitionMainModel.getLogo();
                    // read partitionMainModel.bgColor
                    partitionMainModelGetBgColor = partitionMainModel.getBgColor();
                    // read partitionMainModel.logoUrl
                    partitionMainModelGetLogoUrl = partitionMainModel.getLogoUrl();
                    // read partitionMainModel.name
                    partitionMainModelGetName = partitionMainModel.getName();
                    // read partitionMainModel.partitionLogoUrl
                    partitionMainModelGetPartitionLogoUrl = partitionMainModel.getPartitionLogoUrl();
                }


                // read partitionMainModel.logo != null
                partitionMainModelIsMyLast = (partitionMainModelGetLogo) != (null);

                if((dirtyFlags & 0x5L) != 0) {
                    if(partitionMainModelIsMyLast) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read partitionMainModel.logo != null ? partitionMainModel.logo : CommonUtils.getNameLogo(partitionMainModel.name)
                partitionMainModelIsMyLogoStringGetNameLogoPartitionMainModelGetName = ((partitionMainModelIsMyLast) ? (partitionMainModelGetLogo) : (com.zoho.zohopulse.commonUtils.CommonUtils.getNameLogo(partitionMainModelGetName)));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Creates the listener once and then reuses it on later passes. setValue returns
                // the listener for a non-null view model. If the view model is null, the local
                // stays null.
                if (viewmodel != null) {
                    // read viewmodel::openGroupDetailViewOnClick
                    viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = (((mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener == null) ? (mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener).setValue(viewmodel));
                }
        }
        // batch finished

        if ((dirtyFlags & 0x6L) != 0) {

            // Passing null here removes the row's click handler when no view model is set.
            this.mboundView0.setOnClickListener(viewmodelOpenGroupDetailViewOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Hands the chosen logo text, the background colour, both logo URLs and the image view
            // to the shared adapter, which decides how the logo is shown.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setGroupTextLogo(this.iconGroupCap,partitionMainModelIsMyLogoStringGetNameLogoPartitionMainModelGetName, partitionMainModelGetBgColor,partitionMainModelGetPartitionLogoUrl
                    , partitionMainModelGetLogoUrl,sideMenuImage
            );
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sidemenuItem, partitionMainModelGetName);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zoho.zohopulse.main.groups.GroupListViewModel value;
        /**
         * Returns null when it is given a null view model. The caller then installs no listener,
         * rather than a listener with nothing to call.
         */
        public OnClickListenerImpl setValue(com.zoho.zohopulse.main.groups.GroupListViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is never null here, because a listener is only attached after setValue got a
            // non-null view model.
            this.value.openGroupDetailViewOnClick(view); 
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
