// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;

/** Data of a LineChart: one line per data set. */
public class LineData extends BarLineScatterCandleBubbleData<ILineDataSet> {

    public LineData(ILineDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }
}
