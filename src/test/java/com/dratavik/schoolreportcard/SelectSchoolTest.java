/*
 * Exercises the school picker in Robolectric under a bureau login (organ type 0, code 3301).
 * open() builds the picker with the given intent, waits for the list's adapter and populates the
 * shadow list so rows exist as child views. checked() populates again before reading a row's radio
 * button, since clicks can change it. The tests cover an unchosen list with OK pressed, choosing
 * each row, and opening the picker from a report screen.
 */
package com.dratavik.schoolreportcard;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import com.dratavik.schoolreportcard.activity.MainActivity1;
import com.dratavik.schoolreportcard.activity.MainActivity2;
import com.dratavik.schoolreportcard.activity.MainActivity3;
import com.dratavik.schoolreportcard.activity.SelectSchoolActivity;
import com.dratavik.schoolreportcard.tools.SPTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectSchoolTest {

    private SelectSchoolActivity open(Intent intent) throws Exception {
        final SelectSchoolActivity activity = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();
        final ListView listView = (ListView) activity.findViewById(R.id.listView);
        // The adapter arrives from background work, so this polls for up to 15 s.
        TestSupport.waitFor(() -> listView.getAdapter() != null);
        shadowOf(listView).populateItems();
        return activity;
    }

    private static boolean checked(ListView listView, int row) {
        shadowOf(listView).populateItems();
        return ((RadioButton) listView.getChildAt(row).findViewById(R.id.rb_school)).isChecked();
    }

    @Test
    public void bureauListsItsSchoolsAndOkNeedsAChoice() throws Exception {
        TestSupport.loggedIn("0", "市教育局", "3301");
        SelectSchoolActivity activity = open(new Intent().putExtra("isFirst", true));
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        assertEquals(3, listView.getCount());
        assertEquals("实验小学", ((RadioButton) listView.getChildAt(0).findViewById(R.id.rb_school)).getText().toString());
        assertFalse(checked(listView, 0));

        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先选择学校", ShadowToast.getTextOfLatestToast());
        // No started intent means OK opened no screen after the warning toast.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void choosingASchoolOpensTheScreenOfItsType() throws Exception {
        TestSupport.loggedIn("0", "市教育局", "3301");
        Class<?>[] screens = {MainActivity1.class, MainActivity2.class, MainActivity3.class};
        String[] names = {"实验小学", "第一中学", "高级中学"};
        // A new picker is opened per school; row i must open screens[i] and save its name and
        // code, so i = 0 saves 330101.
        for (int i = 0; i < 3; i++) {
            SelectSchoolActivity activity = open(new Intent());
            ListView listView = (ListView) activity.findViewById(R.id.listView);
            shadowOf(listView).performItemClick(i);
            assertTrue(checked(listView, i));
            activity.findViewById(R.id.btn_ok).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(names[i], SPTools.get(activity, "name", ""));
            assertEquals("33010" + (i + 1), SPTools.get(activity, "code", ""));
        }
    }

    @Test
    public void selectButtonPreselectsTheSchoolAndARowTapClosesTheReport() throws Exception {
        // The report starts as school 330102, the second row of the list.
        TestSupport.loggedIn("0", "第一中学", "330102");
        MainActivity2 report = Robolectric.buildActivity(MainActivity2.class).setup().get();
        shadowOf(report.getMainLooper()).idleFor(Duration.ofMillis(200));
        report.findViewById(R.id.btn_select).performClick();
        Intent intent = shadowOf(report).getNextStartedActivity();
        assertEquals(SelectSchoolActivity.class.getName(), intent.getComponent().getClassName());

        SelectSchoolActivity activity = open(intent);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        assertTrue(checked(listView, 1));
        // The report stays open until a row is tapped in the picker; the tap alone, without OK,
        // finishes it.
        assertFalse(report.isFinishing());
        shadowOf(listView).performItemClick(2);
        assertTrue(report.isFinishing());
        assertTrue(checked(listView, 2));
    }
}
