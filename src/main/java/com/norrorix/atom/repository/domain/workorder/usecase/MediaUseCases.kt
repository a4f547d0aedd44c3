/*
 * Extension functions on WorkOrderManager that set a work order's main photo and add, rename and
 * delete media. Each one builds an RxJava stream from MediaCombinedRepository with the manager's
 * dao and api or mediaApi. It runs the stream on the io scheduler and handles the result on the
 * Android main thread. On success it may enqueue a background worker, depending on the
 * repository's result, then pushes an event to workOrderPublisher or mediaPublisher and reports to
 * its caller. On failure it logs with Timber and wraps the error in ResponseException. Overloads
 * that take AtomMediaBase or fewer arguments convert their input and delegate to the full
 * versions.
 */
package com.norrorix.atom.repository.domain.workorder.usecase

import android.net.Uri
import androidx.core.net.toFile
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.copy
import com.norrorix.atom.foundation.extension.getExtension
import com.norrorix.atom.foundation.extension.getMimeType
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.MediaType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.Action
import com.norrorix.atom.repository.domain.workorder.WorkOrderManager
import com.norrorix.atom.repository.domain.workorder.WorkOrderUpdateAction
import com.norrorix.atom.repository.domain.workorder.workers.media.MediaDeleteWorker
import com.norrorix.atom.repository.domain.workorder.workers.media.MediaMainPhotoWorker
import com.norrorix.atom.repository.domain.workorder.workers.media.MediaRenameWorker
import com.norrorix.atom.repository.domain.workorder.workers.media.WorkMediaAddWorker
import com.norrorix.atom.repository.repo.combined.MediaCombinedRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import timber.log.Timber

fun WorkOrderManager.setMainPhoto(
    workOrder: WorkOrder,
    media: AtomMediaBase,
    isMark: Boolean,
    errorCallback: (ResponseException) -> Unit
) {
    val user = SessionManager.shared.currentSession.user
    // Without a signed-in user that has an id, the function returns without calling errorCallback,
    // so the caller gets no signal.
    if (user == null || user.id == null) return

    // Unmarking clears the fields in different ways. For example, isMark false gives
    // mainPhotoLocalId null but mainPhotoId and mainPhotoFileId set to the empty string.
    val mpLocalId = if (isMark) media.localId else null
    val mpId = if (isMark) media.id else ""
    val mpFileId = if (isMark) media.fileId else ""
    MediaCombinedRepository.updateMainPhotoObservable(dao, api, workOrder, media, isMark)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // The work order is changed only after the repository succeeds, on the main thread.
            workOrder.mainPhotoLocalId = mpLocalId
            workOrder.mainPhotoId = mpId
            workOrder.mainPhotoFileId = mpFileId
            
            // Only a true result from updateMainPhotoObservable enqueues MediaMainPhotoWorker. The
            // update event below is published either way.
            if (it) {
                MediaMainPhotoWorker.enqueue(workOrder, media)
            }
            workOrderPublisher.onNext(
                WorkOrderManager.WorkOrderUpdateResult(
                    WorkOrderUpdateAction.UpdateMainPhoto,
                    workOrder,
                    media.localId
                )
            )
        }, { e ->
            Timber.e(e)
            errorCallback(ResponseException(e))
        })
}

fun WorkOrderManager.downloadMedias(
    subjectId: String?,
    subjectName: String,
    list: List<AtomMedia>
) {
    // Throws straight away when subjectId is null.
    if (subjectId == null) {
        throw RuntimeException("Can't download media without work id")
    }
    for (media in list) {
    }
}

fun WorkOrderManager.addMedia(
    mediaType: MediaType?,
    workOrderLocalId: Long?,
    workOrderName: String?,
    parentLocalId: Long,
    subjectType: MediaSubjectType,
    subjectId: String?,
    parentSubjectId: String?,
    folderId: String?,
    uri: Uri,
    name: String,
    desc: String?,
    capturedDate: Date?,
    callback: (AtomMedia?, ResponseException?) -> Unit
) {
    val context = AtomApplication.context()
    val mimeType = uri.getMimeType(context)
    // The mime type is checked before the session, so an unreadable type fails even when no user
    // is signed in.
    if (mimeType == null) {
        callback.invoke(null, ResponseException(RuntimeException("can't read mime type")))
        return
    }

    val user = SessionManager.shared.currentSession.user
    var disposable: Disposable? = null
    if (user != null) {
        // Only images with a file uri for a work order with a positive local id are copied into
        // the cache; everything else uploads from the given uri.
        val mId = if (workOrderLocalId != null && workOrderLocalId > 0L && mediaType == MediaType.Image && uri.scheme == "file") {
            // For example, local id 5, an Image and a file-scheme uri copy the file into
            // cacheDir/media/workorder/<userId>/5/. The new name is the current millis, an
            // underscore, a random number from 0 to 1000 inclusive, and the uri's extension.
            workOrderLocalId
        } else null
        
       // try move into sandbox
        val ouri = if(mId != null) {
            val mediaDirectory = File(context.cacheDir, "media/workorder/${user.id}/${mId}")
            Uri.fromFile(
                uri.toFile().copy(
                    mediaDirectory,
                    "${Date().time}_${(0..1000).random()}.${uri.getExtension(context)}"
                )
            ) ?: uri
        } else {
            uri
        }

        // The assignment happens when subscribe returns, so disposable is non-null whenever a user
        // exists.
        disposable = MediaCombinedRepository.uploadMediaObservable(
            dao,
            mediaApi,
            parentLocalId,
            subjectType,
            subjectId,
            parentSubjectId,
            folderId,
            ouri,
            name,
            desc,
            capturedDate,
            user
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // An empty id on the result needs workOrderLocalId and a non-empty workOrderName so
            // WorkMediaAddWorker can be enqueued. Without them this throws inside the success
            // handler.
            if (it.id.isEmpty()) {
                val mId = workOrderLocalId
                val mName = workOrderName
                if (mId == null || mName.isNullOrEmpty()) {
                    throw IllegalArgumentException("work name shouldn't be null if offline")
                }
                WorkMediaAddWorker.enqueue(
                    mimeType,
                    it,
                    mId,
                    mName
                )
            }
            // The Add event and the callback happen whether or not a worker was enqueued.
            mediaPublisher.onNext(WorkOrderManager.MediaUpdateResult(Action.Add, it, it.localId))
            callback.invoke(it, null)
        }, {
            Timber.e(it)
            callback.invoke(null, ResponseException(it))
        })
    }

    // This is reached only when there is no user, because the branch above always assigns
    // disposable.
    if (disposable == null) {
        callback.invoke(null, ResponseException(Throwable("invalid session token")))
    }
}

