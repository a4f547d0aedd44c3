/*
 * Binds the view_add_team_member_options_dialog layout to typed fields: three image buttons for
 * adding a group, adding a team member and closing, a title text, a divider, and two nested
 * ConstraintLayouts. Callers inflate through either inflate overload or hand an existing view to
 * bind. bind resolves the seven ids in field order and stops at the first one it cannot find. The
 * binding keeps the root private and returns it through getRoot, so the root is the view to place
 * in a dialog or container.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAddTeamMemberOptionsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton addGroupButton;

  @NonNull
  public final AppCompatImageButton addTeamMemberButton;

  /**
   * This and constraintLayout are nested ConstraintLayouts found by id among the root's
   * descendants; they are separate references from rootView.
   */
  @NonNull
  public final ConstraintLayout button1Container;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewAddTeamMemberOptionsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton addGroupButton,
      @NonNull AppCompatImageButton addTeamMemberButton,
      @NonNull ConstraintLayout button1Container, @NonNull AppCompatImageButton closeButton,
      @NonNull ConstraintLayout constraintLayout, @NonNull View dividerView,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.addGroupButton = addGroupButton;
    this.addTeamMemberButton = addTeamMemberButton;
    this.button1Container = button1Container;
    this.closeButton = closeButton;
    this.constraintLayout = constraintLayout;
    this.dividerView = dividerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddTeamMemberOptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent layout parameters until something later
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddTeamMemberOptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the inflater returns the new root itself and
    // attachToParent decides separately whether addView is called.
    View root = inflater.inflate(R.layout.view_add_team_member_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddTeamMemberOptionsDialogBinding bind(@NonNull View rootView) {
    int id;
    // If any lookup returns null, control jumps past the return to the error code, with id holding
    // the id that failed; for example, a missing closeButton is reported even when dividerView and
    // titleView are present, because they are never searched.
    missingId: {
      id = R.id.addGroupButton;
      AppCompatImageButton addGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (addGroupButton == null) {
        break missingId;
      }

      id = R.id.addTeamMemberButton;
      AppCompatImageButton addTeamMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (addTeamMemberButton == null) {
        break missingId;
      }

      id = R.id.button1Container;
      ConstraintLayout button1Container = ViewBindings.findChildViewById(rootView, id);
      if (button1Container == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All seven lookups passed to reach this point, and the cast requires the layout root to be
      // a ConstraintLayout.
      return new ViewAddTeamMemberOptionsDialogBinding((ConstraintLayout) rootView, addGroupButton,
          addTeamMemberButton, button1Container, closeButton, constraintLayout, dividerView,
          titleView);
    }
    // getResourceName converts the stored int id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
