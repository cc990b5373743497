/*
 * Does the same lookup as ZhongP5Db, but against the zhongxue2016P7 table and its own set of
 * columns. It queries the whole table and compares each row's sch_code in Java. The first matching
 * row is copied into a new map keyed by column name, with each value passed through
 * StringTools.check and stripped of percent signs. An empty map means that no row matched or that
 * the lookup failed before any value was copied.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 中学数据库 获取查询对应学校信息的dao类
 */

public class ZhongP6Db {
    /**
     * sch_code must be non-null; a null code throws on the first row inside the try and comes back
     * as an empty map. The caller keeps sqliteDB, which is not closed here, and each call returns
     * a map of its own.
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            String table = "zhongxue2016P7";
            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            // Every row is visited until a match is found, because the query above carries no
            // selection.
            while (cursor.moveToNext()) {
                String code = cursor.getString(cursor.getColumnIndex("sch_code"));
                // Only the first matching row is copied; later rows with the same code are never
                // read.
                if (sch_code.equals(code)) {
                    // Every column in this table is read as a _bx/_qs pair, and each value is
                    // stored under its exact column name, with any percent signs removed.
                    map.put("pindygmsyfzsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("pindygmsyfzsp_bx"))).replace("%", ""));
                    map.put("pindygmsyfzsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("pindygmsyfzsp_qs"))).replace("%", ""));

                    map.put("xueyfzsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfzsp_bx"))).replace("%", ""));
                    map.put("xueyfzsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfzsp_qs"))).replace("%", ""));

                    map.put("yundyjkfzsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfzsp_bx"))).replace("%", ""));
                    map.put("yundyjkfzsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yundyjkfzsp_qs"))).replace("%", ""));

                    map.put("renjjlyzw_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("renjjlyzw_bx"))).replace("%", ""));
                    map.put("renjjlyzw_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("renjjlyzw_qs"))).replace("%", ""));

                    map.put("xingqtcysh_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xingqtcysh_bx"))).replace("%", ""));
                    map.put("xingqtcysh_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xingqtcysh_qs"))).replace("%", ""));

                    map.put("xueyfdsp_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfdsp_bx"))).replace("%", ""));
                    map.put("xueyfdsp_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("xueyfdsp_qs"))).replace("%", ""));

                    map.put("bucxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("bucxs_bx"))).replace("%", ""));
                    map.put("bucxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("bucxs_qs"))).replace("%", ""));

                    map.put("chengjylccb_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("chengjylccb_bx"))).replace("%", ""));
                    map.put("chengjylccb_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("chengjylccb_qs"))).replace("%", ""));

                    map.put("feizlys_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("feizlys_bx"))).replace("%", ""));
                    map.put("feizlys_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("feizlys_qs"))).replace("%", ""));

                    map.put("jinxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("jinxs_bx"))).replace("%", ""));
                    map.put("jinxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("jinxs_qs"))).replace("%", ""));

                    break;
                }
            }
        } catch (Exception e) {
            // A failure partway through the row leaves the keys already copied in the map, and
            // that partial map is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return map;
    }


}
