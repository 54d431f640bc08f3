package com.zoho.zohopulse.viewmodel

/**
 * Handed to the content builder with a stream's description; its clicks are the builder's own.
 */
interface OnStreamContentListener
