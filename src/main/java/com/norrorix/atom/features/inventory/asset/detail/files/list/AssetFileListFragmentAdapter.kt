/*
 * Adapter for an inventory asset's file list, built on the shared base file-list adapter. setData
 * takes the asset and one folder level, derives edit and remove rights from the asset's actions,
 * and passes on the cover-photo ids.
 */
package com.norrorix.atom.features.inventory.asset.detail.files.list

import android.view.View
import com.norrorix.atom.common.BaseFileListAdapter
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.Action
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.InventoryAsset
import com.norrorix.atom.models.media.Folder

class AssetFileListFragmentAdapter(override var fileTab: FilesTab, override var gridMode: Boolean, listener: (View, IndexPath, Boolean) -> Unit) : BaseFileListAdapter(fileTab, gridMode, listener) {
    /**
     * Assigning the asset also copies its main photo file id and local id into the inherited
     * fields; null clears both.
     */
    var asset: InventoryAsset? = null
        set(value) {
            field = value
            mainPhotoId = value?.mainPhotoFileId
            mainPhotoLocalId = asset?.mainPhotoLocalId
        }

    fun setData(asset: InventoryAsset, parentFolder: Folder?, folders: List<Folder>?, files: List<AtomMedia>?) {
        this.asset = asset
        canEdit = asset.hasAction(Action.MediaUpdate)
        canRemove = asset.hasAction(Action.MediaRemove)
        this.parentFolder = parentFolder
        this.folders = folders?.toMutableList()
        this.files = files?.toMutableList()
    }
}
