// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

/** Read access to a data set's entries, in the order they are drawn. */
public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);
}
