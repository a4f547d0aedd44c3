/*
 * Holds the work-order search criteria and turns them into GraphQL query input. isEmpty checks
 * whether the criteria still match the defaults, and two helpers resolve group and assignee ids.
 * toWorkOrdersConnectionInput combines the criteria with paging, the keyword and the my-list
 * switch to build the query input.
 */
package com.norrorix.atom.features.dashboard.searchfilter

import com.apollographql.apollo.api.Optional
import com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate.WorkTypeSelectionHelper
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.DateRange
import com.norrorix.atom.models.DateRangeOption
import com.norrorix.atom.models.UserGroupTree
import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder
import com.norrorix.atom.models.base.BaseUser
import com.norrorix.atom.models.enums.WorkOrderPriority
import com.norrorix.atom.models.enums.WorkOrderStatus
import com.norrorix.atom.repository.graphql.type.WorkOrdersConnectionInput

/**
 * By default dueDate covers this year and statusList holds six statuses, leaving out Closed. Every
 * other criterion starts as null, which leaves that field out of the query.
 */
data class SearchFilter(
     var dueDate: DateRange = defaultDueDate,
     var createdOn: DateRange? = null,
     var assignedUsers: List<BaseUser>? = null,
     var assignedGroups: List<UserGroupTree>? = null,
     var createdByUsers: List<BaseUser>? = null,
     var statusList: List<WorkOrderStatus>? = listOf(
          WorkOrderStatus.Assigned,
          WorkOrderStatus.Completed,
          WorkOrderStatus.InProgress,
          WorkOrderStatus.Requested,
          WorkOrderStatus.UnAssigned,
          WorkOrderStatus.InReview
     ),
     var priorities: List<WorkOrderPriority>? = null,
     var workTemplates: List<WorkTemplate>? = null,
     var workTemplateFolders: List<WorkTemplateFolder>? = null,
     var workTemplateSelectionHelper: WorkTypeSelectionHelper? = null,
     var plannedStart: DateRange? = null,
) {

     companion object {
          val defaultDueDate = DateRange(DateRangeOption.ThisYear)
     }

     /**
      * True only when every criterion is at its default. That means the lists are null or empty,
      * there is no created or planned-start range, and statusList has exactly one entry fewer than
      * WorkOrderStatus.entries with Closed absent; without duplicates, that is every status but
      * Closed. A null statusList makes the result false. workTemplateSelectionHelper plays no
      * part.
      */
     fun isEmpty(): Boolean {
          return dueDate == defaultDueDate &&
                  createdOn == null &&
                  plannedStart == null &&
                  assignedUsers.isNullOrEmpty() &&
                  assignedGroups.isNullOrEmpty() &&
                  createdByUsers.isNullOrEmpty() &&
                  statusList?.size == WorkOrderStatus.entries.size - 1 &&
                  statusList?.contains(WorkOrderStatus.Closed) == false &&
                  priorities.isNullOrEmpty() &&
                  workTemplates.isNullOrEmpty() &&
                  workTemplateFolders.isNullOrEmpty()

     }

     fun getActualUserGroupIds(): Set<String>? {
          // Null when no groups are set; the Set drops duplicate ids.
          return assignedGroups?.map { it.id }?.toSet()
     }

     fun getActualAssignedUserIds(sessionUser: AtomUser?): Set<String>? {
          // The "me" placeholder user stands for the signed-in user
          return assignedUsers?.mapNotNull {
               // With no session user the placeholder maps to null and mapNotNull drops it. For
               // example, ids [me, u2] with session user u1 give {u1, u2}.
               if (it.id == "me") sessionUser?.id else it.id
          }?.toSet()
     }
}

/**
 * Optional.presentIfNotNull leaves each null value absent, so the query puts no limit on that
 * field. An empty list is still sent.
 */
fun SearchFilter.toWorkOrdersConnectionInput(
    page: Int,
    limit: Int,
    keyword: String?,
    myListOnly: Boolean,
    sessionUser: AtomUser?
): WorkOrdersConnectionInput {
    // My-list mode ignores the chosen assignees and groups. Users become only the session user, or
    // an empty list if there is none. Groups become an empty list, which is sent rather than left
    // absent.
    val assignedUserIds = if (myListOnly) listOfNotNull(sessionUser?.id) else getActualAssignedUserIds(sessionUser)?.toList()
    val userGroupIds = if (myListOnly) listOf() else getActualUserGroupIds()?.toList()
    val dueStartAt = dueDate.toDates().first
    val dueEndAt = dueDate.toDates().second
    // A missing range becomes a pair of nulls, so both bounds are left out of the query.
    val createStartAt = (createdOn?.toDates() ?: Pair(null, null)).first
    val createEndAt = (createdOn?.toDates() ?: Pair(null, null)).second
    val startAtStart = (plannedStart?.toDates() ?: Pair(null, null)).first
    val startAtEnd = (plannedStart?.toDates() ?: Pair(null, null)).second
    return WorkOrdersConnectionInput(
        // sort by name only when there is no search keyword
        sortBy = Optional.presentIfNotNull(if (keyword.isNullOrEmpty()) "name" else null),
        page = Optional.presentIfNotNull(page),
        limit = Optional.presentIfNotNull(limit),
        dueDateStart = Optional.presentIfNotNull(dueStartAt?.time),
        dueDateEnd = Optional.presentIfNotNull(dueEndAt?.time),
        createdDateStart = Optional.presentIfNotNull(createStartAt?.time),
        createdDateEnd = Optional.presentIfNotNull(createEndAt?.time),
        statusIds = Optional.presentIfNotNull(statusList?.map { it.value }),
        priorityIds = Optional.presentIfNotNull(priorities?.map { it.value }),
        workTemplateIds = Optional.presentIfNotNull(workTemplates?.map { it.id }),
        userIds = Optional.presentIfNotNull(assignedUserIds),
        groupIds = Optional.presentIfNotNull(userGroupIds),
        name = Optional.presentIfNotNull(keyword),
        createdByIds = Optional.presentIfNotNull(createdByUsers?.map { it.id }),
        plannedStartDateStart = Optional.presentIfNotNull(startAtStart?.time),
        plannedStartDateEnd = Optional.presentIfNotNull(startAtEnd?.time),
        workTemplateFolderIds = Optional.presentIfNotNull(workTemplateFolders?.map { it.id })
    )
}
