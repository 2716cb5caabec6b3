/*
 * Polls farm sensors over TCP on a worker thread and shows their readings on one tab. onPreExecute
 * finds the tab's text and spinner views. doInBackground opens four sockets from the saved gateway
 * addresses and, while App.SYS_STATU stays true, sends each enabled sensor its command, waits, and
 * parses the reply into static fields on App. A reply is accepted only if its length fits the
 * sensor and its trailing CRC matches. checkData then compares readings with saved limits and sets
 * App's out-of-range flags, and each publishProgress lets onProgressUpdate redraw from those same
 * App fields on the UI thread.
 */
package com.normerix.froagriculture_ysd.task;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.application.ConstImpl;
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
import java.net.SocketAddress;

/**
 * Progress and result carry no values: every reading, flag and connection state passes between the
 * worker thread and the UI thread through static fields of App, which any other reader of App sees
 * as well.
 */
public class SensorReadTask extends AsyncTask<Void, Void, Void> {

    private static final String TAG = "SensorReadTask";
    /**
     * Value texts for each reading; like the spinners and the error banner below, they are null
     * until onPreExecute looks them up in tab01.
     */
    private TextView air_tem_tv;
    private TextView air_hum_tv;
    private TextView soil_tem_unit_tv;
    private TextView soil_hum_unit_tv;
    private TextView sun_tv;
    private TextView co2_tv;
    private TextView wind_v_tv;
    private TextView wind_d_tv;
    private TextView soil_tem_tv;
    private TextView soil_water_tv;
    private TextView ph_tv;
    private TextView rain_tv;
    private TextView smoke_tv;
    private ProgressBar air_tem_Pb;
    private ProgressBar air_hum_Pb;
    private ProgressBar soil_tem_unit_Pb;
    private ProgressBar soil_hum_unit_Pb;
    private ProgressBar sun_Pb;
    private ProgressBar co2_Pb;
    private ProgressBar wind_v_Pb;
    private ProgressBar wind_d_Pb;
    private ProgressBar soil_tem_Pb;
    private ProgressBar soil_water_Pb;
    private ProgressBar ph_Pb;
    private ProgressBar rain_Pb;
    private ProgressBar smoke_Pb;
    private LinearLayout sensor_error_layout;
    /**
     * Root view that onPreExecute searches for every widget; the constructor only stores it.
     */
    private View tab01;

    /**
     * One socket per configured gateway, paired by the polling loop as follows: sun uses the
     * first, air temperature and humidity the second, CO2 the third and the soil unit the fourth.
     */
    private Socket sensorSocket;
    private Socket sensorSocket2;
    private Socket sensorSocket3;
    private Socket sensorSocket4;
    private SocketAddress sensorSocketAddress;
    private SocketAddress sensorSocketAddress2;
    private SocketAddress sensorSocketAddress3;
    private SocketAddress sensorSocketAddress4;

    /**
     * Streams of the first socket, set once it connects; the read methods that take no stream
     * argument read from sensorInputStream, so they depend on doInBackground having connected
     * first.
     */
    private OutputStream sensorOutputStream;
    private InputStream sensorInputStream;

    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * Only stores the settings helper and the root view; no view lookup or network work happens
     * until execute runs onPreExecute and then doInBackground.
     */
    public SensorReadTask(SharePreferenceUtil mSharePreferenceUtil, View tab01){
        this.mSharePreferenceUtil = mSharePreferenceUtil;
        this.tab01 = tab01;
    }

