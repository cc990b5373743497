/*
 * Reads organisation records from the organ table. getData1 finds one organisation by a combined
 * name-and-id string, and getData2 lists the organisations whose parentCode is a given code. Both
 * scan all rows in Java, pass each value through StringTools.check, close the cursor in finally,
 * and log errors rather than rethrow them.
 */
package com.dratavik.schoolreportcard.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dratavik.schoolreportcard.tools.StringTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginDb {
	public static Map<String, String> getData1(SQLiteDatabase sqliteDB, String name){
		Map<String, String> m = new HashMap<String, String>();
		Cursor c = null;
		try{
			String table = "organ";
			c = sqliteDB.query(table, null, null, null, null, null, null);
			while(c.moveToNext()){
				// A row matches when organName followed directly by _id equals name; for example,
				// organName A and _id 12 match A12. A null column is concatenated as the text
				// null.
				if(((c.getString(c.getColumnIndex("organName")))+
						(c.getString(c.getColumnIndex("_id")))).equals(name)){
					m.put("_id", StringTools.check(c.getString(c.getColumnIndex("_id"))));
					m.put("organName", StringTools.check(c.getString(c.getColumnIndex("organName"))));
					m.put("organCode", StringTools.check(c.getString(c.getColumnIndex("organCode"))));
					m.put("parentCode", StringTools.check(c.getString(c.getColumnIndex("parentCode"))));
					m.put("organType", StringTools.check(c.getString(c.getColumnIndex("organType"))));
					break;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) c.close();
		}
		return m;
	}
	
	
	public static List<Map<String, String>> getData2(SQLiteDatabase sqliteDB, String organCode){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		Cursor c = null;
		try{
			String table = "organ";
			c = sqliteDB.query(table, null, null, null, null, null, null);
			while(c.moveToNext()){
				// There is no break here, so every child row is collected in cursor order. The
				// list is empty when none match or when organCode is null.
				if(organCode.equals(c.getString(c.getColumnIndex("parentCode")))){
					Map<String, String> m = new HashMap<String, String>();
					// Child maps leave out _id, unlike the map from getData1.
					m.put("organName", StringTools.check(c.getString(c.getColumnIndex("organName"))));
					m.put("organCode", StringTools.check(c.getString(c.getColumnIndex("organCode"))));
					m.put("parentCode", StringTools.check(c.getString(c.getColumnIndex("parentCode"))));
					m.put("organType", StringTools.check(c.getString(c.getColumnIndex("organType"))));
					list.add(m);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (c != null) c.close();
		}
		return list;
	}
}
