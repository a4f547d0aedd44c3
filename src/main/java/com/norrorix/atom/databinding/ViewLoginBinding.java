/*
 * Binds the login screen layout to typed fields: the email and password inputs with their
 * containers, the login and sign-up controls, several alternative sign-in buttons, a progress bar,
 * the scroll form, and a nested legal footer binding. inflate builds R.layout.view_login and gives
 * its root to bind. bind checks thirteen required views in a fixed order and stops at the first
 * missing one. It then either constructs the binding or throws a NullPointerException naming that
 * view.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewLoginBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot(), which yields the RelativeLayout that bind was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton adLoginButton;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatTextView btnSignUp;

  @NonNull
  public final AppCompatButton forgotPassword;

  @NonNull
  public final ScrollView form;

  @NonNull
  public final MaterialButton googleSignInButton;

  /**
   * A nested binding built from the legalFooter view, so the footer's own views are reached
   * through this object rather than looked up here.
   */
  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final MaterialButton oktaLoginButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextInputEditText txtEmail;

  /**
   * The TextInputLayout that wraps txtEmail; both are held separately, so the edit field and its
   * container are distinct objects.
   */
  @NonNull
  public final TextInputLayout txtEmailContainer;

  @NonNull
  public final TextInputEditText txtPassword;

  @NonNull
  public final TextInputLayout txtPasswordContainer;

  /**
   * Private and called only by bind once every lookup has succeeded, so no field of a returned
   * binding is null.
   */
  private ViewLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton adLoginButton, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatTextView btnSignUp, @NonNull AppCompatButton forgotPassword,
      @NonNull ScrollView form, @NonNull MaterialButton googleSignInButton,
      @NonNull AuthLegalFooterBinding legalFooter, @NonNull MaterialButton oktaLoginButton,
      @NonNull ProgressBar progress, @NonNull TextInputEditText txtEmail,
      @NonNull TextInputLayout txtEmailContainer, @NonNull TextInputEditText txtPassword,
      @NonNull TextInputLayout txtPasswordContainer) {
    this.rootView = rootView;
    this.adLoginButton = adLoginButton;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.forgotPassword = forgotPassword;
    this.form = form;
    this.googleSignInButton = googleSignInButton;
    this.legalFooter = legalFooter;
    this.oktaLoginButton = oktaLoginButton;
    this.progress = progress;
    this.txtEmail = txtEmail;
    this.txtEmailContainer = txtEmailContainer;
    this.txtPassword = txtPassword;
    this.txtPasswordContainer = txtPasswordContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the returned root is the login layout itself.
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Any failed lookup breaks here with id still naming it. Because lookups stop at the first
    // miss, a layout missing both btnLogin and txtPassword reports only btnLogin.
    missingId: {
      id = R.id.adLoginButton;
      MaterialButton adLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (adLoginButton == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      AppCompatTextView btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      AppCompatButton forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.form;
      ScrollView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      MaterialButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // The footer binding is built as soon as its view is found, before oktaLoginButton is looked
      // up, and this object is what the constructor receives.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.oktaLoginButton;
      MaterialButton oktaLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (oktaLoginButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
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

      id = R.id.txtPassword;
      TextInputEditText txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txtPasswordContainer;
      TextInputLayout txtPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ViewLoginBinding((RelativeLayout) rootView, adLoginButton, btnLogin, btnSignUp,
          forgotPassword, form, googleSignInButton, binding_legalFooter, oktaLoginButton, progress,
          txtEmail, txtEmailContainer, txtPassword, txtPasswordContainer);
    }
    // Runs only after a break; the id is turned into its resource name so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
