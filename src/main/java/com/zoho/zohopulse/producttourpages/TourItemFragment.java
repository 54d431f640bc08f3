/*
 * Displays one page of the product tour, filling an image, a title and a description from the
 * fragment's arguments. onCreateView inflates the layout, finds the views and then copies the
 * argument values into them.
 */
package com.zoho.zohopulse.producttourpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.PrintStackTrack;
import com.zoho.zohopulse.viewutils.CustomTextView;

public class TourItemFragment extends Fragment {

    ImageView imageView;
    CustomTextView textTitle, textDesc;
    Animation anim = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tour_item_layout, container, false);
        try {
            initViews(view);
            // Must run after initViews, since setArgValues writes into the views found there.
            updateValue();
        } catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
        return view;
    }

    void initViews(View view) {
        try {
            imageView = view.findViewById(R.id.imageView);
            textTitle = view.findViewById(R.id.text_title);
            textDesc = view.findViewById(R.id.text_desc);
        } catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }

    /**
     * Argument keys are the text of string resources, so the code that builds the arguments must
     * use the same strings. With no arguments bundle, the null dereference is caught and logged
     * and the views keep their layout defaults.
     */
    void setArgValues() {
        try {
            Bundle savedInstanceState = getArguments();
            textTitle.setText(savedInstanceState.getString(getString(R.string.tour_title)));
            textDesc.setText(savedInstanceState.getString(getString(R.string.tour_desc)));
            imageView.setImageResource(savedInstanceState.getInt(getString(R.string.tour_drawable)));
        } catch(Exception e){
            PrintStackTrack.printStackTrack(e);
        }
    }
    public void updateValue() {
        try {
            setArgValues();
        } catch (Exception e) {
            PrintStackTrack.printStackTrack(e);
        }

    }


}
