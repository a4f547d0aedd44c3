/*
 * Adapts a consumer of (Int, Parcelable list) pairs into the two-argument callback, always with a
 * null error and the list cast to List<Any>.
 */
package com.norrorix.atom.repo.domain.usecases

import android.os.Parcelable

internal class InventoryFolderItemsCallback(
        private val callback: (Throwable?, Pair<Int, List<Any>>) -> Unit
) : Function1<Pair<Int, List<Parcelable>>, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Pair<Int, List<Parcelable>>) = callback(null, it as Pair<Int, List<Any>>)
}
