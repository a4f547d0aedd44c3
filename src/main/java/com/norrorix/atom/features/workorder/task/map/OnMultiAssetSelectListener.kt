/*
 * Implementers supply the string-typed SelectHelperViewModel shared by multi-asset selection.
 */
package com.norrorix.atom.features.workorder.task.map

import com.norrorix.atom.features.workorder.task.add.team.user.SelectHelperViewModel

interface OnMultiAssetSelectListener {
    fun getAssetSelectHelperViewModel(): SelectHelperViewModel<String>
}
