package com.zoho.zohopulse.viewmodel

/**
 * The "set a reminder" button of the saved-for-later snackbar: it asks for the reminder's time.
 */
class ReadLaterSnackbarAction(private val viewModel: StreamViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onSetReminderToRead()
    }
}
