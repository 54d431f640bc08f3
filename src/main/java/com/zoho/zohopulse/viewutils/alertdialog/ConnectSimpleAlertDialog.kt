/*
 * Builds and shows a themed alert dialog with up to two buttons. getDialog assembles an
 * AlertDialog from an optional title, message and button texts, and showDialog calls it, shows the
 * result and then restyles its buttons. Parts whose text is null or empty are left out, so the
 * title, the message or either button can be absent.
 */
package com.zoho.zohopulse.viewutils.alertdialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.StringUtils

object ConnectSimpleAlertDialog {

    fun showDialog(context: Context,
                   cancelable: Boolean = true,
                   message: String,
                   negativeText: String?,
                   negativeListener: DialogInterface.OnClickListener?,
                   positiveText: String?,
                   positiveListener: DialogInterface.OnClickListener?,
                   title: String? = null) {
        getDialog(context, cancelable, message, title, negativeText, negativeListener, positiveText, positiveListener, true).apply {
            // show() must come first, because the dialog's buttons are only created once it is
            // shown, and styling before it would find no buttons.
            show()

            // The negative button takes the cancel colour and the positive button the accent
            // colour. The lines after these also turn off all-caps, so labels keep the case they
            // were given.
            if (getButton(AlertDialog.BUTTON_NEGATIVE) != null)
                (getButton(AlertDialog.BUTTON_NEGATIVE)).setTextColor(ContextCompat.getColor(context, R.color.dialog_cancel_color))

            if (getButton(AlertDialog.BUTTON_POSITIVE) != null)
                (getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

            (getButton(AlertDialog.BUTTON_NEGATIVE)).isAllCaps = false
            (getButton(AlertDialog.BUTTON_POSITIVE)).isAllCaps = false
        }
    }

    fun getDialog(context: Context,
                  cancelable: Boolean,
                  message: String?,
                  title: String?,
                  negativeText: String?,
                  negativeListener: DialogInterface.OnClickListener?,
                  positiveText: String?,
                  positiveListener: DialogInterface.OnClickListener?, flag: Boolean): AlertDialog {

        // Used when no negative listener is given: just dismisses the dialog
        val onClickListener = DialogInterface.OnClickListener { dialog, which ->
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                PrintStackTrack.printStackTrack(e)
            }
        }
        // The dialog is themed with R.style.AlertDialogStyle, and showDialog later overrides only
        // the button text colours.
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)

        // When cancelable is false, back presses and outside touches do not dismiss the dialog,
        // leaving the buttons as the only way out.
        builder.setCancelable(cancelable)
        if (title != null && title.length > 0) {
            builder.setTitle(title)
        }
        if (message != null && message.length > 0) {
            builder.setMessage(message)
        }
        if (!StringUtils.isEmpty(negativeText)) {
            builder
                    .setNegativeButton(negativeText, negativeListener ?: onClickListener)
        }
        // A null positiveListener gets no fallback, unlike the negative button, but AlertDialog
        // buttons still dismiss the dialog after any click.
        if (!StringUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener)
        }
        return builder.create()
    }

}
