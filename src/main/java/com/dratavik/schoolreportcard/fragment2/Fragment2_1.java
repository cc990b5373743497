/*
 * Shows four line charts for the school saved in preferences, each comparing two series of rates
 * across several categories. onCreateView inflates the layout, shows the saved name and starts
 * MyTask, which reads the saved code's data through ZhongP1Db on a background thread into the
 * shared map field. On the main thread, onPostExecute builds the charts only if the fragment is
 * still attached and the map is non-empty. initView fills the axis labels and asks getData for two
 * data sets per chart, chosen by which chart instance is passed in. onActivityCreated separately
 * calls the inherited setJYdata.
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.ZhongP1Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment2_1 extends BaseFragment {

    private View mView;
    /**
     * Indexed by the data set number in getData: index 0 colors the first series and index 1
     * colors the second.
     */
    private int[] colors = {0xFF434348,0xFF7CB5EC};
    /**
     * X-axis labels, one list per chart; each list's length matches the number of entries getData
     * adds for that chart.
     */
    private ArrayList<String> labels1= new ArrayList<String>();
    private ArrayList<String> labels2= new ArrayList<String>();
    private ArrayList<String> labels3= new ArrayList<String>();
    private ArrayList<String> labels4= new ArrayList<String>();
    private LineChart lineChart1;
    private LineChart lineChart2;
    private LineChart lineChart3;
    private LineChart lineChart4;

    /**
     * Written by MyTask on a background thread and read on the main thread in onPostExecute and
     * getData; it stays null until the task has run.
     */
    private Map<String,String> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_1_1, container, false);

        TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);
        // Reads the value saved under "name", defaulting to an empty string.
        tv_school.setText((String)SPTools.get(getActivity(),"name",""));

        // Runs the database read off the main thread; the charts are filled later in
        // onPostExecute, not here.
        new MyTask().execute();

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setJYdata(mView,"2","P1");

    }

    class MyTask extends AsyncTask<String,Void,String>{

        @Override
        protected String doInBackground(String... strings) {
            // Stops before calling getActivity() if the fragment has already been detached.
            if (!isAdded()) return null;
            DBManager mDBManager = new DBManager(getActivity());
            SQLiteDatabase db = mDBManager.DBManager();
            // Looks up the data by the value saved under "code" and stores it in the shared map
            // field; the task's return value is not used.
            map = ZhongP1Db.getData(db, (String) SPTools.get(getActivity(),"code",""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The fragment may have been detached while the query ran, so no views are touched in
            // that case.
            if (!isAdded()) return;
            // An empty map means no data was found for the code, so the charts are left unset.
            if (map.size() > 0){
                initView();
            }
        }
    }

    private void initView() {
        lineChart1 = (LineChart) mView.findViewById(R.id.lineChart1);
        lineChart2 = (LineChart) mView.findViewById(R.id.lineChart2);
        lineChart3 = (LineChart) mView.findViewById(R.id.lineChart3);
        lineChart4 = (LineChart) mView.findViewById(R.id.lineChart4);

        // Labels must be filled before the charts are shown, because showLineChart receives them
        // together with the data.
        initLabels();

        ChartUtils.showLineChart(getActivity(), labels1, lineChart1, getData(lineChart1));
        ChartUtils.showLineChart(getActivity(), labels2, lineChart2, getData(lineChart2));
        ChartUtils.showLineChart(getActivity(), labels3, lineChart3, getData(lineChart3));
        ChartUtils.showLineChart(getActivity(), labels4, lineChart4, getData(lineChart4));
    }

    private void initLabels() {
        // Clearing first keeps the lists from collecting duplicate labels if initView runs again.
        labels1.clear();
        labels2.clear();
        labels3.clear();
        labels4.clear();
        //添加X轴显示的内容
        labels1.add("文明礼貌");
        labels1.add("热爱劳动");
        labels1.add("爱护环境");

        //添加X轴显示的内容
        labels2.add("诚实守信");

        //添加X轴显示的内容
        labels3.add("自尊自信");
        labels3.add("尊重他人");

        //添加X轴显示的内容
        labels4.add("爱国情感");
        labels4.add("民族认同");
        labels4.add("人生理想");
    }

    //使用循环往表中插入数据
    private ArrayList<LineDataSet> getData(LineChart lineChart) {

        // Holds two sets per chart, in the order first series then second.
        ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();

        //创建显示的数据
        for (int j = 0; j < 2; j++) {

            LineDataSet set1;
            ArrayList<Entry> shuju = new ArrayList<Entry>();

            // j selects the key suffix: 0 reads the "_bx" values and 1 reads the "_qs" values. The
            // chart instance, compared by reference, selects the key prefixes. For example,
            // lineChart3 with j = 0 gives entries at x 0 and 1 from "zizzx_bx" and "zunztr_bx".
            if (j == 0) {
                if (lineChart == lineChart1){
                    // Each key read must be present and hold numeric text. Each x index lines up
                    // with the label at the same position in that chart's label list.
                    shuju.add(new Entry(Float.valueOf(map.get("wenmlm_bx")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("reald_bx")), 1));
                    shuju.add(new Entry(Float.valueOf(map.get("aihhj_bx")), 2));
                }else if (lineChart == lineChart2){
                    shuju.add(new Entry(Float.valueOf(map.get("chengssx_bx")), 0));
                }else if (lineChart == lineChart3){
                    shuju.add(new Entry(Float.valueOf(map.get("zizzx_bx")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("zunztr_bx")), 1));
                }else if (lineChart == lineChart4){
                    shuju.add(new Entry(Float.valueOf(map.get("aigqg_bx")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("minzrt_bx")), 1));
                    shuju.add(new Entry(Float.valueOf(map.get("renslx_bx")), 2));
                }
                //创建DateSet对象用于放入List里面。
                set1 = new LineDataSet(shuju, "本校通过率");

            } else {
                if (lineChart == lineChart1){
                    shuju.add(new Entry(Float.valueOf(map.get("wenmlm_qs")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("reald_qs")), 1));
                    shuju.add(new Entry(Float.valueOf(map.get("aihhj_qs")), 2));
                }else if (lineChart == lineChart2){
                    shuju.add(new Entry(Float.valueOf(map.get("chengssx_qs")), 0));
                }else if (lineChart == lineChart3){
                    shuju.add(new Entry(Float.valueOf(map.get("zizzx_qs")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("zunztr_qs")), 1));
                }else if (lineChart == lineChart4){
                    shuju.add(new Entry(Float.valueOf(map.get("aigqg_qs")), 0));
                    shuju.add(new Entry(Float.valueOf(map.get("minzrt_qs")), 1));
                    shuju.add(new Entry(Float.valueOf(map.get("renslx_qs")), 2));
                }

                set1 = new LineDataSet(shuju, "全市通过率");

            }
            set1.setLineWidth(2.5f);
            set1.setColor(colors[j]);     // 线的颜色
            set1.setCircleColor(colors[j]);   //小圆点的颜色
            // Appends a percent sign to each drawn value, so 85.5 is shown as "85.5%".
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String s = value + "%";
                    return s;
                }
            });

            sets.add(set1);
        }
        return sets;
    }
}
