/*
 * Binds the view_forgot_password layout, rooted at a RelativeLayout, to typed fields for its
 * buttons, form, progress bar, thank-you panel, toolbar and email input, plus a nested binding for
 * the legal footer. inflate produces the root and passes it to bind. bind finds nine children by
 * ID in declaration order and builds the binding only when every one is found. The first missing
 * ID ends the lookups and is reported in a NullPointerException, and later IDs are never checked.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnGoToSignIn;

  @NonNull
  public final AppCompatButton btnResetPassword;

  @NonNull
  public final ScrollView form;

  /**
   * Holds a binding object rather than a view; bind wraps the footer's root view through
   * AuthLegalFooterBinding.bind.
   */
  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayoutCompat thankYou;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputLayout txtEmailContainer;

  /**
   * Private and reached only from bind once every lookup has succeeded, so each field is set once
   * to a non-null value.
   */
  private ViewForgotPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnGoToSignIn, @NonNull AppCompatButton btnResetPassword,
      @NonNull ScrollView form, @NonNull AuthLegalFooterBinding legalFooter,
      @NonNull ProgressBar progress, @NonNull LinearLayoutCompat thankYou,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText txtEmail,
      @NonNull TextInputLayout txtEmailContainer) {
    this.rootView = rootView;
    this.btnGoToSignIn = btnGoToSignIn;
    this.btnResetPassword = btnResetPassword;
    this.form = form;
    this.legalFooter = legalFooter;
    this.progress = progress;
    this.thankYou = thankYou;
    this.toolbar = toolbar;
    this.txtEmail = txtEmail;
    this.txtEmailContainer = txtEmailContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params from it; attaching is done
    // explicitly below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForgotPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnGoToSignIn;
      AppCompatButton btnGoToSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToSignIn == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      AppCompatButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.form;
      ScrollView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      // Looked up as a plain View, so any view type with this ID passes; the typed wrapping
      // happens in the next step.
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // Runs before progress is looked up, so if the footer's own bind throws, that exception
      // leaves this method directly and the remaining IDs are never checked.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.thankYou;
      LinearLayoutCompat thankYou = ViewBindings.findChildViewById(rootView, id);
      if (thankYou == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmail;
      TextInputEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtEmail == null) {
        break missingId;
      }

      id = R.id.txtEmailContainer;
      TextInputLayout txtEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtEmailContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a missing child is always reported before a root
      // of the wrong type would fail.
      return new ViewForgotPasswordBinding((RelativeLayout) rootView, btnGoToSignIn,
          btnResetPassword, form, binding_legalFooter, progress, thankYou, toolbar, txtEmail,
          txtEmailContainer);
    }
    // For example, if every view up to thankYou is found but toolbar is missing, id still holds
    // R.id.toolbar here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
