/*
 * Models a user with directly assigned budgets, group memberships and a default group on top of
 * the BaseUser fields. It converts itself to an AtomUser and looks up budgets from its own list
 * and then from its groups' lists.
 */
package com.norrorix.atom.models

import com.norrorix.atom.models.base.BaseUser

data class User (
    override var id: String = "",
    override var firstName: String = "",
    override var lastName: String = "",
    override var role: UserRole? = null,
    override var level: Int? = null,
    override var email: String? = null,
    override var photoUrl: String? = null,
    override var title: String? = null,
    override var isActive: Boolean = true,
    override var isVerified: Boolean = true,
    override var baseLocation: String? = null,
    override var department: String? = null,
    override var employeeId: String? = null,
    override var location: AtomLocation? = null,
    var budgets: List<Budget>? = null,
    var userGroups: List<UserGroupInfo>? = null,
    var defaultUserGroup: IdName? = null,
) : BaseUser() {

    /**
     * Copies only the overridden base fields, so budgets, userGroups and defaultUserGroup are lost
     * in the result.
     */
    fun toAtomUser() : AtomUser {
        return AtomUser(
            id = id,
            firstName = firstName,
            lastName = lastName,
            role = role,
            level = level,
            email = email,
            photoUrl = photoUrl,
            title = title,
            isActive = isActive,
            isVerified = isVerified,
            baseLocation = baseLocation,
            department = department,
            employeeId = employeeId,
            location = location
        )
    }

    fun findBudget(budgetId: String?): Budget? {
        // Direct budgets are searched first, so a direct budget wins over a group budget with the
        // same ID.
        budgets?.find { budget -> budget.budgetId == budgetId }?.let {
            return it
        }

        // Groups whose budgets are null are skipped; the result is null when userGroups is null.
        val userGroupBudgets = userGroups?.mapNotNull { it.budgets }?.flatten()
        return userGroupBudgets?.find { budget -> budget.budgetId == budgetId }
    }

    /**
     * Each pair's first element is the source group's path, or null for a direct budget.
     */
    fun getAllAvailableBudgets(workId: String?) : List<Pair<List<String>?, Budget>> {
        // restored budgets are only offered for work orders they were reopened for
        val groupBudgets = userGroups?.mapNotNull { userGroup ->
            userGroup.budgets?.filter { if (it.restored == true) it.reopenedWorkOrderIds?.contains(workId) == true else true }
                ?.map { userGroup.groupPath to it }
        }?.flatten()
        // True exactly when budgets is non-null; direct budgets skip the restored filter.
        if (budgets?.map { null to it } != null) {
            // Direct budgets come first, then group ones; e.g. 2 direct plus 3 group budgets with
            // one restored elsewhere gives 4.
            val list = mutableListOf<Pair<List<String>?, Budget>>(*(budgets!!.map { null to it }).toTypedArray())
            if (groupBudgets?.isNotEmpty() == true) {
                list.addAll(groupBudgets)
            }

            return list
        }

        return groupBudgets ?: listOf()
    }
}
