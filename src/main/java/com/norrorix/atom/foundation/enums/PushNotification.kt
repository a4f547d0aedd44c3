/*
 * Maps raw push type strings to entries; safeValueOf matches case-sensitively and returns null for
 * null or unknown strings.
 */
package com.norrorix.atom.foundation.enums

enum class PushNotification(val rawValue: String) {
    TimesheetReject("mytimesheetrejected"),
    TaskAssigned("taskassigned"),
    TeamChatMessage("teamchatmessage"),
    OfflineMapSync("offlineMapSync");

    companion object {
        fun safeValueOf(value: String?): PushNotification? =
            entries.firstOrNull { it.rawValue == value }
    }
}
