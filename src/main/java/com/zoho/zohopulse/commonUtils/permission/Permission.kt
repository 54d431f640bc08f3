package com.zoho.zohopulse.commonUtils.permission

import android.Manifest

/**
 * A permission the app asks for, with the manifest permissions it stands for.
 */
sealed class Permission(vararg val permissions: String) {
    object Storage : Permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    companion object {
        fun from(permission: String): Permission = when (permission) {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE -> Storage
            else -> throw IllegalArgumentException("Unknown permission: $permission")
        }
    }
}
