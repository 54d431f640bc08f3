/*
 * Asks the launcher to add a home-screen shortcut that opens a given intent. On Android O and
 * later, createLauncherShortcut builds a ShortcutInfo and requests pinning through
 * ShortcutManager, passing a broadcast PendingIntent as the result callback, or shows an
 * "unsupported" toast. On earlier versions it sends the legacy install-shortcut broadcast carrying
 * the name, the intent and a bitmap icon, then shows a success toast.
 */
package com.zoho.zohopulse.commonUtils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.Toast
import com.toyota.mithra.R

object ShortCutUtils {

    /**
     * The nullable parameters are force-unwrapped. On O and later, intent, iconResource and label
     * must be non-null, and below O iconResource must be; otherwise a NullPointerException is
     * thrown.
     */
    @JvmStatic
    fun createLauncherShortcut(context: Context, intent: Intent?,iconResource: Int?,id:String?,label:String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            if (shortcutManager.isRequestPinShortcutSupported) {
                val pinShortcutInfo = ShortcutInfo.Builder(context, id)
                    .setIntent(intent!!).setIcon(
                        Icon.createWithResource(
                            context, iconResource!! )
                    )
                    .setShortLabel(label!!)
                    .setLongLabel(label)
                    .build()

                val pinnedShortcutCallbackIntent =
                    shortcutManager.createShortcutResultIntent(pinShortcutInfo)

                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share one
                // PendingIntent, whose extras are replaced by the latest result intent.
                val successCallback = PendingIntent.getBroadcast(
                    context, 0,
                    pinnedShortcutCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                shortcutManager.requestPinShortcut(
                    pinShortcutInfo,
                    successCallback.intentSender
                )
            } else {
                Toast.makeText(
                    context,
                    context.getString(R.string.short_cut_unsupported),
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            val shortcutIntent = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, label)
            val aOptions =
                CommonUtils.drawableToBitmap(CommonUtils.getDrawable(context, iconResource!!))
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, aOptions)
            context.sendBroadcast(shortcutIntent)
            // This toast appears as soon as the broadcast is sent; the code does not wait for any
            // confirmation from the launcher.
            Toast.makeText(
                context,
                R.string.short_cut_created_successfully,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
