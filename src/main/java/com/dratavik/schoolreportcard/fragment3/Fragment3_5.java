/*
 * Loads one school's subject and study-habit results from the local SQLite database off the main
 * thread. It shows them as a pie chart, a grouped bar chart and two rows of percentage texts.
 * onCreateView shows the saved school name and starts MyTask, which fills the shared map;
 * onPostExecute, on the main thread, runs initView only when the map holds rows. initView refills
 * the label lists, draws the pie through ChartUtils.showPieChart2 and the bars through
 * ChartUtils.showBarChart, then setData copies sixteen map values into text views. The compiler
 * picks between the two getData overloads by the chart's static type, and in both, entry index i
 * lines up with label i of the matching list.
 */
package com.dratavik.schoolreportcard.fragment3;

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
import com.dratavik.schoolreportcard.db.GaoP5Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 知识、能力点评
 */

public class Fragment3_5 extends BaseFragment {

    private View mView;

    /** 饼状图 */
    private PieChart pieChart;

    /** 条形图 */
    private BarChart barChart;

    /**
     * Filled in setData: the first row shows the keys ending in _bx, the second row the keys
     * ending in _qs.
     */
    private TextView tv_11,tv_12,tv_13,tv_14,tv_15,tv_16,tv_17,tv_18;
    private TextView tv_21,tv_22,tv_23,tv_24,tv_25,tv_26,tv_27,tv_28;


    /**
     * Bar colours by data set index, so data set 0 takes the first colour, 1 the second and 2 the
     * third.
     */
    private int[] colors =  {
            0xFF7CB5EC,0xFF434348,0xFF90ED7D,0xFFF48C2A,
    };

    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();

    /**
     * Written by MyTask on a worker thread and read only after onPostExecute; it stays null until
     * the query has run.
     */
    private Map<String, String> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_3_5,container,false);
        TextView tv = (TextView) mView.findViewById(R.id.tv_school);
        tv.setText((String) SPTools.get(getActivity(), "name", ""));

        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setJYdata(mView, "3", "P5");
    }

    private void initView(){
        pieChart = (PieChart) mView.findViewById(R.id.pieChart);
        barChart = (BarChart) mView.findViewById(R.id.barChart);

        // The lists are emptied and filled again, so the legends list every label once.
        initLabels();
        ChartUtils.showPieChart2(getActivity(),labels1,pieChart,getData(pieChart));

        ChartUtils.showBarChart(getActivity(),labels2,barChart,getData(barChart));

        setData();
    }

    /**
     * labels1 orders the pie slices as 数学, 语文, 英语, 物理或地理, while labels2 orders the bars as 语文, 数学,
     * 英语, so the key order in each getData follows its own list.
     */
    private void initLabels(){
        labels1.clear();
        labels2.clear();
        labels1.add("数学");
        labels1.add("语文");
        labels1.add("英语");
        labels1.add("物理或地理");
        labels2.add("语文(100%)");
        labels2.add("数学(100%)");
        labels2.add("英语(100%)");
    }

    /**
     * The argument is not read; this overload serves only the pie. Every key must hold a numeric
     * string, since Float.valueOf throws on a missing key or non-numeric text.
     */
    private ArrayList<Entry> getData(PieChart pieChart) {
        ArrayList<Entry>  values = new ArrayList<Entry>();
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_shux")), 0));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yuw")), 1));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yingy")), 2));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_wuldil")), 3));
        return values;
    }

    /**
     * Builds three data sets, one per answer group, each holding one bar per subject at x index 0
     * (语文), 1 (数学) and 2 (英语). The chart therefore groups three coloured bars over each subject
     * label. The loop bound 3 must match the branches below and must not exceed the length of
     * colors.
     */
    private ArrayList<BarDataSet> getData(BarChart barChart) {
        ArrayList<BarDataSet> dataSets  = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            ArrayList<BarEntry> values = new ArrayList<BarEntry>();
            BarDataSet dataSet;
            if(i==0){
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_bklymytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_bklymytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_bklymytz")), 2));
                dataSet = new BarDataSet(values, "不快乐也没有挑战");
            }else if(i==1){
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_zyklhzytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_zyklhzytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_zyklhzytz")), 2));
                dataSet = new BarDataSet(values, "只有快乐或只有挑战");
            }else {
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_jklyytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_jklyytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_jklyytz")), 2));
                dataSet = new BarDataSet(values, "既快了又有挑战");
            }

            // 条形之间不留间距
            dataSet.setBarSpacePercent(0);
            dataSet.setColor(colors[i]);
            // Appends a percent sign to the float as Java prints it, so 42f becomes "42.0%" and
            // 37.5f becomes "37.5%".
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            dataSets.add(dataSet);
        }
        return dataSets;
    }

    /**
     * Must run after map is filled. Here string concatenation turns a missing key into the text
     * "null%" rather than throwing.
     */
    private void setData(){
        tv_11 = (TextView) mView.findViewById(R.id.tv_11);
        tv_12 = (TextView) mView.findViewById(R.id.tv_12);
        tv_13 = (TextView) mView.findViewById(R.id.tv_13);
        tv_14 = (TextView) mView.findViewById(R.id.tv_14);
        tv_15 = (TextView) mView.findViewById(R.id.tv_15);
        tv_16 = (TextView) mView.findViewById(R.id.tv_16);
        tv_17 = (TextView) mView.findViewById(R.id.tv_17);
        tv_18 = (TextView) mView.findViewById(R.id.tv_18);

        tv_21 = (TextView) mView.findViewById(R.id.tv_21);
        tv_22 = (TextView) mView.findViewById(R.id.tv_22);
        tv_23 = (TextView) mView.findViewById(R.id.tv_23);
        tv_24 = (TextView) mView.findViewById(R.id.tv_24);
        tv_25 = (TextView) mView.findViewById(R.id.tv_25);
        tv_26 = (TextView) mView.findViewById(R.id.tv_26);
        tv_27 = (TextView) mView.findViewById(R.id.tv_27);
        tv_28 = (TextView) mView.findViewById(R.id.tv_28);

        tv_11.setText(map.get("xiezysjcg4h_bx")+"%");
        tv_12.setText(map.get("shuimsjxy8h_bx")+"%");
        tv_13.setText(map.get("yuwxkngdtzw_bx")+"%");
        tv_14.setText(map.get("shuxkxngdtzw_bx")+"%");
        tv_15.setText(map.get("youzywzy_bx")+"%");
        tv_16.setText(map.get("youzsxzy_bx")+"%");
        tv_17.setText(map.get("dulwczy_bx")+"%");
        tv_18.setText(map.get("xueyjjqx_bx")+"%");

        tv_21.setText(map.get("xiezysjcg4h_qs")+"%");
        tv_22.setText(map.get("shuimsjxy8h_qs")+"%");
        tv_23.setText(map.get("yuwxkngdtzw_qs")+"%");
        tv_24.setText(map.get("shuxkxngdtzw_qs")+"%");
        tv_25.setText(map.get("youzywzy_qs")+"%");
        tv_26.setText(map.get("youzsxzy_qs")+"%");
        tv_27.setText(map.get("dulwczy_qs")+"%");
        tv_28.setText(map.get("xueyjjqx_qs")+"%");

    }
    class MyTask extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... strings) {
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            SQLiteDatabase db=dbManager.DBManager();
            map = GaoP5Db.getData(db, (String) SPTools.get(getActivity(), "code",
                    ""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) return;
            if (map.size() > 0) {
                initView();
            }
        }
    }
}
