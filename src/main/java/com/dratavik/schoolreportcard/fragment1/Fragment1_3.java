/*
 * onCreateView inflates the layout, sets the school name and starts MyTask. doInBackground opens
 * the database through DBManager and fills the map field, and onPostExecute calls initView if the
 * fragment is still attached and the map has rows. initView looks up the charts, fills the label
 * lists and hands each chart's data to ChartUtils, so the map, the chart fields and the label
 * lists are shared state that must be set in that order. onActivityCreated separately passes mView
 * with "1" and "P3" to setJYdata.
 */
package com.dratavik.schoolreportcard.fragment1;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.XiaoP3Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows one school's P3 results: a bar chart of 本校 against 全市 and two ring charts. Data is loaded
 * from XiaoP3Db in the background, using the "code" value kept in SPTools.
 */
public class Fragment1_3 extends BaseFragment {

    /**
     * These are null until initView runs, which happens only after a query that returns rows.
     */
    private BarChart barChart;
    private PieChart pieChart1;
    private PieChart pieChart2;
    private PieChart pieChart3;
    private View mView;
    /**
     * Maps column name to value text from XiaoP3Db. It is assigned on the worker thread and read
     * on the main thread once onPostExecute runs.
     */
    private Map<String, String> map;
    private int [] colors={0xFF7CB5EC,0xFF434348,0xFF90ED7D,0xFFF48C2A};//柱子的颜色
    private ArrayList<String> labels1 = new ArrayList<>();//柱状图的X轴标签
    private ArrayList<String> labels2 = new ArrayList<>();
    private ArrayList<String> labels3 = new ArrayList<>();//pieChart2的标签
    private ArrayList<String> labels4 = new ArrayList<>();//pieChart3的标签

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_1_3, container, false);
        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);

        // The name comes from SPTools with "" as the default, so the header is set before any
        // query result exists.
        String name = (String) SPTools.get(getActivity(),"name","");
        tv_school.setText(name);

        // The query runs off the main thread and the charts are built only when it finishes, so
        // the view is returned first with just the school name filled in.
        new MyTask().execute();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mView is already inflated here.
        setJYdata(mView,"1","P3");
    }

    /**
     * 初始化view
     */
    private void initView(){
        barChart = (BarChart) mView.findViewById(R.id.barChart);
        pieChart1 = (PieChart) mView.findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) mView.findViewById(R.id.pieChart2);
        pieChart3 = (PieChart) mView.findViewById(R.id.pieChart3);

        // Labels must be filled before the charts are drawn. Each label's position must match the
        // x-index of the entry it names.
        initLabels();
        // Bar data goes with labels1. The two ring charts use labels3 and labels4 through
        // showPieChart1, which adds the hole and puts the legend to the right of the chart.
        ChartUtils.showBarChart(getActivity(),labels1,barChart, getData(barChart));
        ChartUtils.showPieChart1(getActivity(),labels3,pieChart2,getData(pieChart2));
        ChartUtils.showPieChart1(getActivity(),labels4,pieChart3,getData(pieChart3));
    }

    /**
     * 初始化图表的标签labels
     */
    private void initLabels(){
        // Clearing first keeps labels from piling up if initView runs again on this fragment
        // instance. Without it, labels1 would grow from 2 to 4 entries.
        labels1.clear();
        labels3.clear();
        labels4.clear();
        labels1.add("乐观向上");
        labels1.add("情绪觉察和排解");

        labels3.add("接纳型");
        labels3.add("拒斥型");
        labels3.add("争议型");
        labels3.add("忽视型");

        labels4.add("疏远型");
        labels4.add("依赖型");
        labels4.add("健康型");
    }

    /**
     * 获取柱状图的Dataset
     */
    private ArrayList<BarDataSet> getData(BarChart barChart) {
        // Returns two data sets, 本校 then 全市, each with one bar per label, so every label index
        // gets one bar from each set.
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        BarDataSet barDataSet = null;
        // i picks both the data set and its colour: i=0 is 本校 in colors[0] (0xFF7CB5EC), and i=1
        // is 全市 in colors[1] (0xFF434348).
        for (int i = 0; i < 2; i++) {
            ArrayList<BarEntry> valueSet1 = new ArrayList<>();
            if(i==0){
                // Each value is stored as text and parsed with Float.valueOf. A missing key throws
                // NullPointerException, and non-numeric text throws NumberFormatException. X-index
                // 0 and 1 follow the order of labels1.
                BarEntry v1e1 = new BarEntry(Float.valueOf(map.get("legxs_bx")), 0);
                valueSet1.add(v1e1);
                BarEntry v1e2 = new BarEntry(Float.valueOf(map.get("qingxjchpj_bx")), 1);
                valueSet1.add(v1e2);
                // The name given here is what the legend under the chart shows for this set.
                barDataSet = new BarDataSet(valueSet1, "本校");
            }else{
                BarEntry v1e1 = new BarEntry(Float.valueOf(map.get("legxs_qs")), 0);
                valueSet1.add(v1e1);
                BarEntry v1e2 = new BarEntry(Float.valueOf(map.get("qingxjchpj_qs")), 1);
                valueSet1.add(v1e2);
                barDataSet = new BarDataSet(valueSet1, "全市");
            }
            // A space of 0 leaves no gap between bars.
            barDataSet.setBarSpacePercent(0);
            barDataSet.setColor(colors[i]);
            barDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // The value is shown as a float with "%" added, e.g. 45 becomes "45.0%" and
                    // 45.5 becomes "45.5%".
                    return value + "%";
                }
            });
            dataSets.add(barDataSet);
        }

        return dataSets;
    }

    /**
     * 获取圆环图Dataset
     */
    private ArrayList<Entry> getData(PieChart pieChart) {
        // Values reach the ring labels through the "%" formatter in ChartUtils, so a stored 25
        // shows as "25.0%".
        ArrayList<Entry> yVals = new ArrayList<>();
        // Charts are matched by reference, so only the chart fields set in initView take a branch.
        // pieChart1 gets an empty list. Entry x-indexes follow labels3 and labels4.
        if(pieChart==pieChart1){
        }else if(pieChart==pieChart2){
            yVals.add(new Entry(Float.valueOf(map.get("tongbgx_jnx")),0));
            yVals.add(new Entry(Float.valueOf(map.get("tongbgx_jcx")),1));
            yVals.add(new Entry(Float.valueOf(map.get("tongbgx_zyx")),2));
            yVals.add(new Entry(Float.valueOf(map.get("tongbgx_hsx")),3));
        }else if(pieChart==pieChart3){
            yVals.add(new Entry(Float.valueOf(map.get("qinzgx_syx")),0));
            yVals.add(new Entry(Float.valueOf(map.get("qinzgx_ylx")),1));
            yVals.add(new Entry(Float.valueOf(map.get("qinzgx_jkx")),2));
        }
        return yVals;
    }

    /**
     * Carries no input or output. execute() is called without arguments and both callbacks pass
     * null, so results travel only through the map field.
     */
    class MyTask extends AsyncTask<String,Void,String>{


        @Override
        protected String doInBackground(String... strings) {
            // getActivity() is null once the fragment is detached, so stopping here keeps a null
            // Context out of DBManager and SPTools.
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            // Opening may first copy the bundled database to storage, so it belongs on the worker
            // thread.
            SQLiteDatabase db=dbManager.DBManager();
            // The result is stored in the field so onPostExecute can read it on the main thread.
            map = XiaoP3Db.getData(db, (String) SPTools.get(getActivity(),"code",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment can be detached while the query runs. initView passes getActivity() to
            // ChartUtils, which reads resources from it, so initView is skipped in that case.
            if (!isAdded()) return;
            // With no rows for this code, no chart is built.
            if(map.size()>0){
                initView();
            }
        }
    }
}
