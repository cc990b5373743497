/*
 * Loads one school's summary indicators from the local SQLite database off the main thread and
 * writes them into a grid of text views below an explanatory note. onCreateView shows the saved
 * school name and starts MyTask. Its doInBackground fills the shared map, and onPostExecute, on
 * the main thread, calls initView only when the map holds rows. initView sets the HTML note, looks
 * up the views and copies each value as text. Rows tv_11x and tv_21x take keys ending in _bx, and
 * rows tv_12x and tv_22x take keys ending in _qs. No value is parsed, so the values need not be
 * numeric.
 */
package com.dratavik.schoolreportcard.fragment3;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.base.BaseFragment;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.GaoP6Db;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.Map;

/**
 * 全体学生基本数据点评
 */

public class Fragment3_6 extends BaseFragment {

    private View mView;

    private TextView tv_111, tv_112, tv_113, tv_114, tv_115, tv_116;
    private TextView tv_121, tv_122, tv_123, tv_124, tv_125, tv_126;

    private TextView tv_211, tv_212, tv_213, tv_214;
    private TextView tv_221, tv_222, tv_223, tv_224;

    private TextView textView;

    /**
     * Written by MyTask on a worker thread and read only after onPostExecute; it stays null until
     * the query has run.
     */
    private Map<String, String> map;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_3_6,container,false);
        TextView tv = (TextView) mView.findViewById(R.id.tv_school);
        tv.setText((String) SPTools.get(getActivity(), "name", ""));

        // Views are looked up only in initView, after the result returns on the main thread.
        new MyTask().execute();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setJYdata(mView, "3", "P6");
    }

    private void initView(){
        textView = (TextView) mView.findViewById(R.id.textView);
        // Html.fromHtml turns each font tag into a black span around a term name and each <br/>
        // into a line break, so the four definitions show on separate lines.
        textView.setText(Html.fromHtml("<font color='black'>补偿系数：</font>" +
                "补偿系数越高，表示本校在缩小家庭处境不利学生与家庭处境有利学生的学业成绩差异上所做的努力效果越好。<br/>" +
                "<font color='black'>成绩压力产出比：</font>代表一个单位的学习压力可以产出多少个单位的学业成绩。因此该值越高，意味着单位压力下的成绩产出效率越高。反之则意味着：学生" +
                " 一方面承受了学业压力的痛苦负担，另一方面取得较少的成绩收获。<br/>" +
                "<font color='black'>非智力因素：</font>是指学生除学业素养以外的自身素质。<br/>" +
                "<font color='black'>学业基尼系数：</font>基尼系数越高，表明学生学业成绩两级分化越严重。"));

        tv_111 = (TextView) mView.findViewById(R.id.tv_111);
        tv_112 = (TextView) mView.findViewById(R.id.tv_112);
        tv_113 = (TextView) mView.findViewById(R.id.tv_113);
        tv_114 = (TextView) mView.findViewById(R.id.tv_114);
        tv_115 = (TextView) mView.findViewById(R.id.tv_115);
        tv_116 = (TextView) mView.findViewById(R.id.tv_116);

        tv_121 = (TextView) mView.findViewById(R.id.tv_121);
        tv_122 = (TextView) mView.findViewById(R.id.tv_122);
        tv_123 = (TextView) mView.findViewById(R.id.tv_123);
        tv_124 = (TextView) mView.findViewById(R.id.tv_124);
        tv_125 = (TextView) mView.findViewById(R.id.tv_125);
        tv_126 = (TextView) mView.findViewById(R.id.tv_126);

        tv_211 = (TextView) mView.findViewById(R.id.tv_211);
        tv_212 = (TextView) mView.findViewById(R.id.tv_212);
        tv_213 = (TextView) mView.findViewById(R.id.tv_213);
        tv_214 = (TextView) mView.findViewById(R.id.tv_214);

        tv_221 = (TextView) mView.findViewById(R.id.tv_221);
        tv_222 = (TextView) mView.findViewById(R.id.tv_222);
        tv_223 = (TextView) mView.findViewById(R.id.tv_223);
        tv_224 = (TextView) mView.findViewById(R.id.tv_224);

        // Prefixing "" turns the map value into a String for setText, and a missing key shows as
        // the text "null".
        tv_111.setText(""+map.get("pindfzsp_bx"));
        tv_112.setText(""+map.get("xueyfzsp_bx"));
        tv_113.setText(""+map.get("shenxfzsp_bx"));
        tv_114.setText(""+map.get("xingqtcyc_bx"));
        tv_115.setText(""+map.get("xueyfdsp_bx"));

        tv_121.setText(""+map.get("pindfzsp_qs"));
        tv_122.setText(""+map.get("xueyfzsp_qs"));
        tv_123.setText(""+map.get("shenxfzsp_qs"));
        tv_124.setText(""+map.get("xingqtcyc_qs"));
        tv_125.setText(""+map.get("xueyfdsp_qs"));

        tv_211.setText(""+map.get("bucxs_bx"));
        tv_212.setText(""+map.get("chengjylccb_bx"));
        tv_213.setText(""+map.get("feizlys_bx"));
        tv_214.setText(""+map.get("xueyjnxs_bx"));

        tv_221.setText(""+map.get("bcxs_qs"));
        tv_222.setText(""+map.get("chengjylccb_qs"));
        tv_223.setText(""+map.get("feizlys_qs"));
        tv_224.setText(""+map.get("xueyjnxs_qs"));

    }

    class MyTask extends AsyncTask<String,Void,String> {
        @Override
        protected String doInBackground(String... strings) {
            // Skips the query once the fragment has left its activity, because getActivity would
            // then give no context.
            if (!isAdded()) return null;
            DBManager dbManager=new DBManager(getActivity());
            SQLiteDatabase db=dbManager.DBManager();
            map = GaoP6Db.getData(db, (String) SPTools.get(getActivity(), "code",
                    ""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (!isAdded()) return;
            // An empty result leaves the text views as they were inflated.
            if (map.size() > 0) {
                initView();
            }
        }
    }
}
