/*
 * Contract for screens that describe their toolbar through a ToolbarBuilder.
 */
package com.norrorix.atom.foundation.view.toolbar

interface HasToolbar {

    fun onCreateToolbar(): ToolbarBuilder
}
