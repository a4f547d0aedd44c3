/*
 * Lets a parent fragment receive the request code and the chosen option index.
 */
package com.norrorix.atom.foundation.view.bottomsheet

interface TwoOptionsBottomSheetListener {

    fun onTwoOptionsBottomMenuSelected(requestCode: Int, index: Int)

}
