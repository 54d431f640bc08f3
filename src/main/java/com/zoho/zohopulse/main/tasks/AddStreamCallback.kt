package com.zoho.zohopulse.main.tasks

import com.zoho.zohopulse.volley.UpdateTaskParser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The description is changed locally before the request; a refusal shows the server's reason.
 */
class AddStreamCallback(private val singleTaskVM: SingleTaskVM?) : Callback<UpdateTaskParser?> {

    override fun onResponse(call: Call<UpdateTaskParser?>, response: Response<UpdateTaskParser?>) {
        showTaskUpdateFailure(null, response)
    }

    override fun onFailure(call: Call<UpdateTaskParser?>, t: Throwable) {
        showTaskUpdateFailure(null, null)
    }
}
