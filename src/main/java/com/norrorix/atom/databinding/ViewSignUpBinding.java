/*
 * Holds typed references to the views of the sign-up layout so callers reach them without repeated
 * lookups. A caller either inflates the layout through one of the two inflate overloads or passes
 * an already inflated tree to bind. Both routes end in bind, which resolves every required child
 * by ID and hands them all to the private constructor. If any required view cannot be found, bind
 * throws a NullPointerException naming the first absent ID rather than returning a partly filled
 * binding. The included footer is exposed as its own nested binding instead of a plain view.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances cannot change after construction: every field is final and set once by the private
 * constructor, and the only way to obtain one is through bind.
 */
public final class ViewSignUpBinding implements ViewBinding {
  /**
   * The top-level view is kept private and exposed through getRoot, typed as ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton adLoginButton;

  @NonNull
  public final MaterialButton btnClose;

  @NonNull
  public final AppCompatButton btnRegister;

  @NonNull
  public final AppCompatTextView btnSignIn;

  @NonNull
  public final MaterialCheckBox checkTerms;

  @NonNull
  public final NestedScrollView form;

  @NonNull
  public final MaterialButton googleSignInButton;

  @NonNull
  public final Guideline guideline;

  /**
   * Nested binding for the included footer; its inner views are reached through this object, not
   * through fields of this class.
   */
  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final AppCompatImageView logoImageView;

  @NonNull
  public final MaterialButton oktaLoginButton;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final LinearLayout separatorView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Each TextInputEditText field has a TextInputLayout field named the same plus Container; bind
   * looks up both of them independently, so either one being absent fails the whole binding.
   */
  @NonNull
  public final TextInputEditText txtEmail;

  @NonNull
  public final TextInputLayout txtEmailContainer;

  @NonNull
  public final TextInputEditText txtFirstName;

  @NonNull
  public final TextInputLayout txtFirstNameContainer;

  @NonNull
  public final TextInputEditText txtLastName;

  @NonNull
  public final TextInputLayout txtLastNameContainer;

  @NonNull
  public final TextInputEditText txtPassword;

  @NonNull
  public final TextInputLayout txtPasswordContainer;

  @NonNull
  public final TextInputEditText txtPhone;

  @NonNull
  public final TextInputLayout txtPhoneContainer;

  /**
   * Only stores references and performs no lookups or checks, so every argument's non-null
   * guarantee comes from the checks in bind.
   */
  private ViewSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton adLoginButton, @NonNull MaterialButton btnClose,
      @NonNull AppCompatButton btnRegister, @NonNull AppCompatTextView btnSignIn,
      @NonNull MaterialCheckBox checkTerms, @NonNull NestedScrollView form,
      @NonNull MaterialButton googleSignInButton, @NonNull Guideline guideline,
      @NonNull AuthLegalFooterBinding legalFooter, @NonNull AppCompatImageView logoImageView,
      @NonNull MaterialButton oktaLoginButton, @NonNull ContentLoadingProgressBar progress,
      @NonNull LinearLayout separatorView, @NonNull AppCompatTextView titleView,
      @NonNull TextInputEditText txtEmail, @NonNull TextInputLayout txtEmailContainer,
      @NonNull TextInputEditText txtFirstName, @NonNull TextInputLayout txtFirstNameContainer,
      @NonNull TextInputEditText txtLastName, @NonNull TextInputLayout txtLastNameContainer,
      @NonNull TextInputEditText txtPassword, @NonNull TextInputLayout txtPasswordContainer,
      @NonNull TextInputEditText txtPhone, @NonNull TextInputLayout txtPhoneContainer) {
    this.rootView = rootView;
    this.adLoginButton = adLoginButton;
    this.btnClose = btnClose;
    this.btnRegister = btnRegister;
    this.btnSignIn = btnSignIn;
    this.checkTerms = checkTerms;
    this.form = form;
    this.googleSignInButton = googleSignInButton;
    this.guideline = guideline;
    this.legalFooter = legalFooter;
    this.logoImageView = logoImageView;
    this.oktaLoginButton = oktaLoginButton;
    this.progress = progress;
    this.separatorView = separatorView;
    this.titleView = titleView;
    this.txtEmail = txtEmail;
    this.txtEmailContainer = txtEmailContainer;
    this.txtFirstName = txtFirstName;
    this.txtFirstNameContainer = txtFirstNameContainer;
    this.txtLastName = txtLastName;
    this.txtLastNameContainer = txtLastNameContainer;
    this.txtPassword = txtPassword;
    this.txtPasswordContainer = txtPasswordContainer;
    this.txtPhone = txtPhone;
    this.txtPhoneContainer = txtPhoneContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container; this overload is just inflate with a null parent and no attaching.
   */
  @NonNull
  public static ViewSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from the parent yet still return the inflated root itself; with attachToRoot true it would
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_sign_up, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout, or the cast at construction
   * throws ClassCastException.
   */
  @NonNull
  public static ViewSignUpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes the ID into id before the lookup, so when a lookup returns null and the
    // block is left early, id still names the view that was not found. Lookups run in the listed
    // order, so only the first absent view is reported: if btnRegister and form were both absent,
    // the break after btnRegister fires and form is never checked.
    missingId: {
      id = R.id.adLoginButton;
      // ViewBindings.findChildViewById searches the descendants of rootView for the ID and yields
      // null when none matches, which is the only failure the checks below test.
      MaterialButton adLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (adLoginButton == null) {
        break missingId;
      }

      id = R.id.btnClose;
      MaterialButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      AppCompatTextView btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.checkTerms;
      MaterialCheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      id = R.id.form;
      NestedScrollView form = ViewBindings.findChildViewById(rootView, id);
      if (form == null) {
        break missingId;
      }

      id = R.id.googleSignInButton;
      MaterialButton googleSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (googleSignInButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      // The footer is first found as a plain View so its presence is checked like the others; only
      // then does AuthLegalFooterBinding.bind resolve the footer's own children.
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.logoImageView;
      AppCompatImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.oktaLoginButton;
      MaterialButton oktaLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (oktaLoginButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.separatorView;
      LinearLayout separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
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

      id = R.id.txtFirstName;
      TextInputEditText txtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstName == null) {
        break missingId;
      }

      id = R.id.txtFirstNameContainer;
      TextInputLayout txtFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.txtLastName;
      TextInputEditText txtLastName = ViewBindings.findChildViewById(rootView, id);
      if (txtLastName == null) {
        break missingId;
      }

      id = R.id.txtLastNameContainer;
      TextInputLayout txtLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtLastNameContainer == null) {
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

      id = R.id.txtPhone;
      TextInputEditText txtPhone = ViewBindings.findChildViewById(rootView, id);
      if (txtPhone == null) {
        break missingId;
      }

      id = R.id.txtPhoneContainer;
      TextInputLayout txtPhoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the cast assumes the layout's root element
      // is a ConstraintLayout.
      return new ViewSignUpBinding((ConstraintLayout) rootView, adLoginButton, btnClose,
          btnRegister, btnSignIn, checkTerms, form, googleSignInButton, guideline,
          binding_legalFooter, logoImageView, oktaLoginButton, progress, separatorView, titleView,
          txtEmail, txtEmailContainer, txtFirstName, txtFirstNameContainer, txtLastName,
          txtLastNameContainer, txtPassword, txtPasswordContainer, txtPhone, txtPhoneContainer);
    }
    // Runs only after a break; getResourceName turns the numeric ID left in id into its resource
    // name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
