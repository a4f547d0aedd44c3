/*
 * Reads and writes media items and media folders, either remotely through the REST calls in
 * mediaApiCalls and one GraphQL query, or in a local store through mediaDaoImpl. Most operations
 * come as Online/Offline pairs. getMediaDetail, updateMediaCapturedDate and updateMediaLocalPath
 * pick a path by whether localId is above zero. All results are RxJava streams, and every Triple
 * result starts with true when it came from the local store and false when it came from the
 * server. Offline image inserts copy the file into a per-parent folder under cacheDir and store
 * the copy's file URI as localPath, which offline delete later removes after deleting the row.
 */
package com.norrorix.atom.repo.domain.repositories

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.copy
import com.norrorix.atom.foundation.extension.isPhoto
import com.norrorix.atom.foundation.extension.mapResponse
import com.norrorix.atom.foundation.extension.mapVoidResponse
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toRequestBody
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.media.AddFolderRequest
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import com.norrorix.atom.repository.graphql.GetMediaDetailQuery
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.File
import java.util.Date
import com.norrorix.atom.models.MediaType as AtomMediaType

/**
 * context is used by the offline insert to look up MIME types; gson converts GraphQL results into
 * AtomMedia; cacheDir is the root under which offline image copies are written.
 */
class MediaRepo constructor(
    val context: Context,
    val gson: Gson,
    val mediaApiCalls: MediaApiCalls,
    val apolloClient: ApolloClient,
    private val mediaDaoImpl: MediaDaoInterface,
    private val cacheDir: File,
) {

    /**
     * Each API response goes through mapResponse into a (Boolean, list) pair, and the list is
     * copied into a mutable list for callers that edit it.
     */
    fun getSubFoldersOnline(
        subjectId: String, folderId: String?, keyword: String?
    ): Observable<Pair<Boolean, MutableList<Folder>>> {
        return mediaApiCalls.getSubFolders(subjectId, folderId, keyword).map {
            it.mapResponse().let { (b, list) -> b to list.toMutableList() }
        }
    }

    fun getSubFoldersOffline(
        parentLocalId: Long, folderId: String?
    ): Observable<Pair<Boolean, List<Folder>>> {
        return Observable.just(Pair(true, arrayListOf()))
    }

    fun getFoldersAndMediaListOnline(
        folderSubjectId: String,
        subjectIds: String?,
        parentSubjectIds: String?,
        subjectType: MediaSubjectType,
        folderId: String?,
        keyword: String?

    ): Observable<Pair<Boolean, Pair<List<Folder>, List<AtomMedia>>>> {
        // Both sources subscribe on the io scheduler, so the folder and media requests run at the
        // same time rather than one after the other.
        val foldersObservable = getSubFoldersOnline(folderSubjectId, folderId, keyword).subscribeOn(
            Schedulers.io()
        )
        val mediaObservable = getMediaListOnline(
            subjectType, null, parentSubjectIds, subjectIds, folderId
        ).subscribeOn(Schedulers.io())

        // zipWith pairs the first folder result with the first media list, so an error in either
        // source fails the whole stream. The folder pair's own Boolean is dropped, and the result
        // flag is always false.
        return foldersObservable.zipWith(mediaObservable) { folders, medias ->
            Pair(false, Pair(folders.second.toMutableList(), medias.toMutableList()))
        }
    }

    fun getFoldersAndMediaListOffline(
        parentLocalId: Long, subjectType: MediaSubjectType, folderId: String?
    ): Observable<Pair<Boolean, Pair<List<Folder>, List<AtomMedia>>>> {
        val foldersObservable =
            getSubFoldersOffline(parentLocalId, folderId).subscribeOn(Schedulers.io())
        val mediaObservable =
            getMediaListOffline(subjectType, parentLocalId).subscribeOn(Schedulers.io())

        // Same pairing as the online variant. If the media Maybe below is empty, the converted
        // Observable emits nothing, and the zip then completes without emitting.
        return foldersObservable.zipWith(mediaObservable) { folders, medias ->
            Pair(false, Pair(folders.second.toMutableList(), medias.toMutableList()))
        }
    }

    fun getMediaListOnline(
        subjectType: MediaSubjectType,
        parentSubjectId: String?,
        parentSubjectIds: String?,
        subjectIds: String?,
        folderId: String?
    ): Observable<List<AtomMedia>> {
        // The arguments are positional and follow MediaApiCalls.getMediaList's parameter order,
        // which differs from this method's: parentSubjectIds comes before parentSubjectId, and the
        // fifth argument is fixed to null.
        return mediaApiCalls.getMediaList(
            subjectType,
            parentSubjectIds,
            parentSubjectId,
            subjectIds,
            null,
            folderId
        ).map {
            // A non-successful HTTP status becomes a ResponseException error that ends the stream;
            // unlike the add and update calls, it is not wrapped in a Triple. A successful
            // response with no body fails on the !! below.
            if (!it.isSuccessful) throw ResponseException(it)
            it.body()!!
        }
    }

    fun getMediaListOffline(
        subjectType: MediaSubjectType, parentLocalId: Long
    ): Observable<List<AtomMedia>> {
        // Wraps the single parent into the list form the DAO accepts and turns the Maybe into an
        // Observable of at most one list.
        return getMediaListOffline(listOf(Pair(parentLocalId, subjectType))).toObservable()
    }

    fun getMediaListOffline(parentLocalIdAndTypes: List<Pair<Long, MediaSubjectType>>): Maybe<List<AtomMedia>> {
        return mediaDaoImpl.selectMedias(parentLocalIdAndTypes)
    }

    fun getMediaDetail(localId: Long, id: String): Maybe<AtomMedia> {
        // A positive localId means the item lives in the local store. Zero or a negative value
        // goes to the server by id; for example, localId 0 with id "abc" runs the GraphQL query.
        return if (localId > 0) getMediaDetailOffline(localId) else getMediaDetailOnline(id)
    }

    fun getMediaDetailOnline(id: String): Maybe<AtomMedia> {
        return apolloClient.query(GetMediaDetailQuery(id)).rxSingle().flatMapMaybe {
            // GraphQL errors and missing data both collapse into one generic Throwable, so callers
            // cannot tell them apart or see the server's error details.
            if (it.hasErrors() || it.data == null) {
                Maybe.error(Throwable("Network error"))
            } else {
                // The generated query model is turned into AtomMedia by a JSON round trip through
                // Gson, which only carries over fields whose names match in both types. A null
                // medium throws here, and RxJava turns that into an error of the Maybe.
                val medium = gson.toJson(it.data!!.medium!!)
                Maybe.just(gson.fromJson(medium, AtomMedia::class.java))
            }
        }
    }

    fun getMediaDetailOffline(localId: Long): Maybe<AtomMedia> {
        return mediaDaoImpl.selectMedia(localId)
    }

    fun updateMediaOffline(media: AtomMedia): Completable {
        // This DAO overload writes the server ids, file data, folder, subjects and localPath for
        // the row keyed by localId; the name and description update below uses a different
        // overload.
        return mediaDaoImpl.updateMedia(
            media.localId,
            media.id,
            media.fileId,
            media.fileExtension,
            media.folderId,
            media.subjectId,
            media.parentSubjectId,
            media.localPath
        )
    }

    fun addMediaOnline(
        subjectType: MediaSubjectType,
        subjectId: String,
        parentSubjectId: String,
        folderId: String?,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?,
        user: AtomUser
    ): Observable<Triple<Boolean, ResponseException?, AtomMedia?>> {
        val context = AtomApplication.context()
        val mediaType: MediaType?
        val fileExtension: String
        // file: URIs are always treated as JPEG with extension jpg. content: URIs take their type
        // from the ContentResolver. Any other scheme, including a missing one, errors before any
        // network call.
        when (uri.scheme?.lowercase()) {
            "file" -> {
                mediaType = "image/jpeg".toMediaTypeOrNull()
                fileExtension = "jpg"
            }

            "content" -> {
                val mimeType: String = context.contentResolver.getType(uri) ?: return Observable.error(
                    IllegalArgumentException("Unable to determine MIME type for URI: $uri")
                )
                // An unknown MIME type yields an empty extension rather than an error; for
                // example, video/mp4 maps to "mp4".
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
                mediaType = mimeType.toMediaTypeOrNull()
            }

            else -> return Observable.error(
                IllegalArgumentException("Unsupported URI scheme: ${uri.scheme}")
            )
        }
        // The first element of the returned pair is the request body that gets uploaded; the
        // optional second element is a File that the cleanup in doFinally may delete.
        val fileInfo = uri.toRequestBody(context, mediaType) ?: return Observable.error(
            IllegalArgumentException("can't read file")
        )

        return mediaApiCalls.uploadMedia(
            contentType = mediaType.toString(),
            subjectId = subjectId,
            parentSubjectId = parentSubjectId,
            subjectType = subjectType.name,
            folderId = folderId,
            name = name,
            desc = desc,
            createdBy = user.id,
            capturedDate = capturedDate?.time,
            fileExtension = fileExtension,
            files = fileInfo.first
        ).map {
            // A non-successful status does not fail the stream: it emits a Triple carrying the
            // ResponseException, so callers must check the second element. Transport failures
            // still arrive as stream errors.
            if (it.isSuccessful) {
                val atomMedia = it.body()!!.toAtomMedia()
                atomMedia.createdBy = user
                Triple(false, null, atomMedia)
            } else {
                Triple(false, ResponseException(it), null)
            }
        }.doFinally {
            // doFinally runs once on completion, error or disposal, so the cleanup also happens
            // when the upload fails.
            if (!uri.isPhoto(context) && fileInfo.second != null) {
                // Remove the temporary upload copy when it was written to a cache directory.
                val parent = fileInfo.second?.parent
                // Only a File whose parent path ends in "cache" is deleted. For example, a file in
                // the app cache directory is removed, while one under a gallery folder is left
                // alone.
                if (parent != null && parent.endsWith("cache")) {
                    fileInfo.second?.delete()
                }
            }
        }
    }

    fun addMediaOffline(
        mediaType: AtomMediaType,
        parentLocalId: Long,
        rootParentLocalId: Long,
        subjectType: MediaSubjectType,
        subjectId: String,
        parentSubjectId: String,
        uri: Uri,
        name: String,
        desc: String?,
        capturedDate: Date?,
        user: AtomUser
    ): Observable<Triple<Boolean, ResponseException?, AtomMedia?>> {
        // Each parent gets its own subfolder, for example cacheDir/42 for parentLocalId 42. The
        // result of mkdirs is not checked.
        val parentCacheDir = File(cacheDir, parentLocalId.toString())
        if (!parentCacheDir.exists()) parentCacheDir.mkdirs()

        val fileExtension: String
        // Follows the same scheme rules as addMediaOnline, but only the extension is needed here
        // because nothing is uploaded.
        when (uri.scheme?.lowercase()) {
            "file" -> {
                fileExtension = "jpg"
            }

            "content" -> {
                val mimeType: String = context.contentResolver.getType(uri) ?: return Observable.error(
                    IllegalArgumentException("Unable to determine MIME type for URI: $uri")
                )
                fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
            }

            else -> return Observable.error(
                IllegalArgumentException("Unsupported URI scheme: ${uri.scheme}")
            )
        }

        return Observable.just(uri).map {
            // Images are copied with toFile, which accepts only file: URIs, so an Image given as a
            // content: URI throws inside map and errors the stream. The copy is named from the
            // current milliseconds and a random number from 0 to 1000, such as "123456_42". Other
            // media keep the caller's URI as their localPath.
            if (mediaType == AtomMediaType.Image) {
                Uri.fromFile(
                    uri.toFile().copy(
                        parentCacheDir, "${Date().time}_${(0..1000).random()}"
                    )
                )
            } else {
                it
            }

        }.map {
            val path = it.toString()
            // createdDate is the current time passed through toAtomServerZone; capturedDate is
            // stored as given.
            val date = Date().toAtomServerZone()

            AtomMedia(
                parentLocalId = parentLocalId,
                rootParentLocalId = rootParentLocalId,
                name = name,
                description = desc,
                fileExtension = fileExtension,
                subjectType = subjectType,
                subjectId = subjectId,
                createdDate = date,
                type = mediaType,
                localPath = path,
                parentSubjectId = parentSubjectId,
                createdBy = user,
                capturedDate = capturedDate
            )
        }.flatMap {
            // The id generated by the insert is written back into the same AtomMedia object before
            // it is emitted, so callers receive it with localId set.
            mediaDaoImpl.insertMedia(it).map { localId ->
                it.localId = localId
                Triple(true, null, it)
            }.toObservable()
        }
    }

    fun updateMediaOnline(
        media: AtomMediaBase, input: MediaUpdateRequest
    ): Observable<Triple<Boolean, ResponseException?, AtomMediaBase?>> {
        return mediaApiCalls.updateMedia(
            media.id, input
        ).map {
            if (it.isSuccessful) {
                val updatedMedia = it.body()!!.toAtomMedia()
                Triple(false, null, updatedMedia)
            } else {
                Triple(false, ResponseException(it), null)
            }
        }
    }

    fun updateMediaOffline(
        media: AtomMediaBase, name: String, desc: String?
    ): Observable<Triple<Boolean, ResponseException?, AtomMediaBase?>> {
        // The Triple is emitted only after the DAO write completes. It carries the same media
        // object that was passed in, whose name and description fields are not changed in memory.
        return mediaDaoImpl.updateMedia(media.localId, name, desc).andThen(
            Observable.just(Triple(true, null, media))
        )
    }

    fun updateMediaCapturedDateOnline(
        media: AtomMediaBase, date: Date?
    ): Observable<Triple<Boolean, ResponseException?, AtomMediaBase?>> {
        // A null date is sent as an empty string rather than left null; name and description are
        // null in the request.
        return updateMediaOnline(
            media, MediaUpdateRequest(media.id, name = null, description = null, date ?: "")
        )
    }

    fun updateMediaCapturedDateOffline(
        media: AtomMedia, date: Date?
    ): Observable<Triple<Boolean, ResponseException?, AtomMedia?>> {
        return mediaDaoImpl.updateMediaCapturedDate(media.localId, date).andThen(
            Observable.just(Triple(true, null, media))
        )
    }

    fun deleteMediaOnline(media: AtomMediaBase): Observable<Boolean> {
        return mediaApiCalls.deleteMedia(media.id).map {
            it.mapVoidResponse()
        }
    }

    fun deleteMediaOffline(media: AtomMediaBase): Observable<Boolean> {
        // The row is deleted first, and only after that succeeds does the inner source run at
        // subscription time to remove the file.
        return mediaDaoImpl.deleteMedia(media.localId)
            .andThen(CompletableSource { observer ->
                media.localPath?.let {
                    Uri.parse(it).path?.let { filePath ->
                        File(filePath).delete()
                    }
                }
                observer.onComplete()
            })
            .andThen(Observable.just(true))
    }

    fun addMediaFolderOnline(
        subjectId: String, parent: Folder, name: String
    ): Observable<Pair<Boolean, Folder>> {
        // The new folder is created under parent.id; mapResponse shapes the reply into the
        // (Boolean, Folder) pair.
        return mediaApiCalls.addFolder(
            AddFolderRequest(
                subjectId = subjectId, parentFolderId = parent.id, name = name
            )
        ).map {
            it.mapResponse()
        }
    }

    fun deleteMediaFolderOnline(folder: Folder): Observable<Boolean> {
        return mediaApiCalls.deleteFolder(folder.id).map {
            it.mapVoidResponse()
        }
    }

    fun renameMediaFolderOnline(folder: Folder, name: String): Observable<Pair<Boolean, Folder>> {
        return mediaApiCalls.renameFolder(folder.id, RenameRequest(name)).map {
            it.mapResponse()
        }
    }

    fun updateMediaCapturedDate(
        media: AtomMedia, date: Date?
    ): Observable<Triple<Boolean, ResponseException?, AtomMediaBase?>> {
        // Chooses the store the same way getMediaDetail does: a positive localId updates the local
        // row and emits true, and otherwise the request goes to the server with the same
        // empty-string rule for a null date.
        return if (media.localId > 0) {
            mediaDaoImpl.updateMediaCapturedDate(media.localId, date).andThen(
                Observable.just(Triple(true, null, media))
            )

        } else {
            updateMediaOnline(
                media, MediaUpdateRequest(media.id, name = null, description = null, date ?: "")
            )
        }
    }

    fun updateMediaLocalPath(media: AtomMedia, path: String?): Completable {
        // Only rows in the local store can have a local path, so media without a positive localId
        // fails at once with an error instead of calling the DAO.
        return if (media.localId > 0) {
            mediaDaoImpl.updateMediaLocalPath(media.localId, media.id, path)
        } else {
            Completable.error(RuntimeException("Can't update local path if not offline"))
        }
    }
}
