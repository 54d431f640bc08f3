/*
 * Shows a bottom sheet with two buttons that set the global AppController.openInApp flag, and
 * marks the selected button with an accent-tinted check icon in its end slot. onViewCreated draws
 * the marks from the current flag and wires both buttons to onClick. A click that changes the flag
 * updates it, saves it to the static preferences file and redraws the marks, and every click then
 * closes the sheet.
 */
package com.zoho.zohopulse.creator

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.LoggerUtil
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.databinding.CustomAppSettingsLayoutBinding
import com.zoho.zohopulse.volley.AppController

class CustomAppSettingFragment : BottomSheetDialogFragment() ,View.OnClickListener{
    lateinit var binding: CustomAppSettingsLayoutBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that the theme is in place before the dialog is built in later
        // lifecycle steps.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.custom_app_settings_layout, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LoggerUtil.largeLogger("openInApp=",AppController.openInApp.toString() + "---")
        // Keeps the existing start drawable and puts the check at the end only when openInApp is
        // true; the next call mirrors this for the other button, so exactly one of the two shows
        // the check.
        binding.inAppBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.inAppBtn.compoundDrawablesRelative[0],
            null, if (AppController.openInApp) CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_one),
                CommonUtils.getHtmlColorCodeFromColor(context,R.color.colorAccent)) else null, null )

        binding.outAppBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.outAppBtn.compoundDrawablesRelative[0],
            null, if (AppController.openInApp) null else CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_one),
                CommonUtils.getHtmlColorCodeFromColor(context,R.color.colorAccent)), null )
        initClick()
    }

    fun initClick(){
        binding.inAppBtn.setOnClickListener (this)
        binding.outAppBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val sharedpref = context?.getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)
        val openInApp= AppController.openInApp
        // True only when the click would change the flag: with openInApp false, clicking inAppBtn
        // gives true xor false = true; clicking inAppBtn while the flag is already true gives true
        // xor true = false, so nothing is written.
        if ((v != null && binding.inAppBtn.id == v.id) xor openInApp){
            // The new value is whether inAppBtn was the button clicked.
            AppController.openInApp= (v != null && binding.inAppBtn.id == v.id)
            // If context is null, the flag in AppController still changes but is neither saved nor
            // redrawn.
            sharedpref?.apply {
                val editor: SharedPreferences.Editor = edit()
                editor.putBoolean(PreferenceConstants.SHARED_PREFS_OPEN_IN_APP_CUSTOMAPP, v != null && binding.inAppBtn.id == v.id)
                // apply() writes asynchronously, so the click handler does not block on disk.
                editor.apply()
                binding.inAppBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.inAppBtn.compoundDrawablesRelative[0],
                    null, if (AppController.openInApp) CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_one),
                        CommonUtils.getHtmlColorCodeFromColor(context,R.color.colorAccent)) else null, null )
                binding.outAppBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(binding.outAppBtn.compoundDrawablesRelative[0],
                    null, if (AppController.openInApp) null else CommonUtils.getTintedDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_one),
                        CommonUtils.getHtmlColorCodeFromColor(context,R.color.colorAccent)), null )
            }
        }
        // Runs for every click, whether or not the flag changed.
        dismiss()
    }

    companion object{
         /**
          * Takes no arguments because the sheet reads its state from AppController.
          */
         fun newInstance(): CustomAppSettingFragment {
            return CustomAppSettingFragment()
        }
    }
}
