/*
 * Activities implementing this supply the bottom navigation settings that BaseActivity.init reads.
 */
package com.norrorix.atom.foundation.view.bottomnavigation

interface HasBottomNavigationView {

    fun onCreateBottomNavigationView(): BottomNavigationBuilder

}
