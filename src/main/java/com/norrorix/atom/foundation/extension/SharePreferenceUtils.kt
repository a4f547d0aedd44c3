package com.norrorix.atom.foundation.extension

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's preferences file: the default shared preferences, the same file the QA settings
 * screen writes.
 */
object SharePreferenceUtils {
    fun sharedPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
