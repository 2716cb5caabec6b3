/*
 * Robolectric tests of the limits page and the network settings page. Each test types values into
 * EditTexts, presses the page's save or confirm button, and then checks what SharePreferenceUtil
 * stored and which failure toasts were shown. setUp resets state and starts MainActivity before
 * every test.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.ConstImpl;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The limits and network settings pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        Greenhouse.resetState();
        activity = Greenhouse.start();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void limitsInsideTheirRangeAreSavedOthersRefused() {
        SharePreferenceUtil settings = Greenhouse.settings();
        // A fractional value stored before the page is opened. It checks that saving leaves an
        // untouched field unchanged.
        settings.setAirHumMin(45.5f);
        Greenhouse.click(activity, R.id.id_tab_other);
        Greenhouse.click(activity, R.id.lim_modify_btn);
        // 20 and 1500 are accepted. An air humidity maximum of 100 and a light minimum of "-" are
        // refused.
        type(R.id.air_tem_min_et, "20");
        type(R.id.co2_max_et, "1500");
        type(R.id.air_hum_max_et, "100");
        type(R.id.sun_min_et, "-");
        Greenhouse.click(activity, R.id.lim_save_btn);

        assertEquals(20f, settings.getAirTemMin(), 0f);
        assertEquals(1500f, settings.getCo2Max(), 0f);
        // The refused 100 is not stored, so the maximum keeps its earlier 75.
        assertEquals(75f, settings.getAirHumMax(), 0f);
        // A stored fraction that the user left alone stays as it was.
        assertEquals(45.5f, settings.getAirHumMin(), 0f);
        assertTrue(ShadowToast.showedToast("保存失败，空气湿度上限设置不正确!"));
        assertTrue(ShadowToast.showedToast("保存失败，光照度下限设置不正确!"));
        // Exactly the two failure toasts were counted, so the accepted fields add no toast of
        // their own.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void validAddressesAreSavedBadIpsAndPortsRefused() {
        Greenhouse.click(activity, R.id.id_tab_setting);
        Greenhouse.click(activity, R.id.modify_btn);
        type(R.id.connect_ip_et, "127.0.0.1");
        type(R.id.connect_port_et, "4005");
        // ip_et5 and port_et5 hold the relay address. 256 is outside an octet's range, "1.2.3" has
        // only three parts, and 99999999999 is larger than an int.
        type(R.id.ip_et5, "127.0.0.2");
        type(R.id.port_et5, "65535");
        type(R.id.ip_et1, "256.1.1.1");
        type(R.id.ip_et2, "1.2.3");
        type(R.id.port_et2, "99999999999");
        Greenhouse.click(activity, R.id.confirm_btn);

        SharePreferenceUtil settings = Greenhouse.settings();
        assertEquals("127.0.0.1", settings.getConnectIP());
        assertEquals("4005", settings.getConnectPORT());
        assertEquals("127.0.0.2", settings.getControlIP());
        // 65535 is not stored: the relay port stays 4001 and the relay-port failure toast appears.
        assertEquals(4001, settings.getControlPort());
        // The refused addresses leave both sensor IPs at their ConstImpl defaults.
        assertEquals(ConstImpl.SUN_ADDRESS_IP, settings.getSensorIP());
        assertEquals(ConstImpl.AIRTEM_ADDRESS_IP, settings.getSensorIP2());
        assertTrue(ShadowToast.showedToast("继电器端口输入不正确，请重新输入！"));
        assertTrue(ShadowToast.showedToast("传感器端口输入不正确，请重新输入！"));
        // Four toasts in all, two of them the port messages checked above.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
