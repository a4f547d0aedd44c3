/*
 * Holds the typed result of a GraphQL fragment describing one work order, as a Kotlin data class
 * marked by Apollo's Fragment.Data as fragment output. The top-level class carries the work
 * order's own values and nests lists of Summary, Field, WorkTemplateFolderPath and Task values.
 * Each Task in turn nests Location, Material, User, UserGroup, Field1 and Category values, and
 * each UserGroup holds one Budget. Every type is a data class whose constructor properties are all
 * val, so nothing here changes after construction, and equality, hashCode and copy all work by
 * value.
 */
package com.norrorix.atom.repository.graphql.fragment

import com.apollographql.apollo.api.Fragment
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderType

/**
 * formInstances, assets and multiAssets are non-null Any, and location and inventoryAssetLocation
 * are Any?, so readers must type-check or cast before use, and a wrong cast throws at runtime.
 * Date values are Long? and may be null, while duration, workTime, estimatedCost and actualCost
 * are non-null.
 */
data class WorkOrderDetail(
    val id: String,
    val createdDate: Long?,
    val createdBy: String,
    val createdByName: String,
    val updatedDate: Long?,
    val updatedBy: String,
    val name: String,
    val originalName: String,
    val type: WorkOrderType?,
    val inventoryAssetId: String,
    val inventoryAssetName: String,
    val inventoryAssetSchemaId: String,
    val inventoryAssetLocation: Any?,
    val inventoryAssetAddress: String,
    val inventoryAssetMarkerId: Int,
    val inventoryAssetActions: List<PolicyAction>,
    val statusId: String,
    val priorityId: Int,
    val mainPhotoId: String,
    val mainPhotoFileId: String,
    val leadAssigneeId: String,
    val leadAssigneeName: String,
    val closedDate: Long?,
    val appliedDate: Long?,
    val closedByName: String,
    val completedBy: String?,
    val completedByName: String,
    val appliedBy: String,
    val appliedByName: String,
    val isClosed: Boolean,
    val reopened: Boolean,
    val location: Any?,
    val isLocationBased: Boolean,
    val dueDate: Long?,
    val completionDate: Long?,
    val estimatedCost: Double,
    val appointmentsEnabled: Boolean?,
    val plannedStartDate: Long?,
    val preferences: Preferences?,
    val summary: List<Summary>,
    val workTemplateId: String,
    val workTemplateName: String,
    val workTemplateFolderPath: List<WorkTemplateFolderPath>,
    val workTemplateFolderActions: List<PolicyAction>,
    val workTemplate: WorkTemplate?,
    val startTime: Long?,
    val actualCost: Double,
    val duration: Long,
    val workTime: Long,
    val fields: List<Field>,
    val formInstances: Any,
    val assets: Any,
    val multiAssets: Any,
    val tasks: List<Task>
) : Fragment.Data {
    data class Category(
        val id: String,
        val name: String,
        val schemaId: String?
    )

    // enumeration is a nullable list whose entries may also be null, so code reading the options
    // must handle both levels. Field1 differs here: its list is non-null with non-null entries.
    data class Field(
        val id: String,
        val title: String,
        val value: Any?,
        val defaultValue: Any?,
        val enumeration: List<String?>?,
        val subFields: List<SubField>,
        val units: String?,
        val required: Boolean?,
        val selectAllOnCompleteWork: Boolean?,
        val dataType: WorkOrderFieldType,
        val subFieldsTruncated: Boolean,
        val hyperlink: String?,
        val viewAs: FieldViewType?
    )


    data class Location(
        val id: String,
        val name: String
    )

    // quantity, rate and cost are stored independently, and no code here derives one from the
    // others.
    data class Material(
        val assetId: String,
        val schemaId: String,
        val quantity: Double,
        val name: String,
        val rate: Double,
        val cost: Double,
        val colorId: Int,
        val unit: String,
        val isTimeBased: Boolean,
        val isStockBased: Boolean,
        val isStartEndReading: Boolean,
        val isStartEndCalculated: Boolean
    )

    // Each flag is Boolean?, so null is distinct from false, and a check written as == true treats
    // a missing value as false.
    data class Preferences(
        val disableTaskCreation: Boolean?,
        val disableTaskDuplication: Boolean?,
        val dateTimeEnabled: Boolean?
    )

    // Has the same two Any? properties as SubField1 but is a separate type, so one cannot be
    // passed where the other is expected.
    data class SubField(
        val matchValue: Any?,
        val nestedField: Any?
    )

    data class Summary(
        val title: String,
        val contents: String
    )

    // locations and the multi-asset id lists are nullable, whereas materials, users, userGroups,
    // assetIds, formInstanceIds, fields and categories are non-null lists. Several enablement and
    // requirement flags are Boolean?, where null is not the same as false.
    data class Task(
        val id: String,
        val createdDate: Long?,
        val createdBy: String,
        val updatedDate: Long?,
        val updatedBy: String,
        val completionDate: Long?,
        val completedBy: String?,
        val completedByName: String,
        val name: String,
        val originalName: String?,
        val dueDate: Long?,
        val description: String,
        val estimatedCost: Double,
        val isCompleted: Boolean,
        val taskTemplateId: String?,
        val locationsEnabled: Boolean?,
        val requireAtLeastOneLocation: Boolean?,
        val locations: List<Location>?,
        val multiAssetsEnabled: Boolean?,
        val requireAtLeastOneMultiAsset: Boolean?,
        val allowedMultiAssetSchemaIds: List<String>?,
        val requiredMultiAssetSchemaIds: List<String>?,
        val materials: List<Material>,
        val startTime: Long?,
        val workTime: Long,
        val isEstimatedCostOverridden: Boolean,
        val actualCost: Double,
        val users: List<User>,
        val userGroups: List<UserGroup>,
        val assetIds: List<String>,
        val formInstanceIds: List<String>,
        val duration: Long,
        val fields: List<Field1>,
        val categories: List<Category>
    )

    // status and role are non-null enum values of TaskUserStatus and UserRole, and workTime and
    // actualCost are stored here for each user.
    data class User(
        val id: String,
        val firstName: String,
        val lastName: String,
        val photoUrl: String,
        val status: TaskUserStatus,
        val email: String,
        val title: String,
        val role: UserRole,
        val workTime: Long,
        val actualCost: Double
    )

    // budget is non-null, but userCount may be null, and groupPath may be null or contain null
    // entries.
    data class UserGroup(
        val userGroupId: String,
        val name: String,
        val colorId: Int,
        val quantity: Int,
        val budget: Budget,
        val groupPath: List<String?>?,
        val workTime: Long,
        val userCount: Int?,
    )

    data class Budget(
        val budgetId: String,
        val name: String,
        val rate: Double,
        val restored: Boolean,
        val reopenedWorkOrderIds: List<String>
    )

    data class WorkTemplate(
        val schemaId: String?
    )

    data class WorkTemplateFolderPath(
        val id: String,
        val name: String
    )

    data class SubField1(
        val matchValue: Any?,
        val nestedField: Any?
    )

    // This is the task-level counterpart of Field. Its dataType uses TaskFieldDataType instead of
    // WorkOrderFieldType, and its subFields are SubField1, so converting between the two types
    // needs explicit mapping of those properties.
    data class Field1(
        val id: String,
        val title: String,
        val value: Any?,
        val defaultValue: Any?,
        val enumeration: List<String>,
        val subFields: List<SubField1>,
        val units: String?,
        val required: Boolean?,
        val selectAllOnCompleteWork: Boolean?,
        val dataType: TaskFieldDataType,
        val subFieldsTruncated: Boolean,
        val hyperlink: String?,
        val viewAs: FieldViewType?
    )
}
