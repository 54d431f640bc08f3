/*
 * Binds one expandable category row: a header text view, a decorator line and a nested recycler
 * view. Seven variables drive it: a board model, a partition model, an outer list type, an item
 * decorator, collapsed and can-expand flags, and an adapter. Each setter stores its value, sets
 * its own dirty bit, notifies the property id and requests a rebind. executeBindings takes a
 * locked copy of the bits, works out each view value only when one of its source bits or the
 * full-rebind bit 0x100 is set, and then updates only the views affected. Bits 0x200 and above are
 * not inputs; they are set on the local copy during a pass to record which branch each condition
 * took and to gate the reads that follow.
 */
package com.zoho.zohopulse.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class CategoryItemLayoutBindingImpl extends CategoryItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CategoryItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root, 1 the header text, 2 the list and 3 the decorator line; there
        // are no includes and no id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CategoryItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            );
        // None of the views is found by id, so each bound view's tag is reset to null once the
        // field holds it.
        this.categoriesListView.setTag(null);
        this.categoryDecoratorLine.setTag(null);
        this.expandableView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit and is part of every mask that guards a view
                // update, so this one bit refreshes all four bound views.
                mDirtyFlags = 0x100L;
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
    public void setBoardModel(@Nullable com.zoho.zohopulse.main.model.BoardModel BoardModel) {
        this.mBoardModel = BoardModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setOuterListType(@Nullable com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType OuterListType) {
        this.mOuterListType = OuterListType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(134);
        super.requestRebind();
    }
    @Override
    public void setItemDecorator(@Nullable androidx.recyclerview.widget.RecyclerView.ItemDecoration ItemDecorator) {
        this.mItemDecorator = ItemDecorator;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    /**
     * Both Boolean setters accept null, and executeBindings unboxes null as false, so a null
     * collapsed flag means expanded and a null can-expand flag means the list stays hidden.
     */
    @Override
    public void setIsCollapsed(@Nullable java.lang.Boolean IsCollapsed) {
        this.mIsCollapsed = IsCollapsed;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Override
    public void setPartitionMainModel(@Nullable com.zoho.zohopulse.main.model.tasks.PartitionMainModel PartitionMainModel) {
        this.mPartitionMainModel = PartitionMainModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }
    @Override
    public void setCanExpand(@Nullable java.lang.Boolean CanExpand) {
        this.mCanExpand = CanExpand;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    /**
     * The adapter and the item decorator share one update step (mask 0x184), so changing either
     * one re-runs the list setup with both current values.
     */
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(1);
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
        com.zoho.zohopulse.main.model.BoardModel boardModel = mBoardModel;
        com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType outerListType = mOuterListType;
        androidx.recyclerview.widget.RecyclerView.ItemDecoration itemDecorator = mItemDecorator;
        java.lang.Boolean isCollapsed = mIsCollapsed;
        com.zoho.zohopulse.main.model.tasks.PartitionMainModel partitionMainModel = mPartitionMainModel;
        java.lang.Boolean canExpand = mCanExpand;
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter = mAdapter;
        boolean outerListTypeGroupSIDEMENUWITHCATEGORY = false;
        int categoryDecoratorLineVisibility = 0;
        boolean isCollapsedValue = false;
        Drawable expandableViewDrawableEnd = null;
        boolean partitionMainModelNotNull = false;
        boolean canExpandValue = false;
        java.lang.String boardModelName = null;
        boolean cannotExpand = false;
        java.lang.String partitionMainModelName = null;
        boolean hideCategoriesList = true;
        int categoriesListViewVisibility = 0;
        java.lang.String expandableViewText = null;

        // Mask 0x102 is the list-type bit or the full-rebind bit; the decorator line is VISIBLE
        // only when the type is GROUP_SIDE_MENU_WITH_CATEGORY, and null or any other type gives
        // GONE.
        if ((dirtyFlags & 0x102L) != 0) {
            // read outerListType == GROUP_SIDE_MENU_WITH_CATEGORY
            outerListTypeGroupSIDEMENUWITHCATEGORY = (outerListType) == (com.zoho.zohopulse.commonUtils.constants.StringConstants.GroupListType.GROUP_SIDE_MENU_WITH_CATEGORY);
            // Bits 0x40000 and 0x20000 record on the local copy whether the list type matched.
            if((dirtyFlags & 0x102L) != 0) {
                if(outerListTypeGroupSIDEMENUWITHCATEGORY) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }


                // read outerListType == GROUP_SIDE_MENU_WITH_CATEGORY ? View.VISIBLE : View.GONE
                categoryDecoratorLineVisibility = ((outerListTypeGroupSIDEMENUWITHCATEGORY) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x150 covers collapsed 0x10, can-expand 0x40 and the full-rebind bit, because the
        // collapsed value feeds both the arrow drawable and the list visibility.
        if ((dirtyFlags & 0x150L) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(isCollapsed)
                isCollapsedValue = androidx.databinding.ViewDataBinding.safeUnbox(isCollapsed);
                // Bit 0x200 (not collapsed) is what makes the can-expand negation below run; 0x400
                // marks collapsed.
                if ((dirtyFlags & 0x150L) != 0) {
                    if(isCollapsedValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // The arrow depends only on the collapsed flag (mask 0x110), so a change to
                // can-expand alone does not reload the drawable.
                if ((dirtyFlags & 0x110L) != 0) {
                    if(isCollapsedValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Collapsed picks the first of the two drawable resources and expanded picks the
                // second; both are loaded with the header's context through AppCompatResources.
                if ((dirtyFlags & 0x110L) != 0) {
                    // read safeUnbox(isCollapsed) ? collapsed arrow : expanded arrow
                    expandableViewDrawableEnd = ((isCollapsedValue) ? (AppCompatResources.getDrawable(this.expandableView.getContext(), 2131231660)) : (AppCompatResources.getDrawable(this.expandableView.getContext(), 2131231661)));
                }
        }
        // Mask 0x121 covers the board bit 0x1, the partition bit 0x20 and the full-rebind bit,
        // because the header text can come from either model.
        if ((dirtyFlags & 0x121L) != 0) {
            // read partitionMainModel != null
            partitionMainModelNotNull = (partitionMainModel) != (null);
            // Bit 0x1000 (partition present) or 0x800 (partition null) is set here, so only the
            // name that will actually be shown is read below.
            if((dirtyFlags & 0x121L) != 0) {
                if(partitionMainModelNotNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // This value is used for the header's enabled state, and the header mask 0x140 matches
        // this one.
        if ((dirtyFlags & 0x140L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(canExpand)
                canExpandValue = androidx.databinding.ViewDataBinding.safeUnbox(canExpand);
        }
        // The board name is read only when the partition model is null; a null board model leaves
        // the header text null.
        if ((dirtyFlags & 0x800L) != 0) {

                if (boardModel != null) {
                    // read boardModel.name
                    boardModelName = boardModel.getName();
                }
        }
        // This runs only when not collapsed, since a collapsed row hides the list anyway; for
        // example, collapsed false with can-expand null gives canExpandValue false and
        // cannotExpand true.
        if ((dirtyFlags & 0x200L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(canExpand)
                canExpandValue = androidx.databinding.ViewDataBinding.safeUnbox(canExpand);
                // read !androidx.databinding.ViewDataBinding.safeUnbox(canExpand)
                cannotExpand = !canExpandValue;
        }
        if ((dirtyFlags & 0x1000L) != 0) {

                // The partition name is read only when the partition model is not null, and that
                // name takes priority over the board name.
                if (partitionMainModel != null) {
                    // read partitionMainModel.name
                    partitionMainModelName = partitionMainModel.getName();
                }
        }
        // The list is hidden when the row is collapsed or cannot expand; for example, collapsed
        // false with can-expand true gives VISIBLE, and collapsed true gives GONE whatever
        // can-expand is.
        if ((dirtyFlags & 0x150L) != 0) {
            // read safeUnbox(isCollapsed) ? true : !safeUnbox(canExpand)
            hideCategoriesList = ((isCollapsedValue) ? (true) : (cannotExpand));
            // Bits 0x4000 (hidden) and 0x2000 (shown) record the outcome on the local copy only.
            if((dirtyFlags & 0x150L) != 0) {
                if(hideCategoriesList) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read (safeUnbox(isCollapsed) || !safeUnbox(canExpand)) ? View.GONE : View.VISIBLE
                categoriesListViewVisibility = ((hideCategoriesList) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // For example, a partition named "A" with any board gives "A", and a null partition with a
        // board named "B" gives "B".
        if ((dirtyFlags & 0x121L) != 0) {
                // read partitionMainModel != null ? partitionMainModel.name : boardModel.name
                expandableViewText = ((partitionMainModelNotNull) ? (partitionMainModelName) : (boardModelName));
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // Visibility is written only under 0x150, the same mask used to work it out, so it
            // never uses the default 0 from a pass that skipped the work.
            this.categoriesListView.setVisibility(categoriesListViewVisibility);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Adapter and decorator are handed to a shared static helper, with null as the last
            // argument, whenever either of them or the full-rebind bit is set.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setListAdapter(this.categoriesListView, adapter, itemDecorator, null);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.categoryDecoratorLine.setVisibility(categoryDecoratorLineVisibility);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.expandableView, expandableViewDrawableEnd);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            // The header's enabled state follows can-expand directly, so a null or false value
            // disables it whether or not the row is collapsed.
            this.expandableView.setEnabled(canExpandValue);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandableView, expandableViewText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boardModel
        flag 1 (0x2L): outerListType
        flag 2 (0x4L): itemDecorator
        flag 4 (0x10L): isCollapsed
        flag 5 (0x20L): partitionMainModel
        flag 6 (0x40L): canExpand
        flag 7 (0x80L): adapter
        flag 8 (0x100L): null
        flag 9 (0x200L): androidx.databinding.ViewDataBinding.safeUnbox(isCollapsed) is false
        flag 10 (0x400L): androidx.databinding.ViewDataBinding.safeUnbox(isCollapsed) is true
        flag 11 (0x800L): partitionMainModel == null
        flag 12 (0x1000L): partitionMainModel != null
        flag 13 (0x2000L): categoriesListView shown
        flag 14 (0x4000L): categoriesListView hidden
        flag 15 (0x8000L): expandableView drawable end for expanded state
        flag 16 (0x10000L): expandableView drawable end for collapsed state
        flag 17 (0x20000L): outerListType != GROUP_SIDE_MENU_WITH_CATEGORY
        flag 18 (0x40000L): outerListType == GROUP_SIDE_MENU_WITH_CATEGORY
    flag mapping end*/
}
