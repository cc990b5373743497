package com.dratavik.schoolreportcard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each report screen, logged in with its sample school: every page, opened through the drawer,
 * shows that school's figures. Every chart entry and every figure text must be a value of the
 * school's row in the page's table.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private static final int[] RADIOS = {R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_4_2, R.id.rb_5, R.id.rb_6};

    @Test
    public void primaryScreenShowsTheSchoolsFigures() throws Exception {
        check(MainActivity1.class, "1", "实验小学", "330101", "xiaoxueP", RADIOS);
    }

    @Test
    public void middleScreenShowsTheSchoolsFigures() throws Exception {
        check(MainActivity2.class, "2", "第一中学", "330102", "zhongxue2016P", RADIOS);
    }

    @Test
    public void highScreenShowsTheSchoolsFigures() throws Exception {
        check(MainActivity3.class, "3", "高级中学", "330103", "gaozhongP",
                new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6});
    }

    private void check(Class<? extends FragmentActivity> screen, String type, String name, String code,
                       String tables, int[] radios) throws Exception {
        TestSupport.loggedIn(type, name, code);
        final FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int page = 0; page < radios.length; page++) {
            activity.findViewById(radios[page]).performClick();
            final Set<Float> row = row(tables + (page + 1), code);
            TestSupport.waitFor(() -> figures(shown(activity), row) > 0);
            assertEquals(name, ((TextView) shown(activity).findViewById(R.id.tv_school)).getText().toString());
        }
    }

    private static View shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The school's row of a table, as numbers ("%" removed). */
    static Set<Float> row(String table, String code) {
        SQLiteDatabase db = TestSupport.database();
        Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE sch_code = ?", new String[]{code});
        assertTrue(table, c.moveToFirst());
        Set<Float> values = new HashSet<>();
        for (int i = 0; i < c.getColumnCount(); i++) {
            if (!c.getColumnName(i).equals("sch_code")) {
                values.add(Float.valueOf(c.getString(i).replace("%", "")));
            }
        }
        c.close();
        db.close();
        return values;
    }

    /** Counts the figures shown in the page, failing on one that is not in the row. */
    private static int figures(View view, Set<Float> row) {
        int count = 0;
        if (view instanceof Chart && ((Chart<?>) view).getData() != null) {
            for (DataSet<?> set : ((Chart<?>) view).getData().getDataSets()) {
                for (Entry e : set.getYVals()) {
                    assertTrue(e.getVal() + " not in the row", row.contains(e.getVal()));
                    count++;
                }
            }
        } else if (view instanceof TextView && view.getId() != View.NO_ID
                && view.getResources().getResourceEntryName(view.getId()).matches("tv_\\d+")) {
            String text = ((TextView) view).getText().toString().replace("%", "");
            if (!text.isEmpty()) {
                assertTrue(text + " not in the row", row.contains(Float.valueOf(text)));
                count++;
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += figures(((ViewGroup) view).getChildAt(i), row);
            }
        }
        return count;
    }
}
