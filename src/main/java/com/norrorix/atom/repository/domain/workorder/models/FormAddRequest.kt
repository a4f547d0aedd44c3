/*
 * Carries the work order, form template and task IDs needed to add a form.
 */
package com.norrorix.atom.repository.domain.workorder.models

data class FormAddRequest(
    val workOrderId:String,
    val formTemplateId:String,
    val taskId:String,
)
