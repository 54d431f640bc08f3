/*
 * Provides a screen for setting up a must-read acknowledgement: an enable switch, an editable
 * description and button label copied live into a preview, and a horizontal colour picker that
 * tints that preview. Callers set the callback, the enabled state and any saved mustReadObj before
 * the view is created. onViewCreated reads them once, in a fixed order: it looks up the views,
 * applies saved values, attaches listeners and builds the colour list. The chosen colour is held
 * as a zero-based list position in selectedColorCode. Save reports it one-based once validation
 * passes, then the fragment closes through its parent fragment manager.
 */
package com.zoho.zohopulse.commonUtils;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.toyota.mithra.R;
import com.zoho.zohopulse.callback.MandatoryReadCallBack;
import com.zoho.zohopulse.main.mandatoryReadPost.ColorListAdapter;
import com.zoho.zohopulse.main.mandatoryReadPost.ColorListModel;
import com.zoho.zohopulse.viewutils.CustomCheckBox;
import com.zoho.zohopulse.viewutils.CustomEditText;
import com.zoho.zohopulse.viewutils.CustomTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MandatoryReadDialogFragment extends Fragment implements ColorListAdapter.ItemClickListener {

    CustomEditText acknowledgeDesc;

    RelativeLayout backgroundLayout;
    CustomEditText buttonTxtDesc;

    CustomCheckBox checkIcon;

    CustomTextView mandatoryDescPreviewTxt;
    CustomTextView mandatorySubmitPreviewTxt;
    RelativeLayout parentLayout;

    SwitchCompat toggleSwitch;
    CustomTextView toggleSwitchText;
    CustomTextView resetBtn, saveBtn;
    ImageView closeBtn;
    Group groupIds;
    /**
     * Mirrors the switch; Save is refused while it is false, and toggleView hides the settings
     * group.
     */
    boolean isSwitchEnabled = false;

    ArrayList<ColorListModel> colorListModels;
    ColorListAdapter colorListAdapter;

    MandatoryReadCallBack mandatoryReadCallBack;

    /**
     * Zero-based colour key taken from mustReadObj as a string; setRecyclerView clears it once the
     * matching entry is found.
     */
    String color = "";

    /**
     * Optional saved settings; they are read only in setValue, so they must be set before the view
     * is created.
     */
    public JSONObject mustReadObj;

    /**
     * Without a callback, pressing Save with the switch on neither reports nor closes.
     */
    public void setMandatoryCallBack(MandatoryReadCallBack mandatoryReadCallBack) {
        this.mandatoryReadCallBack = mandatoryReadCallBack;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * Initial switch state; onClick applies it to the switch before attaching the change listener.
     */
    public void setIsEnabled(boolean isEnabled) {
        this.isSwitchEnabled = isEnabled;
    }


    public void setMustReadObj(JSONObject mustReadObj){
        this.mustReadObj=mustReadObj;

    }

    public MandatoryReadDialogFragment() {

    }



    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return LayoutInflater.from(getActivity()).inflate(R.layout.mandatory_read_dialog_layout,null);

    }

    /**
     * Position in colorListModels of the chosen colour, starting at the first entry; Save reports
     * it plus one.
     */
    int selectedColorCode = 0;

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // initView must come first because setValue writes into those views. setValue must come
        // before setRecyclerView, which uses the color field it sets.
        initView(view);

        setValue();

        onClick();

        setRecyclerView(view);

        // Hides any keyboard shortly after the screen opens.
        delayAndFinish(200);

    }


    /**
     * Posts a keyboard hide to run after delay milliseconds on the calling thread's looper; it
     * does nothing else.
     */
    public void delayAndFinish(long delay) {

        try {

            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {

                @Override

                public void run() {

                    try {

                        CommonUtilUI.hideKeyboard(getActivity());

                    } catch (Exception e) {

                        PrintStackTrack.printStackTrack(e);

                    }

                }

            }, delay);

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }


    private void initView(View view) {

        try {

            toggleSwitch = view.findViewById(R.id.enable_mandatory_switch);

            toggleSwitchText = view.findViewById(R.id.enable_mandatory_read);

            mandatoryDescPreviewTxt = view.findViewById(R.id.mandatory_desc_text);

            mandatorySubmitPreviewTxt = view.findViewById(R.id.submit_mandatory_read);

            backgroundLayout = view.findViewById(R.id.background_layout);


            parentLayout = view.findViewById(R.id.mandatory_submit_rl);

            resetBtn = view.findViewById(R.id.reset_btn);

            saveBtn = view.findViewById(R.id.save_btn);
            closeBtn = view.findViewById(R.id.close_btn);

            groupIds = view.findViewById(R.id.group);



            acknowledgeDesc = view.findViewById(R.id.acknowledge_message_desc);

            // Defaults shown when there are no saved settings; setValue may overwrite them.
            acknowledgeDesc.setText(getString(R.string.acknowledge_message_text));

            buttonTxtDesc = view.findViewById(R.id.button_text_desc);

            buttonTxtDesc.setText(getString(R.string.submit));

            checkIcon = view.findViewById(R.id.check_icon);

            // Disabled so the user cannot toggle it.
            checkIcon.setEnabled(false);

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }

    private void setValue() {

        try {

            // Each key is applied only if present, so a partial object keeps the defaults for any
            // missing field.
            if (mustReadObj != null) {

                try {
                    if(mustReadObj.has("buttonText")){
                        mandatorySubmitPreviewTxt.setText(mustReadObj.getString("buttonText"));
                        buttonTxtDesc.setText(mustReadObj.getString("buttonText"));
                    }

                    if(mustReadObj.has("description")){
                        mandatoryDescPreviewTxt.setText(mustReadObj.getString("description"));
                        acknowledgeDesc.setText(mustReadObj.getString("description"));
                    }


                    if (mustReadObj.has("color")) {
                        // The stored colour is one-based while the colour map keys start at 0, so
                        // 3 becomes the string "2". A value getInt cannot convert throws, is
                        // logged, and leaves color empty.
                        color = mustReadObj.getInt("color") - 1 + "";
                    }
                } catch (Exception e) {
                    PrintStackTrack.printStackTrack(e);
                }
            }

        }catch (Exception e){
            PrintStackTrack.printStackTrack(e);
        }

    }




    private void onClick() {

        try {

            closeBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {
                    onBackPressed();

                }

            });

            saveBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    try {
                        // Checked in this order: switch on, then a callback present, then
                        // non-empty description, then non-empty button text.
                        if (!isSwitchEnabled) {

                            Toast.makeText(getContext(), getString(R.string.enable_mandatory), Toast.LENGTH_LONG).show();

                        } else {

                            if (mandatoryReadCallBack != null) {
                                if (TextUtils.isEmpty(acknowledgeDesc.getText().toString())) {

                                    Toast.makeText(getContext(),getString(R.string.acknowledge_message_empty),Toast.LENGTH_LONG).show();

                                    return;
                                } else if (TextUtils.isEmpty(buttonTxtDesc.getText().toString())) {

                                    Toast.makeText(getContext(),getString(R.string.button_text_empty),Toast.LENGTH_LONG).show();

                                    return;
                                }



                                // Reports the list position one-based, e.g. the third colour in
                                // the list sends 3, the same one-based form setValue reads back.
                                mandatoryReadCallBack.onMandatoryReadSaved(acknowledgeDesc.getText().toString(), buttonTxtDesc.getText().toString(), selectedColorCode + 1);

                                onBackPressed();

                            }
                        }
                    }catch (Exception e){
                        PrintStackTrack.printStackTrack(e);
                    }

                }

            });

            // Setting the edit texts also fires their watchers, so each preview is given the same
            // default text twice.
            resetBtn.setOnClickListener(new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    try {

                        mandatoryDescPreviewTxt.setText(getString(R.string.acknowledge_message_text));

                        acknowledgeDesc.setText(getString(R.string.acknowledge_message_text));

                        buttonTxtDesc.setText(getString(R.string.submit));

                        mandatorySubmitPreviewTxt.setText(getString(R.string.submit));


                        /*Resetting default color */

                        selectedColorCode = 0;

                        // Updates the list selection before the preview so that both show the
                        // first entry.
                        changeSelectPositionAndNotify(0);

                        // Guarded because the colour list can be empty; in that case the preview
                        // keeps its current colour.
                        if (colorListModels != null && !colorListModels.isEmpty()) {
                            changePreviewColor(colorListModels.get(0).getColorCode());
                        }

                    } catch (Exception e) {

                        PrintStackTrack.printStackTrack(e);

                    }

                }

            });

            // Set before the listener is attached, so restoring the initial state does not call
            // isMarkAsReadEnabled.
            toggleSwitch.setChecked(isSwitchEnabled);

            toggleView();

            toggleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (mandatoryReadCallBack != null) {

                        // The callback hears every toggle at once, before Save is pressed.
                        mandatoryReadCallBack.isMarkAsReadEnabled(isChecked);

                    }

                    isSwitchEnabled = isChecked;

                    toggleView();

                }

            });

            // Each edit is copied to the preview text as it is typed.
            acknowledgeDesc.addTextChangedListener(new TextWatcher() {

                @Override

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {



                }


                @Override

                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }


                @Override

                public void afterTextChanged(Editable s) {

                    mandatoryDescPreviewTxt.setText(s);

                }

            });


            buttonTxtDesc.addTextChangedListener(new TextWatcher() {

                @Override

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {



                }


                @Override

                public void onTextChanged(CharSequence s, int start, int before, int count) {



                }


                @Override

                public void afterTextChanged(Editable s) {

                    mandatorySubmitPreviewTxt.setText(s);

                }

            });

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }

    private void toggleView() {

        if (isSwitchEnabled) {

            // groupIds shows or hides all the settings views together, following the switch.
            groupIds.setVisibility(View.VISIBLE);

        } else {

            groupIds.setVisibility(View.GONE);

        }

    }

    public void setRecyclerView(View view) {

        try {

            RecyclerView rvHorizontalList = view.findViewById(R.id.color_list);

            LinearLayoutManager horizontalLayoutManager
                    = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            rvHorizontalList.setLayoutManager(horizontalLayoutManager);

            // Colour codes are read by string keys "0", "1" and so on up to length()-1. A missing
            // key is skipped, so list positions can differ from keys.
            JSONObject mustReadColorCodes = CommonUtils.getMandatoryReadColorCodes();

            colorListModels = new ArrayList<>();

            for (int i = 0; i < mustReadColorCodes.length(); i++) {

                if (mustReadColorCodes.has("" + i)) {

                    ColorListModel listModel = new ColorListModel();

                    try {

                        listModel.setColorCode(mustReadColorCodes.getString("" + i));

                        // With a saved colour, only the entry whose key equals it is selected and
                        // drives the preview. If no key matches, nothing is selected and
                        // selectedColorCode stays 0. Without a saved colour, key 0 is selected.
                        if (!TextUtils.isEmpty(color)) {

                            if (("" + i).equalsIgnoreCase(color)) {

                                changePreviewColor(listModel.getColorCode());

                                // The list size before the add below is this entry's position,
                                // e.g. with keys 0 and 1 already added, key 2 lands at position 2.
                                listModel.setSelected(true);

                                // Keep the saved colour as the current selection
                                selectedColorCode = colorListModels.size();

                                // Cleared after the match, so the remaining entries take the else
                                // branch and, with keys above 0, are marked unselected.
                                color = "";

                            }

                            colorListModels.add(listModel);

                        } else {

                            if (i == 0) {

                                changePreviewColor(listModel.getColorCode());

                                listModel.setSelected(true);

                            } else {

                                listModel.setSelected(false);

                            }

                            colorListModels.add(listModel);

                        }

                    } catch (JSONException e) {

                        PrintStackTrack.printStackTrack(e);

                    }

                }

            }

            // Built after the loop, so the preview and selection set above were done before any
            // adapter existed.
            colorListAdapter = new ColorListAdapter(getContext(), colorListModels);

            colorListAdapter.setClickListener(this);

            rvHorizontalList.setAdapter(colorListAdapter);

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }

    @Override

    public void onItemClick(View view, int position) {

        try {

            // position is the adapter position, which indexes colorListModels directly.
            selectedColorCode = position;

            changeSelectPositionAndNotify(position);

            changePreviewColor(colorListModels.get(position).getColorCode());

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }


    public void changePreviewColor(String selectedColor) {

        try {

            // Prefixes alpha 30 hex (48 of 255) for a faint background, e.g. code 1A73E8 gives
            // #301A73E8 while the button gets opaque #1A73E8. A code parseColor rejects throws and
            // is logged, leaving the old colours in place.
            int lightColor = Color.parseColor("#" + "30" + selectedColor);
            int darkColor = Color.parseColor("#" + selectedColor);

            backgroundLayout.setBackgroundColor(lightColor);
            mandatorySubmitPreviewTxt.setBackgroundColor(darkColor);
            mandatorySubmitPreviewTxt.setDrawBackground(true);
            mandatorySubmitPreviewTxt.setBgColor(darkColor);
            mandatorySubmitPreviewTxt.setCornerRadius(15);

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }

    /**
     * Marks only the entry at selectedPos as selected (none if it is out of range), then hands the
     * whole list to the adapter's updateList.
     */
    public void changeSelectPositionAndNotify(int selectedPos) {

        if (colorListModels != null) {

            for (int i = 0; i < colorListModels.size(); i++) {

                if (selectedPos == i) {

                    colorListModels.get(i).setSelected(true);

                } else {

                    colorListModels.get(i).setSelected(false);

                }

            }

        }

        if (colorListAdapter != null) {

            colorListAdapter.updateList(colorListModels);

        }

    }


    /**
     * Hides the keyboard while the activity is still reachable, then pops the parent manager's
     * back stack to close.
     */
    public void onBackPressed() {

        try {

            CommonUtilUI.hideKeyboard(getActivity());

            FragmentManager fm = getParentFragmentManager();

            fm.beginTransaction().remove(MandatoryReadDialogFragment.this);

            fm.popBackStack();

        } catch (Exception e) {

            PrintStackTrack.printStackTrack(e);

        }

    }

}
