/*
 * Holds typed references to the views of the item_view_checkin layout: three image buttons
 * (check-in, help, reject), each with a MaterialTextView label, and three ConstraintLayout
 * containers, under a ConstraintLayout root. Both inflate overloads end in bind, which looks up
 * all nine children in a fixed order and builds the binding only if every one is found. If a view
 * is missing, bind throws and names the first missing id, so every public field of a returned
 * binding is non-null.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemViewCheckinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton checkInButton;

  @NonNull
  public final MaterialTextView checkInButtonText;

  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ConstraintLayout container3;

  @NonNull
  public final AppCompatImageButton helpButton;

  @NonNull
  public final MaterialTextView helpButtonText;

  @NonNull
  public final AppCompatImageButton rejectButton;

  @NonNull
  public final MaterialTextView rejectButtonText;

  /**
   * Private, so instances come only from bind after all nine lookups have succeeded.
   */
  private ItemViewCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton checkInButton, @NonNull MaterialTextView checkInButtonText,
      @NonNull ConstraintLayout container1, @NonNull ConstraintLayout container2,
      @NonNull ConstraintLayout container3, @NonNull AppCompatImageButton helpButton,
      @NonNull MaterialTextView helpButtonText, @NonNull AppCompatImageButton rejectButton,
      @NonNull MaterialTextView rejectButtonText) {
    this.rootView = rootView;
    this.checkInButton = checkInButton;
    this.checkInButtonText = checkInButtonText;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.helpButton = helpButton;
    this.helpButtonText = helpButtonText;
    this.rejectButton = rejectButton;
    this.rejectButtonText = rejectButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false: parent, if given, only supplies layout params for the root, and
    // attaching is done below.
    View root = inflater.inflate(R.layout.item_view_checkin, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCheckinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; for example, if container2 and
      // rejectButton are both absent, the fifth lookup is never reached and only container2 is
      // reported.
      id = R.id.checkInButton;
      AppCompatImageButton checkInButton = ViewBindings.findChildViewById(rootView, id);
      if (checkInButton == null) {
        break missingId;
      }

      id = R.id.checkInButtonText;
      MaterialTextView checkInButtonText = ViewBindings.findChildViewById(rootView, id);
      if (checkInButtonText == null) {
        break missingId;
      }

      // The containers are found by id anywhere under the root, so each must carry its own id in
      // the layout even though it is only a grouping view.
      id = R.id.container1;
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.container2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.container3;
      ConstraintLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = R.id.helpButton;
      AppCompatImageButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.helpButtonText;
      MaterialTextView helpButtonText = ViewBindings.findChildViewById(rootView, id);
      if (helpButtonText == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      AppCompatImageButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.rejectButtonText;
      MaterialTextView rejectButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rejectButtonText == null) {
        break missingId;
      }

      // Reached only after all nine views were found; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemViewCheckinBinding((ConstraintLayout) rootView, checkInButton,
          checkInButtonText, container1, container2, container3, helpButton, helpButtonText,
          rejectButton, rejectButtonText);
    }
    // id keeps the value assigned just before the failed lookup, which getResourceName turns into
    // a name ending in, for example, id/helpButtonText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
