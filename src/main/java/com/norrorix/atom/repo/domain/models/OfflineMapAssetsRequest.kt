/*
 * Request payload made of coordinates nested three lists deep, plus an optional list of schema
 * ids.
 */
package com.norrorix.atom.repo.domain.models

data class OfflineMapAssetsRequest(val coordinates: List<List<List<Double>>>, val schemaIds: List<String>?)
