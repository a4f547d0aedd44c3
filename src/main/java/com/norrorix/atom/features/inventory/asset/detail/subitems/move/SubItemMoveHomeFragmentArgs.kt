/*
 * Carries this screen's two navigation arguments, a required sub-item id and a replace flag,
 * between a Bundle or SavedStateHandle and a typed object. toBundle and toSavedStateHandle write
 * both values under the keys "subitemId" and "isReplace". The two companion readers look up the
 * same keys and throw IllegalArgumentException when either key is absent, so a round trip through
 * either container gives back an equal object. These key strings must stay in step with the ones
 * SubItemMoveHomeFragmentDirections writes.
 */
package com.norrorix.atom.features.inventory.asset.detail.subitems.move

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubItemMoveHomeFragmentArgs(
    val subitemId: String,
    val isReplace: Boolean
) : NavArgs {

    @Suppress("DEPRECATION")
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("subitemId", this@SubItemMoveHomeFragmentArgs.subitemId)
            putBoolean("isReplace", this@SubItemMoveHomeFragmentArgs.isReplace)
        }
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("subitemId", this.subitemId)
        result.set("isReplace", this.isReplace)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubItemMoveHomeFragmentArgs {
            // Setting the class loader before any read lets the Bundle unparcel its contents with
            // this app's classes.
            bundle.classLoader = SubItemMoveHomeFragmentArgs::class.java.classLoader
            val subitemId: String?
            if (bundle.containsKey("subitemId")) {
                subitemId = bundle.getString("subitemId")
                if (subitemId == null) {
                    throw IllegalArgumentException("Argument \"subitemId\" is marked as non-null but was passed a null value.")
                }
            } else {
                subitemId = null
            }
            // A missing key and a key holding null both end up throwing, so subitemId is never
            // null past this check. The branch above only gives the null-value case its own
            // message.
            if (subitemId == null) {
                throw IllegalArgumentException("Required argument \"subitemId\" is missing and does not have an android:defaultValue")
            }
            return SubItemMoveHomeFragmentArgs(
                subitemId = subitemId,
                isReplace = if (bundle.containsKey("isReplace")) {
                    // getBoolean is reached only after containsKey succeeds, so the false that
                    // getBoolean returns for an absent key can never pass for a real argument.
                    bundle.getBoolean("isReplace")
                } else {
                    throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
                }
            )
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubItemMoveHomeFragmentArgs {
            val subitemId: String?
            if (savedStateHandle.contains("subitemId")) {
                subitemId = savedStateHandle["subitemId"]
                if (subitemId == null) {
                    throw IllegalArgumentException("Argument \"subitemId\" is marked as non-null but was passed a null value")
                }
            } else {
                subitemId = null
            }
            if (subitemId == null) {
                throw IllegalArgumentException("Required argument \"subitemId\" is missing and does not have an android:defaultValue")
            }
            return SubItemMoveHomeFragmentArgs(
                subitemId = subitemId,
                isReplace = if (savedStateHandle.contains("isReplace")) {
                    // Unlike the Bundle path, a SavedStateHandle can hold a null here, and that
                    // null is rejected, so isReplace must be both present and non-null.
                    savedStateHandle["isReplace"] ?: throw IllegalArgumentException("Argument \"isReplace\" of type boolean does not support null values")
                } else {
                    throw IllegalArgumentException("Required argument \"isReplace\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
