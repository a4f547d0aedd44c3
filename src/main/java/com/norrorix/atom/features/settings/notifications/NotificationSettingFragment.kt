/*
 * Shows the user's notification settings in a toolbar-and-list screen and saves each toggle right
 * away. On view creation it adds a back handler, observes the view model's load and update
 * results, then starts the load, and the loaded user goes to the adapter. A tap flips one key in
 * the adapter's user notification set, keeps the old set, and sends the whole set to the view
 * model. If that save fails, the old set is put back. The adapter's user object is the state that
 * both the tap handler and the observers change.
 */
package com.norrorix.atom.features.settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.norrorix.atom.AtomApplication
import com.norrorix.atom.R
import com.norrorix.atom.databinding.ViewAppbarRecyclerview2Binding
import com.norrorix.atom.features.auth.SessionManager
import com.norrorix.atom.features.dashboard.DashboardActivity
import com.norrorix.atom.features.teamchat.TeamChat
import com.norrorix.atom.foundation.extension.setVisible
import com.norrorix.atom.foundation.livedata.LiveDataResult
import com.norrorix.atom.foundation.view.fragment.BaseFragment
import com.norrorix.atom.foundation.view.recyclerview.BaseDividerItemDecoration
import com.norrorix.atom.foundation.view.recyclerview.HasRecyclerView
import com.norrorix.atom.foundation.view.recyclerview.RecyclerViewBuilder
import com.norrorix.atom.foundation.view.toolbar.HasToolbar
import com.norrorix.atom.foundation.view.toolbar.ToolbarBuilder
import com.norrorix.atom.models.AtomUser
import com.norrorix.atom.repo.domain.usecases.UserUseCases

class NotificationSettingFragment : BaseFragment<ViewAppbarRecyclerview2Binding>(), HasToolbar, HasRecyclerView {

    /**
     * Read from the application repository when the fragment is built. It may be null and is
     * passed as is to the view model factory.
     */
    var userUseCases: UserUseCases? = AtomApplication.repository()?.userUseCases

    private val viewModel by viewModels<NotificationSettingViewModel> {
        NotificationSettingViewModel.Factory(
            userUseCases
        )
    }

    /**
     * Taps are ignored while viewModel.isLoading is true, and rows for which the adapter gives no
     * notification key do nothing.
     */
    private val adapter = NotificationSettingFragmentAdapter { _, indexPath, _ ->
        val adapter = binding.recyclerView.adapter as NotificationSettingFragmentAdapter
        if (!viewModel.isLoading) {
            adapter.getNotificationKey(indexPath)?.let { key ->
                // keep the current set so it can be restored if saving fails
                adapter.previous = adapter.user?.notifications?.toMutableSet()
                // For example, with notifications {A, B}, tapping B's row leaves {A}, and tapping
                // C's row gives {A, B, C}.
                if (adapter.user?.notifications?.contains(key) == true) {
                    adapter.user?.notifications = adapter.user?.notifications?.minus(key)
                } else {
                    adapter.user?.notifications = adapter.user?.notifications?.plus(key)
                }
                save()
            }
        }
    }

    override fun onCreateRecyclerView(): RecyclerViewBuilder {
        return RecyclerViewBuilder.Builder(requireContext())
            .withItemDecoration(BaseDividerItemDecoration(requireContext()))
            .withAdapter(this.adapter)
            .build()
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAppbarRecyclerview2Binding {
        return ViewAppbarRecyclerview2Binding.inflate(layoutInflater)
    }

    override fun onCreateToolbar(): ToolbarBuilder {
        return ToolbarBuilder.Builder().withTitle(R.string.notifications).build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is added disabled and tied to the view lifecycle. Once enabled, it
        // navigates up in the dashboard's nav controller, and it removes itself if there is no
        // controller or nothing to go up to.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            val controller = (activity as? DashboardActivity)?.navHostFragment?.navController
            if (controller == null || !controller.navigateUp()) {
                this@addCallback.remove()
            }
        }

        adapter.isTeamChatEnabled = TeamChat.isEnabled(SessionManager.shared.currentSession)
        viewModel.loadUserObservable.observe(viewLifecycleOwner, userInfoObserver)
        viewModel.updateObservable.observe(viewLifecycleOwner, updateObserver)

        // The load starts only after both observers are attached.
        viewModel.load()
    }

    /**
     * Success hides the spinner and gives the user to the adapter. Error hides it and passes the
     * error to handleError. Any other result shows the spinner.
     */
    private val userInfoObserver = Observer<LiveDataResult<AtomUser>> { result ->
        when (result) {
            is LiveDataResult.Success -> {
                binding.progressView.setVisible(false)
                adapter.user = result.data
            }
            is LiveDataResult.Error -> {
                binding.progressView.setVisible(false)
                handleError(result.error)
            }
            else -> {
                binding.progressView.setVisible(true)
            }
        }
    }

    private val updateObserver = Observer<LiveDataResult<Boolean>> { result ->
        if (result is LiveDataResult.Error) {
            handleError(result.error)
            // Puts back the set copied in the tap handler before the toggle, which undoes the
            // local change after a failed save.
            adapter.user?.notifications = adapter.previous
        }

        binding.progressView.setVisible((result is LiveDataResult.Loading))

        // needToBlock and the spinner both follow the same state: true only while a save is
        // loading.
        adapter.needToBlock = result is LiveDataResult.Loading
    }

    private fun save() {
        // Sends the full current set as a list, not only the changed key. A null set is sent as an
        // empty list.
        viewModel.save(adapter.user?.notifications.orEmpty().toList())
    }
}
