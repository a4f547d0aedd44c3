// Stand-in for the Mapbox Maps SDK (com.mapbox.bindgen), which the registry does not serve.
// Written from the app's calls only; it holds values and results and does no native work.
package com.mapbox.bindgen

/** A loosely typed option value, as TileStore.setOption takes it. */
class Value private constructor(val contents: Any?) {
    override fun toString(): String = contents.toString()

    companion object {
        @JvmStatic
        fun nullValue(): Value = Value(null)

        @JvmStatic
        fun valueOf(value: Long): Value = Value(value)

        @JvmStatic
        fun valueOf(value: Double): Value = Value(value)

        @JvmStatic
        fun valueOf(value: Boolean): Value = Value(value)

        @JvmStatic
        fun valueOf(value: String): Value = Value(value)
    }
}

/** Either a value or an error. */
class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue: Boolean get() = error == null
    val isError: Boolean get() = error != null

    override fun toString(): String = if (isValue) "Expected(value=$value)" else "Expected(error=$error)"

    companion object {
        @JvmStatic
        fun <E, V> value(value: V): Expected<E, V> = Expected(null, value)

        @JvmStatic
        fun <E, V> error(error: E): Expected<E, V> = Expected(error, null)
    }
}

/** The empty value of an Expected that carries no result. */
object None
