package com.norrorix.atom.models

/**
 * The team chat part of the user's preferences. Null means the server sent no setting.
 */
data class TeamChatPreference(
    var enabled: Boolean? = null
)
