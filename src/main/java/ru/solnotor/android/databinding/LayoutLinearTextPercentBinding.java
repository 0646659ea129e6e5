/*
 * Attaches the linear percentage layout, a LinearColoredChart plus a TextView for the percent
 * value, directly into a caller-supplied container. Inflation always adds the views to parent and
 * then binds parent itself. The holder's root is therefore the caller's container, not a view
 * created here.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.kpi.charts.LinearColoredChart;

public final class LayoutLinearTextPercentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearColoredChart chart;

  @NonNull
  public final TextView percentValue;

  private LayoutLinearTextPercentBinding(@NonNull View rootView,
      @NonNull LinearColoredChart chart, @NonNull TextView percentValue) {
    this.rootView = rootView;
    this.chart = chart;
    this.percentValue = percentValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinearTextPercentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is required because the layout's views are added into it. A null parent fails here
    // with the message parent instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_linear_text_percent, parent);
    // Binding parent rather than the inflater's return value makes the container the holder's
    // root; bind then finds chart and percentValue inside it.
    return bind(parent);
  }

  @NonNull
  public static LayoutLinearTextPercentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chart;
      LinearColoredChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.percentValue;
      TextView percentValue = ViewBindings.findChildViewById(rootView, id);
      if (percentValue == null) {
        break missingId;
      }

      // No cast is needed, since the root is kept as a plain View.
      return new LayoutLinearTextPercentBinding(rootView, chart, percentValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
