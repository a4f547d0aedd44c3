/*
 * Says whether an upload task's subject is a work order or inventory.
 */
package com.norrorix.atom.repository

enum class UploadSubjectType {
    WorkOrder, Inventory
}
