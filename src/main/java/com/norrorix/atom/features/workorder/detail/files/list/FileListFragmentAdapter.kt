/*
 * Extends the shared file list adapter with a work order whose setter copies its main photo ids
 * into the base adapter. setData stores the work order first, then hands a mutable copy of the
 * list to the base setData.
 */
package com.norrorix.atom.features.workorder.detail.files.list

import android.view.View
import com.norrorix.atom.common.BaseFileListAdapter
import com.norrorix.atom.features.workorder.detail.files.FilesTab
import com.norrorix.atom.foundation.view.recyclerview.IndexPath
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.WorkOrder

class FileListFragmentAdapter(
    override var fileTab: FilesTab, override var gridMode: Boolean,
    listener: (View, IndexPath, Boolean) -> Unit
) : BaseFileListAdapter(fileTab, gridMode, listener) {
    var workOrder: WorkOrder? = null
        set(value) {
            field = value
            mainPhotoId = value?.mainPhotoId
            // The field is assigned on the line above, so reading workOrder here already yields
            // the new value.
            mainPhotoLocalId = workOrder?.mainPhotoLocalId
        }
    
    fun setData(
        workOrder: WorkOrder, list: List<AtomMedia>?, canEditRemove: Boolean, canEditCoverPhoto: Boolean
    ) {
        this.workOrder = workOrder
        setData(list?.toMutableList(), canEditRemove, canEditRemove, canEditCoverPhoto)
    }
}
