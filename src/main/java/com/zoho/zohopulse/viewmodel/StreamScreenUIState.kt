/*
 * A closed set of two screen states: Loading and Idle.
 */
package com.zoho.zohopulse.viewmodel

sealed class StreamScreenUIState {
    object Loading : StreamScreenUIState()

    object Idle : StreamScreenUIState()
}
