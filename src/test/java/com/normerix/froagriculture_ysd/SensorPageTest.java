/*
 * Robolectric tests of the sensor page. A SensorGateway holds register values keyed by node
 * number, and Greenhouse.pointAt sends the app to the gateway's port, with a closed port as the
 * second address, and names the sensors to poll. The start switch then begins polling. The tests
 * check the readings shown and their colour against the limits, the error layout for an
 * unreachable gateway, replies that are dropped for a bad CRC byte or a short length, and the
 * editing of node numbers, which must lie in 2–15 and are patched into the App command strings.
 * tearDown stops the activity and closes any gateway a test started.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.App;

import gateway.SensorGateway;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sensor monitoring and the sensor node numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorPageTest {
    /**
     * This stays null in tests that start no SensorGateway, which is why tearDown checks it before
     * calling close.
     */
    private SensorGateway sensors;
    private MainActivity activity;

    @Before
    public void setUp() {
        Greenhouse.resetState();
    }

    @After
    public void tearDown() throws Exception {
        Greenhouse.stop(activity);
        if (sensors != null) {
            sensors.close();
        }
    }

    private static int colorOf(MainActivity activity, int color) {
        return activity.getResources().getColor(color);
    }

    @Test
    public void startSwitchShowsTheGatewaysReadingsAgainstTheirLimits() throws Exception {
        // A concurrent map, because the gateway's threads read it while serving requests.
        Map<Integer, int[]> registers = new ConcurrentHashMap<>();
        // Node 2 is the air sensor: raw 1010 is 20.5 ℃ (under the 25 ℃ minimum), raw 1210 is
        // 60.5 %. Node 7 is the soil unit (raw 5050 is 20.5 ℃, 4550 is 45.5 %), node 9 here the
        // soil temperature sensor (raw 5050 is 20.5 ℃).
        registers.put(2, new int[]{1010, 1210});
        registers.put(7, new int[]{5050, 4550});
        registers.put(9, new int[]{5050});
        sensors = new SensorGateway(0, registers);
        sensors.start();
        // The second port refuses connections, so the relay task fails. setSoilTemPos(9) moves the
        // soil temperature node to 9 to match the register entry above.
        Greenhouse.pointAt(sensors.getPort(), Greenhouse.closedPort(), "air", "soilUnit", "soilTem").setSoilTemPos(9);
        activity = Greenhouse.start();

        Greenhouse.toggle(activity, R.id.start);

        TextView airTem = (TextView) activity.findViewById(R.id.air_tem_tv);
        TextView airHum = (TextView) activity.findViewById(R.id.air_hum_tv);
        TextView soilTem = (TextView) activity.findViewById(R.id.soil_tem_tv);
        // Readings arrive on background polling, so this polls the views for up to 10 s. Waiting
        // for red on the air temperature makes sure the limit colouring has been applied, not just
        // the text.
        Greenhouse.waitFor("the readings", 10000, () -> soilTem.getVisibility() == View.VISIBLE
                && airTem.getCurrentTextColor() == colorOf(activity, R.color.red));
        assertEquals("20.50 ℃", airTem.getText().toString());
        assertEquals("60.50 %", airHum.getText().toString());
        assertEquals("20.50 ℃", ((TextView) activity.findViewById(R.id.soil_tem_unit_tv)).getText().toString());
        assertEquals("45.50 %", ((TextView) activity.findViewById(R.id.soil_hum_unit_tv)).getText().toString());
        assertEquals("20.50 ℃", soilTem.getText().toString());
        // 60.5 % lies within the air humidity limits, so it is shown in green.
        assertEquals(colorOf(activity, R.color.green), airHum.getCurrentTextColor());
        // The sensor error layout stays hidden while replies keep arriving.
        assertEquals(View.GONE, activity.findViewById(R.id.sensor_error_layout).getVisibility());

        // Switching off stops polling, closes the sensor socket though the relay task has already
        // ended, and shows both error layouts.
        Greenhouse.waitFor("the relay task to fail", 5000, () -> activity.getControlWriteTask().getStatus() == AsyncTask.Status.FINISHED);
        Greenhouse.toggle(activity, R.id.start);
        // The polling task's socket has to be closed by the switch-off itself.
        assertTrue(activity.getConnectTask().getSocket().isClosed());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sensor_error_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.control_error_layout).getVisibility());
    }

    @Test
    public void unreachableGatewayShowsTheErrorLayout() throws Exception {
        // Both addresses are closed ports, so every sensor connection fails.
        Greenhouse.pointAt(Greenhouse.closedPort(), Greenhouse.closedPort(), "air");
        activity = Greenhouse.start();

        Greenhouse.toggle(activity, R.id.start);

        View error = activity.findViewById(R.id.sensor_error_layout);
        // The error layout appears only after the connection attempts fail, so this waits up to 10
        // s for it.
        Greenhouse.waitFor("the error layout", 10000, () -> error.getVisibility() == View.VISIBLE);
    }

    /**
     * A gateway that answers node 2 with its reading but a wrong CRC byte, then with one byte short.
     */
    @Test
    public void replyWithWrongCrcOrLengthIsNotShown() throws Exception {
        byte[] good = {(byte) 0xaa, (byte) 0xd1, (byte) 0x80, 0, 0, 0, 0, 2,
                1, 4, 4, 0x03, (byte) 0xe8, 0x04, (byte) 0xb0, 0x78, (byte) 0x80, 0x55};
        // Differs from the reply above in one byte only, the one the test's description calls the
        // CRC byte.
        byte[] badCrc = good.clone();
        badCrc[15] = 0x79;
        // Keeps the first 17 of the 18 bytes.
        byte[] shortReply = Arrays.copyOf(good, 17);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 picks any free port, with a backlog of 1, bound to loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try (Socket client = server.accept()) {
                    InputStream in = client.getInputStream();
                    OutputStream out = client.getOutputStream();
                    // Reads one 13-byte request per loop and ends when a read comes back short,
                    // i.e. when the app closes the socket. Requests 0, 2, 4… get the bad-CRC reply
                    // and 1, 3, 5… the short reply.
                    while (in.readNBytes(13).length == 13) {
                        out.write(requests.getAndIncrement() % 2 == 0 ? badCrc : shortReply);
                    }
                } catch (Exception closed) {
                    // the test ended
                }
            });
            // As a daemon, the thread cannot keep the JVM alive if it is still blocked in accept
            // or read.
            answer.setDaemon(true);
            answer.start();
            Greenhouse.pointAt(server.getLocalPort(), Greenhouse.closedPort(), "air");
            activity = Greenhouse.start();

            Greenhouse.toggle(activity, R.id.start);

            // Four requests means a round of three tries has passed and a fourth request has been
            // sent.
            Greenhouse.waitFor("a round of three tries", 10000, () -> requests.get() >= 4);
            Greenhouse.idle();
            // Neither kind of reply was accepted, so the air temperature view stays hidden and
            // App.airTem keeps its zero.
            assertEquals(View.GONE, activity.findViewById(R.id.air_tem_tv).getVisibility());
            assertEquals(0f, App.airTem, 0f);
        }
    }

    @Test
    public void nodeNumbersTwoToFifteenAreSavedAndPatchedIntoTheirCommand() {
        activity = Greenhouse.start();
        EditText air = (EditText) activity.findViewById(R.id.air_tem_pos_et);

        // The modify button makes the node fields editable; confirm saves them.
        Greenhouse.click(activity, R.id.sensor_modify_btn);
        air.setText("12");
        ((EditText) activity.findViewById(R.id.soil_tem_pos_et)).setText("13");
        ((EditText) activity.findViewById(R.id.soilWater_pos_et)).setText("14");
        ((EditText) activity.findViewById(R.id.smoke_pos_et)).setText("15");
        Greenhouse.click(activity, R.id.sensor_confirm_btn);

        assertEquals(12, Greenhouse.settings().getAirTemPos());
        // Node 12 is 0x0c, which shows up as the fourth byte of the air command.
        assertTrue(App.COMMAND_AIR.toString(), App.COMMAND_AIR.toString().startsWith("aa d1 80 0c 01 04"));
        assertEquals(13, Greenhouse.settings().getSoilTemPos());
        assertEquals(14, Greenhouse.settings().getSoilWaterPos());
        assertEquals(15, Greenhouse.settings().getSmokePos());
        // Nodes 13, 14 and 15 likewise appear as 0d, 0e and 0f.
        assertTrue(App.COMMAND_SOIL_TEM.toString().startsWith("aa d1 80 0d"));
        assertTrue(App.COMMAND_SOIL_WATER.toString().startsWith("aa d1 80 0e"));
        assertTrue(App.COMMAND_SMOKE.toString().startsWith("aa d1 80 0f"));
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        Greenhouse.click(activity, R.id.sensor_modify_btn);
        // 16 is above the allowed 2–15 range.
        air.setText("16");
        Greenhouse.click(activity, R.id.sensor_confirm_btn);

        assertEquals("保存失败，节点号请设置在2-15之间！", ShadowToast.getTextOfLatestToast());
        // After the refusal, both the stored node and the patched command still hold 12.
        assertEquals(12, Greenhouse.settings().getAirTemPos());
        assertTrue(App.COMMAND_AIR.toString().startsWith("aa d1 80 0c"));
    }
}
