/*
 * Shows the about screen, closes on its back button, answers the update button with a fixed toast,
 * and counts taps on a hidden button so that every fifth tap opens BackgroundActivity.
 */
package com.normerix.froagriculture_ysd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.normerix.froagriculture_ysd.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

    /**
     * Taps since the background screen was last opened; reset on the fifth tap so that five more
     * are needed to open it again.
     */
    private int entryCount=0;
    private int enterTheCMDCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_about);
    }

    public void onAboutBackBtnClick(View view) {
        finish();
    }

    public void onCheckUpdateBtnClick(View view) {
        //检查更新
        Toast.makeText(this,"暂无更新",Toast.LENGTH_SHORT).show();
    }
    /**
     * 进入后台管理的按钮被点击，连续点击5次进入
     */
    public void onEnterBackgroundBtnClick(View view){
        entryCount++;
        // Taps one to four only raise the count; the fifth makes it 5, resets it to 0 and launches
        // the screen.
        if(5 == entryCount){
            entryCount = 0;
            //进入后台的设置页面
            Toast.makeText(this,"进入后台管理",Toast.LENGTH_SHORT).show();
            BackgroundActivity.startActivity(this);
        }
    }

}
