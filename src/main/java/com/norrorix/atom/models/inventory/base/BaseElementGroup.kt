/*
 * Generic contract for a named group holding a nullable element list.
 */
package com.norrorix.atom.models.inventory.base

interface BaseElementGroup <T>{
    val elements: List<T>?
    val name: String?
    var isGroup: Boolean
}
