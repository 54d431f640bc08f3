/*
 * Binds the privacy settings layout: it fills references to 33 views and drives two pieces of UI,
 * the app-lock type label and the visibility of the three close-account views. The label depends
 * on one nullable Boolean, set through setIsPin or through setVariable with id 91. The
 * close-account visibility depends only on string resources, so it is recomputed only on a full
 * invalidation. Setters and invalidateAll record bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings later takes and clears those bits and applies only the parts
 * they mark: bit 0x1 means the Boolean changed and bit 0x2 means everything must be rebound.
 */
package com.zoho.zohopulse.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class FragmentPrivacySettingsBindingImpl extends FragmentPrivacySettingsBinding  {

    /**
     * No sub-layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array, so slots 5 to 32 are found by id. Slots 1
        // to 4 are not in this table and are filled from view tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.back_btn, 6);
        sViewsWithIds.put(R.id.scrollview, 7);
        sViewsWithIds.put(R.id.scrollview_child, 8);
        sViewsWithIds.put(R.id.app_lock, 9);
        sViewsWithIds.put(R.id.app_lock_desc, 10);
        sViewsWithIds.put(R.id.app_lock_line, 11);
        sViewsWithIds.put(R.id.view_text_copy, 12);
        sViewsWithIds.put(R.id.text_copy_option, 13);
        sViewsWithIds.put(R.id.text_copy_switch, 14);
        sViewsWithIds.put(R.id.text_copy_desc, 15);
        sViewsWithIds.put(R.id.line_text_copy, 16);
        sViewsWithIds.put(R.id.text_copy_group, 17);
        sViewsWithIds.put(R.id.privacy_policy, 18);
        sViewsWithIds.put(R.id.terms_of_service, 19);
        sViewsWithIds.put(R.id.analytics_group, 20);
        sViewsWithIds.put(R.id.usage_stat_label, 21);
        sViewsWithIds.put(R.id.share_usage_stat_switch, 22);
        sViewsWithIds.put(R.id.usage_stat_desc, 23);
        sViewsWithIds.put(R.id.usage_stat_line, 24);
        sViewsWithIds.put(R.id.enable_crash_report_label, 25);
        sViewsWithIds.put(R.id.crash_report_switch, 26);
        sViewsWithIds.put(R.id.crash_report_desc, 27);
        sViewsWithIds.put(R.id.crash_stat_line, 28);
        sViewsWithIds.put(R.id.include_email_label, 29);
        sViewsWithIds.put(R.id.include_email_switch, 30);
        sViewsWithIds.put(R.id.include_email_desc, 31);
        sViewsWithIds.put(R.id.line_analytics, 32);
    }
    /**
     * Slot 0 of the bindings array; it is kept here because the superclass constructor does not
     * take it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentPrivacySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array length, one slot for each index from 0 to 32. mapBindings walks the view
        // tree under root to fill it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the superclass in the order of its constructor parameters, and each cast
        // throws ClassCastException if the layout holds a different view type. The local field
        // count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (CustomTextView) bindings[9]
            , (CustomTextView) bindings[10]
            , (View) bindings[11]
            , (CustomTextView) bindings[1]
            , (ImageView) bindings[6]
            , (CustomTextView) bindings[2]
            , (CustomTextView) bindings[3]
            , (View) bindings[4]
            , (CustomTextView) bindings[27]
            , (Switch) bindings[26]
            , (View) bindings[28]
            , (CustomTextView) bindings[25]
            , (CustomTextView) bindings[31]
            , (CustomTextView) bindings[29]
            , (Switch) bindings[30]
            , (View) bindings[32]
            , (View) bindings[16]
            , (CustomTextView) bindings[18]
            , (ScrollView) bindings[7]
            , (ConstraintLayout) bindings[8]
            , (Switch) bindings[22]
            , (CustomTextView) bindings[19]
            , (CustomTextView) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (CustomTextView) bindings[13]
            , (Switch) bindings[14]
            , (View) bindings[5]
            , (CustomTextView) bindings[23]
            , (CustomTextView) bindings[21]
            , (View) bindings[24]
            , (View) bindings[12]
            );
        // mapBindings has already found these views by their tags, so the tags are cleared and the
        // views no longer carry binding markers.
        this.appLockType.setTag(null);
        this.closeAccount.setTag(null);
        this.closeAccountDesc.setTag(null);
        this.closeAccountLine.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so that a lookup starting from the view can find it.
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the label and the visibility even if
        // setIsPin is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the all-ones start value and any pending 0x1 with just
                // 0x2. The label is still recomputed, because the label checks use the mask 0x3,
                // which covers 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a setter or from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Id 91 is the only variable this binding accepts. A value that is not a Boolean makes
            // the cast throw, and any other id returns false with nothing stored.
            if (91 == variableId) {
                setIsPin((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPin(@Nullable java.lang.Boolean IsPin) {
        // The field is written before the lock is taken, but the 0x1 bit is set under the lock, so
        // it cannot be lost while executeBindings is reading and clearing the flags.
        this.mIsPin = IsPin;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 91 before the rebind is scheduled.
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means that a setter running after this point sets
        // fresh bits, which start another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mIsPin is read once, so the whole pass works with one value even if a setter changes it
        // during the pass.
        java.lang.Boolean isPin = mIsPin;
        boolean isPinNull = false;
        java.lang.String isPinLockText = null;
        java.lang.String appLockTypeText = null;

        // Example: after setIsPin(true), the flags are 0x1, so this block runs, isPinNull is false
        // and 0x40000 is added. The 0x2 block below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
                // no app lock is set while isPin is null
                isPinNull = isPin == null;
                // A null value adds 0x80000 and a non-null value adds 0x40000. Only 0x40000 gates
                // the PIN/password lookup further down.
                if((dirtyFlags & 0x3L) != 0) {
                    if(isPinNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
        }
        // Runs only on a full invalidation. Each check compares the literal package-like string
        // with one to four string resources, read through a given view, and adds one of two
        // outcome bits. The actual visibility is applied near the end of this method.
        if ((dirtyFlags & 0x2L) != 0) {
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect)) ? 0x8L : 0x4L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect)) ? 0x2000L : 0x1000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect)) ? 0x800L : 0x400L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect_debug)) ? 0x20L : 0x10L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect_debug)) ? 0x8000000L : 0x4000000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect_debug)) ? 0x200L : 0x100L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.j_connect)) ? 0x8000L : 0x4000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.j_connect)) ? 0x80L : 0x40L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.j_connect)) ? 0x2000000L : 0x1000000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.j_connect))
                            || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.j_connect_debug)) ? 0x20000L : 0x10000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.j_connect))
                            || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.j_connect_debug)) ? 0x200000L : 0x100000L;
                }
                if((dirtyFlags & 0x2L) != 0) {
                    dirtyFlags |= "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect_debug))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.j_connect))
                            || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.j_connect_debug)) ? 0x800000L : 0x400000L;
                }
        }
        // 0x40000 can only be set in this pass when isPin is non-null. safeUnbox turns the Boolean
        // into a primitive and would give false for null.
        if ((dirtyFlags & 0x40000L) != 0) {
                boolean isPinBoolean = androidx.databinding.ViewDataBinding.safeUnbox(isPin);
                if((dirtyFlags & 0x40000L) != 0) {
                    if(isPinBoolean) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // Continuing the example: true picks the lock_pin string and false picks the
                // lock_password string.
                isPinLockText = isPinBoolean ? appLockType.getResources().getString(R.string.lock_pin) : appLockType.getResources().getString(R.string.lock_password);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Example: after setIsPin(null), isPinNull is true, 0x80000 is set, the lookup
                // above is skipped, and the label becomes the none string.
                appLockTypeText = isPinNull ? appLockType.getResources().getString(R.string.none) : isPinLockText;
        }
            if ((dirtyFlags & 0x3L) != 0) {
                // Written only when the variable changed or everything was invalidated, so other
                // passes leave the label as it is.
                TextViewBindingAdapter.setText(this.appLockType, appLockTypeText);
            }
            // A view becomes VISIBLE if any of the four resources equals the literal, and GONE
            // otherwise. This runs only under 0x2, so calling setIsPin never changes visibility.
            if ((dirtyFlags & 0x2L) != 0) {
                // the close account views are shown only when the application id matches one of the Connect app ids
                this.closeAccount.setVisibility("com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect))
                        || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.zoho_connect_debug))
                        || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.j_connect))
                        || "com.toyota.mithra".equals(closeAccount.getResources().getString(R.string.j_connect_debug))
                        ? android.view.View.VISIBLE : android.view.View.GONE);
                // The same four-resource test, repeated for the description view and reading
                // resources through that view.
                this.closeAccountDesc.setVisibility("com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect))
                        || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.zoho_connect_debug))
                        || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.j_connect))
                        || "com.toyota.mithra".equals(closeAccountDesc.getResources().getString(R.string.j_connect_debug))
                        ? android.view.View.VISIBLE : android.view.View.GONE);
                // The same test again for the divider line, so all three views always get the same
                // visibility.
                this.closeAccountLine.setVisibility("com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect))
                        || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.zoho_connect_debug))
                        || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.j_connect))
                        || "com.toyota.mithra".equals(closeAccountLine.getResources().getString(R.string.j_connect_debug))
                        ? android.view.View.VISIBLE : android.view.View.GONE);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
