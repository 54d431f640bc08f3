/*
 * Builds Retrofit clients whose OkHttp interceptor stamps each outgoing request with headers. It
 * adds the authorization token fetched at send time and the user agent, then the clientZaid and
 * scopeID headers when CommonUtils.isClientPortalApp() is true and they have values, then any
 * custom headers. Each client uses one timeout for connecting and reading, Gson for replies and
 * RxJava2 for Observable return types, and hands Call callbacks to the main thread. A lazily built
 * 120-second client is kept for getCloudStorageClient.
 */
package com.zoho.zohopulse.retrofit

import android.os.Handler
import android.os.Looper
import com.zoho.zohopulse.apiUtils.ApiUtils
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.PreferenceUtils
import com.zoho.zohopulse.commonUtils.StringUtils
import com.zoho.zohopulse.commonUtils.constants.BuildConstants
import com.zoho.zohopulse.commonUtils.constants.PreferenceConstants
import com.zoho.zohopulse.flavourSpecific.IAMSDKUtils
import com.zoho.zohopulse.volley.AppController
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit clients that send the user's OAuth token and the server's headers with every
 * call, as the Volley requests do.
 */
object RetrofitBase {

    /**
     * Built on first use and then reused. It is a separate client from the APIClient instances
     * even though the URL and timeout match.
     */
    private val cloudStorageRetrofit: Retrofit by lazy { build(BuildConstants.pULSE_API_URL, 120) }

    fun getCloudStorageClient(): Retrofit = cloudStorageRetrofit

    fun build(baseUrl: String, timeoutSeconds: Long): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val context = AppController.getInstance()
                // header() replaces any header of the same name the call already set.
                val request = chain.request().newBuilder()
                    .header("Authorization", "Zoho-oauthtoken " + IAMSDKUtils(context).getToken(context))
                    .header("User-Agent", ApiUtils.getUserAgent())
                if (CommonUtils.isClientPortalApp()) {
                    val clientZaid = PreferenceUtils.appPreference.getString(PreferenceConstants.SHARED_PREFS_CLIENT_PORTALID, "")
                    if (!StringUtils.isEmpty(clientZaid)) {
                        request.header("clientZaid", clientZaid!!)
                    }
                    if (!StringUtils.isEmpty(AppController.getInstance().currentScopeId)) {
                        request.header("scopeID", AppController.getInstance().currentScopeId)
                    }
                }
                // Custom headers are applied last, so one named like an earlier header replaces
                // it.
                IAMSDKUtils.getCustomHeaders()?.forEach { (key, value) -> request.header(key, value) }
                chain.proceed(request.build())
            }
            .build()
        // The callback executor covers Call callbacks only; RxJava2CallAdapterFactory.create()
        // runs Observable calls on the subscribing thread.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            // callbacks run on the main thread, as Retrofit does on Android
            .callbackExecutor { command -> Handler(Looper.getMainLooper()).post(command) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
