/*
 * Runs a contextual action mode over a file list: it builds the menu, passes each clicked item to
 * the optional listener, and reports the end of the mode to that same listener with null.
 * startActionMode stores the mode that finishActionMode later closes; before that call, finishing
 * does nothing.
 */
package com.norrorix.atom.features.workorder.detail.files

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.norrorix.atom.R
import timber.log.Timber

class FileActionModeCallback(
    private val isReadOnlyUser: Boolean,
    private val onActionItemClickListener: ((item: MenuItem?) -> Unit)? = null
) :
    ActionMode.Callback2() {

    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        item?.let {

            onActionItemClickListener?.invoke(it)
            return true
        }
        return false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        mode?.menuInflater?.inflate(R.menu.photo_action_mode, menu)
        menu?.removeItem(R.id.menu_download)

        // Read-only users keep the menu but lose the delete action.
        if (isReadOnlyUser) menu?.removeItem(R.id.menu_delete)

        return true
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        Timber.d("onDestroyActionMode")
        // Null here means the mode ended, so the listener must tell it apart from a real click.
        onActionItemClickListener?.invoke(null)
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false

    private var mode: ActionMode? = null

    fun startActionMode(view: View): ActionMode? {
        return view.startActionMode(this).also {
            mode = it
        }
    }

    fun finishActionMode() {
        mode?.finish()
    }
}
