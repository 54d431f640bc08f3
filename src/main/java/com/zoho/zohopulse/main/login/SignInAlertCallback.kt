package com.zoho.zohopulse.main.login

import com.zoho.zohopulse.callback.AlertDialogCallback

/**
 * The answer to "accept the privacy policy to sign in": viewing the policy opens it on the tour.
 */
class SignInAlertCallback(private val tourFragment: TourFragment) : AlertDialogCallback {
    override fun positiveCallback() {
        tourFragment.privacyPolicy()
    }
}
