/*
 * Loads one school's report data from the local SQLite database in the background, then fills a
 * pie chart, a grouped bar chart and sixteen percentage text views with it. onCreateView inflates
 * the layout and starts MyTask. MyTask fills the shared map field off the UI thread. On the UI
 * thread, onPostExecute calls initView only if the map is non-empty. initView builds the chart
 * labels, draws both charts through ChartUtils from map values and then calls setData for the text
 * views.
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
import com.dratavik.schoolreportcard.db.XiaoP5Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment1_5 extends BaseFragment {
    private View mView;
    private BarChart barChart;
    private PieChart pieChart;
    /**
     * Written by MyTask.doInBackground and read only from initView and its helpers on the UI
     * thread; every value is a numeric string that is parsed or shown as it is.
     */
    private Map<String, String> map;
    /**
     * Colors in ARGB form; getData(BarChart) gives data set z the color at index z, so indexes 0
     * to 2 are used.
     */
    private int[] colors = {0xFF7CB5EC, 0xFF434348, 0xFF90ED7D, 0xFFF48C2A};
    /**
     * Position in labels1 matches the x index of the pie entries, and position in labels2 matches
     * the x index of the bar entries.
     */
    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    private TextView tv_11, tv_12, tv_13, tv_14, tv_15, tv_16, tv_17, tv_18;
    private TextView tv_21, tv_22, tv_23, tv_24, tv_25, tv_26, tv_27, tv_28;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is assigned before the task starts because initView and setData look up their
        // views in it when the task finishes.
        mView = inflater.inflate(R.layout.fragment_1_5, container, false);
        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);
        tv_school.setText((String) SPTools.get(getActivity(),"name",""));
        // The task ends later on the UI thread, so the view returned here has empty charts and
        // text at first.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the inflated view and the fixed arguments "1" and "P6" to the BaseFragment
        // helper; onActivityCreated runs after onCreateView, so mView is already set.
        setJYdata(mView,"1","P6");
    }
    /**
     * Runs only from onPostExecute with a non-empty map. Labels must exist before either chart is
     * built, and the text views are filled last.
     */
    private void initView() {
        pieChart = (PieChart)mView.findViewById(R.id.pieChart);
        barChart = (BarChart)mView.findViewById(R.id.barChart);
        initLabels();
        ChartUtils.showPieChart2(getActivity(),labels1, pieChart, getData(pieChart));
        ChartUtils.showBarChart(getActivity(),labels2,barChart, getData(barChart));
        setData();
    }

    private void initLabels() {
        // The label lists are fields that outlive a recreated view, so clearing them stops a
        // second call from appending again and giving, for example, eight pie labels for four
        // slices.
        labels1.clear();
        labels2.clear();
        labels1.add("数学");
        labels1.add("语文");
        labels1.add("英语");
        labels1.add("没有");
        labels2.add("语文(100%)");
        labels2.add("数学(100%)");
        labels2.add("英语(100%)");
    }

    /**
     * Each value is parsed with Float.valueOf, so the four keys must be present and numeric. The x
     * indexes 0 to 3 follow labels1, so the "_shux" value takes the first label and the "_my"
     * value takes the fourth.
     */
    private ArrayList<Entry> getData(PieChart pieChart) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_shux")), 0));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yuw")), 1));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_yingy")), 2));
        values.add(new Entry(Float.valueOf(map.get("xuesxzznxk_my")), 3));
        return values;
    }

    /**
     * Builds three data sets, one per group of bars, each with one entry per subject. The x
     * indexes 0, 1 and 2 follow labels2, whose order differs from the pie's: the "yuw" key comes
     * first here but second in the pie.
     */
    private ArrayList<BarDataSet> getData(BarChart barChart) {
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        for (int z = 0; z < 3; z++) {
            ArrayList<BarEntry> values = new ArrayList<>();
            BarDataSet dataSet;
            if (z == 0) {
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_bklymytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_bklymytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_bklymytz")), 2));
                dataSet = new BarDataSet(values,"不快乐也没有挑战");
            }else if (z == 1) {
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_zyklhzytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_zyklhzytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_zyklhzytz")), 2));
                dataSet = new BarDataSet(values,"只有快乐或只有挑战");
            }else {
                values.add(new BarEntry(Float.valueOf(map.get("yuwktty_jklyytz")), 0));
                values.add(new BarEntry(Float.valueOf(map.get("shuxktty_jklyytz")), 1));
                values.add(new BarEntry(Float.valueOf(map.get("yingyktty_jklyytz")), 2));
                dataSet = new BarDataSet(values,"既快了又有挑战");
            }

            // Zero spacing percentage lets the bars stand side by side with no gap between them.
            dataSet.setBarSpacePercent(0f);
            dataSet.setColor(colors[z]);
            // Shows a bar value as the float's string plus "%". For example, 12.5 becomes "12.5%"
            // and 40 becomes "40.0%", because a Java float's string always keeps a decimal.
            dataSet.setValueFormatter( new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    float n = value;
                    String s = n + "%";
                    return s;
                }
            });
            dataSets.add(dataSet);
        }
        return dataSets;
    }

    /**
     * Row one (tv_11 to tv_18) shows the "_bx" keys and row two (tv_21 to tv_28) shows the "_qs"
     * keys, with the same eight prefixes in the same order. Each raw string gets "%" appended and
     * is not parsed.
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
        tv_11.setText(map.get("xiezysjcg3h_bx")+"%");
        tv_12.setText(map.get("shuimsjxy10h_bx")+"%");
        tv_13.setText(map.get("yuwkxngdtzw_bx")+"%");
        tv_14.setText(map.get("shuxxkngdtzw_bx")+"%");
        tv_15.setText(map.get("youzywzy_bx")+"%");
        tv_16.setText(map.get("youzsxzy_bx")+"%");
        tv_17.setText(map.get("dulwczy_bx")+"%");
        tv_18.setText(map.get("xueyjjqx_bx")+"%");
        tv_21.setText(map.get("xiezysjcg3h_qs")+"%");
        tv_22.setText(map.get("shuimsjxy10h_qs")+"%");
        tv_23.setText(map.get("yuwkxngdtzw_qs")+"%");
        tv_24.setText(map.get("shuxxkngdtzw_qs")+"%");
        tv_25.setText(map.get("youzywzy_qs")+"%");
        tv_26.setText(map.get("youzsxzy_qs")+"%");
        tv_27.setText(map.get("dulwczy_qs")+"%");
        tv_28.setText(map.get("xueyjjqx_qs")+"%");
    }

    /**
     * Reads the map on a worker thread so that the database query stays off the UI thread.
     */
    class MyTask extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... strings) {
            // getActivity can be null once the fragment is detached, so the task stops here and
            // leaves map unchanged.
            if (!isAdded()) return null;
            DBManager dbManager = new DBManager(getActivity());
            SQLiteDatabase database = dbManager.DBManager();
            // The "code" value read through SPTools is the argument that chooses which data
            // XiaoP5Db returns.
            map = XiaoP5Db.getData(database, (String) SPTools.get(getActivity(),"code",""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The second isAdded check covers a detach during the query. An empty map leaves the
            // charts and text views as they were inflated.
            if (!isAdded()) return;
            if (map.size()>0){
                initView();
            }

        }
    }
}
