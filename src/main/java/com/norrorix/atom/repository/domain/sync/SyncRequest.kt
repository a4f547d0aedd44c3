/*
 * Lists what a sync should include, one nullable flag per kind of data, and null, the default,
 * leaves a flag unset.
 */
package com.norrorix.atom.repository.domain.sync

data class SyncRequest(
    val includeSchemas: Boolean? = null,
    val includeCategories: Boolean? = null,
    val includeUsers: Boolean? = null,
    val includeUserGroups: Boolean? = null,
    val includeWorkTemplates: Boolean? = null,
    val includeTaskTemplates: Boolean? = null,
    val includeMaterialAssets: Boolean? = null,
    val includeCustomFields: Boolean? = null,
    val includeFavorites: Boolean? = null,
)
