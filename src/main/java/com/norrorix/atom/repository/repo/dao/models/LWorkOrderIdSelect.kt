/*
 * Holds a row's local numeric key with its optional string id, which may be null.
 */
package com.norrorix.atom.repository.repo.dao.models

data class LWorkOrderIdSelect(val localId: Long, val id: String?)
