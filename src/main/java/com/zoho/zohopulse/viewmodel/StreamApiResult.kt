package com.zoho.zohopulse.viewmodel

import com.zoho.zohopulse.main.model.ConnectSingleStreamModel

/**
 * The state of a stream's load: nothing asked yet, loading, the stream, or why there is none.
 * Not sealed: screens handle only the states they show.
 */
abstract class StreamApiResult {
    class Default : StreamApiResult()

    object Loading : StreamApiResult()

    class Success(val data: ConnectSingleStreamModel) : StreamApiResult() {
        @Suppress("UNCHECKED_CAST")
        fun <T> getData(): T = data as T
    }

    /**
     * errorMessage is the server's reason; customErrorMessage, a string resource, is shown when it
     * is missing.
     */
    class Error(val errorMessage: String? = null, val customErrorMessage: Int? = null) : StreamApiResult()

    class Failure(val errorMessage: String?) : StreamApiResult()
}
