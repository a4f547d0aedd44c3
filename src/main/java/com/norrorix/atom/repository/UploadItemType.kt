/*
 * Lists the kinds of item an upload task can carry.
 */
package com.norrorix.atom.repository

enum class UploadItemType {
    WorkOrder, Photo, Form, Asset
}
