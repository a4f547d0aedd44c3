/*
 * Holds four optional string values for a template segment, all defaulting to null.
 */
package com.norrorix.atom.models

data class AssetTemplateSegment(val id: String? = null,
                                val type: String? = null,
                                val prefix: String? = null,
                                val suffix: String? = null)
