/*
 * Item address for the adapters: a section index and a row within that section, both zero-based.
 */
package com.norrorix.atom.foundation.view.recyclerview

data class IndexPath(val section: Int, val row: Int)
