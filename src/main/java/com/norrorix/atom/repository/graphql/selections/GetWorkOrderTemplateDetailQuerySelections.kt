/*
 * Describes, as Apollo compiled selection trees, which fields the work order template detail query
 * requests and how nullable each one is, for Apollo's runtime to use when reading and writing
 * responses. The private lists are built bottom-up: leaf lists such as preferences, summary,
 * users, materials and budget are attached to their parents through selections(...), and the chain
 * ends at the public __root. Kotlin initializes an object's properties in declaration order, so
 * every child list must be declared above the parent that references it, or the parent would see
 * it uninitialized. The only input from outside is the "id" variable bound to the root field's
 * argument.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.FieldViewType
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.NestedField
import com.norrorix.atom.repository.graphql.type.Query
import com.norrorix.atom.repository.graphql.type.TaskField
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskMaterial
import com.norrorix.atom.repository.graphql.type.TaskSubField
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.User
import com.norrorix.atom.repository.graphql.type.UserRole
import com.norrorix.atom.repository.graphql.type.WorkOrderField
import com.norrorix.atom.repository.graphql.type.WorkOrderFieldType
import com.norrorix.atom.repository.graphql.type.WorkOrderSubField
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplate
import com.norrorix.atom.repository.graphql.type.WorkOrderTemplateTask
import com.norrorix.atom.repository.graphql.type.WorkOrderType
import com.norrorix.atom.repository.graphql.type.WorkPreferences
import com.norrorix.atom.repository.graphql.type.WorkSummary

/**
 * Singleton holding the selection lists; they are all built together the first time the object is
 * accessed and never change afterwards.
 */
