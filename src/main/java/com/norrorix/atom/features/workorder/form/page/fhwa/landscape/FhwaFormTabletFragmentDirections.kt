/*
 * Builds the navigation action from the tablet FHWA form to the add-element destination. The
 * companion factory wraps six values in a private data class, whose actionId is
 * R.id.actionAddElementTablet and whose arguments getter packs the values into a Bundle keyed by
 * property name.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa.landscape

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norrorix.atom.R

/**
 * The private constructor blocks instances; callers use only the companion factory.
 */
class FhwaFormTabletFragmentDirections private constructor() {
    /**
     * As a data class it compares by value, so two actions built with the same six values are
     * equal.
     */
    private data class ActionAddElementTablet(
        val pageId: String,
        val inventoryAssetId: String,
        val assetName: String,
        val schemaId: String,
        val markerId: Int,
        val landscapeMode: Boolean,
    ) : NavDirections {
        override val actionId = R.id.actionAddElementTablet

        /**
         * A new Bundle is built on every read of arguments.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("pageId", this.pageId)
            result.putString("inventoryAssetId", this.inventoryAssetId)
            result.putString("assetName", this.assetName)
            result.putString("schemaId", this.schemaId)
            result.putInt("markerId", this.markerId)
            result.putBoolean("landscapeMode", this.landscapeMode)
            return result
        }
    }

    companion object {
        fun actionAddElementTablet(
            pageId: String,
            inventoryAssetId: String,
            assetName: String,
            schemaId: String,
            markerId: Int,
            landscapeMode: Boolean,
        ): NavDirections = ActionAddElementTablet(
                pageId,
                inventoryAssetId,
                assetName,
                schemaId,
                markerId,
                landscapeMode
            )
    }
}
