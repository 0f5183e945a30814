/*
 * Robolectric tests for CustomDatePicker over the range 2020-01-01 00:00 to 2020-12-31 23:59. Each
 * test opens the dialog at a start time, may drag one wheel by a whole item height, and checks the
 * string handed to the callback.
 */
package cn.melvalix.library.baseui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.melvalix.library.baseui.datepicker.CustomDatePicker;
import cn.melvalix.library.baseui.util.DensityUtil;

@RunWith(RobolectricTestRunner.class)
public class CustomDatePickerTest {
    private AppCompatActivity activity;
    private String chosen;
    private int itemHeight;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This is 40 dp in pixels, the row height these drags assume. Moving a finger up by this
        // amount advances one row.
        itemHeight = DensityUtil.dip2px(activity, 40);
    }

    private Dialog show(String time) {
        new CustomDatePicker(activity, t -> chosen = t, "2020-01-01 00:00", "2020-12-31 23:59").show(time);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void handsBackChosenTime() {
        Dialog dialog = show("2020-05-03 10:20");
        Touch.drag(dialog.findViewById(R.id.day_pv), 300, 300 - itemHeight);
        dialog.findViewById(R.id.tv_select).performClick();
        // Day 3 plus one row gives day 4, and the hour and minute stay as given.
        assertEquals("2020-05-04 10:20", chosen);
    }

    @Test
    public void shorterMonthKeepsDayWithinMonth() {
        Dialog dialog = show("2020-03-31 08:00");
        Touch.drag(dialog.findViewById(R.id.month_pv), 300, 300 + itemHeight);
        dialog.findViewById(R.id.tv_select).performClick();
        // Dragging the month down goes back to February, and day 31 is cut to 29 because 2020 is a
        // leap year.
        assertEquals("2020-02-29 08:00", chosen);
    }

    @Test
    public void timeOutsideRangeStartsAtNearestBound() {
        Dialog dialog = show("2019-06-01");
        dialog.findViewById(R.id.tv_select).performClick();
        // A start time before the range opens on the lower bound, so confirming at once returns
        // 2020-01-01 00:00.
        assertEquals("2020-01-01 00:00", chosen);
    }
}
