/*
 * Turns the three lock screen inputs into view state. The PIN flag picks the passcode field's hint
 * and input type, the error flag shows or hides the error text, and the change-PIN flag shows or
 * hides a second text view. Each setter stores its value, sets its own dirty bit, notifies
 * listeners and asks for a rebind. executeBindings then takes and clears the bits under the lock
 * and updates only the views whose inputs changed. invalidateAll sets a separate bit that every
 * mask includes, so the first pass updates everything.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

public class ActivityUserAppLockBindingImpl extends ActivityUserAppLockBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.zoho.zohopulse.viewutils.CustomTextView mboundView1;

    public ActivityUserAppLockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 4 covers the root at slot 0 and the three views with bound expressions at
        // slots 1 to 3, found without an id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUserAppLockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (android.widget.EditText) bindings[2]
            );
        this.errorText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.passcodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 stands for a full refresh and is part of every mask in executeBindings, so
                // one pass updates the hint, the input type and both visibilities.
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
        // Matches against ids from BR. An unknown id falls through and returns false, so the
        // caller can tell the variable is not in this layout.
        if (BR.isPin == variableId) {
            setIsPin((java.lang.Boolean) variable);
        }
        else if (BR.isError == variableId) {
            setIsError((java.lang.Boolean) variable);
        }
        else if (BR.isChangePin == variableId) {
            // Unboxing a null here throws a NullPointerException, whereas the two Boolean setters
            // accept null.
            setIsChangePin((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPin(@Nullable java.lang.Boolean IsPin) {
        this.mIsPin = IsPin;
        synchronized(this) {
            // ORs the bit in rather than assigning it, so bits set by other setters before the
            // next pass are kept. For example, setting isPin and then isError leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPin);
        super.requestRebind();
    }
    @Override
    public void setIsError(@Nullable java.lang.Boolean IsError) {
        this.mIsError = IsError;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isError);
        super.requestRebind();
    }
    @Override
    public void setIsChangePin(boolean IsChangePin) {
        this.mIsChangePin = IsChangePin;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isChangePin);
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
            // Copying and then zeroing the flags under the lock means a setter that runs after
            // this point marks a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPin = mIsPin;
        java.lang.Boolean isError = mIsError;
        boolean isChangePin = mIsChangePin;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsPin = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsError = false;
        java.lang.String isPinPasscodeTextAndroidStringPinHintPasscodeTextAndroidStringPasswordHint = null;
        int isPinInputTypeNumberPasswordInputTypeTextPassword = 0;
        int isErrorViewVISIBLEViewGONE = 0;
        int isChangePinViewVISIBLEViewGONE = 0;

        // Mask 0x9 is the isPin bit or the full-refresh bit. After setIsError(true) alone the
        // flags are 0x2, so 0x2 & 0x9 is 0 and the passcode field is left as it was.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(isPin)
                androidxDatabindingViewDataBindingSafeUnboxIsPin = androidx.databinding.ViewDataBinding.safeUnbox(isPin);
                // read isPin ? @string/pin_hint : @string/password_hint
                isPinPasscodeTextAndroidStringPinHintPasscodeTextAndroidStringPasswordHint = androidxDatabindingViewDataBindingSafeUnboxIsPin ? passcodeText.getResources().getString(R.string.pin_hint) : passcodeText.getResources().getString(R.string.password_hint);
                // read isPin ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                isPinInputTypeNumberPasswordInputTypeTextPassword = androidxDatabindingViewDataBindingSafeUnboxIsPin ? android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD : android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // Uses the same rule for isError with mask 0xa. safeUnbox turns a null into false, so a
        // null error flag hides the error text with GONE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read safeUnbox(isError)
                androidxDatabindingViewDataBindingSafeUnboxIsError = androidx.databinding.ViewDataBinding.safeUnbox(isError);
                // read isError ? View.VISIBLE : View.GONE
                isErrorViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxIsError ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Mask 0xc covers isChangePin, which is primitive and needs no unboxing.
        if ((dirtyFlags & 0xcL) != 0) {

                // read isChangePin ? View.VISIBLE : View.GONE
                isChangePinViewVISIBLEViewGONE = isChangePin ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            this.errorText.setVisibility(isErrorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView1.setVisibility(isChangePinViewVISIBLEViewGONE);
        }
        // Hint and input type change together from the same flag. A PIN gets pin_hint and a masked
        // number keypad; otherwise the field gets password_hint and masked text. A null isPin
        // falls into the password case.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            this.passcodeText.setHint(isPinPasscodeTextAndroidStringPinHintPasscodeTextAndroidStringPasswordHint);
            this.passcodeText.setInputType(isPinInputTypeNumberPasswordInputTypeTextPassword);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isPin
        flag 1 (0x2L): isError
        flag 2 (0x4L): isChangePin
        flag 3 (0x8L): null
    flag mapping end*/
}
