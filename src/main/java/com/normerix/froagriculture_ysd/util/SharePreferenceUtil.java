/*
 * Stores and returns the app's connection, camera and per-device settings in one private Android
 * SharedPreferences file. Each getter reads one key and returns a built-in fallback when that key
 * was never written, mostly constants from ConstImpl and App or literal numbers. Each setter puts
 * one value through the shared editor and commits it at once, so the next getter call already sees
 * it. Getters read through the instance's own mSharedPreferences, while setters write through the
 * editor that the most recent constructor stored.
 */
package com.normerix.froagriculture_ysd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.application.ConstImpl;

/**
 * Needs no other setup than the constructor. All state is the preferences handle and the editor,
 * so each call goes straight to the SharedPreferences layer.
 */
public class SharePreferenceUtil {
	/**
	 * Key strings are the names stored on disk. Renaming one hides any value saved under the old
	 * name, and its getter then falls back to the default.
	 */
	private static String SHARED_KEY_SensorIP = "shared_key_sensorIP";
	private static String SHARED_KEY_SensorIP2 = "shared_key_sensorIP2";
	private static String SHARED_KEY_SensorIP3 = "shared_key_sensorIP3";
	private static String SHARED_KEY_SensorIP4 = "shared_key_sensorIP4";
	/**
	 * The four sensor port keys and the control port key hold ints. Reading a key with a type
	 * other than the one it was written with makes SharedPreferences throw ClassCastException.
	 */
	private static String SHARED_KEY_SensorPort = "shared_key_sensorPort";
	private static String SHARED_KEY_SensorPort2 = "shared_key_sensorPort2";
	private static String SHARED_KEY_SensorPort3 = "shared_key_sensorPort3";
	private static String SHARED_KEY_SensorPort4 = "shared_key_sensorPort4";
	private static String SHARED_KEY_ControlIP = "shared_key_controlIP";
	private static String SHARED_KEY_ControlPort = "shared_key_controlPort";
	/**
	 * Unlike the other ports, the connect port is stored and read as a String. This key must keep
	 * going through putString and getString.
	 */
	private static String SHARED_KEY_CONNECT_IP = "shared_key_connect_IP";
	private static String SHARED_KEY_CONNECT_PORT = "shared_key_connect_PORT";

	/**
	 * Many keys, such as this one and the device flag and position keys below, have no shared_key_
	 * prefix. They must stay exactly as written to match values already saved.
	 */
	private static String SHARED_KEY_CameraIsExist = "CameraIsExist";
	private static String SHARED_KEY_CameraIP = "shared_key_CameraIP";
	private static String SHARED_KEY_CameraPort = "shared_key_CameraPort";
	private static String SHARED_KEY_CameraUserName = "shared_key_CameraUserName";
	private static String SHARED_KEY_CameraPWD = "shared_key_CameraPWD";

	/**
	 * Each device group pairs an IsExist boolean with an int Pos. Some groups also add a float Min
	 * and Max pair that bounds a range.
	 */
	private static String SHARED_KEY_AirTemHumIsExist = "airTemHumIsExist";
	private static String SHARED_KEY_AirTemPos = "airTemPos";
	private static String SHARED_KEY_AirTemMin = "shared_key_airTemMin";
	private static String SHARED_KEY_AirTemMax = "shared_key_airTemMax";
	private static String SHARED_KEY_AirHumMin = "shared_key_airHumMin";
	private static String SHARED_KEY_AirHumMax = "shared_key_airHumMax";
	
	private static String SHARED_KEY_SoilUnitIsExist = "soilUnitIsExist";
	private static String SHARED_KEY_SoilUnitPos = "soilUnitPos";
	
	private static String SHARED_KEY_SoilTemIsExist = "soilTemIsExist";
	private static String SHARED_KEY_SoilTemPos = "soilTemPos";
	
	private static String SHARED_KEY_Co2IsExist = "co2IsExist";
	private static String SHARED_KEY_Co2Pos = "co2Pos";
	private static String SHARED_KEY_Co2Min = "shared_key_co2Min";
	private static String SHARED_KEY_Co2Max = "shared_key_co2Max";
	
