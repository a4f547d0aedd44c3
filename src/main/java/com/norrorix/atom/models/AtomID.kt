package com.norrorix.atom.models

data class AtomID(var localId: Long,
                  var id: String?) {
    override fun equals(other: Any?): Boolean {
        // Positive localIds that match, or non-empty ids that match, make two values equal. A
        // localId of zero or less never matches on its own.
        val equalIds = when (other) {
            is AtomID -> (localId > 0 && other.localId == localId) ||
                    (!id.isNullOrEmpty() && other.id == id)
            is WorkOrder -> (localId > 0 && other.localId == localId) ||
                    (!id.isNullOrEmpty() && other.id == id)
            else -> false
        }

        return (this === other) || equalIds
    }

    override fun hashCode(): Int {
        // Two values can be equal on localId alone or on id alone, so every value shares one hash.
        return 0
    }
}
