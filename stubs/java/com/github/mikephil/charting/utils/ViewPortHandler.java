// Stand-in for the chart library (MPAndroidChart 2.x API), written for this project:
// plain text rendering, no real charting.
package com.github.mikephil.charting.utils;

/** Passed to value formatters; holds nothing here. */
public class ViewPortHandler {
}