	private static String SHARED_KEY_SunIsExist = "sunIsExist";
	private static String SHARED_KEY_SunPos = "sunPos";
	private static String SHARED_KEY_SunMin = "shared_key_sunMin";
	private static String SHARED_KEY_SunMax = "shared_key_sunMax";
	
	private static String SHARED_KEY_WindVIsExist = "windVIsExist";
	private static String SHARED_KEY_WindVPos = "windVPos";
	
	private static String SHARED_KEY_WindDIsExist = "windDIsExist";
	private static String SHARED_KEY_WindDPos = "windDPos";
	
	private static String SHARED_KEY_PhIsExist = "phIsExist";
	private static String SHARED_KEY_PhPos = "phPos";
	
	private static String SHARED_KEY_RainIsExist = "rainIsExist";
	private static String SHARED_KEY_RainPos = "rainPos";
	
	private static String SHARED_KEY_SoilWaterIsExist = "soilWaterIsExist";
	private static String SHARED_KEY_SoilWaterPos = "soilWaterPos";
	private static String SHARED_KEY_SoilWaterMin = "shared_key_SoilWaterMin";
	private static String SHARED_KEY_SoilWaterMax = "shared_key_SoilWaterMax";	
	
	private static String SHARED_KEY_SmokeIsExist = "smokeIsExist";
	private static String SHARED_KEY_SmokePos = "smokePos";
	
	private static String SHARED_KEY_SprayIsExist= "sprayIsExist";
	/**
	 * This key starts with a capital S, unlike the other Pos keys. Keys are case-sensitive, so
	 * "sprayPos" would be a different entry.
	 */
	private static String SHARED_KEY_SprayPos = "SprayPos";
	
	private static String SHARED_KEY_WetIsExist = "wetIsExist";
	private static String SHARED_KEY_WetPos = "wetPos";
	
	private static String SHARED_KEY_LightIsExist = "lightIsExist";
	private static String SHARED_KEY_LightPos = "lightPos";
	
	private static String SHARED_KEY_WindIsExist = "windIsExist";
	private static String SHARED_KEY_WindPos = "windPos";
	
	private static String SHARED_KEY_WaterIsExist = "waterIsExist";
	private static String SHARED_KEY_WaterPos = "waterPos";
	
	private static String SHARED_KEY_TemIsExist = "temIsExist";
	private static String SHARED_KEY_TemPos = "temPos";
	
	/**
	 * Shadow is the only group with two position keys, one for opening and one for closing.
	 */
	private static String SHARED_KEY_ShadowIsExist = "shadowIsExist";
	private static String SHARED_KEY_ShadowOpenPos = "shadowOpenPos";
	private static String SHARED_KEY_ShadowClosePos = "shadowClosePos";
	
	private static String SHARED_KEY_WindowIsExist = "windowIsExist";
	private static String SHARED_KEY_WindowPos = "windowPos";
	
	/**
	 * Fallback for the four sensor ports and the control port. The connect and camera ports take
	 * their defaults from ConstImpl instead.
	 */
	private static int DEFAULT_PORT = 4001;

	/**
	 * Public, so code reading it directly gets raw values without the fallbacks these getters
	 * supply.
	 */
	public SharedPreferences mSharedPreferences;
	/**
	 * Static, so every instance shares one editor. Each constructor call replaces it, and setters
	 * on an older instance then write into the file the newest instance opened.
	 */
	public static Editor editor;

