/*
 * Maps the Apollo-generated Budget and ComputedBudget classes of several user and time-entry
 * operations into the app's Budget and ComputedBudget models. Every operation generates its own
 * class even when the fields match, so each needs its own mapper. Arguments are passed by
 * position, so reordering same-typed constructor parameters would silently swap values.
 */
package com.norrorix.atom.repository.repo.graphql.converter

import com.norrorix.atom.models.Budget
import com.norrorix.atom.models.ComputedBudget
import com.norrorix.atom.repository.graphql.GetTimeEntriesQuery
import com.norrorix.atom.repository.graphql.GetUserGroupQuery
import com.norrorix.atom.repository.graphql.GetUserGroupsQuery
import com.norrorix.atom.repository.graphql.GetUserQuery
import com.norrorix.atom.repository.graphql.TimeEntryCreateMutation
import com.norrorix.atom.repository.graphql.TimeEntryUpdateMutation

/**
 * GetUserQuery generates two budget classes, Budget1 and Budget, and both are mapped with the same
 * field order.
 */
fun GetUserQuery.Budget1.toDaoModel(): Budget {
    return Budget(
        id,
        name,
        rate,
        restored,
        reopenedWorkOrderIds
    )
}

fun GetUserQuery.Budget.toDaoModel(): Budget {
    return Budget(
        id,
        name,
        rate,
        restored,
        reopenedWorkOrderIds
    )
}

fun GetUserGroupsQuery.Budget.toDaoModel(): Budget {
    return Budget(
        id,
        name,
        rate,
        restored,
        reopenedWorkOrderIds
    )
}

fun GetUserGroupQuery.Budget.toDaoModel(): Budget {
    return Budget(
        id,
        name,
        rate,
        restored,
        reopenedWorkOrderIds
    )
}

fun GetTimeEntriesQuery.Budget.toDaoModel(): Budget {
    return Budget(
        id,
        name,
        rate,
        restored,
        reopenedWorkOrderIds
    )
}

fun GetTimeEntriesQuery.ComputedBudget.toDaoModel(): ComputedBudget {
    // ComputedBudget takes duration between name and rate and has no reopenedWorkOrderIds, unlike
    // the Budget mappers above.
    return ComputedBudget(
        id,
        name,
        duration,
        rate,
        restored
    )
}

fun TimeEntryUpdateMutation.ComputedBudget.toDaoModel(): ComputedBudget {
    return ComputedBudget(
        id,
        name,
        duration,
        rate,
        restored
    )
}

fun TimeEntryCreateMutation.ComputedBudget.toDaoModel(): ComputedBudget {
    return ComputedBudget(
        id,
        name,
        duration,
        rate,
        restored
    )
}
