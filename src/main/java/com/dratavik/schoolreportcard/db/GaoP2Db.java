/*
 * Looks up one school's row in the gaozhongP2 table and copies a fixed set of its columns into a
 * string map keyed by the same column names. getData is the only method and keeps no state. It
 * takes an open SQLiteDatabase from the caller, reads rows until the first one whose sch_code
 * equals the argument, and closes its own cursor before returning. Most columns have their % signs
 * removed so callers get bare numbers, while the *_level_* columns are copied without that step.
 * Any exception ends the read and is logged, and whatever was put into the map so far is still
 * returned.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields; getData is static, so callers need no instance.
 */
public class GaoP2Db {

	/**
	 * Returns an empty map when no row matches, when the query fails, or when sch_code is null,
	 * because sch_code.equals then throws and the catch below swallows it. The db is neither
	 * opened nor closed here; its lifetime belongs to the caller.
	 */
	public static Map<String,String> getData(SQLiteDatabase db,String sch_code) {
		// A new HashMap is built on each call, so a caller may change the result without affecting
		// later lookups.
		Map<String,String> map = new HashMap<String, String>();
		// Declared outside the try so the finally block can reach it; it stays null if the query
		// throws.
		Cursor cur = null;
		try {
			String table = "gaozhongP2"; // 表名
			// With every argument null this returns all columns of all rows, so the school filter
			// runs in the loop below rather than in SQL, and each call walks the table until it
			// finds a match.
			cur = db.query(table, null, null, null, null, null, null);
			// only the first row whose sch_code matches is read
			while (cur.moveToNext()) {
				// The match is exact and case-sensitive, so "A01" does not match "a01" or "A01 ".
				// A row with a null sch_code does not match, and a later row still can.
				if (sch_code.equals(cur.getString(cur.getColumnIndex("sch_code")))) {
					// Each key is the column name itself. The value goes through
					// StringTools.check, then every '%' is dropped: a stored "72.5%" comes back as
					// "72.5", and a value without % is unchanged. If a column is absent,
					// getColumnIndex returns -1 and the read that follows can throw, leaving the
					// map partly filled.
					map.put("yuwjczs_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwjczs_bx"))).replace("%", ""));
					map.put("yuwjczs_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwjczs_qs"))).replace("%", ""));
					map.put("wenywyd_bx", StringTools.check(cur.getString(cur.getColumnIndex("wenywyd_bx"))).replace("%", ""));
					map.put("wenywyd_qs", StringTools.check(cur.getString(cur.getColumnIndex("wenywyd_qs"))).replace("%", ""));
					map.put("mingpmjmx_bx", StringTools.check(cur.getString(cur.getColumnIndex("mingpmjmx_bx"))).replace("%", ""));
					map.put("mingpmjmx_qs", StringTools.check(cur.getString(cur.getColumnIndex("mingpmjmx_qs"))).replace("%", ""));
					map.put("shigjs_bx", StringTools.check(cur.getString(cur.getColumnIndex("shigjs_bx"))).replace("%", ""));
					map.put("shigjs_qs", StringTools.check(cur.getString(cur.getColumnIndex("shigjs_qs"))).replace("%", ""));
					map.put("xiandwyd_bx", StringTools.check(cur.getString(cur.getColumnIndex("xiandwyd_bx"))).replace("%", ""));
					map.put("xiandwyd_qs", StringTools.check(cur.getString(cur.getColumnIndex("xiandwyd_qs"))).replace("%", ""));
					map.put("xiez_bx", StringTools.check(cur.getString(cur.getColumnIndex("xiez_bx"))).replace("%", ""));
					map.put("xiez_qs", StringTools.check(cur.getString(cur.getColumnIndex("xiez_qs"))).replace("%", ""));
					// The *_level_* columns skip the % removal, so any % in them reaches the
					// caller as stored.
					map.put("yuwxysj_a_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_a_level_bx"))));
					map.put("yuwxysj_a_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_a_level_qs"))));
					map.put("yuwxysj_b_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_b_level_bx"))));
					map.put("yuwxysj_b_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_b_level_qs"))));
					map.put("yuwxysj_c_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_c_level_bx"))));
					map.put("yuwxysj_c_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_c_level_qs"))));
					map.put("yuwxysj_d_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_d_level_bx"))));
					map.put("yuwxysj_d_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_d_level_qs"))));
					map.put("yuwxysj_e_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_e_level_bx"))));
					map.put("yuwxysj_e_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_e_level_qs"))));
					map.put("yuwxysj_f_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_f_level_bx"))));
					map.put("yuwxysj_f_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yuwxysj_f_level_qs"))));
					// The shuxxysj_* pairs are stripped of % again, by the same rule as the first
					// group.
					map.put("shuxxysj_jh_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_jh_bx"))).replace("%", ""));
					map.put("shuxxysj_jh_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_jh_qs"))).replace("%", ""));
					map.put("shuxxysj_sl_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sl_bx"))).replace("%", ""));
					map.put("shuxxysj_sl_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sl_qs"))).replace("%", ""));
					map.put("shuxxysj_xl_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_xl_bx"))).replace("%", ""));
					map.put("shuxxysj_xl_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_xl_qs"))).replace("%", ""));
					map.put("shuxxysj_hs_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_hs_bx"))).replace("%", ""));
					map.put("shuxxysj_hs_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_hs_qs"))).replace("%", ""));
					map.put("shuxxysj_sjhs_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sjhs_bx"))).replace("%", ""));
					map.put("shuxxysj_sjhs_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sjhs_qs"))).replace("%", ""));
					map.put("shuxxysj_jxjh_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_jxjh_bx"))).replace("%", ""));
					map.put("shuxxysj_jxjh_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_jxjh_qs"))).replace("%", ""));
					map.put("shuxxysj_ltjh_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_ltjh_bx"))).replace("%", ""));
					map.put("shuxxysj_ltjh_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_ltjh_qs"))).replace("%", ""));
					map.put("shuxxysj_sjx_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sjx_bx"))).replace("%", ""));
					map.put("shuxxysj_sjx_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_sjx_qs"))).replace("%", ""));
					map.put("shuxxysj_bds_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_bds_bx"))).replace("%", ""));
					map.put("shuxxysj_bds_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxxysj_bds_qs"))).replace("%", ""));
					// Like the yuwxysj level columns, the shuxzfljfhxt level columns are copied
					// without stripping %.
					map.put("shuxzfljfhxt_a_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_a_level_bx"))));
					map.put("shuxzfljfhxt_a_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_a_level_qs"))));
					map.put("shuxzfljfhxt_b_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_b_level_bx"))));
					map.put("shuxzfljfhxt_b_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_b_level_qs"))));
					map.put("shuxzfljfhxt_c_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_c_level_bx"))));
					map.put("shuxzfljfhxt_c_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_c_level_qs"))));
					map.put("shuxzfljfhxt_d_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_d_level_bx"))));
					map.put("shuxzfljfhxt_d_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_d_level_qs"))));
					map.put("shuxzfljfhxt_e_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_e_level_bx"))));
					map.put("shuxzfljfhxt_e_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_e_level_qs"))));
					map.put("shuxzfljfhxt_f_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_f_level_bx"))));
					map.put("shuxzfljfhxt_f_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("shuxzfljfhxt_f_level_qs"))));
					// These four yingyxysj_* pairs have % removed; the yingyxysj level columns
					// that follow do not.
					map.put("yingyxysj_tl_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_tl_bx"))).replace("%", ""));
					map.put("yingyxysj_tl_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_tl_qs"))).replace("%", ""));
					map.put("yingyxysj_yyzsyy_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_yyzsyy_bx"))).replace("%", ""));
					map.put("yingyxysj_yyzsyy_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_yyzsyy_qs"))).replace("%", ""));
					map.put("yingyxysj_ydlj_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_ydlj_bx"))).replace("%", ""));
					map.put("yingyxysj_ydlj_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_ydlj_qs"))).replace("%", ""));
					map.put("yingyxysj_xz_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_xz_bx"))).replace("%", ""));
					map.put("yingyxysj_xz_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_xz_qs"))).replace("%", ""));
					map.put("yingyxysj_a_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_a_level_bx"))));
					map.put("yingyxysj_a_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_a_level_qs"))));
					map.put("yingyxysj_b_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_b_level_bx"))));
					map.put("yingyxysj_b_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_b_level_qs"))));
					map.put("yingyxysj_c_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_c_level_bx"))));
					map.put("yingyxysj_c_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_c_level_qs"))));
					map.put("yingyxysj_d_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_d_level_bx"))));
					map.put("yingyxysj_d_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_d_level_qs"))));
					map.put("yingyxysj_e_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_e_level_bx"))));
					map.put("yingyxysj_e_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_e_level_qs"))));
					map.put("yingyxysj_f_level_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_f_level_bx"))));
					map.put("yingyxysj_f_level_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingyxysj_f_level_qs"))));
					// Stops after the first matching row is copied, so any later row with the same
					// sch_code is never read.
					break;
				}
			}
		}catch (Exception e){
			// Catches every exception, including the NullPointerException from a null sch_code.
			// The message goes to logcat under this tag and the stack trace goes to standard
			// error, then control falls through to return the map.
			Log.e("cyf", "e : " + e.toString());
			e.printStackTrace();
		}finally{
			// Runs after a normal exit, after the break and after an exception, so the cursor is
			// released on every path; the null check covers a query that threw before cur was
			// assigned.
			if (cur != null) cur.close();
		}
		// Empty on no match or an early failure, and possibly partial if an exception hit partway
		// through the row.
		return map;
	}
}
