/*
 * Signs a user in against a local SQLite database and sends them to a screen chosen by
 * organisation type. A click on the login button first checks that both fields are filled. MyTask
 * then shows a progress dialog, opens the database off the main thread and loads the row for the
 * typed code into map. Back on the main thread, the typed password is compared with that row's
 * organCode. On a match the row's values are saved through SPTools, and initView reads them back
 * on the next launch to pre-fill the fields.
 */
package com.dratavik.schoolreportcard.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dratavik.schoolreportcard.R;
import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.db.LoginDb;
import com.dratavik.schoolreportcard.tools.SPTools;

import java.io.File;
import java.util.Map;


public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_pw;
    private Button btn_login;
    /**
     * Copied from the fields in login before MyTask starts; doInBackground reads str_name and
     * onPostExecute reads str_pw.
     */
    private String str_pw;
    private String str_name;
    /**
     * Row found by LoginDb.getData1, written on the background thread and read only in
     * onPostExecute; an empty map means no row matched the code.
     */
    private Map<String, String> map;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
    }


    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_pw = (EditText) findViewById(R.id.et_pw);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(this);

        // The stored username is organName followed by _id, so after a login with name "A" and _id
        // "12" the field shows "A12"; the empty default leaves the field blank after a logout
        // clears it.
        et_name.setText((String)SPTools.get(this,"username",""));
        et_pw.setText((String)SPTools.get(this,"password",""));


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        str_name = et_name.getText().toString();
        str_pw = et_pw.getText().toString();

        // An empty code or password stops here with a message, so MyTask never runs with a blank
        // field.
        if (str_name == null || "".equals(str_name)) {
            Toast.makeText(this, "学校代码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (str_pw == null || "".equals(str_pw)) {
            Toast.makeText(this, "登录密码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }


        new MyTask().execute();


    }

    private void showDialog(){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("登录中...");
        }
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void dismissDialog(){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    class MyTask extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            String path = Environment.getExternalStorageDirectory()
                    + "/databases/" + DBManager.DB_NAME;
            // Any file at this path is removed before DBManager opens its database; the result of
            // delete is ignored, so a missing file is not an error.
            new File(path).delete();

            DBManager db = new DBManager(LoginActivity.this);
            SQLiteDatabase database = db.DBManager();

            map = LoginDb.getData1(database, str_name);
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissDialog();

            // The checks run in order: no row gives the code error, a row with a different
            // organCode gives the password error, and only a match saves anything.
            if (map.size()>0){
                if (str_pw.equals(map.get("organCode"))){
                    //账号和密码都正确
                    SPTools.put(LoginActivity.this, "username", map.get("organName")+map.get("_id"));
                    SPTools.put(LoginActivity.this, "password", map.get("organCode"));
                    SPTools.put(LoginActivity.this, "organType", map.get("organType"));
                    SPTools.put(LoginActivity.this, "name", map.get("organName"));
                    SPTools.put(LoginActivity.this, "code", map.get("organCode"));

                    // Type "0" also stores organName and organCode and opens SelectSchoolActivity
                    // with isFirst set, while types 1 to 3 open MainActivity1 to MainActivity3.
                    // Any other type saves the credentials but leaves this screen open with no
                    // message.
                    if (map.get("organType").equals("0")){
                        SPTools.put(LoginActivity.this, "organName", map.get("organName"));
                        SPTools.put(LoginActivity.this, "organCode", map.get("organCode"));

                        Intent intent = new Intent(LoginActivity.this, SelectSchoolActivity.class);
                        intent.putExtra("isFirst",true);
                        startActivity(intent);

                        finish();
                    }else if (map.get("organType").equals("1")){
                        Intent intent = new Intent(LoginActivity.this, MainActivity1.class);
                        startActivity(intent);
                        finish();
                    }else if (map.get("organType").equals("2")){
                        Intent intent = new Intent(LoginActivity.this, MainActivity2.class);
                        startActivity(intent);
                        finish();
                    }else if (map.get("organType").equals("3")){
                        Intent intent = new Intent(LoginActivity.this, MainActivity3.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    Toast.makeText(LoginActivity.this, "登录密码错误！", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(LoginActivity.this, "学校代码错误！", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
