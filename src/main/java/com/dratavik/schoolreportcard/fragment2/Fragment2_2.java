/*
 * Shows a school's P2 subject scores next to city-wide averages. onCreateView inflates the layout,
 * shows the stored school name and starts MyTask, which reads a key-to-string map for the stored
 * account code from the database off the main thread. When that map comes back non-empty, initView
 * builds three radar charts (语文, 数学, 英语), each with a school series and a city series, and setData
 * copies level figures into 36 text views. The map field is the state every later step reads.
 * MyMarkerView reads the same keys again to show both scores for a tapped axis.
 */
package com.dratavik.schoolreportcard.fragment2;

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
import com.dratavik.schoolreportcard.db.ZhongP2Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.ArrayList;
import java.util.Map;

public class Fragment2_2 extends BaseFragment{
	
	/**
	 * Root view inflated in onCreateView; initView, setData and onActivityCreated find their child
	 * views through it, so it must be set before MyTask finishes.
	 */
	private View mView;
	private RadarChart radarChart1, radarChart2, radarChart3;
	/**
	 * Series colours by dataset index: index 0 (school) is red, index 1 (city) is rgb 124,181,236,
	 * which is #7cb5ec. The marker's HTML font colours repeat these two values so the popup
	 * matches the lines.
	 */
	private int[] colors = new int[] { Color.RED, Color.rgb(124, 181, 236) };
	/**
	 * initLabels empties these lists before filling them, so every axis gets each label once, however
	 * often the view is made.
	 */
	private ArrayList<String> labels1 = new ArrayList<>(), labels2 = new ArrayList<>(), labels3 = new ArrayList<>();
	/**
	 * Written by MyTask on a worker thread and read on the main thread afterwards; it is null
	 * until then. Values are strings and are parsed to float wherever a chart needs a number.
	 */
	private Map<String, String> map;
	
	/**
	 * 数据分析
	 */
	private TextView tv_211,tv_212,tv_213,tv_214,tv_215,tv_216,
					tv_221,tv_222,tv_223,tv_224,tv_225,tv_226,
					tv_411,tv_412,tv_413,tv_414,tv_415,tv_416,
					tv_421,tv_422,tv_423,tv_424,tv_425,tv_426,
					tv_611,tv_612,tv_613,tv_614,tv_615,tv_616,
					tv_621,tv_622,tv_623,tv_624,tv_625,tv_626;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		mView = inflater.inflate(R.layout.fragment_2_2, container, false);
		TextView tv_school = (TextView) mView.findViewById(R.id.tv_school);
		
		String name = (String) SPTools.get(getActivity(), "name", "");
		tv_school.setText(name);
		
