/*
 * Receives the number entered in GenericNumberInputDialogFragment, tagged with the caller's
 * request code; null means empty or unparseable text.
 */
package com.norrorix.atom.foundation.input

interface GenericNumberInputCallback {

    fun onNumberChanged(requestCode: Int, value: Number?)

}
