/*
 * Supplies default endpoints and command text as static strings, and seeds the "setting"
 * preferences from them on first launch. init checks a boolean in a separate preferences file and,
 * only when that flag is still unset, sets it and calls initExist. initExist writes per-device
 * presence flags and the camera, control, sensor and connect endpoints through
 * SharePreferenceUtil. App.onCreate calls init after storing App.instance, which both methods need
 * through App.getContext.
 */
package com.normerix.froagriculture_ysd.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

public class ConstImpl implements ConstInterface {

    /**
     * Ports are kept as strings; initExist parses most of them with Integer.valueOf, so a
     * non-numeric value makes it throw NumberFormatException at that point.
     */
    public static String CONTROL_ADDRESS_IP = "192.168.0.25";
    public static String CONTROL_ADDRESS_PORT = "4001";
    public static String Camera_ADDRESS_IP = "192.168.1.102";
    public static String Camera_ADDRESS_PORT = "81";
    public static String Camera_USER = "admin";
    public static String Camera_USER_PASS = "";
    public static String SSID_ADD = "192.168.1.1";
    public static String SSID = "NYSP-JM";
    public static String SSID_PASSWORD = "12345678";
    public static String Connect_IP = "192.168.0.156";
    public static String Connect_PORT = "4001";

    /**
     * Each ON/OFF pair differs only in the fourth token, 01 versus 02, while the third token
     * differs from device to device.
     */
    public static String HUM_ON = "aa 0f 0d 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String HUM_OFF = "aa 0f 0d 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String WATER1_ON = "aa 0f 05 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String WATER1_OFF = "aa 0f 05 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String TEM_ON = "aa 0f 03 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String TEM_OFF = "aa 0f 03 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String WATER2_ON = "aa 0f 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String WATER2_OFF = "aa 0f 01 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String LIGHT_ON = "aa 0f 07 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String LIGHT_OFF = "aa 0f 07 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String FAN_ON = "aa 0f 09 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String FAN_OFF = "aa 0f 09 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String CURT_ON = "aa 0f 0b 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String CURT_OFF = "aa 0f 0b 02 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String ALL_ON = "aa 0A 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";
    public static String ALL_OFF = "aa 0B 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 01 bb";

    /**
     * SUN and CO2 share one command and AIRTEMHUM and SOIL_UNIT share another, so for these
     * sensors only the address and port tell them apart.
     */
    public static String SUN_ADDRESS_IP = "192.168.0.156";
    public static String SUN_ADDRESS_PORT = "4001";
    public static String SUN_CMD = "01 04 00 01 00 01 60 0a";
    public static String CO2_ADDRESS_IP = "192.168.1.105";
    public static String CO2_ADDRESS_PORT = "4001";
    public static String CO2_CMD = "01 04 00 01 00 01 60 0a";
    public static String AIRTEM_ADDRESS_IP = "192.168.1.104";
    public static String AIRTEM_ADDRESS_PORT = "4001";
    public static String AIRTEMHUM_CMD = "01 04 00 01 00 02 20 0b";
    public static String SOIL_UNIT_ADDRESS_IP = "192.168.1.106";
    public static String SOIL_UNIT_ADDRESS_PORT = "4001";
    public static String SOIL_UNIT_CMD = "01 04 00 01 00 02 20 0b";

    /**
     * Each HOME command wraps an eight-token inner command between "aa d1 80 NN" and a trailing
     * 55; for example HOME_SUN_CMD is "aa d1 80 03" + SUN_CMD + "55". This is the same layout as
     * App's templates, which hold "0-" in the NN slot.
     */
    public static String HOME_ARI_TEMHUM_CMD = "aa d1 80 02 01 04 00 01 00 02 20 0b 55";
    public static String HOME_SOIL_TEMHUM_CMD = "aa d1 80 05 01 04 00 01 00 02 20 0b 55";
    public static String HOME_PH_CMD = "aa d1 80 06 01 04 00 01 00 01 60 0a 55";
    public static String HOME_SUN_CMD = "aa d1 80 03 01 04 00 01 00 01 60 0a 55";
    public static String HOME_CO2_CMD = "aa d1 80 08 01 04 00 01 00 01 60 0a 55";
    public static String HOME_WIND_CMD = "aa d1 80 04 01 04 00 01 00 01 60 0a 55";
    public static String HOME_WIND_SEEP_CMD = "aa d1 80 07 01 04 00 01 00 01 60 0a 55";

    @Override
    public void init() {
        // The first-run flag lives in its own file, "inti", apart from the "setting" file that
        // initExist fills.
        SharedPreferences SP = (App.getContext().getSharedPreferences("inti", Context.MODE_PRIVATE));
        if (!SP.getBoolean("init", false)) {
            // The flag is stored before initExist runs, so initExist is not run again on the next
            // start even if it throws partway. apply() updates the in-memory value at once and
            // writes to disk later.
            SP.edit().putBoolean("init", true).apply();
            initExist();
        }
    }

    @Override
    public void initExist() {
        // Presence flags are written as true for most devices and false for five of them: soil
        // temperature, soil water, smoke, rain and shadow.
        SharePreferenceUtil util = new SharePreferenceUtil(App.getContext(), "setting");
        util.setCameraIsExist(true);
        util.setAirTemHumIsExist(true);
        util.setSoilUnitIsExist(true);
        util.setSoilTemIsExist(false);
        util.setSoilWaterIsExist(false);
        util.setPhIsExist(true);
        util.setSmokeIsExist(false);
        util.setSunIsExist(true);
        util.setRainIsExist(false);
        util.setCo2IsExist(true);
        util.setWindVIsExist(true);
        util.setWindDIsExist(true);
        util.setSprayIsExist(true);
        util.setWetIsExist(true);
        util.setTemIsExist(true);
        util.setWaterIsExist(true);
        util.setLightIsExist(true);
        util.setWindIsExist(true);
        util.setShadowIsExist(false);
        util.setWindowIsExist(true);
        util.setCameraIP(Camera_ADDRESS_IP);
        // Integer.valueOf("81") gives 81; a non-numeric port would throw here and skip every
        // setter after it.
        util.setCameraPort(Integer.valueOf(Camera_ADDRESS_PORT));
        util.setCameraUserName(Camera_USER);
        util.setCameraPWD(Camera_USER_PASS);
        //LAN
        util.setControlIP(CONTROL_ADDRESS_IP);
        util.setControlPort(Integer.valueOf(CONTROL_ADDRESS_PORT));
        // The four sensor slots are filled in this order: slot 1 from SUN, slot 2 from AIRTEM,
        // slot 3 from CO2 and slot 4 from SOIL_UNIT.
        util.setSensorIP(SUN_ADDRESS_IP);
        util.setSensorPort(Integer.valueOf(SUN_ADDRESS_PORT));
        util.setSensorIP2(AIRTEM_ADDRESS_IP);
        util.setSensorPort2(Integer.valueOf(AIRTEM_ADDRESS_PORT));
        util.setSensorIP3(CO2_ADDRESS_IP);
        util.setSensorPort3(Integer.valueOf(CO2_ADDRESS_PORT));
        util.setSensorIP4(SOIL_UNIT_ADDRESS_IP);
        util.setSensorPort4(Integer.valueOf(SOIL_UNIT_ADDRESS_PORT));
        util.setConnectIP(Connect_IP);
        // Unlike the other ports, the connect port is passed on as a string without parsing.
        util.setConnectPORT(Connect_PORT);
    }
}
