/*
 * Drives the about, device presence and explain screens under Robolectric, each test starting from
 * cleared App fields. The main screen's about button opens AboutActivity only after three quick
 * taps. The about screen's background button needs five taps to open BackgroundActivity.
 * BackgroundActivity changes the stored presence flags only on save; back and cancel leave them
 * alone. A MainActivity built afterwards reads those flags and hides the rows of absent devices.
 */
package com.normerix.froagriculture_ysd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normerix.froagriculture_ysd.activity.AboutActivity;
import com.normerix.froagriculture_ysd.activity.BackgroundActivity;
import com.normerix.froagriculture_ysd.activity.ExplainActivity;
import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The about, device presence (background) and explain screens. */
@RunWith(RobolectricTestRunner.class)
public class AboutBackgroundTest {

    @Before
    public void setUp() {
        Greenhouse.resetState();
    }

    @Test
    public void threeQuickTapsOpenAboutAndFiveTapsOpenBackground() {
        MainActivity main = Greenhouse.start();
        // The three clicks run back to back with no clock time passing, so they form one quick
        // series.
        tap(main, R.id.about_btn, 3);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        activity.findViewById(R.id.check_update_btn).performClick();
        // The update check answers only with a toast, read here as the latest toast text.
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast());
        // Four taps open nothing, and a fifth in the same series opens the background screen, so
        // this button counts to five, not three.
        tap(activity, R.id.enter_background_btn, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(activity, R.id.enter_background_btn, 1);
        assertEquals(BackgroundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutNeedsThreeTapsWithoutPause() {
        MainActivity main = Greenhouse.start();
        // Two taps alone open nothing; each check also consumes nothing, because no intent was
        // queued.
        tap(main, R.id.about_btn, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, R.id.about_btn, 1);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Moves the Robolectric clock 600 ms on, past the pause allowed inside one series. The two
        // earlier taps then stop counting, so the next two taps start a new series and the single
        // tap after them completes three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(main, R.id.about_btn, 2);
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(main, R.id.about_btn, 1);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backgroundSavesPresenceAndHidesAbsentRows() {
        // With the defaults the pH row is visible, so the later GONE shows that the saved flag
        // caused it.
        assertEquals(View.VISIBLE, Greenhouse.start().findViewById(R.id.ph_ll).getVisibility());

        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
        // Defaults checked first: shade absent, pH present.
        assertTrue(checked(background, R.id.shadow_no_rb));
        assertTrue(checked(background, R.id.ph_yes_rb));
        for (int id : new int[] {R.id.ph_no_rb, R.id.camera_no_rb, R.id.shadow_yes_rb, R.id.wind_no_rb}) {
            background.findViewById(id).performClick();
        }
        // Saving writes the radio choices to the "setting" preferences and finishes the screen.
        background.findViewById(R.id.save_bt).performClick();
        SharePreferenceUtil settings = Greenhouse.settings();
        assertFalse(settings.getPhIsExist());
        assertFalse(settings.getCameraIsExist());
        assertTrue(settings.getShadowIsExist());
        // The air temperature and humidity flag keeps its default true; clicking wind_no_rb does
        // not clear it.
        assertTrue(settings.getAirTemHumIsExist());
        assertTrue(background.isFinishing());

        // A new MainActivity reads the stored flags as it is created, so the saved pH absence
        // shows up here.
        MainActivity main = Greenhouse.start();
        assertEquals(View.GONE, main.findViewById(R.id.ph_ll).getVisibility());
        // The window row follows the window's presence alone, not the fan's.
        assertEquals(View.VISIBLE, main.findViewById(R.id.window_ll).getVisibility());
    }

    @Test
    public void backAndCancelDropChanges() {
        // Each exit button gets a fresh screen. pH and shade are flipped and then dropped, so the
        // stored defaults (pH present, shade absent) must survive.
        for (int button : new int[] {R.id.back_btn, R.id.cancel_bt}) {
            BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class).setup().get();
            background.findViewById(R.id.ph_no_rb).performClick();
            background.findViewById(R.id.shadow_yes_rb).performClick();
            background.findViewById(button).performClick();

            assertTrue(background.isFinishing());
            assertTrue(Greenhouse.settings().getPhIsExist());
            assertFalse(Greenhouse.settings().getShadowIsExist());
        }
    }

    @Test
    public void explainButtonShowsHowToUse() {
        MainActivity main = Greenhouse.start();
        Greenhouse.click(main, R.id.explain);
        Intent explain = shadowOf(main).getNextStartedActivity();
        assertEquals(ExplainActivity.class.getName(), explain.getComponent().getClassName());

        ExplainActivity activity = Robolectric.buildActivity(ExplainActivity.class, explain).setup().get();
        // The explain layout's root is the content frame's first child, and the instructions text
        // is taken to be that root's first child. A change to the layout's order breaks this cast.
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("设置"));
    }

    /**
     * Each performClick runs synchronously and no clock time passes between calls, so repeated
     * taps count as one quick series.
     */
    private static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private static boolean checked(Activity activity, int id) {
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }
}
