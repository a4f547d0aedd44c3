/*
 * Converts the JSON response of GetPayPeriodQuery into its Kotlin model and back, with one nested
 * adapter object per level: Data holds an optional PayPeriods, which holds a list of Int years and
 * a list of Period entries. Each fromJson reads the keys of one JSON object by calling
 * reader.selectName against its RESPONSE_NAMES, stores each value in a local, and then builds the
 * model. The obj() and list() wrappers let a parent hand a nested object or array to the child
 * adapter. Each toJson writes the same keys in RESPONSE_NAMES order.
 */
package com.norrorix.atom.repository.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.norrorix.atom.repository.graphql.GetPayPeriodQuery

object GetPayPeriodQuery_ResponseAdapter {

  /**
   * @link [Data]
   */
  object Data : Adapter<GetPayPeriodQuery.Data> {
    /**
     * selectName returns a key's position in this list, so the when branches below must follow
     * this order.
     */
    val RESPONSE_NAMES: List<String> = listOf("payPeriods")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPayPeriodQuery.Data {
      var payPeriods: GetPayPeriodQuery.PayPeriods? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent or null payPeriods leaves the local null, and Data is then built with a null
          // payPeriods rather than failing.
          0 -> payPeriods = PayPeriods.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GetPayPeriodQuery.Data(payPeriods = payPeriods)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPayPeriodQuery.Data) {
      writer.name("payPeriods")
      PayPeriods.obj().nullable().toJson(writer, customScalarAdapters, value.payPeriods)
    }
  }

  /**
   * @link [PayPeriods]
   */
  object PayPeriods : Adapter<GetPayPeriodQuery.PayPeriods> {
    val RESPONSE_NAMES: List<String> = listOf("currentPeriod", "availableYears", "periods")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPayPeriodQuery.PayPeriods {
      var currentPeriod: Int? = null
      var availableYears: List<Int>? = null
      var periods: List<GetPayPeriodQuery.Period>? = null

      // The order of keys in the JSON does not matter. For {"periods": [], "currentPeriod": 3,
      // "availableYears": []}, selectName yields 2, then 0, then 1, and each branch fills only its
      // own local. A key that appears twice overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> currentPeriod = IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> availableYears = IntAdapter.list().fromJson(reader, customScalarAdapters)
          2 -> periods = Period.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each required field falls back to missingField, which cannot return normally. A response
      // missing any of the three keys therefore fails here, naming that field, instead of
      // producing a partial object.
      @Suppress("UNCHECKED_CAST")
      return GetPayPeriodQuery.PayPeriods(
        currentPeriod = currentPeriod ?: missingField(reader, "currentPeriod"),
        availableYears = availableYears ?: missingField(reader, "availableYears"),
        periods = periods ?: missingField(reader, "periods")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPayPeriodQuery.PayPeriods) {
      writer.name("currentPeriod")
      IntAdapter.toJson(writer, customScalarAdapters, value.currentPeriod)

      writer.name("availableYears")
      IntAdapter.list().toJson(writer, customScalarAdapters, value.availableYears)

      writer.name("periods")
      Period.obj().list().toJson(writer, customScalarAdapters, value.periods)
    }
  }

  /**
   * @link [Period]
   */
  object Period : Adapter<GetPayPeriodQuery.Period> {
    val RESPONSE_NAMES: List<String> = listOf("period", "startDate", "endDate")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetPayPeriodQuery.Period {
      var period: Int? = null
      var startDate: Long? = null
      var endDate: Long? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> period = IntAdapter.fromJson(reader, customScalarAdapters)
          // startDate and endDate use the Long custom scalar. They are decoded by whatever adapter
          // customScalarAdapters maps to that scalar type, so the JSON-to-Long conversion is set
          // where those adapters are configured.
          1 -> startDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          2 -> endDate = customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      @Suppress("UNCHECKED_CAST")
      return GetPayPeriodQuery.Period(
        period = period ?: missingField(reader, "period"),
        startDate = startDate ?: missingField(reader, "startDate"),
        endDate = endDate ?: missingField(reader, "endDate")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetPayPeriodQuery.Period) {
      writer.name("period")
      IntAdapter.toJson(writer, customScalarAdapters, value.period)

      writer.name("startDate")
      // The same scalar lookup is repeated for writing, so reading and writing a date go through
      // the same mapping.
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.startDate)

      writer.name("endDate")
      customScalarAdapters.responseAdapterFor<Long>(com.norrorix.atom.repository.graphql.type.Long.type).toJson(writer, customScalarAdapters, value.endDate)
    }
  }
}
