/*
 * Binds one scheduled entry: executeBindings copies the item's title and time into the two text
 * views, and on a full invalidate it attaches one click listener to the root row. Setters record
 * changes as bits in mDirtyFlags and request a rebind; executeBindings later takes those bits
 * under the same lock. A tap arrives in _internalCallbackOnClick, which reads the current view
 * model and item at that moment and passes both to openScheduledEntity. Position is only stored.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.toyota.mithra.BR;
import com.toyota.mithra.R;

/**
 * One entry of the schedule lists: its title and time; a tap opens it through the view model.
 * Dirty bits: 0x1 position, 0x2 scheduleitem, 0x4 schedulevm, 0x8 a full invalidate.
 */
public class ScheduledItemBindingImpl extends ScheduledItemBinding implements com.zoho.zohopulse.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ScheduledItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views into an array; with no includes or id table, the
        // constructor below takes index 0 as the root LinearLayout, 1 as the title and 2 as the
        // time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScheduledItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable field is watched, and gives
        // bindings[2] to the time parameter and bindings[1] to the title parameter, following the
        // parameter order of ScheduledItemBinding.
        super(bindingComponent, root, 0
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags served only to locate these views in mapBindings, so they are cleared once the
        // views are held in fields; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        this.scheduleTimeText.setTag(null);
        this.scheduleTitleText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zoho.zohopulse.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is created, so the first bind, which attaches that listener under
        // flag 0x8, never sets a null listener. It also replaces the all-ones starting value of
        // mDirtyFlags with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already makes executeBindings redo
                // both the listener and the texts, so any earlier bits add nothing.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared only by the final else, so any of the three ids returns
        // true even when the value is null.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.scheduleitem == variableId) {
            setScheduleitem((com.zoho.zohopulse.main.schedule.ScheduledEntityModel) variable);
        }
        else if (BR.schedulevm == variableId) {
            setSchedulevm((com.zoho.zohopulse.main.schedule.MyScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value: no dirty bit is set and no rebind is requested, and
        // executeBindings reads no position, so changing it alters no view.
        this.mPosition = Position;
    }
    public void setScheduleitem(@Nullable com.zoho.zohopulse.main.schedule.ScheduledEntityModel Scheduleitem) {
        // Stores the value first, then sets 0x2 under the lock, so the rebind requested below
        // already sees the new item.
        this.mScheduleitem = Scheduleitem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of the scheduleitem property, then requestRebind schedules
        // executeBindings instead of running it immediately.
        notifyPropertyChanged(BR.scheduleitem);
        super.requestRebind();
    }
    public void setSchedulevm(@Nullable com.zoho.zohopulse.main.schedule.MyScheduleViewModel Schedulevm) {
        // Stored without a rebind: the view model is read only when a tap happens, so the next
        // click uses the new value with no view update needed.
        this.mSchedulevm = Schedulevm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field was registered (local field count 0), so no
        // field change can mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a setter called while binding
            // runs sets fresh bits for another pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zoho.zohopulse.main.schedule.ScheduledEntityModel scheduleitem = mScheduleitem;
        java.lang.String scheduleitemTitle = null;
        java.lang.String scheduleitemTime = null;

        // 0xa is 0x2 | 0x8, so the texts are recomputed when the item changed or on a full
        // invalidate. Example: after setScheduleitem alone the flags are 0x2, and 0x2 & 0xa = 0x2,
        // so both texts update while the 0x8 listener branch is skipped.
        if ((dirtyFlags & 0xaL) != 0) {
                // With a null item, title and time stay null and both text views are then set to
                // null, which empties them instead of keeping old text.
                if (scheduleitem != null) {
                    // read scheduleitem.title
                    scheduleitemTitle = scheduleitem.getTitle();
                    // read scheduleitem.time
                    scheduleitemTime = scheduleitem.getTime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.mboundView0.setOnClickListener(mCallback1);
        }
        // Both setText calls sit in one branch, so title and time always update together from the
        // same snapshot of the item.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTimeText, scheduleitemTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scheduleTitleText, scheduleitemTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // scheduleitem
        com.zoho.zohopulse.main.schedule.ScheduledEntityModel scheduleitem = mScheduleitem;
        // schedulevm
        com.zoho.zohopulse.main.schedule.MyScheduleViewModel schedulevm = mSchedulevm;
        // schedulevm != null
        boolean schedulevmJavaLangObjectNull = false;

        // The fields are copied to locals first, so a setter running concurrently cannot swap them
        // between the null check and the call; sourceId is not read because this binding creates
        // only one callback, with id 1.
        schedulevmJavaLangObjectNull = (schedulevm) != (null);
        if (schedulevmJavaLangObjectNull) {
            // A null view model makes the tap do nothing, while a null item is passed on as it is,
            // so openScheduledEntity receives the tapped view and whatever item is bound, possibly
            // null.
            schedulevm.openScheduledEntity(callbackArg_0, scheduleitem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): scheduleitem
        flag 2 (0x4L): schedulevm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
