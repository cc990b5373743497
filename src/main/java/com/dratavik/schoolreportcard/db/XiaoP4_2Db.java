/*
 * Reads the xiaoxueP5 table and returns the first row whose sch_code matches as a map of twelve
 * column names to values with "%" removed. The whole table is scanned with one cursor that is
 * closed on every path. Exceptions are printed, and an empty or partial map is returned.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 小学表5
 */

public class XiaoP4_2Db {
    /**
     * 获取表格中的数据
     *
     * @param sqliteDB
     * @param sch_code
     * @return
     */
    public static Map<String, String> getData(SQLiteDatabase sqliteDB, String sch_code) {
        Map<String, String> map = new HashMap<>();
        Cursor cursor = null;
        try {
            // This fixed name is the only place the method picks its source, so the map keys are
            // xiaoxueP5 column names.
            String table = "xiaoxueP5";

            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String schoolCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // The match is exact. Rows whose code is null never match, and a null argument
                // throws inside the try, leaving the map empty.
                if (sch_code.equals(schoolCode)) {

                    // The first two measures come as _bx/_qs pairs. A stored "88%" becomes "88".
                    String jiankzshjn_bx = cursor.getString(cursor.getColumnIndex("jiankzshjn_bx"));
                    map.put("jiankzshjn_bx", StringTools.check(jiankzshjn_bx).replace("%", ""));
                    String jiankzshjn_qs = cursor.getString(cursor.getColumnIndex("jiankzshjn_qs"));
                    map.put("jiankzshjn_qs", StringTools.check(jiankzshjn_qs).replace("%", ""));
                    String shenghywsxg_bx = cursor.getString(cursor.getColumnIndex("shenghywsxg_bx"));
                    map.put("shenghywsxg_bx", StringTools.check(shenghywsxg_bx).replace("%", ""));
                    String shenghywsxg_qs = cursor.getString(cursor.getColumnIndex("shenghywsxg_qs"));
                    map.put("shenghywsxg_qs", StringTools.check(shenghywsxg_qs).replace("%", ""));

                    // Each four-column group is read in the order 5, 34, 12, 0. On a failure
                    // partway through, only the keys read before it remain.
                    String xiaontyhd_5 = cursor.getString(cursor.getColumnIndex("xiaontyhd_5"));
                    map.put("xiaontyhd_5", StringTools.check(xiaontyhd_5).replace("%", ""));
                    String xiaontyhd_34 = cursor.getString(cursor.getColumnIndex("xiaontyhd_34"));
                    map.put("xiaontyhd_34", StringTools.check(xiaontyhd_34).replace("%", ""));
                    String xiaontyhd_12 = cursor.getString(cursor.getColumnIndex("xiaontyhd_12"));
                    map.put("xiaontyhd_12", StringTools.check(xiaontyhd_12).replace("%", ""));
                    String xiaontyhd_0 = cursor.getString(cursor.getColumnIndex("xiaontyhd_0"));
                    map.put("xiaontyhd_0", StringTools.check(xiaontyhd_0).replace("%", ""));

                    String xiaowtyhd_5 = cursor.getString(cursor.getColumnIndex("xiaowtyhd_5"));
                    map.put("xiaowtyhd_5", StringTools.check(xiaowtyhd_5).replace("%", ""));
                    String xiaowtyhd_34 = cursor.getString(cursor.getColumnIndex("xiaowtyhd_34"));
                    map.put("xiaowtyhd_34", StringTools.check(xiaowtyhd_34).replace("%", ""));
                    String xiaowtyhd_12 = cursor.getString(cursor.getColumnIndex("xiaowtyhd_12"));
                    map.put("xiaowtyhd_12", StringTools.check(xiaowtyhd_12).replace("%", ""));
                    String xiaowtyhd_0 = cursor.getString(cursor.getColumnIndex("xiaowtyhd_0"));
                    map.put("xiaowtyhd_0", StringTools.check(xiaowtyhd_0).replace("%", ""));
                    // 只取第一条匹配的记录
                    break;
                }
            }
        } catch (Exception e) {
            // Only the stack trace is printed. The caller still gets the map and cannot tell an
            // error from a missing school.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return map;
    }
}
