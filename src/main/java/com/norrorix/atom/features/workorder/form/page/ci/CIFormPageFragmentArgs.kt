/*
 * Holds the single required pageId for the CI form page and converts it to and from a Bundle or a
 * SavedStateHandle under the key "pageId". Both readers throw IllegalArgumentException when the
 * key is missing or maps to null. Because of that, every instance built through them has a
 * non-null pageId.
 */
package com.norrorix.atom.features.workorder.form.page.ci

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class CIFormPageFragmentArgs(
    val pageId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("pageId", this.pageId)
        return result
    }

    /**
     * Returns a new handle that contains only pageId.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("pageId", this.pageId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CIFormPageFragmentArgs {
            bundle.setClassLoader(CIFormPageFragmentArgs::class.java.classLoader)
            val __pageId : String?
            if (bundle.containsKey("pageId")) {
                __pageId = bundle.getString("pageId")
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            return CIFormPageFragmentArgs(__pageId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CIFormPageFragmentArgs {
            val __pageId : String?
            if (savedStateHandle.contains("pageId")) {
                // The stored value is read as String?, so a null value reaches the check below
                // instead of failing here.
                __pageId = savedStateHandle["pageId"]
                if (__pageId == null) {
                    throw IllegalArgumentException("Argument \"pageId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pageId\" is missing and does not have an android:defaultValue")
            }
            return CIFormPageFragmentArgs(__pageId)
        }
    }
}
