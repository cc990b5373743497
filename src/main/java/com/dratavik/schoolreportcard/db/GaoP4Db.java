/*
 * Reads the gaozhongP4 row for one school and returns twelve of its columns, with % signs removed,
 * in a map keyed by column name. The static getData reads rows until the first matching sch_code
 * and closes the cursor in finally. An empty map means no match, a null code or a failed query.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class GaoP4Db {

	public static Map<String,String> getData(SQLiteDatabase db,String sch_code) {
		Map<String,String> map = new HashMap<String, String>();
		Cursor cur = null;
		try {
			String table = "gaozhongP4"; // 表名
			// The query is unfiltered; matching happens row by row in the loop below.
			cur = db.query(table, null, null, null, null, null, null);
			// only the first row whose sch_code matches is read
			while (cur.moveToNext()) {
				// Exact, case-sensitive match. A row with a null sch_code does not match.
				if (sch_code.equals(cur.getString(cur.getColumnIndex("sch_code")))) {
					// Each key equals its column name, and a stored "12.5%" comes back as "12.5".
					map.put("haoqxqzyzk_nbmbjsl", StringTools.check(cur.getString(cur.getColumnIndex("haoqxqzyzk_nbmbjsl"))).replace("%", ""));
					map.put("haoqxqzyzk_znyfdzdxq", StringTools.check(cur.getString(cur.getColumnIndex("haoqxqzyzk_znyfdzdxq"))).replace("%", ""));
					map.put("haoqxqzyzk_fzxs", StringTools.check(cur.getString(cur.getColumnIndex("haoqxqzyzk_fzxs"))).replace("%", ""));
					map.put("haoqxqzyzk_hhcsjyj", StringTools.check(cur.getString(cur.getColumnIndex("haoqxqzyzk_hhcsjyj"))).replace("%", ""));
					map.put("keyshdffx_12", StringTools.check(cur.getString(cur.getColumnIndex("keyshdffx_12"))).replace("%", ""));
					map.put("keyshdffx_34", StringTools.check(cur.getString(cur.getColumnIndex("keyshdffx_34"))).replace("%", ""));
					map.put("keyshdffx_56", StringTools.check(cur.getString(cur.getColumnIndex("keyshdffx_56"))).replace("%", ""));
					map.put("keyshdffx_6", StringTools.check(cur.getString(cur.getColumnIndex("keyshdffx_6"))).replace("%", ""));
					map.put("duiwxkxlyfcdnl_0", StringTools.check(cur.getString(cur.getColumnIndex("duiwxkxlyfcdnl_0"))).replace("%", ""));
					map.put("duiwxkxlyfcdnl_1", StringTools.check(cur.getString(cur.getColumnIndex("duiwxkxlyfcdnl_1"))).replace("%", ""));
					map.put("duiwxkxlyfcdnl_12", StringTools.check(cur.getString(cur.getColumnIndex("duiwxkxlyfcdnl_12"))).replace("%", ""));
					map.put("duiwxkxlyfcdnl_2", StringTools.check(cur.getString(cur.getColumnIndex("duiwxkxlyfcdnl_2"))).replace("%", ""));
					break;
				}
			}
		}catch (Exception e){
			// The exception is swallowed, and keys already put remain, so the returned map can be
			// partial.
			e.printStackTrace();
		}finally{
			if (cur != null) cur.close();
		}
		return map;
	}
}
