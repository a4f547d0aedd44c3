package com.norrorix.atom.features.teamchat.bridge

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import timber.log.Timber

/**
 * Reads a message the page sent, without trusting the page to have sent a sensible one.
 *
 * A message that is not entirely as it should be is ignored rather than read as far as possible.
 *
 * "As it should be" is checked field by field on the raw JSON, so that a field of the wrong type is
 * rejected just like a missing one.
 */
object BridgeMessageDecoder {

    /** A decoded message, or null to ignore it. */
    fun decode(json: String?): WebEnvelope? {
        val root = parseObject(json) ?: return ignore("not a JSON object")

        // A missing or non-string specversion fails this check the same way a wrong one does.
        if (root.string("specversion") != "1.0") return ignore("specversion is not 1.0")

        val typeName = root.string("type") ?: return ignore("no type")
        // Only types in fromWeb are accepted, so a page cannot send an app-to-page type such as
        // NAVIGATE.
        val type = BridgeMessageType.fromWeb.firstOrNull { it.name == typeName }
            ?: return ignore("unsupported type $typeName")

        val data = when (val element = root["data"]) {
            // Missing or null data reads as an empty object, so RESTORE_KEYBOARD still decodes
            // while types with required fields fail on the absent field.
            null, is JsonNull -> JsonObject()
            is JsonObject -> element
            else -> return ignore("$typeName data is not an object")
        }

        // Null here covers both a missing field and a field of the wrong JSON type.
        val message = readMessage(type, data) ?: return ignore("$typeName is missing a required field")

        // id, source and time are optional; absent or non-string values become empty strings.
        return WebEnvelope(
            id = root.string("id").orEmpty(),
            source = root.string("source").orEmpty(),
            time = root.string("time").orEmpty(),
            message = message,
        )
    }

    private fun readMessage(type: BridgeMessageType, data: JsonObject): WebMessage? {
        return when (type) {
        // bridgeVersion must be an integer that fits an Int; 1.5 or 3000000000 is rejected.
        BridgeMessageType.READY -> data.int("bridgeVersion")?.let(WebMessage::Ready)

        BridgeMessageType.UNAUTHORIZED -> data.string("reason")?.let(WebMessage::Unauthorized)

        BridgeMessageType.OPEN_URL -> data.string("url")?.let(WebMessage::OpenUrl)

        BridgeMessageType.DOWNLOAD -> WebMessage.Download(
            url = data.string("url") ?: return null,
            fileName = data.string("fileName") ?: return null,
        )

        BridgeMessageType.VIEW_MEDIA -> WebMessage.ViewMedia(
            url = data.string("url") ?: return null,
            fileName = data.string("fileName") ?: return null,
        )

        BridgeMessageType.RESTORE_KEYBOARD -> WebMessage.RestoreKeyboard

        BridgeMessageType.NAVIGATION_STATE -> WebMessage.NavigationState(
            canGoBack = data.boolean("canGoBack") ?: return null,
        )

        BridgeMessageType.CONVERSATION_READ -> WebMessage.ConversationRead(
            conversationId = data.string("conversationId") ?: return null,
            lastReadDate = data.long("lastReadDate") ?: return null,
        )

        BridgeMessageType.UNREAD_SUMMARY -> WebMessage.UnreadSummary(
            badgeCount = data.int("badgeCount") ?: return null,
            hasUnread = data.boolean("hasUnread") ?: return null,
        )

        // Sent by the app, never read from the page.
        BridgeMessageType.GO_BACK,
        BridgeMessageType.VISIBLE,
        BridgeMessageType.NAVIGATE,
        -> null
        }
    }

    private fun parseObject(json: String?): JsonObject? {
        if (json.isNullOrBlank()) return null
        // Malformed JSON makes the parser throw; turning that into null lets decode ignore it
        // instead of crashing. Arrays and primitives also give null.
        return try {
            JsonParser.parseString(json)?.takeIf(JsonElement::isJsonObject)?.asJsonObject
        } catch (error: Exception) {
            null
        }
    }

    /** Logs why the message was ignored and returns null. */
    private fun ignore(reason: String): WebEnvelope? {
        Timber.d("bridge message ignored: $reason")
        return null
    }
}
