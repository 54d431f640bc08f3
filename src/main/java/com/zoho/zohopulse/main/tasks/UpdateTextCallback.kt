package com.zoho.zohopulse.main.tasks

import android.view.View
import com.zoho.zohopulse.volley.UpdateTaskParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The title is changed locally before the request; a refusal shows the server's reason.
 */
class UpdateTextCallback(private val view: View?) : Callback<UpdateTaskParser?> {

    override fun onResponse(call: Call<UpdateTaskParser?>, response: Response<UpdateTaskParser?>) {
        showTaskUpdateFailure(view, response)
    }

    override fun onFailure(call: Call<UpdateTaskParser?>, t: Throwable) {
        showTaskUpdateFailure(view, null)
    }
}
