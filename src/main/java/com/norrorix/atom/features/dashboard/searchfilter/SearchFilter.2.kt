package com.norrorix.atom.features.dashboard.searchfilter

import com.apollographql.apollo.api.Optional
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput

/**
 * Any field left null becomes Optional.Absent through presentIfNotNull, so it is left out of the
 * query.
 */
fun SearchFilter.toWorkOrdersConnectionInput(
    page: Int,
    limit: Int,
    keyword: String?,
    myListOnly: Boolean,
    sessionUser: AtomUser?
): WorkOrdersConnectionInput {
    // With myListOnly, only the session user is sent; with no session user, an empty list is sent,
    // not an absent one.
    val assignedUserIds = if (myListOnly) listOfNotNull(sessionUser?.id) else getActualAssignedUserIds(sessionUser)?.toList()
    // myListOnly sends an empty group list, which is still present, so it is not the same as no
    // filter.
    val userGroupIds = if (myListOnly) listOf() else getActualUserGroupIds()?.toList()
    val dueStartAt = dueDate.toDates().first
    val dueEndAt = dueDate.toDates().second
    // A null createdOn or plannedStart leaves both of its bounds null, so those fields are
    // omitted.
    val createStartAt = (createdOn?.toDates() ?: Pair(null, null)).first
    val createEndAt = (createdOn?.toDates() ?: Pair(null, null)).second
    val startAtStart = (plannedStart?.toDates() ?: Pair(null, null)).first
    val startAtEnd = (plannedStart?.toDates() ?: Pair(null, null)).second
    return WorkOrdersConnectionInput(
        // sort by name only when there is no search keyword
        sort = Optional.presentIfNotNull(if (keyword.isNullOrEmpty()) "name" else null),
        page = Optional.presentIfNotNull(page),
        limit = Optional.presentIfNotNull(limit),
        dueStartAt = Optional.presentIfNotNull(dueStartAt?.time),
        dueEndAt = Optional.presentIfNotNull(dueEndAt?.time),
        createdStartAt = Optional.presentIfNotNull(createStartAt?.time),
        createdEndAt = Optional.presentIfNotNull(createEndAt?.time),
        statusList = Optional.presentIfNotNull(statusList?.map { it.value }),
        priorityList = Optional.presentIfNotNull(priorities?.map { it.value }),
        workTemplateIds = Optional.presentIfNotNull(workTemplates?.map { it.id }),
        assignedUserIds = Optional.presentIfNotNull(assignedUserIds),
        userGroupIds = Optional.presentIfNotNull(userGroupIds),
        search = Optional.presentIfNotNull(keyword),
        createdByUserIds = Optional.presentIfNotNull(createdByUsers?.map { it.id }),
        startAtStart = Optional.presentIfNotNull(startAtStart?.time),
        startAtEnd = Optional.presentIfNotNull(startAtEnd?.time),
        workTemplateFolderIds = Optional.presentIfNotNull(workTemplateFolders?.map { it.id })
    )
}
