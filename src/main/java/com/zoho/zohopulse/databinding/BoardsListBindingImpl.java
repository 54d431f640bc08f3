/*
 * Binds a boards screen that has an included empty-state layout, several lists and labels, and a
 * Boolean loading variable that decides whether the progress bar shows. setIsLoading stores the
 * value, sets dirty bit 0x4 and requests a rebind. executeBindings then reads the value, turns it
 * into VISIBLE or GONE, and finally runs the included binding. The included layout is a child
 * binding: invalidation, pending checks and its field changes are chained into this binding's
 * flags, which are guarded by the instance lock.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

public class BoardsListBindingImpl extends BoardsListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sixteen slots: 0 is the root, 1 the scroll child holding the include, 2 the progress
        // bar, 3 the included binding, and 4 to 15 the views looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // The include sits inside the layout in slot 1 (the scroll child), and its binding goes
        // into slot 3.
        sIncludes.setIncludes(1, 
            new String[] {"no_items_layout"},
            new int[] {3},
            new int[] {com.toyota.mithra.R.layout.no_items_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.swipe_refresh_child, 5);
        sViewsWithIds.put(R.id.nested_scrollview, 6);
        sViewsWithIds.put(R.id.task_types_list, 7);
        sViewsWithIds.put(R.id.favorites_label, 8);
        sViewsWithIds.put(R.id.favorites_more, 9);
        sViewsWithIds.put(R.id.boards_favorites_list, 10);
        sViewsWithIds.put(R.id.board_label_barrier, 11);
        sViewsWithIds.put(R.id.boards_label, 12);
        sViewsWithIds.put(R.id.create_board, 13);
        sViewsWithIds.put(R.id.boards_more, 14);
        sViewsWithIds.put(R.id.task_boards_list, 15);
    }

    public BoardsListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BoardsListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the super constructor in field order, not index order; for example, the
        // progress bar is slot 2 and the scroll child is slot 1.
        super(bindingComponent, root, 1
            , (com.zoho.zohopulse.databinding.NoItemsLayoutBinding) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            );
        setContainedBinding(this.boardBlankLayout);
        // The root, the progress bar and the scroll child are not in the id map; their tags are
        // reset to null once the fields hold them.
        this.parentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.scrollviewChild.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit; because executeBindings tests mask 0xc, this bit
                // alone refreshes the progress bar's visibility.
                mDirtyFlags = 0x8L;
        }
        boardBlankLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (boardBlankLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Null is accepted; executeBindings treats a null value as false, so setIsLoading(null) hides
     * the progress bar.
     */
    @Override
    public void setIsLoading(@Nullable java.lang.Boolean IsLoading) {
        this.mIsLoading = IsLoading;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBoardBlankLayout((com.zoho.zohopulse.databinding.NoItemsLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBoardBlankLayout(com.zoho.zohopulse.databinding.NoItemsLayoutBinding BoardBlankLayout, int fieldId) {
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isLoading = mIsLoading;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLoading = false;

        // Mask 0xc joins the loading bit 0x4 and the full-rebind bit 0x8, so visibility is worked
        // out after either a setter call or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {

                // A null value leaves the default false in place; for example, true gives VISIBLE,
                // while false or null gives GONE.
                if (isLoading != null) {
                    // read isLoading
                    androidxDatabindingViewDataBindingSafeUnboxIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(isLoading);
                }
            // Bits 0x20 and 0x10 record which branch the loading test took; they are set only on
            // the local copy, so mDirtyFlags is not touched.
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsLoading) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // The same 0xc mask gates the write, so the view is updated only when its value may have
        // changed.
        if ((dirtyFlags & 0xcL) != 0) {
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsLoading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // The child binding runs last on every pass, whatever bits were set, and it applies its
        // own pending changes.
        executeBindingsOn(boardBlankLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boardBlankLayout
        flag 2 (0x4L): isLoading
        flag 3 (0x8L): null
        flag 4 (0x10L): androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? View.VISIBLE : View.GONE
        flag 5 (0x20L): androidx.databinding.ViewDataBinding.safeUnbox(isLoading) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
