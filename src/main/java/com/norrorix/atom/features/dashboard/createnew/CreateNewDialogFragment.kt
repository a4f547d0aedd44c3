/*
 * Shows a bottom sheet with two create actions, a work order and an asset, and enables each one
 * only when the user has the matching permission. An optional date passes through newInstance,
 * which converts it to the server zone and stores it as epoch millis in the arguments bundle.
 * onCreate turns those millis back into a UTC Calendar in defaultDate, and the work-order action
 * passes that Calendar on. Each button opens its next dialog on the activity's fragment manager
 * and then dismisses this sheet.
 */
package com.norrorix.atom.features.dashboard.createnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import com.norrorix.atom.databinding.ViewCreateNewDialogBinding
import com.norrorix.atom.features.auth.Permission
import com.norrorix.atom.features.auth.UserPermissionChecker
import com.norrorix.atom.features.dashboard.createnew.asset.CreateAssetNavDialogFragment
import com.norrorix.atom.features.dashboard.createnew.workorder.CreateWorkOrderDialogFragment
import com.norrorix.atom.foundation.extension.convertGMTDate
import com.norrorix.atom.foundation.extension.toAtomServerZone
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment

import java.util.Calendar
import java.util.TimeZone

class CreateNewDialogFragment : BaseBottomSheetDialogFragment<ViewCreateNewDialogBinding>() {
	/**
	 * Stays null unless the arguments carry PARAM_DEFAULT_DATE.
	 */
	var defaultDate: Calendar? = null

	override fun inflateLayout(layoutInflater: LayoutInflater): ViewCreateNewDialogBinding {
		return ViewCreateNewDialogBinding.inflate(layoutInflater)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val arguments = arguments
		// The containsKey check matters because getLong returns 0 for a missing key, and 0 would
		// become a 1970 date.
		if (arguments != null && arguments.containsKey(PARAM_DEFAULT_DATE)) {
			arguments.getLong(PARAM_DEFAULT_DATE).let {
				// The instant is kept as it is; the UTC zone only affects how the calendar's
				// fields read.
				defaultDate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
					timeInMillis = it
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.createNewWorkButton.isEnabled = UserPermissionChecker.hasPermission(Permission.AddWorkOrder)
		binding.workTitleView.isEnabled = UserPermissionChecker.hasPermission(Permission.AddWorkOrder)

		binding.createNewAssetButton.isEnabled = UserPermissionChecker.hasPermission(Permission.AddAsset)
		binding.assetTitleView.isEnabled = UserPermissionChecker.hasPermission(Permission.AddAsset)

		binding.createNewWorkButton.setOnClickListener {
			// The next dialog goes on the activity's manager, not childFragmentManager, so it
			// survives the dismiss() on the next line.
			CreateWorkOrderDialogFragment.newInstance(null, defaultDate).show(requireActivity().supportFragmentManager, "createWorkOrder")
			dismiss()
		}

		binding.createNewAssetButton.setOnClickListener {
			CreateAssetNavDialogFragment().show(requireActivity().supportFragmentManager, "createNewAsset")
			dismiss()
		}
	}

	companion object {
		const val PARAM_DEFAULT_DATE = "paramDate"

		fun newInstance(date: Calendar? = null): CreateNewDialogFragment {

			return CreateNewDialogFragment().also {

				// If date is null or either conversion yields null, no arguments are set and
				// defaultDate stays null.
				if (date != null) {
					val serverDate = date.convertGMTDate()?.time?.toAtomServerZone()
					if (serverDate != null) {
						it.arguments = Bundle().apply {
							putLong(PARAM_DEFAULT_DATE, serverDate.time)
						}
					}
				}
			}
		}
	}
}
