/*
 * Retrofit declarations for the media service: listing, reading, updating, uploading and deleting
 * media items, and browsing, creating, renaming and deleting media folders. Most calls return an
 * RxJava Observable of the full HTTP Response, so callers check the status code themselves, while
 * getMediaDetail and getFolderTree emit only the parsed body. Retrofit drops nullable query
 * parameters that are left null from the URL, so each filter is optional.
 */
package com.norrorix.atom.repository.repo.api

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.AtomMediaWithoutUser
import com.norrorix.atom.models.MediaSubjectType
import com.norrorix.atom.models.media.AddFolderRequest
import com.norrorix.atom.models.media.Folder
import com.norrorix.atom.repository.domain.workorder.models.MediaUpdateRequest
import com.norrorix.atom.repository.domain.workorder.models.RenameRequest
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MediaApiCalls {

    /**
     * Every filter defaults to null, so callers name only the ones they need; the subjectTypes
     * parameter carries a single MediaSubjectType.
     */
    @GET("/api/v1/media")
    fun getMediaList(
        @Query("subjectTypes") subjectType: MediaSubjectType? = null,
        @Query("parentSubjectIds") parentSubjectIds: String? = null,
        @Query("parentSubjectId") parentSubjectId: String? = null,
        @Query("subjectIds") subjectIds: String? = null,
        @Query("type") mediaTypeNameLowercase: String? = null,
        @Query("folderId") folderId: String? = null,
    ): Observable<Response<List<AtomMedia>>>


    @PATCH("/api/v1/media/{mediaId}")
    fun updateMedia(@Path("mediaId") mediaId: String, @Body request: MediaUpdateRequest
    ): Observable<Response<AtomMediaWithoutUser>>

    /**
     * Overload that reaches the same endpoint with just the parentSubjectIds filter.
     */
    @GET("/api/v1/media")
    fun getMediaList(
        @Query("parentSubjectIds") parentSubjectIds: String? = null,
    ): Observable<Response<List<AtomMedia>>>

    /**
     * This returns a body-only Maybe, so a non-success status arrives as an error instead of as a
     * Response.
     */
    @GET("/api/v1/media/{mediaId}")
    fun getMediaDetail(
        @Path("mediaId") mediaId: String
    ): Maybe<AtomMediaWithoutUser>


    /**
     * The caller supplies the Content-Type header for the raw file body; all metadata, including
     * capturedDate as a Long, travels as query parameters.
     */
    @POST("/api/v1/mobile/file")
    fun uploadMedia(
        @Header("Content-Type") contentType: String?,
        @Query("subjectId") subjectId: String?,
        @Query("parentSubjectId") parentSubjectId: String?,
        @Query("subjectType") subjectType: String?,
        @Query("folderId") folderId: String?,
        @Query("name") name: String?,
        @Query("description") desc: String?,
        @Query("createdBy") createdBy: String?,
        @Query("capturedDate") capturedDate: Long?,
        @Query("fileExtension") fileExtension: String?,
        @Body files: RequestBody?,
    ): Observable<Response<AtomMediaWithoutUser>>

    /**
     * With a Void response, success is read from the status code alone.
     */
    @DELETE("/api/v1/media/{mediaId}")
    fun deleteMedia(@Path("mediaId") mediaId: String?): Observable<Response<Void>>



    /**
     * Emits the folder tree for a subject as one root Folder body.
     */
    @GET("/api/v1/media/folders/tree")
    fun getFolderTree(@Query("subjectId") subjectId: String?): Observable<Folder>

    @GET("/api/v1/media/folders")
    fun getSubFolders(
        @Query("subjectId") subjectId: String?,
        @Query("parentFolderId") parentFolderId: String?,
        @Query("name") name: String?,
    ): Observable<Response<List<Folder>>>

    @POST("/api/v1/media/folders")
    fun addFolder(@Body request: AddFolderRequest): Observable<Response<Folder>>

    @DELETE("/api/v1/media/folders/{id}")
    fun deleteFolder(@Path("id") id: String?): Observable<Response<Void>>

    @PATCH("/api/v1/media/folders/{id}")
    fun renameFolder(
        @Path("id") id: String?,
        @Body name: RenameRequest,
    ): Observable<Response<Folder>>
}
