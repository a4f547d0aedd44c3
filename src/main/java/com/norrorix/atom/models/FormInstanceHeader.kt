/*
 * Carries a form instance's identifying fields; schemaId must always be passed.
 */
package com.norrorix.atom.models

data class FormInstanceHeader(
    val localId: Long = 0,

    var id: String = "",

    var name: String = "",

    var formTemplateId: String = "",

    var schemaId: String?
)
