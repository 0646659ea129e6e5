/*
 * Binds the fragment_period_statistics layout, a FrameLayout root holding expandable lists, text
 * labels, four diagram views, a scroll view and ten included sub-layouts. inflate creates the root
 * and passes it to bind, which looks the children up by id in a fixed order. For an included
 * layout, bind first finds the include's root view by its id and then wraps it with that layout's
 * own binding class, so those fields expose nested bindings rather than views. The instance is
 * built only after every lookup succeeds; otherwise bind throws with the name of the first missing
 * id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ExpandableListView;
import ru.solnotor.android.view.statistics.AverageTimeDiagram;
import ru.solnotor.android.view.statistics.PointsDiagram;
import ru.solnotor.android.view.statistics.RouteDiagram;
import ru.solnotor.android.view.statistics.VisitDiagram;

public final class FragmentPeriodStatisticsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the merch period statistics binding, the scroll view here is a
   * child of the root and is stored separately in scrollView.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView agencyPoints;

  @NonNull
  public final ExpandableListView agencyTime;

  @NonNull
  public final TextView agencyTitlePoints;

  @NonNull
  public final TextView agencyTitleTime;

  /**
   * One of nine fields typed DiagramRowBinding. Each wraps a different included row found under
   * its own id, but all nine share one binding class.
   */
  @NonNull
  public final DiagramRowBinding allVisits;

  /**
   * circle holds a VisitDiagram and circle1 a RouteDiagram; their names do not distinguish their
   * types, so check the type before using either.
   */
  @NonNull
  public final VisitDiagram circle;

  @NonNull
  public final RouteDiagram circle1;

  /**
   * A nested binding of an included layout, not a view; its root view is reached through getRoot()
   * on this object.
   */
  @NonNull
  public final LayoutNoDataToDisplayBinding empty;

  @NonNull
  public final DiagramRowBinding factPoints;

  @NonNull
  public final DiagramRowBinding factRoute;

  @NonNull
  public final DiagramRowBinding factVisit;

  @NonNull
  public final DiagramRowBinding finishedRoute;

  @NonNull
  public final ExpandableListView merchTypePoints;

  @NonNull
  public final ExpandableListView merchTypeTime;

  @NonNull
  public final TextView merchTypeTitlePoints;

  @NonNull
  public final TextView merchTypeTitleTime;

  @NonNull
  public final DiagramRowBinding outOfPlan;

  @NonNull
  public final DiagramRowBinding pointTime;

  @NonNull
  public final PointsDiagram pointsDiagram;

  @NonNull
  public final TextView regionLabel;

  @NonNull
  public final ExpandableListView regionList;

  /**
   * Found by id among the FrameLayout root's descendants, not taken from the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final DiagramRowBinding startedRoute;

  @NonNull
  public final AverageTimeDiagram timeDiagram;

  @NonNull
  public final DiagramRowBinding transitionTime;

  /**
   * Called only from bind with already resolved views and nested bindings, which it stores
   * unchanged.
   */
  private FragmentPeriodStatisticsBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView agencyPoints, @NonNull ExpandableListView agencyTime,
      @NonNull TextView agencyTitlePoints, @NonNull TextView agencyTitleTime,
      @NonNull DiagramRowBinding allVisits, @NonNull VisitDiagram circle,
      @NonNull RouteDiagram circle1, @NonNull LayoutNoDataToDisplayBinding empty,
      @NonNull DiagramRowBinding factPoints, @NonNull DiagramRowBinding factRoute,
      @NonNull DiagramRowBinding factVisit, @NonNull DiagramRowBinding finishedRoute,
      @NonNull ExpandableListView merchTypePoints, @NonNull ExpandableListView merchTypeTime,
      @NonNull TextView merchTypeTitlePoints, @NonNull TextView merchTypeTitleTime,
      @NonNull DiagramRowBinding outOfPlan, @NonNull DiagramRowBinding pointTime,
      @NonNull PointsDiagram pointsDiagram, @NonNull TextView regionLabel,
      @NonNull ExpandableListView regionList, @NonNull ScrollView scrollView,
      @NonNull DiagramRowBinding startedRoute, @NonNull AverageTimeDiagram timeDiagram,
      @NonNull DiagramRowBinding transitionTime) {
    this.rootView = rootView;
    this.agencyPoints = agencyPoints;
    this.agencyTime = agencyTime;
    this.agencyTitlePoints = agencyTitlePoints;
    this.agencyTitleTime = agencyTitleTime;
    this.allVisits = allVisits;
    this.circle = circle;
    this.circle1 = circle1;
    this.empty = empty;
    this.factPoints = factPoints;
    this.factRoute = factRoute;
    this.factVisit = factVisit;
    this.finishedRoute = finishedRoute;
    this.merchTypePoints = merchTypePoints;
    this.merchTypeTime = merchTypeTime;
    this.merchTypeTitlePoints = merchTypeTitlePoints;
    this.merchTypeTitleTime = merchTypeTitleTime;
    this.outOfPlan = outOfPlan;
    this.pointTime = pointTime;
    this.pointsDiagram = pointsDiagram;
    this.regionLabel = regionLabel;
    this.regionList = regionList;
    this.scrollView = scrollView;
    this.startedRoute = startedRoute;
    this.timeDiagram = timeDiagram;
    this.transitionTime = transitionTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params from parent while
    // still returning the FrameLayout itself for bind.
    View root = inflater.inflate(R.layout.fragment_period_statistics, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeriodStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, and any null result breaks out, leaving id
    // pointing at the missing view. Only when all lookups pass does control reach the return
    // inside the block.
    missingId: {
      id = R.id.agencyPoints;
      ExpandableListView agencyPoints = ViewBindings.findChildViewById(rootView, id);
      if (agencyPoints == null) {
        break missingId;
      }

      id = R.id.agencyTime;
      ExpandableListView agencyTime = ViewBindings.findChildViewById(rootView, id);
      if (agencyTime == null) {
        break missingId;
      }

      id = R.id.agencyTitlePoints;
      TextView agencyTitlePoints = ViewBindings.findChildViewById(rootView, id);
      if (agencyTitlePoints == null) {
        break missingId;
      }

      id = R.id.agencyTitleTime;
      TextView agencyTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (agencyTitleTime == null) {
        break missingId;
      }

      id = R.id.allVisits;
      // Looked up as a plain View, because only the include's root is needed here; the nested
      // binding class takes it from there.
      View allVisits = ViewBindings.findChildViewById(rootView, id);
      if (allVisits == null) {
        break missingId;
      }
      // Runs only after the null check, so DiagramRowBinding.bind never receives null.
      DiagramRowBinding binding_allVisits = DiagramRowBinding.bind(allVisits);

      id = R.id.circle;
      VisitDiagram circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.circle1;
      RouteDiagram circle1 = ViewBindings.findChildViewById(rootView, id);
      if (circle1 == null) {
        break missingId;
      }

      // R.id.empty is the same id constant the message hotline binding uses for a TextView. Here
      // it marks an included layout bound with LayoutNoDataToDisplayBinding. There is no clash,
      // because each bind searches only inside its own root.
      id = R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      LayoutNoDataToDisplayBinding binding_empty = LayoutNoDataToDisplayBinding.bind(empty);

      id = R.id.factPoints;
      View factPoints = ViewBindings.findChildViewById(rootView, id);
      if (factPoints == null) {
        break missingId;
      }
      DiagramRowBinding binding_factPoints = DiagramRowBinding.bind(factPoints);

      id = R.id.factRoute;
      View factRoute = ViewBindings.findChildViewById(rootView, id);
      if (factRoute == null) {
        break missingId;
      }
      DiagramRowBinding binding_factRoute = DiagramRowBinding.bind(factRoute);

      id = R.id.factVisit;
      View factVisit = ViewBindings.findChildViewById(rootView, id);
      if (factVisit == null) {
        break missingId;
      }
      DiagramRowBinding binding_factVisit = DiagramRowBinding.bind(factVisit);

      id = R.id.finishedRoute;
      View finishedRoute = ViewBindings.findChildViewById(rootView, id);
      if (finishedRoute == null) {
        break missingId;
      }
      DiagramRowBinding binding_finishedRoute = DiagramRowBinding.bind(finishedRoute);

      id = R.id.merchTypePoints;
      ExpandableListView merchTypePoints = ViewBindings.findChildViewById(rootView, id);
      if (merchTypePoints == null) {
        break missingId;
      }

      id = R.id.merchTypeTime;
      ExpandableListView merchTypeTime = ViewBindings.findChildViewById(rootView, id);
      if (merchTypeTime == null) {
        break missingId;
      }

      id = R.id.merchTypeTitlePoints;
      TextView merchTypeTitlePoints = ViewBindings.findChildViewById(rootView, id);
      if (merchTypeTitlePoints == null) {
        break missingId;
      }

      id = R.id.merchTypeTitleTime;
      TextView merchTypeTitleTime = ViewBindings.findChildViewById(rootView, id);
      if (merchTypeTitleTime == null) {
        break missingId;
      }

      id = R.id.outOfPlan;
      View outOfPlan = ViewBindings.findChildViewById(rootView, id);
      if (outOfPlan == null) {
        break missingId;
      }
      DiagramRowBinding binding_outOfPlan = DiagramRowBinding.bind(outOfPlan);

      id = R.id.pointTime;
      View pointTime = ViewBindings.findChildViewById(rootView, id);
      if (pointTime == null) {
        break missingId;
      }
      DiagramRowBinding binding_pointTime = DiagramRowBinding.bind(pointTime);

      id = R.id.pointsDiagram;
      PointsDiagram pointsDiagram = ViewBindings.findChildViewById(rootView, id);
      if (pointsDiagram == null) {
        break missingId;
      }

      id = R.id.regionLabel;
      TextView regionLabel = ViewBindings.findChildViewById(rootView, id);
      if (regionLabel == null) {
        break missingId;
      }

      id = R.id.regionList;
      ExpandableListView regionList = ViewBindings.findChildViewById(rootView, id);
      if (regionList == null) {
        break missingId;
      }

      // Looked up like any other child, because in this layout the root is a FrameLayout, not the
      // scroll view.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startedRoute;
      View startedRoute = ViewBindings.findChildViewById(rootView, id);
      if (startedRoute == null) {
        break missingId;
      }
      DiagramRowBinding binding_startedRoute = DiagramRowBinding.bind(startedRoute);

      id = R.id.timeDiagram;
      AverageTimeDiagram timeDiagram = ViewBindings.findChildViewById(rootView, id);
      if (timeDiagram == null) {
        break missingId;
      }

      id = R.id.transitionTime;
      View transitionTime = ViewBindings.findChildViewById(rootView, id);
      if (transitionTime == null) {
        break missingId;
      }
      DiagramRowBinding binding_transitionTime = DiagramRowBinding.bind(transitionTime);

      // The nested bindings are passed for the fields of the same name; for example,
      // binding_factRoute becomes factRoute. Casting the root to FrameLayout throws
      // ClassCastException for any other root type.
      return new FragmentPeriodStatisticsBinding((FrameLayout) rootView, agencyPoints, agencyTime,
          agencyTitlePoints, agencyTitleTime, binding_allVisits, circle, circle1, binding_empty,
          binding_factPoints, binding_factRoute, binding_factVisit, binding_finishedRoute,
          merchTypePoints, merchTypeTime, merchTypeTitlePoints, merchTypeTitleTime,
          binding_outOfPlan, binding_pointTime, pointsDiagram, regionLabel, regionList, scrollView,
          binding_startedRoute, timeDiagram, binding_transitionTime);
    }
    // Example: if allVisits through factVisit are found but finishedRoute is not, bind stops
    // there. id still holds R.id.finishedRoute, no later lookups run, the message names that id,
    // and the nested bindings already built for earlier rows are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
