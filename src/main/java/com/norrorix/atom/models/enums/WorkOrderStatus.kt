/*
 * Maps work order status codes to labels, colors and map markers, and decides which status changes
 * the session user may make. Each constant holds an integer code that matches its Gson name.
 * safeValueOf turns a nullable code into a status or null. canChangeTo weighs a from/to pair
 * against the local-work flag, the user's work order preferences, ownership, template actions and
 * UserPermissionChecker, and the first branch that applies decides the answer.
 */
package com.norrorix.atom.models.enums

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norrorix.atom.R
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomUser
import com.google.gson.annotations.SerializedName

enum class WorkOrderStatus(var value: Int) {
    @SerializedName("0")
    Requested(0) {
        override fun shortName(): Int {
            return R.string.statusRequested
        }

        override fun color(): Int {
            return R.color.statusRequested
        }


        // active selects the highlighted marker variant; every constant makes this same two-way
        // choice between an inactive and an active drawable.
        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.marker_wo_requested
            } else {
                R.drawable.marker_wo_requested_active
            }
        }
    },

    @SerializedName("1")
    UnAssigned(1) {
        override fun shortName(): Int {
            return R.string.statusUnAssigned
        }

        override fun color(): Int {
            return R.color.statusUnAssigned
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_unassigned
            } else {
                R.drawable.mkr_wo_unassigned_active
            }
        }
    },


    @SerializedName("2")
    Assigned(2) {
        override fun shortName(): Int {
            return R.string.statusAssigned
        }

        override fun color(): Int {
            return R.color.statusAssigned
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_assigned
            } else {
                R.drawable.mkr_wo_assigned_active
            }
        }
    },


    @SerializedName("3")
    InProgress(3) {
        override fun shortName(): Int {
            return R.string.statusInProgress
        }

        override fun color(): Int {
            return R.color.statusInProgress
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_ip
            } else {
                R.drawable.mkr_wo_ip_active
            }
        }
    },

    @SerializedName("4")
    Completed(4) {
        override fun shortName(): Int {
            return R.string.statusCompleted
        }

        override fun color(): Int {
            return R.color.statusCompleted
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_completed
            } else {
                R.drawable.mkr_wo_completed_active
            }
        }
    },


    /**
     * InReview has code 6 yet is declared before Closed (5), so values() order and ordinals do not
     * follow the numeric codes.
     */
    @SerializedName("6")
    InReview(6) {
        override fun shortName(): Int {
            return R.string.statusInReview
        }

        override fun color(): Int {
            return R.color.statusInReview
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_inreview
            } else {
                R.drawable.mkr_wo_inreview_active
            }
        }
    },


    @SerializedName("5")
    Closed(5) {
        override fun shortName(): Int {
            return R.string.statusClosed
        }

        override fun color(): Int {
            return R.color.statusClosed
        }


        override fun mapIcon(active: Boolean): Int {
            return if (!active) {
                R.drawable.mkr_wo_closed
            } else {
                R.drawable.mkr_wo_closed_active
            }
        }
    };


    @StringRes
    abstract fun shortName(): Int

    abstract fun color(): Int

    @DrawableRes
    abstract fun mapIcon(active: Boolean): Int

    companion object {
        /**
         * Returns null both for a null code and for a code with no constant, such as 7; unlike
         * WorkOrderPriority there is no default status.
         */
        fun safeValueOf(rawValue: Int?): WorkOrderStatus? {
            for (value in values()) {
                if (rawValue != null) {
                    if (value.value == rawValue) {
                        return value
                    }
                }
            }

            return null
        }

        /**
         * Returns false when from equals to. Otherwise the checks run in a fixed order: leaving
         * Closed, entering Closed, entering InReview, leaving Completed or InReview, and finally
         * the general update permission. Each branch returns, so later rules never see a case an
         * earlier one caught.
         */
        fun canChangeTo(from: WorkOrderStatus, to: WorkOrderStatus, isLocalWork : Boolean , sessionUser:AtomUser?,ownerId :String?, workTemplateId: String?, workTemplateRBAC:List<Action>? ): Boolean {
            if (to == from) {
                return false
            }

            // Both flags fall back to false when the user or any preference level is null, so
            // without a session user only UserPermissionChecker can grant a change.
            val reopenClosedEnabled: Boolean= sessionUser?.preferences?.workOrders?.reopenClosedWorkEnabled ?: false
            val reopenOwnClosedWork: Boolean= sessionUser?.preferences?.workOrders?.reopenOwnClosedWork ?: false

            // Every change out of Closed, Closed to InReview included, is settled in this block
            // and returns before the later checks.
            if ( from == Closed ){

                //a local work order can never be reopened
                if ( isLocalWork ){
                    return false
                }

                //If the user owns the work, reopenOwnClosedWork is true and the user is inspector or above, they can reopen.
                if ( reopenOwnClosedWork && ownerId == sessionUser?.id && (sessionUser?.isInspectorOrAbove() == true)) {
                    return true
                }

                //work from a template: admins, or users whose template permissions allow reopening
                if ( !workTemplateId.isNullOrEmpty() ){
                    // With a template id the result is final and ReopenWork is never consulted: a
                    // non-admin needs reopenClosedEnabled plus ReopenClosedWork or All among the
                    // template actions, and a null action list gives false.
                    return if (sessionUser?.isAdmin() == true){
                        true
                    } else {
                        if (reopenClosedEnabled && workTemplateRBAC != null) {
                            workTemplateRBAC.any { it in setOf(Action.ReopenClosedWork, Action.All) }
                        } else {
                            false
                        }
                    }
                }
                // Without a template, the ReopenWork permission alone suffices; otherwise an org
                // admin may reopen only when reopenClosedEnabled is set.
                return UserPermissionChecker.hasPermission(Permission.ReopenWork) || (reopenClosedEnabled && sessionUser?.isOrgAdmin() == true)
            }

            // Closing is checked before the uncomplete rule, so Completed to Closed needs only
            // CloseWork, not UncompleteWorkStatus.
            if (to == Closed){
                //can never close a local work order
                if ( isLocalWork ){
                    return false
                }
                return UserPermissionChecker.hasPermission(Permission.CloseWork)
            }

            // Only Completed can reach this as a valid source; for example, InProgress to InReview
            // returns false whatever permissions the user holds.
            if ( to == InReview){
                // setting In Review can be from Complete(4) and closed(5) statuses
                if (( from == Completed || from == Closed) && UserPermissionChecker.hasPermission(Permission.WorkStatusToInReview)){
                    return true
                } else {
                    return false
                }
            }

            //check if setting the work to incomplete ( completed or inReview )
            if (from == Completed || from == InReview) {
                // For example, Completed to Assigned and InReview to InProgress both need
                // UncompleteWorkStatus rather than UpdateWorkStatus.
                return UserPermissionChecker.hasPermission(Permission.UncompleteWorkStatus)
            }

            //otherwise just see if the user has the permissions
            return UserPermissionChecker.hasPermission(Permission.UpdateWorkStatus)
        }
    }
}
