package com.norrorix.atom.foundation.input

/**
 * Parent Fragment/Activity needs to implement this interface to retrieve the text entered in
 * [GenericTextInputDialog]. Note: RequestCode is your parent activity or fragment's job to differentiate
 * different requests.
 */
interface GenericTextInputDialogCallback {
    /**
     * Called only when the trimmed input differs from the initial value.
     */
    fun onGetTextInput(requestCode: Int, value: String)
}
