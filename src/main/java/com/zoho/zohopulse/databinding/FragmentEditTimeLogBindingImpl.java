/*
 * Binds the add or edit time-interval screen. It holds references to the layout's views and, when
 * a timesheet item, a user item or an edit flag is set, copies their values into those views. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. The edit flag picks the title, the button label and whether the user row is enabled,
 * and the user item supplies the name and the id passed to the image loader.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.R;

/**
 * Fields such as mItem, mUserItem, mIsEdit and the view fields come from
 * FragmentEditTimeLogBinding; this class fills them and keeps the bit set that says which of them
 * are stale.
 */
public class FragmentEditTimeLogBindingImpl extends FragmentEditTimeLogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get slots 8 to 19 in the bindings array;
        // slots 0 to 7 hold the root and the seven views that executeBindings writes to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 8);
        sViewsWithIds.put(R.id.toolbar_line, 9);
        sViewsWithIds.put(R.id.top_bar, 10);
        sViewsWithIds.put(R.id.scrollview, 11);
        sViewsWithIds.put(R.id.scrollview_child, 12);
        sViewsWithIds.put(R.id.name_label, 13);
        sViewsWithIds.put(R.id.user_view, 14);
        sViewsWithIds.put(R.id.user_view_barrier, 15);
        sViewsWithIds.put(R.id.start_time_label, 16);
        sViewsWithIds.put(R.id.start_view, 17);
        sViewsWithIds.put(R.id.end_time_label, 18);
        sViewsWithIds.put(R.id.end_view, 19);
    }

    public FragmentEditTimeLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array, slots 0 to 19, and each slot is cast in the
        // private constructor to the view type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentEditTimeLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that no observable fields are watched, which is why
        // onFieldChange returns false. The argument order must match the base constructor, so
        // swapping two indices would cast a view to the wrong type or wire the wrong view to a
        // field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[18]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (android.view.View) bindings[19]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[13]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            , (com.zoho.zohopulse.commonUtils.RichEditorScroll) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[16]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[6]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[8]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[10]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[4]
            , (androidx.legacy.widget.Space) bindings[5]
            , (android.view.View) bindings[14]
            , (androidx.constraintlayout.widget.Barrier) bindings[15]
            );
        // The root and the seven written views have their tags cleared once they are held in
        // fields, so the tags used to find them do not stay on the views.
        this.bottomSheetParent.setTag(null);
        this.endTimeValue.setTag(null);
        this.positiveText.setTag(null);
        this.screenTitle.setTag(null);
        this.startTimeValue.setTag(null);
        this.userImg.setTag(null);
        this.userName.setTag(null);
        this.userSpaceView.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Marks everything stale, so the first executeBindings fills every view even if no setter
        // is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and each section of executeBindings tests a mask
                // that includes it (0x9, 0xa, 0xc), so all three groups of views are refreshed.
                // The input bits are 0x1 for item, 0x2 for userItem and 0x4 for isEdit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own bits are checked, since the layout has no included child
            // binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not use. A value of the wrong type for a known
        // id fails with ClassCastException at the cast.
        boolean variableSet = true;
        if (105 == variableId) {
            setItem((com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel) variable);
        }
        else if (184 == variableId) {
            setUserItem((com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel) variable);
        }
        else if (83 == variableId) {
            setIsEdit((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel Item) {
        // Each setter follows the same order: store the field, set its dirty bit under the lock,
        // notify listeners of that property id, then request a rebind. Setting null is allowed and
        // later clears the two time texts.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }
    @Override
    public void setUserItem(@Nullable com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel UserItem) {
        this.mUserItem = UserItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }
    @Override
    public void setIsEdit(@Nullable java.lang.Boolean IsEdit) {
        // A null flag is kept as null, not false, because executeBindings treats null differently
        // from false when it decides the enabled state.
        this.mIsEdit = IsEdit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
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
            // The bits are taken and cleared in one locked step, so a setter called while binding
            // runs sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String zuid = null;
        java.lang.Boolean UserItemHasCustomImg = null;
        java.lang.String itemEndTime = null;
        com.zoho.zohopulse.main.tasks.timelog.data.UserTimesheetModel userItem = mUserItem;
        com.zoho.zohopulse.main.tasks.timelog.data.TimesheetModel item = mItem;
        boolean userItemZuidJavaLangObjectNull = false;
        java.lang.String userItemName = null;
        java.lang.String itemStartTime = null;
        java.lang.Boolean isEdit = mIsEdit;
        boolean isEditJavaLangObjectNull = false;
        java.lang.String isEditCondition = null;
        java.lang.String positiveTextCondition = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsEdit = false;
        boolean notEditing = false;
        android.graphics.drawable.Drawable userNameAndroidGraphicsDrawableDrawableEnd = null;
        java.lang.String userItemId = null;
        java.lang.String androidEnabledUserItemZuidJavaLangObjectNullScreenTit = null;
        boolean androidEnabled = false;

        // Item group. When item is null, both time strings stay null and the start and end time
        // views are cleared.
        if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.formattedStartTime
                    itemStartTime = item.getFormattedStartTime();
                    // read item.formattedEndTime
                    itemEndTime = item.getFormattedEndTime();
                }
        }
        // User group. The zuid check below decides which id reaches the image loader, and bit 0x40
        // records that zuid was null so that userItem.getId is read only in that case.
        if ((dirtyFlags & 0xaL) != 0) {



                if (userItem != null) {
                    // read userItem.zuid
                    zuid = userItem.getZuid();
                    // read userItem.name
                    userItemName = userItem.getName();
                    // read userItem.hasCustomImg
                    UserItemHasCustomImg = userItem.getHasCustomImg();
                }


                // read userItem.zuid != null
                userItemZuidJavaLangObjectNull = (zuid) != (null);
            if((dirtyFlags & 0xaL) != 0) {
                if(userItemZuidJavaLangObjectNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }

        // Edit group. safeUnbox turns a null Boolean into false, so null and false give the same
        // title (add_interval) and button text (add) but not the same enabled state.
        if ((dirtyFlags & 0xcL) != 0) {



                // read isEdit == null
                isEditJavaLangObjectNull = (isEdit) == (null);
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit)
                androidxDatabindingViewDataBindingSafeUnboxIsEdit = androidx.databinding.ViewDataBinding.safeUnbox(isEdit);
            if((dirtyFlags & 0xcL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsEdit) {
                        dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(isEditJavaLangObjectNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit) ? @string/edit_interval : @string/add_interval
                isEditCondition = ((androidxDatabindingViewDataBindingSafeUnboxIsEdit) ? (screenTitle.getResources().getString(R.string.edit_interval)) : (screenTitle.getResources().getString(R.string.add_interval)));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEdit) ? @string/update : @string/add
                positiveTextCondition = positiveText.getResources().getString((androidxDatabindingViewDataBindingSafeUnboxIsEdit) ? (R.string.update) : (R.string.add));
        }

        // Bit 0x100 means isEdit is non-null. notEditing is computed only then, because the null
        // case below does not use it.
        if ((dirtyFlags & 0x100L) != 0) {
                // read !androidx.databinding.ViewDataBinding.safeUnbox(isEdit)
                notEditing = !androidxDatabindingViewDataBindingSafeUnboxIsEdit;
        }
        // This runs only when zuid was null. With a null userItem, userItemId also stays null, so
        // setUserImg receives a null id.
        if ((dirtyFlags & 0x40L) != 0) {
                if (userItem != null) {
                    // read userItem.id
                    userItemId = userItem.getId();
                }
        }
        // Example: zuid "a" with id "b" gives "a", while zuid null with id "b" gives "b".
        if ((dirtyFlags & 0xaL) != 0) {

                // read userItem.zuid != null ? userItem.zuid : userItem.id
                androidEnabledUserItemZuidJavaLangObjectNullScreenTit = ((userItemZuidJavaLangObjectNull) ? (zuid) : (userItemId));
        }
        // Worked cases: isEdit null gives enabled true; isEdit false gives notEditing true, so the
        // row is enabled; isEdit true gives false, so the user image, name and spacer are
        // disabled.
        if ((dirtyFlags & 0xcL) != 0) {

                // read isEdit == null ? true : !androidx.databinding.ViewDataBinding.safeUnbox(isEdit)
                androidEnabled = ((isEditJavaLangObjectNull) ? (true) : (notEditing));

                if((dirtyFlags & 0xcL) != 0) {
                    if(androidEnabled) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // When the row is disabled the drawable stays null, so the arrow is removed from
                // the end of the name while editing.
                if(androidEnabled) {
                        userNameAndroidGraphicsDrawableDrawableEnd = androidx.appcompat.content.res.AppCompatResources.getDrawable(userName.getContext(), R.drawable.ic_arrow_right);
                }
        }
        // View writes happen only after every value is computed, and each is guarded by the same
        // mask as its value, so a view whose inputs did not change is not touched.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeValue, itemEndTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeValue, itemStartTime);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.positiveText, positiveTextCondition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.screenTitle, isEditCondition);
            this.userImg.setEnabled(androidEnabled);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.userName, userNameAndroidGraphicsDrawableDrawableEnd);
            this.userName.setEnabled(androidEnabled);
            this.userSpaceView.setEnabled(androidEnabled);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The chosen id and the hasCustomImg flag go to ConnectBaseViewModel.setUserImg, with
            // null passed as the last argument; a null userItem passes null for both.
            com.zoho.zohopulse.viewmodel.ConnectBaseViewModel.setUserImg(this.userImg, androidEnabledUserItemZuidJavaLangObjectNullScreenTit, UserItemHasCustomImg, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, userItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
