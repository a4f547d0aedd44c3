/*
 * Lists the file tabs in display order. The pager adapter and the tab titles both index into
 * values() by position, so reordering the constants reorders the tabs. Each tab supplies its
 * title, its empty-state text and the media types it shows.
 */
package com.norrorix.atom.features.workorder.detail.files

import com.norrorix.atom.R
import com.norrorix.atom.models.MediaType

enum class FilesTab {
    All {
        // All returns null instead of a set of types, while every other tab returns a fixed,
        // non-empty set.
        override fun mediaTypes(): Set<MediaType>? = null
        override fun menuName(): Int {
            return R.string.all_files
        }

        override fun emptyMessage(): Int {
            return R.string.empty_files_file
        }
    },
    Documents {
        override fun mediaTypes() = setOf(MediaType.Document, MediaType.Report)
        override fun menuName(): Int {
            return R.string.documents
        }

        override fun emptyMessage(): Int {
            return R.string.empty_files_documents
        }

    },
    Photos {
        override fun mediaTypes() = setOf(MediaType.Image)
        override fun menuName(): Int {
            return R.string.photos
        }

        override fun emptyMessage(): Int {
            return R.string.empty_files_photo
        }
    },
    Videos {
        override fun mediaTypes() = setOf(MediaType.Video)
        override fun menuName(): Int {
            return R.string.videos
        }

        override fun emptyMessage(): Int {
            return R.string.empty_files_videos
        }
    };

    abstract fun menuName(): Int
    abstract fun emptyMessage(): Int
    /**
     * Nullable so that a tab can declare no type set at all, as All does.
     */
    abstract fun mediaTypes(): Set<MediaType>?
}
