/*
 * Formatting helpers for dates and numbers. Shared SimpleDateFormat instances cover many patterns,
 * and long2Msg turns a timestamp into a relative label such as minutes or hours ago. Counts of
 * 10,000 or more are shortened to units of 万. One method reads an asset file as text, and a static
 * shared Calendar shifts a timestamp by days or by another field. The formatters and the Calendar
 * are single static instances that every caller shares.
 */
package com.ralrobex.health.doctor.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具
 */

public class DataUtil {
    /**
     * Like the other formatters, it uses the device's default locale and time zone.
     */
    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static SimpleDateFormat FORMAT_Y_M = new SimpleDateFormat("yyyy年MM月");
    public static SimpleDateFormat FORMAT_HH_MM = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat FORMAT_M_D_H_M = new SimpleDateFormat("MM月dd日 HH:mm");
    public static SimpleDateFormat FORMAT_Y_M_D = new SimpleDateFormat("yyyy年MM月dd日");
    public static SimpleDateFormat FORMAT_M_D = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat FORMAT_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat FORMAT_YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static SimpleDateFormat _FORMAT_Y_M_D= new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat _FORMAT_Y_M= new SimpleDateFormat("yyyy-MM");
    public static SimpleDateFormat FORMAT_P_Y_P_M = new SimpleDateFormat("yyyy.MM.dd");
    public static SimpleDateFormat FORMAT_M_P_D = new SimpleDateFormat("MM.dd");
    /**
     * getLongByTime reuses this one Calendar, setting it from the given time before each addition.
     */
    static Calendar calendar = Calendar.getInstance();

    public static String getCurrentTime() {
        return SIMPLE_DATE_FORMAT.format(new Date());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String long2Second(long ms) {
        // Integer division truncates, so 1999 ms gives "1".
        return ms / 1000 + "";
    }

    public static String long2Msg(long time) {
        // A timestamp in the future gives a negative difference, so minutes is at most 1 and the
        // result is "刚刚".
        long diffTime = System.currentTimeMillis() - time;
        int minutes = (int) (diffTime / 1000 / 60);
        int hours = (int) (diffTime / 1000 / 60 / 60);
        long days = diffTime / 1000 / 60 / 60 / 24;
        int months = (int) (days / 30);
        int years = (int) (days / 365);
        // For example, 90 minutes ago gives minutes=90 and hours=1, which skips the first two
        // branches and returns "1小时前".
        if (minutes <= 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (hours < 24) {
            return hours + "小时前";
        } else {
            Calendar yearCalendar = Calendar.getInstance();
            int nowYear = yearCalendar.get(Calendar.YEAR);
            yearCalendar.setTime(new Date(time));
            int timeYear = yearCalendar.get(Calendar.YEAR);
            // A time in a different calendar year always shows the full year-month-day, even if it
            // was only a day ago across New Year.
            if (nowYear != timeYear) {
                return FORMAT_Y_M_D.format(new Date(time));
            }
            // Within the same year, a difference under about 360 days shows month and day. Larger
            // differences fall to the years check, where 365 days or more shows the full date.
            if (months < 12) {
                return FORMAT_M_D.format(new Date(time));
            }
            if (years < 1) {
                return FORMAT_M_D.format(new Date(time));
            } else {
                return FORMAT_Y_M_D.format(new Date(time));
            }
        }

    }

    public static String getDataStringFromLong(long create_time) {
        return FORMAT_M_D_H_M.format(new Date(create_time));
    }

    public static String getStringByLong(long fans_number) {
        String result = "";
        try {
            // Counts below 10,000, including negative ones, are returned as plain digits.
            if (fans_number < 10000) {
                result = fans_number + "";
            } else if (fans_number >= 10000) {
                DecimalFormat df = new DecimalFormat("0.00");
                // The value is first formatted to two decimals and then rounded half-up to one.
                // For example, 15000 gives "1.50", then 1.5, then "1.5万", and exactly 10000 gives
                // "1.0万".
                String number = df.format((float) fans_number / 10000);
                float num = Float.parseFloat(number);
                if (num <= 0) {
                    return result;
                }
                result = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
            }
        } catch (Exception e) {
            // Any exception during parsing or rounding yields an empty string.
            return "";
        }
        return result;
    }
    public static String getAssertFileString(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without their line breaks, so multi-line text such as JSON
                // arrives as one line.
                sb.append(line);
            }
            br.close();
        } catch (Exception e) {
            // Any failure, including a null context or a missing asset, is printed, and the text
            // read so far (possibly empty) is returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 获取指定日期前几天或者后几天
     */
    public static long addTimeByDay(long time, int offset) {
        // Adding days through DAY_OF_YEAR carries over into months and years, so offset -1 on 1
        // January gives 31 December of the year before.
        return getLongByTime(time, offset, Calendar.DAY_OF_YEAR);
    }

    /**
     * @param time   当前的时间
     * @param offset 时间差(前几天)
     */
    public static long getLongByTime(long time, int offset, int field) {
        Date date = new Date(time);
        // The shared static calendar is set from the time first, so earlier calls do not affect
        // the result.
        calendar.setTime(date);
        calendar.add(field, offset);
        return calendar.getTimeInMillis();
    }

    public static void main(String[] args) {
    }

}
