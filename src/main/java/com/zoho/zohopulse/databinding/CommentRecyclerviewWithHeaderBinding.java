/*
 * Holds a comment list section: an included header, pinned and regular comment RecyclerViews with
 * separators, a loading spinner and an included empty-state layout. It also carries eighteen
 * data-binding variables. These cover the two lists, a view model, a click listener, a
 * layout-completed callback, colors and display flags. setVariable routes each of the eighteen BR
 * ids to its abstract setter and reports false for any other id.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;
import android.widget.ProgressBar;
import java.util.ArrayList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.main.comment.CommentVM;
import com.zoho.zohopulse.main.comment.OnCommentItemClickListener;
import com.zoho.zohopulse.main.model.CommentsModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Views and variables of the comment_recyclerview_with_header layout; CommentRecyclerviewWithHeaderBindingImpl binds them.
 */
public abstract class CommentRecyclerviewWithHeaderBinding extends ViewDataBinding {
  @NonNull
  public final NoItemsLayoutBinding blankStateLayout;

  /**
   * The header include is its own binding. Variables with the same names as the header's own
   * (commentHeaderColor, listSize, privateCommentCount and the show flags) are declared below, and
   * each class keeps its own copy of them.
   */
  @NonNull
  public final CommentHeaderLayoutBinding commentHeaderLayout;

  @NonNull
  public final RecyclerView commentsRecyclerview;

  @NonNull
  public final ProgressBar loadingSpinner;

  @NonNull
  public final RecyclerView pinCommentsRecyclerview;

  @NonNull
  public final View pinCommentsSeparator;

  @NonNull
  public final View townhallPinCommentsSeperatorView;

  /**
   * Every variable is nullable and reads null until its subclass setter stores a value; boxed
   * Integer and Boolean getters throw NullPointerException if unboxed while null.
   */
  @Bindable
  protected Integer mBgColor;

  @Bindable
  protected Boolean mCanShowProgress;

  @Bindable
  protected Integer mCommentHeaderColor;

  /**
   * The getters return the stored list reference itself, so changes made through a returned list
   * are seen by every holder of that same list.
   */
  @Bindable
  protected ArrayList<CommentsModel> mCommentsList;

  @Bindable
  protected CommentVM mCommentviewmodel;

  @Bindable
  protected Boolean mIsPinnedListEmpty;

  @Bindable
  protected Boolean mIsPrivateList;

  @Bindable
  protected Boolean mIsRecent;

  @Bindable
  protected Boolean mIsThread;

  @Bindable
  protected OnCommentItemClickListener mItemClickListener;

  @Bindable
  protected Integer mListSize;

  /**
   * A Kotlin Function0<Unit> is a callback with no arguments; invoke() returns Unit. The field may
   * be null, so a caller must check it before invoking.
   */
  @Bindable
  protected Function0<Unit> mOnLayoutCompleted;

  @Bindable
  protected String mPartitionType;

  @Bindable
  protected ArrayList<CommentsModel> mPinnedCommentsList;

  @Bindable
  protected Integer mPrivateCommentCount;

  @Bindable
  protected Boolean mShowHeader;

  @Bindable
  protected Boolean mShowPrivateCommentCount;

  @Bindable
  protected Boolean mShowSortingOptions;