    /**
     * Sets a low and a high out-of-range flag for sun, CO2, air temperature, air humidity and soil
     * water by strict comparison with the saved limits, so a reading equal to a limit counts as in
     * range: with getSunMin() at 1000, a sun value of 1000 leaves SUN_MIN_OUT_STATU false. Every
     * flag is rewritten on each call, so a reading that returns into range clears its flag; if a
     * saved minimum is above its maximum, both flags can be true at once.
     */
    private void checkData(){
        if (App.sun < mSharePreferenceUtil.getSunMin()){
            App.SUN_MIN_OUT_STATU = true;
        }else{
            App.SUN_MIN_OUT_STATU = false;
        }

        if (App.sun > mSharePreferenceUtil.getSunMax()){
            App.SUN_MAX_OUT_STATU = true;
        }else{
            App.SUN_MAX_OUT_STATU = false;
        }

        if (App.co2 < mSharePreferenceUtil.getCo2Min()){
            App.CO2_MIN_OUT_STATU = true;
        }else{
            App.CO2_MIN_OUT_STATU = false;
        }

        if (App.co2 > mSharePreferenceUtil.getCo2Max()){
            App.CO2_MAX_OUT_STATU = true;
        }else{
            App.CO2_MAX_OUT_STATU = false;
        }

        if (App.airTem < mSharePreferenceUtil.getAirTemMin()){
            App.AIR_TEM_MIN_OUT_STATU = true;
        }else{
            App.AIR_TEM_MIN_OUT_STATU = false;
        }

        if (App.airTem > mSharePreferenceUtil.getAirTemMax()){
            App.AIR_TEM_MAX_OUT_STATU = true;
        }else{
            App.AIR_TEM_MAX_OUT_STATU = false;
        }

        if (App.airHum < mSharePreferenceUtil.getAirHumMin()){
            App.AIR_HUM_MIN_OUT_STATU = true;
        }else{
            App.AIR_HUM_MIN_OUT_STATU = false;
        }

        if (App.airHum > mSharePreferenceUtil.getAirHumMax()){
            App.AIR_HUM_MAX_OUT_STATU = true;
        }else{
            App.AIR_HUM_MAX_OUT_STATU = false;
        }

        if (App.soilWater < mSharePreferenceUtil.getSoilWaterMin()){
            App.SOIL_WATER_MIN_OUT_STATU = true;
        }else{
            App.SOIL_WATER_MIN_OUT_STATU = false;
        }

        if (App.soilWater > mSharePreferenceUtil.getSoilWaterMax()){
            App.SOIL_WATER_MAX_OUT_STATU = true;
        }else{
            App.SOIL_WATER_MAX_OUT_STATU = false;
        }
    }


    // the last two bytes of a frame carry its CRC
    private Boolean isCRCConfig(byte[] data){
        // The CRC is computed over everything before the two trailing bytes; for a 9-byte frame
        // that is bytes 0 to 6, and crc[0] must equal byte 7 and crc[1] byte 8 once each is cut to
        // a byte. Callers check the exact frame length first, so data has at least seven bytes
        // here.
        int[] crc = CRCValidate.calculateCRC(data, 0, data.length - 2);
        boolean crccheckflag1 = false;
        boolean crccheckflag2 = false;
        if((byte)crc[0]==data[data.length - 2]){
            crccheckflag1=true;
        }
        if((byte)crc[1]==data[data.length - 1]){
            crccheckflag2=true;
        }

        // Both halves must match; a frame with one wrong CRC byte is rejected the same way as one
        // with both wrong.
        if(crccheckflag1 & crccheckflag2){
            Log.i(TAG,"pass the crc validate!!!");
            return true;
        }
        Log.i(TAG,"Did not never pass the crc validate!!!");
        return false;
    }

