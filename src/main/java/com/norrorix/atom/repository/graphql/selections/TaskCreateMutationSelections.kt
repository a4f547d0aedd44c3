/*
 * Describes, as Apollo compiled selections, the full Task object that the taskCreate mutation
 * returns: field names, nullability and nesting. The leaf lists are declared first, for users,
 * categories, materials, budgets, user groups and sub-fields. __budget is nested into __userGroups
 * and __subFields into __fields, and those lists go into __taskCreate. __root then attaches
 * __taskCreate under the taskCreate field, together with two arguments bound to variables. An
 * object's properties initialize in source order, so each list must appear above every list that
 * nests it.
 */
package com.norrorix.atom.repository.graphql.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull
import com.norrorix.atom.repository.graphql.type.AnyValue
import com.norrorix.atom.repository.graphql.type.GraphQLBoolean
import com.norrorix.atom.repository.graphql.type.GraphQLFloat
import com.norrorix.atom.repository.graphql.type.GraphQLID
import com.norrorix.atom.repository.graphql.type.GraphQLInt
import com.norrorix.atom.repository.graphql.type.GraphQLString
import com.norrorix.atom.repository.graphql.type.Mutation
import com.norrorix.atom.repository.graphql.type.NestedField
import com.norrorix.atom.repository.graphql.type.Task
import com.norrorix.atom.repository.graphql.type.TaskCategory
import com.norrorix.atom.repository.graphql.type.TaskField
import com.norrorix.atom.repository.graphql.type.TaskFieldDataType
import com.norrorix.atom.repository.graphql.type.TaskMaterial
import com.norrorix.atom.repository.graphql.type.TaskSubField
import com.norrorix.atom.repository.graphql.type.TaskUser
import com.norrorix.atom.repository.graphql.type.TaskUserGroup
import com.norrorix.atom.repository.graphql.type.TaskUserGroupBudget
import com.norrorix.atom.repository.graphql.type.TaskUserStatus
import com.norrorix.atom.repository.graphql.type.UserRole

/**
 * Holds no mutable state: every member is a read-only list built once, when the object is first
 * accessed, and shared by all later readers.
 */
public object TaskCreateMutationSelections {
  /**
   * Selection for each entry of the task's users list, where level is the only nullable field.
   * workTime uses the project's own Long scalar, written with its full package name because a bare
   * Long here would resolve to Kotlin's built-in kotlin.Long.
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
      name = "workTime",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isVerified",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isActive",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "baseLocation",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "department",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "employeeId",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = AnyValue.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "role",
      type = UserRole.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "level",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Selection for each category, where schemaId is nullable. The material selection below declares
   * its own schemaId non-null, so the two must not be assumed to share nullability.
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
   * Material entries have eleven scalar fields and no nested selections, and every one is declared
   * non-null. quantity, rate and cost are floats, while colorId is an Int.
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
   * Budget object nested under each user group, declared before __userGroups because that list
   * embeds it. reopenedWorkOrderIds is GraphQLString.type.notNull().list().notNull(), which is
   * [String!]!: the list and each of its elements are non-null, though the list may be empty.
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
   * Selection for each user group. budget is the only field here with its own sub-selection, and
   * userCount is the only nullable one. quantity and colorId are Int, and workTime is the custom
   * Long scalar.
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
      name = "workTime",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "budget",
      type = TaskUserGroupBudget.type.notNull()
    ).selections(__budget)
    .build(),
    CompiledField.Builder(
      name = "userCount",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Neither sub-field member is non-null, so matchValue and nestedField may both come back null.
   * nestedField is selected without any sub-selection.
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
   * Selection for each task field, declared after __subFields, which it embeds under subFields as
   * a non-null list of non-null TaskSubField. value, defaultValue, units and required are
   * nullable. enumeration, like the other id and string lists, is [String!]!.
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
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFields",
      type = TaskSubField.type.notNull().list().notNull()
    ).selections(__subFields)
    .build(),
    CompiledField.Builder(
      name = "units",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "required",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "dataType",
      type = TaskFieldDataType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "subFieldsTruncated",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  /**
   * Top-level shape of the created task. dueDate, startTime, completionDate, createdDate and
   * updatedDate are nullable custom Long values, while workTime is non-null. id is typed
   * GraphQLString here, whereas the nested ids use GraphQLID. Each object list (users, categories,
   * materials, userGroups, fields) nests one of the lists above.
   */
  private val __taskCreate: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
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
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "startTime",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "completionDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "workTime",
      type = com.norrorix.atom.repository.graphql.type.Long.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "actualCost",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "createdDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
    ).build(),
    CompiledField.Builder(
      name = "updatedBy",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "updatedDate",
      type = com.norrorix.atom.repository.graphql.type.Long.type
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
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isEstimatedCostOverridden",
      type = GraphQLBoolean.type.notNull()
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
      name = "users",
      type = TaskUser.type.notNull().list().notNull()
    ).selections(__users)
    .build(),
    CompiledField.Builder(
      name = "assetIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "formInstanceIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "categoryIds",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "categories",
      type = TaskCategory.type.notNull().list().notNull()
    ).selections(__categories)
    .build(),
    CompiledField.Builder(
      name = "materials",
      type = TaskMaterial.type.notNull().list().notNull()
    ).selections(__materials)
    .build(),
    CompiledField.Builder(
      name = "userGroups",
      type = TaskUserGroup.type.notNull().list().notNull()
    ).selections(__userGroups)
    .build(),
    CompiledField.Builder(
      name = "fields",
      type = TaskField.type.notNull().list().notNull()
    ).selections(__fields)
    .build(),
    CompiledField.Builder(
      name = "fieldOrder",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "taskTemplateId",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "taskTemplateName",
      type = GraphQLString.type
    ).build()
  )

  /**
   * Single root field taskCreate, whose Task type is left nullable, unlike the non-null root of
   * taskDuplicate. CompiledVariable binds its two arguments to the operation variables input and
   * showAdmin. Their values therefore come from the variables supplied at execution time rather
   * than being fixed here, and a variable renamed on only one side would no longer match.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "taskCreate",
      type = Task.type
    ).arguments(listOf(
        CompiledArgument.Builder(Mutation.__taskCreate_input)
          .value(CompiledVariable("input"))
          .build(),
        CompiledArgument.Builder(Mutation.__taskCreate_showAdmin)
          .value(CompiledVariable("showAdmin"))
          .build()
      ))
    .selections(__taskCreate)
    .build()
  )
}
