/*
 * Declares the media operations a view model provides: observing a subject's media list and
 * single-item updates, and deleting, editing or uploading one item. Both observables carry a
 * Boolean paired with the data, wrapped in LiveDataResult. The list observable takes a lifecycle
 * owner plus parent and subject ids, and both ids may be null.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.MediaType
import java.util.Date

interface MediaListSourceViewModel {
    fun mediaListObservable(
        viewLifecycleOwner: LifecycleOwner,
        parentSubjectId: String?,
        subjectId: String?
    ): MutableLiveData<LiveDataResult<Pair<Boolean, List<AtomMediaWithoutUser>>>>

    fun mediaUpdateObservable(): MutableLiveData<LiveDataResult<Pair<Boolean, AtomMediaWithoutUser>>>

    fun deletePhoto(localId: Long?, id: String)

    fun updatePhoto(localId: Long?, id: String, name: String, desc: String?, capturedDate: Date?)

    fun uploadPhoto(
        parentSubjectId: String?,
        subjectId: String?,
        mediaType: MediaType,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?
    )

}
