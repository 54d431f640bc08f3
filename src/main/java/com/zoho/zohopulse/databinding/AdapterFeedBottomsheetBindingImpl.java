/*
 * Binds the views of a feed bottom-sheet layout to the fields of its parent binding class,
 * tracking a single included submit layout as its only observed child. The static tables say where
 * each view lands in the array that mapBindings returns. The private constructor then casts each
 * slot into the superclass fields. No variables are bound, so the only state is mDirtyFlags: bit 0
 * marks a change in the included submit layout and bit 1 asks for a full rebind. Each rebind pass
 * clears the flags and forwards the work to the included binding.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class AdapterFeedBottomsheetBindingImpl extends AdapterFeedBottomsheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 30 matches the slot count passed to mapBindings. Slots 0 to 29 are filled from
        // the root, the tagged views, this include and the id table below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        // The layout hosted at slot 1 includes "mandatory_submit_layout", and that binding lands
        // at slot 3. The constructor casts slot 3 to MandatorySubmitLayoutBinding.
        sIncludes.setIncludes(1, 
            new String[] {"mandatory_submit_layout"},
            new int[] {3},
            new int[] {com.toyota.mithra.R.layout.mandatory_submit_layout});
        // Views that have ids but no binding expressions are found by id and stored at the index
        // given here, from 4 up to 29.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mandatory_read_acknowledge_message, 4);
        sViewsWithIds.put(R.id.comment_like_divider_new, 5);
        sViewsWithIds.put(R.id.comment_like_main_lay, 6);
        sViewsWithIds.put(R.id.like_reaction_count, 7);
        sViewsWithIds.put(R.id.reaction_view, 8);
        sViewsWithIds.put(R.id.like_count_text, 9);
        sViewsWithIds.put(R.id.idea_vote_layout, 10);
        sViewsWithIds.put(R.id.up_vote_idea_ll, 11);
        sViewsWithIds.put(R.id.up_vote_idea_img, 12);
        sViewsWithIds.put(R.id.up_vote_count_txt, 13);
        sViewsWithIds.put(R.id.down_vote_idea_ll, 14);
        sViewsWithIds.put(R.id.down_vote_idea_img, 15);
        sViewsWithIds.put(R.id.down_vote_count_txt, 16);
        sViewsWithIds.put(R.id.answer_text, 17);
        sViewsWithIds.put(R.id.comment_text, 18);
        sViewsWithIds.put(R.id.comment_like_divider, 19);
        sViewsWithIds.put(R.id.footer_bottom_layout, 20);
        sViewsWithIds.put(R.id.post_view_count, 21);
        sViewsWithIds.put(R.id.like_cmnt_img_l, 22);
        sViewsWithIds.put(R.id.add_ans_view, 23);
        sViewsWithIds.put(R.id.like_img, 24);
        sViewsWithIds.put(R.id.private_comment_img, 25);
        sViewsWithIds.put(R.id.comment_img, 26);
        sViewsWithIds.put(R.id.more_img, 27);
        sViewsWithIds.put(R.id.touch_relative, 28);
        sViewsWithIds.put(R.id.conversation_comment_line, 29);
    }
    // views
    @Nullable
    private final com.zoho.zohopulse.databinding.ModerationActionLayoutBinding mboundView0;

    public AdapterFeedBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns a 30-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private AdapterFeedBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which here is only the submit layout
        // (local field 0 in onFieldChange). The casts follow the order in which the superclass
        // constructor declares its view fields.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[17]
            , (android.widget.ImageButton) bindings[26]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (android.view.View) bindings[29]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) bindings[3]
            , (android.widget.ImageButton) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[28]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tag that mapBindings used to find this view.
        this.feedBottomLayout.setTag(null);
        // Makes this binding the container of the included binding, so the included binding's
        // rebinds run from executeBindings here.
        setContainedBinding(this.mandatoryReadSubmitLayout);
        // Slot 2 can be null when the inflated layout has no view there, so the nested binding is
        // created only when the view exists.
        this.mboundView0 = (bindings[2] != null) ? com.zoho.zohopulse.databinding.ModerationActionLayoutBinding.bind((android.view.View) bindings[2]) : null;
        this.streamBottomViewLayout.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the full-rebind bit. The assignment replaces any pending bits because a
                // full pass covers them all.
                mDirtyFlags = 0x2L;
        }
        // The included layout keeps its own dirty flags, so it has to be invalidated separately.
        mandatoryReadSubmitLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work is still pending if the child has unexecuted bindings, even when this binding's own
        // flags are zero.
        if (mandatoryReadSubmitLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the submit layout, is observed. Any other id reports that nothing
        // changed.
        switch (localFieldId) {
            case 0 :
                return onChangeMandatoryReadSubmitLayout((com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMandatoryReadSubmitLayout(com.zoho.zohopulse.databinding.MandatorySubmitLayoutBinding MandatoryReadSubmitLayout, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized(this) {
                    // Setting flag 0 and returning true makes the library schedule a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables to apply, clearing the flags and running the child's bindings is
            // the whole pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mandatoryReadSubmitLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mandatoryReadSubmitLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
