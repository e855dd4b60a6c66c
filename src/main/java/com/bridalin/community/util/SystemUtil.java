/*
 * Gathers static helpers used across the app: package lookups through PackageManager, small
 * SharedPreferences reads and writes, device metrics cached in public static fields, conversion of
 * second-based server timestamps and the current clock into display strings, keyboard hiding and
 * process exit. The screen fields and IMEI hold their defaults until initSysterm runs, so callers
 * should read them only after that call. getTimeStamp builds its result from getSystermTime by
 * formatting the clock and parsing it back. Each date pattern is built per call, so no formatter
 * is shared between threads.
 */
package com.bridalin.community.util;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtil {
	private static final MyLogger logger = MyLogger.getLogger("SystemUtil");

    /**
     * Names of preference files and keys: CURRENTPETINFO is the file savePetInfo writes, and
     * WINDOWLOCATION is the file whose LOCATIONX and LOCATIONY keys the two window getters read.
     */
    public static final String PHONEINFO ="screenInfo";
    public static final String CURRENTPETINFO="currentPetInfo";
    public static final String WINDOWLOCATION="wdLocation";
    public static final String WIDTH="width";
    public static final String HEIGHT="height";
    public static final String LOCATIONX="locationX";
    public static final String LOCATIONY="locationY";

    


    /**
     * A null or empty name returns false before PackageManager is queried; the lookup flag also
     * matches packages removed with their data kept, and only NameNotFoundException maps to false.
     */
    public static boolean isInstalled(Context context, String packageName) {
        if((null == packageName) || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * A null or empty versionName gives "", while any exception is printed and leaves version
     * null, so null is returned in that case.
     */
    public static String getVersion(Context context){
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if(version == null || version.length() <= 0){
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.d("--------> version: " + version);
        return version;
    }

    /**
     * Same lookup as isInstalled, but any exception, not only a missing package, is reported as
     * false.
     */
    public static boolean checkApkExistByName(Context context, String packageName) {
        if((null == packageName) || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Returns null when the lookup throws, for example on an unknown package, "" when no
     * PackageInfo comes back, and otherwise versionName as stored.
     */
    public static String getApkVersion(Context context, String packageName){
        logger.error("###### packageName: " + packageName);

        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if(null != pi){
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return versionName;
    }



    /**
     * commit writes synchronously, so the id under "currentPetId" is on disk when the method
     * returns.
     */
    public static void savePetInfo(Context c,int id){
        SharedPreferences sp = c.getSharedPreferences(CURRENTPETINFO,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("currentPetId",id);
        editor.commit();
    }

    /**
     * Both window getters return 0 when the key has never been stored.
     */
    public static int getWindowLocationX(Context c){
        SharedPreferences sp = c.getSharedPreferences(WINDOWLOCATION,
                Context.MODE_PRIVATE);
        return sp.getInt(LOCATIONX,0);
    }
    public static int getWindowLocationY(Context c){
        SharedPreferences sp = c.getSharedPreferences(WINDOWLOCATION,
                Context.MODE_PRIVATE);
        return sp.getInt(LOCATIONY,0);
    }


    /**
     * These stay 0 or null until initSysterm copies the device values in.
     */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;
    public static String OsInfo;
    public static float DENSITY = 0;
    public static String IMEI;
    public static String SysIMEI = null;

    /**
     * The display fields and OsInfo are always written, but IMEI only when READ_PHONE_STATE is
     * granted; otherwise the method returns early, IMEI keeps its earlier value and the log line
     * is skipped.
     */
    public static void initSysterm(Context mContext) {

        DisplayMetrics dm = new DisplayMetrics();
        dm = mContext.getResources().getDisplayMetrics();
        SCREEN_HEIGHT = dm.heightPixels;
        SCREEN_WIDTH = dm.widthPixels;
        DENSITY = dm.density;
        // Model and SDK string are joined with no separator, e.g. model "X" and SDK "23" give
        // "X23".
        OsInfo = Build.MODEL + Build.VERSION.SDK ;

        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs this permission, so it is checked before the call.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        IMEI = tm.getDeviceId();

        logger.d("------------->OsInfo:" + OsInfo);

    }
    /**
     *
     * 完全退出应用程序
     *
     * void
     */
    public static void exitApplication() {
        // Ends the current process by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    /**
     * 将服务器返回的时间戳按照pattern,转换为时间
     */
    public static String getServerTime(long time) {
        // time is in seconds; multiplying by 1000 gives the milliseconds Date expects, and the
        // text is in the device's default time zone, so 0 shows the epoch instant as local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @SuppressWarnings("deprecation")
        Date resultUseDate = new Date(time * 1000);
        return dateFormat.format(resultUseDate);
    }

    /**
     * 将服务器返回的时间戳按照pattern,转换为时间
     */
    public static String getBudgetTime(long time) {
        // Same seconds-to-milliseconds conversion as getServerTime, keeping only year, month and
        // day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressWarnings("deprecation")
        Date resultUseDate = new Date(time * 1000);
        return dateFormat.format(resultUseDate);
    }

    public static CharSequence getServerEnglishTime(long time){
        // The literal 'th' follows every day number, so day 1 prints as "01th" after an English
        // month abbreviation such as "Jan".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM-dd'th', yyyy", Locale.ENGLISH);
        @SuppressWarnings("deprecation")
        Date resultUseDate = new Date(time * 1000);
        return dateFormat.format(resultUseDate);
    }
    /**
     * 获取当前时间的时间戳
     */
    public static String getTimeStamp() {
        // Formats now as text and parses it back with the same pattern, which drops milliseconds,
        // then divides by 1000 for whole seconds as a string; a parse failure leaves "".
        String tampstr = "";
        try {
            Date datetwo=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(getSystermTime().toString());
            tampstr = datetwo.getTime()/1000+"";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return tampstr;
    }
    /**
     * 去掉最后一个冒号之后的部分，并删除其中的 "-"、":" 和空格
     */
    public static String formatTime(String time) {
        String tampstr = "";
        // Cuts at the last colon, so input shaped "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm"
        // and finally the digits yyyyMMddHHmm; input with no colon makes substring(0, -1) throw,
        // and null throws as well.
        tampstr =  time.substring(0, time.lastIndexOf(":"));
        // Turning dashes into colons lets the next replace remove both separators in one step.
        tampstr = tampstr.replace("-", ":");
        tampstr = tampstr.replace(":", "");
        tampstr = tampstr.replace(" ", "");
        return tampstr;
    }

    /**
     * Local time with second precision; getTimeStamp parses this exact text with the same pattern.
     */
    public static CharSequence getSystermTime() {

        Date dt=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(dt);
    }

    public static CharSequence getSystermEnglishTime(){
        Date dt=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MMM-dd'th', yyyy", Locale.ENGLISH);
        return sdf.format(dt);
    }

    /**
     * This is android.text.format.DateFormat, whose static format is reached here through an
     * instance, giving a year, month and day string with Chinese unit characters.
     */
    public static CharSequence getSystermTimeZN() {

        Date date=new Date();
        DateFormat format = new DateFormat();
        return format.format("yyyy年MM月dd日", date);
    }

    /**
     *
     *关闭软键盘
     *
     *void
     */
    public static void closeSoftInputMethodManager(Context context,View v){
        // Hides the keyboard attached to the window of v, with no flags.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),0);	//隐藏键盘
    }

}
