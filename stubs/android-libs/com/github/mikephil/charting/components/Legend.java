// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/** The chart legend; this stand-in draws none, so only its enabled state is kept. */
public class Legend extends ComponentBase {
}
