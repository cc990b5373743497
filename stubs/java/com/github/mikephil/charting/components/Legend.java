// Stand-in for the chart library (MPAndroidChart 2.x API), written for this project:
// plain text rendering, no real charting.
package com.github.mikephil.charting.components;

/** Legend settings; the text lines already name each data set, so they are ignored. */
public class Legend {

    public enum LegendPosition {
        ABOVE_CHART_RIGHT, BELOW_CHART_CENTER, RIGHT_OF_CHART
    }

    public void setEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition pos) {
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setWordWrapEnabled(boolean enabled) {
    }
}
