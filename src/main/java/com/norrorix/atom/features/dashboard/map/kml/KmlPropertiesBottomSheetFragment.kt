/*
 * Shows a map feature's name as the title and its properties either as a list or, when the only
 * property holds an HTML document, rendered in a web view. The recycler's adapter is created in
 * onCreateRecyclerView and cast back in setProperties to receive the property pairs. setProperties
 * reads the binding's views.
 */
package com.norrorix.atom.features.dashboard.map.kml

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewBottomSheetKmlBinding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder

/**
 * BottomSheetFragment for displaying feature properties.
 */
class KmlPropertiesBottomSheetFragment : BaseBottomSheetDialogFragment<ViewBottomSheetKmlBinding>(), HasRecyclerView {

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewBottomSheetKmlBinding {
        return ViewBottomSheetKmlBinding.inflate(layoutInflater)
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(KmlPropertiesBottomSheetFragmentAdapter())
            .build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting defers this until after layout, when the title container has a measured height,
        // so the list's top padding matches it and the list starts below the title.
        requireView().post {
            binding.recyclerView.setTopPadding(binding.titleContainer.height)
            binding.recyclerView.scrollToPosition(0)
        }

        binding.webView.settings.defaultFontSize = requireContext().resources.getDimensionPixelSize(R.dimen.text_size_default)

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    fun setProperties(value: Pair<String, List<Pair<String, String>>>) {
        // Case-insensitive: a single value starting with "<HTML" goes to the web view, but two
        // properties always use the list, even if one holds HTML.
        val isHtml = value.second.size == 1 && value.second.first().second.startsWith("<html", true)
        binding.webView.setVisible(isHtml)
        binding.recyclerView.setVisible(!isHtml)
        binding.titleView.text = value.first
        if (isHtml) {
            // Base64 content is passed with the "base64" encoding, so characters such as '#' or
            // '%' in the markup are not read as URL syntax.
            val data = Base64.encodeToString(value.second.first().second.toByteArray(), Base64.NO_PADDING)
            binding.webView.loadData(data, "text/html", "base64")
        } else {
            (binding.recyclerView.adapter as KmlPropertiesBottomSheetFragmentAdapter).properties = value.second
        }
    }
}
