/*
 * Describes the schema's root Mutation type for Apollo data builders. A companion object holds the
 * ObjectType naming the type and one compiled argument definition for each argument of each
 * mutation field. It also serves as a BuilderFactory, so code can get a MutationBuilder from it.
 * All properties are built once, when the companion is first initialized, and none of them change
 * afterwards. Each definition records only the argument's name, so many of them are named "input"
 * yet remain separate objects, told apart by property names that join the field name and the
 * argument name.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * The class has no instance members; everything lives in the companion, so callers refer to the
 * type as Mutation itself.
 */
class Mutation {
  /**
   * Because the companion implements BuilderFactory, Mutation can be passed directly wherever a
   * factory of MutationBuilder is expected.
   */
  companion object : BuilderFactory<MutationBuilder> {
    /**
     * Built from the name alone, with no interfaces, keys or other settings added.
     */
    public val type: ObjectType = ObjectType.Builder("Mutation").build()

    /**
     * Properties follow the pattern __<field>_<argument>. The string given to Builder is the
     * argument name as it appears in the schema, while the property name only marks which field it
     * belongs to.
     */
    public val __moveElement_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __replaceElement_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __assetRouteAutocomplete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoriteCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoriteUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoriteDelete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoritesListCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoritesListUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __favoritesListDelete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __materialEntryCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __materialEntryUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * materialEntryDelete takes a single argument named id rather than an input object.
     */
    public val __materialEntryDelete_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __mediaUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * taskCreate has two arguments, input and showAdmin, so it needs two definitions that share
     * the __taskCreate_ prefix.
     */
    public val __taskCreate_showAdmin: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("showAdmin").build()

    public val __taskUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * taskDuplicate takes no input argument. Instead it has two separate arguments, workOrderId
     * and taskId, each with its own definition.
     */
    public val __taskDuplicate_workOrderId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("workOrderId").build()

    public val __taskDuplicate_taskId: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("taskId").build()

    public val __taskAssetsAdd_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskAssetRemove_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUserGroupsAdd_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUserGroupUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUserGroupRemove_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUsersAdd_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUserUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUserRemove_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskFieldUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskMaterialsAdd_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskUsersStatusUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * Fields ending in Autocomplete or Find still live under Mutation here, and each takes an
     * input argument like the write fields around it.
     */
    public val __relatedFieldDataAutocomplete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskLocationCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * taskLocationDuplicate and taskLocationDelete each take one argument named id;
     * taskLocationUpdate, between them, takes input.
     */
    public val __taskLocationDuplicate_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __taskLocationUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskLocationDelete_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __taskLocationDataAutocomplete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __taskLocationFind_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __timeEntryCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __timeEntriesBulkCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __timeEntryUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * timeEntryDelete follows the same id-only pattern as the other delete fields above it, except
     * favoriteDelete, favoritesListDelete and workOrderFieldDelete, which take input.
     */
    public val __timeEntryDelete_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __timeEntriesSubmitByUser_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __timeEntriesUpdateByApprover_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __userUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * workOrderUpdate is the only field here whose single argument is named workOrder.
     */
    public val __workOrderUpdate_workOrder: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("workOrder").build()

    public val __workOrderFullCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * workOrderDuplicate takes id, unlike taskDuplicate, which takes workOrderId and taskId.
     */
    public val __workOrderDuplicate_id: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("id").build()

    public val __workOrderFieldCreate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __workOrderFieldUpdate_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    public val __workOrderFieldDelete_input: CompiledArgumentDefinition =
        CompiledArgumentDefinition.Builder("input").build()

    /**
     * Every call creates a new builder bound to the adapters passed in. Nothing is cached, so two
     * callers never share one builder's state.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): MutationBuilder =
        MutationBuilder(customScalarAdapters)
  }
}
