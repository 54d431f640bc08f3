/*
 * Fills one report list row from a ReportEntityModel: an image from item.userDetails, the
 * formatted time, a bold title followed by the escaped content, and, for type REPORT_USER, the
 * name and image from item.userReportedDetails. setItem and invalidateAll only set dirty bits and
 * request a rebind; executeBindings then reads the item, derives visibilities and image ids, and
 * writes the bound views together. The row observes no field of the item, so it refreshes only
 * when a new item is set or the binding is invalidated.
 */
package com.zoho.zohopulse.databinding;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.toyota.mithra.R;
import com.zoho.zohopulse.gamification.BindingUtilsKt;
import com.zoho.zohopulse.main.model.tasks.UserDetailsMainModel;
import com.zoho.zohopulse.main.reportmoderation.model.ReportEntityModel;

public class ReportEntityItemLayoutBindingImpl extends ReportEntityItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the detail label and the bottom space are found by id, at slots 7 and 6; slots 0 to
        // 5 are the root and the five views whose tags the constructor clears.
        sViewsWithIds.put(R.id.report_detail, 7);
        sViewsWithIds.put(R.id.bottom_margin_space, 6);
    }
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidation; inside executeBindings, bits from 0x4
     * upward are added to a local copy to record which way each derived flag went.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ReportEntityItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReportEntityItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are declared, which is why onFieldChange never reports a
        // change.
        super(bindingComponent, root, 0
            , (androidx.legacy.widget.Space) bindings[6]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[7]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[3]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[2]
            , (com.zoho.zohopulse.viewutils.CustomTextView) bindings[5]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[4]
            , (com.zoho.zohopulse.viewutils.CircularImageView) bindings[1]
            );
        // The root ConstraintLayout from slot 0 is held here and has its tag cleared like the
        // bound views.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.reportMsg.setTag(null);
        this.reportTime.setTag(null);
        this.reportUser.setTag(null);
        this.reportedUserImg.setTag(null);
        this.userImg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public void setItem(@Nullable ReportEntityModel Item) {
        // Setting a new item is what refreshes the row after construction, since nothing inside
        // the item is observed.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(105);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so an item set while this pass runs marks new
        // bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportEntityModel item = mItem;
        UserDetailsMainModel userDetails = null;
        UserDetailsMainModel userReportedDetails = null;
        String type = null;
        String itemContent = null;
        String itemGetFormattedTime = null;
        String userDetailsId = null;
        String userReportedDetailsId = null;
        String userReportedDetailsName = null;
        boolean typeEqualsReportUser = false;
        boolean contentIsEmpty = false;
        boolean contentIsNotEmpty = false;
        boolean userDetailsIdNotNull = false;
        boolean userReportedDetailsIdNotNull = false;
        Spanned reportMsgText = null;
        int typeEqualsReportUserViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every read below is skipped and the derived values keep their
                // null or false defaults.
                if (item != null) {
                    // read item.userDetails
                    userDetails = item.getUserDetails();
                    // read item.type
                    type = item.getType();
                    // read item.formattedTime
                    itemGetFormattedTime = item.getFormattedTime();
                    // read item.content
                    itemContent = item.getContent();
                    // read item.userReportedDetails
                    userReportedDetails = item.getUserReportedDetails();
                }

                if (userDetails != null) {
                    // read item.userDetails.id
                    userDetailsId = userDetails.getId();
                }
                if (type != null) {
                    // The comparison is exact and case-sensitive; a null type or any other value
                    // counts as not a user report.
                    typeEqualsReportUser = type.equals("REPORT_USER");
                }
            // These branch bits live only on the local copy and are never written back to
            // mDirtyFlags; of them only 0x8, meaning content is not empty, is read again below.
            if((dirtyFlags & 0x3L) != 0) {
                if(typeEqualsReportUser) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                if(itemContent != null) {
                    // read content.isEmpty()
                    contentIsEmpty = itemContent.isEmpty();
                }

                // The content is HTML-escaped before it is joined to the bold title, so markup
                // typed into it shows literally. For example, "a<b" becomes "a&lt;b" and displays
                // as "a<b" after Html.fromHtml.
                String contentTitleString = "<b>" + reportMsg.getResources().getString(R.string.title_text) + ": </b>" + (itemContent != null ? TextUtils.htmlEncode(itemContent) : null);

                if (userReportedDetails != null) {
                    // read item.userReportedDetails.id
                    userReportedDetailsId = userReportedDetails.getId();
                    // read item.userReportedDetails.name
                    userReportedDetailsName = userReportedDetails.getName();
                }

                userDetailsIdNotNull = userDetailsId != null;

                // reported user name and image are only shown for user reports
                typeEqualsReportUserViewVISIBLEViewGONE = typeEqualsReportUser ? View.VISIBLE : View.GONE;

                contentIsNotEmpty = !contentIsEmpty;

                reportMsgText = Html.fromHtml(contentTitleString);

                userReportedDetailsIdNotNull = userReportedDetailsId != null;

            if ((dirtyFlags & 0x3L) != 0) {
                if(userDetailsIdNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(contentIsNotEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(userReportedDetailsIdNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // the report message is shown only for non-empty content on non-user reports
        boolean reportMsgVisible = false;
        // Bit 0x8 is set exactly when content is not empty, yet a user report with text still ends
        // up hidden: for type REPORT_USER and content "spam", 0x8 is set, reportMsgVisible becomes
        // !true, which is false, and the message goes GONE while the reported user's name and
        // image are VISIBLE.
        if ((dirtyFlags & 0x8L) != 0) {
            reportMsgVisible = !typeEqualsReportUser;
        }
        String reportedUserImgId = null;
        String userImgId = null;
        int reportMsgVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // A missing id falls back to the R.string.empty resource, so profileImageLoading
            // receives a non-null id from these two lines.
            reportedUserImgId = userReportedDetailsIdNotNull ? userReportedDetailsId : reportedUserImg.getResources().getString(R.string.empty);
            userImgId = userDetailsIdNotNull ? userDetailsId : userImg.getResources().getString(R.string.empty);

            if (!contentIsNotEmpty) {
                reportMsgVisible = false;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(reportMsgVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            reportMsgVisibility = reportMsgVisible ? View.VISIBLE : View.GONE;
        }
        // Views are written only when a new item or a full invalidation is pending; the image from
        // userDetails is loaded for every type, while the reported user's name and image follow
        // the REPORT_USER visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.reportMsg, reportMsgText);
            this.reportMsg.setVisibility(reportMsgVisibility);
            TextViewBindingAdapter.setText(this.reportTime, itemGetFormattedTime);
            TextViewBindingAdapter.setText(this.reportUser, userReportedDetailsName);
            this.reportUser.setVisibility(typeEqualsReportUserViewVISIBLEViewGONE);
            BindingUtilsKt.profileImageLoading(this.reportedUserImg, reportedUserImgId);
            this.reportedUserImg.setVisibility(typeEqualsReportUserViewVISIBLEViewGONE);
            BindingUtilsKt.profileImageLoading(this.userImg, userImgId);
        }
    }
}
