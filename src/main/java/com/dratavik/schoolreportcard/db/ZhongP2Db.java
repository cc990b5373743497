/*
 * Looks up one school's row in the zhongxue2016P2 table and returns its values as a map from
 * column name to text. getData queries every row and column, then walks the cursor until the
 * sch_code column equals the given code. It copies a fixed list of columns from that first match
 * into the map and stops. Percentage-style columns have every '%' removed after StringTools.check,
 * while the *_level_* columns keep the checked text as is. The cursor is closed on every path, and
 * an exception leaves whatever was put so far in the returned map.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no state, and its single static method is the whole interface, so callers pass in an open
 * database on each call.
 */
public class ZhongP2Db {
	
	/**
	 * Returns an empty map when the table has no rows, when no row matches sch_code, or when the
	 * lookup throws before the first put. The database must already be open, and it is not closed
	 * here.
	 */
	public static Map<String, String> getData(SQLiteDatabase mSQLiteDB, String sch_code){
		// A new HashMap is made on each call, so the caller owns the result. Every key is the
		// column name it was read from, so a reader fetches a value with the same string as the
		// schema, e.g. get("p2_wenbyd_bx").
		Map<String, String> p2map = new HashMap<String,String>();
		// Declared outside the try so the finally block can close it even when query or a read
		// throws.
		Cursor cursor = null;
		try {
			String table = "zhongxue2016P2";
			
			// All arguments are null, so SQLiteDatabase.query selects every column of every row in
			// unspecified order, and the school filter happens in Java in the loop below.
			String[] columns = null;   
            String selection = null ;
            String[] selectionArgs = null;
			String groupBy = null ;
			String having = null;
			String orderBy = null ;

            cursor = mSQLiteDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            // moveToNext starts before the first row and returns false once past the last, so an
            // empty table skips the loop and leaves the map empty.
            while (cursor.moveToNext()) {
            	// Calling equals on the parameter means a null sch_code throws a
            	// NullPointerException on the first row, which the catch below turns into an empty
            	// result. A row whose sch_code cell is NULL just compares unequal and is skipped.
            	if(sch_code.equals(cursor.getString(cursor.getColumnIndex("sch_code")))){
            		// Each value is found by column name through getColumnIndex and passed through
            		// StringTools.check. String.replace then strips every '%', so checked text
            		// "45.2%" is stored as "45.2".
            		p2map.put("p2_yuwzsjl_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_yuwzsjl_bx"))).replace("%", ""));
            		p2map.put("p2_yuwzsjl_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_yuwzsjl_qs"))).replace("%", ""));
            		p2map.put("p2_wenbyd_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_wenbyd_bx"))).replace("%", ""));
            		p2map.put("p2_wenbyd_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_wenbyd_qs"))).replace("%", ""));
            		p2map.put("p2_xiezbd_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_xiezbd_bx"))).replace("%", ""));
            		p2map.put("p2_xiezbd_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_xiezbd_qs"))).replace("%", ""));
            		p2map.put("p2_xuexlj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_xuexlj_bx"))).replace("%", ""));
            		p2map.put("p2_xuexlj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_xuexlj_qs"))).replace("%", ""));
            		p2map.put("p2_shijyy_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_shijyy_bx"))).replace("%", ""));
            		p2map.put("p2_shijyy_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_shijyy_qs"))).replace("%", ""));
            		p2map.put("p2_qianycx_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_qianycx_bx"))).replace("%", ""));
            		p2map.put("p2_qianycx_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_qianycx_qs"))).replace("%", ""));
            		// The grade-band columns starting here skip the '%' removal, so whatever
            		// StringTools.check returns is stored unchanged.
            		p2map.put("p2_a_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_a_level_bx"))));
            		p2map.put("p2_a_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_a_level_qs"))));
            		p2map.put("p2_b_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_b_level_bx"))));
            		p2map.put("p2_b_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_b_level_qs"))));
            		p2map.put("p2_c_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_c_level_bx"))));
            		p2map.put("p2_c_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_c_level_qs"))));
            		p2map.put("p2_d_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_d_level_bx"))));
            		p2map.put("p2_d_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_d_level_qs"))));
            		p2map.put("p2_e_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_e_level_bx"))));
            		p2map.put("p2_e_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_e_level_qs"))));
            		p2map.put("p2_f_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_f_level_bx"))));
            		p2map.put("p2_f_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("p2_f_level_qs"))));
            		// The shuxxk group is percentage-style again and gets the same '%' removal as
            		// the p2_ block above.
            		p2map.put("shuxxk_shuyds_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuyds_bx"))).replace("%", ""));
            		p2map.put("shuxxk_shuyds_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuyds_qs"))).replace("%", ""));
            		p2map.put("shuxxk_tuxyjh_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_tuxyjh_bx"))).replace("%", ""));
            		p2map.put("shuxxk_tuxyjh_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_tuxyjh_qs"))).replace("%", ""));
            		p2map.put("shuxxk_tongjygl_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_tongjygl_bx"))).replace("%", ""));
            		p2map.put("shuxxk_tongjygl_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_tongjygl_qs"))).replace("%", ""));
            		// Each key in this band is the literal column name it reads, so a reader of
            		// the map must use exactly these strings.
            		p2map.put("shuxzfljfhxt_a_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxzfljfhxt_a_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_a_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_a_level_qs"))));
            		p2map.put("shuxxk_shuxzfljfhxt_b_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_b_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_b_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_b_level_qs"))));
            		p2map.put("shuxxk_shuxzfljfhxt_c_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_c_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_c_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_c_level_qs"))));
            		p2map.put("shuxxk_shuxzfljfhxt_d_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_d_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_d_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_d_level_qs"))));
            		p2map.put("shuxxk_shuxzfljfhxt_e_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_e_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_e_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_e_level_qs"))));
            		p2map.put("shuxxk_shuxzfljfhxt_f_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_f_level_bx"))));
            		p2map.put("shuxxk_shuxzfljfhxt_f_level_qx", StringTools.check(cursor.getString(cursor.getColumnIndex("shuxxk_shuxzfljfhxt_f_level_qx"))));
            		// The yingy_ columns are percentage-style and lose their '%' signs.
            		p2map.put("yingy_yuf_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_yuf_bx"))).replace("%", ""));
            		p2map.put("yingy_yuf_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_yuf_qs"))).replace("%", ""));
            		p2map.put("yingy_cih_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_cih_bx"))).replace("%", ""));
            		p2map.put("yingy_cih_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_cih_qs"))).replace("%", ""));
            		p2map.put("yingy_huat_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_huat_bx"))).replace("%", ""));
            		p2map.put("yingy_huat_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_huat_qs"))).replace("%", ""));
            		p2map.put("yingy_kuawhjj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_kuawhjj_bx"))).replace("%", ""));
            		p2map.put("yingy_kuawhjj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_kuawhjj_qs"))).replace("%", ""));
            		p2map.put("yingy_wenhlj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_wenhlj_bx"))).replace("%", ""));
            		p2map.put("yingy_wenhlj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_wenhlj_qs"))).replace("%", ""));
            		p2map.put("yingy_gongn_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_gongn_bx"))).replace("%", ""));
            		p2map.put("yingy_gongn_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_gongn_qs"))).replace("%", ""));
            		p2map.put("yingy_wenhzs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_wenhzs_bx"))).replace("%", ""));
            		p2map.put("yingy_wenhzs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingy_wenhzs_qs"))).replace("%", ""));
            		// Like the other *_level_* keys, these English grade bands are stored without
            		// '%' removal.
            		p2map.put("yingyzfljfhxt_a_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_a_level_bx"))));
            		p2map.put("yingyzfljfhxt_a_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_a_level_qs"))));
            		p2map.put("yingyzfljfhxt_b_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_b_level_bx"))));
            		p2map.put("yingyzfljfhxt_b_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_b_level_qs"))));
            		p2map.put("yingyzfljfhxt_c_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_c_level_bx"))));
            		p2map.put("yingyzfljfhxt_c_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_c_level_qs"))));
            		p2map.put("yingyzfljfhxt_d_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_d_level_bx"))));
            		p2map.put("yingyzfljfhxt_d_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_d_level_qs"))));
            		p2map.put("yingyzfljfhxt_e_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_e_level_bx"))));
            		p2map.put("yingyzfljfhxt_e_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_e_level_qs"))));
            		p2map.put("yingyzfljfhxt_f_level_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_f_level_bx"))));
            		p2map.put("yingyzfljfhxt_f_level_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("yingyzfljfhxt_f_level_qs"))));
            		// Stops after the first matching row, so later rows with the same sch_code are
            		// never read and cannot overwrite these values.
            		break;
            	}
            }
		} catch (Exception e) {
			// Any failure in the query or a read is logged with its text and stack trace, then
			// swallowed. The map is still returned and may hold only the keys put before the
			// failure.
			Log.e("cyf", "e : "+e.toString());
			e.printStackTrace();
		} finally {
			// Runs after success, break and exception alike. The null check covers a query that
			// threw before the cursor was assigned.
			if (cursor != null) cursor.close();
		}
		// An empty map can mean either "no such school" or "lookup failed", and callers cannot
		// tell which.
		return p2map;
	}
}
