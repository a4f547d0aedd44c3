package com.norrorix.atom.features.teamchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTeamChatMediaBinding
import com.norrorix.atom.foundation.extension.loadUrl
import com.norrorix.atom.foundation.view.fragment.BaseDialogFragment
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder

/**
 * Shows an image the chat page asked to view, full screen and zoomable, with its file name as
 * the title. Videos never come here: the chat fetches them and hands them to another app.
 */
class TeamChatMediaDialogFragment : BaseDialogFragment<ViewTeamChatMediaBinding>(), HasToolbar {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialogBlack)
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewTeamChatMediaBinding =
        ViewTeamChatMediaBinding.inflate(layoutInflater)

    override fun onCreateToolbar(): ToolbarBuilder = ToolbarBuilder.Builder()
        .withNavigationIcon(R.drawable.ic_close)
        .build()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding.toolbar.title = args.getString(ARG_FILE_NAME)
        // The image request carries the tenant cookie, as the chat's own downloads do.
        binding.photoView.loadUrl(args.getString(ARG_URL), binding.progressView)
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_FILE_NAME = "fileName"

        fun newInstance(url: String, fileName: String): TeamChatMediaDialogFragment =
            TeamChatMediaDialogFragment().apply {
                arguments = bundleOf(ARG_URL to url, ARG_FILE_NAME to fileName)
            }
    }
}