    /**
     * Reads, in one call, whatever bytes have already arrived on the given stream and accepts them
     * only as a 9-byte frame with a valid CRC. The buffer is sized by available(), so a reply
     * still partly in transit, or not yet arrived at all (length 0), fails the length check and
     * the caller retries. On any short, long or corrupt frame or IOException it returns false and
     * leaves App.airTem and App.airHum unchanged.
     */
    private boolean readAirData(InputStream ins){
        try {
            Log.i(TAG,"-------readAirData");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            if(buffer.length != 9){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.airTem =ByteToIntUtil.hBytesToInt(buffer, 3) / 20f - 30;
            Log.i(TAG, "Temperature:" + String.format("%.2f", App.airTem));
            // Humidity is the value at offset 5 divided by 20 with no offset: 1200 gives 60.00 %.
            App.airHum =ByteToIntUtil.hBytesToInt(buffer, 5) / 20f;
            Log.i(TAG, "Humidity:" + String.format("%.2f", App.airHum) + "%");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same read, validate, parse sequence as readAirData, but for a 7-byte frame that carries a
     * single value.
     */
    private boolean readCo2Data(InputStream ins){
        try {
            Log.i(TAG,"-------readCo2Data");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            if(buffer.length != 7){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.co2 = ByteToIntUtil.hBytesToInt(buffer, 3) / 10f;
            Log.i(TAG, "co2:" + String.format("%.2f", App.co2));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 7-byte frame check as readCo2Data, with a different scale for the single value.
     */
    private boolean readSunData(InputStream ins){
        try {
            Log.i(TAG, "-------readSunData");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            if (buffer.length != 7) {
                return false;
            }
            if (!isCRCConfig(buffer)) {
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.sun = ByteToIntUtil.hBytesToInt(buffer, 3) * 10;
            Log.i(TAG, "sun:" + String.format("%.2f", App.sun));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 9-byte frame like readAirData, but both values use a divisor of 100, giving two-decimal
     * resolution.
     */
    private boolean readSoilUnitData(InputStream ins){
        try {
            Log.i(TAG,"-------readSoilUnitData");
            byte[] buffer = new byte[ins.available()];
            ins.read(buffer);
            if(buffer.length != 9){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.soilTemUnit = ByteToIntUtil.hBytesToInt(buffer, 3) / 100f - 30;
            Log.i(TAG, "soilTemUnit:" + String.format("%.2f", App.soilTemUnit) );
            // Soil moisture is value / 100 with no offset: 4250 gives 42.50 %.
            App.soilHumUnit = ByteToIntUtil.hBytesToInt(buffer, 5) / 100f;
            Log.i(TAG, "soilHumUnit:" + String.format("%.2f", App.soilHumUnit) + "%");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unlike the four methods above, this reads from the first socket's sensorInputStream and
     * expects a 16-byte frame whose byte 7 echoes a code taken from its command string, then a
     * valid CRC. Decoding the value is left to DataAnalyzeUtil.convertWindV, which receives the
     * whole buffer.
     */
    private boolean readWindVData(){
        try {
            // The two characters at index 9 and 10 of the command string are parsed as one hex
            // byte; the string must be at least 11 characters long, or substring throws an
            // exception that this catch block does not handle.
            int commandWindV = Integer.parseInt(App.COMMAND_WIND_SPEEND.substring(9, 11), 16);
            Log.i(TAG,"-------readWindVData");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            // The echoed-code check runs before the CRC, so a 16-byte reply to a different command
            // is rejected without computing a checksum.
            if (buffer[7] != commandWindV){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.windV = DataAnalyzeUtil.convertWindV(buffer);
            Log.i(TAG, "windV:" + String.format("%.2f", App.windV));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte length, byte-7 and CRC checks as readWindVData, against the wind direction
     * command. convertWindD yields text rather than a number, and onProgressUpdate shows it once
     * it is non-null.
     */
    private boolean readWindDData(){
        try {
            int commandWindD = Integer.parseInt(App.COMMAND_WIND.substring(9, 11), 16);
            Log.i(TAG,"-------readWindDData");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandWindD){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.windD = DataAnalyzeUtil.convertWindD(buffer);
            Log.i(TAG, "windD:" + App.windD);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte pattern, matched against the soil temperature command and decoded by
     * convertSoilTem.
     */
    private boolean readSoilTemData(){
        try {
            int commandSoilTem = Integer.parseInt(App.COMMAND_SOIL_TEM.substring(9, 11), 16);
            Log.i(TAG,"-------readSoilData");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandSoilTem){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.soilTem = DataAnalyzeUtil.convertSoilTem(buffer);
            Log.i(TAG, "soilTem:" + String.format("%.2f", App.soilTem));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte pattern, matched against the soil water command; the stored value is also what
     * checkData compares with the soil water limits.
     */
    private boolean readSoilWaterData(){
        try {
            int commandSoilWater = Integer.parseInt(App.COMMAND_SOIL_WATER.substring(9, 11), 16);
            Log.i(TAG,"-------readSoilWater");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandSoilWater){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.soilWater = DataAnalyzeUtil.convertSoilWater(buffer);
            Log.i(TAG, "soilWater:" + String.format("%.2f", App.soilWater));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte pattern, matched against the pH command and decoded by convertPh.
     */
    private boolean readPhData(){
        try {
            int commandPh = Integer.parseInt(App.COMMAND_PH.substring(9, 11), 16);
            Log.i(TAG,"-------readPh");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandPh){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.ph = DataAnalyzeUtil.convertPh(buffer);
            Log.i(TAG, "ph:" + String.format("%.2f", App.ph));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte pattern for the rain sensor; onProgressUpdate only tests whether the stored
     * value is zero.
     */
    private boolean readRainData(){
        try {
            int commandRain = Integer.parseInt(App.COMMAND_RAIN.substring(9, 11), 16);
            Log.i(TAG,"-------readRain");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandRain){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.rain = DataAnalyzeUtil.convertRain(buffer);
            Log.i(TAG, "rain:" + String.format("%.2f", App.rain));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same 16-byte pattern for the smoke sensor; as with rain, only zero versus non-zero is shown.
     */
    private boolean readSmokeData(){
        try {
            int commandSmoke = Integer.parseInt(App.COMMAND_SMOKE.substring(9, 11), 16);
            Log.i(TAG,"-------readSmoke");
            byte[] buffer = new byte[sensorInputStream.available()];
            sensorInputStream.read(buffer);
            if(buffer.length != 16){
                return false;
            }
            if (buffer[7] != commandSmoke){
                return false;
            }
            if (!isCRCConfig(buffer)){
                return false;
            }
            //先判断数据是否完整且正确，再处理数据
            App.smoke = DataAnalyzeUtil.convertSmoke(buffer);
            Log.i(TAG, "smoke:" + String.format("%.2f", App.smoke));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Spaces are removed first, so command constants may be written as spaced hex pairs; the
     * compact string is then converted to bytes and sent.
     */
    private void writeCommand(OutputStream os, String commandString){
        commandString = commandString.replaceAll(" ", "");
        // A null stream is skipped without error and a failed write is only logged, so the caller
        // still waits and reads; with no reply that read fails and the retry loop sends the
        // command again.
        if (os != null) {
            try {
                byte[] command = HexStrConvertUtil.HexString2Bytes(commandString);
                Log.i(TAG, "-------writeCommand:" + commandString + "-------");
                os.write(command);
                // Flushing pushes the bytes out before the caller starts its 500 ms wait for the
                // reply.
                os.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on a worker thread. All four gateways are connected before any polling; if any connect
     * fails or times out, the IOException skips the loop, clears App.SENSOR_CONNECT_SUCCESS_STATU
     * and publishes once so the error banner appears, and the finally block closes whichever
     * sockets were created.
     */
    @Override
    protected Void doInBackground(Void... params) {
        try {
            // Addresses and ports are read once per run, so changes to the saved settings take
            // effect only in a newly started task.
            String sensorIP = mSharePreferenceUtil.getSensorIP();
            int sensorPort = mSharePreferenceUtil.getSensorPort();
            String sensorIP2 = mSharePreferenceUtil.getSensorIP2();
            int sensorPort2 = mSharePreferenceUtil.getSensorPort2();
            String sensorIP3 = mSharePreferenceUtil.getSensorIP3();
            int sensorPort3 = mSharePreferenceUtil.getSensorPort3();
            String sensorIP4 = mSharePreferenceUtil.getSensorIP4();
            int sensorPort4 = mSharePreferenceUtil.getSensorPort4();

            Log.i(TAG, "SensorIP=" + sensorIP);
            Log.i(TAG, "SensorPort=" + sensorPort);
            sensorSocket = new Socket();
            sensorSocketAddress = new InetSocketAddress(sensorIP,sensorPort);
            // Gateways are connected strictly in order with a 3000 ms timeout each, so a later
            // gateway is tried only after every earlier one has connected.
            sensorSocket.connect(sensorSocketAddress,3000);

            sensorSocket2 = new Socket();
            sensorSocketAddress2 = new InetSocketAddress(sensorIP2,sensorPort2);
            sensorSocket2.connect(sensorSocketAddress2,3000);

            sensorSocket3 = new Socket();
            sensorSocketAddress3 = new InetSocketAddress(sensorIP3,sensorPort3);
            sensorSocket3.connect(sensorSocketAddress3,3000);

            sensorSocket4 = new Socket();
            sensorSocketAddress4 = new InetSocketAddress(sensorIP4,sensorPort4);
            sensorSocket4.connect(sensorSocketAddress4,3000);

            // Sets the shared connect flag that onProgressUpdate tests, and keeps the first
            // socket's streams for the read methods without a stream argument.
            if (sensorSocket.isConnected()){
                Log.i(TAG, "传感器网关连接成功！");
                App.SENSOR_CONNECT_SUCCESS_STATU = true;
                sensorOutputStream = sensorSocket.getOutputStream();
                sensorInputStream = sensorSocket.getInputStream();
            }else{
                return null;
            }

            // Runs until App.SYS_STATU is cleared or the task is cancelled; the only waits in a
            // pass are the 500 ms pauses of the sensors that are enabled.
            while (App.SYS_STATU) {

                try {
                    if (mSharePreferenceUtil.getAirTemHumIsExist()) {
                        // Up to three attempts per sensor: send, wait 500 ms for the reply, read.
                        // The first good frame publishes progress and ends the attempts, so each
                        // enabled sensor costs 0.5 to 1.5 seconds per pass; three failures leave
                        // its previous reading in App.
                        for (int i = 0; i < 3; i++) {
                            writeCommand(sensorSocket2.getOutputStream(), ConstImpl.AIRTEMHUM_CMD);
                            Thread.sleep(500);
                            if (readAirData(sensorSocket2.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }
                    }

                    if (mSharePreferenceUtil.getSoilUnitIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(sensorSocket4.getOutputStream(), ConstImpl.SOIL_UNIT_CMD);
                            Thread.sleep(500);
                            if (readSoilUnitData(sensorSocket4.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }
                    }

                    if (mSharePreferenceUtil.getSunIsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(sensorSocket.getOutputStream(), ConstImpl.SUN_CMD);
                            Thread.sleep(500);
                            if (readSunData(sensorSocket.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }
                    }

                    if (mSharePreferenceUtil.getCo2IsExist()) {
                        for (int i = 0; i < 3; i++) {
                            writeCommand(sensorSocket3.getOutputStream(), ConstImpl.CO2_CMD);
                            Thread.sleep(500);
                            if (readCo2Data(sensorSocket3.getInputStream())) {
                                publishProgress();
                                break;
                            }
                        }
                    }

                    // Limits are checked only after every sensor has been read, so the flags
                    // reflect this pass; the publishProgress after it recolours the values even
                    // when no sensor replied.
                    checkData();

                    publishProgress();

                    // A cancel without interrupt is noticed only here, at the end of a full pass.
                    if (isCancelled()) {
                        break;
                    }
                } catch (InterruptedException e) {
                    // cancel(true) interrupted a sleep: stop now rather than after another pass
                    e.printStackTrace();
                    break;
                }
            }
        } catch (IOException e) {
            // Any IOException from connecting, or from getOutputStream and getInputStream during
            // polling, ends the task; the read methods catch their own read errors and never reach
            // here. The banner appears because the flag is now false.
            Log.i(TAG, "传感器网关连接失败！");
            App.SENSOR_CONNECT_SUCCESS_STATU = false;
            publishProgress();
            e.printStackTrace();
            return null;
        } finally {
            // 轮询结束、取消或某个网关连接失败时，关闭已打开的连接
            for (Socket socket : new Socket[]{sensorSocket, sensorSocket2, sensorSocket3, sensorSocket4}) {
                try {
                    // Fields stay null for gateways never reached, so only sockets that were
                    // created are closed; each close has its own try, so one failure does not stop
                    // the others from closing.
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Adds nothing to the base behaviour; sockets are released by the finally block in
     * doInBackground, not here.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    /**
     * Runs on the UI thread before doInBackground, so every view field is set before any
     * onProgressUpdate uses it. Each reading starts hidden behind its spinner, and the error
     * banner starts hidden.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        sensor_error_layout = (LinearLayout) tab01.findViewById(R.id.sensor_error_layout);
        air_tem_Pb = (ProgressBar) tab01.findViewById(R.id.air_tem_Pb);
        air_hum_Pb = (ProgressBar) tab01.findViewById(R.id.air_hum_Pb);
        soil_tem_unit_Pb = (ProgressBar) tab01.findViewById(R.id.soil_tem_unit_Pb);
        soil_hum_unit_Pb = (ProgressBar) tab01.findViewById(R.id.soil_hum_unit_Pb);
        sun_Pb = (ProgressBar) tab01.findViewById(R.id.sun_Pb);
        co2_Pb = (ProgressBar) tab01.findViewById(R.id.co2_Pb);
        wind_v_Pb = (ProgressBar) tab01.findViewById(R.id.wind_v_Pb);
        wind_d_Pb = (ProgressBar) tab01.findViewById(R.id.wind_d_Pb);
        soil_tem_Pb = (ProgressBar) tab01.findViewById(R.id.soil_tem_Pb);
        // The soil water widgets use ids spelled with soilWater, unlike the other ids here.
        soil_water_Pb = (ProgressBar) tab01.findViewById(R.id.soilWater_Pb);
        ph_Pb = (ProgressBar) tab01.findViewById(R.id.ph_Pb);
        rain_Pb = (ProgressBar) tab01.findViewById(R.id.rain_Pb);
        smoke_Pb = (ProgressBar) tab01.findViewById(R.id.smoke_Pb);
        air_tem_tv = (TextView) tab01.findViewById(R.id.air_tem_tv);
        air_hum_tv = (TextView) tab01.findViewById(R.id.air_hum_tv);
        soil_tem_unit_tv = (TextView) tab01.findViewById(R.id.soil_tem_unit_tv);
        soil_hum_unit_tv = (TextView) tab01.findViewById(R.id.soil_hum_unit_tv);
        sun_tv = (TextView) tab01.findViewById(R.id.sun_tv);
        co2_tv = (TextView) tab01.findViewById(R.id.co2_tv);
        wind_v_tv = (TextView) tab01.findViewById(R.id.wind_v_tv);
        wind_d_tv = (TextView) tab01.findViewById(R.id.wind_d_tv);
        soil_tem_tv = (TextView) tab01.findViewById(R.id.soil_tem_tv);
        soil_water_tv = (TextView) tab01.findViewById(R.id.soilWater_tv);
        ph_tv = (TextView) tab01.findViewById(R.id.ph_tv);
        rain_tv = (TextView) tab01.findViewById(R.id.rain_tv);
        smoke_tv = (TextView) tab01.findViewById(R.id.smoke_tv);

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
     * Runs on the UI thread for each publishProgress and redraws from App's static fields rather
     * than from arguments, showing whatever those fields hold at that moment.
     */
    @Override
    protected void onProgressUpdate(Void ...values) {
        super.onProgressUpdate();
        // When not connected, only the banner changes; texts and spinners keep their last state.
        if (!App.SENSOR_CONNECT_SUCCESS_STATU){
            sensor_error_layout.setVisibility(View.VISIBLE);
        }else{
            sensor_error_layout.setVisibility(View.GONE);

            // Exactly 0.0 is taken as not yet read, so the spinner stays: an air temperature of
            // exactly 0 ℃ (a raw value of 600) also keeps the spinner. Once a text is shown, later
            // updates change it but never hide it again.
            if (0.0f != App.airTem){
                air_tem_tv.setText(String.format("%.2f", App.airTem) + " ℃");
                air_tem_tv.setVisibility(View.VISIBLE);
                air_tem_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.airHum){
                air_hum_tv.setText(String.format("%.2f", App.airHum) + " %");
                air_hum_tv.setVisibility(View.VISIBLE);
                air_hum_Pb.setVisibility(View.GONE);
            }

            if (0.0f != App.soilTemUnit){
                soil_tem_unit_tv.setText(String.format("%.2f", App.soilTemUnit) + " ℃");
                soil_tem_unit_tv.setVisibility(View.VISIBLE);
                soil_tem_unit_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilHumUnit){
                soil_hum_unit_tv.setText(String.format("%.2f", App.soilHumUnit) + " %");
                soil_hum_unit_tv.setVisibility(View.VISIBLE);
                soil_hum_unit_Pb.setVisibility(View.GONE);
            }

            if (0.0f != App.sun){
                sun_tv.setText(String.format("%.0f", App.sun)+ "   Lux");
                sun_tv.setVisibility(View.VISIBLE);
                sun_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.co2){
                co2_tv.setText(String.format("%.0f", App.co2)+ " ppm");
                co2_tv.setVisibility(View.VISIBLE);
                co2_Pb.setVisibility(View.GONE);
            }

            if (0.0f != App.windV){
                wind_v_tv.setText(String.format("%.2f", App.windV)+ " m/s");
                wind_v_tv.setVisibility(View.VISIBLE);
                wind_v_Pb.setVisibility(View.GONE);
            }
            // Wind direction is text, so null, not zero, marks it as not yet read.
            if (null != App.windD){
                wind_d_tv.setText(App.windD);
                wind_d_tv.setVisibility(View.VISIBLE);
                wind_d_Pb.setVisibility(View.GONE);
            }

            if (0.0f != App.soilTem){
                soil_tem_tv.setText(String.format("%.2f", App.soilTem)+ " ℃");
                soil_tem_tv.setVisibility(View.VISIBLE);
                soil_tem_Pb.setVisibility(View.GONE);
            }
            if (0.0f != App.soilWater){
                soil_water_tv.setText(String.format("%.2f", App.soilWater)+ " %");
                soil_water_tv.setVisibility(View.VISIBLE);
                soil_water_Pb.setVisibility(View.GONE);
            }

           // Rain and smoke have no waiting state: zero shows 无 (none) and any other value 有
           // (present), so both texts appear on the first update even before any reply.
           if (0.0f == App.rain){
                rain_tv.setText("无");
                rain_tv.setVisibility(View.VISIBLE);
                rain_Pb.setVisibility(View.GONE);
            } else {
               rain_tv.setText("有");
               rain_tv.setVisibility(View.VISIBLE);
               rain_Pb.setVisibility(View.GONE);
           }

            if (0.0f == App.smoke){
                smoke_tv.setText("无");
                smoke_tv.setVisibility(View.VISIBLE);
                smoke_Pb.setVisibility(View.GONE);
            } else {
                smoke_tv.setText("有");
                smoke_tv.setVisibility(View.VISIBLE);
                smoke_Pb.setVisibility(View.GONE);
            }

            if (0.0f != App.ph){
                ph_tv.setText(String.format("%.2f", App.ph)+ "PH");
                ph_tv.setVisibility(View.VISIBLE);
                ph_Pb.setVisibility(View.GONE);
            }
        }

        // Colouring runs even when disconnected. Only air temperature, air humidity, soil water,
        // sun and CO2 have limit flags; each is red when either bound is crossed and green
        // otherwise.
        if (App.AIR_TEM_MIN_OUT_STATU || App.AIR_TEM_MAX_OUT_STATU){
            air_tem_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }else{
            air_tem_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }

        if (App.AIR_HUM_MIN_OUT_STATU || App.AIR_HUM_MAX_OUT_STATU){
            air_hum_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }else{
            air_hum_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }

        if (App.SOIL_WATER_MIN_OUT_STATU || App.SOIL_WATER_MAX_OUT_STATU){
            soil_water_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }else{
            soil_water_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }

        if (App.SUN_MIN_OUT_STATU || App.SUN_MAX_OUT_STATU){
            sun_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }else {
            sun_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }

        if (App.CO2_MIN_OUT_STATU || App.CO2_MAX_OUT_STATU){
            co2_tv.setTextColor(App.getContext().getResources().getColor(R.color.red));
        }else {
            co2_tv.setTextColor(App.getContext().getResources().getColor(R.color.green));
        }

        if (isCancelled()){
            return;
        }
    }

    /**
     * Returns the first gateway socket: null before doInBackground runs, and closed once it ends.
     */
    public Socket getSensorSocket() {
        return sensorSocket;
    }

    /**
     * A socket set here before execute is replaced when doInBackground creates its own.
     */
    public void setSensorSocket(Socket sensorSocket) {
        this.sensorSocket = sensorSocket;
    }
}
