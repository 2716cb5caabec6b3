/*
 * Shows one yes/no radio pair per device type, sets each pair from a boolean flag in the "setting"
 * preference store, and writes every flag back when the save button is pressed. onCreate runs
 * initView before loadSetting, because loadSetting checks the buttons that initView looks up.
 * mSharePreferenceUtil is created in loadSetting and used again by saveSetting, so saving relies
 * on loading having run first. The back and cancel buttons close the screen without writing
 * anything.
 */
package com.normerix.froagriculture_ysd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

/**
 * 此界面为后台界面相关Activity
 */
public class BackgroundActivity extends BaseActivity {

    /**
     * Wrapper over the "setting" store; it is created in loadSetting, read there, and written in
     * saveSetting.
     */
    private SharePreferenceUtil mSharePreferenceUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As on the about screen, the window feature has to be requested before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_background);

        // initView must come first; loadSetting calls setChecked on fields that stay null until
        // initView has filled them.
        initView();
        loadSetting();
    }

    /**
     * Looks up forty buttons, twenty yes/no pairs, from activity_background. An id that the layout
     * lacks leaves its field null, and the first setChecked or isChecked on that field throws.
     */
    private void initView() {
        cameraYesRb = (RadioButton) findViewById(R.id.camera_yes_rb);
        cameraNoRb = (RadioButton) findViewById(R.id.camera_no_rb);
        airTemHumYesRb = (RadioButton) findViewById(R.id.airTemHum_yes_rb);
        airTemHumNoRb = (RadioButton) findViewById(R.id.airTemHum_no_rb);
        soilUnitYesRb = (RadioButton) findViewById(R.id.soilUnit_yes_rb);
        soilUnitNoRb = (RadioButton) findViewById(R.id.soilUnit_no_rb);
        soilTemYesRb = (RadioButton) findViewById(R.id.soilTem_yes_rb);
        soilTemNoRb = (RadioButton) findViewById(R.id.soilTem_no_rb);
        soilWaterYesRb = (RadioButton) findViewById(R.id.soilWater_yes_rb);
        soilWaterNoRb = (RadioButton) findViewById(R.id.soilWater_no_rb);
        phYesRb = (RadioButton) findViewById(R.id.ph_yes_rb);
        phNoRb = (RadioButton) findViewById(R.id.ph_no_rb);
        rainYesRb = (RadioButton) findViewById(R.id.rain_yes_rb);
        rainNoRb = (RadioButton) findViewById(R.id.rain_no_rb);
        smokeYesRb = (RadioButton) findViewById(R.id.smoke_yes_rb);
        smokeNoRb = (RadioButton) findViewById(R.id.smoke_no_rb);
        sunYesRb = (RadioButton) findViewById(R.id.sun_yes_rb);
        sunNoRb = (RadioButton) findViewById(R.id.sun_no_rb);
        co2YesRb = (RadioButton) findViewById(R.id.co2_yes_rb);
        co2NoRb = (RadioButton) findViewById(R.id.co2_no_rb);
        windVYesRb = (RadioButton) findViewById(R.id.windV_yes_rb);
        windVNoRb = (RadioButton) findViewById(R.id.windV_no_rb);
        windDYesRb = (RadioButton) findViewById(R.id.windD_yes_rb);
        windDNoRb = (RadioButton) findViewById(R.id.windD_no_rb);
        sprayYesRb = (RadioButton) findViewById(R.id.spray_yes_rb);
        sprayNoRb = (RadioButton) findViewById(R.id.spray_no_rb);
        wetYesRb = (RadioButton) findViewById(R.id.wet_yes_rb);
        wetNoRb = (RadioButton) findViewById(R.id.wet_no_rb);
        temYesRb = (RadioButton) findViewById(R.id.tem_yes_rb);
        temNoRb = (RadioButton) findViewById(R.id.tem_no_rb);
        waterYesRb = (RadioButton) findViewById(R.id.water_yes_rb);
        waterNoRb = (RadioButton) findViewById(R.id.water_no_rb);
        lightYesRb = (RadioButton) findViewById(R.id.light_yes_rb);
        lightNoRb = (RadioButton) findViewById(R.id.light_no_rb);
        windYesRb = (RadioButton) findViewById(R.id.wind_yes_rb);
        windNoRb = (RadioButton) findViewById(R.id.wind_no_rb);
        shadowYesRb = (RadioButton) findViewById(R.id.shadow_yes_rb);
        shadowNoRb = (RadioButton) findViewById(R.id.shadow_no_rb);
        windowYesRb = (RadioButton) findViewById(R.id.window_yes_rb);
        windowNoRb = (RadioButton) findViewById(R.id.window_no_rb);
    }

    /**
     * Copies each stored flag to the screen. A true flag checks the pair's yes button and a false
     * flag checks its no button, so each pair gets exactly one setChecked call.
     */
    private void loadSetting() {
        // CameraActivity opens the same store name, so both screens read and write one shared
        // preference file.
        mSharePreferenceUtil = new SharePreferenceUtil(this, "setting");
        // The value returned for a flag that was never saved is decided inside
        // SharePreferenceUtil, not here.
        if(mSharePreferenceUtil.getCameraIsExist()){
            cameraYesRb.setChecked(true);
        }else{
            cameraNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getAirTemHumIsExist()){
            airTemHumYesRb.setChecked(true);
        }else{
            airTemHumNoRb.setChecked(true);
        }


        if(mSharePreferenceUtil.getSoilUnitIsExist()){
            soilUnitYesRb.setChecked(true);
        }else{
            soilUnitNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getSoilTemIsExist()){
            soilTemYesRb.setChecked(true);
        }else{
            soilTemNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getSoilWaterIsExist()){
            soilWaterYesRb.setChecked(true);
        }else{
            soilWaterNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getPhIsExist()){
            phYesRb.setChecked(true);
        }else{
            phNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getRainIsExist()){
            rainYesRb.setChecked(true);
        }else{
            rainNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getSmokeIsExist()){
            smokeYesRb.setChecked(true);
        }else{
            smokeNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getSunIsExist()){
            sunYesRb.setChecked(true);
        }else{
            sunNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getCo2IsExist()){
            co2YesRb.setChecked(true);
        }else{
            co2NoRb.setChecked(true);
        }

        // windV, windD and wind (further down) are three separate flags, each with its own pair
        // and its own getter.
        if(mSharePreferenceUtil.getWindVIsExist()){
            windVYesRb.setChecked(true);
        }else{
            windVNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getWindDIsExist()){
            windDYesRb.setChecked(true);
        }else{
            windDNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getSprayIsExist()){
            sprayYesRb.setChecked(true);
        }else{
            sprayNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getWetIsExist()){
            wetYesRb.setChecked(true);
        }else{
            wetNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getTemIsExist()){
            temYesRb.setChecked(true);
        }else{
            temNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getWaterIsExist()){
            waterYesRb.setChecked(true);
        }else{
            waterNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getLightIsExist()){
            lightYesRb.setChecked(true);
        }else{
            lightNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getWindIsExist()){
            windYesRb.setChecked(true);
        }else{
            windNoRb.setChecked(true);
        }

        if(mSharePreferenceUtil.getShadowIsExist()){
            shadowYesRb.setChecked(true);
        }else{
            shadowNoRb.setChecked(true);
        }

        // This is the last pair. Adding a device type needs two new fields, two lookups in
        // initView, a block here, and a matching block in saveSetting.
        if(mSharePreferenceUtil.getWindowIsExist()){
            windowYesRb.setChecked(true);
        }else{
            windowNoRb.setChecked(true);
        }
    }

    /**
     * Stores each flag from its yes button alone. A checked yes button stores true; anything else
     * stores false, including the case where neither button of the pair is checked. For example,
     * if camera has neither button checked, setCameraIsExist(false) is written.
     */
    private boolean saveSetting(){
        // Each flag is written by its own setter call; when those writes reach storage is decided
        // inside SharePreferenceUtil.
        if(cameraYesRb.isChecked()){
            mSharePreferenceUtil.setCameraIsExist(true);
        }else{
            mSharePreferenceUtil.setCameraIsExist(false);
        }

        if(airTemHumYesRb.isChecked()){
            mSharePreferenceUtil.setAirTemHumIsExist(true);
        }else{
            mSharePreferenceUtil.setAirTemHumIsExist(false);
        }

        if(soilUnitYesRb.isChecked()){
            mSharePreferenceUtil.setSoilUnitIsExist(true);
        }else{
            mSharePreferenceUtil.setSoilUnitIsExist(false);
        }

        if(soilTemYesRb.isChecked()){
            mSharePreferenceUtil.setSoilTemIsExist(true);
        }else{
            mSharePreferenceUtil.setSoilTemIsExist(false);
        }

        if(soilWaterYesRb.isChecked()){
            mSharePreferenceUtil.setSoilWaterIsExist(true);
        }else{
            mSharePreferenceUtil.setSoilWaterIsExist(false);
        }

        if(phYesRb.isChecked()){
            mSharePreferenceUtil.setPhIsExist(true);
        }else{
            mSharePreferenceUtil.setPhIsExist(false);
        }

        if(rainYesRb.isChecked()){
            mSharePreferenceUtil.setRainIsExist(true);
        }else{
            mSharePreferenceUtil.setRainIsExist(false);
        }

        if(smokeYesRb.isChecked()){
            mSharePreferenceUtil.setSmokeIsExist(true);
        }else{
            mSharePreferenceUtil.setSmokeIsExist(false);
        }

        if(sunYesRb.isChecked()){
            mSharePreferenceUtil.setSunIsExist(true);
        }else{
            mSharePreferenceUtil.setSunIsExist(false);
        }

        if(co2YesRb.isChecked()){
            mSharePreferenceUtil.setCo2IsExist(true);
        }else{
            mSharePreferenceUtil.setCo2IsExist(false);
        }

        if(windVYesRb.isChecked()){
            mSharePreferenceUtil.setWindVIsExist(true);
        }else{
            mSharePreferenceUtil.setWindVIsExist(false);
        }

        if(windDYesRb.isChecked()){
            mSharePreferenceUtil.setWindDIsExist(true);
        }else{
            mSharePreferenceUtil.setWindDIsExist(false);
        }

        if(sprayYesRb.isChecked()){
            mSharePreferenceUtil.setSprayIsExist(true);
        }else{
            mSharePreferenceUtil.setSprayIsExist(false);
        }

        if(wetYesRb.isChecked()){
            mSharePreferenceUtil.setWetIsExist(true);
        }else{
            mSharePreferenceUtil.setWetIsExist(false);
        }

        if(temYesRb.isChecked()){
            mSharePreferenceUtil.setTemIsExist(true);
        }else{
            mSharePreferenceUtil.setTemIsExist(false);
        }

        if(waterYesRb.isChecked()){
            mSharePreferenceUtil.setWaterIsExist(true);
        }else{
            mSharePreferenceUtil.setWaterIsExist(false);
        }

        if(lightYesRb.isChecked()){
            mSharePreferenceUtil.setLightIsExist(true);
        }else{
            mSharePreferenceUtil.setLightIsExist(false);
        }

        if(windYesRb.isChecked()){
            mSharePreferenceUtil.setWindIsExist(true);
        }else{
            mSharePreferenceUtil.setWindIsExist(false);
        }

        if(shadowYesRb.isChecked()){
            mSharePreferenceUtil.setShadowIsExist(true);
        }else{
            mSharePreferenceUtil.setShadowIsExist(false);
        }

        if(windowYesRb.isChecked()){
            mSharePreferenceUtil.setWindowIsExist(true);
        }else{
            mSharePreferenceUtil.setWindowIsExist(false);
        }
        // The toast appears after all twenty writes have been issued.
        Toast.makeText(this,"保存成功!",Toast.LENGTH_SHORT).show();
        // No path returns false, so onClick always follows a save with finish.
        return true;
    }

    /**
     * Static launcher that AboutActivity calls after five taps; the calling activity serves as the
     * Intent's context.
     */
    public static void startActivity(Activity act) {
        act.startActivity(new Intent(act, BackgroundActivity.class));
    }

    /**
     * Handles the back, save and cancel buttons by view id; any other id falls through the switch
     * and does nothing.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back_btn:
                // Leaving by back or cancel drops any radio changes that were made on screen but
                // not saved.
                finish();
                break;
            case R.id.save_bt:
                // The screen closes only after saveSetting reports success, which keeps the order
                // as write first, then finish.
                if(saveSetting()){
                    finish();
                }
                break;
            case R.id.cancel_bt:
                finish();
                break;
        }
    }

    /**
     * One yes/no pair per device flag, package-private and filled by initView. Only the yes button
     * of a pair is read when saving.
     */
    RadioButton cameraYesRb;
    RadioButton cameraNoRb;
    RadioButton airTemHumYesRb;
    RadioButton airTemHumNoRb;
    RadioButton soilUnitYesRb;
    RadioButton soilUnitNoRb;
    RadioButton soilTemYesRb;
    RadioButton soilTemNoRb;
    RadioButton soilWaterYesRb;
    RadioButton soilWaterNoRb;
    RadioButton phYesRb;
    RadioButton phNoRb;
    RadioButton rainYesRb;
    RadioButton rainNoRb;
    RadioButton smokeYesRb;
    RadioButton smokeNoRb;
    RadioButton sunYesRb;
    RadioButton sunNoRb;
    RadioButton co2YesRb;
    RadioButton co2NoRb;
    RadioButton windVYesRb;
    RadioButton windVNoRb;
    RadioButton windDYesRb;
    RadioButton windDNoRb;
    RadioButton sprayYesRb;
    RadioButton sprayNoRb;
    RadioButton wetYesRb;
    RadioButton wetNoRb;
    RadioButton temYesRb;
    RadioButton temNoRb;
    RadioButton waterYesRb;
    RadioButton waterNoRb;
    RadioButton lightYesRb;
    RadioButton lightNoRb;
    RadioButton windYesRb;
    RadioButton windNoRb;
    RadioButton shadowYesRb;
    RadioButton shadowNoRb;
    RadioButton windowYesRb;
    RadioButton windowNoRb;
}
