/*
 * Looks up the first xiaoxueP3 row whose sch_code equals the given code and returns eleven of its
 * columns in a map keyed by column name, each with "%" removed. The table is scanned in full and
 * matched in Java, and the cursor is closed on every path. Exceptions are printed and swallowed,
 * so the result may be empty or partly filled.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 小学表3
 */

public class XiaoP3Db {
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
            String table = "xiaoxueP3";

            // This fetches every row and column with no selection, so matching by code happens in
            // the loop.
            cursor = sqliteDB.query(table, null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                String schoolCode = cursor.getString(cursor.getColumnIndex("sch_code"));
                // The match is exact and case-sensitive. A null argument throws
                // NullPointerException here, which the catch absorbs, returning an empty map.
                if (sch_code.equals(schoolCode)) {

                    String legxs_bx = cursor.getString(cursor.getColumnIndex("legxs_bx"));
                    // All eleven values are stripped of "%", so "40%" becomes "40". Unlike the
                    // level columns in XiaoP2Db, none is kept as stored.
                    map.put("legxs_bx", StringTools.check(legxs_bx).replace("%", ""));
                    String legxs_qs = cursor.getString(cursor.getColumnIndex("legxs_qs"));
                    map.put("legxs_qs", StringTools.check(legxs_qs).replace("%", ""));
                    String qingxjchpj_bx = cursor.getString(cursor.getColumnIndex("qingxjchpj_bx"));
                    map.put("qingxjchpj_bx", StringTools.check(qingxjchpj_bx).replace("%", ""));
                    String qingxjchpj_qs = cursor.getString(cursor.getColumnIndex("qingxjchpj_qs"));
                    map.put("qingxjchpj_qs", StringTools.check(qingxjchpj_qs).replace("%", ""));


                    // Column suffixes are used verbatim as map keys, so callers must read
                    // tongbgx_jnx and the others by these exact strings.
                    String tongbgx_jnx = cursor.getString(cursor.getColumnIndex("tongbgx_jnx"));
                    map.put("tongbgx_jnx", StringTools.check(tongbgx_jnx).replace("%", ""));
                    String tongbgx_jcx = cursor.getString(cursor.getColumnIndex("tongbgx_jcx"));
                    map.put("tongbgx_jcx", StringTools.check(tongbgx_jcx).replace("%", ""));
                    String tongbgx_zyx = cursor.getString(cursor.getColumnIndex("tongbgx_zyx"));
                    map.put("tongbgx_zyx", StringTools.check(tongbgx_zyx).replace("%", ""));
                    String tongbgx_hsx = cursor.getString(cursor.getColumnIndex("tongbgx_hsx"));
                    map.put("tongbgx_hsx", StringTools.check(tongbgx_hsx).replace("%", ""));
                    String qinzgx_syx = cursor.getString(cursor.getColumnIndex("qinzgx_syx"));
                    map.put("qinzgx_syx", StringTools.check(qinzgx_syx).replace("%", ""));
                    String qinzgx_ylx = cursor.getString(cursor.getColumnIndex("qinzgx_ylx"));
                    map.put("qinzgx_ylx", StringTools.check(qinzgx_ylx).replace("%", ""));
                    String qinzgx_jkx = cursor.getString(cursor.getColumnIndex("qinzgx_jkx"));
                    map.put("qinzgx_jkx", StringTools.check(qinzgx_jkx).replace("%", ""));
                    // 只取第一条匹配的记录
                    break;
                }
            }
        } catch (Exception e) {
            // Nothing is logged here, unlike XiaoP2Db; only the stack trace is printed, and the
            // empty or partial map is still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }

        return map;
    }
}
