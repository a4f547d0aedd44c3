/*
 * Callback contract for receiving picked work templates. Only onWorkTemplatesSelected must be
 * implemented; the rest default to doing nothing or returning null.
 */
package com.norrorix.atom.features.dashboard.createnew.workorder.worktemplate

import com.norrorix.atom.repo.domain.models.WorkTemplateWithPath

interface WorkTemplateSelectListener {
    fun onWorkTemplatesSelected(selectionHelper: WorkTypeSelectionHelper)
    fun onWorkTemplateDetailLoaded(templateWithPath: WorkTemplateWithPath?){}
    fun onGetCurrentWorkTemplates(): WorkTypeSelectionHelper? = null
    fun onSelectedItemsUpdated(done: Boolean){}

}
