/*
 * Binds one comment card. mapBindings collects 49 view slots: two hold included layouts, an image
 * grid and a file attachment, and two are shadow views wrapped by their own bind calls. The only
 * value computed here is the add-comment hint, written on a full refresh; the other views are
 * simply handed to the superclass as fields. The two included bindings are observed as local
 * fields 0 and 1, so a change in either sets bit 0x1 or 0x2. Every pass ends by updating both, and
 * invalidateAll and hasPendingBindings also reach into them.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.toyota.mithra.R;

public class CommentItemViewBindingImpl extends CommentItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 49 slots. Root slot 0 includes feed_grid_different_img at slot 4 and
        // file_attachment_template at slot 5, each with its own binding class.
        sIncludes =
            new ViewDataBinding.IncludedLayouts(49);
        sIncludes.setIncludes(0, new String[] {"feed_grid_different_img", "file_attachment_template"},
            new int[]{4, 5},
            new int[]{R.layout.feed_grid_different_img, R.layout.file_attachment_template});
        // These views are found by id rather than by a binding marker, each in the slot the
        // constructor reads it from. Slots 2 and 3 hold the card shadows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_top_shadow, 2);
        sViewsWithIds.put(R.id.card_bottom_shadow, 3);
        sViewsWithIds.put(R.id.comment_top_space, 6);
        sViewsWithIds.put(R.id.best_ans_mark, 7);
        sViewsWithIds.put(R.id.comment_top_space_barrier, 8);
        sViewsWithIds.put(R.id.pin_comment_tag, 9);
        sViewsWithIds.put(R.id.comment_image, 10);
        sViewsWithIds.put(R.id.comment_profile_img, 11);
        sViewsWithIds.put(R.id.image_barrier, 12);
        sViewsWithIds.put(R.id.comment_user_name_text, 13);
        sViewsWithIds.put(R.id.panelist_tag, 14);
        sViewsWithIds.put(R.id.comment_stream_option, 15);
        sViewsWithIds.put(R.id.translate_space_barrier, 16);
        sViewsWithIds.put(R.id.translate_view_layout, 17);
        sViewsWithIds.put(R.id.feed_text, 18);
        sViewsWithIds.put(R.id.comment_time_txt, 19);
        sViewsWithIds.put(R.id.upvote_img, 20);
        sViewsWithIds.put(R.id.upvote_count, 21);
        sViewsWithIds.put(R.id.downvote_img, 22);
        sViewsWithIds.put(R.id.downvote_count, 23);
        sViewsWithIds.put(R.id.vote_group, 24);
        sViewsWithIds.put(R.id.delete_txt, 25);
        sViewsWithIds.put(R.id.approve_txt, 26);
        sViewsWithIds.put(R.id.edit_txt, 27);
        sViewsWithIds.put(R.id.comment_like_txt, 28);
        sViewsWithIds.put(R.id.reaction_dot, 29);
        sViewsWithIds.put(R.id.reaction_view, 30);
        sViewsWithIds.put(R.id.comment_like_img, 31);
        sViewsWithIds.put(R.id.like_img_end, 32);
        sViewsWithIds.put(R.id.like_img_top, 33);
        sViewsWithIds.put(R.id.like_img_bottom, 34);
        sViewsWithIds.put(R.id.comment_like_count_txt, 35);
        sViewsWithIds.put(R.id.comment_reply_txt, 36);
        sViewsWithIds.put(R.id.view_in_thread_label, 37);
        sViewsWithIds.put(R.id.pin_icon, 38);
        sViewsWithIds.put(R.id.like_action_barrier, 39);
        sViewsWithIds.put(R.id.best_ans_option, 40);
        sViewsWithIds.put(R.id.best_ans_space, 41);
        sViewsWithIds.put(R.id.best_ans_option_group, 42);
        sViewsWithIds.put(R.id.stream_answer_comment_recyclerview_line, 43);
        sViewsWithIds.put(R.id.answer_comment_count_text, 44);
        sViewsWithIds.put(R.id.stream_answer_reply_recyclerview, 45);
        sViewsWithIds.put(R.id.add_comment_top_line, 46);
        sViewsWithIds.put(R.id.comment_bottom_space, 47);
        sViewsWithIds.put(R.id.add_comment_layout, 48);
    }

    public CommentItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }
    private CommentItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching the two cases in onFieldChange. A
        // shadow slot may be null, and then its binding is null; otherwise the view is wrapped by
        // that binding's bind method instead of being cast.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Group) bindings[48]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (android.view.View) bindings[46]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[44]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[26]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[40]
            , (androidx.constraintlayout.widget.Group) bindings[42]
            , (android.widget.Space) bindings[41]
            , bindings[3] != null ? com.zoho.zohopulse.databinding.CardBottomShadowBinding.bind((android.view.View) bindings[3]) : null
            , bindings[2] != null ? com.zoho.zohopulse.databinding.CardTopShadowBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.Space) bindings[47]
            , (android.widget.ImageButton) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[11]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[36]
            , (android.widget.ImageView) bindings[15]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[19]
            , (android.widget.Space) bindings[6]
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[25]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[23]
            , (android.widget.ImageView) bindings[22]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[27]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) bindings[5]
            , (com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (androidx.constraintlayout.widget.Barrier) bindings[39]
            , (androidx.constraintlayout.widget.Barrier) bindings[34]
            , (androidx.constraintlayout.widget.Barrier) bindings[32]
            , (androidx.constraintlayout.widget.Barrier) bindings[33]
            , (android.widget.ImageView) bindings[14]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.view.View) bindings[43]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[21]
            , (android.widget.ImageView) bindings[20]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[24]
            );
        // Clears the markers mapBindings used to find these two views.
        this.addCommentText.setTag(null);
        this.commentOuterLayout.setTag(null);
        // Links both included bindings to this one so that their updates run from this binding's
        // executeBindings.
        setContainedBinding(this.fileAttachmentView);
        setContainedBinding(this.imageAttachmentView);
        setRootTag(root);
        // The first pass is a full refresh, which writes the hint text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-refresh bit, and both included bindings are invalidated too,
                // so a full refresh repaints them as well.
                mDirtyFlags = 0x4L;
        }
        imageAttachmentView.invalidateAll();
        fileAttachmentView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work exists if this binding or either included binding has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imageAttachmentView.hasPendingBindings()) {
            return true;
        }
        if (fileAttachmentView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the file attachment and 1 is the image attachment, matching bits 0x1
        // and 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeFileAttachmentView((com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding) object, fieldId);
            case 1 :
                return onChangeImageAttachmentView((com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFileAttachmentView(com.zoho.zohopulse.databinding.FileAttachmentTemplateBinding FileAttachmentView, int fieldId) {
        // Only field id 0 marks this binding dirty; any other field id from the included binding
        // is ignored and returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImageAttachmentView(com.zoho.zohopulse.databinding.FeedGridDifferentImgBinding ImageAttachmentView, int fieldId) {
        // Same rule as the file attachment, but it sets bit 0x2.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addCommentTextJavaLangObjectNullAddCommentTextAndroidStringTownhall_comment_hintAddCommentLayout = null;

        // Only a full refresh writes the hint. Bits 0x1 and 0x2 from the included bindings leave
        // it as it is.
        if ((dirtyFlags & 0x4L) != 0) {

                // read (@string/townhall_comment_hint) + ("...")
                addCommentTextJavaLangObjectNullAddCommentTextAndroidStringTownhall_comment_hintAddCommentLayout = (addCommentText.getResources().getString(R.string.townhall_comment_hint)) + ("...");
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The text is written only under the same full-refresh mask that builds it, so the
            // null default never reaches the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addCommentText, addCommentTextJavaLangObjectNullAddCommentTextAndroidStringTownhall_comment_hintAddCommentLayout);
        }
        // Both included bindings are brought up to date on every pass, whichever bits were set,
        // after this binding's own view.
        executeBindingsOn(imageAttachmentView);
        executeBindingsOn(fileAttachmentView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fileAttachmentView
        flag 1 (0x2L): imageAttachmentView
        flag 2 (0x4L): null
    flag mapping end*/
}
