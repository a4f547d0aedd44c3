package com.norrorix.atom.features.teamchat

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.DeepLinkActivity
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewTeamChatBinding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.foundation.extension.openLink
import com.norrorix.atom.foundation.extension.setBottomPadding
import com.norrorix.atom.foundation.extension.setTopPadding
import com.norrorix.atom.foundation.extension.showAlertDialog
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.fragment.media.OnPhotoOptionListener
import com.norrorix.atom.foundation.view.fragment.media.PhotoOption
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.repo.domain.usecases.UserUseCases

/**
 * The full-screen Team Chat screen: the shared Team Chat WebView below a toolbar, with a
 * loading cover, an error view with a retry button and a cover for video downloads.
 *
 * Accepts an optional `path` argument the page navigates to once, and a `fromPush` flag that
 * makes back navigation return to the chat list before leaving the screen. If the view model
 * has no page to show, the screen closes instead of showing an empty WebView.
 */
class TeamChatFragment : BaseFragment<ViewTeamChatBinding>(), HasToolbar, OnPhotoOptionListener {

    // --- Dependencies ---

    var sessionManager: SessionManager = SessionManager.shared
    /**
     * Null when the application has no repository.
     */
    var userUseCases: UserUseCases? = AtomApplication.repository()?.userUseCases
    /**
     * Lazy, so values assigned to sessionManager and userUseCases before the first access are the
     * ones passed in.
     */
    private val viewModel by lazy { TeamChatViewModel.shared(sessionManager, userUseCases) }

    // Token passed to the view model's onShown/onHidden for this screen.
    private val screen = Any()

    // The shared WebView this fragment is showing, attached to the view on-demand and detached
    // once the view is destroyed.
    private var page: TeamChatWebView? = null

    // Handles the WebView's file chooser requests.
    private val fileChooser = TeamChatFileChooser(this)

    /**
     * False when there are no arguments or the flag is absent.
     */
    private val isOpenedFromPush: Boolean
        get() = arguments?.getBoolean(ARG_FROM_PUSH) == true

    /**
     * Starts disabled; updateBackCallback enables it. The checks run in priority order: a running
     * video download is cancelled first, the chat list leaves the screen, WebView history goes
     * back, and any other page returns to the chat list, or leaves if the view model cannot show
     * it.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            when {
                viewModel.isVideoBusy -> viewModel.cancelVideoDownload()

                viewModel.isShowingChatList() -> leaveChat()

                // A null value counts as no history.
                viewModel.canGoBackObservable.value == true -> viewModel.goBack()

                else -> if (!viewModel.showChatList()) leaveChat()
            }
        }
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder()
            .withTitle(R.string.leftmenu_chat)
            .withNavigationIcon(R.drawable.ic_close)
            .build()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewTeamChatBinding {
        return ViewTeamChatBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Let the keyboard resize the window while the chat is shown; the previous mode is
        // restored in onDestroyView.
        requireActivity().window.apply {
            // Saved before the change so onDestroyView can put it back.
            previousSoftInputMode = attributes.softInputMode
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        binding.retryButton.setOnClickListener { viewModel.retry() }
        binding.videoDownloadCancelButton.setOnClickListener { viewModel.cancelVideoDownload() }

        viewModel.pageObservable.observe(viewLifecycleOwner, pageObserver)

        viewModel.canGoBackObservable.observe(viewLifecycleOwner) {
            updateBackCallback()
        }

        viewModel.pagePathObservable.observe(viewLifecycleOwner) {
            updateBackCallback()
        }

        viewModel.videoObservable.observe(viewLifecycleOwner, videoObserver)
        viewModel.videoProgressObservable.observe(viewLifecycleOwner) { progress ->
            showVideoProgress(progress)
        }

        viewModel.linkEvent.observe(viewLifecycleOwner, linkObserver)
        viewModel.fileEvent.observe(viewLifecycleOwner, fileObserver)
        viewModel.restoreKeyboardEvent.observe(viewLifecycleOwner) { restoreKeyboard() }

        viewModel.webViewReplacedEvent.observe(viewLifecycleOwner) {
            // The shared WebView was replaced; attach the new one.
            attachPage()
        }

        attachPage()
    }

    override fun onStart() {
        super.onStart()

        // Re-attach the page if its WebView is no longer in this view's container.
        if (page != null && page?.webView?.parent != binding.webViewContainer) attachPage()

        viewModel.onShown(screen)
    }

    override fun onResume() {
        super.onResume()

        // Removing before adding keeps a single registration and puts it above callbacks added
        // since, because the dispatcher tries the most recently added enabled callback first.
        // Tying it to viewLifecycleOwner removes it when the view is destroyed.
        backCallback.remove()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback,
        )
    }

    override fun onStop() {
        viewModel.onHidden(screen)
        super.onStop()
    }

    override fun onDestroyView() {
        // Detach only: the WebView is kept by the view model and attached again to the next view.
        page?.detach(binding.webViewContainer)
        page = null

        fileChooser.cancel()

        // Leaving the screen for good (not a configuration change) stops the video download and
        // clears the cache.
        if (activity?.isChangingConfigurations != true) {
            viewModel.cancelVideoDownload()
            TeamChat.clearCache(requireContext())
        }

        // Null if onViewCreated never saved a mode, in which case nothing is restored.
        previousSoftInputMode?.let { mode -> activity?.window?.setSoftInputMode(mode) }

        super.onDestroyView()
    }

    private var previousSoftInputMode: Int? = null

    // --- Insets ---

    override fun onWindowInsetsChanged(
        statusBarInsets: Insets,
        navigationBarsInsets: Insets,
        imeInsets: Insets,
    ) {
        super.onWindowInsetsChanged(statusBarInsets, navigationBarsInsets, imeInsets)

        // Keep the app bar below the status bar and the content above the navigation bar or the
        // keyboard, whichever is taller.
        binding.appBarLayoutContainer.appBarLayout.setTopPadding(statusBarInsets.top)

        // Example: navigation bar 48px, keyboard 900px, so the padding is 900px; with no keyboard
        // it is 48px.
        binding.root.setBottomPadding(maxOf(navigationBarsInsets.bottom, imeInsets.bottom))
    }

    // --- File picker callbacks ---

    // Forwards the photo option sheet's callbacks to the file chooser.

    override fun onPhotoOptionSelected(option: PhotoOption) {
        fileChooser.onOptionSelected(option)
    }

    override fun onPhotoOptionCancelled() {
        fileChooser.onCancelled()
    }

    /**
     * Finishes the activity directly and doesn't go through backCallback.
     */
    override fun onNavigationBackPressed() {
        // The close button always leaves the chat, whatever is inside the WebView.
        activity?.finish()
    }

