/*
 * Routes media reads and writes either to the local database through AppDataDao or to the server
 * through GraphQL and REST calls. Each call picks its path by whether a local id is positive.
 * Every method is a companion function that takes its dependencies as arguments and returns an
 * RxJava Single or Completable, so no work starts until the caller subscribes. Uploads first
 * derive a file extension and MIME type from the Uri. They then either store a row pointing at the
 * Uri, or stream the file to the server and remove a cached copy. A failed HTTP response on a
 * remote write becomes a ResponseException.
 */
package com.norrorix.atom.repository.repo.combined

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.apollographql.apollo.ApolloClient
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.foundation.exception.ResponseException
import com.norrorix.atom.foundation.extension.isPhoto
import com.norrorix.atom.foundation.extension.rxSingle
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.extension.toRequestBody
import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaBase
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.WorkOrder
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.WorkOrderUpdateRequest
import com.norrorix.atom.repository.graphql.GetMediaDetailQuery
import com.norrorix.atom.repository.repo.api.MediaApiCalls
import com.norrorix.atom.repository.repo.api.NetworkApiCalls
import com.norrorix.atom.repository.repo.dao.AppDataDao
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import java.io.File
import java.io.IOException
import java.util.Date
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class MediaCombinedRepository {

    companion object {

        /**
         * A positive localId reads the stored row and ignores id; otherwise id is used to fetch
         * the media from the server with GraphQL.
         */
        fun loadDetailObservable(
            gson: Gson,
            dao: AppDataDao,
            apolloClient: ApolloClient,
            localId: Long,
            id: String
        ): Single<AtomMedia> =
            when (localId > 0){
                true -> dao.selectMedia(localId).toSingle()
                else -> apolloClient.query(GetMediaDetailQuery(id)).rxSingle()
                    .flatMap {  response ->
                        when (!response.hasErrors() && response.data != null) {
                            true -> {
                                // Serialises the generated GraphQL medium to JSON and parses it
                                // back as AtomMedia, so the two types are matched by JSON field
                                // names rather than mapped field by field.
                                Single.just(gson.fromJson(gson.toJson(response.data!!.medium!!), AtomMedia::class.java))
                            }
                            else -> {
                                // A response with GraphQL errors or no data becomes this generic
                                // error, so the server's own error details are not passed on.
                                Single.error(Throwable("Network error"))
                            }
                        }
                    }
            }

        /**
         * Same local/remote split as loadDetailObservable, but the remote side uses the REST
         * detail call and the local row is converted so both branches emit AtomMediaWithoutUser.
         */
        fun loadWithUserInfoObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            localId: Long,
            id: String
        ): Single<AtomMediaWithoutUser> =
            when (localId > 0){
                true -> dao.selectMedia(localId).map { it.toAtomMediaWithoutUser() } .toSingle()
                else -> restfulApi.getMediaDetail(id).toSingle()
            }

        /**
         * Stores locally when parentLocalId is positive; otherwise uploads straight away, and in
         * that case subjectId must be non-null.
         */
        fun uploadMediaObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            parentLocalId: Long,
            subjectType: MediaSubjectType,
            subjectId: String?,
            parentSubjectId: String?,
            folderId: String?,
            uri: Uri,
            name: String,
            desc: String?,
            capturedDate: Date?,
            user: AtomUser
        ): Single<AtomMedia> {
            val context = AtomApplication.context()
            val mediaType: MediaType?
            val fileExt: String
            // The scheme is lowercased before matching, so FILE and file behave alike; any scheme
            // other than file or content fails the Single before any work is done.
            when (uri.scheme?.lowercase()) {
                ContentResolver.SCHEME_FILE -> {
                    // maybe taking photo
                    fileExt = "jpg"
                    // File Uris are treated as camera captures, so extension and type are fixed to
                    // JPEG without inspecting the file.
                    mediaType = "image/jpeg".toMediaTypeOrNull()
                }
                ContentResolver.SCHEME_CONTENT -> {
                    // content://
                    val mimeType = context.contentResolver.getType(uri)
                    if (mimeType == null) {
                        return Single.error(IllegalArgumentException("Unable to determine MIME type for URI: $uri"))
                    }
                    // When Android's table has no extension for the MIME type, an empty extension
                    // is stored instead of failing; for example image/png gives png.
                    fileExt = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType) ?: ""
                    mediaType = mimeType.toMediaTypeOrNull()
                }
                else -> {
                    return Single.error(IllegalArgumentException("Unsupported URI scheme: ${uri.scheme}"))
                }
            }
            fun insertLocalMedia(): Single<AtomMedia> {
                // Checks the MIME text first, then falls back to isPhoto: video/mp4 gives Video, a
                // photo Uri gives Image, and anything else, such as application/pdf, gives
                // Document. A null mediaType prints as null, so it never counts as video.
                val type =
                    when (mediaType.toString().contains("video/")) {
                        true -> com.norrorix.atom.models.MediaType.Video
                        else ->
                            when (uri.isPhoto(context)) {
                                true -> com.norrorix.atom.models.MediaType.Image
                                else -> com.norrorix.atom.models.MediaType.Document
                            }
                    }

                val media =
                    AtomMedia(
                        parentLocalId = parentLocalId,
                        localPath = uri.toString(),
                        fileExtension = fileExt,
                        name = name,
                        description = desc,
                        capturedDate = capturedDate,
                        createdDate = Date().toAtomServerZone(),
                        parentSubjectId = parentSubjectId,
                        subjectId = subjectId,
                        subjectType = subjectType,
                        type = type,
                        createdBy = user
                    )
                // The dao emits the generated row id, which is written back into the same instance
                // so the caller receives the media with its localId set.
                return dao.insertMedia(media)
                    .map {
                        media.localId = it
                        media
                    }
            }

            fun insertOnlineMedia(): Single<AtomMedia> {
                val requestBody = uri
                    .toRequestBody(context, mediaType)
                // toRequestBody yields null when the Uri can't be read; otherwise the pair holds
                // the upload body and a temporary file that may be null.
                if (requestBody == null) {
                    return Single.error(IllegalArgumentException("can't read file"))
                }
                val (inputStream, tempFile) = requestBody
                val upload = restfulApi
                    .uploadMedia(
                        contentType = mediaType.toString(),
                        subjectId = subjectId!!,
                        parentSubjectId = parentSubjectId,
                        subjectType = subjectType.name,
                        folderId = folderId,
                        name = name,
                        desc = desc,
                        createdBy = user.id,
                        capturedDate = capturedDate?.time,
                        fileExtension = fileExt,
                        files = inputStream,
                    )
                    .flatMapSingle {
                        // A non-2xx response is wrapped whole in ResponseException so callers can
                        // inspect its status.
                        if (it.isSuccessful) {
                            Single.just(it.body())
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .map {
                        // The creator in the server reply is replaced with the uploading user
                        // passed in.
                        val r = it.toAtomMedia()
                        r.createdBy = user
                        r
                    }
                    .doFinally {
                        // delete cached file
                        if (!uri.isPhoto(context) && tempFile != null) {
                            // Deletes only a non-photo temporary copy whose parent path ends in
                            // cache. doFinally runs this on success, error or disposal alike.
                            if (tempFile.parent?.endsWith("cache") == true)  {
                                tempFile.delete()
                            }
                        }
                    }
                    .singleOrError()
                return upload
            }

            return if (parentLocalId > 0) insertLocalMedia() else insertOnlineMedia()
        }

        /**
         * Shared by the name and captured-date updates. Sends the request by media.id and sets the
         * returned record's createdBy from the caller's media, replacing whatever the server sent.
         */
        fun updateMediaOnline(
            api: MediaApiCalls,
            media: AtomMedia,
            input: MediaUpdateRequest
        ): Single<AtomMedia> =
            api.updateMedia(media.id, input)
                .flatMapSingle {
                    if (it.isSuccessful) {
                        Single.just(it.body())
                    } else {
                        Single.error(ResponseException(it))
                    }
                }.map {
                    val r = it.toAtomMedia()
                    r.createdBy = media.createdBy
                    r
                }
                .singleOrError()

        fun updateMediaObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            media: AtomMedia,
            name: String,
            desc: String?
        ): Single<AtomMedia> {
            // if local update local only
            if (media.localId > 0) {
                // A local edit touches only the database row and emits the same media instance it
                // was given once the update completes.
                return dao
                    .updateMedia(media.localId, name, desc)
                    .toSingle { media }
            }
            return updateMediaOnline(restfulApi, media, MediaUpdateRequest(media.id, name, desc))
        }

        fun updateMediaCapturedDateObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            media: AtomMedia,
            date: Date?
        ): Completable {
            // if local update local only
            if (media.localId > 0) {
                return dao
                    .updateMediaCapturedDate(media.localId, date)
            }
            // A null date is sent as an empty string, while the local branch passes null straight
            // to the dao; the updated record from the server is discarded.
            return updateMediaOnline(restfulApi, media, MediaUpdateRequest(media.id, capturedDate = if (date == null) "" else date)).ignoreElement()
        }

        /**
         * The Boolean tells which path ran: true after a local delete, false after a successful
         * server delete.
         */
        fun deleteMediaObservable(
            dao: AppDataDao,
            restfulApi: MediaApiCalls,
            media: AtomMedia
        ): Single<Boolean> =
            when (media.localId > 0){
                true -> {
                    dao.deleteMedia(media)
                        .andThen(CompletableSource {
                            val localPath = media.localPath
                            if (localPath != null) {
                                try {
                                    File(Uri.parse(localPath).path!!).delete()
                                } catch (e: IOException) {
                                    //we do not need to delete leftovers file
                                }
                            }
                            // Completes whether or not File.delete removed anything, so a missing
                            // file does not fail the delete.
                            it.onComplete()
                        })
                        .toSingle { true }
                }
                else -> restfulApi.deleteMedia(media.id)
                    .flatMapSingle {
                        if (it.isSuccessful) {
                            Single.just(false)
                        } else {
                            Single.error(ResponseException(it))
                        }
                    }
                    .singleOrError()
            }

        fun updateMainPhotoObservable(
            dao: AppDataDao,
            restfulApi: NetworkApiCalls,
            workOrder: WorkOrder,
            media: AtomMediaBase,
            isMark: Boolean
        ): Single<Boolean> {
            // Unmarking clears the main photo: the remote id becomes an empty string, the local id
            // null, and the file id an empty string. Marking uses the media's own ids.
            val mediaId = if (isMark) media.id else ""
            if (media.localId > 0) {
                // A media that exists only locally updates the work order row found by
                // workOrder.localId, then emits true.
                return dao
                    .updateWorkOrderMainPhoto(workOrder.localId, if (isMark) media.localId else null, mediaId, if (isMark) media.fileId else "")
                    .toSingle { true }
            }
            // The remote path needs a server id on the work order and emits false on success, the
            // same convention as deleteMediaObservable.
            return restfulApi.updateWorkOrder(
                workOrder.id!!,
                WorkOrderUpdateRequest(mainPhotoId = mediaId))
                .flatMapSingle {
                    if (it.isSuccessful) {
                        Single.just(false)
                    } else {
                        Single.error(ResponseException(it))
                    }
                }
                .singleOrError()
        }
    }
}
