/*
 * Binds KpiCategoryPageFragment's three value text views and its plan and forecast rows, and
 * resolves the value and unit colors from the view's context. unbind clears the view fields and
 * throws if it is called twice. The two colors are plain ints and are not reset.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class KpiCategoryPageFragment_ViewBinding implements Unbinder {

	private KpiCategoryPageFragment target;

	public KpiCategoryPageFragment_ViewBinding(KpiCategoryPageFragment target, View source) {
		this.target = target;

		target.factTextView = Utils.findRequiredViewAsType(source, R.id.fact_tv, "field 'factTextView'", TextView.class);
		target.planTextView = Utils.findRequiredViewAsType(source, R.id.plan_tv, "field 'planTextView'", TextView.class);
		target.predictTextView = Utils.findRequiredViewAsType(source, R.id.predict_tv, "field 'predictTextView'", TextView.class);
		// planLayout and predictLayout are plain Views, so no type check or cast is needed.
		target.planLayout = Utils.findRequiredView(source, R.id.plan_layout, "field 'planLayout'");
		target.predictLayout = Utils.findRequiredView(source, R.id.predict_layout, "field 'predictLayout'");
		Context context = source.getContext();
		// ContextCompat.getColor resolves the color resource on every API level, using the root
		// view's context.
		target.valueColor = ContextCompat.getColor(context, R.color.primary_dark_text_color);
		target.unitColor = ContextCompat.getColor(context, R.color.kpi_secondary_text_color);
	}


	@Override
	public void unbind() {
		KpiCategoryPageFragment target = this.target;
		// A null target means unbind has already cleared these fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.factTextView = null;
		target.planTextView = null;
		target.predictTextView = null;
		target.planLayout = null;
		target.predictLayout = null;
	}
}
