package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ToggleButton;

import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Steps the tests share: the app's static state, its settings, its start and waiting for what the
 * background tasks post to the UI thread.
 */
final class Greenhouse {
    private Greenhouse() {
    }

    /**
     * App's static fields live on between tests in one Robolectric sandbox; a false SYS_STATU also
     * ends the polling loops a test left running.
     */
    static void resetState() {
        App.SYS_STATU = false;
        App.CONTROL_AUTO_STATU = false;
        App.CONTROL_CONNECT_SUCCESS_STATU = false;
        App.SENSOR_CONNECT_SUCCESS_STATU = false;
        App.airTem = App.airHum = App.soilTemUnit = App.soilHumUnit = App.soilTem = App.soilWater = 0f;
        App.ph = App.co2 = App.rain = App.sun = App.smoke = App.windV = 0f;
        App.windD = null;
        App.AIR_TEM_MIN_OUT_STATU = App.AIR_TEM_MAX_OUT_STATU = false;
        App.AIR_HUM_MIN_OUT_STATU = App.AIR_HUM_MAX_OUT_STATU = false;
        App.SOIL_WATER_MIN_OUT_STATU = App.SOIL_WATER_MAX_OUT_STATU = false;
        App.SUN_MIN_OUT_STATU = App.SUN_MAX_OUT_STATU = false;
        App.CO2_MIN_OUT_STATU = App.CO2_MAX_OUT_STATU = false;
    }

    static SharePreferenceUtil settings() {
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "setting");
    }

    /**
     * Points the connect, control and camera settings at this machine, and polls only the sensors
     * given (the others would each cost three silent 500 ms tries a round).
     */
    static SharePreferenceUtil pointAt(int sensorPort, int relayPort, String... polled) {
        SharePreferenceUtil settings = settings();
        settings.setConnectIP("127.0.0.1");
        settings.setConnectPORT(String.valueOf(sensorPort));
        settings.setControlIP("127.0.0.1");
        settings.setControlPort(relayPort);
        settings.setCameraIP("127.0.0.1");
        List<String> on = Arrays.asList(polled);
        settings.setAirTemHumIsExist(on.contains("air"));
        settings.setSoilUnitIsExist(on.contains("soilUnit"));
        settings.setSoilTemIsExist(on.contains("soilTem"));
        settings.setSunIsExist(on.contains("sun"));
        settings.setCo2IsExist(on.contains("co2"));
        settings.setWindDIsExist(on.contains("windD"));
        settings.setWindVIsExist(on.contains("windV"));
        settings.setPhIsExist(on.contains("ph"));
        return settings;
    }

    /**
     * Ends the polling and control loops that the start switch began, so that none of them writes
     * into the next test.
     */
    static void stop(MainActivity activity) throws InterruptedException {
        App.SYS_STATU = false;
        if (activity != null) {
            waitFor("the tasks to end", 10000, () -> ended(activity.getConnectTask()) && ended(activity.getControlWriteTask()));
        }
    }

    private static boolean ended(AsyncTask<?, ?, ?> task) {
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    /** A port on this machine that nothing listens on. */
    static int closedPort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The start switch, or with R.id.auto the auto switch, as a user taps it. */
    static void toggle(MainActivity activity, int id) {
        ((ToggleButton) activity.findViewById(id)).performClick();
        idle();
    }

    /** The pager's page that holds the view anchor; pages 2 and 3 exist once their tab is tapped. */
    static View page(MainActivity activity, int anchor) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewpage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(anchor) != null) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page holds " + anchor);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the UI thread run what the background threads post until the condition holds. */
    static void waitFor(String what, long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
