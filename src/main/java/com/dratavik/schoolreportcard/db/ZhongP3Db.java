/*
 * Fetches one school's row from the zhongxue2016P3 table as a map from column name to text. It
 * scans every row until the sch_code column matches, then copies eleven columns with all '%' signs
 * removed. The cursor is always closed, and an error leaves the map empty or partly filled.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.HashMap;
import java.util.Map;

public class ZhongP3Db {
	
	/**
	 * The database must be open and stays open. Only the cursor created here is released.
	 */
	public static Map<String, String> getData(SQLiteDatabase mSQLiteDB, String sch_code){
		Map<String, String> p3map = new HashMap<String,String>();
		Cursor cursor = null;
		try {
			String table = "zhongxue2016P3";
			
			String[] columns = null;   
            String selection = null ;
            String[] selectionArgs = null;
			String groupBy = null ;
			String having = null;
			String orderBy = null ;

            cursor = mSQLiteDB.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            while (cursor.moveToNext()) {
            	// Only the first row with this code is used. A null sch_code throws on the first
            	// comparison, and the catch handles it.
            	if(sch_code.equals(cursor.getString(cursor.getColumnIndex("sch_code")))){
            		p3map.put("legxs_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("legxs_bx"))).replace("%", ""));
            		p3map.put("legxs_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("legxs_qs"))).replace("%", ""));
            		p3map.put("qingxjxhpj_bx", StringTools.check(cursor.getString(cursor.getColumnIndex("qingxjxhpj_bx"))).replace("%", ""));
            		p3map.put("qingxjchpj_qs", StringTools.check(cursor.getString(cursor.getColumnIndex("qingxjchpj_qs"))).replace("%", ""));
            		// Each key is the column name it was read from, so readers must use these
            		// exact strings to look values up.
            		p3map.put("tongbgx_jnx", StringTools.check(cursor.getString(cursor.getColumnIndex("tongbgx_jnx"))).replace("%", ""));
            		p3map.put("tongbgx_jcx", StringTools.check(cursor.getString(cursor.getColumnIndex("tongbgx_jcx"))).replace("%", ""));
            		p3map.put("tongbgx_zyx", StringTools.check(cursor.getString(cursor.getColumnIndex("tongbgx_zyx"))).replace("%", ""));
            		p3map.put("tongbgx_hsx", StringTools.check(cursor.getString(cursor.getColumnIndex("tongbgx_hsx"))).replace("%", ""));
            		p3map.put("qinzgx_syx", StringTools.check(cursor.getString(cursor.getColumnIndex("qinzgx_syx"))).replace("%", ""));
            		p3map.put("qinzgx_ylx", StringTools.check(cursor.getString(cursor.getColumnIndex("qinzgx_ylx"))).replace("%", ""));
            		p3map.put("qinzgx_jkx", StringTools.check(cursor.getString(cursor.getColumnIndex("qinzgx_jkx"))).replace("%", ""));
            		break;
            	}
            }
		} catch (Exception e) {
			// Unlike the P2 lookup, nothing is logged under a tag. The stack trace is printed, and
			// the map is returned as filled so far.
			e.printStackTrace();
		} finally {
			if (cursor != null) cursor.close();
		}
		return p3map;
	}
}
