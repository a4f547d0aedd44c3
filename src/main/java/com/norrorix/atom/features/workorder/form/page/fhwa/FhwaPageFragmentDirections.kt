/*
 * Builds the navigation actions that leave this page; each is a private data class that pairs an
 * action id with the arguments its destination needs. Callers get them only through the
 * companion's factory functions, typed as NavDirections, and the outer class cannot be
 * instantiated. Argument keys are plain strings, so a key renamed here must also be renamed
 * wherever the destination reads it.
 */
package com.norrorix.atom.features.workorder.form.page.fhwa

import android.os.Bundle

import androidx.navigation.NavDirections

import com.norrorix.atom.R

class FhwaPageFragmentDirections private constructor() {
    private data class ActionNavigateToPage(
        val pageId: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionNavigateToPage

        /**
         * Built fresh on every read, so each caller gets its own Bundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pageId", this.pageId)
                return result
            }
    }

    /**
     * Identifies the element to edit by its page, field and element ids, each under its own string
     * key.
     */
    private data class ActionEditElement(
        val pageId: String,
        val fieldId: String,
        val elementId: String
    ) : NavDirections {
        override val actionId: Int = R.id.actionEditElement

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pageId", this.pageId)
                result.putString("fieldId", this.fieldId)
                result.putString("elementId", this.elementId)
                return result
            }
    }

    private data class ActionAddElement(
        val pageId: String,
        val inventoryAssetId: String,
        val assetName: String,
        val schemaId: String,
        val markerId: Int,
        val landscapeMode: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.actionAddElement

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("pageId", this.pageId)
                result.putString("inventoryAssetId", this.inventoryAssetId)
                result.putString("assetName", this.assetName)
                result.putString("schemaId", this.schemaId)
                // markerId and landscapeMode are stored as Int and Boolean, so the destination
                // must read them with the matching typed getters.
                result.putInt("markerId", this.markerId)
                result.putBoolean("landscapeMode", this.landscapeMode)
                return result
            }
    }

    /**
     * Unlike the other actions, this one carries a formId and a readOnly flag alongside the page
     * id.
     */
    private data class ActionOpenLandscapeMode(
        val formId: String,
        val pageId: String,
        val readOnly: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.actionOpenLandscapeMode

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("formId", this.formId)
                result.putString("pageId", this.pageId)
                result.putBoolean("readOnly", this.readOnly)
                return result
            }
    }

    companion object {
        /**
         * Data classes compare by value, so two actions built with the same arguments are equal.
         */
        fun actionNavigateToPage(pageId: String): NavDirections = ActionNavigateToPage(pageId)

        fun actionEditElement(
            pageId: String,
            fieldId: String,
            elementId: String
        ): NavDirections = ActionEditElement(pageId, fieldId, elementId)

        fun actionAddElement(
            pageId: String,
            inventoryAssetId: String,
            assetName: String,
            schemaId: String,
            markerId: Int,
            landscapeMode: Boolean
        ): NavDirections = ActionAddElement(pageId, inventoryAssetId, assetName, schemaId, markerId, landscapeMode)

        fun actionOpenLandscapeMode(
            formId: String,
            pageId: String,
            readOnly: Boolean
        ): NavDirections = ActionOpenLandscapeMode(formId, pageId, readOnly)
    }
}
