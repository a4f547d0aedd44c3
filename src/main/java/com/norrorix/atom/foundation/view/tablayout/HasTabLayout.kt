/*
 * Contract for screens that describe their tabs through a TabLayoutBuilder.
 */
package com.norrorix.atom.foundation.view.tablayout

interface HasTabLayout {

    fun onCreateTabLayout(): TabLayoutBuilder
}
