/*
 * Binds the views of the activity_verify_email layout, among them a resend button, a back-to-login
 * button and an explanation text, to typed fields. inflate inflates the layout without attaching
 * it, adds it to the parent only when asked, and then passes the root to bind. bind checks each
 * required child in order and either returns a binding with every field set or throws naming the
 * first one missing. The legal footer is wrapped in its own AuthLegalFooterBinding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ActivityVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnBackToLogin;

  /**
   * btnClose is typed as an image view here, so it is made clickable only through whatever the
   * layout or caller sets.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final AppCompatButton btnResendEmail;

  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final LinearLayout teamListView;

  @NonNull
  public final AppCompatTextView textExplanation;

  private ActivityVerifyEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnBackToLogin, @NonNull AppCompatImageView btnClose,
      @NonNull AppCompatButton btnResendEmail, @NonNull AuthLegalFooterBinding legalFooter,
      @NonNull LinearLayout teamListView, @NonNull AppCompatTextView textExplanation) {
    this.rootView = rootView;
    this.btnBackToLogin = btnBackToLogin;
    this.btnClose = btnClose;
    this.btnResendEmail = btnResendEmail;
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
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it supply layout parameters while the inflated
    // layout itself is returned.
    View root = inflater.inflate(R.layout.activity_verify_email, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order; with both btnResendEmail and textExplanation missing, id is left
    // at btnResendEmail and that is the name reported.
    missingId: {
      id = R.id.btnBackToLogin;
      AppCompatButton btnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToLogin == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnResendEmail;
      AppCompatButton btnResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendEmail == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // Can throw for a missing footer link before teamListView and textExplanation are checked.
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

      // Reached only after all six lookups return non-null, so every field of the binding is set.
      return new ActivityVerifyEmailBinding((RelativeLayout) rootView, btnBackToLogin, btnClose,
          btnResendEmail, binding_legalFooter, teamListView, textExplanation);
    }
    // Converts the numeric ID left by the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
