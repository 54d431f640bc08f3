/*
 * A marker interface with no members; implementing it adds only its type.
 */
package com.zoho.zohopulse.main.tasks.listorganizer.ui

interface OnBoardListItemChangedListener
