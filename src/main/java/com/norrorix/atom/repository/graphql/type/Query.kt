/*
 * Holds compiled argument definitions for the root Query type's fields and acts as the factory for
 * QueryBuilder. Each __field_arg value names one argument of one root field by its schema name,
 * which is "input", "id", "workOrderID" or "showAdmin", and is built from that name alone. The
 * type value identifies the Query object type. newBuilder hands the given scalar adapters to a
 * fresh QueryBuilder, which is the same step buildQuery in QueryKt takes before applying its
 * block.
 */
package com.norrorix.atom.repository.graphql.type

import com.apollographql.apollo.api.BuilderFactory
import com.apollographql.apollo.api.CompiledArgumentDefinition
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ObjectType

/**
 * The class itself declares no members; everything lives in the companion object.
 */
public class Query {
  /**
   * Because the companion implements BuilderFactory, Query itself can be passed wherever a factory
   * of QueryBuilder is expected.
   */
  public companion object : BuilderFactory<QueryBuilder> {
    /**
     * Names follow __<field>_<argument>, so this is the input argument of the appointments field.
     * The string given to Builder is what names the argument and must match the schema.
     */
    public val __appointments_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __monthlyAppointments_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __appointmentConflicts_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * Fields such as asset take an id argument instead of input. The Kotlin name keeps the field
     * prefix, so __asset_id and __medium_id stay distinct even though both wrap "id".
     */
    public val __asset_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __assets_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __assetsSearch_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __assetsWithElementsSearch_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __assetsWithElements_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __assetsPolygonDownloadSize_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __assetsPolygonDownload_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __inventoryCategoryTree_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __categoriesSearch_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __favorites_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __favoritesListTree_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __map_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __mapAssetsSearch_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __taskBoundingBox_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __materialEntries_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __highestEndReading_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __medium_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __payPeriods_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __basicSchemas_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __search_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * The task field takes two arguments, so it has two definitions sharing the __task_ prefix:
     * this one for id and the next for workOrderID.
     */
    public val __task_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __task_workOrderID: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("workOrderID")
                .build()

    public val __taskLocations_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __taskTemplates_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __timeEntries_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * The user field has both an id and an input argument, and each gets its own definition.
     */
    public val __user_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __user_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __users_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * userGroup likewise has both id and input definitions, unlike userGroups and userGroupsTree,
     * which have only input.
     */
    public val __userGroup_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __userGroup_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __userGroups_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __userGroupsTree_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __workOrders_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * The workOrder field pairs id with the showAdmin argument defined just below.
     */
    public val __workOrder_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __workOrder_showAdmin: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("showAdmin")
                .build()

    public val __workOrderTemplate_id: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("id")
                .build()

    public val __workOrderTemplates_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    public val __workOrderTemplateSearch_input: CompiledArgumentDefinition = CompiledArgumentDefinition.Builder("input")
                .build()

    /**
     * Built with only the name "Query".
     */
    public val type: ObjectType = ObjectType.Builder("Query")
                .build()

    /**
     * Each call returns a new QueryBuilder bound to the adapters passed in, so builders are not
     * shared between calls.
     */
    override fun newBuilder(customScalarAdapters: CustomScalarAdapters): QueryBuilder =
        QueryBuilder(customScalarAdapters)
  }
}
