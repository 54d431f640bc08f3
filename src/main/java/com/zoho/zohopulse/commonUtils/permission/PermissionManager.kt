/*
 * Checks and requests Android runtime permissions for one AppCompatActivity, which it holds by
 * weak reference. Callers chain rationale() and request() to collect Permission groups, then call
 * checkPermission(). That stores the callback and does one of three things: it reports success at
 * once when every group is granted, shows a rationale dialog when any group needs one, or launches
 * the system request. Both the immediate path and the launcher result end in sendResultAndCleanUp,
 * which reports the result and clears the collected permissions, rationale and callbacks so the
 * instance can be reused.
 */
package com.zoho.zohopulse.commonUtils.permission

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.toyota.mithra.R
import com.zoho.zohopulse.commonUtils.constants.PulseConstants
import java.lang.ref.WeakReference

class PermissionManager private constructor(
    private val activity: WeakReference<AppCompatActivity>
) {
    private val requiredPermissions = mutableListOf<Permission>()
    private var rationale: String? = null
    private var dialogTitle: Int? = null
    private var callback: (Boolean) -> Unit = {}
    private var detailedCallback: (Map<Permission, Boolean>) -> Unit = {}

    /**
     * Registered as soon as the object is built, and AndroidX requires that before the activity
     * reaches STARTED, so from() must be called early; get()!! throws if the activity has already
     * been collected.
     */
    private val permissionCheck: ActivityResultLauncher<Array<String>> =
        activity.get()!!.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()) { result ->
            sendResultAndCleanUp(result)
        }

    companion object {
        fun from(activity: AppCompatActivity) = PermissionManager(WeakReference(activity))
    }

    /**
     * provide a rationale to be shown to the user if it happens to be
     * needed (ie refused first time)
     */
    fun rationale(description: String): PermissionManager {
        rationale = description
        return this
    }

    /**
     * adds the list of permissions to the already stored desired ones
     */
    fun request(vararg permission: Permission) = this.apply {
        requiredPermissions.addAll(permission)
    }

    /**
     * triggers the permission check and calls the callback once done
     */
    fun checkPermission(callback: (Boolean) -> Unit) {
        this.callback = callback
        handlePermissionRequest()
    }

    /**
     * Flattens each group's strings into one array in request order, so a string shared by two
     * groups appears twice.
     */
    private fun getPermissionList(): Array<String> = requiredPermissions.flatMap {
        it.permissions.toList()
    }.toTypedArray()

    /**
     * If the activity has been collected, nothing runs and the stored callback is never called.
     */
    private fun handlePermissionRequest() {
        activity.get()?.let {
            when {
                areAllPermissionsGranted(it) -> sendPositiveResult()
                shouldShowPermissionRationale(it) -> displayRationale(it)
                else -> requestPermissions()
            }
        }
    }

    private fun displayRationale(activity: AppCompatActivity) {
        AlertDialog.Builder(activity)
            .setCancelable(true)
            .setNegativeButton(activity.getString(R.string.dialog_button_cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(activity.getString(R.string.dialog_button_ok)) { dialog, _ ->
                requestPermissions()
                dialog.dismiss()
            }.also { builder ->
                rationale?.let(builder::setMessage)
                dialogTitle?.let { builder.setTitle(activity.getString(it)) }
            }.show()
    }

    private fun sendPositiveResult() {
        val list = getPermissionList()
        // Sized so every entry fits under the default 0.75 load factor without rehashing; for
        // example, 3 permissions give 3 / 0.75 + 1 = 5, which is raised to the floor of 16.
        val initialSize = (list.size / .75f + 1).toInt()
        val map = LinkedHashMap<String, Boolean>(initialSize.coerceAtLeast(16))
        list.forEach {
            map[it] = true
        }
        sendResultAndCleanUp(map)
    }

    private fun sendResultAndCleanUp(map: Map<String, Boolean>) {
        // Passes true only if every entry is granted, so an empty map from an empty request also
        // yields true.
        callback(map.all { it.value })
        detailedCallback(map.mapKeys { Permission.from(it.key) })
        cleanUp()
    }

    private fun cleanUp() {
        // Runs after the callbacks, so state is reset even when the next check is started from
        // inside a callback.
        requiredPermissions.clear()
        rationale = null
        callback = {}
        detailedCallback = {}
    }

    private fun requestPermissions() {
        permissionCheck.launch(getPermissionList())
    }

    private fun areAllPermissionsGranted(activity: Activity) =
        requiredPermissions.all {
            isGranted(it, activity)
        }

    private fun shouldShowPermissionRationale(activity: Activity): Boolean =
        requiredPermissions.any {
            requiresRationale(it, activity)
        }

    private fun isGranted(permission: Permission, activity: Activity): Boolean {
        return permission.permissions.all { requiredPermission ->
                hasPermission(activity, requiredPermission)
        }
    }

    @SuppressLint("NewApi")
    private fun requiresRationale(permission: Permission, activity: Activity): Boolean {
        return permission.permissions.any { requiredPermission ->
                activity.shouldShowRequestPermissionRationale(requiredPermission)
        }
    }

    /**
     * Counts as granted without asking whenever PulseConstants.isTiramisuPlus() is true, and on
     * API 22 or lower, where runtime permissions do not exist; otherwise ContextCompat asks the
     * system.
     */
    private fun hasPermission(activity: Activity, permission: String): Boolean =
        PulseConstants.isTiramisuPlus() ||
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
                ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
}
