/*
 * Shows the usage instructions screen: no title bar, just the explanation layout.
 */
package com.normerix.froagriculture_ysd.activity;

import android.os.Bundle;
import android.view.Window;

import com.normerix.froagriculture_ysd.R;

/**
 * 使用说明界面
 */
public class ExplainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_explain);
    }
}
