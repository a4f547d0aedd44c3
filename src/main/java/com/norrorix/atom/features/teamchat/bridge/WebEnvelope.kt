package com.norrorix.atom.features.teamchat.bridge

data class WebEnvelope(
    val id: String,
    val source: String,
    val time: String,
    val message: WebMessage,
)
