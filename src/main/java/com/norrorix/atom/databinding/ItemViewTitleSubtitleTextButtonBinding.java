/*
 * Binds the item_view_title_subtitle_text_button row: a ConstraintLayout root with title and
 * subtitle text views and a text button. Either inflate overload creates the tree and calls bind.
 * bind resolves the three children by ID and builds the binding only when none is missing. The
 * references are final, so the binding keeps the exact views found by that bind for as long as it
 * lives.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewTitleSubtitleTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * An AppCompatButton, assigned from the generic lookup in bind, so a view of another type under
   * this ID fails there.
   */
  @NonNull
  public final AppCompatButton textButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private; instances exist only after bind has found all three views.
   */
  private ItemViewTitleSubtitleTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView subtitleView, @NonNull AppCompatButton textButton,
      @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.subtitleView = subtitleView;
    this.textButton = textButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTitleSubtitleTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root comes back unparented.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTitleSubtitleTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation. The root is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_title_subtitle_text_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTitleSubtitleTextButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run subtitleView, textButton, then titleView; any null breaks out and skips the
    // constructor.
    missingId: {
      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.textButton;
      AppCompatButton textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemViewTitleSubtitleTextButtonBinding((ConstraintLayout) rootView, subtitleView,
          textButton, titleView);
    }
    // id holds the first failed ID. If only titleView is missing, the two earlier lookups pass and
    // the message ends in id/titleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
