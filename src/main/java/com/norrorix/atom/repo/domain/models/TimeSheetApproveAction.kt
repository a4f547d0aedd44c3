package com.norrorix.atom.repo.domain.models

/**
 * Time sheet approval actions, each carrying its raw string value.
 */
enum class TimeSheetApproveAction(val rawValue: String) {

    All("ALL"),
    Approve("APPROVE"),
    Read("READ"),
    RejectApproved("REJECT_APPROVED"),
    RejectPending("REJECT_PENDING");

    companion object {
        /**
         * The input is uppercased before matching, so "approve" gives Approve; unknown strings
         * return null.
         */
        fun safeValueOf(value: String): TimeSheetApproveAction? {
            return entries.find { it.rawValue == value.uppercase() }
        }
    }
}
