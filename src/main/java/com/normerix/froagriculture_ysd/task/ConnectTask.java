/*
 * Polls a set of farm sensors over one TCP connection on a background thread and shows their
 * readings on a view passed in by the caller. onPreExecute binds the views and shows a spinner for
 * each reading. doInBackground connects, then in each round sends a hex command to each enabled
 * sensor, reads the reply, checks its length and CRC, and decodes it into static fields of App.
 * Each decoded value triggers publishProgress, and onProgressUpdate redraws from those App fields
 * on the UI thread. After each round checkData sets App's out-of-range flags from the preference
 * thresholds, which onProgressUpdate uses to color five readings.
 */
package com.normerix.froagriculture_ysd.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.util.ByteToIntUtil;
import com.normerix.froagriculture_ysd.util.CRCValidate;
import com.normerix.froagriculture_ysd.util.DataAnalyzeUtil;
import com.normerix.froagriculture_ysd.util.HexStrConvertUtil;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * AsyncTask with no parameters, progress payload or result: readings and status pass through App's
 * static fields, written on the worker thread and read on the UI thread.
 */
public class ConnectTask extends AsyncTask<Void, Void, Void> {
    private final static String TAG = "ConnectTask";

    /**
     * Reply stream of the sensor socket, set in doInBackground once connected. readPhData,
     * readSoilTemData, readWindDData and readWindVData read it directly; the other readers are
     * handed a stream from the same socket as an argument.
     */
    private InputStream inputStream;

    /**
     * Command stream of the socket; it is null until a connection is made, and writeCommand sends
     * nothing while it is null.
     */
    private OutputStream outputStream;

    //定义Socket对象
    private Socket socket;

    //定义sharepreference信息
    private SharePreferenceUtil mSharePreferenceUtil;

    //定义当前的view
    private View tab01;

    //定义界面元素

    private TextView soil_tem_tv;
    private TextView soil_water_tv;
    private TextView sun_tv;
    private TextView wind_d_tv;
    private TextView wind_v_tv;
    private TextView co2_tv;
    private TextView rain_tv;
    private TextView smoke_tv;
    private TextView ph_tv;
    private TextView air_tem_tv;
    private TextView air_hum_tv;
    private TextView soil_tem_unit_tv;
    private TextView soil_hum_unit_tv;


    private LinearLayout sensor_error_layout;



    private ProgressBar soil_tem_Pb;
    private ProgressBar soil_water_Pb;
    private ProgressBar sun_Pb;
    private ProgressBar wind_d_Pb;
    private ProgressBar wind_v_Pb;
    private ProgressBar co2_Pb;
    private ProgressBar rain_Pb;
    private ProgressBar smoke_Pb;
    private ProgressBar ph_Pb;

    private ProgressBar air_tem_Pb;
    private ProgressBar air_hum_Pb;
    private ProgressBar soil_tem_unit_Pb;
    private ProgressBar soil_hum_unit_Pb;
    private LinearLayout control_error_layout;



    private Context context;

    private String command;


    /**
     * Only stores its arguments. tab01 must contain every view id looked up in onPreExecute, and
     * the preference helper supplies the address, the enabled sensors and the thresholds.
     */
    public  ConnectTask(SharePreferenceUtil mSharePreferenceUtil, View tab01,Context context){
        this.mSharePreferenceUtil = mSharePreferenceUtil;
        this.tab01 = tab01;
        this.context = context;

    }

