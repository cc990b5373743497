/*
 * Shows one school's figures as four line charts, each comparing the school's pass rate with the
 * city's across a few labelled items. onCreateView inflates the layout, writes the school name
 * saved in SPTools into a text view and starts MyTask. The task reads the school code from SPTools
 * and loads that school's row through XiaoP1Db on a background thread, storing it in map. Back on
 * the main thread, the charts are built only if the fragment is still attached and the map is not
 * empty. initView then fills the label lists and gives each chart two data sets from getData,
 * whose point positions follow the label order.
 */
package com.dratavik.schoolreportcard.fragment1;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.XiaoP1Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * initView and getData both read map, so they must run only after MyTask has stored it; the task's
 * onPostExecute provides that order.
 */
public class Fragment1_1 extends BaseFragment {

    /**
     * Written by MyTask on a worker thread and read on the main thread in onPostExecute. Keys
     * ending in _bx feed the school's data set and keys ending in _qs feed the city's.
     */
    private Map<String, String> map;
    private View mView;
    /**
     * Index 0 colors the school data set and index 1 colors the city data set, following the loop
     * index in getData.
     */
    private int[] colors = {
            Color.rgb(67, 67, 72),
            Color.rgb(124, 181, 236)
    };
    /**
     * One list per chart: position k names the point drawn at x index k in getData, so each list
     * and its entries must keep the same order and length.
     */
    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    private ArrayList<String> labels3 = new ArrayList<>();
    private ArrayList<String> labels4 = new ArrayList<>();

    /**
     * Assigned in initView. getData tells the charts apart by comparing references against these
     * fields.
     */
    private LineChart lineChart1;
    private LineChart lineChart2;
    private LineChart lineChart3;
    private LineChart lineChart4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field so that initView, which runs later from the task, can find the charts.
        mView = inflater.inflate(R.layout.fragment_1_1, container, false);
        TextView tv_school = mView.findViewById(R.id.tv_school);
        tv_school.setText((String) SPTools.get(getActivity(), "name", ""));
        // The database read runs off the main thread, and its result is handled in
        // MyTask.onPostExecute.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setJYdata(mView, "1", "P1");
    }

    private void initView() {
        // Runs on the main thread once map is filled. Calling it again rebuilds the labels and the
        // data sets from the current map.
        lineChart1 = mView.findViewById(R.id.lineChart1);
        lineChart2 = mView.findViewById(R.id.lineChart2);
        lineChart3 = mView.findViewById(R.id.lineChart3);
        lineChart4 = mView.findViewById(R.id.lineChart4);
        // initLabels empties the lists before filling them, so a second initView call lists every
        // label once.
        initLabels();
        //初始化图表
        ChartUtils.showLineChart(getActivity(), labels1, lineChart1, getData(lineChart1));
        ChartUtils.showLineChart(getActivity(), labels2, lineChart2, getData(lineChart2));
        ChartUtils.showLineChart(getActivity(), labels3, lineChart3, getData(lineChart3));
        ChartUtils.showLineChart(getActivity(), labels4, lineChart4, getData(lineChart4));
    }

    private void initLabels(){
        labels1.clear();
        labels2.clear();
        labels3.clear();
        labels4.clear();
        labels1.add("文明礼貌");
        labels1.add("热爱劳动");
        labels1.add("爱护环境");

        labels2.add("诚实守信");

        labels3.add("自尊自信");
        labels3.add("尊重他人");

        labels4.add("爱国情感");
        labels4.add("民族认同");
        labels4.add("人生理想");
    }

    private ArrayList<LineDataSet> getData(LineChart lineChart) {
        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
        // Two passes: i == 0 builds the school set from the _bx keys and i == 1 builds the city
        // set from the _qs keys; i also picks the color.
        for (int i = 0; i < 2; i++) {
            LineDataSet dataSet;
            ArrayList<Entry> entries = new ArrayList<>();
            if (i == 0) {
                // Charts are matched by identity, so points are added only for the four chart
                // fields; any other chart gets two empty sets.
                if(lineChart == lineChart1) {
                    // Each value must parse as a float, because a missing key or non-numeric text
                    // throws here. The x index matches the label position: wenmlm_bx at 0 lines up
                    // with 文明礼貌, the first entry of labels1.
                    entries.add(new Entry(Float.valueOf(map.get("wenmlm_bx")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("reald_bx")), 1));
                    entries.add(new Entry(Float.valueOf(map.get("aihhj_bx")), 2));
                }else if(lineChart == lineChart2){
                    entries.add(new Entry(Float.valueOf(map.get("chengssx_bx")), 0));
                }else if(lineChart == lineChart3){
                    entries.add(new Entry(Float.valueOf(map.get("zizzx_bx")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("zunztr_bx")), 1));
                }else if(lineChart == lineChart4){
                    entries.add(new Entry(Float.valueOf(map.get("aigqg_bx")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("minzrt_bx")), 1));
                    entries.add(new Entry(Float.valueOf(map.get("renslx_bx")), 2));
                }
                dataSet = new LineDataSet(entries, "本校通过率");
            } else {
                if(lineChart == lineChart1) {
                    entries.add(new Entry(Float.valueOf(map.get("wenmlm_qs")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("reald_qs")), 1));
                    entries.add(new Entry(Float.valueOf(map.get("aihhj_qs")), 2));
                }else if(lineChart == lineChart2){
                    entries.add(new Entry(Float.valueOf(map.get("chengssx_qs")), 0));
                }else if(lineChart == lineChart3){
                    entries.add(new Entry(Float.valueOf(map.get("zizzx_qs")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("zunztr_qs")), 1));
                }else if(lineChart == lineChart4){
                    entries.add(new Entry(Float.valueOf(map.get("aigqg_qs")), 0));
                    entries.add(new Entry(Float.valueOf(map.get("minzrt_qs")), 1));
                    entries.add(new Entry(Float.valueOf(map.get("renslx_qs")), 2));
                }
                dataSet = new LineDataSet(entries, "全市通过率");
            }
            dataSet.setLineWidth(2.5f);
            dataSet.setColor(colors[i]);
            dataSet.setCircleColor(colors[i]);
            // Appends a percent sign to each drawn value, so 92.5 is labelled 92.5%.
            dataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value +"%";
                }
            });
            lineDataSets.add(dataSet);
        }
        return lineDataSets;
    }

    /**
     * AsyncTask runs doInBackground on a worker thread, then onPostExecute on the main thread. The
     * String result is always null and is not used.
     */
    class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Skips the database work if the fragment is already detached, since the lookups below
            // go through getActivity.
            if (!isAdded()) return null;
            DBManager dbManager = new DBManager(getActivity());
            SQLiteDatabase sqLiteDatabase = dbManager.DBManager();
            // map is replaced by whatever XiaoP1Db returns for the code saved under "code".
            map = XiaoP1Db.getData(sqLiteDatabase, (String) SPTools.get(getActivity(), "code", ""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may have been detached while the query ran, and in that case nothing is
            // drawn into its views.
            if (!isAdded()) return;
            // An empty map means no row was loaded, and the charts are left unbuilt rather than
            // parsing keys that are not there.
            if (map.size() > 0) {
                initView();
            }
        }
    }
}
