package com.zoho.zohopulse.retrofit

import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import retrofit2.Retrofit

/**
 * The app's Retrofit instances for the server's API: one with the app's usual timeout and one
 * that gives up sooner.
 */
class APIClient {
    companion object {
        @get:JvmName("retrofitInstance")
        val retrofit: Retrofit by lazy { RetrofitBase.build(BuildConstants.pULSE_API_URL, 120) }

        val timeOutRetrofit: Retrofit by lazy { RetrofitBase.build(BuildConstants.pULSE_API_URL, 30) }

        fun getRetrofit(): Retrofit = retrofit
    }
}
