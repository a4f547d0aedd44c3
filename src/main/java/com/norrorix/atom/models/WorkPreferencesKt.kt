/*
 * Null-safe WorkPreferences checks where a null receiver or null flag reads as false.
 */
@file:JvmName("WorkPreferencesKt")

package com.norrorix.atom.models

fun WorkPreferences?.isTaskCreationDisabled(): Boolean = this?.disableTaskCreation == true

fun WorkPreferences?.isTaskDuplicationDisabled(): Boolean = this?.disableTaskDuplication == true

fun WorkPreferences?.showsDateTime(): Boolean = this?.dateTimeEnabled == true

/**
 * The due-date lock simply mirrors showsDateTime.
 */
fun WorkPreferences?.lockWorkDueDate(): Boolean = showsDateTime()
