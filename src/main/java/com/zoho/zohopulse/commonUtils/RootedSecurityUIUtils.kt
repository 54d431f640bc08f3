/*
 * Checks whether the device appears rooted and, if so, shows a non-cancelable dialog that either
 * ends the app or lets the user go on at their own risk. checkIsRooted is the entry point: it runs
 * the root test only once the privacy-policy flag in the static file is set, then picks the
 * blocking path or the consent path by comparing a hard-coded package string with the max_sampark
 * and max_sampark_debug resources. The consent choice is kept under IS_USER_AGREED in the
 * preferences the caller passes in. The context given to the dialog methods must be an Activity.
 */
package com.zoho.zohopulse.commonUtils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.view.View
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.viewutils.CustomTextView
import com.zoho.zohopulse.volley.AppController
import java.io.File

class RootedSecurityUIUtils {
    /**
     * Opened once at construction from the same static file that
     * PreferenceUtils.appStaticPreference reads; only the privacy-policy flag is read from it.
     */
    private val staticPreferences = AppController.getInstance().getSharedPreferences(PreferenceConstants.PREFS_STATIC_FILE, Context.MODE_PRIVATE)

    fun checkIsRooted(context: Context, prefs: SharedPreferences) {
        try {
            // If the privacy-policy flag was never stored, its default is the negation of
            // AppController.isAppForChinaStore, so when that flag is true no root check happens
            // until acceptance is saved.
            if (staticPreferences.getBoolean(PreferenceConstants.PREFS_IS_PRIVACY_POLICY_ACCEPTED, !AppController.isAppForChinaStore) && isDeviceRooted(context)) {
                // Matching builds block rooted devices outright; others may continue once the user agrees
                if ("com.toyota.mithra".contains(AppController.getInstance().resources.getString(R.string.max_sampark)) || "com.toyota.mithra".contains(AppController.getInstance().resources.getString(R.string.max_sampark_debug))) {
                    // A signed-in user is logged out first; the blocking dialog is shown whether
                    // or not a user was signed in.
                    if (IAMSDKUtils(context).isUserSignedIn()) {
                        CommonUtils().logoutTask(context, false)
                    }
                    openRootedDeviceDialog(context)
                } else {
                    // Once IS_USER_AGREED is true in the passed preferences, the consent dialog is
                    // not shown again.
                    if (!prefs.getBoolean(PreferenceConstants.IS_USER_AGREED, false)) {
                        openRootedConnectDialog(context, prefs)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception in the check is logged and swallowed, so the caller goes on as if the
            // device were not rooted.
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun openRootedConnectDialog(context: Context, preferences: SharedPreferences) {
        try {
            val dialog: AlertDialog
            val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
            // The !! cast throws when the context is not an Activity; the catch below logs it and
            // no dialog appears.
            val inflater = (context as Activity?)!!.layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_rooted_device_connect_layout, null)
            builder.setView(dialogView)
            val agreeBtn: CustomTextView = dialogView.findViewById(R.id.agree_btn)
            val closeBTN: CustomTextView = dialogView.findViewById(R.id.close_btn)
            val desc: CustomTextView = dialogView.findViewById(R.id.desc)
            // Not cancelable, so back or an outside touch cannot dismiss it, and one of the two
            // buttons must be chosen.
            builder.setCancelable(false)
            if (IAMSDKUtils(context).isUserSignedIn()) {
                desc.text = context.getString(R.string.alert_for_logged_in_user)
                closeBTN.text = context.getString(R.string.close_App)
                agreeBtn.text = context.getString(R.string.ill_risk)
            } else {
                desc.text = context.getString(R.string.alert_for_user)
                closeBTN.text = context.getString(R.string.do_not_login)
                agreeBtn.text = context.getString(R.string.risk_login)
            }
            dialog = builder.create()
            dialog.show()
            closeBTN.setOnClickListener(View.OnClickListener {
                // Sign-in state is read again at click time: a signed-in user is logged out,
                // otherwise finishAffinity closes this activity and those below it in the same
                // task.
                if (IAMSDKUtils(context).isUserSignedIn()) {
                    CommonUtils().logoutTask(context, false)
                } else {
                    (context as Activity?)!!.finishAffinity()
                }
                dialog.dismiss()
            })
            agreeBtn.setOnClickListener(View.OnClickListener {
                // Storing the agreement is what stops checkIsRooted from showing this dialog on
                // later calls.
                val editor = preferences.edit()
                editor.putBoolean(PreferenceConstants.IS_USER_AGREED, true)
                editor.apply()
                dialog.dismiss()
            })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    private fun openRootedDeviceDialog(context: Context) {
        try {
            val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
            val inflater = (context as Activity?)!!.layoutInflater
            val dialogView = inflater.inflate(R.layout.rooted_device_dialog_layout, null)
            builder.setView(dialogView)
            val finishActivity: CustomTextView = dialogView.findViewById(R.id.finish_activity)
            builder.setCancelable(false)
            builder.create().show()
            // The only button closes the activity and those below it in the task, and the dialog
            // cannot be cancelled, so the user cannot continue past it.
            finishActivity.setOnClickListener(View.OnClickListener { (context as Activity?)!!.finishAffinity() })
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    // Test-keys and the su binary only count on real devices
    private fun isDeviceRooted(context: Context): Boolean {
        try {
            // Used by the test-keys and su checks only; the Superuser.apk check ignores it and
            // applies to emulators too.
            val isDeviceL = isEmulator(context)
            val buildTags = Build.TAGS as String?
            if (!isDeviceL && buildTags != null && buildTags.contains("test-keys")) {
                return true
            }
            if (File("/system/app/Superuser.apk").exists()) {
                return true
            }
            val filePath: File = File("/system/xbin/su")
            if (!isDeviceL && filePath.exists()) {
                return true
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e);
            return false
        }
        return false
    }

    @SuppressLint("HardwareIds")
    private fun isEmulator(context: Context): Boolean {
        try {
            val deviceId: String? = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
            val product = Build.PRODUCT
            // A missing ANDROID_ID also counts as an emulator, as do the products sdk and
            // google_sdk.
            if ("sdk" == product || "google_sdk" == product || deviceId == null) {
                return true
            }
        } catch (e: Exception) {
            PrintStackTrack.printStackTrack(e);
            return false
        }
        return false
    }
}
