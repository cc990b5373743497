/*
 * Shows a school's results next to city-wide averages as three radar charts and a grid of level
 * values, all read from one map of strings. onCreateView puts the saved "name" into tv_school and
 * starts MyTask. MyTask loads the map on a background thread through XiaoP2Db, using the saved
 * "code". On the UI thread, onPostExecute calls initView only if the fragment is still added and
 * the map is non-empty. initView fills the axis labels, builds each chart through showChart and
 * getData, then fills the text views in setData. MyMarkerView reads the same map to show both
 * values for a touched axis, so every chart and marker needs the map loaded first.
 */
package com.dratavik.schoolreportcard.fragment1;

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
import com.dratavik.schoolreportcard.db.XiaoP2Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment1_2 extends BaseFragment {

    private View mView;
    /**
     * These are set only once initView runs. getData and MyMarkerView compare against these
     * references by identity to choose which keys to read, so a chart not stored here would get no
     * entries.
     */
    private RadarChart radarChart1, radarChart2, radarChart3;
    /**
     * Each list holds the axis names for one chart. They are fields and are cleared in initLabels,
     * so a second initView call does not append duplicate labels.
     */
    private ArrayList<String> labels1 = new ArrayList<>();
    private ArrayList<String> labels2 = new ArrayList<>();
    private ArrayList<String> labels3 = new ArrayList<>();
    /**
     * Index 0 colors the 本校成绩 data set and index 1 colors the 全市平均成绩 data set in getData. The
     * marker's HTML uses the same two colors (#ff0000 and #7cb5ec), so its text matches the lines.
     */
    private int[] colors = new int[]{Color.RED, 0xff7cb5ec};
    /**
     * Stays null until doInBackground assigns the query result. It is written on a background
     * thread and read on the UI thread only from onPostExecute onward, which AsyncTask runs after
     * doInBackground finishes.
     */
    private Map<String, String> map;
    /**
     * The names follow a pattern: the first digit 2, 4 or 6 picks the key prefix, row digit 1
     * takes _qs keys and row digit 2 takes _bx keys, and column digits 1 to 6 take levels a to f,
     * as assigned in setData.
     */
    private TextView tv_211, tv_212, tv_213, tv_214, tv_215, tv_216, tv_221, tv_222, tv_223,
            tv_224, tv_225, tv_226, tv_411, tv_412, tv_413, tv_414, tv_415, tv_416, tv_421,
            tv_422, tv_423, tv_424, tv_425, tv_426, tv_611, tv_612, tv_613, tv_614, tv_615,
            tv_616, tv_621, tv_622, tv_623, tv_624, tv_625, tv_626;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView must exist before MyTask starts, because onPostExecute later finds every chart and
        // text view inside it.
        mView = inflater.inflate(R.layout.fragment_1_2, container, false);
        ((TextView) mView.findViewById(R.id.tv_school)).setText((String) SPTools.get(getActivity(), "name", ""));
        // execute returns at once, so onCreateView finishes with empty charts and they are filled
        // only when onPostExecute runs.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs on the UI thread independently of MyTask and does not wait for map. It passes
        // the inflated view with "1" and "P2".
        setJYdata(mView, "1", "P2");
    }

    /**
     * The order matters. The labels must be filled before showChart builds RadarData from them,
     * and map must already be loaded because getData and setData read it, which is why this is
     * called only from onPostExecute.
     */
    private void initView() {
        radarChart1 = (RadarChart) mView.findViewById(R.id.radarChart1);
        radarChart2 = (RadarChart) mView.findViewById(R.id.radarChart2);
        radarChart3 = (RadarChart) mView.findViewById(R.id.radarChart3);
        initLabels();
        showChart(labels1, radarChart1);
        showChart(labels2, radarChart2);
        showChart(labels3, radarChart3);
        setData();
    }

    /**
     * These lists are emptied and filled here, so the order of these adds fixes the x-index of each
     * axis. labels1 and labels3 need 7 entries each and labels2 needs 3, matching the entries
     * built in getData.
     */
    private void initLabels() {
        labels1.clear();
        labels2.clear();
        labels3.clear();
        labels1.add("语文基础");
        labels1.add("综合阅读");
        labels1.add("交际习作");
        labels1.add("语言积累");
        labels1.add("意义建构");
        labels1.add("情感体验");
        labels1.add("思维发展");

        labels2.add("数与代数");
        labels2.add("图形与几何");
        labels2.add("统计与概率");

        labels3.add("生命世界");
        labels3.add("物质世界");
        labels3.add("地球与宇宙");
        labels3.add("价值类知识");
        labels3.add("概念类知识");
        labels3.add("方法类知识");
        labels3.add("事实类知识");
    }

    /**
     * Builds the two data sets for one chart, pairs them with its axis labels, styles the axes,
     * legend and marker, then animates and redraws. The label list length should equal the entry
     * count per set: 7, 3 and 7 for the three charts.
     */
    private void showChart(ArrayList<String> labels, RadarChart radarChart) {
        ArrayList<RadarDataSet> dataSets = getData(radarChart);
        RadarData data = new RadarData(labels, dataSets);
        radarChart.setData(data);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(android.R.color.black));
        xAxis.setAvoidFirstLastClipping(true);// 设置x轴坐标点不超出表格

        xAxis.setTextSize(10f);

        YAxis yAxis = radarChart.getYAxis();

        // Y labels are not drawn and the axis starts at zero, so only the web shows and a score of
        // 0 lands at the centre.
        yAxis.setLabelCount(0, true);
        yAxis.setDrawLabels(false);// Y轴上的标签
        yAxis.setStartAtZero(true);// Y轴是否在幅度最小开始

        Legend legend = radarChart.getLegend();
        legend.setTextColor(getResources().getColor(android.R.color.black));
        legend.setTextSize(10);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT);
        legend.setWordWrapEnabled(true);
        legend.setEnabled(true);

        // One MyMarkerView class serves all three charts, so tagging each marker with its chart is
        // how refreshContent tells them apart.
        MyMarkerView myMarkerView = new MyMarkerView(getActivity(), R.layout.item_radar_markview);
        myMarkerView.setTag(radarChart);
        radarChart.setMarkerView(myMarkerView);
        radarChart.setExtraBottomOffset(1);

        radarChart.setDescription("");
        // Both axes animate for the same ChartUtils.time duration, and invalidate requests the
        // redraw.
        radarChart.animateXY(ChartUtils.time, ChartUtils.time);
        radarChart.invalidate();
    }

    /**
     * Returns exactly two sets. Pass z = 0 reads _bx keys into the 本校成绩 set and pass z = 1 reads
     * _qs keys into the 全市平均成绩 set, and each entry's x-index matches its label position. For
     * example, yuwjc_bx = "85.5" becomes Entry(85.5f, 0) under 语文基础. A missing key or non-numeric
     * string makes Float.valueOf throw, and a chart that matches none of the three fields gets two
     * empty sets.
     */
    private ArrayList<RadarDataSet> getData(RadarChart radarChart) {

        ArrayList<RadarDataSet> dataSets = new ArrayList<>();

        for (int z = 0; z < 2; z++) {
            ArrayList<Entry> values = new ArrayList<>();
            RadarDataSet d;
            if (z == 0) {
                if (radarChart == radarChart1) {
                    values.add(new Entry(Float.valueOf(map.get("yuwjc_bx")), 0));
                    values.add(new Entry(Float.valueOf(map.get("zonghyd_bx")), 1));
                    values.add(new Entry(Float.valueOf(map.get("jiaojxz_bx")), 2));
                    values.add(new Entry(Float.valueOf(map.get("yuyjl_bx")), 3));
                    values.add(new Entry(Float.valueOf(map.get("yiygj_bx")), 4));
                    values.add(new Entry(Float.valueOf(map.get("qinggty_bx")), 5));
                    values.add(new Entry(Float.valueOf(map.get("siwfz_bx")), 6));
                } else if (radarChart == radarChart2) {
                    values.add(new Entry(Float.valueOf(map.get("shuyds_bx")), 0));
                    values.add(new Entry(Float.valueOf(map.get("tuxyjh_bx")), 1));
                    values.add(new Entry(Float.valueOf(map.get("tongjygl_bx")), 2));
                } else if (radarChart == radarChart3) {
                    values.add(new Entry(Float.valueOf(map.get("shengmsj_bx")), 0));
                    values.add(new Entry(Float.valueOf(map.get("wuzsj_bx")), 1));
                    values.add(new Entry(Float.valueOf(map.get("diqyyz_bx")), 2));
                    values.add(new Entry(Float.valueOf(map.get("jiazlzs_bx")), 3));
                    values.add(new Entry(Float.valueOf(map.get("gainlzs_bx")), 4));
                    values.add(new Entry(Float.valueOf(map.get("fangflzs_bx")), 5));
                    values.add(new Entry(Float.valueOf(map.get("shislzs_bx")), 6));
                }
                d = new RadarDataSet(values, "本校成绩");
            } else {
                if (radarChart == radarChart1) {
                    values.add(new Entry(Float.valueOf(map.get("yuwjc_qs")), 0));
                    values.add(new Entry(Float.valueOf(map.get("zonghyd_qs")), 1));
                    values.add(new Entry(Float.valueOf(map.get("jiaojxz_qs")), 2));
                    values.add(new Entry(Float.valueOf(map.get("yuyjl_qs")), 3));
                    values.add(new Entry(Float.valueOf(map.get("yiygj_qs")), 4));
                    values.add(new Entry(Float.valueOf(map.get("qinggty_qs")), 5));
                    values.add(new Entry(Float.valueOf(map.get("siwfz_qs")), 6));
                } else if (radarChart == radarChart2) {
                    values.add(new Entry(Float.valueOf(map.get("shuyds_qs")), 0));
                    values.add(new Entry(Float.valueOf(map.get("tuxyjh_qs")), 1));
                    values.add(new Entry(Float.valueOf(map.get("tongjygl_qs")), 2));
                } else if (radarChart == radarChart3) {
                    values.add(new Entry(Float.valueOf(map.get("shengmsj_qs")), 0));
                    values.add(new Entry(Float.valueOf(map.get("wuzsj_qs")), 1));
                    values.add(new Entry(Float.valueOf(map.get("diqyyz_qs")), 2));
                    values.add(new Entry(Float.valueOf(map.get("jiazlzs_qs")), 3));
                    values.add(new Entry(Float.valueOf(map.get("gainlzs_qs")), 4));
                    values.add(new Entry(Float.valueOf(map.get("fangflzs_qs")), 5));
                    values.add(new Entry(Float.valueOf(map.get("shislzs_qs")), 6));
                }
                d = new RadarDataSet(values, "全市平均成绩");
            }
            d.setLineWidth(1.0f);
            // colors[z] ties each pass to the color the marker text uses for it.
            d.setColor(colors[z]);

            // Prints a value as Java's float text, so 80 shows as "80.0" and 85.5 as "85.5".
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
     * Looks up the 36 text views, then sets the raw map strings into them without parsing, so
     * these values appear exactly as stored, unlike the chart values.
     */
    private void setData() {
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
        // Row tv_21x takes the _qs values for levels a to f with the yuwzfljfh prefix, and row
        // tv_22x the matching _bx values. The tv_4xx and tv_6xx rows below repeat this for
        // shuxzfljfhxt and kexzfljfhxt.
        tv_211.setText(map.get("yuwzfljfh_a_level_qs"));
        tv_212.setText(map.get("yuwzfljfh_b_level_qs"));
        tv_213.setText(map.get("yuwzfljfh_c_level_qs"));
        tv_214.setText(map.get("yuwzfljfh_d_level_qs"));
        tv_215.setText(map.get("yuwzfljfh_e_level_qs"));
        tv_216.setText(map.get("yuwzfljfh_f_level_qs"));
        tv_221.setText(map.get("yuwzfljfh_a_level_bx"));
        tv_222.setText(map.get("yuwzfljfh_b_level_bx"));
        tv_223.setText(map.get("yuwzfljfh_c_level_bx"));
        tv_224.setText(map.get("yuwzfljfh_d_level_bx"));
        tv_225.setText(map.get("yuwzfljfh_e_level_bx"));
        tv_226.setText(map.get("yuwzfljfh_f_level_bx"));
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
        tv_611.setText(map.get("kexzfljfhxt_a_level_qs"));
        tv_612.setText(map.get("kexzfljfhxt_b_level_qs"));
        tv_613.setText(map.get("kexzfljfhxt_c_level_qs"));
        tv_614.setText(map.get("kexzfljfhxt_d_level_qs"));
        tv_615.setText(map.get("kexzfljfhxt_e_level_qs"));
        tv_616.setText(map.get("kexzfljfhxt_f_level_qs"));
        tv_621.setText(map.get("kexzfljfhxt_a_level_bx"));
        tv_622.setText(map.get("kexzfljfhxt_b_level_bx"));
        tv_623.setText(map.get("kexzfljfhxt_c_level_bx"));
        tv_624.setText(map.get("kexzfljfhxt_d_level_bx"));
        tv_625.setText(map.get("kexzfljfhxt_e_level_bx"));
        tv_626.setText(map.get("kexzfljfhxt_f_level_bx"));
    }

    /**
     * Loads the map off the UI thread, then builds the views on it. Both steps check isAdded
     * because the fragment can be detached while the load runs.
     */
    class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            // When the fragment is no longer attached, this returns before getActivity is used,
            // leaving map unchanged.
            if (!isAdded()) return null;
            DBManager dbManager = new DBManager(getActivity());
            SQLiteDatabase db = dbManager.DBManager();
            // The school code saved under "code", empty by default, selects the data. The result
            // replaces map as a whole rather than merging into it.
            map = XiaoP2Db.getData(db, (String) SPTools.get(getActivity(), "code", ""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) return;
            // An empty map means no data for that code. The charts and text views are then left
            // unfilled, so getData never reads missing keys.
            if (map.size() > 0) {
                initView();
            }
        }
    }

    /**
     * This popup appears when a chart point is highlighted. showChart creates one instance per
     * chart and tags it with that chart.
     */
    public class MyMarkerView extends MarkerView {

        private TextView mContentTv;

        public MyMarkerView(Context context, int layoutResource) {
            super(context, layoutResource);
            mContentTv = (TextView) findViewById(R.id.tv_mark);
        }

        /**
         * Picks the label and both scores from map using the chart tag and the entry's x-index, so
         * touching either data set on one axis shows the same text. An index with no case leaves
         * all three strings empty. Each score passes through Float.valueOf and back to text, so a
         * stored "80" shows as "80.0", matching the chart's value labels.
         */
        @Override
        public void refreshContent(Entry e, Highlight highlight) {
            String label = "";
            String schoolScore = "";
            String cityScore = "";
            if (getTag() == radarChart1) {
                switch (e.getXIndex()) {
                    case 0:
                        label = "语文基础";
                        schoolScore = Float.valueOf(map.get("yuwjc_bx")) + "";
                        cityScore = Float.valueOf(map.get("yuwjc_qs")) + "";
                        break;
                    case 1:
                        label = "综合阅读";
                        schoolScore = Float.valueOf(map.get("zonghyd_bx")) + "";
                        cityScore = Float.valueOf(map.get("zonghyd_qs")) + "";
                        break;
                    case 2:
                        label = "交际习作";
                        schoolScore = Float.valueOf(map.get("jiaojxz_bx")) + "";
                        cityScore = Float.valueOf(map.get("jiaojxz_qs")) + "";
                        break;
                    case 3:
                        label = "语言积累";
                        schoolScore = Float.valueOf(map.get("yuyjl_bx")) + "";
                        cityScore = Float.valueOf(map.get("yuyjl_qs")) + "";
                        break;
                    case 4:
                        label = "意义建构";
                        schoolScore = Float.valueOf(map.get("yiygj_bx")) + "";
                        cityScore = Float.valueOf(map.get("yiygj_qs")) + "";
                        break;
                    case 5:
                        label = "情感体验";
                        schoolScore = Float.valueOf(map.get("qinggty_bx")) + "";
                        cityScore = Float.valueOf(map.get("qinggty_qs")) + "";
                        break;
                    case 6:
                        label = "思维发展";
                        schoolScore = Float.valueOf(map.get("siwfz_bx")) + "";
                        cityScore = Float.valueOf(map.get("siwfz_qs")) + "";
                        break;
                }
            } else if (getTag() == radarChart2) {
                switch (e.getXIndex()) {
                    case 0:
                        label = "数与代数";
                        schoolScore = Float.valueOf(map.get("shuyds_bx")) + "";
                        cityScore = Float.valueOf(map.get("shuyds_qs")) + "";
                        break;
                    case 1:
                        label = "图形与几何";
                        schoolScore = Float.valueOf(map.get("tuxyjh_bx")) + "";
                        cityScore = Float.valueOf(map.get("tuxyjh_qs")) + "";
                        break;
                    case 2:
                        label = "统计与概率";
                        schoolScore = Float.valueOf(map.get("tongjygl_bx")) + "";
                        cityScore = Float.valueOf(map.get("tongjygl_qs")) + "";
                        break;
                }
            } else if (getTag() == radarChart3) {
                switch (e.getXIndex()) {
                    case 0:
                        label = "生命世界";
                        schoolScore = Float.valueOf(map.get("shengmsj_bx")) + "";
                        cityScore = Float.valueOf(map.get("shengmsj_qs")) + "";
                        break;
                    case 1:
                        label = "物质世界";
                        schoolScore = Float.valueOf(map.get("wuzsj_bx")) + "";
                        cityScore = Float.valueOf(map.get("wuzsj_qs")) + "";
                        break;
                    case 2:
                        label = "地球与宇宙";
                        schoolScore = Float.valueOf(map.get("diqyyz_bx")) + "";
                        cityScore = Float.valueOf(map.get("diqyyz_qs")) + "";
                        break;
                    case 3:
                        label = "价值类知识";
                        schoolScore = Float.valueOf(map.get("jiazlzs_bx")) + "";
                        cityScore = Float.valueOf(map.get("jiazlzs_qs")) + "";
                        break;
                    case 4:
                        label = "概念类知识";
                        schoolScore = Float.valueOf(map.get("gainlzs_bx")) + "";
                        cityScore = Float.valueOf(map.get("gainlzs_qs")) + "";
                        break;
                    case 5:
                        label = "方法类知识";
                        schoolScore = Float.valueOf(map.get("fangflzs_bx")) + "";
                        cityScore = Float.valueOf(map.get("fangflzs_qs")) + "";
                        break;
                    case 6:
                        label = "事实类知识";
                        schoolScore = Float.valueOf(map.get("shislzs_bx")) + "";
                        cityScore = Float.valueOf(map.get("shislzs_qs")) + "";
                        break;
                }
            }
            // Html.fromHtml renders the line breaks and the two font colors, which match colors[0]
            // for the school and colors[1] for the city.
            mContentTv.setText(Html.fromHtml(label + "<br/>" + "<font color='#ff0000'>本校:</font>" + schoolScore + "<br/>" + "<font color='#7cb5ec'>全市:</font>" + cityScore));
        }

        /**
         * Shifting by minus half the width centers the marker over the point. For example, a
         * 200-pixel-wide marker moves 100 pixels left.
         */
        @Override
        public int getXOffset(float xpos) {
            return -(getWidth() / 2);
        }

        /**
         * Shifting by minus the full height puts the marker's bottom edge at the point, so it sits
         * just above the touched value.
         */
        @Override
        public int getYOffset(float ypos) {
            return -getHeight();
        }
    }

}
