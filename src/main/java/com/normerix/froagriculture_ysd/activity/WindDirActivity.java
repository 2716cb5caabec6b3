/*
 * Shows the wind direction screen with no title bar. Its back image button finishes the activity,
 * which returns to the screen that opened it.
 */
package com.normerix.froagriculture_ysd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.normerix.froagriculture_ysd.R;

public class WindDirActivity extends BaseActivity {
  private ImageButton wind_dir_back_btn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView, which fixes the window features.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_wind_dir);
    wind_dir_back_btn = (ImageButton) findViewById(R.id.wind_dir_back_btn);
    wind_dir_back_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }
}