	/**
	 * sheredFile names the preferences file, and MODE_PRIVATE keeps it to this app. Instances
	 * built with different names read separate data but still share the editor above.
	 */
	public SharePreferenceUtil(Context context, String sheredFile) {
		mSharedPreferences = context.getSharedPreferences(sheredFile,Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	public String getSensorIP() {
		// The unsuffixed sensor address falls back to the sun address constant. The suffixed
		// addresses 2, 3 and 4 belong to the air, CO2 and soil unit groups further down.
		return mSharedPreferences.getString(SHARED_KEY_SensorIP,ConstImpl.SUN_ADDRESS_IP);
	}
	
	public int getSensorPort() {
		return mSharedPreferences.getInt(SHARED_KEY_SensorPort,DEFAULT_PORT);
	}
	
	public String getControlIP() {
		return mSharedPreferences.getString(SHARED_KEY_ControlIP,ConstImpl.CONTROL_ADDRESS_IP);
	}

	public int getControlPort() {
		return mSharedPreferences.getInt(SHARED_KEY_ControlPort,DEFAULT_PORT);
	}
	
	
	
	//检测
	public String getConnectIP() {
		// With nothing saved, both connect values come from ConstImpl.
		return mSharedPreferences.getString(SHARED_KEY_CONNECT_IP,ConstImpl.Connect_IP);
	}
	public String getConnectPORT() {
		// Returns the port as text, so a caller that needs a number must parse it itself.
		return mSharedPreferences.getString(SHARED_KEY_CONNECT_PORT,ConstImpl.Connect_PORT);
	}
	//相机
	public boolean getCameraIsExist() {
		// The camera is treated as absent until setCameraIsExist(true) has been committed.
		return mSharedPreferences.getBoolean(SHARED_KEY_CameraIsExist,false);
	}
	public String getCameraIP() {
		return mSharedPreferences.getString(SHARED_KEY_CameraIP,ConstImpl.Camera_ADDRESS_IP);
	}
	public int getCameraPort() {
		// The fallback goes through Integer.valueOf and is unboxed to int. Like any Java argument,
		// it is evaluated on every call, even when a stored port exists.
		return mSharedPreferences.getInt(SHARED_KEY_CameraPort,Integer.valueOf(ConstImpl.Camera_ADDRESS_PORT));
	}
	public String getCameraUserName() {
		return mSharedPreferences.getString(SHARED_KEY_CameraUserName,ConstImpl.Camera_USER);
	}
	public String getCameraPWD() {
		return mSharedPreferences.getString(SHARED_KEY_CameraPWD,ConstImpl.Camera_USER_PASS);
	}
	
	//土壤温湿度
	public boolean getSoilUnitIsExist() {
		// Presence flags do not share one fallback. Soil unit, air, CO2, sun, wind speed, wind
		// direction, PH, shadow, light, wind, water and heating start as true. Camera, rain, soil
		// water, soil temperature, smoke, spray, wet and window start as false.
		return mSharedPreferences.getBoolean(SHARED_KEY_SoilUnitIsExist,true);
	}
	/**
	 * The soil unit group uses the fourth address and port slots. Its address falls back to its
	 * own ConstImpl constant, and its port to DEFAULT_PORT.
	 */
	public String getSensorIP4() {
		return mSharedPreferences.getString(SHARED_KEY_SensorIP4,ConstImpl.SOIL_UNIT_ADDRESS_IP);
	}
	
	public int getSensorPort4() {
		return mSharedPreferences.getInt(SHARED_KEY_SensorPort4,DEFAULT_PORT);
	}
	public int getSoilUnitPos() {
		// Position fallbacks for soil unit, air, CO2, sun, wind speed, wind direction and PH come
		// from App constants. Every later group uses a literal number instead.
		return mSharedPreferences.getInt(SHARED_KEY_SoilUnitPos,App.SOI_TEMHUM_DEFULT_NUM);
	}
	//空气温湿度
	public boolean getAirTemHumIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_AirTemHumIsExist,true);
	}
	public String getSensorIP2() {
		return mSharedPreferences.getString(SHARED_KEY_SensorIP2,ConstImpl.AIRTEM_ADDRESS_IP);
	}
	