		//执行异步线程获取数据库中数据
		new MyTask().execute();
		return mView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/**
		 * 数据分析
		 */
		setJYdata(mView, "2", "P2");
	}

	/**
	 * Runs on the main thread once map is loaded. The chart fields are assigned first because
	 * getData and the marker identify each chart by reference. A chart passed in before assignment
	 * would match no branch and get empty series.
	 */
	private void initView() {
		radarChart1 = (RadarChart) mView.findViewById(R.id.radarChart1);
		radarChart2 = (RadarChart) mView.findViewById(R.id.radarChart2);
		radarChart3 = (RadarChart) mView.findViewById(R.id.radarChart3);
		
		// Labels must exist before showChart, because RadarData takes them as the axis names.
		initLabels();
		showChart(labels1, radarChart1);
		showChart(labels2, radarChart2);
		showChart(labels3, radarChart3);
		// Running setData here means the text views are filled only when onPostExecute found a
		// non-empty map.
		setData();
	}

	/**
	 * List order is axis order, so labels1 has 6 axes, labels2 has 3 and labels3 has 7. These
	 * counts and positions must match the x indices built in getData and the switch cases in
	 * MyMarkerView.
	 */
	private void initLabels() {
		labels1.clear();
		labels2.clear();
		labels3.clear();
		labels1.add("语文知识积累");
		labels1.add("文本阅读");
		labels1.add("写作表达");
		labels1.add("学习理解");
		labels1.add("实践应用");
		labels1.add("迁移创新");
		labels2.add("数与代数");
		labels2.add("图形与几何");
		labels2.add("统计与概率");
		labels3.add("语法");
		labels3.add("词汇");
		labels3.add("话题");
		labels3.add("跨文化交际");
		labels3.add("文化理解");
		labels3.add("功能");
		labels3.add("文化知识");
	}
	
	/**
	 * Builds the data first, then styles the axes, legend and marker, and last starts the
	 * animation and redraw.
	 */
	private void showChart(ArrayList<String> labels2, RadarChart radarChart) {
		ArrayList<RadarDataSet> dataSets = getData(radarChart);// 获取雷达图数据
		RadarData data = new RadarData(labels2, dataSets);
		radarChart.setData(data);

		XAxis xAxis = radarChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setTextColor(getResources().getColor(android.R.color.black));
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setTextSize(10f);

		YAxis yAxis = radarChart.getYAxis();
		// Zero labels with drawing turned off hides the radial scale. Starting at zero keeps the
		// centre at value 0, so spoke lengths compare in proportion.
		yAxis.setLabelCount(0, true);// 设置比例尺内容数量
		yAxis.setDrawLabels(false);
		yAxis.setStartAtZero(true);

		Legend legend = radarChart.getLegend();
		legend.setTextColor(getResources().getColor(android.R.color.black));
		legend.setTextSize(10f);
		legend.setPosition(Legend.LegendPosition.ABOVE_CHART_RIGHT); //设置为上：右的列表显示
		legend.setWordWrapEnabled(true);
		legend.setEnabled(true);

		// mark view
		MyMarkerView myMarkerView = new MyMarkerView(getActivity(), R.layout.item_radar_markview);
		// The chart is stored as the marker's tag so refreshContent can tell which subject's keys
		// to read.
		myMarkerView.setTag(radarChart);
		radarChart.setMarkerView(myMarkerView);

		radarChart.setExtraBottomOffset(1f);// 底部列表与雷达图之间的距离
		radarChart.setDescription("");// 可以设置标签
		// Both directions animate for ChartUtils.time each.
		radarChart.animateXY(ChartUtils.time, ChartUtils.time);
		radarChart.invalidate(); // 刷新图表

	}

	/**
	 * 添加数据
	 */
	private ArrayList<RadarDataSet> getData(RadarChart radarChart) {
		ArrayList<RadarDataSet> dataSets = new ArrayList<>();
		
		for (int z = 0; z < 2; z++) {
			ArrayList<Entry> values = new ArrayList<>();
			RadarDataSet d;
			
			if(z == 0){
				if (radarChart == radarChart1) {
					values.add(new Entry(Float.valueOf(map.get("p2_yuwzsjl_bx")), 0));
					values.add(new Entry(Float.valueOf(map.get("p2_wenbyd_bx")), 1));
					values.add(new Entry(Float.valueOf(map.get("p2_xiezbd_bx")), 2));
					values.add(new Entry(Float.valueOf(map.get("p2_xuexlj_bx")), 3));
					values.add(new Entry(Float.valueOf(map.get("p2_shijyy_bx")), 4));
					values.add(new Entry(Float.valueOf(map.get("p2_qianycx_bx")), 5));
				}else if (radarChart == radarChart2) {
					values.add(new Entry(Float.valueOf(map.get("shuxxk_shuyds_bx")), 0));
					values.add(new Entry(Float.valueOf(map.get("shuxxk_tuxyjh_bx")), 1));
					values.add(new Entry(Float.valueOf(map.get("shuxxk_tongjygl_bx")), 2));				
				}else if (radarChart == radarChart3) {
					values.add(new Entry(Float.valueOf(map.get("yingy_yuf_bx")), 0));
					values.add(new Entry(Float.valueOf(map.get("yingy_cih_bx")), 1));
					values.add(new Entry(Float.valueOf(map.get("yingy_huat_bx")), 2));
					values.add(new Entry(Float.valueOf(map.get("yingy_kuawhjj_bx")), 3));
					values.add(new Entry(Float.valueOf(map.get("yingy_wenhlj_bx")), 4));
					values.add(new Entry(Float.valueOf(map.get("yingy_gongn_bx")), 5));
					values.add(new Entry(Float.valueOf(map.get("yingy_wenhzs_bx")), 6));
				}				
				// The dataset label is the text the legend shows for this series.
				d = new RadarDataSet(values, "本校成绩");
			} else {
				if (radarChart == radarChart1) {
					values.add(new Entry(Float.valueOf(map.get("p2_yuwzsjl_qs")), 0));
					values.add(new Entry(Float.valueOf(map.get("p2_wenbyd_qs")), 1));
					values.add(new Entry(Float.valueOf(map.get("p2_xiezbd_qs")), 2));
					values.add(new Entry(Float.valueOf(map.get("p2_xuexlj_qs")), 3));
					values.add(new Entry(Float.valueOf(map.get("p2_shijyy_qs")), 4));
					values.add(new Entry(Float.valueOf(map.get("p2_qianycx_qs")), 5));
				} else if (radarChart == radarChart2) {
					values.add(new Entry(Float.valueOf(map.get("shuxxk_shuyds_qs")), 0));
					values.add(new Entry(Float.valueOf(map.get("shuxxk_tuxyjh_qs")), 1));
					values.add(new Entry(Float.valueOf(map.get("shuxxk_tongjygl_qs")), 2));
				} else if (radarChart == radarChart3) {
					values.add(new Entry(Float.valueOf(map.get("yingy_yuf_qs")), 0));
					values.add(new Entry(Float.valueOf(map.get("yingy_cih_qs")), 1));
					values.add(new Entry(Float.valueOf(map.get("yingy_huat_qs")), 2));
					values.add(new Entry(Float.valueOf(map.get("yingy_kuawhjj_qs")), 3));
					values.add(new Entry(Float.valueOf(map.get("yingy_wenhlj_qs")), 4));
					values.add(new Entry(Float.valueOf(map.get("yingy_gongn_qs")), 5));
					values.add(new Entry(Float.valueOf(map.get("yingy_wenhzs_qs")), 6));
				}
				d = new RadarDataSet(values, "全市平均成绩");
			}
			d.setLineWidth(1f);
			// colors[z] ties series order to colour, so the school series is red and the city
			// series is blue.
			d.setColor(colors[z]);
			d.setValueFormatter(new ValueFormatter() {
				@Override
				public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
					// Shows the raw float text, so 85.5 prints as 85.5 and 80 prints as 80.0.
					return value + "";
				}
			});
			dataSets.add(d);
		}
		return dataSets;
	}

	/**
	 * Loads the map off the main thread and hands over to initView on the main thread. The String
	 * result is unused; doInBackground always returns null.
	 */
	class MyTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... strings) {
			// getActivity() gives null once the fragment is detached, so the load is skipped and
			// map keeps its previous value.
			if (!isAdded()) return null;
			//获取数据库中P2对应的所有科目数据
			DBManager dbmanager = new DBManager(getActivity());
			SQLiteDatabase db = dbmanager.DBManager();
			//当前登录账号的代码
			String code = (String) SPTools.get(getActivity(), "code", "");
			//得到所有科目数据
			map = ZhongP2Db.getData(db, code);
			return null;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// The fragment may have been detached while loading; touching its views or resources
			// then is skipped.
			if (!isAdded()) return;
			// If the map is empty, the charts and text views stay as inflated.
			if(map.size() > 0){
				//显示图表
				initView();
			}
		}
	}
	
	/**
	 * 赋值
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
		
		tv_211.setText(map.get("p2_a_level_qs"));
		tv_212.setText(map.get("p2_b_level_qs"));
		tv_213.setText(map.get("p2_c_level_qs"));
		tv_214.setText(map.get("p2_d_level_qs"));
		tv_215.setText(map.get("p2_e_level_qs"));
		tv_216.setText(map.get("p2_f_level_qs"));
		tv_221.setText(map.get("p2_a_level_bx"));
		tv_222.setText(map.get("p2_b_level_bx"));
		tv_223.setText(map.get("p2_c_level_bx"));
		tv_224.setText(map.get("p2_d_level_bx"));
		tv_225.setText(map.get("p2_e_level_bx"));
		tv_226.setText(map.get("p2_f_level_bx"));
		tv_411.setText(map.get("shuxxk_shuxzfljfhxt_a_level_qs"));
		tv_412.setText(map.get("shuxxk_shuxzfljfhxt_b_level_qs"));
		tv_413.setText(map.get("shuxxk_shuxzfljfhxt_c_level_qs"));
		tv_414.setText(map.get("shuxxk_shuxzfljfhxt_d_level_qs"));
		tv_415.setText(map.get("shuxxk_shuxzfljfhxt_e_level_qs"));
		tv_416.setText(map.get("shuxxk_shuxzfljfhxt_f_level_qx"));
		tv_421.setText(map.get("shuxzfljfhxt_a_level_bx"));
		tv_422.setText(map.get("shuxxk_shuxzfljfhxt_b_level_bx"));
		tv_423.setText(map.get("shuxxk_shuxzfljfhxt_c_level_bx"));
		tv_424.setText(map.get("shuxxk_shuxzfljfhxt_d_level_bx"));
		tv_425.setText(map.get("shuxxk_shuxzfljfhxt_e_level_bx"));
		tv_426.setText(map.get("shuxxk_shuxzfljfhxt_f_level_bx"));
		tv_611.setText(map.get("yingyzfljfhxt_a_level_qs"));
		tv_612.setText(map.get("yingyzfljfhxt_b_level_qs"));
		tv_613.setText(map.get("yingyzfljfhxt_c_level_qs"));
		tv_614.setText(map.get("yingyzfljfhxt_d_level_qs"));
		tv_615.setText(map.get("yingyzfljfhxt_e_level_qs"));
		tv_616.setText(map.get("yingyzfljfhxt_f_level_qs"));
		tv_621.setText(map.get("yingyzfljfhxt_a_level_bx"));
		tv_622.setText(map.get("yingyzfljfhxt_b_level_bx"));
		tv_623.setText(map.get("yingyzfljfhxt_c_level_bx"));
		tv_624.setText(map.get("yingyzfljfhxt_d_level_bx"));
		tv_625.setText(map.get("yingyzfljfhxt_e_level_bx"));
		tv_626.setText(map.get("yingyzfljfhxt_f_level_bx"));
		
	}

	/**
	 * Popup shown when a radar point is tapped. It finds its chart through the tag and rebuilds
	 * its text from map rather than from the Entry's value.
	 */
	public class MyMarkerView extends MarkerView {
		private TextView mContentTv;

		public MyMarkerView(Context context, int layoutResource) {
			super(context, layoutResource);
			// tv_mark must exist in the layout passed to the constructor, because the lookup
			// searches that inflated content.
			mContentTv = (TextView) findViewById(R.id.tv_mark);
		}

		@Override
		public void refreshContent(Entry e, Highlight highlight) {
			// All three strings start empty, so an x index without a case, or an unmatched tag,
			// gives a popup with only the two captions.
			String label = "", schoolScore = "", cityScore = "";
			// Compares by reference with the tag set in showChart to pick the subject.
			if (getTag() == radarChart1) { // 语文
				switch (e.getXIndex()) {
				case 0:
					label = "语文知识积累";
					schoolScore = "" + Float.valueOf(map.get("p2_yuwzsjl_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_yuwzsjl_qs"));
					break;
				case 1:
					label = "文本阅读";
					schoolScore = "" + Float.valueOf(map.get("p2_wenbyd_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_wenbyd_qs"));
					break;
				case 2:
					label = "写作表达";
					schoolScore = "" + Float.valueOf(map.get("p2_xiezbd_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_xiezbd_qs"));
					break;
				case 3:
					label = "学习理解";
					schoolScore = "" + Float.valueOf(map.get("p2_xuexlj_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_xuexlj_qs"));
					break;
				case 4:
					label = "实践应用";
					schoolScore = "" + Float.valueOf(map.get("p2_shijyy_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_shijyy_qs"));
					break;
				case 5:
					label = "迁移创新";
					schoolScore = "" + Float.valueOf(map.get("p2_qianycx_bx"));
					cityScore = "" + Float.valueOf(map.get("p2_qianycx_qs"));
					break;
				}
			} else if (getTag() == radarChart2) { // 数学
				switch (e.getXIndex()) {
				case 0:
					label = "数与代数";
					schoolScore = "" + Float.valueOf(map.get("shuxxk_shuyds_bx"));
					cityScore = "" + Float.valueOf(map.get("shuxxk_shuyds_qs"));
					break;
				case 1:
					label = "图形与几何";
					schoolScore = "" + Float.valueOf(map.get("shuxxk_tuxyjh_bx"));
					cityScore = "" + Float.valueOf(map.get("shuxxk_tuxyjh_qs"));
					break;
				case 2:
					label = "统计与概率";
					schoolScore = "" + Float.valueOf(map.get("shuxxk_tongjygl_bx"));
					cityScore = "" + Float.valueOf(map.get("shuxxk_tongjygl_qs"));
					break;
				}
			} else if (getTag() == radarChart3) {//英语
				switch (e.getXIndex()) {
				case 0:
					label = "语法";
					schoolScore = "" + Float.valueOf(map.get("yingy_yuf_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_yuf_qs"));
					break;
				case 1:
					label = "词汇";
					schoolScore = "" + Float.valueOf(map.get("yingy_cih_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_cih_qs"));
					break;
				case 2:
					label = "话题";
					schoolScore = "" + Float.valueOf(map.get("yingy_huat_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_huat_qs"));
					break;
				case 3:
					label = "跨文化交际";
					schoolScore = "" + Float.valueOf(map.get("yingy_kuawhjj_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_kuawhjj_qs"));
					break;
				case 4:
					label = "文化理解";
					schoolScore = "" + Float.valueOf(map.get("yingy_wenhlj_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_wenhlj_qs"));
					break;
				case 5:
					label = "功能";
					schoolScore = "" + Float.valueOf(map.get("yingy_gongn_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_gongn_qs"));
					break;
				case 6:
					label = "文化知识";
					schoolScore = "" + Float.valueOf(map.get("yingy_wenhzs_bx"));
					cityScore = "" + Float.valueOf(map.get("yingy_wenhzs_qs"));
					break;
				}
			}
			// Html.fromHtml renders the font tags so the captions take the series colours. For
			// example, the label, then a red 本校: 85.5, then a blue 全市: 80.0, each on its own line.
			mContentTv.setText(Html.fromHtml(label+"<br/><font color='#ff0000'>本校:</font>" + schoolScore + "<br/><font color='#7cb5ec'>全市:</font>" + cityScore));

		}

		@Override
		public int getXOffset(float xpos) {
			// A negative half width moves the marker left so it is centred on the point; a 200 px
			// wide marker shifts by -100.
			return -(getWidth() / 2);
		}

		@Override
		public int getYOffset(float ypos) {
			// Shifting up by the full height puts the marker's bottom edge on the touched point.
			return -getHeight();
		}
	}
}
