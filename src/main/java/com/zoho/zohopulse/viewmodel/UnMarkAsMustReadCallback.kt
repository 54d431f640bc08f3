/*
 * Handles the reply to an un-mark-as-must-read request. When the result says success, it clears
 * the view model's must-read flag and the loaded post's mustRead field, then shows a toast.
 */
package com.zoho.zohopulse.viewmodel

import com.toyota.mithra.R
import com.zoho.zohopulse.volley.UnMarkAsMustReadParser
import kotlinx.coroutines.flow.update
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnMarkAsMustReadCallback(private val viewModel: StreamViewModel) : Callback<UnMarkAsMustReadParser> {

    override fun onResponse(call: Call<UnMarkAsMustReadParser>, response: Response<UnMarkAsMustReadParser>) {
        if (response.isSuccessful && response.body() != null) {
            // The result is compared ignoring case, and a null anywhere along the chain counts as
            // not successful.
            val unMarkAsMustReadSuccess = response.body()?.unMarkAsMustRead?.result?.equals("success", true) == true
            if (unMarkAsMustReadSuccess) {
                viewModel._isMustRead.update { false }
                // This changes the loaded data object in place; the StateFlow value is not
                // replaced, so it emits nothing for this change.
                if (viewModel._streamApiResult.value is StreamApiResult.Success) {
                    (viewModel._streamApiResult.value as StreamApiResult.Success).data.mustRead = null
                }
            }

            // The toast appears for any successful response with a body, even when the result is
            // not success.
            viewModel.showToast?.invoke(null, R.string.un_read_mandatory_read)

        }
    }

    override fun onFailure(call: Call<UnMarkAsMustReadParser>, t: Throwable) {

    }
}
