/*
 * Builds a fixed, read-only tree of Apollo compiled field selections describing every field
 * requested on one work-order object, down to its tasks and their users, groups, materials and
 * custom fields. Each private list describes the fields selected inside one nested object type. A
 * parent field points at its child list through `selections(...)`, and `__root` is the single
 * public entry point. The object initializes its properties top to bottom, so every child list
 * must be declared above the list that nests it. Only the property order matters; no method or
 * call order is involved.
 */
package com.norrorix.atom.repository.graphql.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Long
import com.norrorix.atom.repository.graphql.type.Map
import com.norrorix.atom.repository.graphql.type.NestedField
import com.norrorix.atom.repository.graphql.type.PolicyAction
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskCategory
import com.norrorix.atom.repository.graphql.type.TaskField
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskLocationItem
import com.norrorix.atom.repository.graphql.type.TaskMaterial
import com.norrorix.atom.repository.graphql.type.TaskSubField
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderField
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderSubField
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateFolder
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.WorkPreferences
import com.norrorix.atom.repository.graphql.type.WorkSummary

/**
 * Nesting runs up to four levels deep, for example `__root` → `tasks` (`__tasks`) → `userGroups`
 * (`__userGroups`) → `budget` (`__budget`). Every field is built from a name and a type only, with
 * no arguments, aliases or conditions, so each response key is the plain field name. When adding a
 * field to the query it mirrors, add it to the matching list here too, or the runtime will not
 * know about it.
 */
