/*
 * Holds the settings and results of an offline map download (polygon outline, asset type filter,
 * satellite and asset flags, download counts, sync date and camera position) and turns them into
 * an Android Parcel and back. writeToParcel writes the fields in a fixed order. Each nullable
 * value is preceded by an int flag, 1 for present and 0 for absent, and each list is preceded by
 * its size. Creator.createFromParcel reads the fields back in the same order, so adding, removing
 * or reordering a field means changing both sides together. CREATOR exposes the Creator under the
 * name the Android framework looks up.
 */
package com.norrorix.atom.models

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

// Data class to hold download information
data class OfflineMapDownloadInfo(
    val polygonPoints: List<List<Double>>,
    val selectedAssetTypeIds: List<String>?,
    val downloadSatellite: Boolean = false,
    var isDownloaded: Boolean = false,
    var downloadedTileSize: Long? = null,
    var downloadedTileCount: Long? = null,
    var downloadedAssetCount: Long? = null,
    val includeAsset: Boolean = true,
    var lastSyncedDate: Date? = null,
    val cameraCenter: List<Double>? = null,
    val cameraZoom: Double? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // For example, polygonPoints [[1.0,2.0],[3.0,4.0,5.0]] writes 2, then 2,1.0,2.0, then
            // 3,3.0,4.0,5.0, so inner lists may differ in length.
            writeInt(polygonPoints.size)
            polygonPoints.forEach { point ->
                writeInt(point.size)
                point.forEach { writeDouble(it) }
            }
            // Creator reads this back with createStringArrayList.
            writeStringList(selectedAssetTypeIds)
            writeInt(if (downloadSatellite) 1 else 0)
            writeInt(if (isDownloaded) 1 else 0)
            // The presence flag comes before the value: null writes only 0, while 42L writes 1 and
            // then 42.
            downloadedTileSize?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            downloadedTileCount?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            downloadedAssetCount?.let { writeInt(1); writeLong(it) } ?: writeInt(0)
            writeInt(if (includeAsset) 1 else 0)
            // The Date goes through Java serialization and is read back with readSerializable and
            // cast to Date?.
            writeSerializable(lastSyncedDate)
            // A present cameraCenter writes the flag, then its size, then each double; null writes
            // a single 0 with no size.
            cameraCenter?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { double -> writeDouble(double) }
            } ?: writeInt(0)
            cameraZoom?.let { writeInt(1); writeDouble(it) } ?: writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OfflineMapDownloadInfo> {
        /**
         * Reads must match writeToParcel step for step, or every later field is read from the
         * wrong position.
         */
        override fun createFromParcel(parcel: Parcel): OfflineMapDownloadInfo {
            return OfflineMapDownloadInfo(
                polygonPoints = parcel.readInt().let { size ->
                    MutableList(size) {
                        // Each inner list reads its own size just before its doubles, mirroring
                        // the nested writes.
                        parcel.readInt().let { innerSize ->
                            MutableList(innerSize) {
                                parcel.readDouble()
                            }
                        }
                    }
                },
                selectedAssetTypeIds = parcel.createStringArrayList(),
                downloadSatellite = parcel.readInt() != 0,
                isDownloaded = parcel.readInt() != 0,
                downloadedTileSize = if (parcel.readInt() != 0) parcel.readLong() else null,
                downloadedTileCount = if (parcel.readInt() != 0) parcel.readLong() else null,
                downloadedAssetCount = if (parcel.readInt() != 0) parcel.readLong() else null,
                includeAsset = parcel.readInt() != 0,
                lastSyncedDate = parcel.readSerializable() as Date?,
                cameraCenter = if (parcel.readInt() != 0) parcel.readInt().let { size ->
                    MutableList(size) { parcel.readDouble() }
                } else null,
                cameraZoom = if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        /**
         * The new array's slots all start as null.
         */
        override fun newArray(size: Int): Array<OfflineMapDownloadInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineMapDownloadInfo> = Creator()
    }
}
