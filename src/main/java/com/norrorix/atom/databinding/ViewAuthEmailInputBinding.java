/*
 * Binds R.layout.view_auth_email_input. inflate builds the tree and bind resolves eight required
 * children under a ConstraintLayout root, checking them in declaration order. The legal footer is
 * wrapped in its own nested binding as soon as its view is found. The holder is built only when
 * every child is present, so the public fields never hold null. Otherwise the first missing one is
 * named in a NullPointerException.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ViewAuthEmailInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Only the enclosing TextInputLayout is bound; the text field inside it has to be reached
   * through this layout, for example with getEditText.
   */
  @NonNull
  public final TextInputLayout emailInputLayout;

  /**
   * Holds the nested footer binding, not the raw footer view.
   */
  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatButton nextButton;

  /**
   * A ContentLoadingProgressBar: its show and hide calls apply a minimum delay and a minimum
   * display time rather than switching visibility at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressView;

  @NonNull
  public final AppCompatCheckBox rememberCheckView;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewAuthEmailInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull TextInputLayout emailInputLayout,
      @NonNull AuthLegalFooterBinding legalFooter, @NonNull AppCompatImageView logoView,
      @NonNull AppCompatButton nextButton, @NonNull ContentLoadingProgressBar progressView,
      @NonNull AppCompatCheckBox rememberCheckView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emailInputLayout = emailInputLayout;
    this.legalFooter = legalFooter;
    this.logoView = logoView;
    this.nextButton = nextButton;
    this.progressView = progressView;
    this.rememberCheckView = rememberCheckView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthEmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuthEmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, a given parent only supplies layout params, and the root is added below if
    // requested; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_auth_email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so getRoot returns the layout's own
    // ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static ViewAuthEmailInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // Binding the footer right after its lookup means a fault inside the footer is raised by
      // AuthLegalFooterBinding before logoView, nextButton, progressView, rememberCheckView and
      // titleView are checked.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.logoView;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.rememberCheckView;
      AppCompatCheckBox rememberCheckView = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; if the root is not a ConstraintLayout, the
      // cast throws ClassCastException.
      return new ViewAuthEmailInputBinding((ConstraintLayout) rootView, backButton, emailInputLayout,
          binding_legalFooter, logoView, nextButton, progressView, rememberCheckView, titleView);
    }
    // id still holds the value from the failed lookup. For example, a layout lacking only the
    // checkbox yields the resource name for R.id.rememberCheckView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
