/*
 * Titled text entry with local ids; every field has a default, contents being null.
 */
package com.norrorix.atom.models

data class Summary(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var title: String = "",
    var contents: String? = null)
