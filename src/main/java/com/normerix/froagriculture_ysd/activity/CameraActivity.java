package com.normerix.froagriculture_ysd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.util.RegExpValidatorUtils;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

public class CameraActivity extends BaseActivity {

    /**
     * The page view, filled in onCreate; cameraConnect reuses the same view on every reconnect.
     */
    private WebView webView;
    /**
     * The same "setting" store that BackgroundActivity uses, read for the camera's IP, port, user
     * name and password.
     */
    private SharePreferenceUtil sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_camera);

        webView = (WebView) findViewById(R.id.cameraWv);
        sp = new SharePreferenceUtil(this,"setting");

        cameraConnect();
    }

    public static void startActivity(Activity act) {
        act.startActivity(new Intent(act, CameraActivity.class));
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.cameraConnectBtn:
                cameraConnect();
                break;
            case R.id.cameraSettingBtn:
                systemSetting();
                break;
        }
    }

    /**
     *  摄像头连接
     */
    private void cameraConnect(){
        // A new client is installed on each connect, and it reads sp at the moment of each auth
        // request, so values saved from the dialog apply without restarting the screen.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                String cameraHost = sp.getCameraIP();
                if (host != null && cameraHost != null
                        && (host.equals(cameraHost) || host.equals(cameraHost + ":" + sp.getCameraPort()))) {
                    handler.proceed(sp.getCameraUserName(),sp.getCameraPWD());
                } else {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells WebView that
                // the URL has been handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(sp.getCameraIP());
        sb.append(":");
        sb.append(sp.getCameraPort());
        String url = sb.toString();
        webView.loadUrl(url);
    }

    /**
     * 监控设置对话框
     */
    private void systemSetting(){
        // The dialog is shown before its views are looked up, and then its fields are pre-filled
        // from the current stored values.
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("监控设置");
        dialog.setContentView(R.layout.dialog_setting);
        dialog.show();
        final Button confirmBtn = (Button) dialog.findViewById(R.id.setting_dlg_confirm_btn);
        final Button cancelBtn = (Button) dialog.findViewById(R.id.setting_dlg_cancel_btn);
        final EditText ipEt = (EditText) dialog.findViewById(R.id.ip_et);
        ipEt.setText(sp.getCameraIP());
        final EditText portEt = (EditText) dialog.findViewById(R.id.port_et);
        // The port is stored as an int, so it is turned into text for the field.
        portEt.setText(String.valueOf(sp.getCameraPort()));
        final EditText userNameEt = (EditText) dialog.findViewById(R.id.userName_et);
        userNameEt.setText(sp.getCameraUserName());
        final EditText pwdEt = (EditText) dialog.findViewById(R.id.pwd_et);
        pwdEt.setText(sp.getCameraPWD());
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String ip = ipEt.getText().toString().trim();
                String port = portEt.getText().toString().trim();
                String userName = userNameEt.getText().toString().trim();
                String pwd = pwdEt.getText().toString().trim();

                // 非数字或超出范围的端口按无效处理
                int portNum;
                // Text that is not a number becomes -1, which the range check below then rejects.
                try {
                    portNum = Integer.parseInt(port);
                } catch (NumberFormatException e) {
                    portNum = -1;
                }

                // The input is rejected if the IP is empty or fails isIP, if the port is empty or
                // outside 1 to 65534, or if the user name is empty; the password may be empty. For
                // example, a port of "abc" gives -1 and is rejected, while "8080" passes.
                if(TextUtils.isEmpty(ip) ||!RegExpValidatorUtils.isIP(ip) || TextUtils.isEmpty(port) || portNum <= 0 || portNum >= 65535|| TextUtils.isEmpty(userName)){
                    // On rejection only the IP and port fields are cleared, and the dialog stays
                    // open for another try.
                    ipEt.setText("");
                    portEt.setText("");
                    Toast.makeText(App.getContext(),"输入信息不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                }else{
                    // These values take effect on the next connect; the page is not reloaded here.
                    sp.setCameraIP(ip);
                    sp.setCameraPort(portNum);
                    sp.setCameraUserName(userName);
                    sp.setCameraPWD(pwd);
                    dialog.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back steps through it; only when none is left does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
