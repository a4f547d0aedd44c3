package com.norrorix.atom.features.teamchat.bridge

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Pulls a field out of a message, without throwing.
 *
 * Each reader returns the field only if it is present and of the expected JSON type, and null
 * otherwise, so a field of the wrong type is treated like a missing one.
 */
private fun JsonObject.primitive(name: String): JsonPrimitive? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

internal fun JsonObject.string(name: String): String? = primitive(name)?.takeIf { it.isString }?.asString

internal fun JsonObject.boolean(name: String): Boolean? = primitive(name)?.takeIf { it.isBoolean }?.asBoolean

internal fun JsonObject.long(name: String): Long? {
    // BigDecimal keeps the exact value: 2.0 reads as 2, while 2.5 or 1e19 is rejected rather than
    // rounded or wrapped.
    val number = primitive(name)?.takeIf { it.isNumber }?.asBigDecimal ?: return null
    return try {
        number.longValueExact()
    } catch (error: ArithmeticException) {
        null // a fraction or a value that does not fit a Long is not an integer
    }
}

internal fun JsonObject.int(name: String): Int? {
    val number = long(name) ?: return null
    // Going through long first also rejects fractions; 2147483648 returns null instead of
    // wrapping.
    return if (number in Int.MIN_VALUE..Int.MAX_VALUE) number.toInt() else null
}

private const val SPEC_VERSION = "1.0"
