/*
 * Keeps the views of a pin layout in step with two variables, a boxed isComment flag and a
 * PinViewModel. Each setter stores its value, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and updates only the views
 * whose inputs changed. isComment picks comment or post wording for the title, description and
 * subheading, and the view model supplies the click handlers for the three date choices. Clicks on
 * createActionText come back through _internalCallbackOnClick, which reads the current view model
 * and flag at click time.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;
import com.zoho.zohopulse.generated.callback.OnClickListener;
import com.zoho.zohopulse.pinpost.PinViewModel;

public class PinPostLayoutBindingImpl extends PinPostLayoutBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views found by id rather than by binding tag to slots 8 to 14 of the 15-slot array that
     * mapBindings fills; these slot numbers must match the indexes cast in the private
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 8);
        sViewsWithIds.put(R.id.toolbar_l, 9);
        sViewsWithIds.put(R.id.toolbar_title, 10);
        sViewsWithIds.put(R.id.toolbar_subtitle, 11);
        sViewsWithIds.put(R.id.radio_grp, 12);
        sViewsWithIds.put(R.id.select_date_layout, 13);
        sViewsWithIds.put(R.id.expiry_date_title, 14);
    }
    /**
     * Each wrapper is created on the first rebind that has a non-null view model and reused
     * afterwards, with setValue swapping in the current view model.
     */
    private OnClickListenerImpl mPinViewModelSelectDateListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mPinViewModelPinAllDateListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mPinViewModelPinDateSelectListenerAndroidViewViewOnClickListener;
    // listeners
    private final android.view.View.OnClickListener mCallback29;

    /**
     * mapBindings walks the inflated tree once and returns 15 slots, 0 to 14, which the private
     * constructor casts to the typed view fields.
     */
    public PinPostLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to the parent is the count of observed local fields, which is why onFieldChange
     * has nothing to handle.
     */
    private PinPostLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[5]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (android.widget.RadioGroup) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RadioButton) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            );
        // Clears the tags on the views that were found by tag during mapping.
        this.allTime.setTag(null);
        this.createActionText.setTag(null);
        this.descText.setTag(null);
        this.expiryDate.setTag(null);
        this.pinSubHeading.setTag(null);
        this.rootLayout.setTag(null);
        this.selectTime.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback29 = new OnClickListener(this, 1);
        // Runs after mCallback29 is created so that the first executeBindings can attach it.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4, which every mask tested in executeBindings includes, so the next pass
     * rebinds every view; called from the constructor after the all-ones field initializer, it
     * leaves 0x4 as the starting state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, from a setter or invalidateAll until executeBindings
     * clears the flags.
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
     * Id 79 goes to setIsComment and 146 to setPinViewModel, the same ids those setters pass to
     * notifyPropertyChanged. Any other id returns false and changes nothing; a value of the wrong
     * type for a known id fails on the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (79 == variableId) {
            setIsComment((Boolean) variable);
        }
        else if (146 == variableId) {
            setPinViewModel((PinViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so a pass that sees the bit also sees the new
     * value; requestRebind leaves the view updates to executeBindings.
     */
    @Override
    public void setIsComment(@Nullable Boolean IsComment) {
        this.mIsComment = IsComment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    /**
     * Bit 0x2 makes the next pass re-wrap the three date listeners around the new view model, or
     * remove them when it is null.
     */
    @Override
    public void setPinViewModel(@Nullable PinViewModel PinViewModel) {
        this.mPinViewModel = PinViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    /**
     * Returns false because no observable fields are registered; changes inside the view model do
     * not rebind the views, only calls to these setters do.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setter that runs during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isComment = mIsComment;
        PinViewModel pinViewModel = mPinViewModel;
        java.lang.String isCommentPinThisCommentDescGroupAndroidStringPinThisPostDescGroup = null;
        java.lang.String isCommentPinThisCommentGroupAndroidStringPinThisPostGroup = null;
        java.lang.String isCommentKeepThisCommentPinAndroidStringKeepThisPostPin = null;
        android.view.View.OnClickListener pinViewModelPinDateSelectListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener pinViewModelSelectDateListenerAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener pinViewModelPinAllDateListenerAndroidViewViewOnClickListener = null;

        // Mask 0x5 is the isComment bit or full invalidation. A null isComment unboxes to false,
        // so the post strings are used. For example, setIsComment(true) alone gives flags 0x1,
        // which passes this test and fails the 0x6 and 0x4 tests, so only the three texts change.
        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(isComment)
                boolean androidxDatabindingViewDataBindingSafeUnboxIsComment = androidx.databinding.ViewDataBinding.safeUnbox(isComment);

                isCommentPinThisCommentDescGroupAndroidStringPinThisPostDescGroup = androidxDatabindingViewDataBindingSafeUnboxIsComment ? descText.getResources().getString(R.string.pin_this_comment_desc_group) : descText.getResources().getString(R.string.pin_this_post_desc_group);
                isCommentPinThisCommentGroupAndroidStringPinThisPostGroup = androidxDatabindingViewDataBindingSafeUnboxIsComment ? titleText.getResources().getString(R.string.pin_this_comment_group) : titleText.getResources().getString(R.string.pin_this_post_group);
                isCommentKeepThisCommentPinAndroidStringKeepThisPostPin = androidxDatabindingViewDataBindingSafeUnboxIsComment ? pinSubHeading.getResources().getString(R.string.keep_this_comment_pin) : pinSubHeading.getResources().getString(R.string.keep_this_post_pin);
        }
        // With a null view model the three locals stay null, so the block below removes the date
        // listeners instead of leaving handlers that point at an earlier view model.
        if (((dirtyFlags & 0x6L) != 0) && (pinViewModel != null)) {

                // read pinViewModel::selectDateListener
                pinViewModelSelectDateListenerAndroidViewViewOnClickListener = (((mPinViewModelSelectDateListenerAndroidViewViewOnClickListener == null) ? (mPinViewModelSelectDateListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPinViewModelSelectDateListenerAndroidViewViewOnClickListener).setValue(pinViewModel));
                // read pinViewModel::pinAllDateListener
                pinViewModelPinAllDateListenerAndroidViewViewOnClickListener = (((mPinViewModelPinAllDateListenerAndroidViewViewOnClickListener == null) ? (mPinViewModelPinAllDateListenerAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mPinViewModelPinAllDateListenerAndroidViewViewOnClickListener).setValue(pinViewModel));
                // read pinViewModel::pinDateSelectListener
                pinViewModelPinDateSelectListenerAndroidViewViewOnClickListener = (((mPinViewModelPinDateSelectListenerAndroidViewViewOnClickListener == null) ? (mPinViewModelPinDateSelectListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mPinViewModelPinDateSelectListenerAndroidViewViewOnClickListener).setValue(pinViewModel));
        }
        // allTime gets the pinAllDate handler, expiryDate the pinDateSelect handler and selectTime
        // the selectDate handler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.allTime.setOnClickListener(pinViewModelPinAllDateListenerAndroidViewViewOnClickListener);
            this.expiryDate.setOnClickListener(pinViewModelPinDateSelectListenerAndroidViewViewOnClickListener);
            this.selectTime.setOnClickListener(pinViewModelSelectDateListenerAndroidViewViewOnClickListener);
        }
        // The create action callback never changes, so it is attached only on full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.createActionText.setOnClickListener(mCallback29);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, isCommentPinThisCommentDescGroupAndroidStringPinThisPostDescGroup);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pinSubHeading, isCommentKeepThisCommentPinAndroidStringKeepThisPostPin);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, isCommentPinThisCommentGroupAndroidStringPinThisPostGroup);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        Boolean isComment = mIsComment;
        // pinViewModel != null
        boolean pinViewModelJavaLangObjectNull = false;
        // Both fields are read into locals when the click happens, so the click uses the values
        // set most recently rather than those of the last rebind; sourceId is not checked, and
        // with no view model the click does nothing.
        PinViewModel pinViewModel = mPinViewModel;

        pinViewModelJavaLangObjectNull = (pinViewModel) != (null);
        if (pinViewModelJavaLangObjectNull) {

            // isComment is passed boxed and may be null here, unlike in executeBindings where null
            // is unboxed to false.
            pinViewModel.pinPostListener(callbackArg_0, isComment);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PinViewModel value;
        public OnClickListenerImpl setValue(PinViewModel value) {
            this.value = value;
            // Returning null for a null view model means the view gets no listener at all, so
            // onClick is not reached through this path with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.selectDateListener(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, with clicks forwarded to pinAllDateListener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private PinViewModel value;
        public OnClickListenerImpl1 setValue(PinViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pinAllDateListener(arg0); 
        }
    }
    /**
     * Same pattern again, with clicks forwarded to pinDateSelectListener.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private PinViewModel value;
        public OnClickListenerImpl2 setValue(PinViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.pinDateSelectListener(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isComment
        flag 1 (0x2L): pinViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
