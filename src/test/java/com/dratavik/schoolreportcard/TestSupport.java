/*
 * Test helpers. waitFor idles the paused main looper and polls its condition every 20 ms for up to
 * 15 s before failing. loggedIn writes the four preference values a login leaves. database opens
 * the app's database copy on external storage, read-only.
 */
package com.dratavik.schoolreportcard;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;

import com.dratavik.schoolreportcard.db.DBManager;
import com.dratavik.schoolreportcard.tools.SPTools;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: waiting for the app's background work, and the saved login.
 */
public class TestSupport {

    /** Runs the main looper until the condition holds (AsyncTasks and HTTP calls run on real threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Saves what a login of this organ leaves behind. */
    public static void loggedIn(String organType, String name, String code) {
        SPTools.put(RuntimeEnvironment.getApplication(), "organType", organType);
        SPTools.put(RuntimeEnvironment.getApplication(), "name", name);
        SPTools.put(RuntimeEnvironment.getApplication(), "code", code);
        // The same organ code is saved for every login, whatever the organ type.
        SPTools.put(RuntimeEnvironment.getApplication(), "organCode", "3301");
    }

    /** The copy of the bundled database that the app opened. */
    public static SQLiteDatabase database() {
        // Opened read-only and anew on each call; the caller must close it.
        return SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory()
                + "/databases/" + DBManager.DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }
}
