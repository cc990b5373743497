/*
 * Keeps one process-wide activity list, and the getter returns that same list, so BaseActivity
 * adds and removes entries on it directly.
 */
package com.dratavik.schoolreportcard.app;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的报告页面，选择学校时用来关闭它们
 */
public class MyApp extends Application {
    private List<Activity> activityList = new ArrayList<Activity>();

    public List<Activity> getActivityList() {
        return activityList;
    }
}
