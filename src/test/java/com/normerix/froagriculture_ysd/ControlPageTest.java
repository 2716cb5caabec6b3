/*
 * Tests the control page against a RelayGateway, started fresh before each test, that records each
 * command it receives as hex text without spaces. The start switch connects to it, and a manual
 * button then sends the App command for its relay port. With no connection, or in auto mode, the
 * manual buttons show a refusal toast and send nothing. In auto mode, an air humidity below the
 * minimum makes the humidifier command go out. A dropped relay connection shows the error layout.
 * Ports typed on the page are saved and patched into the on and off commands.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.App;

import gateway.RelayGateway;
import gateway.SensorGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manual relay control, automatic control and the relay ports.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPageTest {
    /**
     * The toast shown when a manual button is used without a connection or outside manual mode.
     */
    private static final String REFUSED = "请先连接成功并在手动模式下再操作！";
    private RelayGateway relays;
    private SensorGateway sensors;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Greenhouse.resetState();
        relays = new RelayGateway(0);
        relays.start();
    }

    @After
    public void tearDown() throws Exception {
        Greenhouse.stop(activity);
        relays.close();
        if (sensors != null) {
            sensors.close();
        }
    }

    /**
     * App keeps commands as hex bytes separated by spaces, such as "aa 0f 06 01", while the
     * gateway records them unspaced, so spaces are removed before comparing.
     */
    private static String sent(StringBuffer command) {
        return command.toString().replaceAll(" ", "");
    }

    private void touch(int id, int action) {
        View button = activity.findViewById(id);
        // A one-pointer event at (1, 1), inside the button, with the given action; idle then runs
        // what the touch posted to the UI thread.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
        Greenhouse.idle();
    }

    @Test
    public void buttonsSendTheirCommandWithTheirPortToTheRelayGateway() throws Exception {
        // The sensor port is closed, so only the relay side connects. The shade is marked present
        // with its open port 6, which becomes byte 06 of its commands.
        Greenhouse.pointAt(Greenhouse.closedPort(), relays.getPort()).setShadowIsExist(true);
        Greenhouse.settings().setShadowOpenPos(6);
        activity = Greenhouse.start();
        Greenhouse.toggle(activity, R.id.start);
        Greenhouse.waitFor("the relay connection", 10000, () -> App.CONTROL_CONNECT_SUCCESS_STATU);

        Greenhouse.click(activity, R.id.lightOn_bt);
        // Writes go out on a background task, so the test waits for each command to arrive before
        // checking it.
        Greenhouse.waitFor("the light command", 5000, () -> relays.getCommands().size() == 1);
        assertEquals(sent(App.COMMAND_LIGHT_ON), relays.getCommands().get(0));
        // The light's stored port 11 shows as the third byte 0b, and 01 is the on action.
        assertTrue(relays.getCommands().get(0).startsWith("aa0f0b01"));

        // The shade sends press on touch-down and release on touch-up, at its stored open position.
        touch(R.id.shadowOn_bt, MotionEvent.ACTION_DOWN);
        Greenhouse.waitFor("the shade press", 5000, () -> relays.getCommands().size() == 2);
        touch(R.id.shadowOn_bt, MotionEvent.ACTION_UP);
        Greenhouse.waitFor("the shade release", 5000, () -> relays.getCommands().size() == 3);
        // Both shade commands carry port 06; 01 is the press and 02 the release.
        assertTrue(relays.getCommands().get(1).startsWith("aa0f0601"));
        assertTrue(relays.getCommands().get(2).startsWith("aa0f0602"));

        // A gesture that the pager takes over ends in a cancel, which releases the shade too.
        touch(R.id.shadowOn_bt, MotionEvent.ACTION_DOWN);
        Greenhouse.waitFor("the second shade press", 5000, () -> relays.getCommands().size() == 4);
        touch(R.id.shadowOn_bt, MotionEvent.ACTION_CANCEL);
        Greenhouse.waitFor("the shade release on cancel", 5000, () -> relays.getCommands().size() == 5);
        assertTrue(relays.getCommands().get(4).startsWith("aa0f0602"));
    }

    @Test
    public void withoutConnectionOrInAutoModeButtonsAreRefused() throws Exception {
        Greenhouse.pointAt(Greenhouse.closedPort(), relays.getPort());
        activity = Greenhouse.start();

        Greenhouse.click(activity, R.id.lightOn_bt);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

        Greenhouse.toggle(activity, R.id.start);
        Greenhouse.waitFor("the relay connection", 10000, () -> App.CONTROL_CONNECT_SUCCESS_STATU);
        Greenhouse.toggle(activity, R.id.auto);
        ShadowToast.reset();
        // callOnClick calls the listener directly, so the refusal comes from the auto-mode check
        // even though auto mode has the button disabled.
        activity.findViewById(R.id.windOn_bt).callOnClick();
        Greenhouse.idle();
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());

        // Gives any write already under way time to reach the gateway, so the empty list means
        // nothing was sent.
        Thread.sleep(300);
        assertTrue(relays.getCommands().isEmpty());
    }

    @Test
    public void autoModeTurnsLowAirHumidityIntoTheHumidifierCommand() throws Exception {
        Map<Integer, int[]> registers = new ConcurrentHashMap<>();
        // Node 2: 25 ℃ (inside 25 to 35) and raw 600, 30 % (under the 40 % minimum).
        registers.put(2, new int[]{1100, 600});
        sensors = new SensorGateway(0, registers);
        sensors.start();
        // Only the air sensor is polled, so the temperature and humidity readings drive auto mode
        // alone.
        Greenhouse.pointAt(sensors.getPort(), relays.getPort(), "air");
        activity = Greenhouse.start();

        // In auto mode the manual buttons are disabled before the start switch is even on.
        Greenhouse.toggle(activity, R.id.auto);
        assertFalse(activity.findViewById(R.id.wetOn_bt).isEnabled());
        assertFalse(activity.findViewById(R.id.shadowOff_bt).isEnabled());
        Greenhouse.toggle(activity, R.id.start);

        Greenhouse.waitFor("the humidifier command", 10000, () -> relays.getCommands().contains(sent(App.COMMAND_WET_ON)));
        assertTrue(sent(App.COMMAND_WET_ON).startsWith("aa0f0d01"));
        // 25 ℃ lies inside the range, so the temperature command must not be sent.
        assertFalse(relays.getCommands().contains(sent(App.COMMAND_TEM_ON)));
    }

    @Test
    public void aRelayGatewayThatDropsTheConnectionShowsTheErrorLayout() throws Exception {
        Greenhouse.pointAt(Greenhouse.closedPort(), relays.getPort(), "air");
        activity = Greenhouse.start();
        Greenhouse.toggle(activity, R.id.auto);
        Greenhouse.toggle(activity, R.id.start);
        Greenhouse.waitFor("the relay connection", 10000, () -> App.CONTROL_CONNECT_SUCCESS_STATU);

        // Closing the gateway drops the connection the control task holds.
        relays.close();
        View error = activity.findViewById(R.id.control_error_layout);
        Greenhouse.waitFor("the error layout", 10000, () -> {
            // Set again on each check so auto mode keeps a humidifier command due, giving the
            // control task a write to attempt on the dropped connection.
            App.AIR_HUM_MIN_OUT_STATU = true;
            return error.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void portsZeroToFifteenAreSavedAndPatchedIntoOnAndOff() {
        // No connection is needed to edit and save the ports.
        activity = Greenhouse.start();
        EditText light = (EditText) activity.findViewById(R.id.light_pos_et);

        // The modify button makes the port fields editable; confirm validates and saves them.
        Greenhouse.click(activity, R.id.ctrl_modify_btn);
        light.setText("6");
        ((EditText) activity.findViewById(R.id.shadow_close_pos_et)).setText("15");
        Greenhouse.click(activity, R.id.ctrl_confirm_btn);

        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Greenhouse.settings().getLightPos());
        // Port 6 becomes byte 06 of both the on (01) and off (02) light commands.
        assertTrue(App.COMMAND_LIGHT_ON.toString().startsWith("aa 0f 06 01"));
        assertTrue(App.COMMAND_LIGHT_OFF.toString().startsWith("aa 0f 06 02"));
        assertEquals(15, Greenhouse.settings().getShadowClosePos());
        // Port 15 becomes byte 0f of the shade close press.
        assertTrue(App.COMMAND_SHADOW_CLOSE_PRESS.toString().startsWith("aa 0f 0f 01"));

        Greenhouse.click(activity, R.id.ctrl_modify_btn);
        // 16 is outside 0 to 15, so the save fails.
        light.setText("16");
        Greenhouse.click(activity, R.id.ctrl_confirm_btn);

        assertEquals("保存失败，灯光端口请设置在0-15之间！", ShadowToast.getTextOfLatestToast());
        // A failed save leaves both the stored port and the command bytes at their last saved
        // value of 6.
        assertEquals(6, Greenhouse.settings().getLightPos());
        assertTrue(App.COMMAND_LIGHT_ON.toString().startsWith("aa 0f 06 01"));
    }
}
