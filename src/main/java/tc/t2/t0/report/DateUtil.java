/*
 * Formats and parses wall-clock times with SimpleDateFormat in the device's default time zone, and
 * answers calendar questions about the present day. It can tell whether a stored yyyy-MM-dd
 * HH:mm:ss string falls on today, count the days since such a string, give the end of today in
 * milliseconds, and check whether now lies inside a same-day time window. Each method builds its
 * own formatter and Calendar, so no state is shared between calls. daysSince relies on
 * maxDayOfYear to add whole year lengths, and maxDayOfYear moves the Calendar it is given.
 */
package tc.t2.t0.report;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {
    /**
     * An invalid pattern throws IllegalArgumentException out of this method. format accepts the
     * long because DateFormat formats any Number as epoch milliseconds.
     */
    public static String formatNow(String pattern){
        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();
        // 定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(timestamp);
    }
    /**
     * Only the year, month and day fields are compared, so any time of day on today's date returns
     * true. Empty input, or a string not in yyyy-MM-dd HH:mm:ss form, returns false.
     */
    public static boolean isToday(String today){
        if(TextUtils.isEmpty(today)){
            return false;
        }
        try{
            Calendar cal = Calendar.getInstance();
            //使用给定的 Date 设置此 Calendar 的时间
            cal.setTime(new Date(System.currentTimeMillis()));
            int toYear = cal.get(Calendar.YEAR);
            int toMonth = cal.get(Calendar.MONTH);
            int toDay = cal.get(Calendar.DATE);
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cal.setTime(sdf.parse(today));
            int nextYear = cal.get(Calendar.YEAR);
            int nextMonth = cal.get(Calendar.MONTH);
            int nextDay = cal.get(Calendar.DATE);
            if(toYear == nextYear && toMonth == nextMonth && toDay == nextDay){
                return true;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Setting month 11 (December, zero-based) and day 31 makes DAY_OF_YEAR the year's length: 365,
     * or 366 in a leap year. A null argument falls back to the current year. A non-null Calendar
     * is left on that year's last day.
     */
    public static int maxDayOfYear(Calendar cal){
        try{
            if(cal == null) {
                cal = Calendar.getInstance();
            }
            int year = cal.get(Calendar.YEAR);
            cal.set(year, 11, 31);
            return cal.get(Calendar.DAY_OF_YEAR);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return 365;
    }
    /**
     * Counts calendar days from old to today by day of year, ignoring the time of day, so old at
     * 23:59 yesterday gives 1. A later date gives a negative count, and empty or unparsable input
     * gives -1.
     */
    public static int daysSince(String old){
        if(TextUtils.isEmpty(old)){
            return -1;
        }
        try{
            Calendar cal = Calendar.getInstance();
            //使用给定的 Date 设置此 Calendar 的时间
            cal.setTime(new Date(System.currentTimeMillis()));
            int toYear = cal.get(Calendar.YEAR);
            int toDay = cal.get(Calendar.DAY_OF_YEAR);
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            cal.setTime(sdf.parse(old));
            int nextYear = cal.get(Calendar.YEAR);
            // Within one year the day-of-year difference is the answer; for example, today on day
            // 40 and old on day 35 gives 5.
            if(toYear == nextYear){
                return toDay - cal.get(Calendar.DAY_OF_YEAR);
            }else{
                // maxDayOfYear 会把 cal 改到年末，先取出原日期的年内序号
                int oldDay = cal.get(Calendar.DAY_OF_YEAR);
                // The length of every year from old's year up to the year before today is added,
                // or subtracted when old is in a later year. For example, old on day 364 of a
                // 365-day year and today on day 2 of the next year gives 2 - 364 + 365 = 3.
                int days = toDay - oldDay;
                for (int y = nextYear; y < toYear; y++) {
                    cal.set(Calendar.YEAR, y);
                    days += maxDayOfYear(cal);
                }
                for (int y = toYear; y < nextYear; y++) {
                    cal.set(Calendar.YEAR, y);
                    days -= maxDayOfYear(cal);
                }
                return days;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    public static String formatTime(long timestamp, String pattern){
        Date date = new Date(timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(date);
    }
    @SuppressLint("SimpleDateFormat")
    public static String today(){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(Calendar.getInstance().getTime());
    }
    @SuppressLint("SimpleDateFormat")
    public static String nowDateTime(){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(Calendar.getInstance().getTime());
    }
    /**
     * The GregorianCalendar constructor leaves milliseconds at zero, so the result is 23:59:59.000
     * local time today, one second before midnight.
     */
    public static Long endOfToday(){
        Calendar calendar = Calendar.getInstance();
        GregorianCalendar afterday = new GregorianCalendar(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59,59);
        return afterday.getTimeInMillis();
    }
    public static String formatDateTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(timeStamp));
    }
    /**
     * start and end are HH:mm:ss times joined to today's date. Both bounds are exclusive, a window
     * whose end is not after its start never matches, and a parse failure returns false.
     */
    public static boolean inTimeWindow(String start, String end){
        String today = formatNow("yyyy-MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startDate = dateFormat.parse(today + " " + start);
            Date endDate = dateFormat.parse(today + " " + end);
            Date now = new Date(System.currentTimeMillis());
            return now.after(startDate) && now.before(endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
