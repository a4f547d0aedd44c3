package com.norrorix.atom.features.dashboard.searchfilter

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
          /**
           * Shared default that isEmpty compares dueDate against by equality.
           */
          val defaultDueDate = DateRange(DateRangeOption.ThisYear)
     }

     fun isEmpty(): Boolean {
          // Empty means defaults everywhere: due date equal to defaultDueDate, and statusList one
          // short of all statuses without Closed. A null statusList therefore counts as not empty.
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
          // Null when assignedGroups is null; an empty list gives an empty set.
          return assignedGroups?.map { it.id }?.toSet()
     }

     fun getActualAssignedUserIds(sessionUser: AtomUser?): Set<String>? {
          // The "me" placeholder user stands for the signed-in user
          return assignedUsers?.mapNotNull {
               // With no session user the placeholder is dropped; the set merges it with an
               // explicit entry for the same id.
               if (it.id == "me") sessionUser?.id else it.id
          }?.toSet()
     }
}
