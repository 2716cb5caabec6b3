package com.normerix.froagriculture_ysd.activity;

import android.app.Activity;

/**
 * The superclass of every screen.
 */
public class BaseActivity extends Activity {
}
