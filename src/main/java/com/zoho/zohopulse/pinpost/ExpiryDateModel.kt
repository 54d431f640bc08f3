package com.zoho.zohopulse.pinpost

/** The date a pin expires on, as the strings the pin request sends; all empty when none is chosen. */
class ExpiryDateModel(var expiryYear: String, var expiryMonth: String, var expiryDate: String)
