/*
 * Covers the chart buttons and the wind direction screen, with a SensorGateway serving register
 * values per node. Only the sensors named to Greenhouse.pointAt are polled, and the relay address
 * points at a closed port. Before the start switch connects, the chart buttons refuse with a
 * toast. After it connects, ChartsActivity plots the App reading that matches its data type,
 * newest point first, and the wind button opens WindDirActivity, whose back button finishes it.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normerix.froagriculture_ysd.activity.ChartsActivity;
import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.activity.WindDirActivity;
import com.normerix.froagriculture_ysd.application.App;

import gateway.SensorGateway;

import org.achartengine.model.TimeSeries;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The charts and the wind direction screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
    private SensorGateway sensors;
    private MainActivity activity;

    @Before
    public void setUp() {
        Greenhouse.resetState();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the start switch's tasks before the gateway closes, so no polling loop is still
        // reading from it afterwards.
        Greenhouse.stop(activity);
        if (sensors != null) {
            sensors.close();
        }
    }

    @Test
    public void chartsAndWindDirectionAreRefusedBeforeConnection() {
        activity = Greenhouse.start();

        Greenhouse.click(activity, R.id.air_tem_chart_btn);
        assertEquals("请连接成功后再点击！", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion can only pass on the wind button's own toast.
        ShadowToast.reset();
        Greenhouse.click(activity, R.id.wind_d_chart_btn);
        assertEquals("请连接成功后再点击！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void chartPlotsTheLiveReadingOfItsButton() throws Exception {
        Map<Integer, int[]> registers = new ConcurrentHashMap<>();
        // Node 7 is the soil unit: raw 5000 is 20 ℃, raw 4500 is 45 %.
        registers.put(7, new int[]{5000, 4500});
        // Port 0 asks for a free port; the port actually bound is read back through getPort.
        sensors = new SensorGateway(0, registers);
        sensors.start();
        // The relay side gets a closed port and only the soil unit is polled, so a round spends no
        // time on absent sensors.
        Greenhouse.pointAt(sensors.getPort(), Greenhouse.closedPort(), "soilUnit");
        activity = Greenhouse.start();
        Greenhouse.toggle(activity, R.id.start);
        // Waits until the gateway's raw 4500 has arrived as 45 % in App.soilHumUnit.
        Greenhouse.waitFor("the soil unit reading", 10000, () -> App.soilHumUnit == 45f);

        Greenhouse.click(activity, R.id.soil_hum_unit_chart_btn);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("土壤湿度一体式", intent.getStringExtra("datatype"));
        ActivityController<ChartsActivity> chart = Robolectric.buildActivity(ChartsActivity.class, intent).setup();
        // series1 is private, so it is read by reflection; renaming the field breaks this test.
        Field field = ChartsActivity.class.getDeclaredField("series1");
        field.setAccessible(true);
        TimeSeries series = (TimeSeries) field.get(chart.get());
        assertEquals(45.0, series.getY(0), 0.0);

        // The newest point comes first; one comes a second with the value of that moment.
        registers.put(7, new int[]{5000, 5000});
        // Raw 5000 in the humidity register is 50 %, and it must show up as the newest point.
        Greenhouse.waitFor("a point of the new reading", 10000, () -> series.getY(0) == 50.0);
        assertTrue(series.getItemCount() >= 2);
        // The X values are times, so a newer point has the larger X.
        assertTrue(series.getX(0) > series.getX(1));
        chart.destroy();

        // The plain soil humidity type plots the soil water reading.
        App.soilWater = 33f;
        // "土壤湿度" reads App.soilWater, set directly above, rather than anything the gateway serves.
        intent = new Intent(activity, ChartsActivity.class).putExtra("datatype", "土壤湿度");
        chart = Robolectric.buildActivity(ChartsActivity.class, intent).setup();
        assertEquals(33.0, ((TimeSeries) field.get(chart.get())).getY(0), 0.0);
        chart.destroy();

        // The connection is up by now, so this click opens the screen instead of showing the
        // refusal toast.
        Greenhouse.click(activity, R.id.wind_d_chart_btn);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WindDirActivity.class.getName(), intent.getComponent().getClassName());
        WindDirActivity windDir = Robolectric.buildActivity(WindDirActivity.class, intent).setup().get();
        windDir.findViewById(R.id.wind_dir_back_btn).performClick();
        assertTrue(windDir.isFinishing());
    }
}
