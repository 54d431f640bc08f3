package com.zoho.zohopulse.gamification.giveReward

import com.zoho.zohopulse.callback.AlertDialogCallback

/**
 * Confirms leaving the reward sheet with an unsent message: the sheet closes.
 */
class ConfirmBackPressListener(private val dialog: RewardUserBottomSheetDialog) : AlertDialogCallback {

    override fun positiveCallback() {
        dialog.dismiss()
    }
}
