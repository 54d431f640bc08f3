/*
 * Fetches the account's language preference and its options, tracks the user's choice, and saves
 * it back to the server. The fetch starts in init, and each outcome is published through its own
 * LiveData: the list on success, somethingWentWrong or networkNotAvailable on errors, and
 * isLoading around the request. The adapter is built with this ViewModel, which gives it access to
 * the handlers here. A selection first goes through onCheckChanged; onDoneSelected sets done, the
 * observing fragment then calls saveAccountPreferences, and a successful save posts the key to
 * languageChangeList. Each private backing field is exposed through a getter that returns the same
 * MutableLiveData object.
 */
package com.zoho.zohopulse.langualgesettings

import android.content.Context
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.toyota.mithra.R
import com.zoho.zohopulse.apiUtils.APIErrorHandler
import com.zoho.zohopulse.commonUtils.CommonUtilUI
import com.zoho.zohopulse.commonUtils.CommonUtils
import com.zoho.zohopulse.commonUtils.NetworkUtil
import com.zoho.zohopulse.commonUtils.PrintStackTrack
import com.zoho.zohopulse.commonUtils.UtilityFunctions
import com.zoho.zohopulse.retrofit.APIClient
import com.zoho.zohopulse.retrofit.ApiInterface
import com.zoho.zohopulse.volley.AppController
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanguageChangeViewModel : ViewModel() {
    /**
     * One Retrofit service per ViewModel; the `!!` throws at construction if create returns null.
     */
    private var apiInterface = APIClient.getRetrofit().create(ApiInterface::class.java)!!
    /**
     * The adapter lives in the ViewModel, so it survives with it, and receives this instance so it
     * can reach the handlers here.
     */
    val adapter = LanguageChangeAdapter(this@LanguageChangeViewModel)
    private val _languageList =  MutableLiveData<Language>()
    val languageList : MutableLiveData<Language> get() = _languageList
    private val _languageChangeList =  MutableLiveData<String>()
    val languageChangeList: MutableLiveData<String> get() = _languageChangeList
    private val _isLoading =  MutableLiveData<Boolean>()
    val isLoading : MutableLiveData<Boolean>  get() = _isLoading
    private val _somethingWentWrong =  MutableLiveData<Boolean>()
    val somethingWentWrong : MutableLiveData<Boolean>  get() = _somethingWentWrong
    private val _networkNotAvailable =  MutableLiveData<Boolean>()
    val networkNotAvailable : MutableLiveData<Boolean>  get() = _networkNotAvailable
    private val  _onDismiss =  MutableLiveData<Boolean>()
    val onDismiss : MutableLiveData<Boolean>  get() = _onDismiss
    private val  _done =  MutableLiveData<LanguageItemModel>()
    val done : MutableLiveData<LanguageItemModel>  get() = _done
    private val  _selectedItemToBinding =  MutableLiveData<LanguageItemModel>()
    val selectedItemToBinding : MutableLiveData<LanguageItemModel>  get() = _selectedItemToBinding



    /**
     * Each new ViewModel issues exactly one preferences request with no call from the fragment.
     */
    init {
        getAccountPreferences()
    }

    /**
     * Only a check (not an uncheck) updates the selection. A non-RadioButton view fails the cast,
     * and that exception is caught and logged. selectedItemToBinding is set before the adapter
     * update so the sheet's bound item reflects the new choice.
     */
    fun onCheckChanged(view : View?,  languageItemModel: LanguageItemModel, position: Int) {
        try {
            if(view != null) {
                if((view as RadioButton).isChecked) {
                    selectedItemToBinding.value = languageItemModel
                    adapter.updateSelectedOption(position, languageItemModel)
                }
            }
        } catch (e : Exception) {
           PrintStackTrack.printStackTrack(e)
        }
    }

    fun onCancelled() {
        _onDismiss.value = true
    }
    fun onDoneSelected(languageItemModel: LanguageItemModel) {
            _done.value = languageItemModel
    }

    fun getAccountPreferences() {
        try {
            if (NetworkUtil.isInternetavailable(
                    AppController.getInstance().applicationContext
                )
            ) {
                // Set before enqueueing so the progress overlay shows for the whole round trip.
                _isLoading.value = true
                val scopeId = AppController.getInstance().currentScopeId
                val requestModel = apiInterface.getAccountPreferences(scopeId)
                requestModel.enqueue(object : Callback<AccountPrefModel> {
                    override fun onResponse(
                        call: Call<AccountPrefModel>,
                        response: Response<AccountPrefModel>
                    ) {
                        try {
                            _isLoading.value = false
                            if (response.isSuccessful) {
                                val result = response.body()?.getAccountPreferences?.result
                                // The language is posted below even when result is "failure",
                                // after the error handler has shown its message.
                                if (result == "failure") {
                                    val apIiErrorHandler =
                                        APIErrorHandler(AppController.getInstance())
                                    apIiErrorHandler.handleErrorAndShowMessage(
                                        UtilityFunctions.convertModelJsonObject(
                                            response.body()?.getAccountPreferences
                                        )
                                    )
                                }
                                _languageList.value =
                                    response.body()?.getAccountPreferences?.language
                            } else {
                                // An HTTP error sets a flag the fragment turns into a dismissal;
                                // the toast here is what the user sees.
                                _somethingWentWrong.value = true
                                CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                            }
                        } catch (e: Exception) {
                            // A parsing or handling exception is treated like an HTTP error, with
                            // loading cleared so the overlay hides.
                            _isLoading.value = false
                            _somethingWentWrong.value = true
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                            PrintStackTrack.printStackTrack(e)
                        }
                    }

                    override fun onFailure(call: Call<AccountPrefModel>, t: Throwable) {
                        // Transport failures also close the sheet through somethingWentWrong.
                        _somethingWentWrong.value = true
                        CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                    }
                })
            } else {
                _isLoading.value = false
                // This runs during init, before the fragment observes. LiveData still delivers the
                // stored value once an observer attaches, so the sheet closes on open.
                _networkNotAvailable.value = true
                CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
            }
        } catch (e : Exception) {
            PrintStackTrack.printStackTrack(e)
        }
    }

    /**
     * Sends the scope id, the user zuid and the chosen key. isLoading is not set here, so no
     * overlay shows during the save.
     */
    fun saveAccountPreferences(context: Context, languageItemModel: LanguageItemModel) {
        if (NetworkUtil.isInternetavailable(
                AppController.getInstance().applicationContext
            )
        ) {
            val scopeId = AppController.getInstance().currentScopeId
            val zuid = AppController.userZuid
            val key = languageItemModel.key
            val requestModel = apiInterface.saveAccountPreferences(scopeId,zuid, key)
            requestModel.enqueue(object : Callback<AccountPrefModel> {
                override fun onResponse(
                    call: Call<AccountPrefModel>,
                    response: Response<AccountPrefModel>
                ) {
                    try {
                        // The failure result is checked first. Any other successful response
                        // counts as a save, and an HTTP error only shows a toast, leaving the
                        // sheet open.
                        if (response.isSuccessful && response.body()?.getAccountPreferences?.result == "failure") {
                            APIErrorHandler(AppController.getInstance()).handleErrorAndShowMessage(
                                UtilityFunctions.convertModelJsonObject(
                                    response.body()?.getAccountPreferences
                                )
                            )
                        } else if (response.isSuccessful) {
                            // The language is stored locally before the key is posted, so the
                            // fragment's callback runs after setUserLanguage has been called.
                            CommonUtils.setUserLanguage(languageItemModel.key)
                            _languageChangeList.value = languageItemModel.key

                        } else {
                            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                        }
                    } catch (e: Exception) {
                        PrintStackTrack.printStackTrack(e)
                    }
                }

                override fun onFailure(call: Call<AccountPrefModel>, t: Throwable) {
                    // A transport failure only toasts; the sheet stays open so the user can retry.
                    CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.something_went_wrong))
                }
            })
        } else {
            // Unlike the fetch, being offline here sets no flag, so the sheet stays open and only
            // the toast appears.
            CommonUtilUI.showToast(AppController.getInstance().applicationContext.getString(R.string.network_not_available))
        }
    }
}
