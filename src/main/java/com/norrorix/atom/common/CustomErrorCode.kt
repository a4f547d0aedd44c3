/*
 * Maps named app error cases to the numeric codes they carry.
 */
package com.norrorix.atom.common

enum class CustomErrorCode(val code: Int) {
    WorkReopenLocked(1002),
    OfflineMapDiskQuote(20001),
    OfflineMapAssetCountLimit(20002),
    OfflineMapTileCountLimit(20003)
}
