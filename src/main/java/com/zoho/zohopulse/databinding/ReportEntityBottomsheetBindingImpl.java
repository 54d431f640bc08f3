/*
 * Ties the message field two ways to the view model's message LiveData and forwards the cancel and
 * report clicks to the view model. Setters and LiveData changes only set bits in mDirtyFlags and
 * request a rebind; executeBindings later takes and clears those bits under the object lock, reads
 * the message and pushes it into the field. Edits in the field flow back through
 * reportMsgandroidTextAttrChanged into the same LiveData, and both click listeners share
 * _internalCallbackOnClick, told apart by their source ids.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class ReportEntityBottomsheetBindingImpl extends ReportEntityBottomsheetBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id and stored at slots 4 to 10 of the
        // bindings array; slots 0 to 3 hold the root scroll view, the two buttons and the message
        // field, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_constraint_layout, 4);
        sViewsWithIds.put(R.id.top_dash_view, 5);
        sViewsWithIds.put(R.id.report_title, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.limit_txt, 8);
        sViewsWithIds.put(R.id.viewBottom, 9);
        sViewsWithIds.put(R.id.extraSpace, 10);
    }
    /**
     * Source ids 1 and 2 given to these listeners select the cancel and report branches of
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    // Writes the edited text back into viewModel.message
    private androidx.databinding.InverseBindingListener reportMsgandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(reportMsg);
            com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = viewModel.getMessage();
                if (viewModelMessage != null) {
                    viewModelMessage.setValue(textString);
                }
            }
        }
    };
    /**
     * Bit 0x1 marks a new message value, 0x2 a replaced view model and 0x4 a full invalidation;
     * the constructor overwrites this starting value at once through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ReportEntityBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ReportEntityBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is declared: the message LiveData, registered under id 0 in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (android.view.View) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomEditText) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            );
        this.bottomSheet.setTag(null);
        this.cancelBtn.setTag(null);
        this.reportBtn.setTag(null);
        this.reportMsg.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 alone is enough, because executeBindings treats 0x4 both as a full
                // refresh and as the cue to attach listeners.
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
    public void setViewModel(@Nullable com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessage((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMessage, int fieldId) {
        // Only fieldId 0 from the message LiveData counts as a change; returning true lets the
        // base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a change arriving during this
        // pass sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelMessageValue = null;
        com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMessage = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.getMessage();
                }
                // Passing null when there is no view model drops the observer on any earlier
                // message LiveData, so a replaced model's message no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelMessage);

                if (viewModelMessage != null) {
                    // read viewModel.message.value
                    viewModelMessageValue = viewModelMessage.getValue();
                }
        }
        // Listeners and the text watcher are attached only on a full invalidation, which happens
        // at construction, so they are set once rather than on every message change.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cancelBtn.setOnClickListener(mCallback21);
            this.reportBtn.setOnClickListener(mCallback22);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.reportMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, reportMsgandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // When a typed edit returns through the LiveData the text equals what is already
            // shown, and the adapter then leaves the field untouched, which keeps the cursor in
            // place and stops the edit from bouncing back and forth.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reportMsg, viewModelMessageValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // A click while no view model is set does nothing.
        switch(sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCancelled();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                com.zoho.zohopulse.reportPostAndUser.ui.ReportEntityViewModel viewModel = mViewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onReportClicked();
                }
                break;
            }
        }
    }
}
