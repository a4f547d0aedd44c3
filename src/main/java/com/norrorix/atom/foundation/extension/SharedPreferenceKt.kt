/*
 * Typed helpers for editing and reading SharedPreferences. Each setAndCommit overload, and remove,
 * opens an editor, writes one key and saves it with Editor.apply, which persists asynchronously.
 * The get operators map indexing syntax onto the typed getters with a default.
 */
package com.norrorix.atom.foundation.extension

import android.content.SharedPreferences

private fun SharedPreferences.editAndCommit(operation: (SharedPreferences.Editor) -> Unit) {
    val editor = this.edit()
    operation(editor)
    editor.apply()
}

fun SharedPreferences.setAndCommit(name: String, value: String) {
    // The inner apply is Kotlin's scope function and returns the editor; the trailing apply() is
    // Editor.apply, which saves the change.
    this.edit().apply {
        putString(name, value)
    }.apply()
}
fun SharedPreferences.setAndCommit(name: String, value: Int) {
    edit().apply {
        putInt(name, value)
    }.apply()
}

fun SharedPreferences.setAndCommit(name: String, value: Long) {
    edit().apply {
        putLong(name, value)
    }.apply()
}

fun SharedPreferences.setAndCommit(name: String, value: Boolean) {
    edit().apply {
        putBoolean(name, value)
    }.apply()
}

fun SharedPreferences.setAndCommit(name: String, value: Float) {
    edit().apply {
        putFloat(name, value)
    }.apply()
}

operator fun SharedPreferences.get(name: String, def: String?) = getString(name, def)
operator fun SharedPreferences.get(name: String, def: Int) = getInt(name, def)
operator fun SharedPreferences.get(name: String, def: Long) = getLong(name, def)
/**
 * Only this overload has a default, so prefs[key] with no default resolves here and reads a
 * Boolean, false if absent.
 */
operator fun SharedPreferences.get(name: String, def: Boolean = false): Boolean = getBoolean(name, def)
operator fun SharedPreferences.get(name: String, def: Float) = getFloat(name, def)

fun SharedPreferences.remove(name: String) {
    editAndCommit {
        it.remove(name)
    }
}

fun SharedPreferences.hasValue(name: String) = this.contains(name)