/**
 * Passes a null work order local id and name and a parentLocalId of 0, so no cache copy is made.
 * If the upload returns an empty id, the success handler throws.
 */
fun WorkOrderManager.addMediaOnline(
    mediaType: MediaType?,
    subjectId: String,
    parentSubjectId: String,
    subjectType: MediaSubjectType,
    folderId: String?,
    uri: Uri,
    name: String,
    desc: String?,
    capturedDate: Date?,
    callback: (AtomMedia?, Throwable?) -> Unit
) {
    addMedia(
        mediaType,
        null,
        null,
        0,
        subjectType,
        subjectId,
        parentSubjectId,
        folderId,
        uri,
        name,
        desc,
        capturedDate
    ) { atomMedia, responseException ->
        callback.invoke(atomMedia, responseException)
    }
}

/**
 * Same as the full addMedia but always passes a null folderId.
 */
fun WorkOrderManager.addMedia(
    mediaType: MediaType?,
    workOrderLocalId: Long?,
    workOrderName: String?,
    parentLocalId: Long,
    subjectType: MediaSubjectType,
    subjectId: String?,
    parentSubjectId: String?,
    uri: Uri,
    name: String,
    desc: String?,
    capturedDate: Date?,
    callback: (AtomMedia?, ResponseException?) -> Unit
) {
    addMedia(
        mediaType,
        workOrderLocalId,
        workOrderName,
        parentLocalId,
        subjectType,
        subjectId,
        parentSubjectId,
        null,
        uri,
        name,
        desc,
        capturedDate,
        callback
    )
}

fun WorkOrderManager.updateMedia(
    media: AtomMediaBase,
    newName: String,
    desc: String?,
    callback: (AtomMedia?, Throwable?) -> Unit
) {
    // An AtomMediaWithoutUser is converted and anything else is cast to AtomMedia, which throws
    // for other AtomMediaBase types. The null subjectName makes media with a positive local id
    // fail the check below. The returned Disposable is dropped.
    updateMedia(null, (media as? AtomMediaWithoutUser)?.toAtomMedia() ?: media as AtomMedia, newName, desc, callback)
}

fun WorkOrderManager.updateMedia(
    subjectName: String?,
    media: AtomMedia,
    name: String,
    desc: String?,
    callback: (AtomMedia?, ResponseException?) -> Unit
): Disposable {
    // Media with a positive local id need a subject name, which is passed on to MediaRenameWorker.
    if (media.localId > 0L && subjectName.isNullOrEmpty()) {
        throw IllegalArgumentException("subjectName shouldn't be null if offline")
    }
    return MediaCombinedRepository.updateMediaObservable(dao, mediaApi, media, name, desc)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            if (it.localId > 0L) {
                // The worker is chosen by the result's local id, not the input's. The empty-string
                // fallback covers a null subjectName when only the result has a positive local id.
                MediaRenameWorker.enqueue(media.parentLocalId, subjectName ?: "", media)
            }
            // The caller's media object is changed in place only after success. The event carries
            // the new name.
            media.name = name
            media.description = desc
            mediaPublisher.onNext(WorkOrderManager.MediaUpdateResult(Action.Rename, media, name))
            callback.invoke(media, null)
        }, {
            Timber.e(it)
            callback.invoke(null, ResponseException(it))
        })
}

fun WorkOrderManager.deleteMedia(
    media: AtomMediaBase,
    callback: (AtomMedia?, Throwable?) -> Unit
): Disposable {
    // Converts the same way as updateMedia and passes a null subjectName, so media with a positive
    // local id throw below.
    return deleteMedia(null, (media as? AtomMediaWithoutUser)?.toAtomMedia() ?: media as AtomMedia, callback)
}

fun WorkOrderManager.deleteMedia(
    subjectName: String?,
    media: AtomMedia,
    callback: (AtomMedia?, ResponseException?) -> Unit
): Disposable {
    if (media.localId > 0L && subjectName.isNullOrEmpty()) {
        throw IllegalArgumentException("subjectName shouldn't be null if offline")
    }
    return MediaCombinedRepository.deleteMediaObservable(dao, mediaApi, media)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            // A true result from deleteMedia enqueues MediaDeleteWorker with the media's parent
            // local id.
            if (it) {
                MediaDeleteWorker.enqueue(media.parentLocalId, subjectName ?: "", media)
            }
            // The Delete event has no extra value, and it is published whether or not the worker
            // was enqueued.
            mediaPublisher.onNext(WorkOrderManager.MediaUpdateResult(Action.Delete, media, null))
            callback.invoke(media, null)
        }, {
            Timber.e(it)
            callback.invoke(null, ResponseException(it))
        })
}
