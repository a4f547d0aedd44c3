package com.norrorix.atom.features.workorder.detail.files.info.edit

import android.net.Uri
import com.norrorix.atom.models.MediaType
import java.util.Date

interface OnFileInfoChangeListener {
    /**
     * A null uri means only the info of an existing file was edited.
     */
    fun onFileInfoChanged(mediaType: MediaType, uri: Uri?, name: String, desc: String?, capturedDate: Date?)
}