	public int getSensorPort2() {
		return mSharedPreferences.getInt(SHARED_KEY_SensorPort2,DEFAULT_PORT);
	}
	public int getAirTemPos() {
		return mSharedPreferences.getInt(SHARED_KEY_AirTemPos,App.AIR_TEMHUM_DEFULT_NUM);
	}
	public Float getAirTemMin() {
		// getFloat returns a primitive float that is boxed into this Float, and the int 25 is
		// widened to 25.0f. With nothing saved, the air temperature range is 25 to 35.
		return mSharedPreferences.getFloat(SHARED_KEY_AirTemMin,25);
	}
	public Float getAirTemMax() {
		return mSharedPreferences.getFloat(SHARED_KEY_AirTemMax,35);
	}
	public Float getAirHumMin() {
		// With nothing saved, the humidity range is 40 to 75. Nothing here keeps Min below Max, so
		// saving Min 80 while Max stays 75 is stored exactly as given.
		return mSharedPreferences.getFloat(SHARED_KEY_AirHumMin,40);
	}
	public Float getAirHumMax() {
		return mSharedPreferences.getFloat(SHARED_KEY_AirHumMax,75);
	}
	//二氧化碳
	public boolean getCo2IsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_Co2IsExist,true);
	}
	public String getSensorIP3() {
		return mSharedPreferences.getString(SHARED_KEY_SensorIP3,ConstImpl.CO2_ADDRESS_IP);
	}
	
	public int getSensorPort3() {
		return mSharedPreferences.getInt(SHARED_KEY_SensorPort3,DEFAULT_PORT);
	}
	public int getCo2Pos() {
		return mSharedPreferences.getInt(SHARED_KEY_Co2Pos,App.CO2_DEFULT_NUM);
	}
	public Float getCo2Min() {
		// With nothing saved, the CO2 range is 200 to 800.
		return mSharedPreferences.getFloat(SHARED_KEY_Co2Min,200);
	}
	public Float getCo2Max() {
		return mSharedPreferences.getFloat(SHARED_KEY_Co2Max,800);
	}
	//光照辐射度
	public boolean getSunIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SunIsExist,true);
	}
	public int getSunPos() {
		return mSharedPreferences.getInt(SHARED_KEY_SunPos,App.SUN_DEFULT_DEFULT_NUM);
	}
	public Float getSunMin() {
		// With nothing saved, the sun range is 300 to 700.
		return mSharedPreferences.getFloat(SHARED_KEY_SunMin,300);
	}
	public Float getSunMax() {
		return mSharedPreferences.getFloat(SHARED_KEY_SunMax,700);
	}
	//风速
	public boolean getWindVIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WindVIsExist,true);
	}
	public int getWindVPos() {
		return mSharedPreferences.getInt(SHARED_KEY_WindVPos,App.WIND_SPEEND_DEFLUT_NUM);
	}
	//风向
	public boolean getWindDIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WindDIsExist,true);
	}
	public int getWindDPos() {
		return mSharedPreferences.getInt(SHARED_KEY_WindDPos,App.WIND__DEFLUT_NUM);
	}
	//PH值
	public boolean getPhIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_PhIsExist,true);
	}
	public int getPhPos() {
		return mSharedPreferences.getInt(SHARED_KEY_PhPos,App.PH_DEFULT_NUM);
	}
	//雨雪检测值
	public boolean getRainIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_RainIsExist,false);
	}
	public int getRainPos() {
		// Fallback 11 is shared with the light position and the shadow close position. Nothing
		// here stops two devices from holding the same position.
		return mSharedPreferences.getInt(SHARED_KEY_RainPos,11);
	}
	
	public boolean getSoilWaterIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SoilWaterIsExist,false);
	}
	public int getSoilWaterPos() {
		// Fallback 9 is shared with the window position. The soil water range below defaults to 40
		// to 70.
		return mSharedPreferences.getInt(SHARED_KEY_SoilWaterPos,9);
	}
	public Float getSoilWaterMin() {
		return mSharedPreferences.getFloat(SHARED_KEY_SoilWaterMin,40);
	}
	public Float getSoilWaterMax() {
		return mSharedPreferences.getFloat(SHARED_KEY_SoilWaterMax,70);
	}
	//土壤温度
	
	public boolean getSoilTemIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SoilTemIsExist,false);
	}
	public int getSoilTemPos() {
		// With nothing saved, soil temperature sits at position 7.
		return mSharedPreferences.getInt(SHARED_KEY_SoilTemPos,7);
	}
	
	//烟雾
	
	public boolean getSmokeIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SmokeIsExist,false);
	}
	public int getSmokePos() {
		// With nothing saved, smoke sits at position 10.
		return mSharedPreferences.getInt(SHARED_KEY_SmokePos,10);
	}
	
	//喷淋
	
	public boolean getSprayIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_SprayIsExist,false);
	}
	public int getSprayPos() {
		// Reads the capitalised SprayPos key, with fallback position 5.
		return mSharedPreferences.getInt(SHARED_KEY_SprayPos,5);
	}
	
	//湿润度
	
	public boolean getWetIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WetIsExist,false);
	}
	public int getWetPos() {
		// Fallback 13 matches the shadow open and wind positions.
		return mSharedPreferences.getInt(SHARED_KEY_WetPos,13);
	}
	
	//遮阳帘--卷帘
	
	public boolean getShadowIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_ShadowIsExist,true);
	}
	public int getShadowOpenPos() {
		// Open and close come from separate keys, defaulting to 13 and 11. Setting one leaves the
		// other untouched.
		return mSharedPreferences.getInt(SHARED_KEY_ShadowOpenPos,13);
	}
	public int getShadowClosePos() {
		return mSharedPreferences.getInt(SHARED_KEY_ShadowClosePos,11);
	}
	
	//窗户
	
	public boolean getWindowIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WindowIsExist,false);
	}
	public int getWindowPos() {
		// With nothing saved, the window sits at position 9.
		return mSharedPreferences.getInt(SHARED_KEY_WindowPos,9);
	}
	//光照强度
	public boolean getLightIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_LightIsExist,true);
	}
	public int getLightPos() {
		// With nothing saved, light sits at position 11.
		return mSharedPreferences.getInt(SHARED_KEY_LightPos,11);
	}
	//通风
	public boolean getWindIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WindIsExist,true);
	}
	public int getWindPos() {
		return mSharedPreferences.getInt(SHARED_KEY_WindPos,13);
	}
	//灌溉
	public boolean getWaterIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_WaterIsExist,true);
	}
	public int getWaterPos() {
		// With nothing saved, water sits at position 3 and heating at position 1.
		return mSharedPreferences.getInt(SHARED_KEY_WaterPos,3);
	}
	//加热	
	public boolean getTemIsExist() {
		return mSharedPreferences.getBoolean(SHARED_KEY_TemIsExist,true);
	}
	public int getTemPos() {
		return mSharedPreferences.getInt(SHARED_KEY_TemPos,1);
	}
	
	

	/**
	 * Every setter does the same two steps: put, then commit. commit writes to disk on the calling
	 * thread before returning, so saving ten values costs ten separate writes. Passing null to
	 * putString removes the key, and the getter then returns its fallback.
	 */
	public void setSensorIP(String sensorIP) {
		editor.putString(SHARED_KEY_SensorIP, sensorIP);
		editor.commit();
	}
	public void setSensorIP2(String sensorIP2) {
		editor.putString(SHARED_KEY_SensorIP2, sensorIP2);
		editor.commit();
	}public void setSensorIP3(String sensorIP3) {
		editor.putString(SHARED_KEY_SensorIP3, sensorIP3);
		editor.commit();
	}
	public void setSensorIP4(String sensorIP4) {
		editor.putString(SHARED_KEY_SensorIP4, sensorIP4);
		editor.commit();
	}

	/**
	 * Ports are not range-checked here. Any int, including a negative one or one above 65535, is
	 * stored as given.
	 */
	public void setSensorPort(int port) {
		editor.putInt(SHARED_KEY_SensorPort, port);
		editor.commit();
	}public void setSensorPort2(int port) {
		editor.putInt(SHARED_KEY_SensorPort2, port);
		editor.commit();
	}public void setSensorPort3(int port) {
		editor.putInt(SHARED_KEY_SensorPort3, port);
		editor.commit();
	}public void setSensorPort4(int port) {
		editor.putInt(SHARED_KEY_SensorPort4, port);
		editor.commit();
	}
	
	public void setControlIP(String controlIP) {
		editor.putString(SHARED_KEY_ControlIP, controlIP);
		editor.commit();
	}

	public void setControlPort(int port) {
		editor.putInt(SHARED_KEY_ControlPort, port);
		editor.commit();
	}
	
	//检测
	public void setConnectIP(String connectIP) {
		editor.putString(SHARED_KEY_CONNECT_IP, connectIP);
		editor.commit();
	}

	/**
	 * The port is kept as the caller's text, with no parsing or validation.
	 */
	public void setConnectPORT(String port) {
		editor.putString(SHARED_KEY_CONNECT_PORT, port);
		editor.commit();
	}
	//相机
	public void setCameraIsExist(boolean isExist) {
		// Stored under the unprefixed CameraIsExist key, read back by getCameraIsExist with
		// fallback false.
		editor.putBoolean(SHARED_KEY_CameraIsExist, isExist);
		editor.commit();
	}
	public void setCameraIP(String cameraIP) {
		editor.putString(SHARED_KEY_CameraIP, cameraIP);
		editor.commit();
	}

	public void setCameraPort(int port) {
		editor.putInt(SHARED_KEY_CameraPort, port);
		editor.commit();
	}

	public void setCameraUserName(String userName) {
		editor.putString(SHARED_KEY_CameraUserName, userName);
		editor.commit();
	}

	/**
	 * The password is stored as the given string, in the same file as every other setting.
	 */
	public void setCameraPWD(String pwd) {
		editor.putString(SHARED_KEY_CameraPWD, pwd);
		editor.commit();
	}
	
	//土壤温湿度
	public void setSoilUnitIsExist(boolean isExist) {
		// Flags are stored exactly as passed. Writing true or false replaces the fallback of the
		// matching getter for good.
		editor.putBoolean(SHARED_KEY_SoilUnitIsExist, isExist);
		editor.commit();
	}
	public void setSoilUnitPos(int soilUnitPos) {
		editor.putInt(SHARED_KEY_SoilUnitPos, soilUnitPos);
		editor.commit();
	}
	//空气温度
	public void setAirTemHumIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_AirTemHumIsExist, isExist);
		editor.commit();
	}
	public void setAirTemPos(int pos) {
		editor.putInt(SHARED_KEY_AirTemPos, pos);
		editor.commit();
	}
	public void setAirTemMin(Float min) {
		// The Float is unboxed for putFloat, so passing null throws NullPointerException before
		// anything is written or committed.
		editor.putFloat(SHARED_KEY_AirTemMin, min);
		editor.commit();
	}
	public void setAirTemMax(Float max) {
		editor.putFloat(SHARED_KEY_AirTemMax, max);
		editor.commit();
	}
	public void setAirHumMin(Float min) {
		editor.putFloat(SHARED_KEY_AirHumMin, min);
		editor.commit();
	}
	public void setAirHumMax(Float max) {
		editor.putFloat(SHARED_KEY_AirHumMax, max);
		editor.commit();
	}
	
	//二氧化碳
	public void setCo2IsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_Co2IsExist, isExist);
		editor.commit();
	}
	public void setCo2Pos(int pos) {
		editor.putInt(SHARED_KEY_Co2Pos, pos);
		editor.commit();
	}
	public void setCo2Min(Float min) {
		// Min and Max are committed one at a time, so a caller updating both does two writes and
		// can leave one changed if the second call is skipped.
		editor.putFloat(SHARED_KEY_Co2Min, min);
		editor.commit();
	}
	public void setCo2Max(Float max) {
		editor.putFloat(SHARED_KEY_Co2Max, max);
		editor.commit();
	}
	
	//光照辐射度
	public void setSunIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_SunIsExist, isExist);
		editor.commit();
	}
	public void setSunPos(int pos) {
		editor.putInt(SHARED_KEY_SunPos, pos);
		editor.commit();
	}
	public void setSunMin(Float min) {
		editor.putFloat(SHARED_KEY_SunMin, min);
		editor.commit();
	}
	public void setSunMax(Float max) {
		editor.putFloat(SHARED_KEY_SunMax, max);
		editor.commit();
	}
	
	//风速
	public void setWindVIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WindVIsExist, isExist);
		editor.commit();
	}
	public void setWindVPos(int pos) {
		editor.putInt(SHARED_KEY_WindVPos, pos);
		editor.commit();
	}
	//风向
	public void setWindDIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WindDIsExist, isExist);
		editor.commit();
	}
	public void setWindDPos(int pos) {
		editor.putInt(SHARED_KEY_WindDPos, pos);
		editor.commit();
	}
	//PH
	public void setPhIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_PhIsExist, isExist);
		editor.commit();
	}
	public void setPhPos(int pos) {
		editor.putInt(SHARED_KEY_PhPos, pos);
		editor.commit();
	}
	//雨雪
	public void setRainIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_RainIsExist, isExist);
		editor.commit();
	}
	public void setRainPos(int pos) {
		// Any int is accepted as a position. No check against other positions or a count is made
		// here.
		editor.putInt(SHARED_KEY_RainPos, pos);
		editor.commit();
	}
	//土壤湿度
	public void setSoilWaterIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_SoilWaterIsExist, isExist);
		editor.commit();
	}
	public void setSoilWaterPos(int pos) {
		editor.putInt(SHARED_KEY_SoilWaterPos, pos);
		editor.commit();
	}
	public void setSoilWaterMin(Float min) {
		editor.putFloat(SHARED_KEY_SoilWaterMin, min);
		editor.commit();
	}
	public void setSoilWaterMax(Float max) {
		editor.putFloat(SHARED_KEY_SoilWaterMax, max);
		editor.commit();
	}
	//土壤温度
	public void setSoilTemIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_SoilTemIsExist, isExist);
		editor.commit();
	}
	public void setSoilTemPos(int pos) {
		editor.putInt(SHARED_KEY_SoilTemPos, pos);
		editor.commit();
	}
	
	//烟雾
	public void setSmokeIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_SmokeIsExist, isExist);
		editor.commit();
	}
	public void setSmokePos(int pos) {
		editor.putInt(SHARED_KEY_SmokePos, pos);
		editor.commit();
	}
	
	//喷淋
	public void setSprayIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_SprayIsExist, isExist);
		editor.commit();
	}
	public void setSprayPos(int pos) {
		editor.putInt(SHARED_KEY_SprayPos, pos);
		editor.commit();
	}
	
	//湿润度
	public void setWetIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WetIsExist, isExist);
		editor.commit();
	}
	public void setWetPos(int pos) {
		editor.putInt(SHARED_KEY_WetPos, pos);
		editor.commit();
	}
	
	//遮阳帘--卷帘
	public void setShadowIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_ShadowIsExist, isExist);
		editor.commit();
	}
	public void setShadowOpenPos(int pos) {
		// Writes only the open key. The close position is changed through setShadowClosePos.
		editor.putInt(SHARED_KEY_ShadowOpenPos, pos);
		editor.commit();
	}
	public void setShadowClosePos(int pos) {
		// This key is also read by both window close getters at the end of the class.
		editor.putInt(SHARED_KEY_ShadowClosePos, pos);
		editor.commit();
	}
	
	//窗户
	public void setWindowIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WindowIsExist, isExist);
		editor.commit();
	}
	public void setWindowPos(int pos) {
		editor.putInt(SHARED_KEY_WindowPos, pos);
		editor.commit();
	}
	//光照
	public void setLightIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_LightIsExist, isExist);
		editor.commit();
	}
	public void setLightPos(int pos) {
		editor.putInt(SHARED_KEY_LightPos, pos);
		editor.commit();
	}
	//通风
	public void setWindIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WindIsExist, isExist);
		editor.commit();
	}
	public void setWindPos(int pos) {
		editor.putInt(SHARED_KEY_WindPos, pos);
		editor.commit();
	}
	//灌溉
	public void setWaterIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_WaterIsExist, isExist);
		editor.commit();
	}
	public void setWaterPos(int pos) {
		editor.putInt(SHARED_KEY_WaterPos, pos);
		editor.commit();
	}
	//加热
	public void setTemIsExist(boolean isExist) {
		editor.putBoolean(SHARED_KEY_TemIsExist, isExist);
		editor.commit();
	}
	public void setTemPos(int pos) {
		editor.putInt(SHARED_KEY_TemPos, pos);
		// Heating's position key temPos is separate from the air temperature range keys above.
		editor.commit();
	}
	
	
	/**
	 * Reads the shadow close key, the same one getShadowClosePos and setShadowClosePos use. It
	 * differs from getShadowClosePos only by returning 11 when that key is absent.
	 */
	public int getWindowClosePos_num_11_Relay() {
		return mSharedPreferences.getInt(SHARED_KEY_ShadowClosePos, 11);
	}
	
	/**
	 * Reads the same shadow close key with fallback 9. Once setShadowClosePos has stored a value,
	 * this getter and both other close getters return that value; only with the key absent do they
	 * give 11 and 9.
	 */
	public int getWindowClosePos_num_9_Relay() {
		return mSharedPreferences.getInt(SHARED_KEY_ShadowClosePos, 9);
	}

}
