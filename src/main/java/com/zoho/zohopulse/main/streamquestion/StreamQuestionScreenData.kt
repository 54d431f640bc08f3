package com.zoho.zohopulse.main.streamquestion

/** A snackbar for the question screen; texts, colours and the icon are resource ids. */
data class SnackBarData(
    val message: Int?,
    val actionbutton: Int?,
    val responseMessage: Int?,
    val errorMessage: Int?,
    val buttonClick: (() -> Unit)?,
    val backgroundColor: Int?,
    val textColor: Int?,
    val buttonIcon: Int?
)

/** A confirmation dialog for the question screen; the texts are string resource ids. */
data class AlertDialogData(
    val negativeButtonText: Int?,
    val positiveButtonText: Int?,
    val message: Int?,
    val title: Int?,
    val positiveClick: (() -> Unit)?,
    val negativeClick: (() -> Unit)?
)
