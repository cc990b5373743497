/*
 * Lets the user pick one organization from a locally stored list, then opens one of three main
 * screens according to that organization's type. onCreate wires the views and starts MyTask.
 * MyTask reads the list from the database off the UI thread. Back on the UI thread, it builds the
 * adapter and preselects the entry passed in as the "school" extra. A row tap records the chosen
 * position in index and hands it to the adapter; the OK button stores that entry's name and code
 * through SPTools and routes by organType. When started with isFirst set, the back button and back
 * key ask for confirmation before closing.
 */
package com.dratavik.schoolreportcard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.adapter.SchoolAdapter;
import com.dratavik.schoolreportcard.app.MyApp;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.LoginDb;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.util.List;
import java.util.Map;

public class SelectSchoolActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageButton ib_back;
    private Button btn_ok;
    private ListView listView;
    private String school;
    private boolean isFirst;
    /**
     * -1 means nothing is chosen yet. The OK button refuses to go on while it is negative,
     * including before the list has loaded.
     */
    private int index = -1;
    /**
     * Filled by MyTask on a background thread and null until that task has run.
     */
    private List<Map<String, String>> mapList;
    private SchoolAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        initView();
        new MyTask().execute();
    }

    private void initView() {
        // Optional organCode of the entry to preselect once the list loads; null when the extra is
        // absent.
        school = getIntent().getStringExtra("school");
        // Defaults to false, so without the extra the back button simply closes the screen.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 关闭应用中记录的Activity
        MyApp m_app = (MyApp) getApplication();
        // Each tap closes every activity held in the application's list before the selection is
        // recorded.
        for (int i=0; i<m_app.getActivityList().size();i++){
            m_app.getActivityList().get(i).finish();
        }
        index = position;
        // The adapter gets the position so the chosen row can be redrawn as selected on the
        // refresh that follows.
        adapter.setIndex(index);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                if (isFirst) {
                    showDialog();
                } else {
                    finish();
                }
                break;
            case R.id.btn_ok:
                if (index < 0) {
                    Toast.makeText(SelectSchoolActivity.this, "请先选择学校", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both values are read from the row at index, so index must point into the current
                // mapList.
                SPTools.put(SelectSchoolActivity.this, "name", mapList.get(index).get("organName"));
                SPTools.put(SelectSchoolActivity.this, "code", mapList.get(index).get("organCode"));
                // Only the types "1", "2" and "3" lead anywhere. With any other value the name and
                // code are still stored, but the screen stays open.
                if (mapList.get(index).get("organType").equals("1")) {
                    Intent intent = new Intent(this, MainActivity1.class);
                    startActivity(intent);
                    finish();
                } else if (mapList.get(index).get("organType").equals("2")) {
                    Intent intent = new Intent(this,  MainActivity2.class);
                    startActivity(intent);
                    finish();
                } else if (mapList.get(index).get("organType").equals("3")) {
                    Intent intent = new Intent(this,  MainActivity3.class);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isFirst) {
            showDialog();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SelectSchoolActivity.this);
        // Shown only on the isFirst path; confirming closes this screen, cancelling just dismisses
        // the dialog.
        builder.setMessage("确认退出吗？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SelectSchoolActivity.this.finish();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
    class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            DBManager dbManager = new DBManager(SelectSchoolActivity.this);
            SQLiteDatabase sqLiteDatabase = dbManager.DBManager();
            // The list is filtered by the value stored under "organCode", or by an empty string
            // when none is stored. This is a different key from the "code" written by the OK
            // button.
            mapList = LoginDb.getData2(sqLiteDatabase,(String) SPTools.get(SelectSchoolActivity.this, "organCode", ""));
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter is built only once; later runs just refresh it.
            if (adapter == null) {
                adapter = new SchoolAdapter(mapList, SelectSchoolActivity.this);
                listView.setAdapter(adapter);
                if (school != null) {
                    // Preselection takes the first entry whose organCode equals the extra. With no
                    // match, index stays -1 and the user must tap a row.
                    for (int i = 0; i < mapList.size(); i++) {
                        if (mapList.get(i).get("organCode").equals(school)) {
                            index = i;
                            adapter.setIndex(index);
                            break;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
