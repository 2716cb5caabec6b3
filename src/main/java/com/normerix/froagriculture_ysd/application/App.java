/*
 * Holds process-wide state for the app in public static fields: connection and automatic-control
 * flags, the latest sensor readings, on/off status per actuator, out-of-range alarm flags, and
 * command text written as space-separated two-digit hex tokens. onCreate stores the Application in
 * instance before running ConstImpl.init, which reaches the preferences through getContext, so
 * that order must stay. The version helpers query this package's own PackageInfo and fall back to
 * "" or -1 when the lookup throws.
 */
package com.normerix.froagriculture_ysd.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class App extends Application {
    /**
     * Null until onCreate runs, so getContext returns null for any caller that runs before the
     * Application is created.
     */
    public static App instance;

    /**
     * A final String, so unlike the StringBuffer commands below its text cannot be edited in
     * place.
     */
    public static final String COMMAND_ALL_OFF = "aa 0b 01 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    /**
     * Every flag starts false at process start and lives only in memory, so all of them reset when
     * the process restarts.
     */
    public static Boolean SYS_STATU =false;
    public static  Boolean CONTROL_AUTO_STATU = false;
    public static Boolean CONTROL_CONNECT_SUCCESS_STATU = false;
    public static Boolean SENSOR_CONNECT_SUCCESS_STATU = false;

    /**
     * Readings start at 0.0f, so before anything writes them a zero cannot be told apart from a
     * real zero reading.
     */
    public static float airTem = 0.0f;
    public static float airHum = 0.0f;
    public static float soilTem = 0.0f;
    public static float soilWater = 0.0f;
    //土壤温湿度
    public static float soilTemUnit = 0.0f;
    public static float soilHumUnit = 0.0f;
    public static float ph = 0.0f;
    public static float co2 = 0.0f;
    public static float rain = 0.0f;
    public static float sun = 0.0f;
    public static float smoke = 0.0f;
    public static float windV = 0.0f;
    /**
     * Has no initializer, so it is null until assigned, unlike the float readings that start at
     * zero.
     */
    public static String windD;

    public static Boolean SHADOW_STATU =false;
    public static Boolean LIGHT_STATU =false;
    public static Boolean WIND_STATU =false;
    public static Boolean TEM_STATU =false;
    public static Boolean WATER_STATU =false;
    public static Boolean WET_STATU =false;
    public static Boolean SPRAY_STATU =false;
    public static Boolean WINDOW_STATU =false;

    /**
     * One min/max pair per monitored quantity; both members of a pair start false.
     */
    public static Boolean AIR_TEM_MIN_OUT_STATU = false;
    public static Boolean AIR_TEM_MAX_OUT_STATU =false;
    public static Boolean AIR_HUM_MIN_OUT_STATU =false;
    public static Boolean AIR_HUM_MAX_OUT_STATU =false;
    public static Boolean SOIL_WATER_MIN_OUT_STATU =false;
    public static Boolean SOIL_WATER_MAX_OUT_STATU =false;
    public static Boolean SUN_MIN_OUT_STATU =false;
    public static Boolean SUN_MAX_OUT_STATU =false;
    public static Boolean CO2_MIN_OUT_STATU =false;
    public static Boolean CO2_MAX_OUT_STATU =false;


    /**
     * The fourth token of each template is written as "0-" rather than two hex digits. Each field
     * is a separate StringBuffer even where the text is identical, and because the buffer is
     * shared and mutable, an in-place edit is seen by every reader of that field.
     */
    public static StringBuffer COMMAND_AIR   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 02 20 0b 55");
    public static StringBuffer COMMAND_SOIL_UNIT   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 02 20 0b 55");

    public static StringBuffer COMMAND_SUN   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_CO2   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_WIND_SPEEND   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_WIND  =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");

    public static StringBuffer COMMAND_SOIL_TEM  =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_PH   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_RAIN   =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_SMOKE  =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");
    public static StringBuffer COMMAND_SOIL_WATER  =new StringBuffer("aa d1 80 0- 01 04 00 01 00 01 60 0a 55");

    /**
     * These are non-final ints, so other code can change them at run time; the seven starting
     * values are distinct and span 2 through 8.
     */
    public static int AIR_TEMHUM_DEFULT_NUM = 2;
    public static int PH_DEFULT_NUM = 8;
    public static int SOI_TEMHUM_DEFULT_NUM = 7;
    public static int SUN_DEFULT_DEFULT_NUM = 3;
    public static int CO2_DEFULT_NUM = 5;
    public static int WIND_SPEEND_DEFLUT_NUM = 6;
    public static int WIND__DEFLUT_NUM = 4;

    /**
     * Each ON/OFF or OPEN/CLOSE pair has the same layout and differs only in the fourth token, 01
     * versus 02; the third token is "0-" in every one.
     */
    public static StringBuffer COMMAND_LIGHT_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_LIGHT_OFF   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");

    public static StringBuffer COMMAND_SHADOW_OPEN_PRESS   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_OPEN_LOOSEN   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_CLOSE_PRESS   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_CLOSE_LOOSEN   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_OPEN_OPEN   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_OPEN_CLOSE   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");

    public static StringBuffer COMMAND_SHADOW_CLOSE_OPEN_11  =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_CLOSE_CLOSE_11    =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");

    public static StringBuffer COMMAND_SHADOW_CLOSE_OPEN_9  =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SHADOW_CLOSE_CLOSE_9  =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");

    public static StringBuffer COMMAND_FAN_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_FAN_OFF  =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_TEM_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_TEM_OFF   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WATER_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WATER_OFF   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WET_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WET_OFF   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SPRAY_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_SPRAY_OFF   =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WINDOW_ON   =new StringBuffer("aa 0f 0- 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");
    public static StringBuffer COMMAND_WINDOW_OFF  =new StringBuffer("aa 0f 0- 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb");

    @Override
    public void onCreate() {
        // super.onCreate must run first, as the Application contract requires, before any setup
        // here.
        super.onCreate();
        // Must come before ConstImpl.init, because init calls
        // App.getContext().getSharedPreferences and would fail with a null instance.
        instance = this;
        new ConstImpl().init();
    }
    /**
     * Returns the Application itself, which can serve wherever a Context is needed; the result is
     * null before onCreate.
     */
    public static App getContext() {
        return instance;
    }
    /**
     * Looks up this app's own package with flags 0 and returns its versionName; any exception is
     * printed and turned into "".
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same lookup as getVersion but returns the integer versionCode, with -1 as the failure value,
     * since a real version code is not negative.
     */
    public int getVersionCode() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
