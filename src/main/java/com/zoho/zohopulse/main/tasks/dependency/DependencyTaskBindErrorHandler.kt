package com.zoho.zohopulse.main.tasks.dependency

import com.zoho.zohopulse.commonUtils.PrintStackTrack
import io.reactivex.functions.Consumer

/**
 * A failed dependency request is only logged; the list keeps its local change.
 */
object DependencyTaskBindErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        PrintStackTrack.printStackTrack(throwable)
    }
}
