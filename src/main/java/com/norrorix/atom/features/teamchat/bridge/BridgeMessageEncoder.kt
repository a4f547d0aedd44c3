package com.norrorix.atom.features.teamchat.bridge

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Writes the messages the app sends into the WebView, and the script that tells a page the host exists.
 */
class BridgeMessageEncoder(
    private val newId: () -> String = { UUID.randomUUID().toString() },
    private val now: () -> Long = System::currentTimeMillis,
) {
    private val gson = Gson()

    /** One message, as the JavaScript receiver expects it. */
    fun encode(message: AppMessage): String {
        val envelope = JsonObject().apply {
            addProperty("specversion", "1.0")
            // Each call takes a new id and the current time, so encoding the same message twice
            // gives different envelopes.
            addProperty("id", newId())
            addProperty("source", SOURCE)
            addProperty("type", message.type.name)
            addProperty("time", formatTime(now()))
            // A message without data leaves out the "data" key entirely.
            data(message)?.let { add("data", it) }
        }

        return gson.toJson(envelope)
    }

    /**
     * The script that sets `window.atomBridgeHost`, telling the page what it is talking to: the
     * platform, the bridge version and the message types the page may send.
     */
    fun hostScript(): String {
        val host = JsonObject().apply {
            addProperty("platform", BridgeMessageEncoder.PLATFORM)
            addProperty("bridgeVersion", BridgeMessageEncoder.BRIDGE_VERSION)
            add("supportedTypes", JsonArray().apply {
                // This is the same list the decoder accepts, so the page is told exactly what will
                // be read.
                BridgeMessageType.fromWeb.forEach { add(it.name) }
            })
        }

        // The JSON goes into the script as an object literal.
        return "window.atomBridgeHost = ${gson.toJson(host)};"
    }

    private fun data(message: AppMessage): JsonObject? = when (message) {
        is AppMessage.Visible -> JsonObject().apply { addProperty("isVisible", message.isVisible) }

        is AppMessage.Navigate -> JsonObject().apply { addProperty("path", message.path) }

        // These carry nothing, and "nothing" is written as no data rather than as an empty object.
        AppMessage.GoBack, AppMessage.RestoreKeyboard -> null
    }

    // A fresh format per call — SimpleDateFormat is not safe to share across threads.
    private fun formatTime(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).let { format ->
            format.timeZone = TimeZone.getTimeZone("UTC")
            // For example, 0 ms formats as 1970-01-01T00:00:00.000Z.
            format.format(Date(millis))
        }

    companion object {
        const val SOURCE = "/android"
        const val PLATFORM = "ANDROID"
        const val BRIDGE_VERSION = 1
    }
}
