/*
 * Fetches one school's row from gaozhongP3 and returns a fixed set of its columns as strings keyed
 * by column name. The static getData reads the table row by row, copies the first row whose
 * sch_code equals the argument, strips every % from each value and closes its cursor in finally.
 * Unlike GaoP2Db, every column here goes through the % removal, and a failure is only printed, not
 * sent through Log.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class GaoP3Db {

	/**
	 * The caller owns db. A null sch_code throws inside the loop and yields an empty map; a school
	 * with no row also yields an empty map.
	 */
	public static Map<String,String> getData(SQLiteDatabase db,String sch_code) {
		Map<String,String> map = new HashMap<String, String>();
		Cursor cur = null;
		try {
			String table = "gaozhongP3"; // 表名
			// No selection is given, so all rows and columns come back and the school match is
			// done in Java.
			cur = db.query(table, null, null, null, null, null, null);
			// only the first row whose sch_code matches is read
			while (cur.moveToNext()) {
				// Exact, case-sensitive comparison. A row with a null sch_code does not match.
				if (sch_code.equals(cur.getString(cur.getColumnIndex("sch_code")))) {
					// Each value passes StringTools.check and then loses every % sign, so "30%"
					// becomes "30".
					map.put("jiankzshjn_bx", StringTools.check(cur.getString(cur.getColumnIndex("jiankzshjn_bx"))).replace("%", ""));
					map.put("jiankzshjn_qs", StringTools.check(cur.getString(cur.getColumnIndex("jiankzshjn_qs"))).replace("%", ""));
					map.put("shenghywsxg_bx", StringTools.check(cur.getString(cur.getColumnIndex("shenghywsxg_bx"))).replace("%", ""));
					map.put("shenghywsxg_qs", StringTools.check(cur.getString(cur.getColumnIndex("shenghywsxg_qs"))).replace("%", ""));
					map.put("qingxjchpj_bx", StringTools.check(cur.getString(cur.getColumnIndex("qingxjchpj_bx"))).replace("%", ""));
					map.put("qingxjchpj_qs", StringTools.check(cur.getString(cur.getColumnIndex("qingxjchpj_qs"))).replace("%", ""));
					map.put("yingdkntdhbx_bx", StringTools.check(cur.getString(cur.getColumnIndex("yingdkntdhbx_bx"))).replace("%", ""));
					map.put("yingdkntdhbx_qs", StringTools.check(cur.getString(cur.getColumnIndex("yingdkntdhbx_qs"))).replace("%", ""));
					// From here the keys carry suffixes such as _cbcj, _12 or _0; they are the
					// column names verbatim, so a caller must ask for exactly these strings.
					map.put("kewwyhd_cbcj", StringTools.check(cur.getString(cur.getColumnIndex("kewwyhd_cbcj"))).replace("%", ""));
					map.put("kewwyhd_12", StringTools.check(cur.getString(cur.getColumnIndex("kewwyhd_12"))).replace("%", ""));
					map.put("kewwyhd_34", StringTools.check(cur.getString(cur.getColumnIndex("kewwyhd_34"))).replace("%", ""));
					map.put("kewwyhd_5", StringTools.check(cur.getString(cur.getColumnIndex("kewwyhd_5"))).replace("%", ""));
					map.put("kewtyhd_0", StringTools.check(cur.getString(cur.getColumnIndex("kewtyhd_0"))).replace("%", ""));
					map.put("kewtyhd_1", StringTools.check(cur.getString(cur.getColumnIndex("kewtyhd_1"))).replace("%", ""));
					map.put("kewtyhd_2", StringTools.check(cur.getString(cur.getColumnIndex("kewtyhd_2"))).replace("%", ""));
					map.put("kewtyhd_3", StringTools.check(cur.getString(cur.getColumnIndex("kewtyhd_3"))).replace("%", ""));
					map.put("shenmqq_nh", StringTools.check(cur.getString(cur.getColumnIndex("shenmqq_nh"))).replace("%", ""));
					map.put("shenmqq_br", StringTools.check(cur.getString(cur.getColumnIndex("shenmqq_br"))).replace("%", ""));
					map.put("yisxy_xsgdyy", StringTools.check(cur.getString(cur.getColumnIndex("yisxy_xsgdyy"))).replace("%", ""));
					map.put("yisxy_tlxgq", StringTools.check(cur.getString(cur.getColumnIndex("yisxy_tlxgq"))).replace("%", ""));
					map.put("yisxy_ydwxmz", StringTools.check(cur.getString(cur.getColumnIndex("yisxy_ydwxmz"))).replace("%", ""));
					map.put("yisxy_ydqsnlxdw", StringTools.check(cur.getString(cur.getColumnIndex("yisxy_ydqsnlxdw"))).replace("%", ""));
					map.put("shisgx_ylx", StringTools.check(cur.getString(cur.getColumnIndex("shisgx_ylx"))).replace("%", ""));
					map.put("shisgx_qmx", StringTools.check(cur.getString(cur.getColumnIndex("shisgx_qmx"))).replace("%", ""));
					map.put("shisgx_ctx", StringTools.check(cur.getString(cur.getColumnIndex("shisgx_ctx"))).replace("%", ""));
					map.put("shisgx_hlx", StringTools.check(cur.getString(cur.getColumnIndex("shisgx_hlx"))).replace("%", ""));
					map.put("tongbgx_jnx", StringTools.check(cur.getString(cur.getColumnIndex("tongbgx_jnx"))).replace("%", ""));
					map.put("tongbgx_jcx", StringTools.check(cur.getString(cur.getColumnIndex("tongbgx_jcx"))).replace("%", ""));
					map.put("tongbgx_zyx", StringTools.check(cur.getString(cur.getColumnIndex("tongbgx_zyx"))).replace("%", ""));
					map.put("tongbgx_hsx", StringTools.check(cur.getString(cur.getColumnIndex("tongbgx_hsx"))).replace("%", ""));
					map.put("qinzgx_syx", StringTools.check(cur.getString(cur.getColumnIndex("qinzgx_syx"))).replace("%", ""));
					map.put("qinzgx_ylx", StringTools.check(cur.getString(cur.getColumnIndex("qinzgx_ylx"))).replace("%", ""));
					map.put("qinzgx_jkx", StringTools.check(cur.getString(cur.getColumnIndex("qinzgx_jkx"))).replace("%", ""));
					// The first match ends the scan; later rows with the same sch_code are
					// ignored.
					break;
				}
			}
		}catch (Exception e){
			// Any failure, such as a missing column, stops the filling, and keys already put stay
			// in the returned map.
			e.printStackTrace();
		}finally{
			// Closes the cursor on success, on the break and on an exception alike.
			if (cur != null) cur.close();
		}
		return map;
	}
}
