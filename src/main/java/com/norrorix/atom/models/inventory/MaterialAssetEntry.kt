/*
 * Models one recorded use of a material asset with optional meter readings, validates those
 * readings, and decides whether two entries are the same record by a positive localId or else a
 * non-empty id.
 */
package com.norrorix.atom.models.inventory

import com.norrorix.atom.models.UserName
import java.util.Date

data class MaterialAssetEntry(
    var localId: Long = 0,
    var parentLocalId: Long = 0,
    var id: String? = null,
    var assetId: String? = null,
    var userId: String? = null,
    var user: UserName? = null,
    var date: Date? = null,
    var amount: Double = 0.0,
    var startReading: Double?,
    var endReading: Double?,
    var createdBy: UserName? = null,
    var updatedBy: UserName? = null,
    var createdDate: Date? = null,
    var updatedDate: Date? = null,
) {
    var taskId: String? = null
    var workOrderId: String? = null

    /**
     * In calculated mode both readings must exist and end must exceed start, so 10 to 10 fails;
     * otherwise a missing reading passes.
     */
    fun isValidEndReading(startEndReadingCalculated: Boolean): Boolean {
        val start = startReading ?: 0.0
        val end = endReading ?: 0.0

        return if (startEndReadingCalculated) {
            !(startReading == null || endReading == null) && end > start
        } else {
            // A missing reading is accepted when the readings are not calculated.
            startReading == null || endReading == null || end > start
        }
    }

    /**
     * A missing reading counts as 0.0, so it never reports negative.
     */
    val isAnyReadingMinus: Boolean
        get() {
            val start = startReading ?: 0.0
            val end = endReading ?: 0.0
            return start < 0 || end < 0
        }

    fun isEqual(other: MaterialAssetEntry?): Boolean {
        return isEqual(other?.id, other?.localId ?: 0)
    }

    /**
     * Non-positive localIds and null or empty ids never match, so a null other, passed on as a
     * null id and localId 0, yields false.
     */
    fun isEqual(id: String?, localId: Long): Boolean {
        val anchorLocalId = this.localId

        if (anchorLocalId > 0 && anchorLocalId == localId) {
            return true
        }

        val anchorId = this.id
        if (anchorId?.isEmpty() == false && anchorId == id) {
            return true
        }

        return false
    }
}
