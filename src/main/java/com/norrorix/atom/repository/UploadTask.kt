/*
 * Describes one upload: its subject type and id, a unique id, display title, subtitle and tags,
 * item type, and optional WorkManager input. addedTime defaults to the creation moment.
 */
package com.norrorix.atom.repository

import androidx.work.Data
import java.util.Date

data class UploadTask(val subjectType: UploadSubjectType,
                      val subjectId: Long,
                      val uniqueId: String,
                      val title: String,
                      val subTitle: String?,
                      val tags: List<String>?,
                      val addedTime: Date? = Date(),
                      val itemType: UploadItemType?,
                      val inputData: Data? = null)
