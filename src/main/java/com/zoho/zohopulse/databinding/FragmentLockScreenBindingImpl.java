/*
 * Implements the lock-screen binding: it gathers the inflated views into an 18-slot array and
 * turns isEdit, isPin and isCurrentTypePin into visibilities, label strings and keyboard input
 * types. Each setter stores its value, sets one dirty bit and requests a rebind. executeBindings
 * takes and clears the bits under the instance lock and recomputes only the groups whose mask
 * those bits touch. isEdit chooses between two pairs of ViewFlippers, isPin sets the labels and
 * input types of the new and re-entered passcode fields, and isCurrentTypePin does the same for
 * the current-passcode field. invalidateAll sets a bit present in every mask and forces one full
 * pass.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

public class FragmentLockScreenBindingImpl extends FragmentLockScreenBinding {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only errorHint, backBtn and positiveBtn are found by id, in slots 15 to 17, and none of them
     * takes a bound value. Slots 0 to 14 are the views whose mapping tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_hint, 15);
        sViewsWithIds.put(R.id.back_btn, 16);
        sViewsWithIds.put(R.id.positive_btn, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView2, slot 2, receives the current pin or password string chosen by isCurrentTypePin.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView2;
    /**
     * mboundView3, slot 3, gets the pin or password hint string, and its Resources are used to
     * look up both hint strings.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView3;
    /**
     * mboundView4, slot 4, gets the re-enter string, and its Resources supply both re-enter
     * strings.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView4;
    /**
     * mboundView10 receives the same hint string as mboundView3.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView10;
    /**
     * mboundView11 receives the same re-enter string as mboundView4.
     */
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView11;

    /**
     * Asks for 18 slots, indices 0 to 17, and fills them before the private constructor runs.
     */
    public FragmentLockScreenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLockScreenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices must line up with the base constructor's parameter order: backBtn 16,
        // currentPasscode 6, errorHint 15, freshHint 9, hint 1, passcodeText 5, positiveBtn 17,
        // reenterPasscode 14. A wrong index would point a field at another view or fail the cast.
        // The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[15]
            , (android.widget.ViewFlipper) bindings[9]
            , (android.widget.ViewFlipper) bindings[12]
            , (android.widget.ViewFlipper) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (android.widget.ViewFlipper) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            );
        // Clears the mapping tags on all fifteen views in slots 0 to 14, including the six kept
        // only in private mboundView fields.
        this.currentPasscode.setTag(null);
        this.freshHint.setTag(null);
        this.freshPasscodeText.setTag(null);
        this.hint.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.newChangePasscode.setTag(null);
        this.newPasscode.setTag(null);
        this.passcodeText.setTag(null);
        this.reenterChangePasscode.setTag(null);
        this.reenterPasscode.setTag(null);
        // Tags the root with this binding and then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, which belongs to no variable but is in masks 0x9, 0xa and 0xc, so
                // the next pass recomputes every group.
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
        if (BR.isEdit == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else if (BR.isPin == variableId) {
            setIsPin((java.lang.Boolean) variable);
        }
        else if (BR.isCurrentTypePin == variableId) {
            setIsCurrentTypePin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsEdit(@Nullable java.lang.Boolean IsEdit) {
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isEdit);
        super.requestRebind();
    }
    @Override
    public void setIsPin(@Nullable java.lang.Boolean IsPin) {
        this.mIsPin = IsPin;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isPin);
        super.requestRebind();
    }
    @Override
    public void setIsCurrentTypePin(@Nullable java.lang.Boolean IsCurrentTypePin) {
        this.mIsCurrentTypePin = IsCurrentTypePin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isCurrentTypePin);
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
        java.lang.Boolean isEdit = mIsEdit;
        java.lang.Boolean isPin = mIsPin;
        java.lang.Boolean isCurrentTypePin = mIsCurrentTypePin;
        // Defaults stay unused unless their mask matches, because the apply blocks below test the
        // same masks.
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEdit = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPin = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsCurrentTypePin = false;
        int isEditViewVISIBLEViewGONE = 0;
        int isEditViewGONEViewVISIBLE = 0;
        java.lang.String isPinAndroidStringPinHintAndroidStringPasswordHint = null;
        java.lang.String isPinAndroidStringApplockReenterPinAndroidStringApplockReenterPassword = null;
        int isPinInputTypeNumberPasswordInputTypeTextPassword = 0;
        java.lang.String isCurrentTypePinAndroidStringApplockCurrentPinAndroidStringApplockCurrentPassword = null;
        int isCurrentTypePinInputTypeNumberPasswordInputTypeTextPassword = 0;

        // Mask 0x9 is isEdit plus the full-invalidate bit. True shows hint and passcodeText; false
        // or null shows freshHint and freshPasscodeText. One pair is always VISIBLE and the other
        // GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(isEdit)
                androidxDatabindingViewDataBindingSafeUnboxIsEdit = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
                // read isEdit ? View.VISIBLE : View.GONE
                isEditViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxIsEdit ? android.view.View.VISIBLE : android.view.View.GONE;
                // read isEdit ? View.GONE : View.VISIBLE
                isEditViewGONEViewVISIBLE = androidxDatabindingViewDataBindingSafeUnboxIsEdit ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Mask 0xa is isPin plus the full-invalidate bit. True picks the pin strings and
        // TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD, which is 0x2 | 0x10 = 0x12. False or
        // null picks the password strings and TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD,
        // which is 0x1 | 0x80 = 0x81.
        if ((dirtyFlags & 0xaL) != 0) {

                // read safeUnbox(isPin)
                androidxDatabindingViewDataBindingSafeUnboxIsPin = androidx.databinding.ViewDataBinding.safeUnbox(isPin);
                // read isPin ? @string/pin_hint : @string/password_hint
                isPinAndroidStringPinHintAndroidStringPasswordHint = androidxDatabindingViewDataBindingSafeUnboxIsPin ? mboundView3.getResources().getString(R.string.pin_hint) : mboundView3.getResources().getString(R.string.password_hint);
                // read isPin ? @string/applock_reenter_pin : @string/applock_reenter_password
                isPinAndroidStringApplockReenterPinAndroidStringApplockReenterPassword = androidxDatabindingViewDataBindingSafeUnboxIsPin ? mboundView4.getResources().getString(R.string.applock_reenter_pin) : mboundView4.getResources().getString(R.string.applock_reenter_password);
                // read isPin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                isPinInputTypeNumberPasswordInputTypeTextPassword = androidxDatabindingViewDataBindingSafeUnboxIsPin ? android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // Mask 0xc is isCurrentTypePin plus the full-invalidate bit. It is independent of isPin,
        // so with isCurrentTypePin true and isPin false the current field takes 0x12 while the new
        // and re-enter fields take 0x81.
        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(isCurrentTypePin)
                androidxDatabindingViewDataBindingSafeUnboxIsCurrentTypePin = androidx.databinding.ViewDataBinding.safeUnbox(isCurrentTypePin);
                // read isCurrentTypePin ? @string/applock_current_pin : @string/applock_current_password
                isCurrentTypePinAndroidStringApplockCurrentPinAndroidStringApplockCurrentPassword = androidxDatabindingViewDataBindingSafeUnboxIsCurrentTypePin ? mboundView2.getResources().getString(R.string.applock_current_pin) : mboundView2.getResources().getString(R.string.applock_current_password);
                // read isCurrentTypePin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                isCurrentTypePinInputTypeNumberPasswordInputTypeTextPassword = androidxDatabindingViewDataBindingSafeUnboxIsCurrentTypePin ? android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.currentPasscode.setInputType(isCurrentTypePinInputTypeNumberPasswordInputTypeTextPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, isCurrentTypePinAndroidStringApplockCurrentPinAndroidStringApplockCurrentPassword);
        }
        // Applies the isEdit pair swap computed above; the two groups are never both visible.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.freshHint.setVisibility(isEditViewGONEViewVISIBLE);
            this.freshPasscodeText.setVisibility(isEditViewGONEViewVISIBLE);
            this.hint.setVisibility(isEditViewVISIBLEViewGONE);
            this.passcodeText.setVisibility(isEditViewVISIBLEViewGONE);
        }
        // mboundView10 and mboundView3 get the same hint, and mboundView11 and mboundView4 the
        // same re-enter text. newPasscode, newChangePasscode, reenterPasscode and
        // reenterChangePasscode all share one input type.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, isPinAndroidStringPinHintAndroidStringPasswordHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, isPinAndroidStringApplockReenterPinAndroidStringApplockReenterPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, isPinAndroidStringPinHintAndroidStringPasswordHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, isPinAndroidStringApplockReenterPinAndroidStringApplockReenterPassword);
            this.newChangePasscode.setInputType(isPinInputTypeNumberPasswordInputTypeTextPassword);
            this.newPasscode.setInputType(isPinInputTypeNumberPasswordInputTypeTextPassword);
            this.reenterChangePasscode.setInputType(isPinInputTypeNumberPasswordInputTypeTextPassword);
            this.reenterPasscode.setInputType(isPinInputTypeNumberPasswordInputTypeTextPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isEdit
        flag 1 (0x2L): isPin
        flag 2 (0x4L): isCurrentTypePin
        flag 3 (0x8L): null
    flag mapping end*/
}
