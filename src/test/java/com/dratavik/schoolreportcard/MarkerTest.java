/*
 * For each school type, stores a logged-in state, opens the P2 page and touches its first radar
 * chart. It then compares the marker text with the scores read straight from that type's P2 table.
 * The expected text is built with score(), which parses the stored percentage text the same way
 * for the 本校 (_bx) and 全市 (_qs) columns.
 */
package com.dratavik.schoolreportcard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.github.mikephil.charting.charts.RadarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A touch on the first radar chart of each P2 page shows the item with the school's and the city's score. */
@RunWith(RobolectricTestRunner.class)
public class MarkerTest {

    @Test
    public void touchOnARadarChartShowsTheItemAndBothScores() throws Exception {
        touch(MainActivity1.class, "1", "330101", "xiaoxueP2", "yuwjc", "语文基础");
        touch(MainActivity2.class, "2", "330102", "zhongxue2016P2", "p2_yuwzsjl", "语文知识积累");
        touch(MainActivity3.class, "3", "330103", "gaozhongP2", "yuwjczs", "语文基础知识");
    }

    private void touch(Class<? extends FragmentActivity> screen, String type, String code, String table,
                       String item, String label) throws Exception {
        TestSupport.loggedIn(type, "", code);
        FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.rb_2).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // After the switch to rb_2, the P2 page is taken as the second fragment in the manager's
        // list.
        final RadarChart chart = (RadarChart) activity.getSupportFragmentManager().getFragments().get(1)
                .getView().findViewById(R.id.radarChart1);
        // The chart data is filled in after a background load, so the touch waits until it is set.
        TestSupport.waitFor(() -> chart.getData() != null);

        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at x = 1, y = 10 with no meta state; the expected text assumes it
        // selects the first item.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 10, 0));
        TextView mark = (TextView) chart.getMarkerView().findViewById(R.id.tv_mark);
        // Float concatenation sets the expected format: a stored "85.5%" is expected as 85.5, and
        // "90%" as 90.0.
        assertEquals(label + "\n本校:" + score(table, item + "_bx", code) + "\n全市:" + score(table, item + "_qs", code),
                mark.getText().toString());
    }

    /**
     * Opens the test database and reads the column for the row whose sch_code equals code,
     * expecting such a row to exist. It closes the cursor and the database before returning.
     */
    static float score(String table, String column, String code) {
        SQLiteDatabase db = TestSupport.database();
        Cursor c = db.rawQuery("SELECT " + column + " FROM " + table + " WHERE sch_code = ?", new String[]{code});
        c.moveToFirst();
        // Stripping the sign lets Float.valueOf parse text such as "85.5%" as 85.5.
        float value = Float.valueOf(c.getString(0).replace("%", ""));
        c.close();
        db.close();
        return value;
    }
}
