/*
 * Loads one school's survey results from the local SQLite database off the main thread and draws
 * them as three pie charts of four slices each. onCreateView shows the saved school name and
 * starts MyTask. MyTask fills the shared map in doInBackground. Back on the main thread,
 * onPostExecute calls initView only when the map holds rows. initView finds the charts, refills
 * the three label lists and passes each chart, with its labels and entries, to
 * ChartUtils.showPieChart2. Entry index i in getData pairs with label i of the matching list, so
 * both must keep the same order and length.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.GaoP4Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 好奇心及兴趣爱好
 *
 */

public class Fragment3_4 extends BaseFragment {

    private View mView;

    /** 饼状图 */
    private PieChart pieChart1,pieChart2,pieChart3;


    private int[] colors =  {
            0xFF7CB5EC,0xFF434348,0xFF90ED7D,0xFFF48C2A,
    };

    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    private ArrayList<String> labels3 = new ArrayList<>();

    /**
     * Key-to-value strings for the school, written by MyTask on a worker thread and read only
     * after onPostExecute; it stays null until the query has run.
     */
    private Map<String, String> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_3_4,container,false);
        TextView tv = (TextView) mView.findViewById(R.id.tv_school);
        tv.setText((String) SPTools.get(getActivity(), "name", ""));

        // The query runs off the main thread, and the views it fills are looked up later in
        // initView, once the result is back.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setJYdata(mView, "3", "P4");
    }

    private void initView(){
        pieChart1 = (PieChart) mView.findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) mView.findViewById(R.id.pieChart2);
        pieChart3 = (PieChart) mView.findViewById(R.id.pieChart3);

        // Labels must exist before the charts are drawn. The lists are emptied and filled again,
        // so each legend lists every label once.
        initLabels();
        ChartUtils.showPieChart2(getActivity(),labels1,pieChart1,getData(pieChart1));
        ChartUtils.showPieChart2(getActivity(),labels2,pieChart2,getData(pieChart2));
        ChartUtils.showPieChart2(getActivity(),labels3,pieChart3,getData(pieChart3));
    }

    private void initLabels(){
        labels1.clear();
        labels2.clear();
        labels3.clear();
        labels1.add("弄不明白就算了");
        labels1.add("只能引发短暂的兴趣");
        labels1.add("放在心上，有机会就想想");
        labels1.add("花很长时间研究");
        labels2.add("1-2项兴趣爱好");
        labels2.add("3-4项兴趣爱好");
        labels2.add("5-6项兴趣爱好");
        labels2.add("6项以上兴趣爱好");
        labels3.add("每周参加兴趣爱好0小时");
        labels3.add("每周参加兴趣爱好1小时");
        labels3.add("每周参加兴趣爱好1-2小时");
        labels3.add("每周参加兴趣爱好2小时以上");

    }

    /**
     * Chooses the key set by comparing the chart reference with the three fields, so it must run
     * after initView has assigned them; any other chart yields an empty list. Each value must be a
     * numeric string: Float.valueOf("25.5") gives 25.5f, while a missing key or non-numeric text
     * throws. The second Entry argument is the slice index and matches the label at that index,
     * for example index 2 with "放在心上，有机会就想想".
     */
    private ArrayList<Entry> getData(PieChart pieChart) {
        ArrayList<Entry>  values = new ArrayList<Entry>();
        if(pieChart==pieChart1){
             values.add(new Entry(Float.valueOf(map.get("haoqxqzyzk_nbmbjsl")), 0));
             values.add(new Entry(Float.valueOf(map.get("haoqxqzyzk_znyfdzdxq")), 1));
             values.add(new Entry(Float.valueOf(map.get("haoqxqzyzk_fzxs")), 2));
             values.add(new Entry(Float.valueOf(map.get("haoqxqzyzk_hhcsjyj")), 3));

        }
        else if(pieChart==pieChart2){

             values.add(new Entry(Float.valueOf(map.get("keyshdffx_12")), 0));
             values.add(new Entry(Float.valueOf(map.get("keyshdffx_34")), 1));
             values.add(new Entry(Float.valueOf(map.get("keyshdffx_56")), 2));
             values.add(new Entry(Float.valueOf(map.get("keyshdffx_6")), 3));

        }
        else if(pieChart==pieChart3){


             values.add(new Entry(Float.valueOf(map.get("duiwxkxlyfcdnl_0")), 0));
             values.add(new Entry(Float.valueOf(map.get("duiwxkxlyfcdnl_1")), 1));
             values.add(new Entry(Float.valueOf(map.get("duiwxkxlyfcdnl_12")), 2));
             values.add(new Entry(Float.valueOf(map.get("duiwxkxlyfcdnl_2")), 3));
        }

        return values;
    }

    class MyTask extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... strings) {
            // Once the fragment has left its activity, getActivity gives no context, so the query
            // is skipped.
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            SQLiteDatabase db=dbManager.DBManager();
            map = GaoP4Db.getData(db, (String) SPTools.get(getActivity(), "code",
              ""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) return;
            // An empty result leaves the charts undrawn rather than building entries from missing
            // keys.
            if (map.size() > 0) {
                initView();
            }
        }
    }
}
