/*
 * Shows a titled bottom sheet that lists either the items of an inflated menu resource or rows
 * supplied by a host, and reports the tapped row back to that host. A factory stores the request
 * code, the title, and either a tint flag or a menu resource in the arguments, and onCreate reads
 * them back. onViewCreated finds a parent fragment or activity that implements Callback or
 * Delegate, holds it weakly, and fills the shared adapter. The adapter's click lambda dismisses
 * the sheet and routes the tap to Callback when a menu is set, or to Delegate otherwise.
 */
package com.norrorix.atom.foundation.view.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.norrorix.atom.databinding.ViewBottomSheetWithTitleBinding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.BaseSpacesItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import java.lang.ref.WeakReference

class GenericBottomSheetDialogFragment : BaseBottomSheetDialogFragment<ViewBottomSheetWithTitleBinding>(),
    HasRecyclerView {

    /**
     * Host contract for list mode: each pair gives an icon as its first value and a string
     * resource for the title as its second, and each optional list must have the same length as
     * the items.
     */
    interface Delegate {
        fun onGetBottomSheetItems(requestCode: Int): MutableList<Pair<Int, Int>>
        fun onGetBottomSheetItemSubtitle(requestCode: Int, position: Int): String? = null
        fun onGetBottomSheetItemsTintColor(requestCode: Int): List<Int>? = null
        fun onGetBottomSheetItemsSelectable(requestCode: Int): List<Boolean>? = null
        fun onBottomSheetSelected(requestCode: Int, position: Int)
    }

    /**
     * Host contract for menu mode: onBottomSheetMenuCreated runs after inflation and before
     * subtitles are read, so the host can change the menu first.
     */
    interface Callback {
        fun onBottomSheetMenuSelected(requestCode: Int, menuItem: MenuItem)
        fun onBottomSheetMenuCreated(requestCode: Int, menu: Menu) {}
        fun onGetBottomSheetItemSubtitle(requestCode: Int, menuItem: MenuItem): String? { return null }
    }

    /**
     * Lazy, so onCreateRecyclerView and onViewCreated share one instance and the lambda can refer
     * to the adapter itself. If the callback reference is missing or cleared, the let block yields
     * null and the Delegate branch runs with the raw position.
     */
    private val adapter: GenericBottomSheetDialogFragmentAdapter by lazy {
        GenericBottomSheetDialogFragmentAdapter { _: View, i: Int, _: Boolean ->
            dismiss()
            adapter.menu?.getItem(i)?.let {
                callback?.get()?.onBottomSheetMenuSelected(requestCode, it)
            } ?: run {
                delegate?.get()?.onBottomSheetSelected(requestCode, i)
            }
        }
    }

    companion object {
        private const val PARAM_CODE: String = "code"
        private const val PARAM_TITLE: String = "title"
        private const val PARAM_MENU: String = "menu"
        private const val PARAM_USE_TINT: String = "int"

        /**
         * This function will display with generic menu list
         */
        fun newInstance(requestCode: Int, title: String, useIconTint: Boolean = true): GenericBottomSheetDialogFragment {
            // List mode: no PARAM_MENU key is stored, so menuRes stays null and onViewCreated asks
            // the Delegate for items.
            return GenericBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_CODE, requestCode)
                    putString(PARAM_TITLE, title)
                    putBoolean(PARAM_USE_TINT, useIconTint)
                }
            }
        }

        /**
         * This function will display with menu as defined
         */
        fun newInstance(requestCode: Int, title: String, menuRes: Int): GenericBottomSheetDialogFragment {
            // Menu mode: no tint flag is stored, so onCreate gets false from Bundle.getBoolean for
            // the missing key, not the true default.
            return GenericBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_CODE, requestCode)
                    putString(PARAM_TITLE, title)
                    putInt(PARAM_MENU, menuRes)
                }
            }
        }
    }

    /**
     * Held weakly so the sheet does not keep its host alive; both references are set in
     * onViewCreated.
     */
    private var callback: WeakReference<Callback>? = null
    private var delegate: WeakReference<Delegate>? = null
    private var requestCode: Int = 0
    private var menuRes: Int? = null
    private lateinit var title: String
    private var useIconTint: Boolean = true

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetWithTitleBinding {
        return ViewBottomSheetWithTitleBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()), BaseSpacesItemDecoration())
            .withAdapter(adapter)
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The elvis defaults apply only when arguments is null; a missing key in an existing
        // Bundle yields Bundle's own default of 0 or false.
        requestCode = arguments?.getInt(PARAM_CODE) ?: 0
        title = arguments?.getString(PARAM_TITLE) ?: ""
        useIconTint = arguments?.getBoolean(PARAM_USE_TINT) ?: true
        // containsKey is needed because getInt returns 0 for a missing key, which would otherwise
        // be taken as a menu resource.
        menuRes = if (arguments?.containsKey(PARAM_MENU) == true) arguments?.getInt(PARAM_MENU) else null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so it runs after layout, once titleContainer has a measured height; the list is
        // padded by that height so its first row starts below the title.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }
        binding.closeButton.setOnClickListener { dismiss() }
        binding.titleView.text = title
        when {
            // The parent fragment is checked before the activity, so a hosting fragment wins when
            // both implement the interface; if neither does, a tap only dismisses the sheet.
            parentFragment is Delegate -> {
                delegate = WeakReference(parentFragment as Delegate)
            }
            activity is Delegate -> {
                delegate = WeakReference(activity as Delegate)
            }
        }
        when {
            parentFragment is Callback -> {
                callback = WeakReference(parentFragment as Callback)
            }
            activity is Callback -> {
                callback = WeakReference(activity as Callback)
            }
        }
        adapter.useIconTint = useIconTint
        // Menu mode returns early, so Delegate items, tints and selectable flags are never read,
        // even when a Delegate exists.
        menuRes?.let {
            // PopupMenu serves only to inflate the resource into a Menu; it is never shown.
            val menu = PopupMenu(requireContext(), requireView())
            menu.inflate(it)
            callback?.get()?.onBottomSheetMenuCreated(requestCode, menu.menu)
            (0 until menu.menu.size()).forEach { index ->
                val item = menu.menu.getItem(index)
                // Subtitles are keyed by itemId here, which matches the adapter's lookup in menu
                // mode.
                callback?.get()?.onGetBottomSheetItemSubtitle(requestCode, item)?.let { str ->
                    adapter.subTitleList[item.itemId] = str
                }
            }
            adapter.menu = menu.menu
            return
        }
        // In list mode subtitles are keyed by position; for example, the subtitle of item 2 is
        // stored in subTitleList[2].
        val items = delegate?.get()?.onGetBottomSheetItems(requestCode)
        items?.forEachIndexed { index, _ ->
            delegate?.get()?.onGetBottomSheetItemSubtitle(requestCode, index)?.let { str ->
                adapter.subTitleList[index] = str
            }
        }
        // A tint list whose length differs from the items, or any tint list when items is null,
        // throws; for example, 3 items with 2 colours fail here.
        val tintColors = delegate?.get()?.onGetBottomSheetItemsTintColor(requestCode)?.also { tintList ->
            if (items == null || tintList.size != items.size) {
                throw RuntimeException("Tint color list size must be matched with items size")
            }
        }
        // The selectable flags must meet the same length rule.
        val selectable = delegate?.get()?.onGetBottomSheetItemsSelectable(requestCode)?.also { selectableList ->
            if (items == null || selectableList.size != items.size) {
                throw RuntimeException("Tint color list size must be matched with items size")
            }
        }
        // tintColors and selectable are assigned before items because only the items setter calls
        // notifyDataSetChanged, so the rebind sees all three.
        adapter.tintColors = tintColors
        adapter.selectable = selectable
        adapter.items = items
    }

    override fun onDestroyView() {
        // Only the Delegate reference is cleared here; onViewCreated resolves it again when a new
        // view is created.
        delegate?.clear()
        super.onDestroyView()
    }
}
