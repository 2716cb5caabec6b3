package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.normerix.froagriculture_ysd.activity.CameraActivity;
import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera, followed through CameraActivity's own code. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * The same "setting" preferences CameraActivity reads, kept for asserting what was saved.
     */
    private SharePreferenceUtil settings;

    @Before
    public void setUp() {
        Greenhouse.resetState();
        settings = Greenhouse.settings();
        // Set before any CameraActivity starts, so no test loads the default 192.168.x.x address.
        settings.setCameraIP("127.0.0.1");
        // Port, user and password are given distinct values so each assertion can tell stored
        // input from defaults.
        settings.setCameraPort(8081);
        settings.setCameraUserName("keeper");
        settings.setCameraPWD("s3cret");
    }

    @Test
    public void cameraButtonOpensCameraOnStoredAddress() {
        MainActivity main = Greenhouse.start();
        Greenhouse.click(main, R.id.camera_btn);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
        WebView webView = camera.findViewById(R.id.cameraWv);
        assertEquals("http://127.0.0.1:8081", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void authAnswersOnlyTheCameraHost() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        WebView webView = camera.findViewById(R.id.cameraWv);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        RecordingHandler fromCamera = new RecordingHandler();
        // The auth callback is called directly, as the WebView would call it on a challenge.
        client.onReceivedHttpAuthRequest(webView, fromCamera, "127.0.0.1", "camera");
        assertEquals("keeper/s3cret", fromCamera.proceeded);
        RecordingHandler withPort = new RecordingHandler();
        // A host given with its port suffix still counts as the camera host.
        client.onReceivedHttpAuthRequest(webView, withPort, "127.0.0.1:8081", "camera");
        assertEquals("keeper/s3cret", withPort.proceeded);

        RecordingHandler fromOther = new RecordingHandler();
        // A host that differs from the stored IP gets cancel instead of proceed, so proceeded
        // stays null.
        client.onReceivedHttpAuthRequest(webView, fromOther, "127.0.0.2", "camera");
        assertNull(fromOther.proceeded);
        assertTrue(fromOther.cancelled);
    }

    @Test
    public void settingsDialogSavesValidInput() {
        Dialog dialog = openSettingsDialog();
        fill(dialog, "127.0.0.9", "8090", "guard", "pw2");
        dialog.findViewById(R.id.setting_dlg_confirm_btn).performClick();

        assertEquals("127.0.0.9", settings.getCameraIP());
        assertEquals(8090, settings.getCameraPort());
        assertEquals("guard", settings.getCameraUserName());
        assertEquals("pw2", settings.getCameraPWD());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsDialogRefusesEmptyUserAndBadIp() {
        // Row one has an empty user name; row two has 256 as its first number, outside 0 to 255,
        // so it fails the IP check.
        String[][] refused = {{"127.0.0.9", "8090", ""}, {"256.1.1.1", "8090", "guard"}};
        for (int i = 0; i < refused.length; i++) {
            String[] input = refused[i];
            Dialog dialog = openSettingsDialog();
            fill(dialog, input[0], input[1], input[2], "pw2");
            dialog.findViewById(R.id.setting_dlg_confirm_btn).performClick();

            // A refused entry clears the IP and port fields but keeps the dialog open.
            assertEquals("", text(dialog, R.id.ip_et));
            assertEquals("", text(dialog, R.id.port_et));
            // Toasts pile up across rounds within one test, so round i expects i + 1 toasts in
            // all.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("输入信息不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // The stored settings still hold the setUp values after each refusal.
            assertEquals("127.0.0.1", settings.getCameraIP());
            assertEquals(8081, settings.getCameraPort());
            assertEquals("keeper", settings.getCameraUserName());
            assertEquals("s3cret", settings.getCameraPWD());
        }
    }

    /**
     * Each call builds a new CameraActivity, so every round gets a fresh dialog; the latest shown
     * dialog is the one just opened.
     */
    private static Dialog openSettingsDialog() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.cameraSettingBtn).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, String ip, String port, String user, String pwd) {
        ((EditText) dialog.findViewById(R.id.ip_et)).setText(ip);
        ((EditText) dialog.findViewById(R.id.port_et)).setText(port);
        ((EditText) dialog.findViewById(R.id.userName_et)).setText(user);
        ((EditText) dialog.findViewById(R.id.pwd_et)).setText(pwd);
    }

    private static String text(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    /** Records how the WebViewClient answered an auth challenge. */
    private static class RecordingHandler extends HttpAuthHandler {
        /**
         * Stays null unless proceed was called.
         */
        String proceeded;
        boolean cancelled;

        @Override
        public void proceed(String username, String password) {
            // Joins the credentials as "user/password" so one assertion checks both.
            proceeded = username + "/" + password;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
