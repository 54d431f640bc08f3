/*
 * Shows filter options as checkbox rows, keeps the chosen ones in a separate list, and filters the
 * visible rows by the typed text. It holds three lists: the rows now shown, a full unfiltered copy
 * taken in setListArrayValues, and the selected models. The first row may be an "all boards"
 * entry. Outside filter mode, ticking that entry ticks every row, and ticking every other row
 * ticks it. When the host is TasksFilterActivity, each click pulls that activity's selected array,
 * reports changes back and scrolls it. A mandatory flag stops the user from clearing the last
 * selection.
 */
package com.zoho.zohopulse.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.apiUtils.ApiUtils;
import com.zoho.zohopulse.apiUtils.EmptyCallback;
import com.zoho.zohopulse.commonUtils.CommonUtilUI;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.commonUtils.StringUtils;
import com.zoho.zohopulse.main.model.tasks.TasksFilterModel;
import com.zoho.zohopulse.main.tasks.MyTaskActivity;
import com.zoho.zohopulse.main.tasks.TasksFilterActivity;
import com.zoho.zohopulse.viewutils.CircularImageView;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

public class TaskFilterSingleOptionAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Rows currently displayed; after filtering this is the filtered subset, or the full-copy list
     * itself when the query is empty.
     */
    private ArrayList<TasksFilterModel> listArrayValues;
    /**
     * Selected models, never including the "all boards" entry; lazily created and possibly
     * replaced by the host activity's array.
     */
    private ArrayList<TasksFilterModel> selectedValues;
    /**
     * Full list captured in setListArrayValues; filtering always starts from this and never
     * changes it.
     */
    private ArrayList<TasksFilterModel> tempListArrayValues;

    private boolean isSelected = false;
    Context context;
    /**
     * When false, the "all boards" cascade rules in onSelected and the bottom divider logic apply.
     */
    private boolean fromFilter;
    boolean isMandatory;
    String filterName;

    /**
     * One listener is shared by all rows; each clickable view carries its holder under R.id.tag1
     * so onSelected can find the row.
     */
    View.OnClickListener itemClickListener = view -> {
        onSelected(view);
    };

    public TaskFilterSingleOptionAdapter(Context context, boolean fromFilter) {
        this.context = context;
        this.fromFilter = fromFilter;
    }

    public ArrayList<TasksFilterModel> getOriginalListValuesWithoutFilter() {
        return tempListArrayValues;
    }

    /**
     * Copies the list twice, into the shown list and the full copy, and records each pre-selected
     * model. Call setFilterName first, because the name is passed to the host's no-result layout
     * here.
     */
    public void setListArrayValues(ArrayList<TasksFilterModel> listArrayValues) {
        this.listArrayValues = new ArrayList<>(listArrayValues);
        this.tempListArrayValues = new ArrayList<>(listArrayValues);
        for (int i = 0; i < this.listArrayValues.size(); i++) {
            if (this.listArrayValues.get(i).isSelected()) {
                addSelectedValues(this.listArrayValues.get(i));
            }
        }

        if (listArrayValues != null && listArrayValues.size() > 0) {
            if (context instanceof TasksFilterActivity) {
                ((TasksFilterActivity) context).setNoResultLayout(false, filterName);
            }
        } else {
            if (context instanceof TasksFilterActivity) {
                ((TasksFilterActivity) context).setNoResultLayout(true, filterName);
            }
        }
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public ArrayList<TasksFilterModel> getListArrayValues() {
        return this.listArrayValues;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context must be able to supply a layout inflater service.
        LayoutInflater vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.single_filter_options_item_layout, parent, false);
        return new FilterItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof FilterItemViewHolder) {
                ((FilterItemViewHolder) holder).optionText.setText(listArrayValues.get(position).getOptionValue());
                ((FilterItemViewHolder) holder).optionCheckbox.setChecked(listArrayValues.get(position).isSelected());

                ((FilterItemViewHolder) holder).optionMainLayout.setTag(R.id.tag1, holder);
                ((FilterItemViewHolder) holder).optionCheckbox.setTag(R.id.tag1, holder);
                ((FilterItemViewHolder) holder).optionImage.setTag(R.id.tag1, holder);
                ((FilterItemViewHolder) holder).optionText.setTag(R.id.tag1, holder);

                // The "Unassigned" option id gets a fixed icon. Other rows load the image URL,
                // falling back to no_img on error, or hide the image when there is no URL.
                if (listArrayValues.get(position).getOptionId() != null && listArrayValues.get(position).getOptionId().equalsIgnoreCase("Unassigned")) {
                    ((FilterItemViewHolder) holder).optionImage.setImageResource(R.drawable.ic_filter_unassigned);
                } else {
                    if (!StringUtils.isEmpty(listArrayValues.get(position).getOptionImageUrl())) {
                        ((FilterItemViewHolder) holder).optionImage.setVisibility(View.VISIBLE);
                        ApiUtils.setBitmapImage(listArrayValues.get(position).getOptionImageUrl(), ((FilterItemViewHolder) holder).optionImage, R.drawable.no_img, R.drawable.no_img, true, new EmptyCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                ((FilterItemViewHolder) holder).optionImage.setImageResource(R.drawable.no_img);
                            }
                        });
                    } else
                        ((FilterItemViewHolder) holder).optionImage.setVisibility(View.GONE);
                }

                // Draws the divider only under the "all boards" row in MyTaskActivity; it uses the
                // adapter position rather than the bound position.
                if (context instanceof MyTaskActivity && listArrayValues.get(holder.getAdapterPosition()).getOptionValue().equals(context.getString(R.string.all_boards)))
                    ((FilterItemViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
                else
                    ((FilterItemViewHolder) holder).bottomLine.setVisibility(View.GONE);

                ((FilterItemViewHolder) holder).optionMainLayout.setOnClickListener(itemClickListener);
                ((FilterItemViewHolder) holder).optionCheckbox.setOnClickListener(itemClickListener);
                ((FilterItemViewHolder) holder).optionImage.setOnClickListener(itemClickListener);
                ((FilterItemViewHolder) holder).optionText.setOnClickListener(itemClickListener);
            }
        } catch (Exception e) {
            // Any binding failure is logged and the row is left partly bound.
            PrintStackTrack.printStackTrack(e);
        }
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    private void onSelected(View view) {
        // Casts context to Activity, so the adapter must be created with an Activity.
        CommonUtilUI.hideKeyboard((Activity) context);
        if (context instanceof TasksFilterActivity) {
            selectedValues = ((TasksFilterActivity) context).getSelectedValuesArray();
        }

        if (selectedValues == null) {
            selectedValues = new ArrayList<>();
            if (context instanceof TasksFilterActivity) {
                ((TasksFilterActivity) context).setSelectedValuesArray();
            }
        }

        // Recovers the row's holder from the tag set in onBindViewHolder.
        FilterItemViewHolder holder = (FilterItemViewHolder) view.getTag(R.id.tag1);

        // Blocks unticking when the option is mandatory, this row is selected and at most one
        // value is selected. For example, mandatory with one selected row tapped makes size 1, so
        // it goes to the toast branch. Otherwise the tick toggles to the opposite of the model's
        // state.
        if (!isMandatory || !listArrayValues.get(holder.getAdapterPosition()).isSelected() || selectedValues.size() > 1) {
            if (listArrayValues.get(holder.getAdapterPosition()).isSelected()) {
                holder.optionCheckbox.setChecked(false);
            } else {
                holder.optionCheckbox.setChecked(true);
            }
            if (holder.optionCheckbox.isChecked()) {
                listArrayValues.get(holder.getAdapterPosition()).setSelected(true);
                addSelectedValues(listArrayValues.get(holder.getAdapterPosition()));

                // Ticking "all boards" itself selects every row.
                if (!fromFilter && listArrayValues.get(holder.getAdapterPosition()).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    checkUncheckAllItems(true);
                } else if (!fromFilter && !listArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    // The list is filtered, so row 0 is not "all boards". If every option except
                    // the first full-list entry is now selected (for example 4 of a 5-entry list),
                    // the first full-list entry is marked selected without being redrawn.
                    if (selectedValues.size() == tempListArrayValues.size() - 1) {
                        tempListArrayValues.get(0).setSelected(true);
                    }
                } else if (!fromFilter && listArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    // Unfiltered case: same count test, but row 0 is visible, so both lists are
                    // updated and row 0 is redrawn.
                    if (selectedValues.size() == tempListArrayValues.size() - 1) {
                        listArrayValues.get(0).setSelected(true);
                        tempListArrayValues.get(0).setSelected(true);
                        notifyItemChanged(0);
                    }
                }
            } else {
                // Removes the entry with the same option id from the selected list.
                if (listArrayValues.get(holder.getAdapterPosition()).isSelected()) {
                    for (int i = 0; i < selectedValues.size(); i++) {
                        if (selectedValues.get(i).getOptionId().equals(listArrayValues.get(holder.getAdapterPosition()).getOptionId()))
                            selectedValues.remove(i);
                    }
                }
                listArrayValues.get(holder.getAdapterPosition()).setSelected(false);

                // Unticking "all boards" at position 0 clears every other row too.
                if (!fromFilter && holder.getAdapterPosition() == 0 && listArrayValues.get(holder.getAdapterPosition()).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    checkUncheckAllItems(false);
                } else if (!fromFilter && !listArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    if (tempListArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards)))
                        tempListArrayValues.get(0).setSelected(false);
                } else if (!fromFilter && listArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards))) {
                    // Unfiltered case: clears the visible "all boards" row and redraws it.
                    listArrayValues.get(0).setSelected(false);
                    notifyItemChanged(0);
                }
            }

            if (context instanceof TasksFilterActivity) {
                ((TasksFilterActivity) context).setSelectedValuesArray();
                // The scroll waits 100 ms, giving the activity time to refresh from the updated
                // selection first.
                new Handler().postDelayed(() -> ((TasksFilterActivity) context).scrollToRecentItem(), 100);
            }
        } else {
            // Restores the tick the user tried to remove and explains why.
            holder.optionCheckbox.setChecked(true);
            Toast.makeText(context, context.getString(R.string.please_select_mandatory), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Treats index 0 as the "all boards" entry. When set, it selects every row and rebuilds the
     * selected list from rows 1 onward. When clear, it unticks rows 1 onward only, leaving row 0
     * to the caller. An empty or null list does nothing.
     */
    public void checkUncheckAllItems(boolean flag) {
        if (listArrayValues != null && listArrayValues.size() > 0) {
            if (selectedValues == null)
                selectedValues = new ArrayList<>();
            selectedValues.clear();
            if (flag) {
                listArrayValues.get(0).setSelected(true);
                for (int i = 1; i < listArrayValues.size(); i++) {
                    selectedValues.add(listArrayValues.get(i));
                    listArrayValues.get(i).setSelected(flag);
                }
            } else {
                for (int i = 1; i < listArrayValues.size(); i++) {
                    listArrayValues.get(i).setSelected(flag);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return listArrayValues == null ? 0 : listArrayValues.size();
    }

    /**
     * Checks only the currently shown rows. If none is selected, it returns the isSelected field,
     * which this class never changes from false.
     */
    public boolean isSelected() {
        for (int i = 0; i < listArrayValues.size(); i++) {
            if (listArrayValues.get(i).isSelected()) {
                return true;
            }
        }
        return isSelected;
    }

    @Override
    public Filter getFilter() {
        Filter applyFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<TasksFilterModel> filterList = new ArrayList<>();
                // An empty query restores the full list, sharing that same list object rather than
                // copying it.
                if (constraint == null || constraint.length() == 0) {
                    filterList = tempListArrayValues;
                } else {
                    for (int i = 0; i < tempListArrayValues.size(); i++) {
                        try {
                            // The two-part test reduces to a case-insensitive "contains" match.
                            // For example, "ab" matches both "Abc" and "Lab", and the original
                            // order is kept.
                            if ((tempListArrayValues.get(i).getOptionValue().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                                    || !tempListArrayValues.get(i).getOptionValue().toLowerCase().startsWith(constraint.toString().toLowerCase()) && tempListArrayValues.get(i).getOptionValue().toLowerCase().contains(constraint.toString().toLowerCase())) {

                                filterList.add((tempListArrayValues.get(i)));
                            }
                        } catch (Exception e) {
                            // An option whose value throws, such as a null value, is logged and
                            // left out of the results.
                            PrintStackTrack.printStackTrack(e);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                results.count = filterList != null ? filterList.size() : 0;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                try {
                    if (results != null && results.count > 0) {
                        // Replaces the shown rows; selection flags live on the shared model
                        // objects, so they carry over between filtered views.
                        listArrayValues = (ArrayList) results.values;
                        if (context instanceof TasksFilterActivity) {
                            ((TasksFilterActivity) context).setNoResultLayout(false, filterName);
                        }
                        notifyDataSetChanged();
                    } else {
                        listArrayValues = new ArrayList<>();
                        if (context instanceof TasksFilterActivity) {
                            ((TasksFilterActivity) context).setNoResultLayout(true, "result");
                        }
                        notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }
        };

        return applyFilter;
    }

    /**
     * Skips the "all boards" entry and any model already in the list, compared by equals.
     */
    private void addSelectedValues(TasksFilterModel tasksFilterModel) {
        if (selectedValues == null)
            selectedValues = new ArrayList<>();

        if (!tasksFilterModel.getOptionValue().equals(context.getString(R.string.all_boards)) && !selectedValues.contains(tasksFilterModel)) {
            selectedValues.add(tasksFilterModel);
        }
    }

    public ArrayList<TasksFilterModel> getSelectedValues() {
        // In MyTaskActivity with "all boards" at row 0 and ticked, rebuilds the selection as rows
        // 1 to the end; for example [All, A, B] gives [A, B]. Note that this mutates the stored
        // list.
        if (context instanceof MyTaskActivity) {
            if (listArrayValues != null && listArrayValues.size() > 0 && listArrayValues.get(0).getOptionValue().equals(context.getString(R.string.all_boards)) && selectedValues != null) {
                if (listArrayValues.get(0).isSelected()) {
                    selectedValues.clear();
                    selectedValues.addAll(listArrayValues.subList(1, listArrayValues.size()));
                }
            }
        }
        return selectedValues;
    }

    /**
     * Takes a copy so later changes by the caller do not affect the adapter; null is ignored and
     * the old selection is kept.
     */
    public void setSelectedValues(ArrayList<TasksFilterModel> selectedValues) {
        if (selectedValues != null)
            this.selectedValues = new ArrayList<>(selectedValues);
    }

    class FilterItemViewHolder extends RecyclerView.ViewHolder {
        LinearLayout optionMainLayout;
        CustomTextView optionText;
        CircularImageView optionImage;
        CustomCheckBox optionCheckbox;
        View bottomLine;

        public FilterItemViewHolder(View itemView) {
            super(itemView);
            optionMainLayout = itemView.findViewById(R.id.main_layout);
            optionText = itemView.findViewById(R.id.option_text);
            optionImage = itemView.findViewById(R.id.option_image);
            optionCheckbox = itemView.findViewById(R.id.option_checkbox);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            // The divider starts hidden; onBindViewHolder shows it only for the "all boards" row.
            bottomLine.setVisibility(View.GONE);
        }
    }
}
