/*
 * Defines the getPayPeriod GraphQL query for the Apollo client, carrying one PayPeriodsInput
 * variable. Apollo reads the id, the document text and the name from the companion constants. It
 * writes the variables through the generated variables adapter and parses the JSON reply through
 * the response adapter into nested Data, PayPeriods and Period objects. The companion's Data
 * function builds test data from the same selections.
 */
package com.norrorix.atom.repository.graphql

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.DefaultFakeResolver
import com.apollographql.apollo.api.FakeResolver
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.buildData
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.adapter.GetPayPeriodQuery_ResponseAdapter
import com.norrorix.atom.repository.graphql.adapter.GetPayPeriodQuery_VariablesAdapter
import com.norrorix.atom.repository.graphql.schema.__Schema
import com.norrorix.atom.repository.graphql.selections.GetPayPeriodQuerySelections
import com.norrorix.atom.repository.graphql.type.PayPeriodsInput
import com.norrorix.atom.repository.graphql.type.QueryBuilder
import com.norrorix.atom.repository.graphql.type.__CustomScalarAdapters

/**
 * GraphQL Field: `getPayPeriod#6bbdfa4f4233a9f7588aa9a30aafe7ef58b31f0249ff34416b1a042b1396e404`
 *
 * ```
 * query getPayPeriod($input: PayPeriodsInput!) {
 *   payPeriods(input: $input) {
 *     currentPeriod
 *     availableYears
 *     periods {
 *       period
 *       startDate
 *       endDate
 *     }
 *   }
 * }
 * ```
 */
public data class GetPayPeriodQuery(
  public val input: PayPeriodsInput,
) : Query<GetPayPeriodQuery.Data> {
  /**
   * The returned id is the same hash shown in the class's doc header, so both must change together
   * if the document text changes.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // All variable writing is left to the generated adapter, which receives this query and passes
    // the withDefaultValues flag on unchanged.
    GetPayPeriodQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes the whole JSON object under "data".
   */
  public override fun adapter(): Adapter<Data> = GetPayPeriodQuery_ResponseAdapter.Data.obj()

  /**
   * Pairs the schema's Query type with the root selection set under the field name "data",
   * describing the tree the response adapter parses.
   */
  public override fun rootField(): CompiledField =
      CompiledField.Builder(
          name = "data",
          type = com.norrorix.atom.repository.graphql.type.Query.type
      )
      .selections(GetPayPeriodQuerySelections.__root)
      .build()

  public override fun toString(): String = "GetPayPeriodQuery(input=$input)"

  /**
   * Only input is compared, so two queries with equal inputs are equal; hashCode below also uses
   * only input, which keeps the two consistent.
   */
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GetPayPeriodQuery) return false
    if (input != other.input) return false
    return true
  }

  public override fun hashCode(): Int {
    return input.hashCode()
  }

  /**
   * payPeriods is nullable, so a null payPeriods field in the reply still parses, while the fields
   * inside PayPeriods are required.
   */
  public data class Data(
    public val payPeriods: PayPeriods?,
  ) : Query.Data

  public data class PayPeriods(
    public val currentPeriod: Int,
    public val availableYears: List<Int>,
    public val periods: List<Period>,
  )

  /**
   * startDate and endDate arrive as Long numbers, and period as an Int.
   */
  public data class Period(
    public val period: Int,
    public val startDate: Long,
    public val endDate: Long,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "6bbdfa4f4233a9f7588aa9a30aafe7ef58b31f0249ff34416b1a042b1396e404"

    /**
     * The minimized GraphQL document being sent to the server to save a few bytes.
     * The un-minimized version is:
     *
     * ```
     * query getPayPeriod($input: PayPeriodsInput!) {
     *   payPeriods(input: $input) {
     *     currentPeriod
     *     availableYears
     *     periods {
     *       period
     *       startDate
     *       endDate
     *     }
     *   }
     * }
     * ```
     */
    public val OPERATION_DOCUMENT: String
      get() =
          "query getPayPeriod(${'$'}input: PayPeriodsInput!) { payPeriods(input: ${'$'}input) { currentPeriod availableYears periods { period startDate endDate } } }"

    public const val OPERATION_NAME: String = "getPayPeriod"

    /**
     * Builds fake Data by walking the root selections with the resolver, starting from the "Query"
     * typename; the block can set chosen fields, and the default resolver fills the rest from the
     * full schema.
     */
    public fun Data(
      resolver: FakeResolver = DefaultFakeResolver(__Schema.all),
      block: QueryBuilder.() -> Unit = {},
    ): Data = buildData(
        com.norrorix.atom.repository.graphql.type.Query,
        block,
        GetPayPeriodQuery_ResponseAdapter.Data,
        GetPayPeriodQuerySelections.__root,
        "Query",
        resolver,
        __CustomScalarAdapters,
      )
  }
}
