/*
 * Binds the two link text views of the auth_legal_footer layout. Other bindings in this package
 * call bind on an included footer view, and inflate serves standalone use. bind returns only when
 * both links are found, and throws with the first missing ID otherwise.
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

public final class AuthLegalFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView privacyPolicyLink;

  @NonNull
  public final AppCompatTextView termsOfServiceLink;

  private AuthLegalFooterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView privacyPolicyLink, @NonNull AppCompatTextView termsOfServiceLink) {
    this.rootView = rootView;
    this.privacyPolicyLink = privacyPolicyLink;
    this.termsOfServiceLink = termsOfServiceLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthLegalFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthLegalFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the footer itself, then adds it to the
    // parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.auth_legal_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthLegalFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // privacyPolicyLink is checked first, so if both links are missing the error names
      // privacyPolicyLink.
      id = R.id.privacyPolicyLink;
      AppCompatTextView privacyPolicyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLink == null) {
        break missingId;
      }

      id = R.id.termsOfServiceLink;
      AppCompatTextView termsOfServiceLink = ViewBindings.findChildViewById(rootView, id);
      if (termsOfServiceLink == null) {
        break missingId;
      }

      // The footer root must be a LinearLayout; when bound through an include, this is the
      // included view, not the enclosing activity root.
      return new AuthLegalFooterBinding((LinearLayout) rootView, privacyPolicyLink,
          termsOfServiceLink);
    }
    // Reached only by a break, with id still holding the ID of the link that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
