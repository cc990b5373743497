/*
 * Builds the high-school results page: three radar charts that compare school scores against
 * city-wide averages for each topic, plus six rows of grade-level text values. onCreateView
 * inflates the layout, shows the stored school name and starts MyTask. MyTask fills the shared map
 * from the database on a background thread. Its onPostExecute then calls initView on the UI
 * thread, which reads that map to build labels, charts and text. Every chart, text field and
 * marker popup reads map, so none of them may be built before the task has finished and produced a
 * non-empty map.
 */
package com.dratavik.schoolreportcard.fragment3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.chart.ChartUtils;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.GaoP2Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

/**
 * 模块三 各模块学科成绩情况 雷达图展示高中结果
 */
public class Fragment3_2 extends BaseFragment{

    /**
     * The identity of these three fields is what getData and MyMarkerView.refreshContent compare
     * against (with ==) to decide which set of map keys belongs to a chart, so each must point at
     * the same instance that is passed to showChart.
     */
    private RadarChart radarChart1,radarChart2,radarChart3;
    private View mView;
    /**
     * Written by MyTask.doInBackground and read on the UI thread afterwards. Keys ending in _bx
     * feed the dataset labelled as the school's score, and keys ending in _qs feed the
     * city-average dataset. Each chart key must be present and hold a parseable number, because
     * Float.valueOf throws on null or on malformed text.
     */
    private Map<String,String> map;
    /**
     * The first digit picks the subject key family: 2xx read yuwxysj, 4xx read shuxzfljfhxt and
     * 6xx read yingyxysj. A middle digit of 1 takes the _qs value and 2 takes the _bx value, and
     * the last digit 1–6 maps to level a–f. For example, tv_224 shows yuwxysj_d_level_bx.
     */
    private TextView tv_211,tv_212,tv_213,tv_214,tv_215,tv_216;
    private TextView tv_221,tv_222,tv_223,tv_224,tv_225,tv_226;
    private TextView tv_411,tv_412,tv_413,tv_414,tv_415,tv_416;
    private TextView tv_421,tv_422,tv_423,tv_424,tv_425,tv_426;
    private TextView tv_611,tv_612,tv_613,tv_614,tv_615,tv_616;
    private TextView tv_621,tv_622,tv_623,tv_624,tv_625,tv_626;
    /**
     * Indexed by the dataset loop counter z, so index 0 (red) colours the school set and index 1
     * colours the city set. rgb(124,181,236) is hex 7c b5 ec, the same colour the marker popup
     * uses for its city line, so the legend and the popup agree.
     */
    private int[] colors = {Color.RED,Color.rgb(124,181,236)};
    /**
     * A label's position in each list is the x-index of its spoke. The entry indices in getData
     * and the switch cases in refreshContent must follow the same order: 6 labels for chart 1, 9
     * for chart 2 and 4 for chart 3.
     */
    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    private ArrayList<String> labels3 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the inflated root is kept here; the charts and text views are looked up later in
        // initView and setData, after the data has arrived.
        mView = inflater.inflate(R.layout.fragment_2_2, container,false);
        ((TextView)mView.findViewById(R.id.tv_school)).setText((String) SPTools.get(getActivity(),"name",""));
        // Starts the database load asynchronously, so the returned view has no chart data yet. The
        // charts are filled in once onPostExecute runs.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on the already inflated mView independently of MyTask, so it can complete before or
        // after the chart data arrives.
        setJYdata(mView,"3","P2");
    }

    //初始化UI
    private void initView() {
        // These lookups must come before showChart, since getData identifies a chart by comparing
        // against these fields.
        radarChart1 = (RadarChart) mView.findViewById(R.id.radarChart1);
        radarChart2 = (RadarChart) mView.findViewById(R.id.radarChart2);
        radarChart3 = (RadarChart) mView.findViewById(R.id.radarChart3);
        // Labels have to be filled before showChart, because each chart's RadarData is created
        // from its label list.
        initLabels();
        showChart(labels1,radarChart1);
        showChart(labels2,radarChart2);
        showChart(labels3,radarChart3);
        // Fills the level text views after all three charts have been configured, using the same
        // loaded map.
        setData();
    }

    //初始化X轴 Label
    private void initLabels() {
        // Clearing first keeps the label lists at 6, 9 and 4 entries if initView runs more than
        // once on the same fragment instance. Otherwise the labels would be appended again and no
        // longer match the entry counts.
        labels1.clear();
        labels2.clear();
        labels3.clear();
        labels1.add("语文基础知识");
        labels1.add("文言文阅读");
        labels1.add("名篇名句默写");
        labels1.add("诗歌鉴赏");
        labels1.add("现代文阅读");
        labels1.add("写作");

        labels2.add("集合");
        labels2.add("数列");
        labels2.add("向量");
        labels2.add("函数");
        labels2.add("三角函数");
        labels2.add("解析几何");
        labels2.add("立体几何");
        labels2.add("三角形");
        labels2.add("不等式");

        labels3.add("听力");
        labels3.add("英语知识应用");
        labels3.add("阅读理解");
        labels3.add("写作");
    }

    //展示
    private void showChart(ArrayList<String> labels,RadarChart radarChart) {
        // Always returns two datasets, school then city, each with one entry per label of this
        // chart.
        ArrayList<RadarDataSet> dataSets = getData(radarChart);//y轴的数据
        RadarData data = new RadarData(labels, dataSets);
        radarChart.setData(data);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(android.R.color.black));
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setTextSize(10f);

        YAxis yAxis = radarChart.getYAxis();
        // With zero labels and label drawing turned off, the value rings carry no numbers. Values
        // are shown only through the tapped-point marker.
        yAxis.setLabelCount(0, true);
        yAxis.setDrawLabels(false);
        yAxis.setStartAtZero(true);

        Legend legend = radarChart.getLegend();
        legend.setTextColor(getResources().getColor(android.R.color.black));
        legend.setTextSize(10f);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        legend.setWordWrapEnabled(true);
        legend.setEnabled(true);

        // The chart is stored as the marker's tag so that refreshContent can tell which of the
        // three charts was touched.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.item_radar_markview);    // 设置MarkerView
        mv.setTag(radarChart);
        radarChart.setMarkerView(mv);
        radarChart.setExtraBottomOffset(1f);
        radarChart.setDescription("");
        // Both animation axes use the shared duration from ChartUtils.time.
        radarChart.animateXY(ChartUtils.time, ChartUtils.time);    // 设置动画
        radarChart.invalidate();
    }

    //表数据
    private ArrayList<RadarDataSet> getData(RadarChart radarChart) {
        ArrayList<RadarDataSet> dataSets = new ArrayList<>();
        // z = 0 builds the school dataset and z = 1 builds the city dataset. The same z also
        // selects the line colour from colors.
        for (int z = 0; z < 2; z++) {
            RadarDataSet d;
            ArrayList<Entry> values = new ArrayList<>();
            if(z==0){
                // Reference comparison against the chart fields. A chart that matches none of them
                // gets an empty entry list.
                if(radarChart == radarChart1){
                    // Each Entry pairs a value with a spoke index. For example, a stored "85.5"
                    // under yuwjczs_bx becomes Entry(85.5, 0), drawn on the first spoke labelled
                    // 语文基础知识.
                    values.add(new Entry(Float.valueOf(map.get("yuwjczs_bx")), 0));
                    values.add(new Entry(Float.valueOf(map.get("wenywyd_bx")), 1));
                    values.add(new Entry(Float.valueOf(map.get("mingpmjmx_bx")), 2));
                    values.add(new Entry(Float.valueOf(map.get("shigjs_bx")), 3));
                    values.add(new Entry(Float.valueOf(map.get("xiandwyd_bx")), 4));
                    values.add(new Entry(Float.valueOf(map.get("xiez_bx")), 5));
                }else if(radarChart == radarChart2){
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_jh_bx")), 0));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sl_bx")), 1));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_xl_bx")), 2));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_hs_bx")), 3));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sjhs_bx")), 4));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_jxjh_bx")), 5));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_ltjh_bx")), 6));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sjx_bx")), 7));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_bds_bx")), 8));
                }else if(radarChart == radarChart3){
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_tl_bx")),0));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_yyzsyy_bx")),1));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_ydlj_bx")),2));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_xz_bx")),3));
                }
                // This label string is what the legend shows next to the red series.
                d = new RadarDataSet(values, "本校成绩");
            }else{
                if(radarChart == radarChart1){
                    values.add(new Entry(Float.valueOf(map.get("yuwjczs_qs")), 0));
                    values.add(new Entry(Float.valueOf(map.get("wenywyd_qs")), 1));
                    values.add(new Entry(Float.valueOf(map.get("mingpmjmx_qs")), 2));
                    values.add(new Entry(Float.valueOf(map.get("shigjs_qs")), 3));
                    values.add(new Entry(Float.valueOf(map.get("xiandwyd_qs")), 4));
                    values.add(new Entry(Float.valueOf(map.get("xiez_qs")), 5));
                }else if(radarChart == radarChart2){
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_jh_qs")), 0));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sl_qs")), 1));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_xl_qs")), 2));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_hs_qs")), 3));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sjhs_qs")), 4));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_jxjh_qs")), 5));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_ltjh_qs")), 6));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_sjx_qs")), 7));
                    values.add(new Entry(Float.valueOf(map.get("shuxxysj_bds_qs")), 8));
                }else if(radarChart == radarChart3){
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_tl_qs")),0));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_yyzsyy_qs")),1));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_ydlj_qs")),2));
                    values.add(new Entry(Float.valueOf(map.get("yingyxysj_xz_qs")),3));
                }
                // This label string is what the legend shows next to the blue series.
                d = new RadarDataSet(values, "全市平均成绩");
            }
            d.setLineWidth(1f);
            d.setColor(colors[z]);
            // Values are printed with Java's default float-to-string conversion, so 80f shows as
            // "80.0" and 85.5f as "85.5", with no rounding.
            d.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return value + "";
                }
            });
            dataSets.add(d);
        }
        return dataSets;
    }

    /**
     * Binds the 36 grade-level text views. The map strings are shown as stored, with no numeric
     * parsing, so unlike the chart values these keys need not be numeric.
     */
    private void setData(){
        tv_211 = (TextView) mView.findViewById(R.id.tv_211);
        tv_212 = (TextView) mView.findViewById(R.id.tv_212);
        tv_213 = (TextView) mView.findViewById(R.id.tv_213);
        tv_214 = (TextView) mView.findViewById(R.id.tv_214);
        tv_215 = (TextView) mView.findViewById(R.id.tv_215);
        tv_216 = (TextView) mView.findViewById(R.id.tv_216);
        tv_221 = (TextView) mView.findViewById(R.id.tv_221);
        tv_222 = (TextView) mView.findViewById(R.id.tv_222);
        tv_223 = (TextView) mView.findViewById(R.id.tv_223);
        tv_224 = (TextView) mView.findViewById(R.id.tv_224);
        tv_225 = (TextView) mView.findViewById(R.id.tv_225);
        tv_226 = (TextView) mView.findViewById(R.id.tv_226);
        tv_411 = (TextView) mView.findViewById(R.id.tv_411);
        tv_412 = (TextView) mView.findViewById(R.id.tv_412);
        tv_413 = (TextView) mView.findViewById(R.id.tv_413);
        tv_414 = (TextView) mView.findViewById(R.id.tv_414);
        tv_415 = (TextView) mView.findViewById(R.id.tv_415);
        tv_416 = (TextView) mView.findViewById(R.id.tv_416);
        tv_421 = (TextView) mView.findViewById(R.id.tv_421);
        tv_422 = (TextView) mView.findViewById(R.id.tv_422);
        tv_423 = (TextView) mView.findViewById(R.id.tv_423);
        tv_424 = (TextView) mView.findViewById(R.id.tv_424);
        tv_425 = (TextView) mView.findViewById(R.id.tv_425);
        tv_426 = (TextView) mView.findViewById(R.id.tv_426);
        tv_611 = (TextView) mView.findViewById(R.id.tv_611);
        tv_612 = (TextView) mView.findViewById(R.id.tv_612);
        tv_613 = (TextView) mView.findViewById(R.id.tv_613);
        tv_614 = (TextView) mView.findViewById(R.id.tv_614);
        tv_615 = (TextView) mView.findViewById(R.id.tv_615);
        tv_616 = (TextView) mView.findViewById(R.id.tv_616);
        tv_621 = (TextView) mView.findViewById(R.id.tv_621);
        tv_622 = (TextView) mView.findViewById(R.id.tv_622);
        tv_623 = (TextView) mView.findViewById(R.id.tv_623);
        tv_624 = (TextView) mView.findViewById(R.id.tv_624);
        tv_625 = (TextView) mView.findViewById(R.id.tv_625);
        tv_626 = (TextView) mView.findViewById(R.id.tv_626);

        // The tv_21x row takes the _qs values and the tv_22x row the _bx values. The rows for the
        // other two subjects below follow the same pattern.
        tv_211.setText(map.get("yuwxysj_a_level_qs"));
        tv_212.setText(map.get("yuwxysj_b_level_qs"));
        tv_213.setText(map.get("yuwxysj_c_level_qs"));
        tv_214.setText(map.get("yuwxysj_d_level_qs"));
        tv_215.setText(map.get("yuwxysj_e_level_qs"));
        tv_216.setText(map.get("yuwxysj_f_level_qs"));
        tv_221.setText(map.get("yuwxysj_a_level_bx"));
        tv_222.setText(map.get("yuwxysj_b_level_bx"));
        tv_223.setText(map.get("yuwxysj_c_level_bx"));
        tv_224.setText(map.get("yuwxysj_d_level_bx"));
        tv_225.setText(map.get("yuwxysj_e_level_bx"));
        tv_226.setText(map.get("yuwxysj_f_level_bx"));
        tv_411.setText(map.get("shuxzfljfhxt_a_level_qs"));
        tv_412.setText(map.get("shuxzfljfhxt_b_level_qs"));
        tv_413.setText(map.get("shuxzfljfhxt_c_level_qs"));
        tv_414.setText(map.get("shuxzfljfhxt_d_level_qs"));
        tv_415.setText(map.get("shuxzfljfhxt_e_level_qs"));
        tv_416.setText(map.get("shuxzfljfhxt_f_level_qs"));
        tv_421.setText(map.get("shuxzfljfhxt_a_level_bx"));
        tv_422.setText(map.get("shuxzfljfhxt_b_level_bx"));
        tv_423.setText(map.get("shuxzfljfhxt_c_level_bx"));
        tv_424.setText(map.get("shuxzfljfhxt_d_level_bx"));
        tv_425.setText(map.get("shuxzfljfhxt_e_level_bx"));
        tv_426.setText(map.get("shuxzfljfhxt_f_level_bx"));
        tv_611.setText(map.get("yingyxysj_a_level_qs"));
        tv_612.setText(map.get("yingyxysj_b_level_qs"));
        tv_613.setText(map.get("yingyxysj_c_level_qs"));
        tv_614.setText(map.get("yingyxysj_d_level_qs"));
        tv_615.setText(map.get("yingyxysj_e_level_qs"));
        tv_616.setText(map.get("yingyxysj_f_level_qs"));
        tv_621.setText(map.get("yingyxysj_a_level_bx"));
        tv_622.setText(map.get("yingyxysj_b_level_bx"));
        tv_623.setText(map.get("yingyxysj_c_level_bx"));
        tv_624.setText(map.get("yingyxysj_d_level_bx"));
        tv_625.setText(map.get("yingyxysj_e_level_bx"));
        tv_626.setText(map.get("yingyxysj_f_level_bx"));

    }

    /**
     * Loads the page data off the UI thread and hands the result back through the map field rather
     * than through its return value, which is always null.
     */
    class MyTask extends AsyncTask<String,Void,String>{
        @Override
        protected String doInBackground(String... strings) {
            // getActivity would be unavailable once the fragment is detached, so the load is
            // skipped in that case.
            if (!isAdded()) return null;
            DBManager dbManager = new DBManager(getActivity());
            SQLiteDatabase database = dbManager.DBManager();
            // The stored "code" preference, defaulting to an empty string, is the lookup key for
            // this school's rows.
            map = GaoP2Db.getData(database, (String) SPTools.get(getActivity(),"code",""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Checked again because the fragment may have been detached while the query ran, and
            // then the views must not be touched.
            if (!isAdded()) return;
            // With an empty result nothing is drawn, and the charts and text views keep their
            // layout defaults.
            if(map.size()>0){
                initView();
            }
        }
    }

    /**
     * A popup drawn over a tapped point. It looks up and shows both the school and city scores for
     * that spoke, whichever of the two series was tapped.
     */
    public class MyMarkerView extends MarkerView {

        private TextView mContentTv;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            // this markerview only displays a text view
            mContentTv = (TextView) findViewById(R.id.tv_mark);
        }

        /**
         * Picks the chart by the tag set in showChart and the topic by the entry's x-index. It
         * then re-reads both scores from map instead of using e's value. For example, tapping
         * index 2 on the third chart shows 阅读理解 with yingyxysj_ydlj_bx and yingyxysj_ydlj_qs.
         */
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            String label = "";
            String schoolScore = "";
            String cityScore = "";
            // An index outside the cases below leaves label and both scores as empty strings, so
            // the popup shows only empty lines.
            if(getTag() == radarChart1){
                switch (e.getXIndex()){
                    case 0:
                        label = "语文基础知识";
                        schoolScore = Float.valueOf(map.get("yuwjczs_bx"))+"";
                        cityScore = Float.valueOf(map.get("yuwjczs_qs"))+"";
                        break;
                    case 1:
                        label = "文言文阅读";
                        schoolScore = Float.valueOf(map.get("wenywyd_bx"))+"";
                        cityScore = Float.valueOf(map.get("wenywyd_qs"))+"";
                        break;
                    case 2:
                        label = "名篇名句默写";
                        schoolScore = Float.valueOf(map.get("mingpmjmx_bx"))+"";
                        cityScore = Float.valueOf(map.get("mingpmjmx_qs"))+"";
                        break;
                    case 3:
                        label = "诗歌鉴赏";
                        schoolScore = Float.valueOf(map.get("shigjs_bx"))+"";
                        cityScore = Float.valueOf(map.get("shigjs_qs"))+"";
                        break;
                    case 4:
                        label = "现代文阅读";
                        schoolScore = Float.valueOf(map.get("xiandwyd_bx"))+"";
                        cityScore = Float.valueOf(map.get("xiandwyd_qs"))+"";
                        break;
                    case 5:
                        label = "写作";
                        schoolScore = Float.valueOf(map.get("xiez_bx"))+"";
                        cityScore = Float.valueOf(map.get("xiez_qs"))+"";
                        break;
                }
            }else if(getTag() == radarChart2){
                switch (e.getXIndex()){
                    case 0:
                        label = "集合";
                        schoolScore = Float.valueOf(map.get("shuxxysj_jh_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_jh_qs"))+"";
                        break;
                    case 1:
                        label = "数列";
                        schoolScore = Float.valueOf(map.get("shuxxysj_sl_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_sl_qs"))+"";
                        break;
                    case 2:
                        label = "向量";
                        schoolScore = Float.valueOf(map.get("shuxxysj_xl_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_xl_qs"))+"";
                        break;
                    case 3:
                        label = "函数";
                        schoolScore = Float.valueOf(map.get("shuxxysj_hs_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_hs_qs"))+"";
                        break;
                    case 4:
                        label = "三角函数";
                        schoolScore = Float.valueOf(map.get("shuxxysj_sjhs_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_sjhs_qs"))+"";
                        break;
                    case 5:
                        label = "解析几何";
                        schoolScore = Float.valueOf(map.get("shuxxysj_jxjh_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_jxjh_qs"))+"";
                        break;
                    case 6:
                        label = "立体几何";
                        schoolScore = Float.valueOf(map.get("shuxxysj_ltjh_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_ltjh_qs"))+"";
                        break;
                    case 7:
                        label = "三角形";
                        schoolScore = Float.valueOf(map.get("shuxxysj_sjx_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_sjx_qs"))+"";
                        break;
                    case 8:
                        label = "不等式";
                        schoolScore = Float.valueOf(map.get("shuxxysj_bds_bx"))+"";
                        cityScore = Float.valueOf(map.get("shuxxysj_bds_qs"))+"";
                        break;
                }
            }else if(getTag() == radarChart3){
                switch (e.getXIndex()){
                    case 0:
                        label = "听力";
                        schoolScore = Float.valueOf(map.get("yingyxysj_tl_bx"))+"";
                        cityScore = Float.valueOf(map.get("yingyxysj_tl_qs"))+"";
                        break;
                    case 1:
                        label = "英语知识应用";
                        schoolScore = Float.valueOf(map.get("yingyxysj_yyzsyy_bx"))+"";
                        cityScore = Float.valueOf(map.get("yingyxysj_yyzsyy_qs"))+"";
                        break;
                    case 2:
                        label = "阅读理解";
                        schoolScore = Float.valueOf(map.get("yingyxysj_ydlj_bx"))+"";
                        cityScore = Float.valueOf(map.get("yingyxysj_ydlj_qs"))+"";
                        break;
                    case 3:
                        label = "写作";
                        schoolScore = Float.valueOf(map.get("yingyxysj_xz_bx"))+"";
                        cityScore = Float.valueOf(map.get("yingyxysj_xz_qs"))+"";
                        break;
                }
            }

            // Html.fromHtml renders the topic on the first line, then the school score with a red
            // prefix and the city score with a prefix in the same blue as the chart's city series.
            mContentTv.setText(Html.fromHtml(label + "<br/>" + "<font color='#ff0000'>本校:</font>"+schoolScore + "<br/>" + "<font color='#7cb5ec'>全市:</font>"+cityScore));
        }
        /**
         * 偏移量 默认宽度的一半，及x轴的坐标点位于点击点的中心，设置偏移将x轴坐标点放到点击位置
         * @param xpos
         * @return
         */
        @Override
        public int getXOffset(float xpos) {
            // A marker 200 px wide gets an offset of -100, so its horizontal centre sits on the
            // tapped point.
            return -(getWidth() / 2);
        }
        @Override
        public int getYOffset(float ypos) {
            // Shifting up by the full height places the marker's bottom edge on the tapped point,
            // so the popup appears above it rather than covering it.
            return -getHeight();
        }
    }
}
