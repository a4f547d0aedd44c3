/*
 * Binds the views of the activity_auth_team_list layout, including a progress bar, a RecyclerView
 * and a domain text field with its container, to typed fields. inflate inflates the layout,
 * attaches it to the parent only on request, and then hands the root to bind. bind checks ten
 * children in declaration order and returns only when all of them are found; otherwise it throws
 * with the resource name of the first one missing. The included footer is reached through a nested
 * AuthLegalFooterBinding rather than as a raw view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAuthTeamListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * In this layout backToTeams is a button, so click handling can be attached to it directly.
   */
  @NonNull
  public final AppCompatButton backToTeams;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final LinearLayout domainView;

  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout teamListView;

  @NonNull
  public final TextInputEditText txtDomain;

  /**
   * Container that wraps txtDomain; it is looked up separately, so both must carry their own IDs
   * in the layout.
   */
  @NonNull
  public final TextInputLayout txtDomainContainer;

  private ActivityAuthTeamListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton backToTeams, @NonNull AppCompatImageButton btnClose,
      @NonNull AppCompatButton btnLogin, @NonNull LinearLayout domainView,
      @NonNull AuthLegalFooterBinding legalFooter, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout teamListView,
      @NonNull TextInputEditText txtDomain, @NonNull TextInputLayout txtDomainContainer) {
    this.rootView = rootView;
    this.backToTeams = backToTeams;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.domainView = domainView;
    this.legalFooter = legalFooter;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.teamListView = teamListView;
    this.txtDomain = txtDomain;
    this.txtDomainContainer = txtDomainContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthTeamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthTeamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here, because attach is passed as
    // false and the view is added manually below.
    View root = inflater.inflate(R.layout.activity_auth_team_list, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthTeamListBinding bind(@NonNull View rootView) {
    int id;
    // Example trace: if recyclerView is present but txtDomain is missing, the checks pass through
    // teamListView, set id to txtDomain, break, and the error names txtDomain.
    missingId: {
      id = R.id.backToTeams;
      AppCompatButton backToTeams = ViewBindings.findChildViewById(rootView, id);
      if (backToTeams == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.domainView;
      LinearLayout domainView = ViewBindings.findChildViewById(rootView, id);
      if (domainView == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // The footer is found as a plain View first, so only its ID is checked here; its own
      // children are validated by the nested bind.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.teamListView;
      LinearLayout teamListView = ViewBindings.findChildViewById(rootView, id);
      if (teamListView == null) {
        break missingId;
      }

      id = R.id.txtDomain;
      TextInputEditText txtDomain = ViewBindings.findChildViewById(rootView, id);
      if (txtDomain == null) {
        break missingId;
      }

      id = R.id.txtDomainContainer;
      TextInputLayout txtDomainContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtDomainContainer == null) {
        break missingId;
      }

      // The constructor receives the footer binding rather than the raw footer view, so callers
      // reach the links through legalFooter.
      return new ActivityAuthTeamListBinding((RelativeLayout) rootView, backToTeams, btnClose,
          btnLogin, domainView, binding_legalFooter, progress, recyclerView, teamListView, txtDomain,
          txtDomainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the resource name, not as a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