    // --- Page ---

    private fun attachPage() {
        // Detaches the previously shown WebView, which may be an older instance than the one the
        // view model returns next.
        page?.detach()

        // Take (and clear) the optional path argument so the page navigates to it only once.
        val path = arguments?.getString(ARG_PATH)
        // The path is cleared here so later attaches, after a WebView replacement or in onStart,
        // don't navigate to it again.
        arguments?.remove(ARG_PATH)

        // On unsupported devices only the dialog is shown, and no page is created.
        if (!TeamChat.isWebViewSupported) {
            showAlertDialog(
                R.string.team_chat_webview_unsupported_title,
                R.string.team_chat_webview_unsupported_message,
            )

            return
        }

        val newPage = viewModel.page(requireContext(), path)
        page = newPage

        // page is already null here, so onStart won't try to re-attach.
        if (newPage == null) {
            // Nothing to show: close the screen instead of showing an empty WebView.
            activity?.finish()
            return
        }

        newPage.attach(binding.webViewContainer, requireActivity(), fileChooser::show)
    }

    // --- Back ---

    private fun updateBackCallback() {
        // The && binds tighter than ||. While a video download is busy, back is always
        // intercepted. Otherwise it is intercepted only off the chat list, and only when the
        // WebView can go back or the screen was opened from a push. When it is disabled, back
        // falls through to the activity.
        backCallback.isEnabled = viewModel.isVideoBusy ||
            !viewModel.isShowingChatList() &&
            (viewModel.canGoBackObservable.value == true || isOpenedFromPush)
    }

