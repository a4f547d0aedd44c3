/*
 * Shows a bottom sheet that offers two ways to add to a team: a single team member or a group.
 * Tapping either choice button passes the matching option to the parent fragment through the
 * listener interface, then dismisses the sheet.
 */
package com.norrorix.atom.features.workorder.task.add.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.norrorix.atom.databinding.ViewAddTeamMemberOptionsDialogBinding
import com.norrorix.atom.foundation.view.fragment.BaseBottomSheetDialogFragment

class AddTeamMemberOptionsBottomSheetDialog :
    BaseBottomSheetDialogFragment<ViewAddTeamMemberOptionsDialogBinding>() {
    override fun inflateLayout(layoutInflater: LayoutInflater): ViewAddTeamMemberOptionsDialogBinding {
        return ViewAddTeamMemberOptionsDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The as? cast gives null when there is no parent fragment or it does not implement the
        // listener, so the tap then only dismisses the sheet.
        binding.addTeamMemberButton.setOnClickListener {
            (parentFragment as? AddTeamMemberOptionListener)?.onAddTeamMemberOptionSelected(
                AddMemberOptions.TeamMember
            )
            dismiss()
        }
        binding.addGroupButton.setOnClickListener {
            (parentFragment as? AddTeamMemberOptionListener)?.onAddTeamMemberOptionSelected(
                AddMemberOptions.Group
            )
            dismiss()
        }
        // Close reports no option to the parent and only dismisses the sheet.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }
}
