/*
 * Builds the navigation action that opens a child folder of the inventory directory, exposing it
 * only as a NavDirections returned by the companion factory. The arguments bundle uses the same
 * keys and encoding as InventoryFragmentArgs.toBundle, so the destination can read it back with
 * InventoryFragmentArgs.fromBundle.
 */
package com.norrorix.atom.features.inventory.directory

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norrorix.atom.R
import com.norrorix.atom.models.IdName
import com.norrorix.atom.models.InventoryFolderSearchResponseItem
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only entry point.
 */
class InventoryFragmentDirections private constructor() {
    private data class ActionNavigateToChild(
        val parentId: String = "inventory",
        val parentFolder: InventoryFolderSearchResponseItem? = null,
        val folderPath: Array<IdName>? = null
    ) : NavDirections {
        override val actionId: Int = R.id.actionNavigateToChild

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("parentId", this.parentId)
                if (Parcelable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
                    result.putParcelable("parentFolder", this.parentFolder as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(InventoryFolderSearchResponseItem::class.java)) {
                    result.putSerializable("parentFolder", this.parentFolder as Serializable?)
                }

                result.putParcelableArray("folderPath", this.folderPath)
                return result
            }
    }

    companion object {
        /**
         * Every parameter has a default, so a call with no arguments targets parentId "inventory"
         * with no parent item and no path.
         */
        fun actionNavigateToChild(
            parentId: String = "inventory",
            parentFolder: InventoryFolderSearchResponseItem? = null,
            folderPath: Array<IdName>? = null
        ): NavDirections {
            return ActionNavigateToChild(
                parentId,
                parentFolder,
                folderPath
            )
        }
    }
}
