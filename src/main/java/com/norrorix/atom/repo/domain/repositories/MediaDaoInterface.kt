/*
 * Contract for local media storage that callers program against. Media can be looked up by local
 * id, by a raw SQLite query, or by pairs of parent local id and subject type. Lookups return
 * Maybe, so finding nothing can complete empty. Writes return Completable. Inserting returns a
 * Single carrying a Long.
 */
package com.norrorix.atom.repo.domain.repositories

import androidx.sqlite.db.SupportSQLiteQuery

import com.norrorix.atom.models.AtomMedia
import com.norrorix.atom.models.MediaSubjectType

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Date

interface MediaDaoInterface {

  fun selectMedia(localId: Long): Maybe<AtomMedia>

  fun selectMedia(query: SupportSQLiteQuery): Maybe<List<AtomMedia>>

  fun selectMedias(parentLocalIdAndTypes: List<Pair<Long, MediaSubjectType>>): Maybe<List<AtomMedia>>

  fun updateMedia(
    localId: Long,
    id: String,
    fileId: String,
    fileExtension: String?,
    folderId: String?,
    subjectId: String?,
    parentSubjectId: String?,
    localPath: String?
  ): Completable

  fun updateMedia(localId: Long, newName: String, desc: String?): Completable

  fun insertMedia(media: AtomMedia): Single<Long>

  fun updateMediaLocalPath(localId: Long?, id: String?, localPath: String?): Completable

  fun updateMediaCapturedDate(localId: Long, capturedDate: Date?): Completable

  fun deleteMedia(localId: Long): Completable
}
