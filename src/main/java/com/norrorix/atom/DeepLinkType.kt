/*
 * Classifies a deep-link path by its first segment, compared without case, and by its segment
 * count.
 */
package com.norrorix.atom

enum class DeepLinkType {

    WorkList,
    WorkDetail,
    InventoryDetail;

    companion object {
        /**
         * "/workorders" gives WorkList, "/workorders/7" gives WorkDetail and "/inventory/7" gives
         * InventoryDetail; anything else, including "/inventory" alone, gives null.
         */
        fun of(pathSegments: List<String>): DeepLinkType? {
            val src = pathSegments.firstOrNull()?.lowercase()
            return when {
                src == "workorders" && pathSegments.size == 1 -> WorkList
                src == "workorders" && pathSegments.size > 1 -> WorkDetail
                src == "inventory" && pathSegments.size > 1 -> InventoryDetail
                else -> null
            }
        }
    }
}
