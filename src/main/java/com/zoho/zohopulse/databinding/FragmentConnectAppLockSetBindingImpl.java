/*
 * Implements the app-lock settings binding: it gathers the inflated views into an indexed array,
 * records which variables changed as bits in mDirtyFlags, and in executeBindings turns showNone,
 * isAppLockSet and isPin into view visibilities. Each setter stores its value, sets one bit and
 * requests a rebind. executeBindings takes and clears the bits under the instance lock and
 * recomputes only the groups whose mask they hit. invalidateAll sets a bit found in every mask, so
 * it forces one full pass; the constructor calls it to run the first bind.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

public class FragmentConnectAppLockSetBindingImpl extends FragmentConnectAppLockSetBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 16 of the bindings array for views that have an id but no bound
     * expression. Slots 0 to 6 hold the views that take bound values, whose mapping tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_btn, 7);
        sViewsWithIds.put(R.id.type_none, 8);
        sViewsWithIds.put(R.id.pin_view, 9);
        sViewsWithIds.put(R.id.type_pin, 10);
        sViewsWithIds.put(R.id.type_pin_desc, 11);
        sViewsWithIds.put(R.id.password_view, 12);
        sViewsWithIds.put(R.id.type_password, 13);
        sViewsWithIds.put(R.id.type_password_desc, 14);
        sViewsWithIds.put(R.id.biometrics_label, 15);
        sViewsWithIds.put(R.id.type_fingerprint, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    /**
     * Asks for 17 slots, indices 0 to 16, and fills them before delegating, so the private
     * constructor receives every view already found.
     */
    public FragmentConnectAppLockSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentConnectAppLockSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no variable is an observable object, which is also why
        // onFieldChange returns false. Each index must match the slot the view was mapped to; for
        // example, changePassword is slot 6, pinTick slot 3 and typeFingerprint slot 16.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            );
        // Clears the mapping tags on the seven bound views. mboundView1, in slot 1, has no public
        // field and is kept privately only for its showNone visibility.
        this.changePassword.setTag(null);
        this.changePin.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.noneTick.setTag(null);
        this.parentLayout.setTag(null);
        this.passwordTick.setTag(null);
        this.pinTick.setTag(null);
        // Tags the root view with this binding.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-invalidate bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which belongs to no variable but is part of masks 0x9, 0xa and
                // 0xe, so the next pass recomputes and applies every binding.
                mDirtyFlags = 0x8L;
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
        if (BR.showNone == variableId) {
            setShowNone((java.lang.Boolean) variable);
        }
        else if (BR.isAppLockSet == variableId) {
            setIsAppLockSet((java.lang.Boolean) variable);
        }
        else if (BR.isPin == variableId) {
            setIsPin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowNone(@Nullable java.lang.Boolean ShowNone) {
        this.mShowNone = ShowNone;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showNone);
        super.requestRebind();
    }
    @Override
    public void setIsAppLockSet(@Nullable java.lang.Boolean IsAppLockSet) {
        this.mIsAppLockSet = IsAppLockSet;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isAppLockSet);
        super.requestRebind();
    }
    @Override
    public void setIsPin(@Nullable java.lang.Boolean IsPin) {
        this.mIsPin = IsPin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isPin);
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
        java.lang.Boolean showNone = mShowNone;
        java.lang.Boolean isAppLockSet = mIsAppLockSet;
        java.lang.Boolean isPin = mIsPin;
        // These start as false or 0 and are computed only when their mask matches. An uncomputed
        // value is never applied, because the same masks guard the setVisibility calls below.
        boolean androidxDatabindingViewDataBindingSafeUnboxShowNone = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsAppLockSet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPin = false;
        int showNoneViewVISIBLEViewGONE = 0;
        int isAppLockSetViewGONEViewVISIBLE = 0;
        int isAppLockSetIsPinViewVISIBLEViewGONE = 0;
        int isAppLockSetIsPinViewGONEViewVISIBLE = 0;

        // Mask 0x9 is showNone plus the full-invalidate bit. safeUnbox maps null to false, so an
        // unset showNone gives GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(showNone)
                androidxDatabindingViewDataBindingSafeUnboxShowNone = androidx.databinding.ViewDataBinding.safeUnbox(showNone);
                // read showNone ? View.VISIBLE : View.GONE
                showNoneViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxShowNone ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0xe covers isAppLockSet, isPin and the full-invalidate bit. Both values are unboxed
        // because the pin and password visibilities depend on the pair. With isAppLockSet true and
        // isPin false, changePassword and passwordTick get VISIBLE and changePin and pinTick GONE.
        // With isAppLockSet null, all four get GONE.
        if ((dirtyFlags & 0xeL) != 0) {

                // read safeUnbox(isAppLockSet)
                androidxDatabindingViewDataBindingSafeUnboxIsAppLockSet = androidx.databinding.ViewDataBinding.safeUnbox(isAppLockSet);
                // read safeUnbox(isPin)
                androidxDatabindingViewDataBindingSafeUnboxIsPin = androidx.databinding.ViewDataBinding.safeUnbox(isPin);
            // Computes noneTick's value only when isAppLockSet changed or a full invalidate is
            // pending, not on an isPin-only change.
            if ((dirtyFlags & 0xaL) != 0) {
                // read isAppLockSet ? View.GONE : View.VISIBLE
                isAppLockSetViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsAppLockSet ? android.view.View.GONE : android.view.View.VISIBLE;
            }
                // read isAppLockSet && isPin ? View.VISIBLE : View.GONE
                isAppLockSetIsPinViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxIsAppLockSet && androidxDatabindingViewDataBindingSafeUnboxIsPin) ? android.view.View.VISIBLE : android.view.View.GONE;
                // read isAppLockSet && !isPin ? View.VISIBLE : View.GONE
                isAppLockSetIsPinViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxIsAppLockSet && !androidxDatabindingViewDataBindingSafeUnboxIsPin) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.changePassword.setVisibility(isAppLockSetIsPinViewGONEViewVISIBLE);
            this.changePin.setVisibility(isAppLockSetIsPinViewVISIBLEViewGONE);
            this.passwordTick.setVisibility(isAppLockSetIsPinViewGONEViewVISIBLE);
            this.pinTick.setVisibility(isAppLockSetIsPinViewVISIBLEViewGONE);
        }
        // showNone reaches only the private mboundView1.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(showNoneViewVISIBLEViewGONE);
        }
        // noneTick is the inverse of isAppLockSet: VISIBLE when it is false or null, GONE when it
        // is true.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.noneTick.setVisibility(isAppLockSetViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showNone
        flag 1 (0x2L): isAppLockSet
        flag 2 (0x4L): isPin
        flag 3 (0x8L): null
    flag mapping end*/
}