    //---------------检查是否触发阈值----------------------------------
    private void checkData(){

            // Each reading gets a min flag and a max flag, and a value equal to a bound counts as
            // in range: with a sun minimum of 1000, a reading of 999 sets SUN_MIN_OUT_STATU and
            // 1000 clears it. Every flag is reassigned on each call, so a reading that comes back
            // into range clears its flag.
            if(App.sun<mSharePreferenceUtil.getSunMin()) App.SUN_MIN_OUT_STATU = true;
            else App.SUN_MIN_OUT_STATU = false;
            if(App.sun>mSharePreferenceUtil.getSunMax()) App.SUN_MAX_OUT_STATU = true;
            else App.SUN_MAX_OUT_STATU = false;
            if(App.co2<mSharePreferenceUtil.getCo2Min()) App.CO2_MIN_OUT_STATU = true;
            else App.CO2_MIN_OUT_STATU = false;
            if(App.co2>mSharePreferenceUtil.getCo2Max()) App.CO2_MAX_OUT_STATU = true;
            else App.CO2_MAX_OUT_STATU = false;
            if(App.airTem<mSharePreferenceUtil.getAirTemMin()) App.AIR_TEM_MIN_OUT_STATU = true;
            else App.AIR_TEM_MIN_OUT_STATU = false;
            if(App.airTem>mSharePreferenceUtil.getAirTemMax()) App.AIR_TEM_MAX_OUT_STATU = true;
            else App.AIR_TEM_MAX_OUT_STATU = false;

            if(App.airHum<mSharePreferenceUtil.getAirHumMin()) App.AIR_HUM_MIN_OUT_STATU = true;
            else App.AIR_HUM_MIN_OUT_STATU = false;
            if(App.airHum>mSharePreferenceUtil.getAirHumMax()) App.AIR_HUM_MAX_OUT_STATU = true;
            else App.AIR_HUM_MAX_OUT_STATU = false;
            // App.soilWater is compared here but is not assigned anywhere in this class, so its
            // value comes from elsewhere.
            if(App.soilWater<mSharePreferenceUtil.getSoilWaterMin()) App.SOIL_WATER_MIN_OUT_STATU = true;
            else App.SOIL_WATER_MIN_OUT_STATU = false;
            if(App.soilWater>mSharePreferenceUtil.getSoilWaterMax()) App.SOIL_WATER_MAX_OUT_STATU = true;
            else App.SOIL_WATER_MAX_OUT_STATU = false;



    }



