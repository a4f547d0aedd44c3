/*
 * Binds the item_view_create_work_task layout, a ConstraintLayout root containing two nested
 * ConstraintLayouts, a delete image button, two text views, an editable title field and a
 * RecyclerView, to final fields. Both inflate overloads produce the tree and hand it to bind. bind
 * resolves all seven children by ID in a fixed sequence and builds the object through the private
 * constructor only when none is missing. Otherwise it raises a NullPointerException naming the
 * first absent ID. The binding only stores references; listeners, text and adapters are left to
 * the caller.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewCreateWorkTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final AppCompatImageButton deleteButton;

  @NonNull
  public final AppCompatTextView dueDateView;

  @NonNull
  public final AppCompatTextView emptyAssigneeView;

  /**
   * An AppCompatEditText, the only input widget here. Its text is not read or set by the binding.
   */
  @NonNull
  public final AppCompatEditText titleInputView;

  @NonNull
  public final ConstraintLayout userListContainer;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set here, so the caller
   * must attach them before any rows can appear.
   */
  @NonNull
  public final RecyclerView userListView;

  private ItemViewCreateWorkTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull AppCompatImageButton deleteButton,
      @NonNull AppCompatTextView dueDateView, @NonNull AppCompatTextView emptyAssigneeView,
      @NonNull AppCompatEditText titleInputView, @NonNull ConstraintLayout userListContainer,
      @NonNull RecyclerView userListView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.deleteButton = deleteButton;
    this.dueDateView = dueDateView;
    this.emptyAssigneeView = emptyAssigneeView;
    this.titleInputView = titleInputView;
    this.userListContainer = userListContainer;
    this.userListView = userListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewCreateWorkTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result without parent layout params; a later addView with its own params is up to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewCreateWorkTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the task root rather than the parent. Attaching is
    // done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_view_create_work_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewCreateWorkTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.centerContainer;
      // findChildViewById looks only below rootView. Missing views are reported in the order of
      // these checks, starting with centerContainer.
      ConstraintLayout centerContainer = ViewBindings.findChildViewById(rootView, id);
      if (centerContainer == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      AppCompatImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.dueDateView;
      AppCompatTextView dueDateView = ViewBindings.findChildViewById(rootView, id);
      if (dueDateView == null) {
        break missingId;
      }

      id = R.id.emptyAssigneeView;
      AppCompatTextView emptyAssigneeView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAssigneeView == null) {
        break missingId;
      }

      id = R.id.titleInputView;
      AppCompatEditText titleInputView = ViewBindings.findChildViewById(rootView, id);
      if (titleInputView == null) {
        break missingId;
      }

      id = R.id.userListContainer;
      ConstraintLayout userListContainer = ViewBindings.findChildViewById(rootView, id);
      if (userListContainer == null) {
        break missingId;
      }

      id = R.id.userListView;
      // Checked last, so if the list alone is missing, all six earlier lookups have already run
      // before the break.
      RecyclerView userListView = ViewBindings.findChildViewById(rootView, id);
      if (userListView == null) {
        break missingId;
      }

      // The root cast runs only after every child is found. A non-ConstraintLayout root throws
      // ClassCastException here.
      return new ItemViewCreateWorkTaskBinding((ConstraintLayout) rootView, centerContainer,
          deleteButton, dueDateView, emptyAssigneeView, titleInputView, userListContainer,
          userListView);
    }
    // id is the last value assigned before the break. A missing dueDateView, for instance, gives a
    // message ending in id/dueDateView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
