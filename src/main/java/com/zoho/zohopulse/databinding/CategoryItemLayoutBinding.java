/*
 * Holds the views of a category list item (a nested RecyclerView, a divider line and an expandable
 * text view) together with seven data-binding variables. The variables cover the list's adapter
 * and item decoration, board and partition data, the outer list type and the expand state. A
 * subclass supplies every setter; each getter here only returns its protected field, so it reads
 * null until a setter has stored a value. setVariable maps BR ids onto those setters, so generic
 * code can bind a value by id without knowing this class.
 */
package com.zoho.zohopulse.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.BR;
import com.zoho.zohopulse.commonUtils.constants.StringConstants;
import com.zoho.zohopulse.main.model.BoardModel;
import com.zoho.zohopulse.main.model.tasks.PartitionMainModel;
import com.zoho.zohopulse.viewutils.CustomTextView;

/**
 * Views and variables of the category_item_layout layout; CategoryItemLayoutBindingImpl binds them.
 */
public abstract class CategoryItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView categoriesListView;

  @NonNull
  public final View categoryDecoratorLine;

  @NonNull
  public final CustomTextView expandableView;

  /**
   * The variables are all nullable object types, so each getter returns null until the subclass
   * setter for it has run.
   */
  @Bindable
  protected RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;

  @Bindable
  protected BoardModel mBoardModel;

  /**
   * These are boxed Booleans, so a caller that unboxes getCanExpand() or getIsCollapsed() into a
   * boolean while it is still null throws NullPointerException.
   */
  @Bindable
  protected Boolean mCanExpand;

  @Bindable
  protected Boolean mIsCollapsed;

  @Bindable
  protected RecyclerView.ItemDecoration mItemDecorator;

  @Bindable
  protected StringConstants.GroupListType mOuterListType;

  @Bindable
  protected PartitionMainModel mPartitionMainModel;

  /**
   * The subclass passes in the inflated views; the three final view fields are set once here and
   * can never be reassigned.
   */
  protected CategoryItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView categoriesListView, View categoryDecoratorLine, CustomTextView expandableView) {
    // Java requires the super call first; it hands the base class the binding component, the root
    // view and the count of observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.categoriesListView = categoriesListView;
    this.categoryDecoratorLine = categoryDecoratorLine;
    this.expandableView = expandableView;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

  @Nullable
  public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
    return mAdapter;
  }

  public abstract void setBoardModel(@Nullable BoardModel boardModel);

  @Nullable
  public BoardModel getBoardModel() {
    return mBoardModel;
  }

  public abstract void setCanExpand(@Nullable Boolean canExpand);

  @Nullable
  public Boolean getCanExpand() {
    return mCanExpand;
  }

  public abstract void setIsCollapsed(@Nullable Boolean isCollapsed);

  @Nullable
  public Boolean getIsCollapsed() {
    return mIsCollapsed;
  }

  public abstract void setItemDecorator(@Nullable RecyclerView.ItemDecoration itemDecorator);

  @Nullable
  public RecyclerView.ItemDecoration getItemDecorator() {
    return mItemDecorator;
  }

  public abstract void setOuterListType(@Nullable StringConstants.GroupListType outerListType);

  @Nullable
  public StringConstants.GroupListType getOuterListType() {
    return mOuterListType;
  }

  public abstract void setPartitionMainModel(@Nullable PartitionMainModel partitionMainModel);

  @Nullable
  public PartitionMainModel getPartitionMainModel() {
    return mPartitionMainModel;
  }

  /**
   * CategoryItemLayoutBindingImpl does not implement the id-based setter, so it lives here.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Compares the id against each BR constant in turn and stops at the first match. Each branch
    // casts and forwards to the abstract setter, so a value of the wrong type throws
    // ClassCastException, while null passes the cast and reaches the setter.
    if (BR.adapter == variableId) {
      // The raw Adapter cast accepts any RecyclerView adapter, whatever its view holder type.
      setAdapter((RecyclerView.Adapter) variable);
      return true;
    }
    else if (BR.boardModel == variableId) {
      setBoardModel((BoardModel) variable);
      return true;
    }
    else if (BR.canExpand == variableId) {
      setCanExpand((Boolean) variable);
      return true;
    }
    else if (BR.isCollapsed == variableId) {
      setIsCollapsed((Boolean) variable);
      return true;
    }
    else if (BR.itemDecorator == variableId) {
      setItemDecorator((RecyclerView.ItemDecoration) variable);
      return true;
    }
    else if (BR.outerListType == variableId) {
      setOuterListType((StringConstants.GroupListType) variable);
      return true;
    }
    else if (BR.partitionMainModel == variableId) {
      setPartitionMainModel((PartitionMainModel) variable);
      return true;
    }
    // An id that this layout does not declare returns false, telling the caller that nothing was
    // set here.
    return false;
  }
}
