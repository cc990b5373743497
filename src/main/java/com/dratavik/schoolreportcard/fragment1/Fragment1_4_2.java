/*
 * Follows the same load-then-draw path as Fragment1_3 and Fragment1_4. onCreateView shows the
 * school name and starts MyTask, doInBackground fills map through DBManager and XiaoP4_2Db, and
 * onPostExecute calls initView when the fragment is attached and map has rows. initView sets
 * labels1, builds two bar data sets in getData for ChartUtils.showBarChart, then writes eight
 * stored values into tv_1 to tv_8. Bar values are parsed as floats, while the texts are shown as
 * stored with "%" appended. onActivityCreated passes mView, "1" and "P5" to setJYdata.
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
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.XiaoP4_2Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * Shows one school's results as a 本校 and 全市 bar chart plus eight percentage texts. Data is loaded
 * from XiaoP4_2Db by the "code" kept in SPTools.
 */
public class Fragment1_4_2 extends BaseFragment {

    private BarChart barChart;
    private View mView;
    /**
     * Maps column name to value text. It is null until doInBackground assigns it, and getData and
     * setData read it on the main thread.
     */
    private Map<String, String> map;

    /**
     * These are set only in setData, after the data is loaded.
     */
    private TextView tv_1,tv_2,tv_3,tv_4;
    private TextView tv_5,tv_6,tv_7,tv_8;

    private int [] colors={0xFF7CB5EC,0xFF434348,0xFF90ED7D,0xFFF48C2A};//柱子的颜色
    /**
     * There are two X labels, one per bar pair, so BarEntry x-indexes 0 and 1 must stay within
     * this list.
     */
    private ArrayList<String> labels1 = new ArrayList<>();//柱状图的X轴标签

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_1_4_2, container, false);
        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);

        // The header comes from SPTools with "" as the default, so it shows before the query ends.
        String name = (String) SPTools.get(getActivity(),"name","");
        tv_school.setText(name);

        // The view is returned before the data arrives. The chart and texts are filled in
        // onPostExecute.
        new MyTask().execute();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so mView is set.
        setJYdata(mView,"1","P5");
    }

    /**
     * 初始化view
     */
    private void initView(){
        barChart = (BarChart) mView.findViewById(R.id.barChart);

        initLabels();
        // The chart is built first, then the texts. Both read the same map.
        ChartUtils.showBarChart(getActivity(),labels1,barChart, getData(barChart));
        setData();
    }

    /**
     * 初始化柱状图的标签labels
     */
    private void initLabels(){
        // Clearing prevents duplicate labels if initView runs again on this instance. Without it,
        // labels1 would hold 4 entries for 2 bar positions.
        labels1.clear();
        labels1.add("健康知识和技能");
        labels1.add("生活与卫生习惯");
    }

    private void setData(){
        // Each id from tv_1 to tv_8 must exist in fragment_1_4_2, or the setText calls below throw
        // NullPointerException.
        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        tv_4 = (TextView) mView.findViewById(R.id.tv_4);
        tv_5 = (TextView) mView.findViewById(R.id.tv_5);
        tv_6 = (TextView) mView.findViewById(R.id.tv_6);
        tv_7 = (TextView) mView.findViewById(R.id.tv_7);
        tv_8 = (TextView) mView.findViewById(R.id.tv_8);

        // Keys go from bucket 5 down to 0, in the order of tv_1 to tv_4 and of tv_5 to tv_8. A
        // missing key shows as "null%".
        tv_1.setText(map.get("xiaontyhd_5")+"%");
        tv_2.setText(map.get("xiaontyhd_34")+"%");
        tv_3.setText(map.get("xiaontyhd_12")+"%");
        tv_4.setText(map.get("xiaontyhd_0")+"%");

        tv_5.setText(map.get("xiaowtyhd_5")+"%");
        tv_6.setText(map.get("xiaowtyhd_34")+"%");
        tv_7.setText(map.get("xiaowtyhd_12")+"%");
        tv_8.setText(map.get("xiaowtyhd_0")+"%");
    }

    /**
     * 获取柱状图的Dataset
     */
    private ArrayList<BarDataSet> getData(BarChart barChart) {
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        BarDataSet barDataSet = null;
        // i=0 builds 本校 in colors[0] and i=1 builds 全市 in colors[1]. Two data sets give two bars
        // per label.
        for (int i = 0; i < 2; i++) {
            ArrayList<BarEntry> valueSet1 = new ArrayList<>();
            if(i==0){
                // Values are parsed with Float.valueOf, so a missing or non-numeric entry throws.
                // X-index 0 and 1 follow labels1.
                BarEntry v1e1 = new BarEntry(Float.valueOf(map.get("jiankzshjn_bx")), 0);
                valueSet1.add(v1e1);
                BarEntry v1e2 = new BarEntry(Float.valueOf(map.get("shenghywsxg_bx")), 1);
                valueSet1.add(v1e2);
                // This name is what the legend shows for the first set.
                barDataSet = new BarDataSet(valueSet1, "本校");
            }else{
                BarEntry v1e1 = new BarEntry(Float.valueOf(map.get("jiankzshjn_qs")), 0);
                valueSet1.add(v1e1);
                BarEntry v1e2 = new BarEntry(Float.valueOf(map.get("shenghywsxg_qs")), 1);
                valueSet1.add(v1e2);
                barDataSet = new BarDataSet(valueSet1, "全市");
            }
            // A space of 0 leaves no gap between bars.
            barDataSet.setBarSpacePercent(0);
            barDataSet.setColor(colors[i]);
            barDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    // Shows the float with "%" added, e.g. 60 becomes "60.0%".
                    return value + "%";
                }
            });
            // Adding 本校 before 全市 fixes the order of each bar pair at every label.
            dataSets.add(barDataSet);
        }

        return dataSets;
    }

    /**
     * execute() takes no arguments and the result is always null, so data moves only through map.
     */
    class MyTask extends AsyncTask<String,Void,String> {


        @Override
        protected String doInBackground(String... strings) {
            // Stopping while detached keeps getActivity() from handing null to DBManager and
            // SPTools.
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            // The first call may copy the bundled database to storage, which is why this runs off
            // the main thread.
            SQLiteDatabase db=dbManager.DBManager();
            // The result is stored in the field for onPostExecute, which runs on the main thread.
            map = XiaoP4_2Db.getData(db, (String) SPTools.get(getActivity(),"code",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment can be detached before the query finishes. initView needs getActivity()
            // for ChartUtils, so it is skipped in that case.
            if (!isAdded()) return;
            // With no rows for this code, nothing is drawn.
            if(map.size()>0){
                initView();
            }
        }
    }
}
