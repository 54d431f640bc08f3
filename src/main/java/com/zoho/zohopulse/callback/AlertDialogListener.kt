/*
 * Dialog button listener whose invoke factory builds one from two lambdas.
 */
package com.zoho.zohopulse.callback

interface AlertDialogListener {
    fun onPositiveButtonClick()

    fun onNegativeButtonClick()

    fun onButtonsClick(operation: Int) {}

    companion object {
        /**
         * Lets Kotlin callers write AlertDialogListener({ ... }, { ... }); onButtonsClick keeps
         * its empty default in the object built here.
         */
        operator fun invoke(positiveAction: () -> Unit, negativeAction: () -> Unit) = object : AlertDialogListener {
            override fun onPositiveButtonClick() = positiveAction()

            override fun onNegativeButtonClick() = negativeAction()
        }
    }
}
