/*
 * Hands callers an open SQLiteDatabase from a file in the databases folder on external storage,
 * first copying the bundled raw resource there when the file is absent.
 */
package com.dratavik.schoolreportcard.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.dratavik.schoolreportcard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 把应用自带的数据库（res/raw）复制到外部存储的 databases 目录，再打开它
 */
public class DBManager {
    public static final String DB_NAME = "schoolreport.db";
    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    public SQLiteDatabase DBManager() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/databases");
        File file = new File(dir, DB_NAME);
        // Once the file exists it is never copied again, so later changes to the raw resource
        // reach only devices that lack the file.
        if (!file.exists()) {
            dir.mkdirs();
            try {
                InputStream is = context.getResources().openRawResource(R.raw.schoolreport);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the stream, which ends the loop, and each pass
                // writes only the count bytes just read.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return SQLiteDatabase.openOrCreateDatabase(file, null);
    }
}