    private fun leaveChat() {
        // Disable first, or the dispatcher would hand this same back press straight back to
        // backCallback and loop.
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    // --- Observers ---

    private val pageObserver = Observer<LiveDataResult<Boolean>> { result ->
        when (result) {
            is LiveDataResult.Loading -> showCover(isError = false)
            // The page has loaded, so only drop the cover.
            is LiveDataResult.Success -> binding.loadingCover.visibility = View.GONE
            is LiveDataResult.Error -> showError(isOffline = (result.error as? TeamChatViewModel.PageException)?.isOffline == true)
        }
    }

    /**
     * Without a context, for example when the fragment is detached, the route is dropped.
     */
    private val linkObserver = Observer<LinkRoute> { route ->
        val context = context ?: return@Observer

        when (route) {
            is LinkRoute.AppScreen -> startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(route.url), context, DeepLinkActivity::class.java),
            )

            is LinkRoute.NotInApp -> Toast.makeText(
                context,
                R.string.team_chat_link_not_in_app,
                Toast.LENGTH_LONG,
            ).show()

            is LinkRoute.Browser -> openCustomTab(route.url)
            is LinkRoute.System -> activity?.openLink(route.url)
            is LinkRoute.SamePage, LinkRoute.Ignored -> Unit
        }
    }

    private val fileObserver = Observer<TeamChatViewModel.FileAction> { action ->
        when (action) {
            is TeamChatViewModel.FileAction.Download ->
                TeamChatFiles.download(requireContext(), action.url, action.fileName)

            is TeamChatViewModel.FileAction.ViewMedia -> {
                // Skips a second dialog if the event arrives while one is already showing.
                if (childFragmentManager.findFragmentByTag(MEDIA_DIALOG_TAG) == null) {
                    TeamChatMediaDialogFragment
                        .newInstance(action.url, action.fileName)
                        .show(childFragmentManager, MEDIA_DIALOG_TAG)
                }
            }
        }
    }

    private val videoObserver = Observer<LiveDataResult<TeamChatFiles.FetchedFile>> { result ->
        // The download cover shows only while the video is loading.
        binding.videoDownloadCover.isVisible = result is LiveDataResult.Loading
        // isVideoBusy changes with this result, so back handling is recomputed here.
        updateBackCallback()

        when (result) {
            is LiveDataResult.Success -> {
                // With null data nothing opens, but the result is still marked handled.
                result.data?.let { file ->
                    TeamChatFiles.openInOtherApp(requireContext(), file.file, file.mimeType)
                }

                // Called for both success and error so the view model learns the result was acted
                // on.
                viewModel.onVideoHandled()
            }

            is LiveDataResult.Error -> {
                Toast.makeText(requireContext(), R.string.failed_open_file, Toast.LENGTH_SHORT).show()
                viewModel.onVideoHandled()
            }

            // Still loading — nothing to do.
            is LiveDataResult.Loading -> Unit
        }
    }

    private fun showVideoProgress(percent: Int?) {
        // Example: 42 shows "42%", and null shows empty text.
        binding.videoDownloadPercentView.text = percent?.let { "$it%" }.orEmpty()

        // Switch the indicator's mode only when it changes, hiding it while doing so.
        val indeterminate = percent == null
        binding.videoDownloadProgressView.let { indicator ->
            if (indicator.isIndeterminate != indeterminate) {
                // Hidden while the mode changes so the switch isn't made on a visible indicator.
                indicator.isGone = true
                indicator.isIndeterminate = indeterminate
                indicator.isVisible = true
            }
        }

        // Progress is set only in determinate mode. A null percent leaves the indeterminate
        // animation running.
        percent?.let { binding.videoDownloadProgressView.setProgressCompat(it, true) }
    }

    // --- Cover ---

    /**
     * Shows the loading cover over the WebView with either the progress indicator or the
     * error view.
     */
    private fun showCover(isError: Boolean) {
        binding.loadingCover.isVisible = true

        binding.progressView.isVisible = !isError

        binding.errorView.isVisible = isError
    }

    /** Switches the cover to the error message, picked by connectivity. */
    private fun showError(isOffline: Boolean) {
        // The title may have been hidden elsewhere, so it is made visible again before text is
        // set.
        binding.emptyViewContainer.titleView.isVisible = true

        if (isOffline) {
            with(binding.emptyViewContainer) {
                photoView.setImageResource(R.drawable.cloud_off_24px)
                titleView.setText(R.string.no_internet)
                messageView.setText(R.string.check_your_internet_connection)
            }
        } else {
            with(binding.emptyViewContainer) {
                photoView.setImageResource(R.drawable.ic_question)
                titleView.setText(R.string.team_chat_error_title)
                messageView.setText(R.string.team_chat_error_message)
            }
        }

        showCover(isError = true)
    }

    // --- Keyboard ---

    /**
     * Focuses the WebView and shows the keyboard again after a short delay, then tells the
     * view model the keyboard was restored. Skipped if the view is gone by then.
     */
    private fun restoreKeyboard() {
        // Without a page nothing is posted, and onKeyboardRestored is not called.
        val webView = page?.webView ?: return
        webView.postDelayed({
            // The view may have been destroyed during the delay. A non-null view also keeps
            // requireContext from throwing.
            if (view == null) return@postDelayed
            webView.requestFocus()
            requireContext().getSystemService(InputMethodManager::class.java)
                ?.showSoftInput(webView, 0)
            viewModel.onKeyboardRestored()
        }, RESTORE_KEYBOARD_DELAY_MS)
    }

    private fun openCustomTab(url: String) {
        try {
            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .build()
                .launchUrl(requireContext(), Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            // No Custom Tabs provider on the device; open the link another way.
            activity?.openLink(url)
        }
    }

    companion object {
        private const val ARG_PATH = "path"
        private const val ARG_FROM_PUSH = "fromPush"

        private const val MEDIA_DIALOG_TAG = "TeamChatMedia"

        // Delay before focusing the WebView and showing the keyboard again.
        private const val RESTORE_KEYBOARD_DELAY_MS = 300L

        fun newInstance(path: String, isFromPush: Boolean): TeamChatFragment {
            return TeamChatFragment().apply {
                // A null activity during onDestroyView skips the cache clear condition check as
                // leaving, while path is always stored and taken once by attachPage.
                arguments = bundleOf(ARG_PATH to path, ARG_FROM_PUSH to isFromPush)
            }
        }
    }
}
