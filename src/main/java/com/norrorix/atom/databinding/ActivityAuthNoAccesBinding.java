/*
 * Binds the views of the activity_auth_no_acces layout to typed fields so callers can reach them
 * without repeated lookups. A binding comes either from inflate, which inflates the layout and
 * then calls bind, or from bind on an already inflated root. bind looks up each required child in
 * a fixed order and stops at the first one that is absent, so a returned instance has every field
 * non-null. The included legal footer is wrapped in its own binding.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ActivityAuthNoAccesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView backToTeams;

  @NonNull
  public final AppCompatButton btnBackToLogin;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final LinearLayout teamListView;

  @NonNull
  public final AppCompatTextView textExplanation;

  private ActivityAuthNoAccesBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView backToTeams, @NonNull AppCompatButton btnBackToLogin,
      @NonNull AppCompatImageButton btnClose, @NonNull AuthLegalFooterBinding legalFooter,
      @NonNull LinearLayout teamListView, @NonNull AppCompatTextView textExplanation) {
    this.rootView = rootView;
    this.backToTeams = backToTeams;
    this.btnBackToLogin = btnBackToLogin;
    this.btnClose = btnClose;
    this.legalFooter = legalFooter;
    this.teamListView = teamListView;
    this.textExplanation = textExplanation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthNoAccesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthNoAccesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent only supplies layout parameters; attaching
    // is done by hand below, so the returned root is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_auth_no_acces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthNoAccesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first missing view;
    // if both backToTeams and btnClose are absent, the error names backToTeams because it is
    // checked first.
    missingId: {
      id = R.id.backToTeams;
      // findChildViewById searches only below the root, and its generic result is cast to the
      // declared type, so a view with this ID but another class throws ClassCastException.
      AppCompatTextView backToTeams = ViewBindings.findChildViewById(rootView, id);
      if (backToTeams == null) {
        break missingId;
      }

      id = R.id.btnBackToLogin;
      AppCompatButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // Binding the footer can throw its own missing-view error for its links before the remaining
      // views here are checked.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.teamListView;
      LinearLayout teamListView = ViewBindings.findChildViewById(rootView, id);
      if (teamListView == null) {
        break missingId;
      }

      id = R.id.textExplanation;
      AppCompatTextView textExplanation = ViewBindings.findChildViewById(rootView, id);
      if (textExplanation == null) {
        break missingId;
      }

      return new ActivityAuthNoAccesBinding((RelativeLayout) rootView, backToTeams, btnBackToLogin,
          btnClose, binding_legalFooter, teamListView, textExplanation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