  /**
   * commentsRecyclerview and pinCommentsRecyclerview are both RecyclerViews, and
   * pinCommentsSeparator and townhallPinCommentsSeperatorView are both plain Views, so an argument
   * out of order compiles but fills the wrong field.
   */
  protected CommentRecyclerviewWithHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NoItemsLayoutBinding blankStateLayout,
      CommentHeaderLayoutBinding commentHeaderLayout, RecyclerView commentsRecyclerview,
      ProgressBar loadingSpinner, RecyclerView pinCommentsRecyclerview, View pinCommentsSeparator,
      View townhallPinCommentsSeperatorView) {
    // The super call must come first; the seven final view fields are then each assigned once.
    super(_bindingComponent, _root, _localFieldCount);
    this.blankStateLayout = blankStateLayout;
    this.commentHeaderLayout = commentHeaderLayout;
    this.commentsRecyclerview = commentsRecyclerview;
    this.loadingSpinner = loadingSpinner;
    this.pinCommentsRecyclerview = pinCommentsRecyclerview;
    this.pinCommentsSeparator = pinCommentsSeparator;
    this.townhallPinCommentsSeperatorView = townhallPinCommentsSeperatorView;
  }

  public abstract void setBgColor(@Nullable Integer bgColor);

  @Nullable
  public Integer getBgColor() {
    return mBgColor;
  }

  public abstract void setCanShowProgress(@Nullable Boolean canShowProgress);

  @Nullable
  public Boolean getCanShowProgress() {
    return mCanShowProgress;
  }

  public abstract void setCommentHeaderColor(@Nullable Integer commentHeaderColor);

  @Nullable
  public Integer getCommentHeaderColor() {
    return mCommentHeaderColor;
  }

  public abstract void setCommentsList(@Nullable ArrayList<CommentsModel> commentsList);

  @Nullable
  public ArrayList<CommentsModel> getCommentsList() {
    return mCommentsList;
  }

  public abstract void setCommentviewmodel(@Nullable CommentVM commentviewmodel);

  @Nullable
  public CommentVM getCommentviewmodel() {
    return mCommentviewmodel;
  }

  public abstract void setIsPinnedListEmpty(@Nullable Boolean isPinnedListEmpty);

  @Nullable
  public Boolean getIsPinnedListEmpty() {
    return mIsPinnedListEmpty;
  }

  public abstract void setIsPrivateList(@Nullable Boolean isPrivateList);

  @Nullable
  public Boolean getIsPrivateList() {
    return mIsPrivateList;
  }

  public abstract void setIsRecent(@Nullable Boolean isRecent);

  @Nullable
  public Boolean getIsRecent() {
    return mIsRecent;
  }

  public abstract void setIsThread(@Nullable Boolean isThread);

  @Nullable
  public Boolean getIsThread() {
    return mIsThread;
  }

  public abstract void setItemClickListener(@Nullable OnCommentItemClickListener itemClickListener);

  @Nullable
  public OnCommentItemClickListener getItemClickListener() {
    return mItemClickListener;
  }

  public abstract void setListSize(@Nullable Integer listSize);

  @Nullable
  public Integer getListSize() {
    return mListSize;
  }

  public abstract void setOnLayoutCompleted(@Nullable Function0<Unit> onLayoutCompleted);

  @Nullable
  public Function0<Unit> getOnLayoutCompleted() {
    return mOnLayoutCompleted;
  }

  public abstract void setPartitionType(@Nullable String partitionType);

  @Nullable
  public String getPartitionType() {
    return mPartitionType;
  }

  public abstract void setPinnedCommentsList(@Nullable ArrayList<CommentsModel> pinnedCommentsList);

  @Nullable
  public ArrayList<CommentsModel> getPinnedCommentsList() {
    return mPinnedCommentsList;
  }

  public abstract void setPrivateCommentCount(@Nullable Integer privateCommentCount);

  @Nullable
  public Integer getPrivateCommentCount() {
    return mPrivateCommentCount;
  }

  public abstract void setShowHeader(@Nullable Boolean showHeader);

  @Nullable
  public Boolean getShowHeader() {
    return mShowHeader;
  }

  public abstract void setShowPrivateCommentCount(@Nullable Boolean showPrivateCommentCount);

  @Nullable
  public Boolean getShowPrivateCommentCount() {
    return mShowPrivateCommentCount;
  }

  public abstract void setShowSortingOptions(@Nullable Boolean showSortingOptions);

  @Nullable
  public Boolean getShowSortingOptions() {
    return mShowSortingOptions;
  }

  /**
   * CommentRecyclerviewWithHeaderBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Compares the id against each BR constant in order and stops at the first match. Each branch
    // casts and forwards to its abstract setter; null passes every cast unchanged.
    if (BR.bgColor == variableId) {
      // The Integer cast needs an Integer: passing 5L or another Number throws ClassCastException
      // even though the value would fit.
      setBgColor((Integer) variable);
      return true;
    }
    else if (BR.canShowProgress == variableId) {
      setCanShowProgress((Boolean) variable);
      return true;
    }
    else if (BR.commentHeaderColor == variableId) {
      setCommentHeaderColor((Integer) variable);
      return true;
    }
    else if (BR.commentsList == variableId) {
      // The raw ArrayList cast checks only the outer class, not the element type. A list holding
      // other objects is accepted here and fails only when an element is read as CommentsModel.
      setCommentsList((ArrayList) variable);
      return true;
    }
    else if (BR.commentviewmodel == variableId) {
      setCommentviewmodel((CommentVM) variable);
      return true;
    }
    else if (BR.isPinnedListEmpty == variableId) {
      setIsPinnedListEmpty((Boolean) variable);
      return true;
    }
    else if (BR.isPrivateList == variableId) {
      setIsPrivateList((Boolean) variable);
      return true;
    }
    else if (BR.isRecent == variableId) {
      setIsRecent((Boolean) variable);
      return true;
    }
    else if (BR.isThread == variableId) {
      setIsThread((Boolean) variable);
      return true;
    }
    else if (BR.itemClickListener == variableId) {
      setItemClickListener((OnCommentItemClickListener) variable);
      return true;
    }
    else if (BR.listSize == variableId) {
      setListSize((Integer) variable);
      return true;
    }
    else if (BR.onLayoutCompleted == variableId) {
      // The raw Function0 cast checks only that the object implements Function0; the type its
      // invoke() returns is not checked.
      setOnLayoutCompleted((Function0) variable);
      return true;
    }
    else if (BR.partitionType == variableId) {
      setPartitionType((String) variable);
      return true;
    }
    else if (BR.pinnedCommentsList == variableId) {
      setPinnedCommentsList((ArrayList) variable);
      return true;
    }
    else if (BR.privateCommentCount == variableId) {
      setPrivateCommentCount((Integer) variable);
      return true;
    }
    else if (BR.showHeader == variableId) {
      setShowHeader((Boolean) variable);
      return true;
    }
    else if (BR.showPrivateCommentCount == variableId) {
      setShowPrivateCommentCount((Boolean) variable);
      return true;
    }
    else if (BR.showSortingOptions == variableId) {
      setShowSortingOptions((Boolean) variable);
      return true;
    }
    // Any id this layout does not declare falls through to false, so the caller knows the variable
    // was not set.
    return false;
  }
}
