/*
 * Builds a radio group in code with one button per theme mode and checks the stored one; a change
 * saves the mode's name, applies it through CommonUtils and removes this fragment.
 */
package com.zoho.zohopulse.main;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.toyota.mithra.R;
import com.zoho.zohopulse.commonUtils.CommonUtils;
import com.zoho.zohopulse.commonUtils.PreferenceUtils;

/**
 * The app's theme: dark, light, or as the system is set. The choice is kept and applied at once.
 */
public class DarkModeSettingsFragment extends Fragment {

    /**
     * MODES and LABELS are parallel, so button i gets mode i as its tag and label i as its text.
     */
    private static final DarkModeConstants[] MODES = {DarkModeConstants.ENABLE, DarkModeConstants.DISABLE, DarkModeConstants.SYSTEM_DEFAULT};
    private static final int[] LABELS = {R.string.dark_theme, R.string.light_theme, R.string.system_default_theme};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = new RadioGroup(inflater.getContext());
        TypedValue background = new TypedValue();
        // Reads the theme's colorBackground so the group is drawn in that color.
        inflater.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        group.setBackgroundColor(background.data);
        // A clickable group takes the touches on its empty areas instead of passing them on.
        group.setClickable(true);
        group.setPadding(48, 48, 48, 48);
        DarkModeConstants current = CommonUtils.getDarkModeSettings();
        for (int i = 0; i < MODES.length; i++) {
            RadioButton button = new RadioButton(inflater.getContext());
            button.setId(View.generateViewId());
            button.setText(LABELS[i]);
            button.setTag(MODES[i]);
            group.addView(button);
            if (MODES[i] == current) {
                group.check(button.getId());
            }
        }
        // The listener is set after the loop, so checking the stored mode does not save, apply or
        // close anything.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // The mode comes from the button's tag, and its enum name is what is stored.
            DarkModeConstants mode = (DarkModeConstants) radioGroup.findViewById(checkedId).getTag();
            PreferenceUtils.INSTANCE.saveToStaticPreference(CommonUtils.DARK_MODE_SETTING, mode.name());
            CommonUtils.setDarkMode(requireActivity());
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        return group;
    }
}
