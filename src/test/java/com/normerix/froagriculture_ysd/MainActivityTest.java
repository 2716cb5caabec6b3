/*
 * Robolectric tests that start MainActivity through the Greenhouse helper and check four things:
 * the connection defaults written on first launch, tab selection by tap and by swipe, the version
 * toast from the title button, and the confirm dialog on the back key. Each test begins from
 * Greenhouse.resetState(), drives the screen with Greenhouse.click and Greenhouse.idle, and then
 * checks views, the "setting" preferences or Robolectric's toast and dialog shadows.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.ConstImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, the version toast and the exit dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        Greenhouse.resetState();
    }

    /**
     * Compares tab icons by the resource id that Robolectric's drawable shadow recorded when the
     * ImageButton's image was set, so a check names a mipmap id instead of comparing bitmaps.
     */
    private static int iconOf(MainActivity activity, int id) {
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstLaunchWritesDefaultsAndTabsSelectTheirPage() {
        MainActivity activity = Greenhouse.start();

        // Mode 0 is Context.MODE_PRIVATE; "setting" is the preferences file the activity writes
        // its defaults to.
        SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0);
        // The null default makes the check fail if the key was never written, not just if it holds
        // another value.
        assertEquals(ConstImpl.CONTROL_ADDRESS_IP, setting.getString("shared_key_controlIP", null));
        assertEquals(ConstImpl.Connect_PORT, setting.getString("shared_key_connect_PORT", null));
        // The default is true, so this passes only if false was actually stored under the key.
        assertFalse(setting.getBoolean("shadowIsExist", true));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.id_viewpage);
        // The pager holds four pages, one per tab.
        assertEquals(4, pager.getAdapter().getCount());

        // The control tab maps to page index 1. Its icon switches to the pressed image and the
        // sensor tab's icon goes back to normal.
        Greenhouse.click(activity, R.id.id_tab_control);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.tab_02_pressed, iconOf(activity, R.id.id_tab_control_img));
        assertEquals(R.mipmap.tab_01_normal, iconOf(activity, R.id.id_tab_sensor_img));

        // A swipe reaches the same listener as a tap.
        pager.setCurrentItem(3);
        // Runs the main looper so that whatever the page change posted has run before the icons
        // are read.
        Greenhouse.idle();
        // Page 3 belongs to the setting tab, and the control tab, selected before, reverts to its
        // normal icon.
        assertEquals(R.mipmap.tab_04_pressed, iconOf(activity, R.id.id_tab_setting_img));
        assertEquals(R.mipmap.tab_02_normal, iconOf(activity, R.id.id_tab_control_img));
    }

    @Test
    public void titleButtonShowsTheManifestVersion() {
        MainActivity activity = Greenhouse.start();

        Greenhouse.click(activity, R.id.titil_btn);

        String toast = ShadowToast.getTextOfLatestToast();
        // contains() is used because the toast text holds more than these two lines. The toast
        // passed as the message shows the actual text when a check fails.
        assertTrue(toast, toast.contains("版本名称：1.0"));
        assertTrue(toast, toast.contains("版  本  号：1"));
    }

    @Test
    public void backAsksAndOnlyConfirmFinishes() {
        MainActivity activity = Greenhouse.start();

        // Only an ACTION_DOWN is sent; it is enough to raise the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Greenhouse.idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second back press raises a new dialog, and getLatestAlertDialog returns that one,
        // not the first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Greenhouse.idle();
        assertTrue(activity.isFinishing());
    }
}
