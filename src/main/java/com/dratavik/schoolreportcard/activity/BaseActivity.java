/*
 * Every activity built on this class adds itself to MyApp's shared list once created and removes
 * itself on destroy, so the list tracks those not yet destroyed.
 */
package com.dratavik.schoolreportcard.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dratavik.schoolreportcard.app.MyApp;

/**
 * 报告页面的基类：创建时记入 MyApp 的列表，销毁时移出
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MyApp) getApplication()).getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        ((MyApp) getApplication()).getActivityList().remove(this);
        super.onDestroy();
    }
}
