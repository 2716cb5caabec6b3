/*
 * Connects to the relay gateway at the IP and port stored in preferences. Then, while
 * App.SYS_STATU stays true, it polls static flags in App and writes on/off commands to the
 * gateway. Each out-of-range flag for humidity, light, CO2, soil water or temperature sends one
 * command, sets the matching device state flag, and is cleared, so each time a flag is raised it
 * causes one write. Every pass publishes progress, and onProgressUpdate then shows or hides the
 * error layout found in tab02, based on CONTROL_CONNECT_SUCCESS_STATU. The public writeCommand
 * uses the stream opened here, so it sends nothing until the connection has succeeded.
 */
package com.normerix.froagriculture_ysd.task;

import static com.normerix.froagriculture_ysd.application.App.*;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.util.HexStrConvertUtil;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ControlWriteTask extends AsyncTask<Void, Void, Void> {

    /**
     * Supplies the gateway address and the getXxxIsExist switches that decide which sensor/device
     * pairs are controlled automatically.
     */
    private SharePreferenceUtil mSharePreferenceUtil;
    /**
     * Stays null until connect succeeds. writeCommand checks it, so calls made earlier do nothing.
     */
    private OutputStream controlOutputStream;
    private Socket controlWriteSocket;
    private SocketAddress controlWriteSocketAddress;
    private static final String TAG = "ControlWriteTask";

    /**
     * Must contain R.id.control_error_layout, because onPreExecute looks the layout up here and
     * calls setVisibility on the result.
     */
    private View tab02;
    /**
     * Holds the last command sent. It starts as COMMAND_ALL_OFF, and the task only overwrites that
     * value; it never sends it.
     */
    private String command = COMMAND_ALL_OFF;
    private LinearLayout control_error_layout; // 服务器异常

    public ControlWriteTask(SharePreferenceUtil mSharePreferenceUtil, View tab02) {
        this.mSharePreferenceUtil = mSharePreferenceUtil;
        this.tab02 = tab02;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Runs on the UI thread before doInBackground, so any error shown by an earlier run is
        // hidden while this connection is attempted.
        control_error_layout = (LinearLayout) tab02.findViewById(R.id.control_error_layout);
        control_error_layout.setVisibility(View.GONE);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

        // 如果没有连接上继电器网关，那么显示服务器异常
        if (!CONTROL_CONNECT_SUCCESS_STATU) {
            control_error_layout.setVisibility(View.VISIBLE);
        } else {
            control_error_layout.setVisibility(View.GONE);
        }

        if (isCancelled()) {
            return;
        }
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            // The address is read when the task runs, so changed preferences take effect only for
            // a new task.
            String controlIP = mSharePreferenceUtil.getControlIP();
            int controlPort = mSharePreferenceUtil.getControlPort();

            Log.i(TAG, "ControlIP=" + controlIP);
            Log.i(TAG, "ControlPort=" + controlPort);

            // 初始化Socket
            controlWriteSocket = new Socket();
            controlWriteSocketAddress = new InetSocketAddress(controlIP, controlPort);
            // Waits up to 3000 ms. A refusal or timeout throws IOException, and the catch below
            // marks the gateway as not connected and shows the error.
            controlWriteSocket.connect(controlWriteSocketAddress, 3000);
            // 如果连接上了
            if (controlWriteSocket.isConnected()) {
                Log.i(TAG, "继电器网关连接成功！");
                // Setting this before the loop lets the first publishProgress hide the error
                // layout.
                CONTROL_CONNECT_SUCCESS_STATU = true;
                // 得到输出流
                controlOutputStream = controlWriteSocket.getOutputStream();
            } else {
                return null;
            }

            Log.i(TAG, "App.SYS_STATU=" + App.SYS_STATU);
            // Each pass sleeps 200 ms, plus 200 ms after every command written. For example, if
            // the humidity-low and light-low flags are both set, that pass takes 200 + 200 + 200 =
            // 600 ms.
            while (App.SYS_STATU) {
                // 根据环境自动写入命令
                if (CONTROL_AUTO_STATU) {
                    // Both the air temperature/humidity sensor and the humidifier must be
                    // configured. Otherwise the humidity flags are left set and untouched.
                    if (mSharePreferenceUtil.getAirTemHumIsExist() && mSharePreferenceUtil.getWetIsExist()) {
                        // 加湿
                        if (AIR_HUM_MIN_OUT_STATU) {
                            command = COMMAND_WET_ON.toString();
                            writeCommand(command);
                            // 设置加湿状态
                            WET_STATU = true;
                            // 取消超下限标记
                            AIR_HUM_MIN_OUT_STATU = false;
                            Log.i(TAG, "超下限，加湿=" + command);
                            Thread.sleep(200);
                        }
                        // 不加湿
                        if (AIR_HUM_MAX_OUT_STATU) {
                            command = COMMAND_WET_OFF.toString();
                            writeCommand(command);
                            // 设置加湿状态
                            WET_STATU = false;
                            // 取消超上限标记
                            AIR_HUM_MAX_OUT_STATU = false;
                            Log.i(TAG, "超上限，不加湿=" + command);
                            Thread.sleep(200);
                        }
                    }
                    // Light control needs both the sun sensor and the light device. The on/off
                    // pattern is the same as for humidity.
                    if (mSharePreferenceUtil.getSunIsExist() && mSharePreferenceUtil.getLightIsExist()) {
                        // 加光
                        if (SUN_MIN_OUT_STATU) {
                            command = COMMAND_LIGHT_ON.toString();
                            writeCommand(command);
                            // 设置加光状态
                            LIGHT_STATU = true;
                            // 取消超下限标记
                            SUN_MIN_OUT_STATU = false;
                            Log.i(TAG, "超下限，加光=" + command);
                            Thread.sleep(200);
                        }
                        // 减光
                        if (SUN_MAX_OUT_STATU) {
                            command = COMMAND_LIGHT_OFF.toString();
                            writeCommand(command);
                            // 设置加光状态
                            LIGHT_STATU = false;
                            // 取消超上限标记
                            SUN_MAX_OUT_STATU = false;
                            Log.i(TAG, "超上限，减光=" + command);
                            Thread.sleep(200);
                        }
                    }
                    // A low CO2 flag turns the fan ON, and a high one turns it OFF.
                    if (mSharePreferenceUtil.getCo2IsExist() && mSharePreferenceUtil.getWindIsExist()) {
                        // 通风
                        if (CO2_MIN_OUT_STATU) {
                            command = COMMAND_FAN_ON.toString();
                            writeCommand(command);
                            // 设置通风状态
                            WIND_STATU = true;
                            // 取消超下限标记
                            CO2_MIN_OUT_STATU = false;
                            Log.i(TAG, "超下限，通风=" + command);
                            Thread.sleep(200);
                        }
                        // 不通风
                        if (CO2_MAX_OUT_STATU) {
                            command = COMMAND_FAN_OFF.toString();
                            writeCommand(command);
                            // 设置通风状态
                            WIND_STATU = false;
                            // 取消超上限标记
                            CO2_MAX_OUT_STATU = false;
                            Log.i(TAG, "超上限，不通风=" + command);
                            Thread.sleep(200);
                        }
                    }
                    // Irrigation follows soil water: a low reading turns water ON, and a high
                    // reading turns it OFF.
                    if (mSharePreferenceUtil.getSoilWaterIsExist() && mSharePreferenceUtil.getWaterIsExist()) {
                        // 灌溉
                        if (SOIL_WATER_MIN_OUT_STATU) {
                            command = COMMAND_WATER_ON.toString();
                            writeCommand(command);
                            // 设置浇水状态
                            WATER_STATU = true;
                            // 取消超下限标记
                            SOIL_WATER_MIN_OUT_STATU = false;
                            Log.i(TAG, "超下限，灌溉=" + command);
                            Thread.sleep(200);
                        }
                        // 不灌溉
                        if (SOIL_WATER_MAX_OUT_STATU) {
                            command = COMMAND_WATER_OFF.toString();
                            writeCommand(command);
                            // 设置浇水状态
                            WATER_STATU = false;
                            // 取消超上限标记
                            SOIL_WATER_MAX_OUT_STATU = false;
                            Log.i(TAG, "超上限，不灌溉=" + command);
                            Thread.sleep(200);
                        }
                    }
                    // Temperature shares the air temperature/humidity sensor check with the
                    // humidity block, and also needs the heater device.
                    if (mSharePreferenceUtil.getAirTemHumIsExist() && mSharePreferenceUtil.getTemIsExist()) {
                        // 加温
                        if (AIR_TEM_MIN_OUT_STATU) {
                            command = COMMAND_TEM_ON.toString();
                            writeCommand(command);
                            // 设置加温状态
                            TEM_STATU = true;
                            // 取消超下限标记
                            AIR_TEM_MIN_OUT_STATU = false;
                            Log.i(TAG, "超下限，加温=" + command);
                            Thread.sleep(200);
                        }
                        // 不加温
                        if (AIR_TEM_MAX_OUT_STATU) {
                            command = COMMAND_TEM_OFF.toString();
                            writeCommand(command);
                            // 设置加温状态
                            TEM_STATU = false;
                            // 取消超上限标记
                            AIR_TEM_MAX_OUT_STATU = false;
                            Log.i(TAG, "超上限，不加温=" + command);
                            Thread.sleep(200);
                        }
                    }
                }
                // Published on every pass, even when automatic mode is off, so the error layout
                // keeps following the connection flag.
                publishProgress();
                Thread.sleep(200);
                // Checked only after the sleep, so cancel(false) stops the loop within one pass.
                // cancel(true) interrupts a sleep and ends the task through the
                // InterruptedException catch.
                if (isCancelled())
                    return null;
            }
        } catch (IOException e) {
            // 继电器网关连接失败，刷新界面UI
            Log.i(TAG, "继电器网关连接失败！");
            // Cleared before publishing so onProgressUpdate shows the server error.
            CONTROL_CONNECT_SUCCESS_STATU = false;
            publishProgress();
            e.printStackTrace();
        } catch (InterruptedException e) {
            // An interrupt ends the task without changing CONTROL_CONNECT_SUCCESS_STATU.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @title writeCommand;
     * @param command;传入继电器的命令报文
     * @category 写入硬件命令
     */
    public void writeCommand(String command) {
        // 去掉命令报文中的空格
        command = command.replaceAll(" ", "");
        // Does nothing while the stream is null, which covers calls made before or without a
        // successful connection.
        if (null != controlOutputStream) {
            byte[] buf = null;
            try {
                // Spaces are removed before conversion, the same way as in ControTask.writeCMD.
                buf = HexStrConvertUtil.HexString2Bytes(command);
                // 传送命令
                Log.i(TAG, "-------" + "Send command:" + command + "--------");
                controlOutputStream.write(buf);
                controlOutputStream.flush();
            } catch (IOException e) {
                // 连接已断开：下一次刷新显示服务器异常，手动按钮也不再发送
                CONTROL_CONNECT_SUCCESS_STATU = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onCancelled(Void result) {
        super.onCancelled(result);
    }

    public OutputStream getControlOutputStream() {
        return controlOutputStream;
    }

    /**
     * Replaces the stream that later writeCommand calls and loop writes use.
     */
    public void setControlOutputStream(OutputStream controlOutputStream) {
        this.controlOutputStream = controlOutputStream;
    }

    /**
     * Returns null until doInBackground has created the socket.
     */
    public Socket getControlWriteSocket() {
        return controlWriteSocket;
    }

    public void setControlWriteSocket(Socket controlWriteSocket) {
        this.controlWriteSocket = controlWriteSocket;
    }

}
