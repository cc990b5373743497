// Stand-in for the chart library (MPAndroidChart 2.x API), written for this project:
// plain text rendering, no real charting.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/** A labelled list of entries with its value formatter. */
public abstract class DataSet<E extends Entry> {

    private final List<E> mYVals;
    private final String mLabel;
    private ValueFormatter mValueFormatter;

    public DataSet(List<E> yVals, String label) {
        mYVals = yVals;
        mLabel = label;
    }

    public List<E> getYVals() {
        return mYVals;
    }

    public String getLabel() {
        return mLabel;
    }

    /** The entry whose x index is xIndex, or null. */
    public E getEntryForXIndex(int xIndex) {
        for (E e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    // Styling: the text is drawn black, so colour and text size are ignored.
    public void setColor(int color) {
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    /** Null until set; the chart then prints the plain float. */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueTextSize(float size) {
    }
}
