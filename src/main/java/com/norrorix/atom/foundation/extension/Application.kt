/*
 * Reads this app's version code and name from PackageManager. Returns null when the lookup fails,
 * and an empty name when none is set.
 */
package com.norrorix.atom.foundation.extension

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

fun Application.getVersionInfo(): Pair<Int, String>? {
    return try {
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // On API 28 and later, toInt narrows the long version code to its low 32 bits.
        val versionCode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode
        val versionName = packageInfo.versionName
        Pair(versionCode, versionName ?: "")
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        null
    }
}
