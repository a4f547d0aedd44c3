/*
 * Binds the single joinAnotherTeam text view of the auth_team_list_footer layout. inflate inflates
 * the layout and then calls bind. bind returns a binding when that view exists and throws with its
 * resource name when it does not.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class AuthTeamListFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView joinAnotherTeam;

  private AuthTeamListFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView joinAnotherTeam) {
    this.rootView = rootView;
    this.joinAnotherTeam = joinAnotherTeam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthTeamListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthTeamListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; the footer is attached manually when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.auth_team_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthTeamListFooterBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup runs, so on failure id is always joinAnotherTeam.
    missingId: {
      id = R.id.joinAnotherTeam;
      AppCompatTextView joinAnotherTeam = ViewBindings.findChildViewById(rootView, id);
      if (joinAnotherTeam == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new AuthTeamListFooterBinding((LinearLayout) rootView, joinAnotherTeam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
