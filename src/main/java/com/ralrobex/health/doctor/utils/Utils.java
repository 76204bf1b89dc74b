/*
 * Static helpers for the app, grouped as regex checks on user input, local-time date and range
 * arithmetic in epoch milliseconds, small UI actions (keyboard, dialogs, coloured text, dp
 * conversion), package, network and device-id lookups, and fixed code-to-label tables. Nothing is
 * instantiated; callers use the static methods and maps directly. Shared state is the static
 * SimpleDateFormat instances and the TreeMaps filled in static blocks, which run top to bottom, so
 * DOCTOR_SELECT_TYPE can copy from the already-filled DOCTOR_TYPE. Several helpers take their
 * context from MeApplication.getApplication(), so they need the application object to exist when
 * called.
 */
package com.ralrobex.health.doctor.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.dialogs.CustomDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
	/**
	 * Alphabet for base62Decode: a character's index is its digit value, so '0'-'9' are 0-9,
	 * 'A'-'Z' are 10-35 and 'a'-'z' are 36-61.
	 */
	private final static String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * Set once at class load in GMT+8. getCurYear, getCurMonth and getCurDay read a fresh
	 * calendar in the same zone, so they report the current date.
	 */
	private static Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
	/**
	 * These formatters are built with the default locale and time zone, so every parse and format
	 * below works in device local time. sdfS1 backs getWeekStart, sdfS3 backs getWeekEnd and y
	 * backs getWeekDayYear.
	 */
	public static SimpleDateFormat sdfS1 = new SimpleDateFormat("yyyy.MM.dd");
	public static SimpleDateFormat sdfS3 = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
	public static SimpleDateFormat sdfS6 = new SimpleDateFormat("yyyy.MM.dd    HH:mm:ss");
	/**
	 * ymdhms backs parseDate, ymd backs parseDate1, exchangeDate, getNowDate and getCurYmdTime,
	 * and ym backs parseDate2.
	 */
	public static SimpleDateFormat ymdhms=new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
	public static SimpleDateFormat ymd=new SimpleDateFormat("yyyy-MM-dd");
	public static SimpleDateFormat ymdhcs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static SimpleDateFormat mdhm = new SimpleDateFormat("MM月dd日 HH:mm");
	public static SimpleDateFormat YYMD = new SimpleDateFormat("yyyy年MM月dd日");
	public static SimpleDateFormat ym = new SimpleDateFormat("yyyy年MM月");
	public static SimpleDateFormat y = new SimpleDateFormat("yyyy");
	public static final String LOG_TAG = "People";
    private static int level = -1;
    private static final int VERBOSE = 0;
    private static final int DEBUG = 1;
    private static final int INFO = 2;
    private static final int WARN = 3;
    private static final int ERROR = 4;
	/**
	 * Labels keyed by GoldType code, read only through getScoreText; the TreeMap keeps entries
	 * ordered by code.
	 */
	private static TreeMap<Integer, String> SCORE_TYPE = new TreeMap<>();
    static{
    	SCORE_TYPE.put(GoldType.LOGIN,"登录");
    	SCORE_TYPE.put(GoldType.iARTICLE,"看文章小视频");
    	SCORE_TYPE.put(GoldType.VIDEO,"看直播");
    	SCORE_TYPE.put(GoldType.SHARE,"分享");
    	SCORE_TYPE.put(GoldType.ACT,"活动");
    	SCORE_TYPE.put(GoldType.RANK,"龙虎榜每周发放");
    	SCORE_TYPE.put(GoldType.ARTICLE_GAME,"科普大赛游戏统一发放");
    	SCORE_TYPE.put(GoldType.LOTTERY,"刮奖");
    	SCORE_TYPE.put(GoldType.SIGN,"每日签到");
    	SCORE_TYPE.put(GoldType.COLLECT,"收藏");
    	SCORE_TYPE.put(GoldType.COMMENT,"评论");
    	SCORE_TYPE.put(GoldType.LIKE,"点赞");
    	SCORE_TYPE.put(GoldType.OPEN_HH,"开通视频咨询");
		SCORE_TYPE.put(GoldType.POST,"发帖");
		SCORE_TYPE.put(GoldType.WATCH,"观看学习");
		SCORE_TYPE.put(GoldType.EXCHANGE,"兑换商品");
		SCORE_TYPE.put(GoldType.NewUser,"新人注册赠送");
	}

	public static boolean isNumber(double in) {
		// String.valueOf on a double always includes a decimal point, e.g. 5 becomes "5.0", which
		// the first alternative accepts.
		return String.valueOf(in).matches("^(-?[1-9]\\d*\\.?\\d*)|(-?0\\.\\d*[1-9])|(-?[0])|(-?[0]\\.\\d*)$");
	}

	public static boolean isNumber(String str) {
		// The whole string must fit one alternative: a nonzero integer part with optional
		// fraction, zero with a fraction, or a bare zero, each with optional minus. "12.5" and
		// "-0.3" pass, "012" and "1e3" fail.
		return str.matches("^(-?[1-9]\\d*\\.?\\d*)|(-?0\\.\\d*[1-9])|(-?[0])|(-?[0]\\.\\d*)$");
	}

	/**
	 * 是否只由字母和数字组成
	 * @param str
	 * @return
     */
	public static boolean isAlphanumeric(String str) {
		// The + needs at least one character, so an empty string gives false.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	public static boolean isInvalidPassword(String pwd) {
		// The lookaheads reject all-digit and all-letter input, so a valid password is 6 to 16
		// ASCII letters and digits with at least one of each. The method returns true when that
		// fails: "abc123" gives false, "123456" gives true.
		String regex  = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
		Pattern pattern = Pattern.compile(regex);
		return !pattern.matcher(pwd).matches();
	}

	public static boolean isChineseNumber(String str) {
		// Accepts ASCII letters, digits and CJK ideographs in U+4E00..U+9FA5, at least one
		// character.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]+$");
		Matcher matcher = pattern.matcher(str);
		if (!matcher.matches()) {
			return false;
		}
		return true;
	}

	public static boolean isChinese(String str) {
		// Only CJK ideographs in U+4E00..U+9FA5 pass; an empty string or any Latin letter, digit
		// or space gives false.
		Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
		Matcher matcher = pattern.matcher(str);
		if (!matcher.matches()) {
			return false;
		}
		return true;
	}

	public static boolean isMobile(String str) {
		if (TextUtils.isEmpty(str)){
			return false;
		}
		Pattern p = null;
		Matcher m = null;
		boolean b = false;
		// Optional prefix 0, 86 or +86, then 1, a digit 3-9 and nine more digits, so the number
		// itself is 11 digits. "13812345678" and "+8613812345678" match; a leading space fails
		// because matches() covers the whole string.
		p = Pattern.compile("(?:0|86|\\+86)?1[3456789]\\d{9}");
		m = p.matcher(str);
		b = m.matches();
		return b;
	}

	public static boolean isEmail(String str) {
		// Local part of letters, digits, underscore, hyphen and dot; the domain is dotted labels
		// or a bracketed three-octet IPv4 prefix, ending in a 2 to 4 letter suffix or a 1 to 3
		// digit last octet with an optional closing bracket.
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		return Pattern.compile(regex).matcher(str).matches();
	}

	public static boolean isCardId(String str) {
		// Accepts 15 digits, 18 digits, or 17 digits followed by X or x; only length and
		// characters are checked.
		String regex = "(^\\d{18}$)|(^\\d{15}$)|(^\\d{17}(\\d|X|x)$)";
		return Pattern.compile(regex).matcher(str).matches();
	}

	public static boolean isBlank(String phoneNumber){
		// Only null or length 0 counts as blank here; a whitespace-only string is not blank,
		// unlike isEmpty, which trims.
		if(phoneNumber==null||phoneNumber.length()==0 ){
			return true;
		}
		return false;
	}

	public static void call(Context context, String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_CALL);
		String data = "tel:" + phoneNumber;
		intent.setData(Uri.parse(data));
		// Without the CALL_PHONE grant the method only shows a toast and places no call; it does
		// not ask for the permission itself.
		if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)) != PackageManager.PERMISSION_GRANTED) {
			ToastUtils.showToast("您没有打开拨打电话的权限");
		}else {
			context.startActivity(intent);
		}
	}


	public static void toCallDialog(Context context, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number prefilled and needs no call permission;
		// FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + phoneNumber));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 获取字符串的长度，对双字符（包括汉字）按两个字符计算
	 *
	 * @param text
	 *            输入字符串
	 * @return 字符串的长度
	 */
	public static int byteLength(String text) {
		int length = 0;
		for (char c : text.toCharArray()) {
			// Characters in U+4E00..U+9FA5 count two, everything else one, e.g. "ab中文" gives 1 + 1
			// + 2 + 2 = 6. A character outside the BMP is two UTF-16 units and so also counts 2.
			if ((c >= 0x4e00) && (c <= 0x9fa5)) {
				length += 2;
			} else {
				length++;
			}
		}
		return length;
	}

	public static String changePhoneNumToSecrit(String text) {
		// Null, empty and non-mobile input all return null rather than the text.
		if (isBlank(text)) {
			return null;
		} else {
			if (!isMobile(text)) {
				return null;
			} else {
				// isMobile has passed, so the text holds at least 11 characters and indices 3 to 8
				// exist; "13812345678" becomes "138******78".
				char[] masked = text.toCharArray();
				for (int i = 3; i < 9; i++) {
					masked[i] = '*';
				}
				return new String(masked);
			}
		}
	}

	public static boolean isHaveEmoji(String text) {
		// With both anchors, find() acts as a whole-string match, so the result is true whenever
		// the text holds any character outside ASCII letters, digits, CJK ideographs, Unicode
		// punctuation and the curly quotes. Spaces, symbols and emoji all give true, and so does
		// an empty string, since + needs one character.
		Pattern pattern = Pattern.compile(
				"^[A-Za-z\\d\\u4E00-\\u9FA5\\p{P}‘’“”]+$",
				Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(text);

		if (matcher.find()) {
			return false;
		}
		return true;
	}

	public static Bitmap getBitmapFromView(View v, final int width,
										   final int height) {

		// Draws the view at its current layout into a new ARGB_8888 bitmap of 4 bytes per pixel,
		// so 1080 by 1920 takes about 8 MB; content outside width by height is clipped by the
		// bitmap bounds.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScannerWidth(Context context) {
		int width = context.getResources().getDisplayMetrics().widthPixels;
		return width;
	}

	/**
	 * 获取屏幕的高度
	 */
	public static int getScannerHeight(Context context) {
		int height = context.getResources().getDisplayMetrics().heightPixels;
		return height;
	}

	public static int getScannerDensity(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// hdpi maps to 1, xhdpi to 2 and xxhdpi to 3; every other bucket, including mdpi and
		// xxxhdpi, falls through to 4.
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			return 1;
		}
		if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			return 2;
		}
		if (dm.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			return 3;
		} else {
			return 4;
		}
	}

	public static int getScannerShowHeight(Context context) {
		// Reads the same heightPixels value as getScannerHeight.
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isClickViewIn(View view,MotionEvent event){
		int[] location = new int[2];
		// Compares raw screen coordinates with the view's on-screen rectangle using strict
		// inequalities, so a touch exactly on an edge counts as outside. A view at (100, 200)
		// sized 50 by 40 accepts raw x in (100, 150) and y in (200, 240).
		view.getLocationOnScreen(location);
		int left = location[0], top = location[1], right = left
				+ view.getWidth(), bottom = top + view.getHeight();
		if (event.getRawX() > left && event.getRawX() < right
				&& event.getRawY() > top && event.getRawY() < bottom) {
			return true;
		}
		return false;
	}

	public static long parseDate(String dateStr) {
		try {
			// Expects "yyyy年MM月dd日HH:mm:ss" in local time; on a ParseException it logs and the
			// caller gets 0.
			Date date = ymdhms.parse(dateStr);
			return date.getTime();
		} catch (ParseException e) {
		    Log.e(LOG_TAG,"时间解析错误");
		}
		return 0;
	}

	public static long parseDate1(String dateStr) {
		try {
			// Expects "yyyy-MM-dd" and yields local midnight of that day, or 0 when the string
			// does not parse.
			Date date = ymd.parse(dateStr);
			return date.getTime();
		} catch (ParseException e) {
		    Log.e(LOG_TAG,"时间解析错误");
		}
		return 0;
	}

	public static long parseDate2(String dateStr) {
		try {
			// Expects "yyyy年MM月" and yields local midnight of the first day of that month, or 0
			// when the string does not parse.
			Date date = ym.parse(dateStr);
			return date.getTime();
		} catch (ParseException e) {
		    Log.e(LOG_TAG,"时间解析错误");
		}
		return 0;
	}

	public static long exchangeDate(long time) {
		// Formatting through ymd and parsing back drops the time of day, so any moment maps to
		// 00:00 local time of its own day.
		Date date = new Date(time);
		String dateStr=ymd.format(date);
		return parseDate1(dateStr);
	}

	public static String getNowDate() {
		Date date = new Date();
		// substring(5) cuts the "yyyy-" prefix and leaves "MM-dd"; a month below 10 then loses its
		// leading zero, while the day keeps its own.
		String dateStr=ymd.format(date).substring(5);
		String zero = "0";
		if(zero.charAt(0)==dateStr.charAt(0)){
			return dateStr.substring(1);
		}
		return dateStr;
	}

	public static String formatDate(String date) {
		// Same cut on a caller's string, which must begin with five characters such as "yyyy-" and
		// be at least six long, else substring or charAt throws.
		String dateStr=date.substring(5);
		String zero = "0";
		if(zero.charAt(0)==dateStr.charAt(0)){
			return dateStr.substring(1);
		}
		return dateStr;
	}

	public static String formatMoney(String money) {
		try {

			// Empty input returns "" before any parsing; text that is not a number is caught below
			// and also yields "".
			if ("".equals(money))
				return "";
			DecimalFormat decimalFormat = new DecimalFormat("##0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
			if (Double.parseDouble(money) == 0.0) {
				return "0.00";
			}
			// "##0.00" keeps at least one integer digit and exactly two decimals with
			// DecimalFormat's default half-even rounding, e.g. "3.456" gives "3.46" and "7" gives
			// "7.00".
			return decimalFormat.format(Double.parseDouble(money));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	public static String formatDouble(double ratio) {
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		// Scales a ratio to a percentage with two decimals, e.g. 0.1234 gives "12.34%" and 1 gives
		// "100.00%".
		String snum = decimalFormat.format(Double.parseDouble(ratio * 100 + ""));
		return snum + "%";
	}

	public static long getCurYmdTime() {
		Date date = new Date();
		String dateStr=ymd.format(date);
		// Today's local midnight, by the same format-then-parse round trip as exchangeDate.
		return parseDate1(dateStr);
	}

	public static int getCurYear() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.YEAR);
	}
	
	public static int getCurMonth() {
		// Calendar.MONTH is zero-based, so January is 0 and December is 11.
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.MONTH);
	}
	

	public static int getCurDay() {
		return Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00")).get(Calendar.DATE);
	}

	/**
	 * 获取某年最第一天
	 */
	public static long getYearFirst(String sYear){
		// Uses the default time zone, not the GMT+8 of getCurYear, and sets January 1 at 00:00:00
		// of the given year; sYear must parse as an int or NumberFormatException is thrown.
		Calendar curCal = Calendar.getInstance();
		curCal.set(Calendar.YEAR, Integer.parseInt(sYear));
		curCal.set(Calendar.MONTH, 0);//设置月份为1月
		curCal.set(Calendar.DAY_OF_MONTH, 1);
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);
		Date date = curCal.getTime();
		return date.getTime();
	}

	/**
	 * 获取某年最最后一天
	 */
	public static long getYearEnd(String sYear){
		Calendar curCal = Calendar.getInstance();
		// For year N this gives January 1 of N+1 at 00:00:00, the instant the year has ended, so a
		// range built from getYearFirst and this value ends exclusively.
		curCal.set(Calendar.YEAR, Integer.parseInt(sYear)+1);
		curCal.set(Calendar.MONTH, 0);//设置月份为1月
		curCal.set(Calendar.DAY_OF_MONTH, 1);//月的第一天
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);

		Date date = curCal.getTime();
		return date.getTime();
	}

	/**
	 * 获取某月的第一天
	 */
	public static long getMonthFirst(int month){
		Calendar curCal = Calendar.getInstance();
		// month is zero-based because it goes straight into Calendar.MONTH, and the year stays the
		// current one; the lenient calendar rolls 12 or more into later years.
		curCal.set(Calendar.MONTH, month);
		curCal.set(Calendar.DAY_OF_MONTH, 1);//月的第一天
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);
		Date date = curCal.getTime();
		return date.getTime();
	}

	public static long getMonthFirst(int curYear,int month){
		// Like getMonthFirst(int) but with an explicit year, and milliseconds are zeroed so the
		// result is an exact boundary.
		Calendar curCal = Calendar.getInstance();
		curCal.set(Calendar.YEAR, curYear);
		curCal.set(Calendar.MONTH, month);
		curCal.set(Calendar.DAY_OF_MONTH, 1);//月的第一天
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);
		curCal.set(Calendar.MILLISECOND, 0);
		Date date = curCal.getTime();
		return date.getTime();
	}

	/**
	 * 获取某月的最后一天
	 */
	public static long getMonthEnd(int month){
		Calendar curCal = Calendar.getInstance();
		// month + 1 on the lenient calendar rolls over, so month 11 gives January 1 of the next
		// year; subtracting 1000 ms then steps back into the last second of the requested month.
		curCal.set(Calendar.MONTH, month+1);
		curCal.set(Calendar.DATE, 1);
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);

		Date date = curCal.getTime();
		return date.getTime()-1000;
	}

	public static long getMonthEnd(int curYear,int month){
		Calendar curCal = Calendar.getInstance();
		// Unlike getMonthEnd(int), nothing is subtracted: the result is the first instant of the
		// following month, e.g. month 11 of year N gives January 1 of N+1 at 00:00:00.000.
		curCal.set(Calendar.YEAR, curYear);
		curCal.set(Calendar.MONTH, month+1);
		curCal.set(Calendar.DAY_OF_MONTH, 1);//月的第一天
		curCal.set(Calendar.HOUR_OF_DAY, 0);
		curCal.set(Calendar.MINUTE, 0);
		curCal.set(Calendar.SECOND, 0);
		curCal.set(Calendar.MILLISECOND, 0);
		Date date = curCal.getTime();
		return date.getTime();
	}

	public static String getMonthStartDay(int curYear,int month){
		// Here month is one-based, 1 to 12, unlike getMonthFirst, and is zero-padded to two
		// digits, so (N, 3) gives "N-03-01".
		StringBuffer sb = new StringBuffer(curYear+"");
		if(month<10){
			sb.append("-0"+month);
		}else{
			sb.append("-"+month);
		}

		sb.append("-01");
		return sb.toString();
	}

	public static String getMonthEndDay(int curYear,int month){
		StringBuffer sb = new StringBuffer(curYear+"");
		if(month<10){
			sb.append("-0"+month);
		}else{
			sb.append("-"+month);
		}
		// February uses the Gregorian leap rule, divisible by 4 but not by 100, or divisible by
		// 400. A month outside 1 to 12 matches no case, and the string then ends after the month
		// part.
		switch(month){
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				sb.append("-31");
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				sb.append("-30");
				break;
			case 2:
				if((curYear%4==0&&curYear%100!=0)||curYear%400==0){
					sb.append("-29");
				}else{
					sb.append("-28");
				}
				break;
		}
		return sb.toString();
	}


	/**
	 * Builds "year.M.d" from the year and date of this week's Monday, which parses to that day at
	 * 00:00:00. If parsing fails, it falls back to Monday of this week at midnight with Monday as
	 * first day of week.
	 */
	public static long getWeekStart() {
		try {
			Date date = sdfS1.parse(getWeekDayYear(0)+"."+getDatas()[0]);
			return date.getTime();
		} catch (ParseException e) {
			Calendar calendar = Calendar.getInstance();
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY );
			Date date = calendar.getTime();
			return date.getTime();
		}
	}


	// Year of the index-th day of this week, Monday being 0, matching getDatas.
	private static String getWeekDayYear(int index) {
		Calendar calendar = Calendar.getInstance();
		// Calendar.SUNDAY is 1, so it becomes 8 to place Sunday at the end of a Monday-first week.
		// dayOfWeek - MONDAY is then 0 for Monday through 6 for Sunday, and adding index minus
		// that lands on the wanted day, whose year can differ from today's near the turn of the
		// year.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == 1)
			dayOfWeek += 7;
		calendar.add(Calendar.DATE, index - (dayOfWeek - Calendar.MONDAY));
		return y.format(calendar.getTime());
	}

	// 本周周一到周日的日期，格式为"月.日"
	private static String[] getDatas(){
		String[] datas = new String[7];
		Calendar calendar = Calendar.getInstance();
		// Each pass starts from a fresh calendar for today, so offsets never add up. n begins at
		// today's distance from Monday and drops by one, so on a Wednesday it runs 2, 1, 0, -1,
		// -2, -3, -4 and fills Monday through Sunday; MONTH + 1 makes the month one-based.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		if (dayOfWeek == 1)
			dayOfWeek += 7;

		for (int i = 0, n = dayOfWeek - Calendar.MONDAY; i < 7; i++, n--) {
			calendar.add(Calendar.DATE, -n);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			datas[i] = calendar.get(Calendar.MONTH) + 1 + "." + day;
			calendar = Calendar.getInstance();
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
		}

		return datas;
	}


	public static long getWeekEnd() {
		try {
			// Joins the year, Sunday's "M.d" and ".23.59.59" for sdfS3's "yyyy.MM.dd.HH.mm.ss"
			// pattern; single-digit month and day still parse because each is followed by a dot.
			Date date = sdfS3.parse(getWeekDayYear(6)+"."+getDatas()[6]+".23.59.59");
			return date.getTime();
		} catch (ParseException e) {

			Calendar calendar = Calendar.getInstance();

			// Fallback: with Monday as the first day of the week, setting DAY_OF_WEEK to SUNDAY
			// picks the Sunday that closes the current week, at 23:59:59.
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.set(Calendar.HOUR_OF_DAY, 23);
			calendar.set(Calendar.MINUTE, 59);
			calendar.set(Calendar.SECOND, 59);
			calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY); // 1 is symbolised
			// to sunday
			Date date = calendar.getTime();
			return date.getTime();
		}
	}

	public static long getDayStart() {
		// Exact local midnight of today, milliseconds included.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime().getTime();
	}
	public static long getDayStart(Calendar calendar) {
		// Changes the caller's own calendar in place before reading its time.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime().getTime();
	}
	public static long getDayEnd() {
		// Today at 23:59:59 in local time.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return calendar.getTime().getTime();
	}

	public static void setMoreColorText(String text,TextView tvText){
		// The text must hold 年, 月 and 日 in that order, as a "yyyy年MM月dd日" string does. The numbers
		// are rendered bold in #ff876c and the three characters bold in #646464, and any text
		// after 日 is dropped; if a marker is missing, indexOf returns -1 and substring throws.
		tvText.setText(Html.fromHtml("<font color='#ff876c'><b>" + text.substring(0,text.indexOf('年')) + "</b></font>" + "<font color='#646464'><b>" + text.substring(text.indexOf('年'), text.indexOf('年') + 1) + "</b></font>" +
				"<font color='#ff876c'><b>" + text.substring(text.indexOf('年') + 1, text.indexOf('月')) + "</b></font>" + "<font color='#646464'><b>" + text.substring(text.indexOf('月'), text.indexOf('月') + 1) + "</b></font>" +
				"<font color='#ff876c'><b>" + text.substring(text.indexOf('月') + 1, text.indexOf('日')) + "</b></font>" + "<font color='#646464'><b>" + text.substring(text.indexOf('日'), text.indexOf('日') + 1) + "</b></font>"));
	}

	public static String getVersionName(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays null when the package lookup throws NameNotFoundException.
		String versionName = null;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	public static int getVersionCode(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays 0 when the package lookup throws NameNotFoundException.
		int code = 0;
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			code = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return code;
	}

	public static String getSdCardRoot(Context context) {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static void hideKey(Activity ac) {
		InputMethodManager imm = (InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view supplies the window token for hiding; focusing it afterwards takes focus
		// off the input field.
		View v = ac.getWindow().peekDecorView();
		if (null == imm) {
			return;
		}

		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		v.requestFocus();
	}

	public static void hideKey(EditText et) {
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Uses the field's window token, so the keyboard open for that window is closed.
		imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
	}

	public static void showKey(Activity ac, EditText et) {
		InputMethodManager imm = (InputMethodManager) ac
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null == imm) {
			return;
		}
		// SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}
	
	public static void showKey(EditText et) {
		et.findFocus();
		// Focus is requested first because showSoftInput acts only on the view that holds input
		// focus.
		et.setFocusableInTouchMode(true);
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) et.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (null == imm) {
			return;
		}
		imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
	}

	public static int getCurrentVersion(){
		try {
			// Reads from the application context and returns -1 on any exception.
			Context context = MeApplication.getApplication();
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	public static int dp2px(float dp) {
		float density = MeApplication.getApplication().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10 dp at density
		// 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dp * density + 0.5F);
	}

	public static void showMsgWithClick(Context context,String message,DialogInterface.OnClickListener clickListener){
		CustomDialog msgDialog = new CustomDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("确定",clickListener)
				.create();
		// Only the positive button, through the caller's listener, can respond; touching outside
		// does not close the dialog.
		msgDialog.setCanceledOnTouchOutside(false);
		msgDialog.show();
	}

	public static void showMsg(Context context,String message){
		// The single button just dismisses; closing on outside touch is left at the dialog's
		// default.
		CustomDialog msgDialog = new CustomDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
		msgDialog.show();
	}

	public static void showMsgWithCancel(Context context,String message,String leftButtonStr,DialogInterface.OnClickListener onClickListener){
		// The caller labels and handles the positive button, while the cancel button only
		// dismisses.
		CustomDialog msgDialog = new CustomDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(leftButtonStr,onClickListener)
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
		msgDialog.show();
	}

	public static void showMsgWithCancel2(Context context,String message,String leftButtonStr,DialogInterface.OnClickListener onClickListener){
		// Same as showMsgWithCancel except that touching outside cannot close the dialog.
		CustomDialog msgDialog = new CustomDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(leftButtonStr,onClickListener)
				.setNegativeButton("取消",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create();
		msgDialog.setCanceledOnTouchOutside(false);
		msgDialog.show();
	}

	public static void showMsgWithCancel2(Context context,String message,String leftButtonStr,DialogInterface.OnClickListener onClickListener,DialogInterface.OnClickListener cancelListener){
		// The caller's cancelListener takes the place of the plain dismiss used by the other
		// cancel variants.
		CustomDialog msgDialog = new CustomDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(leftButtonStr,onClickListener)
				.setNegativeButton("取消",cancelListener)
				.create();
		msgDialog.setCanceledOnTouchOutside(false);
		msgDialog.show();
	}

	public static PackageInfo getPackageInfo(){
		try {
			Context context = MeApplication.getApplication();
			PackageManager manager = context.getPackageManager();
			return manager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Fallback when the lookup fails, so callers always get an object with versionCode -1 and
		// versionName "未知".
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.versionCode = -1;
		packageInfo.versionName = "未知";
		return packageInfo;
	}

	public static int getConnectState() {
		ConnectivityManager manager = (ConnectivityManager) MeApplication.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns -1 when there is no manager or no available network; otherwise a
		// ConnectivityManager type constant, such as TYPE_MOBILE 0 or TYPE_WIFI 1.
		if (manager == null) {
			return -1;
		}

		NetworkInfo networkinfo = manager.getActiveNetworkInfo();
		if (networkinfo == null || !networkinfo.isAvailable()) {
			return -1;
		}

		return networkinfo.getType();
	}

	public static String getImei() {
		StringBuilder sb = new StringBuilder();
		try {
			TelephonyManager tm = (TelephonyManager) MeApplication.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Without READ_PHONE_STATE or a TelephonyManager, the stored UUID comes back bare,
			// with no prefix. Otherwise the first non-empty source wins: the device id prefixed
			// "imei", the SIM serial prefixed "sn", then the stored UUID prefixed "id".
			if (ActivityCompat.checkSelfPermission(MeApplication.getApplication(),Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED
							|| tm == null) {
				return getUUID();
			}
			String imei = tm.getDeviceId();
			if (!TextUtils.isEmpty(imei)) {
				sb.append("imei");
				sb.append(imei);
				return sb.toString();
			}
			String sn = tm.getSimSerialNumber();
			if (!TextUtils.isEmpty(sn)) {
				sb.append("sn");
				sb.append(sn);
				return sb.toString();
			} else {
				String uuid = getUUID();
				if (!TextUtils.isEmpty(uuid)) {
					sb.append("id");
					sb.append(uuid);
					return sb.toString();
				}
			}
		} catch (Exception e) {
			// Any exception falls back to "id" plus the stored UUID.
			e.printStackTrace();
			sb.append("id").append(getUUID());
		}

		return sb.toString();
	}

	private static String getUUID() {
		SharedPreferences sp = MeApplication.getApplication()
				.getSharedPreferences("uuid", Context.MODE_PRIVATE);
		// The UUID is generated only when none is stored and is saved in the private "uuid"
		// preferences, so later calls return the same value; apply() updates the in-memory
		// preferences at once and writes to disk asynchronously.
		String uuid = sp.getString("uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	public static SpannableStringBuilder questionStringBuilder(String name,String message) {
		MeApplication application = MeApplication.getApplication();
		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(name);
		builder.append(": ");
		builder.append(message);

		ForegroundColorSpan nameSpan = new ForegroundColorSpan(ContextCompat.getColor(application,R.color.main_color));
		ForegroundColorSpan messageSpan = new ForegroundColorSpan(ContextCompat.getColor(application,R.color.color_10));

		// The name span covers the name and colon, 0 to length + 1, and the message span starts at
		// length + 2, after the space; for name "ab" the first span is "ab:" at 0-3 and the
		// message begins at 4.
		builder.setSpan(nameSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(messageSpan, name.length() + 2, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return builder;
	}

	public static String addColorToText(int resId, String inString) {
		int color = ContextCompat.getColor(MeApplication.getApplication(), resId);
		// Masking with 0xFFFFFF drops the alpha byte and %06X pads to six hex digits, e.g.
		// 0xFF0A80FF becomes "#0A80FF"; the result is HTML for Html.fromHtml.
		String outString = "<font color=#" + String.format("%06X", 0xFFFFFF & color) + ">" + inString + "</font>";
		return outString;
	}

	public static String getScoreText(int type) {
		String text = SCORE_TYPE.get(type);
		// Unknown codes and blank labels both give "".
		if (isEmpty(text)){
			return "";
		}else {
			return text;
		}
	}


	/**
	 * Title labels for codes 0 to 28, read by getTitleName and copied from by DOCTOR_SELECT_TYPE.
	 */
	public static TreeMap<Integer,String> DOCTOR_TYPE = new TreeMap<>();
	static {
		DOCTOR_TYPE.put(0, "主任医师");
		DOCTOR_TYPE.put(1, "副主任医师");
		DOCTOR_TYPE.put(2, "院长");
		DOCTOR_TYPE.put(3, "副院长");
		DOCTOR_TYPE.put(4, "专家");
		DOCTOR_TYPE.put(5, "主治医师");
		DOCTOR_TYPE.put(6, "住院医师");
		DOCTOR_TYPE.put(7, "研究员");
		DOCTOR_TYPE.put(8, "副研究员");
		DOCTOR_TYPE.put(9, "主任技师");
		DOCTOR_TYPE.put(10, "副主任技师");
		DOCTOR_TYPE.put(11, "主任护师");
		DOCTOR_TYPE.put(12, "副主任护师");
		DOCTOR_TYPE.put(13, "主管护师");
		DOCTOR_TYPE.put(14, "护士");
		DOCTOR_TYPE.put(15, "护师");
		DOCTOR_TYPE.put(16, "技士");
		DOCTOR_TYPE.put(17, "技师");
		DOCTOR_TYPE.put(18, "主管技师");
		DOCTOR_TYPE.put(19, "药士");
		DOCTOR_TYPE.put(20, "药师");
		DOCTOR_TYPE.put(21, "主管药师");
		DOCTOR_TYPE.put(22, "副主任药师");
		DOCTOR_TYPE.put(23, "主任药师");
		DOCTOR_TYPE.put(24, "院士");
		DOCTOR_TYPE.put(25, "党委书记");
		DOCTOR_TYPE.put(26, "官方号");
		DOCTOR_TYPE.put(27, "营养师");
		DOCTOR_TYPE.put(28, "党总支书记");
	}



	/**
	 * 医生身份
	 */
	public static TreeMap<Integer,String> DOCTOR_SELECT_TYPE = new TreeMap<>();
	static {
		// DOCTOR_TYPE is already filled because static blocks run in textual order. The TreeMap
		// iterates by ascending key whatever the insertion order; codes 2, 3, 4, 7, 8 and 24 to 28
		// are not included.
		DOCTOR_SELECT_TYPE.put(0, DOCTOR_TYPE.get(0));
		DOCTOR_SELECT_TYPE.put(1, DOCTOR_TYPE.get(1));
		DOCTOR_SELECT_TYPE.put(5, DOCTOR_TYPE.get(5));
		DOCTOR_SELECT_TYPE.put(6, DOCTOR_TYPE.get(6));
		DOCTOR_SELECT_TYPE.put(19, DOCTOR_TYPE.get(19));
		DOCTOR_SELECT_TYPE.put(20, DOCTOR_TYPE.get(20));
		DOCTOR_SELECT_TYPE.put(21, DOCTOR_TYPE.get(21));
		DOCTOR_SELECT_TYPE.put(22, DOCTOR_TYPE.get(22));
		DOCTOR_SELECT_TYPE.put(23, DOCTOR_TYPE.get(23));
		DOCTOR_SELECT_TYPE.put(14, DOCTOR_TYPE.get(14));
		DOCTOR_SELECT_TYPE.put(15, DOCTOR_TYPE.get(15));
		DOCTOR_SELECT_TYPE.put(13, DOCTOR_TYPE.get(13));
		DOCTOR_SELECT_TYPE.put(12, DOCTOR_TYPE.get(12));
		DOCTOR_SELECT_TYPE.put(11, DOCTOR_TYPE.get(11));
		DOCTOR_SELECT_TYPE.put(16, DOCTOR_TYPE.get(16));
		DOCTOR_SELECT_TYPE.put(17, DOCTOR_TYPE.get(17));
		DOCTOR_SELECT_TYPE.put(18, DOCTOR_TYPE.get(18));
		DOCTOR_SELECT_TYPE.put(9, DOCTOR_TYPE.get(9));
		DOCTOR_SELECT_TYPE.put(10, DOCTOR_TYPE.get(10));
	}


	/**
	 * Hospital grade labels for codes 0 to 13, read by getHospitleLevel.
	 */
	public static TreeMap<Integer,String> HOSPITLE_LEVEL = new TreeMap<>();
	static {
		HOSPITLE_LEVEL.put(0, "三特");
		HOSPITLE_LEVEL.put(1, "三甲");
		HOSPITLE_LEVEL.put(2, "三乙");
		HOSPITLE_LEVEL.put(3, "三丙");
		HOSPITLE_LEVEL.put(4, "三级");
		HOSPITLE_LEVEL.put(5, "二甲");
		HOSPITLE_LEVEL.put(6, "二乙");
		HOSPITLE_LEVEL.put(7, "二丙");
		HOSPITLE_LEVEL.put(8, "二级");
		HOSPITLE_LEVEL.put(9, "一甲");
		HOSPITLE_LEVEL.put(10, "一乙");
		HOSPITLE_LEVEL.put(11, "一丙");
		HOSPITLE_LEVEL.put(12, "一级");
		HOSPITLE_LEVEL.put(13, "未定级");
	}

	/**
	 * Hospital type labels for codes 1 to 5; there is no entry for 0.
	 */
	public static TreeMap<Integer,String> HOSPITLE_TYPE = new TreeMap<>();
	static {
		HOSPITLE_TYPE.put(1, "综合医院");
		HOSPITLE_TYPE.put(2, "儿童医院");
		HOSPITLE_TYPE.put(3, "妇产医院");
		HOSPITLE_TYPE.put(4, "中医医院");
		HOSPITLE_TYPE.put(5, "其他医院");
	}

	/**
	 * Education labels for codes 1 to 4; there is no entry for 0.
	 */
	public static TreeMap<Integer,String> EDUCATION = new TreeMap<>();
	static {
		EDUCATION.put(1, "专科");
		EDUCATION.put(2, "本科");
		EDUCATION.put(3, "硕士");
		EDUCATION.put(4, "博士");
	}

	public static String getHospitleLevel(int code){
		String level = HOSPITLE_LEVEL.get(code);
		// Unknown codes give "" instead of null.
		if (TextUtils.isEmpty(level)){
			return "";
		}else {
			return level;
		}
	}

	public static String getTitleName(int titleCode){
		String name = DOCTOR_TYPE.get(titleCode);
		// Unknown title codes give "" instead of null.
		if (TextUtils.isEmpty(name)){
			return "";
		}else {
			return name;
		}
	}


	public static int getAPNType(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectMgr.getActiveNetworkInfo();
		if (network == null) {
			return 0;
		}

		int nType = network.getType();
		// 1 for Wi-Fi; for mobile, 2 when the subtype is UMTS and not roaming, otherwise 3; 0 for
		// no network and for any other type.
		if (nType == ConnectivityManager.TYPE_WIFI) {
			return 1;
		} else if (nType == ConnectivityManager.TYPE_MOBILE) {
			int subType = network.getSubtype();
			TelephonyManager mTelephony = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (subType == TelephonyManager.NETWORK_TYPE_UMTS
					&& !mTelephony.isNetworkRoaming()) {
				return 2;
			} else {
				return 3;
			}
		}

		return 0;
	}

	public static void debug(String msg) {
	}

	public static void debug(String tag, String msg) {
	}

	public static void verbose(String message) {
	}

	public static void info(String message) {
	}

	public static void error(String message) {
	}

	public static void warn(String message) {
	}

	public static String replaceString(String source,int start,int end,String replaceStr){
		// Replaces the range from start up to but not including end, e.g. ("abcdef", 1, 3, "XY")
		// gives "aXYdef"; end below start throws, and indices past the source length make
		// substring throw.
		if(end<start){
			throw new RuntimeException("positionStart 小于 positionEnd");
		}
		StringBuilder sb = new StringBuilder();
		if(start>0){
			sb.append(source.substring(0,start));
		}else{
			sb.append("");
		}
		return sb.append(replaceStr).append(source.substring(end, source.length())).toString();
	}


	public static void main(String[] args) {

		System.out.println(6);
	}

	public static boolean isExceedingMaxChars(String string , int length){
		// Counts UTF-16 units with a strict comparison, so a string exactly at the limit gives
		// false.
		return string.length() > length ;
	}

	public static Typeface loadTypeFace(String typefaceNameInAssert){
		// The name is a path inside the app's assets folder, loaded through the application's
		// AssetManager.
		return Typeface.createFromAsset(MeApplication.getApplication().getAssets(),typefaceNameInAssert);
	}

	public static void setTextViewTypeFace(TextView textView,String typefaceNameInAssert){
		textView.setTypeface(loadTypeFace(typefaceNameInAssert));
	}

	/**
	 * 判断str是否为空
	 */
	public static boolean isEmpty(CharSequence str){
		// trim() strips characters up to U+0020, so a string of only spaces or tabs counts as
		// empty; any CharSequence is accepted.
		return str == null || str.length() == 0 || str.toString().trim().length() == 0 ;
	}

	public static long base62Decode(String str) {
		str = str.replace("^0*", "");
		long decode = 0;
		// Sums each character's alphabet index times 62 to the power of its distance from the
		// right end, e.g. "1A" gives 1 × 62 + 10 = 72 and "10" gives 62.
		for (int i = 0; i < str.length(); i++) {
			decode += (long) (chars.indexOf(str.charAt(i)) * Math.pow(62,
					str.length() - i - 1));
		}
		return decode;
	}

	public static String[] split(String str , String regex){
		// Returns null for null or blank input; otherwise String.split treats regex as a regular
		// expression, so "." must be escaped, and trailing empty strings are dropped.
		if (isEmpty(str)){
			return null;
		}else {
			return str.split(regex);
		}
	}

}
