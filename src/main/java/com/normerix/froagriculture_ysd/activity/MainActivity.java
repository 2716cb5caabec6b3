/*
 * Runs the main screen: a four-page ViewPager built from the tab01–tab04 layouts, a tab bar that
 * highlights one icon at a time, a system toggle that starts and stops the two socket tasks, and
 * an auto toggle that locks the manual control buttons. onCreate runs initUtil, initView,
 * initViewPage and initSystem in that order, because each step uses fields set by an earlier one.
 * Other code reads the state kept in App's static flags: SYS_STATU, CONTROL_AUTO_STATU and the two
 * connect-success flags. The sensor flag decides whether chart screens may open. Pressing back
 * asks for confirmation, and finish stops both tasks and closes their sockets.
 */
package com.normerix.froagriculture_ysd.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.adapter.ViewPageAdapter;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.task.ConnectTask;
import com.normerix.froagriculture_ysd.task.ControlWriteTask;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;
import com.normerix.froagriculture_ysd.view.SeriesClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Pages in tab order. Index 0 is the tab01 page, which is passed to ConnectTask, and index 1
     * is the tab02 page with the manual on/off buttons, which is passed to ControlWriteTask.
     * finish sets this list to null.
     */
    private List<View> mViews = new ArrayList<>();
    private ViewPager mViewPager;
    private LinearLayout mTabSensor;
    private LinearLayout mTabControl;
    private LinearLayout mTabOther;
    private LinearLayout mTabSetting;
    private LinearLayout control_error_layout;
    private LinearLayout sensor_error_layout;
    private ImageButton mSensorImg;
    private ImageButton mControlImg;
    private ImageButton mOtherImg;
    private ImageButton mSettingImg;
    private LayoutInflater mLayoutInflater;
    private ToggleButton startToggle;
    private ToggleButton autoToggle;
    private ViewPageAdapter mPagerAdapter;
    /**
     * A new ConnectTask and a new ControlWriteTask are created each time the system toggle turns
     * on, so both fields are either null or both set.
     */
    private ConnectTask connectTask;
    private ControlWriteTask controlWriteTask;

    /**
     * Preferences file named "setting". The pager adapter and both tasks share this one instance.
     */
    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * The init calls depend on each other: initView sets the inflater and pager, initViewPage
     * fills mViews and finds the error layouts, and initSystem's listeners read those pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initUtil();
        initView();
        initViewPage();
        initSystem();

        // The about button goes through SeriesClick.setThreeClick instead of a plain click
        // listener. The title and explain buttons use ordinary listeners.
        SeriesClick.setThreeClick(findViewById(R.id.about_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.onAboutbtnClick(v);
            }
        });
        findViewById(R.id.titil_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "版本名称：" + App.getContext().getVersion() + "\n版  本  号：" + App.getContext().getVersionCode() + "\n编译时间：", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,ExplainActivity.class));
            }
        });
    }

    /**
     * Must run after initViewPage, because both listeners read mViews.get(0) and mViews.get(1) and
     * the error layouts found on those pages.
     */
    private void initSystem() {
        startToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //Socket 连接开始
                    App.SYS_STATU = true;
                    // ConnectTask gets the sensor page and this activity, and ControlWriteTask
                    // gets the control page. Both run on the shared thread pool, so they run side
                    // by side instead of queuing on AsyncTask's default serial executor.
                    connectTask = new ConnectTask(mSharePreferenceUtil, mViews.get(0),MainActivity.this);
                    connectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    //Control
                    controlWriteTask = new ControlWriteTask(mSharePreferenceUtil, mViews.get(1));
                    controlWriteTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
                    //Socket 连接结束
                    App.SYS_STATU = false;
                    // With the sensor flag cleared, startChartAct and the wind direction button
                    // refuse to open charts until a connection succeeds again.
                    App.CONTROL_CONNECT_SUCCESS_STATU = false;
                    App.SENSOR_CONNECT_SUCCESS_STATU = false;
                    // Both tasks are stopped and their sockets closed, even when one has already
                    // ended. cancel(true) interrupts the worker threads, but a blocked socket read
                    // ignores interrupts, so the sockets are closed too to break out of it.
                    if (connectTask != null && controlWriteTask != null) {
                        connectTask.cancel(true);
                        controlWriteTask.cancel(true);
                        try {
                            connectTask.getSocket().close();
                            controlWriteTask.getControlWriteSocket().close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both pages show their error overlays whenever the system is switched off.
                    sensor_error_layout.setVisibility(View.VISIBLE);
                    control_error_layout.setVisibility(View.VISIBLE);
                }
            }
        });
        autoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Auto mode disables the sixteen on/off buttons on the control page, one on and
                // one off for each of eight devices: spray, wet, light, wind, tem, water, shadow
                // and window. Turning auto mode off enables them all again.
                if (isChecked) {
                    App.CONTROL_AUTO_STATU = true;
                    mViews.get(1).findViewById(R.id.sprayOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.sprayOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.wetOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.wetOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.lightOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.lightOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.windOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.windOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.temOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.temOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.waterOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.waterOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.shadowOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.shadowOff_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.windowOn_bt).setEnabled(false);
                    mViews.get(1).findViewById(R.id.windowOff_bt).setEnabled(false);
                } else {
                    App.CONTROL_AUTO_STATU = false;
                    mViews.get(1).findViewById(R.id.sprayOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.sprayOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.wetOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.wetOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.lightOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.lightOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.windOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.windOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.temOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.temOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.waterOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.waterOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.shadowOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.shadowOff_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.windowOn_bt).setEnabled(true);
                    mViews.get(1).findViewById(R.id.windowOff_bt).setEnabled(true);
                }
            }
        });
    }

    private void initUtil() {
        mSharePreferenceUtil = new SharePreferenceUtil(this, "setting");
    }

    /**
     * initViewPageAdapter must run first: it fills mViews and sets the error-layout fields that
     * initSystem's listeners use.
     */
    private void initViewPage() {
        initViewPageAdapter();
        initEvent();
    }

    /**
     * The chart screen opens only after the sensor connection has succeeded. para goes into the
     * "datatype" extra, so the air humidity button passes "空气湿度". Without a connection, a toast
     * asks the user to connect first.
     */
    private void startChartAct(Class<?> cls, String para) {
        if (App.SENSOR_CONNECT_SUCCESS_STATU) {
            Intent intent = new Intent(this, cls);
            intent.putExtra("datatype", para);
            startActivity(intent);
        } else {
            Toast.makeText(this, "请连接成功后再点击！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels the tasks and closes their sockets the same way the off toggle does. Unlike the
     * toggle, it leaves the connect flags and the error layouts as they are.
     */
    @Override
    public void finish() {
        super.finish();
        // This still runs after super.finish, because finish only schedules the activity's
        // destruction.
        App.SYS_STATU = false;
        //结束系统时，关闭Socket
        if (connectTask != null && controlWriteTask != null) {
            connectTask.cancel(true);
            controlWriteTask.cancel(true);
            try {
                connectTask.getSocket().close();
                controlWriteTask.getControlWriteSocket().close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (mViews != null) {
            mViews = null;
        }
    }

    /**
     * Null until the system toggle has been switched on once. After that it holds the latest task,
     * even once that task has ended. getControlWriteTask behaves the same way.
     */
    public ConnectTask getConnectTask() {
        return connectTask;
    }

    public ControlWriteTask getControlWriteTask() {
        return controlWriteTask;
    }

    /**
     * Tab taps and swipes both end with one pressed icon. onClick moves the pager and sets the
     * icon itself, while onPageSelected sets it after swipes.
     */
    public void initEvent() {
        mTabSensor.setOnClickListener(this);
        mTabControl.setOnClickListener(this);
        mTabOther.setOnClickListener(this);
        mTabSetting.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the pager's current item rather than the position argument. Values 0 to 3
                // map to the four tab icons, and any other value leaves the icons unchanged.
                int currentItem = mViewPager.getCurrentItem();
                switch (currentItem) {
                    case 0: {
                        resetImg();
                        mSensorImg.setImageResource(R.mipmap.tab_01_pressed);
                    }
                    break;
                    case 1: {
                        resetImg();
                        mControlImg.setImageResource(R.mipmap.tab_02_pressed);
                    }
                    break;
                    case 2: {
                        resetImg();
                        mOtherImg.setImageResource(R.mipmap.tab_03_pressed);
                    }
                    break;

                    case 3: {
                        resetImg();
                        mSettingImg.setImageResource(R.mipmap.tab_04_pressed);
                    }
                    break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Must run before initViewPageAdapter, which uses mLayoutInflater and mViewPager set here.
     */
    public void initView() {
        startToggle = (ToggleButton) findViewById(R.id.start);
        autoToggle = (ToggleButton) findViewById(R.id.auto);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpage);
        mTabSensor = (LinearLayout) findViewById(R.id.id_tab_sensor);
        mTabControl = (LinearLayout) findViewById(R.id.id_tab_control);
        mTabOther = (LinearLayout) findViewById(R.id.id_tab_other);
        mTabSetting = (LinearLayout) findViewById(R.id.id_tab_setting);
        mSensorImg = (ImageButton) findViewById(R.id.id_tab_sensor_img);
        mControlImg = (ImageButton) findViewById(R.id.id_tab_control_img);
        mOtherImg = (ImageButton) findViewById(R.id.id_tab_other_img);
        mSettingImg = (ImageButton) findViewById(R.id.id_tab_setting_img);
        mLayoutInflater = LayoutInflater.from(this);

    }

    /**
     * The four pages are inflated with no parent, so the pager adds them to its own hierarchy. The
     * error overlays are then looked up inside tab01 and tab02 rather than the activity layout,
     * because they live in those page layouts.
     */
    public void initViewPageAdapter() {
        LinearLayout tab01 = (LinearLayout) mLayoutInflater.inflate(R.layout.tab01, null);
        LinearLayout tab02 = (LinearLayout) mLayoutInflater.inflate(R.layout.tab02, null);
        LinearLayout tab03 = (LinearLayout) mLayoutInflater.inflate(R.layout.tab03, null);
        LinearLayout tab04 = (LinearLayout) mLayoutInflater.inflate(R.layout.tab04, null);
        mViews.add(tab01);
        mViews.add(tab02);
        mViews.add(tab03);
        mViews.add(tab04);

        mPagerAdapter = new ViewPageAdapter(mViews, mSharePreferenceUtil,this);
        mViewPager.setAdapter(mPagerAdapter);

        sensor_error_layout = (LinearLayout) tab01.findViewById(R.id.sensor_error_layout);
        control_error_layout = (LinearLayout) tab02.findViewById(R.id.control_error_layout);
    }

    /**
     * Switches the page, resets all icons to normal, then marks the chosen tab pressed. When the
     * page actually changes, setCurrentItem also fires onPageSelected, which sets the same icon
     * again with the same result.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_tab_sensor: {
                mViewPager.setCurrentItem(0);
                resetImg();
                mSensorImg.setImageResource(R.mipmap.tab_01_pressed);

            }
            break;
            case R.id.id_tab_control: {
                mViewPager.setCurrentItem(1);
                resetImg();
                mControlImg.setImageResource(R.mipmap.tab_02_pressed);

            }
            break;
            case R.id.id_tab_other: {
                mViewPager.setCurrentItem(2);
                resetImg();
                mOtherImg.setImageResource(R.mipmap.tab_03_pressed);
            }
            break;
            case R.id.id_tab_setting: {
                mViewPager.setCurrentItem(3);
                resetImg();
                mSettingImg.setImageResource(R.mipmap.tab_04_pressed);
                
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets all four tab icons to their normal image. Each caller then sets exactly one pressed
     * image, so only one tab looks selected.
     */
    public void resetImg() {
        mSensorImg.setImageResource(R.mipmap.tab_01_normal);
        mControlImg.setImageResource(R.mipmap.tab_02_normal);
        mOtherImg.setImageResource(R.mipmap.tab_03_normal);
        mSettingImg.setImageResource(R.mipmap.tab_04_normal);
    }

    /**
     * Logs each configuration change this activity receives. Neither orientation branch changes
     * the layout.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.v(TAG, "onConfigurationChanged");
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        }
    }

    /**
     * Delegates to CameraActivity's static starter with this activity as the context.
     */
    public void onCamerabtnClick(View v) {
        CameraActivity.startActivity(this);
    }

    public void onAboutbtnClick(View v) {
        Intent i = new Intent(this, AboutActivity.class);
        startActivity(i);
    }

    // 退出确认框：-1 为“确定”，-2 为“取消”
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // setButton and setButton2 assign BUTTON_POSITIVE and BUTTON_NEGATIVE.
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    MainActivity.this.finish();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * super.onKeyDown is never called, so the activity's own back handling is skipped. A new
     * confirmation dialog is built on every back press, and only its positive button calls finish.
     * Every other key also returns false without further handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
            dialog.setTitle("系统提示");
            dialog.setMessage("确定要退出吗");
            dialog.setButton("确定", listener);
            dialog.setButton2("取消", listener);
            dialog.show();
            return false;
        }
        return false;
    }

    /**
     * Every sensor button except wind direction opens ChartsActivity, passing its label as the
     * datatype. Wind direction opens WindDirActivity behind the same connection check.
     */
    public void onChartClick(View view) {
        switch (view.getId()) {
            case R.id.air_hum_chart_btn: {
                startChartAct(ChartsActivity.class, "空气湿度");
            }
            break;
            case R.id.air_tem_chart_btn: {
                startChartAct(ChartsActivity.class, "空气温度");
            }
            break;
            case R.id.co2_chart_btn: {
                startChartAct(ChartsActivity.class, "CO2浓度");
            }
            break;
            case R.id.ph_chart_btn: {
                startChartAct(ChartsActivity.class, "PH值");
            }
            break;
            case R.id.rain_chart_btn: {
                startChartAct(ChartsActivity.class, "雨雪");
            }
            break;
            case R.id.smoke_chart_btn: {
                startChartAct(ChartsActivity.class, "烟雾");
            }
            break;
            case R.id.soilWater_chart_btn: {
                startChartAct(ChartsActivity.class, "土壤水分");
            }
            break;
            case R.id.soil_hum_unit_chart_btn: {
                startChartAct(ChartsActivity.class, "土壤湿度一体式");
            }
            break;
            case R.id.soil_tem_chart_btn: {
                startChartAct(ChartsActivity.class, "土壤温度");
            }
            break;
            case R.id.soil_tem_unit_chart_btn: {
                startChartAct(ChartsActivity.class, "土壤温度一体式");
            }
            break;
            case R.id.sun_chart_btn: {
                startChartAct(ChartsActivity.class, "光照度");
            }
            break;
            case R.id.wind_d_chart_btn: {
                if (App.SENSOR_CONNECT_SUCCESS_STATU) {
                    startActivity(new Intent(this, WindDirActivity.class));
                } else {
                    Toast.makeText(this, "请连接成功后再点击！", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.wind_v_chart_btn: {
                startChartAct(ChartsActivity.class, "风速");
            }
            break;
            default:
                break;
        }
    }


}
