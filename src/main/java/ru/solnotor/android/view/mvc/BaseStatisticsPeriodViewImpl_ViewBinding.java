/*
 * Binds the statistics screen's views and colour resources onto a BaseStatisticsPeriodViewImpl
 * through ButterKnife's Unbinder contract. The constructor looks up each view in the source
 * hierarchy by id and assigns it straight into the target's fields, then resolves seven colour
 * ints from the source view's context. unbind() reverses the view part only: it detaches the
 * target, nulls every view field, and refuses a second call. The target's fields must therefore be
 * non-private, and the layout must contain every listed id with the matching widget type.
 */
package ru.solnotor.android.view.mvc;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ExpandableListView;
import ru.solnotor.android.view.statistics.AverageTimeDiagram;
import ru.solnotor.android.view.statistics.PointsDiagram;
import ru.solnotor.android.view.statistics.RouteDiagram;
import ru.solnotor.android.view.statistics.VisitDiagram;

public class BaseStatisticsPeriodViewImpl_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); a null here marks the binding as already cleared.
   */
  private BaseStatisticsPeriodViewImpl target;

  /**
   * Runs all lookups eagerly, so a missing id or a view of the wrong class fails here, before the
   * target uses any field.
   */
  public BaseStatisticsPeriodViewImpl_ViewBinding(BaseStatisticsPeriodViewImpl target, View source) {
    this.target = target;

    // The quoted field name only feeds the error message when the required view is missing or has
    // another type; the two diagrams use the layout ids circle and circle1, not ids named after
    // the fields.
    target.visitDiagram = Utils.findRequiredViewAsType(source, R.id.circle, "field 'visitDiagram'", VisitDiagram.class);
    target.routeDiagram = Utils.findRequiredViewAsType(source, R.id.circle1, "field 'routeDiagram'", RouteDiagram.class);
    target.pointsDiagram = Utils.findRequiredViewAsType(source, R.id.pointsDiagram, "field 'pointsDiagram'", PointsDiagram.class);
    target.timeDiagram = Utils.findRequiredViewAsType(source, R.id.timeDiagram, "field 'timeDiagram'", AverageTimeDiagram.class);
    target.factRoute = Utils.findRequiredViewAsType(source, R.id.factRoute, "field 'factRoute'", LinearLayout.class);
    target.startedRoute = Utils.findRequiredViewAsType(source, R.id.startedRoute, "field 'startedRoute'", LinearLayout.class);
    target.finishedRoute = Utils.findRequiredViewAsType(source, R.id.finishedRoute, "field 'finishedRoute'", LinearLayout.class);
    target.factVisit = Utils.findRequiredViewAsType(source, R.id.factVisit, "field 'factVisit'", LinearLayout.class);
    target.outOfPlan = Utils.findRequiredViewAsType(source, R.id.outOfPlan, "field 'outOfPlan'", LinearLayout.class);
    target.allVisits = Utils.findRequiredViewAsType(source, R.id.allVisits, "field 'allVisits'", LinearLayout.class);
    target.factPoints = Utils.findRequiredViewAsType(source, R.id.factPoints, "field 'factPoints'", LinearLayout.class);
    target.pointTime = Utils.findRequiredViewAsType(source, R.id.pointTime, "field 'pointTime'", LinearLayout.class);
    target.transitionTime = Utils.findRequiredViewAsType(source, R.id.transitionTime, "field 'transitionTime'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // Four ExpandableListView fields plus regionListView below share the project's own
    // ExpandableListView type, not the platform widget.
    target.merchTypePoints = Utils.findRequiredViewAsType(source, R.id.merchTypePoints, "field 'merchTypePoints'", ExpandableListView.class);
    target.agencyPoints = Utils.findRequiredViewAsType(source, R.id.agencyPoints, "field 'agencyPoints'", ExpandableListView.class);
    target.merchTypeTime = Utils.findRequiredViewAsType(source, R.id.merchTypeTime, "field 'merchTypeTime'", ExpandableListView.class);
    target.agencyTime = Utils.findRequiredViewAsType(source, R.id.agencyTime, "field 'agencyTime'", ExpandableListView.class);
    target.merchTypeTitlePoints = Utils.findRequiredViewAsType(source, R.id.merchTypeTitlePoints, "field 'merchTypeTitlePoints'", TextView.class);
    target.agencyTitlePoints = Utils.findRequiredViewAsType(source, R.id.agencyTitlePoints, "field 'agencyTitlePoints'", TextView.class);
    target.merchTypeTitleTime = Utils.findRequiredViewAsType(source, R.id.merchTypeTitleTime, "field 'merchTypeTitleTime'", TextView.class);
    target.agencyTitleTime = Utils.findRequiredViewAsType(source, R.id.agencyTitleTime, "field 'agencyTitleTime'", TextView.class);
    target.regionListView = Utils.findRequiredViewAsType(source, R.id.regionList, "field 'regionListView'", ExpandableListView.class);
    target.regionLabel = Utils.findRequiredViewAsType(source, R.id.regionLabel, "field 'regionLabel'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);

    // Colours come from the source view's context, so they follow that context's theme and
    // configuration.
    Context context = source.getContext();
    // ContextCompat.getColor returns a resolved ARGB int, not a resource id.
    target.mstRouteYellowColor = ContextCompat.getColor(context, R.color.mst_route_yellow);
    target.mstRouteGray = ContextCompat.getColor(context, R.color.mst_route_gray);
    target.mstDgGreen = ContextCompat.getColor(context, R.color.mst_dg_green);
    target.mstDgYellow = ContextCompat.getColor(context, R.color.mst_dg_yellow);
    target.mstDgBlue = ContextCompat.getColor(context, R.color.mst_dg_blue);
    target.mstDgOrange = ContextCompat.getColor(context, R.color.mst_dg_orange);
    target.mstDgCyan = ContextCompat.getColor(context, R.color.mst_dg_cyan);
  }

  /**
   * Must be called at most once per binding; the view fields are unusable afterwards.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first so this.target can be cleared before the fields are
    // nulled.
    BaseStatisticsPeriodViewImpl target = this.target;
    // A second unbind() lands here because the earlier call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the colour ints set in the constructor stay on the
    // target.
    target.visitDiagram = null;
    target.routeDiagram = null;
    target.pointsDiagram = null;
    target.timeDiagram = null;
    target.factRoute = null;
    target.startedRoute = null;
    target.finishedRoute = null;
    target.factVisit = null;
    target.outOfPlan = null;
    target.allVisits = null;
    target.factPoints = null;
    target.pointTime = null;
    target.transitionTime = null;
    target.scrollView = null;
    target.merchTypePoints = null;
    target.agencyPoints = null;
    target.merchTypeTime = null;
    target.agencyTime = null;
    target.merchTypeTitlePoints = null;
    target.agencyTitlePoints = null;
    target.merchTypeTitleTime = null;
    target.agencyTitleTime = null;
    target.regionListView = null;
    target.regionLabel = null;
    target.emptyView = null;
  }
}
