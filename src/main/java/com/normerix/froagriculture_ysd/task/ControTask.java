/*
 * Sends one command string over a socket the caller has already connected, on a background thread.
 * doInBackground gets the socket's output stream, and writeCMD removes spaces, converts the text
 * with HexStrConvertUtil.HexString2Bytes, then writes and flushes the bytes. The socket is never
 * closed here.
 */
package com.normerix.froagriculture_ysd.task;

import android.os.AsyncTask;
import android.util.Log;

import com.normerix.froagriculture_ysd.util.HexStrConvertUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public class ControTask extends AsyncTask<Void, Void, Void> {

    // 报文
    private String cmd;
    private String TAG = "controTsk";

    private Socket socket;

    public ControTask(Socket socket, String orderStr) {
        this.socket = socket;
        this.cmd = orderStr;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        OutputStream outputStream = null;
        // If getting the stream fails, the error is only printed, nothing is written, and the task
        // returns null.
        try {
            // 输出流传送字符命令
            outputStream = socket.getOutputStream();
            // 写到硬件
            writeCMD(outputStream, cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removing spaces first means "01 05" and "0105" give the same input to the converter. A write
     * error is printed and swallowed, so the caller gets no sign of failure.
     */
    private void writeCMD(OutputStream outputStream, String cmd) {

        // 去掉命令报文中的空格
        cmd = cmd.replaceAll(" ", "");
        if (null != outputStream) {
            byte[] buf = null;
            try {
                buf = HexStrConvertUtil.HexString2Bytes(cmd);
                // 传送命令
                Log.i(TAG, "-------" + "Send command:" + cmd + "--------");
                outputStream.write(buf);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
