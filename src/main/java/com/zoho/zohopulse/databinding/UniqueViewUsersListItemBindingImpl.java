/*
 * Binds one user row to a UserDetailsMainModel supplied through setUserDetail. executeBindings
 * sets the name text and loads the user image keyed by id, or by zuid when id is null. It shows
 * moreInfo only when formattedFirstViewedTime is non-null and non-empty. Bit 0x1 (new detail) and
 * bit 0x2 (invalidate) trigger the pass. Bits 0x4/0x8 and 0x10/0x20 are set locally to record
 * which branch of each condition was taken, and only 0x4 is read afterwards, to decide whether
 * zuid is fetched.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class UniqueViewUsersListItemBindingImpl extends UniqueViewUsersListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two views carry no expressions. The bound views userImage, userName and moreInfo
        // sit at indexes 1 to 3, so 6 slots are needed.
        sViewsWithIds.put(R.id.view_time, 4);
        sViewsWithIds.put(R.id.end_barrier, 5);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public UniqueViewUsersListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UniqueViewUsersListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // With 0 local fields the detail model is not observed. Edits inside it reach the row only
        // through another setUserDetail or invalidateAll call.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
                , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreInfo.setTag(null);
        this.userImage.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation and falls inside the 0x3 mask used by every
                // binding below.
                mDirtyFlags = 0x2L;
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
        // Only id 183 is accepted, which is the id that setUserDetail announces. A value of
        // another type makes the cast throw ClassCastException.
        if (183 == variableId) {
            setUserDetail((com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetail(@Nullable com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel UserDetail) {
        // Unlike an observed variable, the detail is stored without updateRegistration, so only
        // this setter marks it dirty.
        this.mUserDetail = UserDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel userDetail = mUserDetail;
        java.lang.Boolean userDetailHasCustomImg = null;
        java.lang.String userDetailFormattedFirstViewedTime = null;
        int moreInfoVisibilityBooleanTrueViewVISIBLEViewGONE = 0;
        java.lang.String userDetailZuid = null;
        boolean isViewedMoreThanOnce = false;
        boolean usersSite = false;
        java.lang.String userDetailName = null;
        java.lang.String userImageTag = null;
        if ((dirtyFlags & 0x3L) != 0) {

            if (userDetail != null) {
                // read userDetail.id
                userImageTag = userDetail.getId();
                // read userDetail.formattedFirstViewedTime
                userDetailFormattedFirstViewedTime = userDetail.getFormattedFirstViewedTime();
                // read userDetail.name
                userDetailName = userDetail.getName();
                // read userDetail.hasCustomImg
                userDetailHasCustomImg = userDetail.getHasCustomImg();
            }


            // read userDetail.id != null
            usersSite = (userImageTag) != (null);
            // read userDetail.formattedFirstViewedTime != null
            isViewedMoreThanOnce = (userDetailFormattedFirstViewedTime) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(usersSite) {
                        // 0x8 marks the id branch and 0x4 the zuid branch. Only 0x4 is tested
                        // later, so zuid is read only when id is null.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read userDetail.formattedFirstViewedTime != null && !userDetail.formattedFirstViewedTime.isEmpty()
            isViewedMoreThanOnce = ((isViewedMoreThanOnce)) && (!(((userDetailFormattedFirstViewedTime) == null) ?(java.lang.Boolean.valueOf(false).booleanValue()) : userDetailFormattedFirstViewedTime.isEmpty()));
            if ((dirtyFlags & 0x3L) != 0) {
                if (isViewedMoreThanOnce) {
                    // 0x20 and 0x10 record the visibility branch, but nothing reads them
                    // afterwards.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }


            // read isViewedMoreThanOnce ? View.VISIBLE : View.GONE
            moreInfoVisibilityBooleanTrueViewVISIBLEViewGONE = ((isViewedMoreThanOnce) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // When userDetail itself is null, id is null so 0x4 is set, but zuid also stays null
            // and the tag ends up null.
            if (userDetail != null) {
                // read userDetail.zuid
                userDetailZuid = userDetail.getZuid();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // read usersSite ? userDetail.id : userDetail.zuid
            userImageTag = ((usersSite) ? (userImageTag) : (userDetailZuid));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.moreInfo.setVisibility(moreInfoVisibilityBooleanTrueViewVISIBLEViewGONE);
            // hasCustomImg is passed as a possibly null Boolean, unboxed nowhere here, and the
            // last argument is always null.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.userImage, userImageTag, userDetailHasCustomImg, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userDetailName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
