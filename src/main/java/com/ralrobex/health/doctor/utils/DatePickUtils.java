package com.ralrobex.health.doctor.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralrobex.health.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date pickers (platform DatePickerDialog) that report the picked date and its text to an
 * OnDateSelectListener, and option pickers over one or three levels of lists. The last date picker
 * is kept until releaseTimePicker.
 */
public class DatePickUtils {

    private static DatePickerDialog timePicker;

    /**
     * Birthday: a day up to today, reported as "yyyy-MM-dd".
     */
    public static DatePickerDialog getTimePicker(Activity activity, OnDateSelectListener listener) {
        DatePickerDialog dialog = create(activity, "yyyy-MM-dd", false, listener);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        return dialog;
    }

    /**
     * A day, reported as "yyyy-MM-dd".
     */
    public static DatePickerDialog getDayPickerView(Activity activity, OnDateSelectListener listener) {
        return create(activity, "yyyy-MM-dd", false, listener);
    }

    /**
     * A year and month (the day is ignored), reported as "yyyy-MM" with the month's first day.
     */
    public static DatePickerDialog getYearAndMonthPicker(Activity activity, String title, OnDateSelectListener listener) {
        DatePickerDialog dialog = create(activity, "yyyy-MM", true, listener);
        dialog.setTitle(title);
        return dialog;
    }

    public static void releaseTimePicker() {
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
        }
        timePicker = null;
    }

    private static DatePickerDialog create(Activity activity, final String pattern, final boolean monthOnly,
                                           final OnDateSelectListener listener) {
        Calendar now = Calendar.getInstance();
        timePicker = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, monthOnly ? 1 : dayOfMonth);
            Date date = picked.getTime();
            if (listener != null) {
                listener.selelectData(date, new SimpleDateFormat(pattern).format(date));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        return timePicker;
    }

    /**
     * One list of choices; the listener gets the picked index as options1.
     */
    public static <T> void showSelectView(Activity activity, List<T> items, OnOptionsSelectListener listener) {
        OptionsPickerView<T> pickerView = builder(activity, listener).build();
        pickerView.setPicker(items, null, null);
        pickerView.show();
    }

    /**
     * Three linked levels (e.g. province, city, county).
     */
    public static void showSelectView(Activity activity, List options1, List options2, List options3,
                                      OnOptionsSelectListener listener) {
        OptionsPickerView pickerView = builder(activity, listener).build();
        pickerView.setPicker(options1, options2, options3);
        pickerView.show();
    }

    private static OptionsPickerBuilder builder(Activity activity, OnOptionsSelectListener listener) {
        Utils.hideKey(activity);
        int color = activity.getResources().getColor(R.color.main_color);
        return new OptionsPickerBuilder(activity, listener)
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(color)
                .setContentTextSize(15)
                .setCancelColor(color)
                .setSubmitColor(color);
    }

    public interface OnDateSelectListener {
        void selelectData(Date date, String dateText);
    }
}
