// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.LineData;

/** A chart that holds line data; handed to a FillFormatter. */
public interface LineDataProvider {

    LineData getLineData();
}