    /**
     * Runs on the UI thread before doInBackground, so every view is bound before any
     * onProgressUpdate uses it.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        sensor_error_layout = (LinearLayout)tab01.findViewById(R.id.sensor_error_layout);



        air_tem_Pb = (ProgressBar)tab01.findViewById(R.id.air_tem_Pb);
        air_hum_Pb = (ProgressBar)tab01.findViewById(R.id.air_hum_Pb);
        soil_tem_unit_Pb = (ProgressBar)tab01.findViewById(R.id.soil_tem_unit_Pb);
        soil_hum_unit_Pb = (ProgressBar)tab01.findViewById(R.id.soil_hum_unit_Pb);
        sun_Pb = (ProgressBar)tab01.findViewById(R.id.sun_Pb);
        co2_Pb = (ProgressBar)tab01.findViewById(R.id.co2_Pb);
        wind_v_Pb = (ProgressBar)tab01.findViewById(R.id.wind_v_Pb);
        wind_d_Pb = (ProgressBar)tab01.findViewById(R.id.wind_d_Pb);
        soil_tem_Pb = (ProgressBar)tab01.findViewById(R.id.soil_tem_Pb);
        soil_water_Pb = (ProgressBar)tab01.findViewById(R.id.soilWater_Pb);
        ph_Pb = (ProgressBar)tab01.findViewById(R.id.ph_Pb);
        rain_Pb = (ProgressBar)tab01.findViewById(R.id.rain_Pb);
        smoke_Pb = (ProgressBar)tab01.findViewById(R.id.smoke_Pb);


        air_tem_tv = (TextView)tab01.findViewById(R.id.air_tem_tv);
        air_hum_tv = (TextView)tab01.findViewById(R.id.air_hum_tv);
        soil_tem_unit_tv = (TextView)tab01.findViewById(R.id.soil_tem_unit_tv);
        soil_hum_unit_tv = (TextView)tab01.findViewById(R.id.soil_hum_unit_tv);
        sun_tv = (TextView)tab01.findViewById(R.id.sun_tv);
        co2_tv = (TextView)tab01.findViewById(R.id.co2_tv);
        wind_v_tv = (TextView)tab01.findViewById(R.id.wind_v_tv);
        wind_d_tv = (TextView)tab01.findViewById(R.id.wind_d_tv);
        soil_tem_tv = (TextView)tab01.findViewById(R.id.soil_tem_tv);
        soil_water_tv = (TextView)tab01.findViewById(R.id.soilWater_tv);
        ph_tv = (TextView)tab01.findViewById(R.id.ph_tv);
        rain_tv = (TextView)tab01.findViewById(R.id.rain_tv);
        smoke_tv = (TextView)tab01.findViewById(R.id.smoke_tv);




        // Starts each reading in the waiting state, with its value text hidden and its spinner
        // shown, until onProgressUpdate has a value to show for it.
        sensor_error_layout.setVisibility(View.GONE);

        air_tem_tv.setVisibility(View.GONE);
        air_hum_tv.setVisibility(View.GONE);
        soil_tem_unit_tv.setVisibility(View.GONE);
        soil_hum_unit_tv.setVisibility(View.GONE);
        sun_tv.setVisibility(View.GONE);
        co2_tv.setVisibility(View.GONE);
        wind_v_tv.setVisibility(View.GONE);
        wind_d_tv.setVisibility(View.GONE);
        soil_tem_tv.setVisibility(View.GONE);
        soil_water_tv.setVisibility(View.GONE);
        rain_tv.setVisibility(View.GONE);
        smoke_tv.setVisibility(View.GONE);
        ph_tv.setVisibility(View.GONE);

        air_tem_Pb.setVisibility(View.VISIBLE);
        air_hum_Pb.setVisibility(View.VISIBLE);
        soil_tem_unit_Pb.setVisibility(View.VISIBLE);
        soil_hum_unit_Pb.setVisibility(View.VISIBLE);
        sun_Pb.setVisibility(View.VISIBLE);
        co2_Pb.setVisibility(View.VISIBLE);
        wind_v_Pb.setVisibility(View.VISIBLE);
        wind_d_Pb.setVisibility(View.VISIBLE);
        soil_tem_Pb.setVisibility(View.VISIBLE);
        soil_water_Pb.setVisibility(View.VISIBLE);
        rain_Pb.setVisibility(View.VISIBLE);
        smoke_Pb.setVisibility(View.VISIBLE);
        ph_Pb.setVisibility(View.VISIBLE);

    }

    /**
     * Strips every space before converting, so spaced and unspaced hex give the same bytes.
     */
    public static byte[] hexStringToByte(String hex) {
        return HexStrConvertUtil.HexString2Bytes(hex.replaceAll(" ", ""));
    }




