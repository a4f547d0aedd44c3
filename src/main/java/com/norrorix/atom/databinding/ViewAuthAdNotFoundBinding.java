/*
 * Binds R.layout.view_auth_ad_not_found. inflate builds the tree and hands the root to bind, which
 * requires four children under a ConstraintLayout root and exposes them as final fields. The legal
 * footer is wrapped by AuthLegalFooterBinding.bind, so that class's checks run in the middle of
 * this lookup sequence. A missing child ends binding with an exception that names it.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ViewAuthAdNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Holds the nested binding for the footer, so the footer's inner views are reached through this
   * object rather than as direct fields here.
   */
  @NonNull
  public final AuthLegalFooterBinding legalFooter;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatTextView titleView;

  private ViewAuthAdNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AuthLegalFooterBinding legalFooter,
      @NonNull AppCompatImageView logoView, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.legalFooter = legalFooter;
    this.logoView = logoView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAuthAdNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAuthAdNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets a parent supply layout params while attachment is done explicitly
    // below; attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.view_auth_ad_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAuthAdNotFoundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.legalFooter;
      View legalFooter = ViewBindings.findChildViewById(rootView, id);
      if (legalFooter == null) {
        break missingId;
      }
      // Runs between the footer lookup and the logo lookup, so if the footer's own children are
      // incomplete, this call fails first and logoView and titleView are never checked.
      AuthLegalFooterBinding binding_legalFooter = AuthLegalFooterBinding.bind(legalFooter);

      id = R.id.logoView;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ViewAuthAdNotFoundBinding((ConstraintLayout) rootView, backButton,
          binding_legalFooter, logoView, titleView);
    }
    // Reports the first absent child by resource name. For example, with the back button present
    // but no footer, id holds R.id.legalFooter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
