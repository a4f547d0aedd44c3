/*
 * Callback receiving a saved summary's title, contents and an optional index.
 */
package com.norrorix.atom.features.workorder.detail.info.addsummary

interface LocalSummaryListener {

    fun onSummarySaved(index: Int?, title: String, contents: String?)
}
