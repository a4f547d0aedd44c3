/*
 * Gives implementers a single way to expose their media list view model.
 */
package com.norrorix.atom.features.workorder.detail.files.gallery

interface MediaListSourceView {
    val mediaSourceViewModel : MediaListSourceViewModel
}
