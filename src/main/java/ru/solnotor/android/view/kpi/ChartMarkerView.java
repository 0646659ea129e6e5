/*
 * Popup marker for a highlighted chart point. The constructor binds the text and arrow views and
 * fixes the mode, which shows the arrow only for MONTH. refreshContent then writes the point's
 * formatted percent in MONTH mode, or its real value string otherwise. The offsets centre the
 * popup over the point with its bottom edge on it.
 */
package ru.solnotor.android.view.kpi;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.NumberFormatHelper;
import ru.solnotor.android.providers.kpi.KpiMode;

public class ChartMarkerView extends MarkerView {
    @BindView(R.id.popup_percent)
    TextView textView;
    @BindView(R.id.popup_arrow)
    ImageView arrowImage;

    private final NumberFormatHelper formatter = new NumberFormatHelper(Locale.getDefault());

    KpiMode mode;

    public ChartMarkerView(Context context, int layoutResource, KpiMode mode) {
        super(context, layoutResource);
        // Follows super, which inflates layoutResource, and must come before the arrow access
        // below.
        ButterKnife.bind(this);
        this.mode = mode;
        if (mode == KpiMode.MONTH) {
            arrowImage.setVisibility(VISIBLE);
        } else {
            arrowImage.setVisibility(GONE);
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Every Entry shown with this marker must carry IKpiPeriodData as its data, or this cast
        // fails.
        IKpiPeriodData data = (IKpiPeriodData) e.getData();

        if (mode == KpiMode.MONTH) {
            textView.setText(formatter.getKpiPercentValue(data.getPercent()));
        } else {
            textView.setText(data.getRealValue());
        }
    }

    @Override
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
