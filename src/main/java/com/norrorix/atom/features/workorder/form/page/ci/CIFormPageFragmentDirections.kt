/*
 * Builds the navigation actions that leave the CI form page. The companion's factory functions
 * wrap their arguments in private NavDirections objects, so callers see only the interface.
 * Navigation reads each object's action id and then its arguments Bundle.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norrorix.atom.R
import com.norrorix.atom.models.TitleSubtitle

/**
 * The private constructor stops instances of the outer class, so actions come only from the
 * companion functions.
 */
class CIFormPageFragmentDirections private constructor() {
    private data class ActionNavigateToPage(
        val pageId: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionNavigateToPage

        /**
         * A new Bundle is built on each read, holding the page id under the "pageId" key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pageId", this.pageId)
                return result
            }
    }

    private data class SelectDescAction(
        val inspectionIndex: Int,
        val name: String,
        val selected: String?,
        val items: Array<TitleSubtitle>?
    ) : NavDirections {
        override val actionId: Int = R.id.selectDescAction

        override val arguments: Bundle
            @Suppress("UNCHECKED_CAST")
            get() {
                val result = Bundle()
                result.putInt("inspectionIndex", this.inspectionIndex)
                result.putString("name", this.name)
                result.putString("selected", this.selected)
                // putParcelableArray takes Array<Parcelable>, so the typed array is cast without a
                // runtime check, and a null items is stored as null.
                result.putParcelableArray("items", this.items as Array<Parcelable>?)
                return result
            }
    }

    companion object {
        fun actionNavigateToPage(pageId: String): NavDirections = ActionNavigateToPage(pageId)

        fun selectDescAction(
            inspectionIndex: Int,
            name: String,
            selected: String?,
            items: Array<TitleSubtitle>?
        ): NavDirections = SelectDescAction(inspectionIndex, name, selected, items)
    }
}
