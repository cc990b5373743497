/*
 * Shows one school's report page with a pie chart, a grouped bar chart and two rows of percentage
 * text. onCreateView writes the stored school name and starts MyTask, which reads a string map
 * from ZhongP5Db for the stored "code" off the main thread. Its onPostExecute runs initView only
 * while the fragment is still added and the map is not empty. initView draws both charts from that
 * map and then fills the text views, so every chart and text value depends on map having been
 * loaded first.
 */
package com.dratavik.schoolreportcard.fragment2;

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
import com.dratavik.schoolreportcard.db.ZhongP5Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment2_5 extends BaseFragment {
    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it, so
     * initView must not run before inflation.
     */
    private View mView;
    private PieChart pieChart;
    private BarChart barChart;

    /**
     * ARGB colors; the bar chart gives data set z the color colors[z], so only the first three are
     * read here.
     */
    private int[] colors = {0xff7CB5EC, 0xff434348, 0xff90ED7D, 0xfff48C2A};
    /**
     * labels1 names the four pie slices and labels2 the three bar groups; entry i of each list
     * pairs with x index i in the matching getData.
     */
    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    /**
     * Filled on the background thread by MyTask and read on the main thread after onPostExecute;
     * it stays null until the query has run.
     */
    private Map<String, String> map;


    private TextView tv_11, tv_12, tv_13, tv_14, tv_15, tv_16, tv_17, tv_18;
    private TextView tv_21, tv_22, tv_23, tv_24, tv_25, tv_26, tv_27, tv_28;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_2_5, container, false);
        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);
        tv_school.setText((String) SPTools.get(getActivity(), "name", ""));
        // The query runs asynchronously, so this view is returned before the map exists and the
        // charts are drawn later from onPostExecute.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Hands the same inflated view and the fixed arguments "2" and "P6" to the BaseFragment
        // helper; this does not wait for MyTask.
        setJYdata(mView, "2", "P6");
    }

    private void initView() {
        pieChart = (PieChart) mView.findViewById(R.id.pieChart);
        barChart = (BarChart) mView.findViewById(R.id.barChart);
        // The lists are emptied and filled again, so a second initView call keeps each label once.
        initLabels();//为头赋值
        // Both charts need the labels set and the map loaded, which is why initLabels runs first
        // and initView is only reached from onPostExecute.
        ChartUtils.showPieChart2(getActivity(), labels1, pieChart, getData(pieChart));//饼图
        ChartUtils.showBarChart(getActivity(), labels2, barChart, getData(barChart)); //柱状图
        setData();
    }


    /**
     * 为头赋值
     */
    private void initLabels() {
        labels1.clear();
        labels2.clear();
        labels1.add("数学");
        labels1.add("语文");
        labels1.add("英语");
        labels1.add("物理");

        labels2.add("语文(100%)");
        labels2.add("数学(100%)");
        labels2.add("英语(100%)");
    }


    /**
     * 设置饼图的数据
     */
    private ArrayList<Entry> getData(PieChart pieChart) {

        ArrayList<Entry> yVals1 = new ArrayList<>();
        yVals1.add(new Entry(Float.valueOf(map.get("xuesxzznxk_shux")), 0));
        yVals1.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yuw")), 1));
        yVals1.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yingy")), 2));
        yVals1.add(new Entry(Float.valueOf(map.get("xuesxzznxk_wul")), 3));
        return yVals1;
    }


    /**
     * 设置柱状图的数据
     */
    private ArrayList<BarDataSet> getData(BarChart barChart) {
        ArrayList<BarDataSet> datas = new ArrayList<>();
        for (int z = 0; z < 3; z++) {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            BarDataSet d;
            if (z == 0) {
                yVals.add(new BarEntry(Float.valueOf(map.get("yuwktty_bklymytz")), 0));
                yVals.add(new BarEntry(Float.valueOf(map.get("shuxktty_bklymytz")), 1));
                yVals.add(new BarEntry(Float.valueOf(map.get("yingyktty_bklymytz")), 2));
                d = new BarDataSet(yVals, "不快乐也没有挑战");

            } else if (z == 1) {
                yVals.add(new BarEntry(Float.valueOf(map.get("yuwktty_zyklhzytz")), 0));
                yVals.add(new BarEntry(Float.valueOf(map.get("shuxktty_zyklhzytz")), 1));
                yVals.add(new BarEntry(Float.valueOf(map.get("yingyktty_zyklhzytz")), 2));
                d = new BarDataSet(yVals, "只有快乐或只有挑战");

            } else {
                yVals.add(new BarEntry(Float.valueOf(map.get("yuwktty_jklyytz")), 0));
                yVals.add(new BarEntry(Float.valueOf(map.get("shuxktty_jklyytz")), 1));
                yVals.add(new BarEntry(Float.valueOf(map.get("yingyktty_jklyytz")), 2));
                d = new BarDataSet(yVals, "既快了又有挑战");
            }
            d.setBarSpacePercent(0);
            d.setColor(colors[z]);
            // Labels each bar with its float value plus a percent sign. The float is turned into
            // text by string concatenation, so 40 shows as "40.0%" and 12.5 as "12.5%".
            d.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "%";
                }
            });
            datas.add(d);
        }
        return datas;
    }


    /**
     * Looks up the sixteen text views and fills them with map values followed by "%". Row tv_1x
     * reads keys ending in _bx, and row tv_2x reads the same keys ending in _qs, column by column.
     * A missing key shows as "null%", since concatenation turns null into that text.
     */
    private void setData() {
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


        tv_11.setText(map.get("xiezysjcg3h_bx") + "%");
        tv_12.setText(map.get("shuimsjxy9h_bx") + "%");
        tv_13.setText(map.get("yuwkxngdtzw_bx") + "%");
        tv_14.setText(map.get("shuxxkngdtzw_bx") + "%");
        tv_15.setText(map.get("youzywzy_bx") + "%");
        tv_16.setText(map.get("youzsxzy_bx") + "%");
        tv_17.setText(map.get("dulwczy_bx") + "%");
        tv_18.setText(map.get("xueyjjqx_bx") + "%");

        tv_21.setText(map.get("xiezysjcg3h_qs") + "%");
        tv_22.setText(map.get("shuimsjxy9h_qs") + "%");
        tv_23.setText(map.get("yuwkxngdtzw_qs") + "%");
        tv_24.setText(map.get("shuxxkngdtzw_qs") + "%");
        tv_25.setText(map.get("youzywzy_qs") + "%");
        tv_26.setText(map.get("youzsxzy_qs") + "%");
        tv_27.setText(map.get("dulwczy_qs") + "%");
        tv_28.setText(map.get("xueyjjqx_qs") + "%");

    }


    /**
     * Loads the map off the main thread and hands control back to initView; doInBackground returns
     * null, and the result string is not used.
     */
    class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            // When the fragment is detached, getActivity has no activity to open the database or
            // read preferences with, so the map is left unset.
            if (!isAdded()) return null;
            DBManager db = new DBManager(getActivity());
            SQLiteDatabase sqlLiteDB = db.DBManager();
            map = ZhongP5Db.getData(sqlLiteDB, (String) SPTools.get(getActivity(), "code", ""));
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may have been detached while the query ran; its views are then not
            // drawn into.
            if (!isAdded()) return;
            // With an empty map the charts and text views are left as inflated.
            if (map.size() > 0) {
                initView();
            }

        }

    }
}
