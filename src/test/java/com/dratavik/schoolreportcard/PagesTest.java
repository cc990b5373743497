/*
 * Opens each report screen in Robolectric after saving a login and walks its pages through the
 * drawer buttons. It checks what each page renders against the school's row, read from the app's
 * database copy. For each page, row() gives the expected values and figures() fails on any shown
 * value outside them while counting the rest. The fragment is then detached and re-attached to
 * rebuild its view and checked again, with labelsOnce rejecting repeated chart labels.
 */
package com.dratavik.schoolreportcard;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each report screen, logged in with its sample school: every page, opened through the drawer,
 * shows that school's figures. Every chart entry and every figure text must be a value of the
 * school's row in the page's table, also when a page makes its view again.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Page index p reads the table prefix plus (p + 1), so rb_4_2, at index 4, reads table 5.
     */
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
        // There is no rb_4_2 here, so this screen has six pages, read from gaozhongP1 to
        // gaozhongP6.
        check(MainActivity3.class, "3", "高级中学", "330103", "gaozhongP",
                new int[]{R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4, R.id.rb_5, R.id.rb_6});
    }

    private void check(Class<? extends FragmentActivity> screen, String type, String name, String code,
                       String tables, int[] radios) throws Exception {
        TestSupport.loggedIn(type, name, code);
        final FragmentActivity activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first page's task makes the copy of the bundled database that row() reads.
        TestSupport.waitFor(() -> ((Chart<?>) shown(activity).findViewById(R.id.lineChart1)).getData() != null);
        for (int page = 0; page < radios.length; page++) {
            activity.findViewById(radios[page]).performClick();
            // For the primary screen, page 3 (rb_4) reads xiaoxueP4.
            final Set<Float> row = row(tables + (page + 1), code);
            // figures() asserts while counting, so a wrong value fails at once; a count of zero
            // only means the page has not loaded yet.
            TestSupport.waitFor(() -> figures(shown(activity), row) > 0);
            assertEquals(name, ((TextView) shown(activity).findViewById(R.id.tv_school)).getText().toString());

            // Detaching destroys the page's view and attaching builds a new one on the same
            // fragment instance; commitNow applies each step at once.
            final Fragment shown = page(activity);
            activity.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            TestSupport.waitFor(() -> figures(shown.getView(), row) > 0);
            labelsOnce(shown.getView());
        }
    }

    @Test
    public void primaryFactualKnowledgeShowsItsOwnScores() throws Exception {
        TestSupport.loggedIn("1", "实验小学", "330101");
        FragmentActivity activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.findViewById(R.id.rb_2).performClick();
        shadowOf(activity.getMainLooper()).idle();
        final RadarChart chart = (RadarChart) shown(activity).findViewById(R.id.radarChart3);
        TestSupport.waitFor(() -> chart.getData() != null);
        // Index 6 is the seventh x label; data set 0 holds the shislzs_bx score and data set 1 the
        // shislzs_qs score of xiaoxueP2, both compared exactly.
        assertEquals("事实类知识", chart.getData().getXVals().get(6));
        assertEquals(MarkerTest.score("xiaoxueP2", "shislzs_bx", "330101"), chart.getData().getDataSetByIndex(0).getYVals().get(6).getVal(), 0);
        assertEquals(MarkerTest.score("xiaoxueP2", "shislzs_qs", "330101"), chart.getData().getDataSetByIndex(1).getYVals().get(6).getVal(), 0);
    }

    @Test
    public void pagesLeftBeforeTheirLoadEndsShowNothing() throws Exception {
        TestSupport.loggedIn("1", "实验小学", "330101");
        final List<Runnable> loads = new ArrayList<>();
        // Every AsyncTask the screens start is stored instead of run, so no load finishes while
        // its screen is alive.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        for (Class<? extends FragmentActivity> screen : Arrays.asList(MainActivity1.class, MainActivity2.class, MainActivity3.class)) {
            ActivityController<? extends FragmentActivity> controller = Robolectric.buildActivity(screen).setup();
            shadowOf(controller.get().getMainLooper()).idleFor(Duration.ofMillis(200));
            for (int radio : RADIOS) {
                if (controller.get().findViewById(radio) != null) {
                    controller.get().findViewById(radio).performClick();
                    shadowOf(controller.get().getMainLooper()).idle();
                }
            }
            controller.pause().stop().destroy();
        }
        // This is 7 + 7 + 6, the pages of the three screens.
        assertEquals(20, loads.size());
        for (Runnable load : loads) {
            // Loads run only after their screens are destroyed. There is no assertion, so the test
            // passes when these loads and the main-looper delivery below raise nothing.
            load.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment page(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment that is not hidden and has a view is taken as the page on screen.
            if (!f.isHidden() && f.getView() != null) {
                return f;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static View shown(FragmentActivity activity) {
        return page(activity).getView();
    }

    /** Fails on a chart whose axis or legend lists a label twice. */
    private static void labelsOnce(View view) {
        // Charts still without data are skipped; a set smaller than the list means a label is
        // repeated.
        if (view instanceof Chart && ((Chart<?>) view).getData() != null) {
            List<String> labels = ((Chart<?>) view).getData().getXVals();
            assertEquals(labels.toString(), new HashSet<>(labels).size(), labels.size());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                labelsOnce(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The school's row of a table, as numbers ("%" removed). */
    static Set<Float> row(String table, String code) {
        SQLiteDatabase db = TestSupport.database();
        // A school code with no row fails, naming the table; the code is bound as a parameter
        // while the table name is concatenated.
        Cursor c = db.rawQuery("SELECT * FROM " + table + " WHERE sch_code = ?", new String[]{code});
        assertTrue(table, c.moveToFirst());
        Set<Float> values = new HashSet<>();
        for (int i = 0; i < c.getColumnCount(); i++) {
            if (!c.getColumnName(i).equals("sch_code")) {
                // Every other column must parse as a number once % is removed, so "85.5%" gives
                // 85.5. Which column a value came from is lost, so checks are by membership only.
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
            // Only TextViews whose id name is tv_ plus digits (tv_3, not tv_school) count; empty
            // text is not yet loaded and is not counted.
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