public object WorkOrderDetailSelections {
  /**
   * Nested under the root `preferences` field, whose type has no `notNull()`, so the whole object
   * may come back null. All three flags are nullable Booleans as well. A reader must therefore
   * handle two null layers: a missing preferences object and a missing individual flag.
   */
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableTaskCreation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "disableTaskDuplication",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dateTimeEnabled",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * Item shape for the root `summary` field, typed `[WorkSummary!]!`. The list and each entry are
   * non-null, and both `title` and `contents` are non-null strings. An empty list is valid, but a
   * null entry or null title breaks the declared contract.
   */
  private val __summary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contents",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Item shape for `workTemplateFolderPath`, a non-null list of non-null folders, each with a
   * non-null id and name. The elements are kept in the order the server returns them, since a list
   * selection keeps element order.
   */
  private val __workTemplateFolderPath: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Only `schemaId` is selected from the nullable root `workTemplate` object, and it is itself
   * nullable. Reading it therefore needs two null checks: the template may be absent, or present
   * with no schema id.
   */
  private val __workTemplate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLID.type
    ).build()
  )

  /**
   * Selected under the work-order field `subFields` (`WorkOrderSubField`). It is identical in
   * content to `__subFields1`, but it is kept as a separate list because it hangs under a
   * different parent type. Both `matchValue` and `nestedField` are nullable, and both are
   * requested as leaves with no nested selection list.
   */
  private val __subFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "nestedField",
      type = NestedField.type
    ).build()
  )

  /**
   * Shape of each root `fields` entry (`WorkOrderField`). It differs from the task-level
   * `__fields1` in three places. Here `enumeration` is `[String]`, where both the list and its
   * items may be null. `subFields` uses `WorkOrderSubField`, and `dataType` uses
   * `WorkOrderFieldType`. `value` and `defaultValue` are untyped `AnyValue` leaves, so their
   * runtime shape depends on `dataType`. The non-null `subFieldsTruncated` flag is selected next
   * to `subFields`, so a client can tell when the list is not the complete set.
   */
  private val __fields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "defaultValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.list()
    ).build(),
    CompiledField.Builder(
      name = "subFields",
      type = WorkOrderSubField.type.notNull().list().notNull()
    ).selections(__subFields).build(),
    CompiledField.Builder(
      name = "units",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "required",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "selectAllOnCompleteWork",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = WorkOrderFieldType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFieldsTruncated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hyperlink",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "viewAs",
      type = FieldViewType.type
    ).build()
  )

  /**
   * Item shape for a task's `locations`, typed `[TaskLocationItem!]`. The list itself may be null,
   * which is distinct from an empty list, but any item present must be non-null, with a non-null
   * id and name.
   */
  private val __locations: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Item shape for a task's `materials`, a non-null list of non-null items. All 12 selected fields
   * are non-null: three Floats (`quantity`, `rate`, `cost`), one Int, four Strings and four
   * Booleans. A response omitting any of them, for example a null `rate`, does not match the
   * declared types.
   */
  private val __materials: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "unit",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isTimeBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStockBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStartEndReading",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isStartEndCalculated",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Item shape for a task's `users`, a non-null list of non-null `TaskUser` objects. All 10
   * selected fields are non-null, including the `photoUrl` and `email` strings, the enum-like
   * `status` and `role`, a `workTime` of the schema's `Long` type and a Float `actualCost`.
   */
  private val __users: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "firstName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "photoUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = TaskUserStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "email",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "role",
      type = UserRole.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  /**
   * Selected under each user group's non-null `budget` field. All five fields are non-null.
   * `reopenedWorkOrderIds` is `[String!]!`, so "no reopened work orders" arrives as an empty list,
   * never as null.
   */
  private val __budget: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "budgetId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "restored",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reopenedWorkOrderIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build()
  )

  /**
   * Item shape for a task's `userGroups`. It nests `__budget` one level further down, which is why
   * `__budget` is declared above it. Most fields are non-null, but `groupPath` is `[String]`
   * (nullable list of nullable strings) and `userCount` is a nullable Int. Code should not treat a
   * missing `userCount` as zero without deciding so explicitly.
   */
  private val __userGroups: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "userGroupId",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "colorId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budget",
      type = TaskUserGroupBudget.type.notNull()
    ).selections(__budget).build(),
    CompiledField.Builder(
      name = "groupPath",
      type = GraphQLString.type.list()
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Selected under the task-level field `subFields` (`TaskSubField`) inside `__fields1`. It has
   * the same two nullable leaves as `__subFields`, kept separate because the parent type differs.
   */
  private val __subFields1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "nestedField",
      type = NestedField.type
    ).build()
  )

  /**
   * Shape of each task `fields` entry (`TaskField`). It mirrors `__fields` in field names and
   * order but not in types. Here `enumeration` is `[String!]!`, a non-null list of non-null
   * strings, whereas the work-order version allows nulls at both levels. `dataType` is
   * `TaskFieldDataType`, and `subFields` nests `__subFields1`. Code that handles both field kinds
   * must not assume the same nullability for `enumeration`.
   */
  private val __fields1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "value",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "defaultValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "enumeration",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFields",
      type = TaskSubField.type.notNull().list().notNull()
    ).selections(__subFields1).build(),
    CompiledField.Builder(
      name = "units",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "required",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "selectAllOnCompleteWork",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = TaskFieldDataType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFieldsTruncated",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "hyperlink",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "viewAs",
      type = FieldViewType.type
    ).build()
  )

  /**
   * Item shape for a task's `categories`, a non-null list of non-null categories. `id` and `name`
   * are required, while `schemaId` is a nullable String, unlike the `GraphQLID` used for
   * `schemaId` in `__workTemplate`.
   */
  private val __categories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Shape of each root `tasks` entry. It pulls in six child lists: `__locations`, `__materials`,
   * `__users`, `__userGroups`, `__fields1` and `__categories`, all declared above it. Nullability
   * varies by field. A task's `id` is a non-null String here rather than `GraphQLID`.
   * `originalName` is nullable, whereas it is non-null on the root. `locations`,
   * `allowedMultiAssetSchemaIds` and `requiredMultiAssetSchemaIds` are nullable lists of non-null
   * items. The date fields (`createdDate`, `updatedDate`, `completionDate`, `dueDate`,
   * `startTime`) are nullable `Long`, while `workTime` and `duration` are non-null `Long`.
   */
  private val __tasks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "completedBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "completedByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "originalName",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "estimatedCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isCompleted",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskTemplateId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "locationsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneLocation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "locations",
      type = TaskLocationItem.type.notNull().list()
    ).selections(__locations).build(),
    CompiledField.Builder(
      name = "multiAssetsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneMultiAsset",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "allowedMultiAssetSchemaIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "requiredMultiAssetSchemaIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "materials",
      type = TaskMaterial.type.notNull().list().notNull()
    ).selections(__materials).build(),
    CompiledField.Builder(
      name = "startTime",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEstimatedCostOverridden",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "users",
      type = TaskUser.type.notNull().list().notNull()
    ).selections(__users).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list().notNull()
    ).selections(__userGroups).build(),
    CompiledField.Builder(
      name = "assetIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "formInstanceIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fields",
      type = TaskField.type.notNull().list().notNull()
    ).selections(__fields1).build(),
    CompiledField.Builder(
      name = "categories",
      type = TaskCategory.type.notNull().list().notNull()
    ).selections(__categories).build()
  )

  /**
   * Public entry point and the only non-private member. It must stay the last property, because it
   * references eight of the private lists. Several of its fields use the types `AnyValue` and
   * `Map` with no nested selection, so their contents are taken as single opaque values:
   * `inventoryAssetLocation` and `location` use `AnyValue`, while `formInstances`, `assets` and
   * `multiAssets` use `Map`. The lists of non-null `PolicyAction` values are non-null and may be
   * empty. Of the nested objects, only `preferences` and `workTemplate` may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "originalName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = WorkOrderType.type
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetSchemaId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetLocation",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetAddress",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetMarkerId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "inventoryAssetActions",
      type = PolicyAction.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "statusId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "priorityId",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "mainPhotoFileId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "leadAssigneeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "leadAssigneeName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "closedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "appliedDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "closedByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "completedBy",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "completedByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "appliedBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "appliedByName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isClosed",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reopened",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "isLocationBased",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "estimatedCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "plannedStartDate",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "preferences",
      type = WorkPreferences.type
    ).selections(__preferences).build(),
    CompiledField.Builder(
      name = "summary",
      type = WorkSummary.type.notNull().list().notNull()
    ).selections(__summary).build(),
    CompiledField.Builder(
      name = "workTemplateId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTemplateName",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTemplateFolderPath",
      type = WorkOrderTemplateFolder.type.notNull().list().notNull()
    ).selections(__workTemplateFolderPath).build(),
    CompiledField.Builder(
      name = "workTemplateFolderActions",
      type = PolicyAction.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTemplate",
      type = WorkOrderTemplate.type
    ).selections(__workTemplate).build(),
    CompiledField.Builder(
      name = "startTime",
      type = Long.type
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "duration",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fields",
      type = WorkOrderField.type.notNull().list().notNull()
    ).selections(__fields).build(),
    CompiledField.Builder(
      name = "formInstances",
      type = Map.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assets",
      type = Map.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "multiAssets",
      type = Map.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "tasks",
      type = Task.type.notNull().list().notNull()
    ).selections(__tasks).build()
  )
}
