/*
 * Binds a calendar week row made of seven day cells, and wraps each cell in its own day-of-week
 * binding instead of exposing it as a raw view. bind finds each day container beneath the root by
 * ID and binds that container's children at once through the day binding. A week binding therefore
 * exists only when all seven cells and all their required children are present. A missing day
 * container is reported here by its own ID, while a missing child inside a container is reported
 * by the nested bind.
 */
package com.norrorix.atom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorix.atom.R;

public final class ItemViewHomeCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These fields hold nested bindings; the day container views themselves are reached through
   * getRoot on each one.
   */
  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding fridayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding mondayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding saturdayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding sundayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding thursdayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding tuesdayContainer;

  @NonNull
  public final ItemViewHomeCalendarDayOfWeekBinding wednesdayContainer;

  /**
   * Parameters follow the alphabetical order of the day names, not weekday order, and all share
   * one type, so swapping two arguments compiles but binds the wrong day.
   */
  private ItemViewHomeCalendarWeekBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding fridayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding mondayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding saturdayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding sundayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding thursdayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding tuesdayContainer,
      @NonNull ItemViewHomeCalendarDayOfWeekBinding wednesdayContainer) {
    this.rootView = rootView;
    this.fridayContainer = fridayContainer;
    this.mondayContainer = mondayContainer;
    this.saturdayContainer = saturdayContainer;
    this.sundayContainer = sundayContainer;
    this.thursdayContainer = thursdayContainer;
    this.tuesdayContainer = tuesdayContainer;
    this.wednesdayContainer = wednesdayContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewHomeCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the week row is returned detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewHomeCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout parameters here; bind receives the inflated week root either
    // way.
    View root = inflater.inflate(R.layout.item_view_home_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewHomeCalendarWeekBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run friday, monday, saturday, sunday, thursday, tuesday, wednesday; the first
      // missing container stops the search and leaves its ID in id.
      id = R.id.fridayContainer;
      View fridayContainer = ViewBindings.findChildViewById(rootView, id);
      if (fridayContainer == null) {
        break missingId;
      }
      // If dateView, dayView or mark is absent inside this container, the nested bind throws its
      // own NullPointerException naming it, so the outer missing-ID path never sees that failure.
      ItemViewHomeCalendarDayOfWeekBinding binding_fridayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(fridayContainer);

      id = R.id.mondayContainer;
      View mondayContainer = ViewBindings.findChildViewById(rootView, id);
      if (mondayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_mondayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(mondayContainer);

      id = R.id.saturdayContainer;
      View saturdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (saturdayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_saturdayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(saturdayContainer);

      id = R.id.sundayContainer;
      View sundayContainer = ViewBindings.findChildViewById(rootView, id);
      if (sundayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_sundayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(sundayContainer);

      id = R.id.thursdayContainer;
      View thursdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (thursdayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_thursdayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(thursdayContainer);

      id = R.id.tuesdayContainer;
      View tuesdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_tuesdayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(tuesdayContainer);

      id = R.id.wednesdayContainer;
      View wednesdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayContainer == null) {
        break missingId;
      }
      ItemViewHomeCalendarDayOfWeekBinding binding_wednesdayContainer = ItemViewHomeCalendarDayOfWeekBinding.bind(wednesdayContainer);

      // Each nested binding passed here has already passed its own checks, so the week binding is
      // complete when it is constructed.
      return new ItemViewHomeCalendarWeekBinding((ConstraintLayout) rootView,
          binding_fridayContainer, binding_mondayContainer, binding_saturdayContainer,
          binding_sundayContainer, binding_thursdayContainer, binding_tuesdayContainer,
          binding_wednesdayContainer);
    }
    // Only container IDs can reach this point, since failures of child views are thrown from the
    // nested binds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
