/*
 * Shows one password field. A tap on the export button with a blank field sets an error on the
 * field and keeps the dialog open. Otherwise the tap starts the export and closes the dialog at
 * once, and a toast reports the server's answer later.
 */
package com.zoho.zohopulse.main.exportaspdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.toyota.mithra.R
import com.zoho.zohopulse.callback.CallBackJSONObject
import org.json.JSONObject

/**
 * Asks for the password that protects an article's PDF ("articleId", "articleName") and exports
 * it with that password; an empty password is not sent.
 */
class ExportPDFWithPasswordDialog : DialogFragment() {

    companion object {
        /**
         * Sets no arguments; unless the caller puts in "articleId", an empty id is sent.
         */
        @JvmStatic
        fun newInstance() = ExportPDFWithPasswordDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.export_pdf_password_layout, container, false)
        val password = view.findViewById<EditText>(R.id.export_pdf_password)
        view.findViewById<View>(R.id.export_pdf_button).setOnClickListener {
            // Blank means empty or whitespace only; any other text is sent as typed, untrimmed.
            if (password.text.isNullOrBlank()) {
                password.error = getString(R.string.export_pdf_password_empty)
                return@setOnClickListener
            }
            // Taken before dismiss, so the toast in the later callback still has the activity to
            // show on.
            val activity = requireActivity()
            ExportPDFCall().exportFile(activity, arguments?.getString("articleId") ?: "", password.text.toString(), CallBackJSONObject { response: JSONObject? ->
                Toast.makeText(activity, if (response?.has("error") == true) R.string.error_export_pdf else R.string.export_pdf_started, Toast.LENGTH_LONG).show()
            })
            dismiss()
        }
        return view
    }
}
