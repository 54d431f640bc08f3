/*
 * Fills each row of an ArrayAdapter with a MultiContentTextModel's value, written into the row's
 * option_text view; the layout passed as resource must contain that id.
 */
package com.zoho.zohopulse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.main.model.MultiContentTextModel;

import java.util.List;

/**
 * A drop-down list of a custom field's options, one name a row.
 */
public class MultiContentTextAdapter extends ArrayAdapter<MultiContentTextModel> {

    private final int resource;

    public MultiContentTextAdapter(Context context, int resource, List<MultiContentTextModel> options) {
        super(context, resource, options);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused; only when none is given is a new one inflated from
        // resource.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        MultiContentTextModel option = getItem(position);
        ((TextView) view.findViewById(R.id.option_text)).setText(option != null ? option.getValue() : "");
        return view;
    }
}
