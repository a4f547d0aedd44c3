package com.norrorix.atom.features.workorder.detail.files.info.edit

import android.net.Uri
import com.norrorix.atom.models.MediaType
import java.util.Date

interface OnFileInfoChangeListener {
    /**
     * Every argument is nullable, so implementers must handle any of them being absent.
     */
    fun onFileInfoChanged(mediaType: MediaType?, uri: Uri?, name: String?, desc: String?, capturedDate: Date?)
}
