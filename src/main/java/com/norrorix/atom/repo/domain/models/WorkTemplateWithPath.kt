package com.norrorix.atom.repo.domain.models

import com.norrorix.atom.models.WorkTemplate
import com.norrorix.atom.models.WorkTemplateFolder

/**
 * A [WorkTemplate] together with the folder [path] leading to it.
 */
data class WorkTemplateWithPath(
    val path: List<WorkTemplateFolder>,
    var template: WorkTemplate
)
