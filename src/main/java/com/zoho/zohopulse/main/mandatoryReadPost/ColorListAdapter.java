/*
 * Shows a list of ColorListModel entries as circles drawn in code, with no layout file. Each cell
 * is a plain View sized in dp, and its background is a GradientDrawable filled with the entry's
 * colour. updateList swaps the list and redraws every cell, and setClickListener sets who receives
 * the taps.
 */
package com.zoho.zohopulse.main.mandatoryReadPost;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The colours a must-read post's button can take, as round swatches; the selected one has a
 * ring, and a tap goes to the ItemClickListener.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private ArrayList<ColorListModel> colors;
    private ItemClickListener clickListener;

    public ColorListAdapter(Context context, ArrayList<ColorListModel> colors) {
        this.context = context;
        // A null list is replaced by an empty one, here and in updateList, so getItemCount never
        // meets null.
        this.colors = colors != null ? colors : new ArrayList<>();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void updateList(ArrayList<ColorListModel> colors) {
        this.colors = colors != null ? colors : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public ColorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is 40dp in pixels, with margins of a fifth of that: at density 2.0 this gives
        // 80px cells and 16px margins.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        View swatch = new View(context);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(size / 5, size / 5, size / 5, size / 5);
        swatch.setLayoutParams(params);
        return new ColorHolder(swatch);
    }

    @Override
    public void onBindViewHolder(ColorHolder holder, int position) {
        ColorListModel model = colors.get(position);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        try {
            // The code is accepted with or without a leading '#'. A code that parseColor rejects,
            // or a null one, falls back to grey.
            circle.setColor(Color.parseColor(model.getColorCode().startsWith("#") ? model.getColorCode() : "#" + model.getColorCode()));
        } catch (Exception e) {
            circle.setColor(Color.GRAY);
        }
        // Each bind makes a fresh drawable, so a recycled cell never keeps an old ring.
        if (model.isSelected()) {
            circle.setStroke((int) (3 * context.getResources().getDisplayMetrics().density), Color.BLACK);
        }
        holder.itemView.setBackground(circle);
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The position is read when the tap happens, so it follows moves made after
                // binding; it can be NO_POSITION (-1) while the cell is being removed.
                clickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    static class ColorHolder extends RecyclerView.ViewHolder {
        ColorHolder(View itemView) {
            super(itemView);
        }
    }
}