    //字节数组转成16进制字符串
    public static final String bytesToHexString(byte[] bArray) {
        // Each byte becomes exactly two lowercase hex digits, so the output is twice the array
        // length; an empty array gives "".
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // The 0xFF mask stops negative bytes from sign-extending: (byte) -1 gives "ff" instead
            // of "ffffffff".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Single-digit values get a leading zero, so 10 gives "a" and is written as "0a".
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toLowerCase());
        }
        return sb.toString();
    }


    /**
     * Checks the two CRC bytes that sit just before a frame's last byte. The CRC that CRCValidate
     * computes over the range given by 8 and length-3 must match bytes length-3 and length-2,
     * which are indices 15 and 16 in an 18-byte frame and 13 and 14 in a 16-byte one. Callers
     * check the length first.
     */
    private Boolean isCRCConfig(byte[] b){

        int[] result = CRCValidate.calculateCRC(b,8,(b.length-3));

        boolean crccheckflag1 = false;
        boolean crccheckflag2 = false;
        // The (byte) casts compare only the low 8 bits of each int that calculateCRC returns.
        if((byte) result[0]==b[b.length-3])
            crccheckflag1 = true;
        if((byte) result[1]==b[b.length-2])
            crccheckflag2=true;
        if(crccheckflag1&crccheckflag2){
            Log.i(TAG,"pass the crc validate!!!");
            return true;


        }
        else {
            Log.i(TAG,"Did not never pass the crc validate!!!");
            return false;

        }

    }



    /**
     * Reads whatever bytes have arrived after the caller's 500 ms wait. A reply that is split,
     * merged with another or missing fails the 18-byte check, and the caller retries. On success
     * it overwrites App.airTem and App.airHum.
     */
    private boolean readAirData(InputStream inputStream){

        try {
            Log.i(TAG, "-------readAirData");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 18){
                return false;
            }
            if(isCRCConfig(buffer)){
                // The value ByteToIntUtil.hBytesToInt decodes at offset 11 is scaled by 1/20 and
                // then offset by -30: a raw 1000 gives 1000/20 - 30 = 20.00.
                App.airTem = ByteToIntUtil.hBytesToInt(buffer, 11)/20f-30;
                Log.i(TAG, "Temperature:" + String.format("%.2f", App.airTem));
                // Humidity takes the value at offset 13, scaled by 1/20 with no offset: a raw 1000
                // gives 50.00.
                App.airHum = ByteToIntUtil.hBytesToInt(buffer, 13)/20f;
                Log.i(TAG, "Humidity:" + String.format("%.2f", App.airHum)+"%");
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * Same read pattern as readAirData, but it expects a 16-byte frame and leaves decoding to
     * DataAnalyzeUtil.convertCo2.
     */
    private boolean readCo2Data(InputStream inputStream){

        try {
            Log.i(TAG, "-------readCo2Data");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if(isCRCConfig(buffer)) {
                App.co2 = DataAnalyzeUtil.convertCo2(buffer);
                Log.i(TAG, "co2:" + String.format("%.2f", App.co2));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }


    private boolean readPhData(){


        try {
            // SIGN is the hex byte at characters 9 and 10 of the stored command string, so "1F"
            // gives 31. Byte 7 of the reply must equal it, so a 16-byte reply carrying a different
            // code there is rejected before the CRC check.
            int SIGN = Integer.parseInt(App.COMMAND_PH.substring(9, 11), 16);
            Log.i(TAG, "-------readPh    "+SIGN);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            else if(buffer[7]!=SIGN){
                return false;
            }
            else if(isCRCConfig(buffer)){
                App.ph = DataAnalyzeUtil.convertPh(buffer);
                Log.i(TAG, "ph:" + String.format("%.2f", App.ph));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }


    private boolean readSoilTemData(){



        try {
            // Same check as readPhData, with the code taken from App.COMMAND_SOIL_TEM.
            int SIGN = Integer.parseInt(App.COMMAND_SOIL_TEM.substring(9, 11), 16);
            Log.i(TAG, "-------readSoilData");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            else if(buffer[7]!=SIGN){
                return false;
            }
            else if(isCRCConfig(buffer)){
                App.soilTem = DataAnalyzeUtil.convertSoilTem(buffer);
                Log.i(TAG, "soilTem:" + String.format("%.2f", App.soilTem));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * Same read pattern and 18-byte frame as readAirData, but with a finer scale.
     */
    private boolean readSoilUnitData(InputStream inputStream){

        try {
            int SIGN = Integer.parseInt(App.COMMAND_SOIL_UNIT.substring(9, 11), 16);
            Log.i(TAG, "-------readSoilUnitData");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 18 ){
                return false;
            }
            if(isCRCConfig(buffer)){
                // A raw 5000 at offset 11 gives 5000/100 - 30 = 20.00, and a raw 4500 at offset 13
                // gives 45.00.
                App.soilTemUnit = ByteToIntUtil.hBytesToInt(buffer, 11)/100f-30;
                Log.i(TAG, "soilTemUnit:" + String.format("%.2f", App.soilTemUnit));
                App.soilHumUnit = ByteToIntUtil.hBytesToInt(buffer, 13)/100f;
                Log.i(TAG, "soilHumUnit:" + String.format("%.2f", App.soilHumUnit)+"%");
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Accepts a 16-byte frame that passes the CRC and decodes it with DataAnalyzeUtil.convertSun
     * into App.sun, which checkData compares with the sun thresholds.
     */
    private boolean readSunData(InputStream inputStream){

        try {

            Log.i(TAG, "-------readSunData");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if(isCRCConfig(buffer)) {
                App.sun = DataAnalyzeUtil.convertSun(buffer);
                Log.i(TAG, "sun:" + String.format("%.2f", App.sun));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Reads from the inputStream field. The decoded App.windD is displayed as text as it is, and
     * onProgressUpdate treats null as no reading yet.
     */
    private boolean readWindDData() {

        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if (buffer.length != 16) {
                return false;
            }
            if (isCRCConfig(buffer)) {
                App.windD = DataAnalyzeUtil.convertWindD(buffer);
                Log.i(TAG, "windD:" + App.windD);
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Like readPhData, it checks the reply's byte 7 against the code in App.COMMAND_WIND_SPEEND
     * before checking the CRC.
     */
    private boolean readWindVData(){

        try {
            int SIGN = Integer.parseInt(App.COMMAND_WIND_SPEEND.substring(9, 11), 16);
            Log.i(TAG, "-------readWindVData");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            else if(buffer[7]!=SIGN){
                return false;
            }
            if(isCRCConfig(buffer)) {
                App.windV = DataAnalyzeUtil.convertWindV(buffer);
                Log.i(TAG, "windV:" + String.format("%.2f", App.windV));
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }



    /**
     * Runs on the worker thread. Connects with a 3000 ms timeout; a refused or timed-out
     * connection throws IOException, and the handler at the end of the method clears the connected
     * flag. Once connected, it polls until App.SYS_STATU turns false or the task is cancelled, and
     * it always returns null.
     */
    @Override
    protected Void doInBackground(Void... voids) {

        try {
            // Both values come from preferences, and the port string is parsed as a decimal int.
            String IP = mSharePreferenceUtil.getConnectIP();
            String port = mSharePreferenceUtil.getConnectPORT();
            Log.i(TAG, "connect IP=" + IP);
            Log.i(TAG, "connect Port=" + port);
            socket = new Socket();
            InetSocketAddress socketAddress = new InetSocketAddress(IP, Integer.parseInt(port));
            socket.connect(socketAddress, 3000);
            if (socket.isConnected()) {
                Log.i(TAG, "doInBackground: connectche连接成功");

                Log.i(TAG,"继电器网关连接成功！");
                // Set before the streams are taken, so any later onProgressUpdate hides the sensor
                // error layout.
                App.SENSOR_CONNECT_SUCCESS_STATU = true;

                // Both streams are kept in fields so that writeCommand and the readers use them
                // for the whole life of the loop.
                outputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();

            } else {
                Log.i(TAG, " isconnect 传感器连接失败");

                return null;
            }
            Log.i(TAG, "App.SYS_STATU=" + App.SYS_STATU);
            // Polls every enabled sensor once per round in a fixed order. Each sensor gets up to 3
            // tries of 500 ms, so 8 silent sensors stretch a round to about 12 s. The loop ends
            // when App.SYS_STATU turns false or the task is cancelled, checked once per round.
            while (App.SYS_STATU) {

                try {
                    if (mSharePreferenceUtil.getAirTemHumIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            // Each attempt resends the command, so a sensor that did not answer is
                            // asked again. A valid reply publishes progress and skips the
                            // remaining attempts.
                            writeCommand(App.COMMAND_AIR.toString());
                            // The reply is read only after this fixed wait, because the readers
                            // take just the bytes already available.
                            Thread.sleep(500);
                            if (readAirData(socket.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }
                    }
                    if (mSharePreferenceUtil.getSoilUnitIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_SOIL_UNIT.toString());
                            Thread.sleep(500);
                            if (readSoilUnitData(socket.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }

                    }

                    if (mSharePreferenceUtil.getSunIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_SUN.toString());
                            Thread.sleep(500);
                            if (readSunData(inputStream)) {
                                publishProgress();
                                break;
                            }
                        }

                    }
                    if (mSharePreferenceUtil.getCo2IsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_CO2.toString());
                            Thread.sleep(500);
                            if (readCo2Data(inputStream)) {
                                publishProgress();
                                break;
                            }
                        }

                    }

                    if (mSharePreferenceUtil.getWindDIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_WIND.toString());
                            Thread.sleep(500);
                            if (readWindDData()) {
                                publishProgress();
                                break;
                            }
                        }

                    }
                    if (mSharePreferenceUtil.getWindVIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_WIND_SPEEND.toString());
                            Thread.sleep(500);
                            if (readWindVData()) {
                                publishProgress();
                                break;
                            }
                        }
                    }

                    if (mSharePreferenceUtil.getPhIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_PH.toString());
                            Thread.sleep(500);
                            if (readPhData()) {
                                publishProgress();
                                break;
                            }
                        }
                    }
                    if (mSharePreferenceUtil.getSoilTemIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(App.COMMAND_SOIL_TEM.toString());
                            Thread.sleep(500);
                            if (readSoilTemData()) {
                                publishProgress();
                                break;
                            }
                        }
                    }


                    // After all sensors are polled, thresholds are checked and progress is
                    // published once more, so the colors match this round's values even when no
                    // sensor answered.
                    checkData();
                    publishProgress();
                    // Cancellation is checked only here, so a cancel takes effect at the end of
                    // the current round.
                    if (isCancelled()) {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }



        }catch (IOException e){
            // Any IOException not handled inside a reader or writeCommand ends the task here. The
            // flag is cleared and progress is published, so the UI shows the sensor error layout.
            Log.i(TAG,"传感器连接失败");
            App.SENSOR_CONNECT_SUCCESS_STATU = false;
            publishProgress();
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Runs on the UI thread for each publishProgress and redraws from App's fields. A value is
     * shown only when it is non-zero (windD only when non-null), so a reading of exactly 0 keeps
     * its spinner; once shown, a value stays visible and keeps its last text until it is replaced.
     */
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);



        if(!App.SENSOR_CONNECT_SUCCESS_STATU){
            sensor_error_layout.setVisibility(View.VISIBLE);

        }else {
            sensor_error_layout.setVisibility(View.GONE);


            if (0.0f != App.airTem) {
                air_tem_tv.setText(String.format("%.2f", App.airTem) + " ℃");
                air_tem_tv.setVisibility(View.VISIBLE);
                air_tem_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.airHum) {
                air_hum_tv.setText(String.format("%.2f", App.airHum) + " %");
                air_hum_tv.setVisibility(View.VISIBLE);
                air_hum_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilTemUnit) {
                soil_tem_unit_tv.setText(String.format("%.2f", App.soilTemUnit) + " ℃");
                soil_tem_unit_tv.setVisibility(View.VISIBLE);
                soil_tem_unit_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilHumUnit) {
                soil_hum_unit_tv.setText(String.format("%.2f", App.soilHumUnit) + " %");
                soil_hum_unit_tv.setVisibility(View.VISIBLE);
                soil_hum_unit_Pb.setVisibility(View.GONE);
            }
            // Sun and CO2 are rounded to whole numbers; the other numeric readings are shown with
            // two decimals.
            if (0.0f != App.sun) {
                sun_tv.setText(String.format("%.0f", App.sun) + " Lux");
                sun_tv.setVisibility(View.VISIBLE);
                sun_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.co2) {
                co2_tv.setText(String.format("%.0f", App.co2) + " ppm");
                co2_tv.setVisibility(View.VISIBLE);
                co2_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.windV) {
                wind_v_tv.setText(String.format("%.2f", App.windV) + " m/s");
                wind_v_tv.setVisibility(View.VISIBLE);
                wind_v_Pb.setVisibility(View.GONE);
            }
            if (null != App.windD) {
                wind_d_tv.setText(App.windD);
                wind_d_tv.setVisibility(View.VISIBLE);
                wind_d_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilTem) {
                soil_tem_tv.setText(String.format("%.2f", App.soilTem) + " ℃");
                soil_tem_tv.setVisibility(View.VISIBLE);
                soil_tem_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilWater) {
                soil_water_tv.setText(String.format("%.2f", App.soilWater) + " %");
                soil_water_tv.setVisibility(View.VISIBLE);
                soil_water_Pb.setVisibility(View.GONE);
            }
            // Rain and smoke are always shown once connected: a value of 0 selects the first label
            // and any other value the second.
            if (0.0f == App.rain) {
                rain_tv.setText("无");
                rain_tv.setVisibility(View.VISIBLE);
                rain_Pb.setVisibility(View.GONE);
            } else {
                rain_tv.setText("有");
                rain_tv.setVisibility(View.VISIBLE);
                rain_Pb.setVisibility(View.GONE);
            }

            if (0.0f == App.smoke) {
                smoke_tv.setText("无");
                smoke_tv.setVisibility(View.VISIBLE);
                smoke_Pb.setVisibility(View.GONE);
            } else {
                smoke_tv.setText("有");
                smoke_tv.setVisibility(View.VISIBLE);
                smoke_Pb.setVisibility(View.GONE);
            }
            if (0.0f !=App.ph) {
                ph_tv.setText(String.format("%.2f", App.ph) + "PH");
                ph_tv.setVisibility(View.VISIBLE);
                ph_Pb.setVisibility(View.GONE);
            }

        }

        // Coloring runs even when the connection has failed. A reading is green when neither its
        // min nor its max flag is set and red otherwise, and only these five readings get a color.
        if(!App.AIR_TEM_MIN_OUT_STATU && !App.AIR_TEM_MAX_OUT_STATU){
            air_tem_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }else {
            air_tem_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }
        if(!App.AIR_HUM_MIN_OUT_STATU && !App.AIR_HUM_MAX_OUT_STATU){
            air_hum_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }else {
            air_hum_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }
        if(!App.SOIL_WATER_MIN_OUT_STATU && !App.SOIL_WATER_MAX_OUT_STATU){
            soil_water_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }else {
            soil_water_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }

        if(!App.SUN_MIN_OUT_STATU && !App.SUN_MAX_OUT_STATU){
            sun_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }else {
            sun_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }
        if(!App.CO2_MIN_OUT_STATU && !App.CO2_MAX_OUT_STATU){
            co2_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }else {
            co2_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }





        if (isCancelled()) {
            return;
        }
    }

    /**
     * Returns the socket created in doInBackground, or null before it exists. setSocket replaces
     * only this field and leaves the streams unchanged.
     */
    public Socket getSocket() {
        return socket;
    }

    public void setSocket(Socket socket) {
        this.socket = socket;
    }

    /**
     * Converts the hex command to bytes and sends them in one write followed by a flush. Before a
     * connection, outputStream is null and nothing is sent. An IOException is only logged, so the
     * caller goes on to its read and retry logic.
     */
    public  void writeCommand(String command){

        // Spaces are removed before conversion, so a command stored with spaces between bytes
        // produces the same bytes as one without.
        command = command.replaceAll(" ","");
        if(outputStream!=null){
            try {
                byte[] result = HexStrConvertUtil.HexString2Bytes(command);
                Log.i(TAG,"-------Send command:"+command+"--------");
                outputStream.write(result);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }




}