public object GetWorkOrderTemplateDetailQuerySelections {
  /**
   * Attached under workOrderTemplate.preferences, which is itself nullable; none of the three
   * booleans uses notNull(), so each may come back null.
   */
  private val preferences: List<CompiledSelection> = listOf(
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
    ).build(),
  )

  /**
   * Each summary entry must carry both title and contents, although the parent summary list itself
   * may be null.
   */
  private val summary: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "contents",
      type = GraphQLString.type.notNull()
    ).build(),
  )

  /**
   * Every field is wrapped in notNull(), so the schema promises a value for each one. This list is
   * used under tasks.users, which is a non-null list of non-null users, so an empty list is the
   * only way to have no users.
   */
  private val users: List<CompiledSelection> = listOf(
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
      name = "status",
      type = TaskUserStatus.type.notNull()
    ).build(),
  )

  /**
   * Twelve fields, all non-null. colorId is an Int, while rate, quantity and cost are Floats, so
   * fractional amounts are possible. The four is* flags are plain required booleans, and none of
   * them is optional.
   */
  private val materials: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "assetId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "schemaId",
      type = GraphQLString.type.notNull()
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
      name = "rate",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cost",
      type = GraphQLFloat.type.notNull()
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
    ).build(),
  )

  /**
   * Read the type of reopenedWorkOrderIds from the inside out: String! becomes [String!], which
   * becomes [String!]!. Neither the list nor any of its entries may be null, but an empty list is
   * still valid.
   */
  private val budget: List<CompiledSelection> = listOf(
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
      type =
          GraphQLString.type.notNull().list().notNull()
    ).build(),
  )

  /**
   * workTime uses the fully qualified project scalar, because a bare Long here would resolve to
   * kotlin.Long rather than the schema type. budget reuses the list declared above and must stay
   * below it. userCount is nullable, and groupPath is [String], so both the list and its entries
   * may be null.
   */
  private val userGroups: List<CompiledSelection> = listOf(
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
      name = "workTime",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budget",
      type = TaskUserGroupBudget.type.notNull()
    ).selections(selections = budget).build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "groupPath",
      type = GraphQLString.type.list()
    ).build(),
  )

  /**
   * Neither field is given sub-selections, so each is read as a leaf value whatever its internal
   * shape. Used only as the nested selection of fields.subFields.
   */
  private val subFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "nestedField",
      type = NestedField.type
    ).build(),
  )

  /**
   * These are task-level field definitions. enumeration is [String!]! here, while in
   * workOrderFields it is a fully nullable [String]. dataType is a required TaskFieldDataType.
   * subFieldsTruncated is required and sits beside subFields, which is also required.
   */
  private val fields: List<CompiledSelection> = listOf(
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
      type =
          GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFields",
      type =
          TaskSubField.type.notNull().list().notNull()
    ).selections(selections = subFields).build(),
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
    ).build(),
  )

  /**
   * id is typed as a GraphQLString here, while the template's own id is a GraphQLID. Two fields
   * are aliased, and an alias becomes the key in the response. For example,
   * isEstimatedCostOverridden comes back as "estimatedCostOverridden" and multiAssetsEnabled comes
   * back as "multiAssets", so any parsing must look up the alias and not the schema name. users,
   * materials, userGroups and fields each pull in a list declared above. Of these, only users and
   * the two multi-asset schema id lists are non-null lists.
   */
  private val tasks: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "estimatedCost",
      type = GraphQLFloat.type
    ).build(),
    CompiledField.Builder(
      name = "dueDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "isEstimatedCostOverridden",
      type = GraphQLBoolean.type
    ).alias("estimatedCostOverridden").build(),
    CompiledField.Builder(
      name = "userIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "users",
      type =
          User.type.notNull().list().notNull()
    ).selections(selections = users).build(),
    CompiledField.Builder(
      name = "materials",
      type = TaskMaterial.type.notNull().list()
    ).selections(selections = materials).build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list()
    ).selections(selections = userGroups).build(),
    CompiledField.Builder(
      name = "categoryIds",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "fields",
      type = TaskField.type.notNull().list()
    ).selections(selections = fields).build(),
    CompiledField.Builder(
      name = "locationsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneLocation",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "multiAssetsEnabled",
      type = GraphQLBoolean.type
    ).alias("multiAssets").build(),
    CompiledField.Builder(
      name = "allowedMultiAssetSchemaIds",
      type =
          GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "requireAtLeastOneMultiAsset",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requiredMultiAssetSchemaIds",
      type =
          GraphQLString.type.notNull().list().notNull()
    ).build(),
  )

  /**
   * This has the same two selections as subFields but is a separate list, used under the
   * WorkOrderSubField type. A change to one list does not carry over to the other.
   */
  private val workOrderSubFields: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "matchValue",
      type = AnyValue.type
    ).build(),
    CompiledField.Builder(
      name = "nestedField",
      type = NestedField.type
    ).build(),
  )

  /**
   * These are template-level field definitions. Compared with the task-level fields, this list
   * adds requiredOnCreate and selectAllOnCreateWork, allows enumeration to be null at both the
   * list and the entry level, and types dataType as WorkOrderFieldType. subFields nests
   * workOrderSubFields, which must be declared above this list.
   */
  private val workOrderFields: List<CompiledSelection> = listOf(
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
      type =
          WorkOrderSubField.type.notNull().list().notNull()
    ).selections(selections = workOrderSubFields).build(),
    CompiledField.Builder(
      name = "units",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "required",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "requiredOnCreate",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "selectAllOnCreateWork",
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
    ).build(),
  )

  /**
   * Only id and name are required on the template. preferences is a nullable object with its own
   * selections, while summary, tasks and fields are nullable lists of non-null entries. An absent
   * list therefore arrives as null, and it never arrives as a list holding null items. folderPath
   * follows the same list rule with plain strings.
   */
  private val workOrderTemplate: List<CompiledSelection> = listOf(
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
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "leadAssigneeId",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "isParent",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "parentId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type =
          WorkOrderType.type
    ).build(),
    CompiledField.Builder(
      name = "appointmentsEnabled",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "preferences",
      type =
          WorkPreferences.type
    ).selections(selections = preferences).build(),
    CompiledField.Builder(
      name = "folderPath",
      type = GraphQLString.type.notNull().list()
    ).build(),
    CompiledField.Builder(
      name = "summary",
      type = WorkSummary.type.notNull().list()
    ).selections(selections = summary).build(),
    CompiledField.Builder(
      name = "tasks",
      type = WorkOrderTemplateTask.type.notNull().list()
    ).selections(selections = tasks).build(),
    CompiledField.Builder(
      name = "fields",
      type = WorkOrderField.type.notNull().list()
    ).selections(selections = workOrderFields).build(),
  )

  /**
   * This is the only public entry point and holds exactly one root field. Its id argument is bound
   * to CompiledVariable("id"), so the value is taken from the operation's variables when the query
   * runs rather than being fixed here. Query.__workOrderTemplate_id names the argument definition.
   * The root field's type has no notNull(), so the whole template result may be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "workOrderTemplate",
      type =
          WorkOrderTemplate.type
    ).arguments(listOf(
      CompiledArgument.Builder(Query.__workOrderTemplate_id).value(CompiledVariable("id")).build(),
    )).selections(selections = workOrderTemplate).build(),
  )
}
