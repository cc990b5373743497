/*
 * Loads one school's figures for the code saved through SPTools on a background thread, then shows
 * a pie chart of hobby-count bands and fills twenty-two text views with percentages. onCreateView
 * inflates the layout, shows the saved school name and starts MyTask. doInBackground fills the
 * shared map, and onPostExecute calls initView only while the fragment is added and the map is
 * non-empty. initView labels and draws the chart before calling setData. Both read map directly,
 * so neither may run before the task completes.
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

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.ZhongP4Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment2_4 extends BaseFragment {

    private PieChart pieChart1;
    private PieChart pieChart2;
    private PieChart pieChart3;
    private View mView;
    /**
     * MyTask writes this off the main thread. getData parses the values to floats, while setData
     * shows them as stored text.
     */
    private Map<String, String> map;
    /**
     * All text views are bound in setData, so they stay null until a non-empty map has arrived.
     */
    private TextView tv_1,tv_2,tv_3,tv_4;
    private TextView tv_5,tv_6,tv_7,tv_8;
    private TextView tv_9,tv_10,tv_11,tv_12;
    private TextView tv_13,tv_14,tv_15,tv_16;
    private TextView tv_17,tv_18;
    private TextView tv_19,tv_20,tv_21,tv_22;
    private int [] colors={0xFF7CB5EC,0xFF434348,0xFF90ED7D,0xFFF48C2A};//柱子的颜色
    private ArrayList<String> labels1 = new ArrayList<>();
    /**
     * The order must match x indexes 0 to 3 in getData for pieChart2.
     */
    private ArrayList<String> labels2 = new ArrayList<>();//pieChart2的标签
    private ArrayList<String> labels3 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_1_4, container, false);
        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);

        String name = (String) SPTools.get(getActivity(),"name","");
        tv_school.setText(name);

        // Loading starts before the view is returned; the chart and text views are filled later on
        // the main thread.
        new MyTask().execute();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mView is set by onCreateView, which runs before this callback.
        setJYdata(mView,"2","P4");
    }

    /**
     * 初始化view
     */
    private void initView(){
        pieChart1 = (PieChart) mView.findViewById(R.id.pieChart1);
        pieChart2 = (PieChart) mView.findViewById(R.id.pieChart2);
        pieChart3 = (PieChart) mView.findViewById(R.id.pieChart3);

        initLabels();
        // Only pieChart2 is drawn. getData tells charts apart by comparing against the fields just
        // assigned.
        ChartUtils.showPieChart2(getActivity(),labels2,pieChart2,getData(pieChart2));
        // setData runs after the chart and reads the same map. A missing key there shows as the
        // text null% instead of throwing.
        setData();
    }

    /**
     * 初始化图表的标签labels
     */
    private void initLabels(){
        // Clearing avoids duplicate labels when initView runs again for a recreated view.
        labels2.clear();
        labels2.add("1-2项兴趣爱好");
        labels2.add("3-4项兴趣爱好");
        labels2.add("5-6项兴趣爱好");
        labels2.add("6项以上兴趣爱好");
    }

    private ArrayList<Entry> getData(PieChart pieChart) {
        ArrayList<Entry> yVals = new ArrayList<>();
        // The empty branches give pieChart1 and pieChart3 an empty list.
        if(pieChart==pieChart1){
        }else if(pieChart==pieChart2){
            // Each value must parse as a float, and a null or non-numeric value throws. Indexes 0
            // to 3 follow labels2, so keyshdffx_12 becomes the 1-2项兴趣爱好 slice.
            yVals.add(new Entry(Float.valueOf(map.get("keyshdffx_12")),0));
            yVals.add(new Entry(Float.valueOf(map.get("keyshdffx_34")),1));
            yVals.add(new Entry(Float.valueOf(map.get("keyshdffx_56")),2));
            yVals.add(new Entry(Float.valueOf(map.get("keyshdffx_6")),3));
        }else if(pieChart==pieChart3){
        }
        return yVals;
    }

    private void setData(){
        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        tv_4 = (TextView) mView.findViewById(R.id.tv_4);
        tv_5 = (TextView) mView.findViewById(R.id.tv_5);
        tv_6 = (TextView) mView.findViewById(R.id.tv_6);
        tv_7 = (TextView) mView.findViewById(R.id.tv_7);
        tv_8 = (TextView) mView.findViewById(R.id.tv_8);
        tv_9 = (TextView) mView.findViewById(R.id.tv_9);
        tv_10 = (TextView) mView.findViewById(R.id.tv_10);
        tv_11 = (TextView) mView.findViewById(R.id.tv_11);
        tv_12 = (TextView) mView.findViewById(R.id.tv_12);
        tv_13 = (TextView) mView.findViewById(R.id.tv_13);
        tv_14 = (TextView) mView.findViewById(R.id.tv_14);
        tv_15 = (TextView) mView.findViewById(R.id.tv_15);
        tv_16 = (TextView) mView.findViewById(R.id.tv_16);
        tv_17 = (TextView) mView.findViewById(R.id.tv_17);
        tv_18 = (TextView) mView.findViewById(R.id.tv_18);
        tv_19 = (TextView) mView.findViewById(R.id.tv_19);
        tv_20 = (TextView) mView.findViewById(R.id.tv_20);
        tv_21 = (TextView) mView.findViewById(R.id.tv_21);
        tv_22 = (TextView) mView.findViewById(R.id.tv_22);

        // The first three groups of four views take one key stem with suffixes in descending
        // order, e.g. xiaowzyzhdcs_3 into tv_1 down to xiaowzyzhdcs_0 into tv_4. Each string is
        // shown with % appended, so 12.5 becomes 12.5%.
        tv_1.setText(map.get("xiaowzyzhdcs_3")+"%");
        tv_2.setText(map.get("xiaowzyzhdcs_2")+"%");
        tv_3.setText(map.get("xiaowzyzhdcs_1")+"%");
        tv_4.setText(map.get("xiaowzyzhdcs_0")+"%");

        tv_5.setText(map.get("xiaowshsjhd_3")+"%");
        tv_6.setText(map.get("xiaowshsjhd_2")+"%");
        tv_7.setText(map.get("xiaowshsjhd_1")+"%");
        tv_8.setText(map.get("xiaowshsjhd_0")+"%");

        tv_9.setText(map.get("kewwyhd_5")+"%");
        tv_10.setText(map.get("kewwyhd_34")+"%");
        tv_11.setText(map.get("kewwyhd_12")+"%");
        tv_12.setText(map.get("kewwyhd_0")+"%");

        // This group's suffix order is _2, _12, _1, _0, so tv_14 takes the _12 key, which sits
        // between the _2 and _1 keys.
        tv_13.setText(map.get("xuexsthxqxzhd_2")+"%");
        tv_14.setText(map.get("xuexsthxqxzhd_12")+"%");
        tv_15.setText(map.get("xuexsthxqxzhd_1")+"%");
        tv_16.setText(map.get("xuexsthxqxzhd_0")+"%");

        // This group has only two keys, so just tv_17 and tv_18 are filled from it.
        tv_17.setText(map.get("shenmqq_nh")+"%");
        tv_18.setText(map.get("shenmqq_br")+"%");

        // The last four views take keys with named suffixes instead of numeric ranges, in the
        // order listed.
        tv_19.setText(map.get("yissy_tgcgbd")+"%");
        tv_20.setText(map.get("yissy_tghhbd")+"%");
        tv_21.setText(map.get("yissy_tgxzbd")+"%");
        tv_22.setText(map.get("yissy_bscbd")+"%");
    }

    class MyTask extends AsyncTask<String,Void,String> {


        @Override
        protected String doInBackground(String... strings) {
            // If the fragment is already detached, nothing is loaded and map keeps its previous
            // value.
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            SQLiteDatabase db=dbManager.DBManager();
            // The school code saved in preferences selects the data, and the result replaces the
            // shared map.
            map = ZhongP4Db.getData(db, (String) SPTools.get(getActivity(),"code",""));

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the main thread; this check keeps views and getActivity from
            // being used after the fragment has left its activity.
            if (!isAdded()) return;
            // An empty result leaves the chart and text views untouched, so no key is parsed or
            // shown.
            if(map.size()>0){
                initView();
            }
        }
    }
}
