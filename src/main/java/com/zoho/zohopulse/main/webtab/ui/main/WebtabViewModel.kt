package com.zoho.zohopulse.main.webtab.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zoho.zohopulse.main.model.WebtabModel

/** The web tab shown, and whether its page is still loading; shared by its activity and fragment. */
class WebtabViewModel : ViewModel() {
    val webtabModel = MutableLiveData<WebtabModel>()
    val loadingView = MutableLiveData(true)
}
