/*
 * Pairs a loaded flag with an optional string-keyed map of schemas.
 */
package com.norrorix.atom.repository.domain.schema

import com.norrorix.atom.repository.domain.workorder.models.Schema

data class SchemaResponse(val isLoaded: Boolean, val list: Map<String, Schema>?)
