// Stand-in for the Mapbox Maps SDK style expressions (com.mapbox.maps.extension.style.expressions),
// which the registry does not serve. An expression is kept as its operator and arguments, and
// can be evaluated against a feature's properties.
package com.mapbox.maps.extension.style.expressions.generated

class Expression private constructor(val operator: String, val arguments: List<Any?>) {

    /** The value of this expression for a feature with [properties]. */
    fun evaluate(properties: Map<String, Any?>): Any? = when (operator) {
        "literal" -> arguments.firstOrNull()
        "get" -> properties[(arguments.first() as Expression).evaluate(properties).toString()]
        ">=" -> compare(properties) >= 0
        "case" -> {
            val args = arguments.map { it as Expression }
            val pairs = args.dropLast(1).chunked(2)
            pairs.firstOrNull { it.size == 2 && it[0].evaluate(properties) == true }?.get(1)?.evaluate(properties)
                ?: args.last().evaluate(properties)
        }
        else -> null
    }

    private fun compare(properties: Map<String, Any?>): Int {
        val a = (arguments[0] as Expression).evaluate(properties)
        val b = (arguments[1] as Expression).evaluate(properties)
        return if (a is Number && b is Number) a.toDouble().compareTo(b.toDouble()) else a.toString().compareTo(b.toString())
    }

    override fun toString(): String = "[\"$operator\"${arguments.joinToString("") { ", $it" }}]"

    companion object {
        @JvmStatic
        fun literal(value: String) = Expression("literal", listOf(value))

        @JvmStatic
        fun literal(value: Long) = Expression("literal", listOf(value))

        @JvmStatic
        fun literal(value: Double) = Expression("literal", listOf(value))

        @JvmStatic
        fun literal(value: Boolean) = Expression("literal", listOf(value))

        @JvmStatic
        fun get(key: Expression) = Expression("get", listOf(key))

        @JvmStatic
        fun get(key: String) = Expression("get", listOf(literal(key)))

        @JvmStatic
        fun gte(left: Expression, right: Expression) = Expression(">=", listOf(left, right))

        @JvmStatic
        fun switchCase(vararg expressions: Expression) = Expression("case", expressions.toList())
    }
}
