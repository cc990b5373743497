// Stand-in for the chart library (MPAndroidChart 2.x API), written for this project:
// plain text rendering, no real charting.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws each data set as one text line: its label, then "x label: value" per entry. A touch shows
 * the marker for the x index under the finger.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    private T mData;
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mTouchEnabled = true;
    private MarkerView mMarker;
    private boolean mMarkerShown;
    private float mTouchX, mTouchY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setData(T data) {
        mData = data;
        mMarkerShown = false;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarkerView() {
        return mMarker;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    // Styling and animation: ignored here.
    public void setDescription(String desc) {
    }

    public void setExtraBottomOffset(float offset) {
    }

    public void animateX(int durationMillis) {
    }

    public void animateY(int durationMillis) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float lineHeight = mPaint.getTextSize() * 1.5f;
        float y = lineHeight;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            StringBuilder sb = new StringBuilder(set.getLabel());
            for (Entry e : set.getYVals()) {
                String value = set.getValueFormatter() == null ? String.valueOf(e.getVal())
                        : set.getValueFormatter().getFormattedValue(e.getVal(), e, i, mViewPortHandler);
                sb.append("  ").append(mData.getXVals().get(e.getXIndex())).append(": ").append(value);
            }
            canvas.drawText(sb.toString(), 8, y, mPaint);
            y += lineHeight;
        }
        if (mMarkerShown) {
            canvas.save();
            canvas.translate(mTouchX + mMarker.getXOffset(mTouchX), mTouchY + mMarker.getYOffset(mTouchY));
            mMarker.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mMarker == null || mData == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(event);
        }
        int size = mData.getXVals().size();
        // Unlike MPAndroidChart, which finds the touched point from the chart's geometry and can
        // also follow drags, this stub handles only a press. It splits the width evenly among the
        // x labels and reads data set 0, so a width of 700 with 7 labels maps x = 350 to index 3.
        int xIndex = Math.max(0, Math.min(size - 1, (int) (event.getX() * size / getWidth())));
        Entry e = mData.getDataSetByIndex(0).getEntryForXIndex(xIndex);
        if (e != null) {
            mMarker.refreshContent(e, new Highlight(xIndex, 0));
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mMarker.measure(spec, spec);
            mMarker.layout(0, 0, mMarker.getMeasuredWidth(), mMarker.getMeasuredHeight());
            mMarkerShown = true;
            mTouchX = event.getX();
            mTouchY = event.getY();
            invalidate();
        }
        return true;
    }
}
