/*
 * Holds typed references to the views of the fragment_merch_period_statistics layout, whose root
 * is a ScrollView. Callers either inflate the layout through one of the two inflate overloads,
 * both of which end in bind, or call bind on a view they already inflated. bind looks up fourteen
 * child views by id in a fixed order, takes the scroll view from the root itself, and passes
 * everything to the private constructor. If any lookup fails it throws instead of returning a
 * partial binding, so every public field of an existing instance is non-null.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ExpandableListView;

public final class FragmentMerchPeriodStatisticsBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same object that the scrollView field holds.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout dayLayout;

  @NonNull
  public final TextView emptyNotPlannedPointsLabel;

  @NonNull
  public final TextView emptyNotVisitedPointsLabel;

  @NonNull
  public final TextView emptyPlannedPointsLabel;

  @NonNull
  public final TextView finishTimeValue;

  @NonNull
  public final LinearLayout intervalLayout;

  @NonNull
  public final ExpandableListView notPlannedPointsList;

  @NonNull
  public final ExpandableListView notVisitedPointsList;

  @NonNull
  public final ExpandableListView plannedPointsList;

  /**
   * Not found by a lookup: bind casts the root to ScrollView and stores it here, so this field and
   * getRoot() refer to one view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final TextView ttNotVisitedValue;

  @NonNull
  public final TextView ttVisitedValue;

  @NonNull
  public final TextView ttWorkValue;

  @NonNull
  public final TextView workTimeValue;

  private FragmentMerchPeriodStatisticsBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout dayLayout, @NonNull TextView emptyNotPlannedPointsLabel,
      @NonNull TextView emptyNotVisitedPointsLabel, @NonNull TextView emptyPlannedPointsLabel,
      @NonNull TextView finishTimeValue, @NonNull LinearLayout intervalLayout,
      @NonNull ExpandableListView notPlannedPointsList,
      @NonNull ExpandableListView notVisitedPointsList,
      @NonNull ExpandableListView plannedPointsList, @NonNull ScrollView scrollView,
      @NonNull TextView startTimeValue, @NonNull TextView ttNotVisitedValue,
      @NonNull TextView ttVisitedValue, @NonNull TextView ttWorkValue,
      @NonNull TextView workTimeValue) {
    this.rootView = rootView;
    this.dayLayout = dayLayout;
    this.emptyNotPlannedPointsLabel = emptyNotPlannedPointsLabel;
    this.emptyNotVisitedPointsLabel = emptyNotVisitedPointsLabel;
    this.emptyPlannedPointsLabel = emptyPlannedPointsLabel;
    this.finishTimeValue = finishTimeValue;
    this.intervalLayout = intervalLayout;
    this.notPlannedPointsList = notPlannedPointsList;
    this.notVisitedPointsList = notVisitedPointsList;
    this.plannedPointsList = plannedPointsList;
    this.scrollView = scrollView;
    this.startTimeValue = startTimeValue;
    this.ttNotVisitedValue = ttNotVisitedValue;
    this.ttVisitedValue = ttVisitedValue;
    this.ttWorkValue = ttWorkValue;
    this.workTimeValue = workTimeValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentMerchPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params while the inflater
    // still returns the layout's own root rather than parent, so bind always receives the
    // ScrollView.
    View root = inflater.inflate(R.layout.fragment_merch_period_statistics, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy carries these ids, not only on one returned by inflate.
   */
  @NonNull
  public static FragmentMerchPeriodStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id in id and then breaks out on null. After the
    // block, id names the first view that was not found, and the code below reports it. Reaching
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.dayLayout;
      // findChildViewById searches the root's descendants but not the root itself, and it returns
      // null when nothing matches.
      LinearLayout dayLayout = ViewBindings.findChildViewById(rootView, id);
      if (dayLayout == null) {
        break missingId;
      }

      id = R.id.emptyNotPlannedPointsLabel;
      TextView emptyNotPlannedPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotPlannedPointsLabel == null) {
        break missingId;
      }

      id = R.id.emptyNotVisitedPointsLabel;
      TextView emptyNotVisitedPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotVisitedPointsLabel == null) {
        break missingId;
      }

      id = R.id.emptyPlannedPointsLabel;
      TextView emptyPlannedPointsLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyPlannedPointsLabel == null) {
        break missingId;
      }

      id = R.id.finishTimeValue;
      TextView finishTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (finishTimeValue == null) {
        break missingId;
      }

      id = R.id.intervalLayout;
      LinearLayout intervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (intervalLayout == null) {
        break missingId;
      }

      id = R.id.notPlannedPointsList;
      ExpandableListView notPlannedPointsList = ViewBindings.findChildViewById(rootView, id);
      if (notPlannedPointsList == null) {
        break missingId;
      }

      id = R.id.notVisitedPointsList;
      ExpandableListView notVisitedPointsList = ViewBindings.findChildViewById(rootView, id);
      if (notVisitedPointsList == null) {
        break missingId;
      }

      id = R.id.plannedPointsList;
      ExpandableListView plannedPointsList = ViewBindings.findChildViewById(rootView, id);
      if (plannedPointsList == null) {
        break missingId;
      }

      // The root itself is the scroll view. This cast throws ClassCastException for a root of
      // another type, before the remaining lookups run.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.startTimeValue;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.ttNotVisitedValue;
      TextView ttNotVisitedValue = ViewBindings.findChildViewById(rootView, id);
      if (ttNotVisitedValue == null) {
        break missingId;
      }

      id = R.id.ttVisitedValue;
      TextView ttVisitedValue = ViewBindings.findChildViewById(rootView, id);
      if (ttVisitedValue == null) {
        break missingId;
      }

      id = R.id.ttWorkValue;
      TextView ttWorkValue = ViewBindings.findChildViewById(rootView, id);
      if (ttWorkValue == null) {
        break missingId;
      }

      id = R.id.workTimeValue;
      TextView workTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (workTimeValue == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, which is the same object passed as
      // scrollView.
      return new FragmentMerchPeriodStatisticsBinding((ScrollView) rootView, dayLayout,
          emptyNotPlannedPointsLabel, emptyNotVisitedPointsLabel, emptyPlannedPointsLabel,
          finishTimeValue, intervalLayout, notPlannedPointsList, notVisitedPointsList,
          plannedPointsList, scrollView, startTimeValue, ttNotVisitedValue, ttVisitedValue,
          ttWorkValue, workTimeValue);
    }
    // Example: if the layout contains every view up to finishTimeValue but has no intervalLayout,
    // id still holds R.id.intervalLayout here. The message then ends with that id's resource name
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException instead of returning null, so callers never receive a binding
    // with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
