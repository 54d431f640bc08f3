/*
 * Binds one boolean, isVisible, to the visibility of groupDetailDummyLayout: setIsVisible records
 * the value, sets a change bit and asks for a rebind, and executeBindings turns it into VISIBLE or
 * GONE. An included loading-screen layout is also bound once in the constructor. No LiveData or
 * observable fields are watched, so only setIsVisible or a full invalidation changes what is
 * shown.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

@SuppressWarnings("unchecked")
public class GroupDetailDummyLayoutBindingImpl extends GroupDetailDummyLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only group_bg is found by id, in slot 3; slot 0 is the root RelativeLayout, slot 1 a
        // LinearLayout and slot 2 the root of the included loading screen.
        sViewsWithIds.put(R.id.group_bg, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.zoho.zohopulse.databinding.LoadingScreenBinding mboundView1;

    public GroupDetailDummyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GroupDetailDummyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.groupDetailDummyLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        // The included loading screen is bound only when its view was found; otherwise mboundView1
        // stays null.
        this.mboundView1 = bindings[2] != null ? com.zoho.zohopulse.databinding.LoadingScreenBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and 0x1 marks a new isVisible value; executeBindings
                // acts on either through mask 0x3.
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
        // Only variable id 104 is accepted; the Object is unboxed to boolean, and other ids return
        // false.
        if (104 == variableId) {
            setIsVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVisible = false;
        int isVisibleViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                    // read isVisible
                    isVisible = mIsVisible;
                // Bits 0x8 and 0x4 go on the local copy only, recording which branch of the
                // conditional applies: 0x8 for true, 0x4 for false.
                if((dirtyFlags & 0x3L) != 0) {
                    if(isVisible) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read isVisible ? View.VISIBLE : View.GONE
                    isVisibleViewVISIBLEViewGONE = ((isVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.groupDetailDummyLayout.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
