// Stand-in for the chart library (MPAndroidChart 2.x API), written for this project:
// plain text rendering, no real charting.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** Drawn as text like every chart here; the pie settings are ignored. */
public class PieChart extends Chart<PieData> {

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setCenterText(String text) {
    }

    public void setRotationEnabled(boolean enabled) {
    }
}
