/*
 * Backs an adapter view with one radio button per school map, labelled from its "organName" entry,
 * and checks the single row whose position equals the stored index. setIndex does not redraw
 * anything by itself, so a caller that changes the choice must refresh the view so getView runs
 * again.
 */
package com.dratavik.schoolreportcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.dratavik.schoolreportcard.R;

import java.util.List;
import java.util.Map;

/**
 * 学校列表，每行显示 organName，index 所在的行显示为选中
 */
public class SchoolAdapter extends BaseAdapter {
    private List<Map<String, String>> list;
    private Context context;
    /**
     * Starts at -1, which matches no position, so no row is checked until setIndex is called.
     */
    private int index = -1;

    public SchoolAdapter(List<Map<String, String>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school, parent, false);
        }
        RadioButton rb_school = (RadioButton) convertView.findViewById(R.id.rb_school);
        rb_school.setText(list.get(position).get("organName"));
        // This is set on every call because a recycled convertView keeps its old checked state.
        rb_school.setChecked(position == index);
        return convertView;
    }
}
