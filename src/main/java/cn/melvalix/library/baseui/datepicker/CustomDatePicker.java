/*
 * Keeps three calendars: start and end bounds parsed once in the constructor, and a selected value
 * that every change passes through clamp. Each wheel reports a picked string, setField writes it
 * into the selected calendar, and refreshViews rebuilds all five lists so that earlier columns
 * limit later ones. show parses the initial time, then clamps and refreshes before showing the
 * dialog. Confirming formats the selection and calls the handler.
 */
package cn.melvalix.library.baseui.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.melvalix.library.baseui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 描述 日期时间选择弹框：年、月、日、时、分五列，可选范围为 [startDate, endDate]，
 * 格式 yyyy-MM-dd HH:mm；确定后以同一格式回调 ResultHandler
 */
public class CustomDatePicker {
    /**
     * Calendar field for each column, in the same order as the view ids in the constructor and as
     * pickerViews.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    /**
     * Minute precision: used to parse the bounds and a long initial time, and to format the
     * result.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();
    private final Dialog datePickerDialog;
    private final DatePickerView[] pickerViews = new DatePickerView[5];

    public interface ResultHandler {
        void handle(String time);
    }

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        handler = resultHandler;
        try {
            startCalendar.setTime(sdf.parse(startDate));
            endCalendar.setTime(sdf.parse(endDate));
        } catch (ParseException e) {
            // Malformed bounds fail construction immediately instead of leaving the calendars at
            // the current time.
            throw new IllegalArgumentException(e);
        }
        datePickerDialog = new Dialog(context, R.style.Bottom_Dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.setContentView(R.layout.view_dialog_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] ids = {R.id.year_pv, R.id.month_pv, R.id.day_pv, R.id.hour_pv, R.id.minute_pv};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own column's
            // field.
            final int field = FIELDS[i];
            pickerViews[i] = datePickerDialog.findViewById(ids[i]);
            pickerViews[i].setOnSelectListener(new DatePickerView.onSelectListener() {
                @Override
                public void onSelect(String text) {
                    // Wheel text such as "05" parses to 5. The refresh is needed because a new
                    // year or month can change the other columns' ranges.
                    setField(field, Integer.parseInt(text));
                    refreshViews();
                }
            });
        }
        datePickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.handle(sdf.format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });
    }

    /** 是否显示时、分两列 */
    public void showSpecificTime(boolean show) {
        showSpecificTime(true, show, show);
    }

    /** 分别设置日期（年月日）、时、分列是否显示 */
    public void showSpecificTime(boolean showDate, boolean showHour, boolean showMinute) {
        int[] ids = {R.id.year_text, R.id.month_text, R.id.day_text, R.id.hour_text, R.id.minute_text};
        boolean[] shows = {showDate, showDate, showDate, showHour, showMinute};
        for (int i = 0; i < ids.length; i++) {
            int visibility = shows[i] ? View.VISIBLE : View.GONE;
            pickerViews[i].setVisibility(visibility);
            datePickerDialog.findViewById(ids[i]).setVisibility(visibility);
        }
    }

    /** 是否循环滚动 */
    public void setIsLoop(boolean isLoop) {
        for (DatePickerView view : pickerViews) {
            view.setCyclic(isLoop);
        }
    }

    /** 弹出并选中 time（yyyy-MM-dd HH:mm 或 yyyy-MM-dd），超出范围时取最近的边界 */
    public void show(String time) {
        try {
            // Strings longer than 10 characters after trimming are parsed with their time; shorter
            // ones are parsed as a date only, which gives 00:00.
            selectedCalendar.setTime(time.trim().length() > 10 ? sdf.parse(time)
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // Unparseable input falls back to the start bound.
            selectedCalendar.setTime(startCalendar.getTime());
        }
        clamp();
        refreshViews();
        datePickerDialog.show();
    }

    private void setField(int field, int value) {
        if (field == Calendar.DAY_OF_MONTH) {
            selectedCalendar.set(field, value);
        } else {
            // The day is saved and temporarily set to 1 so that changing the month or year cannot
            // roll over. For example, from Jan 31, choosing Feb in a non-leap year sets day 1,
            // then Feb, then min(31, 28) = 28, giving Feb 28 rather than early March.
            int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar months are 0-based, so wheel value 3 (March) is stored as 2.
            selectedCalendar.set(field, field == Calendar.MONTH ? value - 1 : value);
            selectedCalendar.set(Calendar.DAY_OF_MONTH, Math.min(day, selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        clamp();
    }

    private void clamp() {
        // Seconds and milliseconds are zeroed so that comparisons with the minute-precision bounds
        // are exact.
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
    }

    /** 按当前选中值重建各列：与起止时间同前缀的列只列出范围内的值 */
    private void refreshViews() {
        // atStart stays true while every column so far equals the start bound's value, and atEnd
        // does the same for the end bound; only while a flag holds is the next column limited by
        // that bound.
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Without the start limit, days and months begin at 1, and hours and minutes begin at
            // 0.
            int min = atStart ? startCalendar.get(field) + offset : (field == Calendar.DAY_OF_MONTH ? 1 : offset);
            // Without the end limit, the maximum is the largest value for the selected date, such
            // as 28 to 31 for days.
            int max = atEnd ? endCalendar.get(field) + offset : selectedCalendar.getActualMaximum(field) + offset;
            List<String> data = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                data.add(field == Calendar.YEAR ? String.valueOf(v) : String.format(Locale.CHINA, "%02d", v));
            }
            int value = selectedCalendar.get(field) + offset;
            pickerViews[i].setData(data);
            // The item index is value minus min; clamp keeps the value inside the range just
            // built.
            pickerViews[i].setCurrentItem(value - min);
            // Example: with bounds 2020-03-15 10:30 and 2021-06-20 18:00 and a selection of
            // 2020-03-20 12:00, years run 2020 to 2021 and months 03 to 12, both starting at the
            // selected value, so atStart holds; days run 15 to 31 with 20 selected, so atStart
            // ends and hours run 00 to 23.
            atStart = atStart && value == min;
            atEnd = atEnd && value == max;
        }
    }
}
