/*
 * Applies one shared look to MPAndroidChart charts. Each public show method attaches the data,
 * then goes through setAxis and setLegend for black text and a bottom X axis, clears the
 * description, animates for time milliseconds and invalidates to redraw. Line and bar charts take
 * the X labels plus prebuilt data sets. The two pie variants only set hole options and then share
 * showPieChart, which builds its own data set, colours and percent formatter. Because time is a
 * public static field, changing it alters the animation of every chart drawn afterwards.
 */
package com.dratavik.schoolreportcard.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * 各页面共用的图表设置：折线图、柱状图、圆环图和饼图
 */
public class ChartUtils {

    /** 图表动画时间(毫秒) */
    public static int time = 1000;

    /** 饼图各块的颜色 */
    private static int[] colors = {0xFF7CB5EC, 0xFF434348, 0xFF90ED7D, 0xFFF48C2A, 0xFF8085E9};

    /**
     * 折线图
     */
    public static void showLineChart(Context context, ArrayList<String> labels, LineChart lineChart, ArrayList<LineDataSet> dataSets) {
        // Entries in each data set are placed by x index into labels, so labels needs one string
        // for every index the entries use.
        lineChart.setData(new LineData(labels, dataSets));
        lineChart.setDrawGridBackground(false);
        // Turning scaling off keeps pinch and double-tap gestures from zooming the chart.
        lineChart.setScaleEnabled(false);
        setAxis(context, lineChart.getXAxis(), lineChart.getAxisLeft(), lineChart.getAxisRight());
        setLegend(context, lineChart.getLegend(), Legend.LegendPosition.BELOW_CHART_CENTER);
        lineChart.setDescription("");
        lineChart.animateX(time);
        lineChart.invalidate();
    }

    /**
     * 柱状图
     */
    public static void showBarChart(Context context, ArrayList<String> labels, BarChart barChart, ArrayList<BarDataSet> dataSets) {
        barChart.setData(new BarData(labels, dataSets));
        barChart.setDrawGridBackground(false);
        barChart.setScaleEnabled(false);
        setAxis(context, barChart.getXAxis(), barChart.getAxisLeft(), barChart.getAxisRight());
        setLegend(context, barChart.getLegend(), Legend.LegendPosition.BELOW_CHART_CENTER);
        barChart.setDescription("");
        // Bars grow along Y over time milliseconds, while the line chart animates along X.
        barChart.animateY(time);
        barChart.invalidate();
    }

    /**
     * 圆环图
     */
    public static void showPieChart1(Context context, ArrayList<String> labels, PieChart pieChart, ArrayList<Entry> yVals) {
        pieChart.setDrawHoleEnabled(true);
        // The transparent circle at 55 is drawn just outside the hole at 50, which leaves a thin
        // translucent band around the hole.
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(55f);
        showPieChart(context, labels, pieChart, yVals, Legend.LegendPosition.RIGHT_OF_CHART);
    }

    /**
     * 饼图
     */
    public static void showPieChart2(Context context, ArrayList<String> labels, PieChart pieChart, ArrayList<Entry> yVals) {
        // This is set to false explicitly because hole settings stay on the PieChart object, so a
        // chart drawn earlier as a ring would otherwise keep its hole.
        pieChart.setDrawHoleEnabled(false);
        showPieChart(context, labels, pieChart, yVals, Legend.LegendPosition.BELOW_CHART_CENTER);
    }

    private static void showPieChart(Context context, ArrayList<String> labels, PieChart pieChart, ArrayList<Entry> yVals, Legend.LegendPosition position) {
        ArrayList<Integer> pieColors = new ArrayList<>();
        // The five fixed colours are copied into a new Integer list on each call, because
        // setColors is given a list.
        for (int color : colors) {
            pieColors.add(color);
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(pieColors);
        dataSet.setSliceSpace(1f);
        dataSet.setValueTextSize(10f);
        // 数据库中的值已是百分数
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Float concatenation always shows a decimal, so 30 becomes "30.0%" and 12.5
                // becomes "12.5%".
                return value + "%";
            }
        });
        pieChart.setData(new PieData(labels, dataSet));
        pieChart.setRotationEnabled(false);
        setLegend(context, pieChart.getLegend(), position);
        pieChart.setDescription("");
        pieChart.animateXY(time, time);
        pieChart.invalidate();
    }

    /**
     * X轴在下方，不画网格线，不要右侧Y轴
     */
    private static void setAxis(Context context, XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(context.getResources().getColor(android.R.color.black));
        xAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setTextColor(context.getResources().getColor(android.R.color.black));
        // With the right axis off, the left axis alone carries the value scale.
        rightAxis.setEnabled(false);
    }

    private static void setLegend(Context context, Legend legend, Legend.LegendPosition position) {
        legend.setEnabled(true);
        legend.setPosition(position);
        legend.setTextSize(10f);
        legend.setTextColor(context.getResources().getColor(android.R.color.black));
    }
}
