/*
 * Builds the four pages of a settings pager from a list of ready-made views: sensor node numbers,
 * relay control buttons with their ports, sensor alarm limits, and network endpoints. When the
 * pager asks for a page, instantiateItem picks it by position and runs three steps in order: find
 * the page's widgets, fill them from SharePreferenceUtil, then attach listeners. For the first two
 * pages the fill step also writes the stored numbers into App's shared command buffers. Each
 * editable page uses the same modify, cancel and confirm cycle, and confirm validates every field
 * on its own before storing it. Control buttons check App's connection and mode flags, then send
 * the current command text through the controller socket that the MainActivity holds.
 */
package com.normerix.froagriculture_ysd.adapter;

import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.activity.MainActivity;
import com.normerix.froagriculture_ysd.application.App;
import com.normerix.froagriculture_ysd.task.ControTask;
import com.normerix.froagriculture_ysd.util.RegExpValidatorUtils;
import com.normerix.froagriculture_ysd.util.SharePreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * A PagerAdapter whose pages are fixed, caller-supplied views addressed by index 0 to 3, not views
 * it inflates itself. Widget references are kept in fields and reassigned every time a page is
 * instantiated. For that reason the event and fill methods for a page only work after that page's
 * view method has run.
 */
public class ViewPageAdapter extends PagerAdapter {
    /**
     * Pages in pager order. instantiateItem and the init methods assume index 0 is the sensor
     * page, 1 the control page, 2 the limits page and 3 the connection page, so the list needs at
     * least four entries for all pages to be wired.
     */
    private List<View> mViews;
    /**
     * The single source and sink for every value these pages show. The fill methods read from it,
     * and every confirm handler writes to it one field at a time.
     */
    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * act is used to reach getControlWriteTask() when a control button sends. The preference store
     * is both read to fill the fields and written on confirm.
     */
    public ViewPageAdapter(List<View> mViews, SharePreferenceUtil mSharePreferenceUtil, MainActivity act){
        this.mViews = mViews;
        this.mSharePreferenceUtil = mSharePreferenceUtil;
        this.act = act;
    }
    /**
     * The whole number in text, or -1 when no int holds it, so every range check refuses it.
     */
    private static int toInt(String text) {
        try {
            // Integer.parseInt rejects surrounding spaces and decimal points, so " 5" and "5.0"
            // both become -1 and fail the range checks. It does accept a leading plus sign, so
            // "+5" is read as 5.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
    /**
     * The number in text, or NaN when it is no number, so every range check refuses it.
     */
    private static float toFloat(String text) {
        try {
            // Float.parseFloat trims surrounding whitespace and accepts exponent and suffix forms,
            // so " 25 ", "2.5e1" and "25f" all read as 25.0 and pass the limit checks as ordinary
            // numbers.
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }
    /**
     * Holds the preferences file handle that instantiateItem creates on each call. Nothing else in
     * this class reads it.
     */
    private File file;
    /**
     * Read only inside the control page's button handlers, at click time, to reach the write task
     * and its socket. The MainActivity must therefore have that task ready before a control button
     * is pressed.
     */
    private MainActivity act ;
    /**
     * The sensor page's edit-cycle buttons. Exactly one state shows at a time: either modify
     * alone, or confirm and cancel together.
     */
    private Button sensor_modify_btn;
    private Button sensor_confirm_btn;
    private Button sensor_cancel_btn;
    /**
     * Node-number fields on the sensor page, one per sensor kind. They are filled by
     * initSensorCommand and read back only by the confirm handler.
     */
    private EditText air_tem_pos_et;
    private EditText soil_tem_unit_pos_et;
    private EditText soil_tem_pos_et;
    private EditText sun_pos_et;
    private EditText co2_pos_et;
    private EditText windV_pos_et;
    private EditText windD_pos_et;
    private EditText soilWater_pos_et;
    private EditText ph_pos_et;
    private EditText rain_pos_et;
    private EditText smoke_pos_et;
    /**
     * Attaches the sensor page's modify, cancel and confirm listeners. It must run after
     * initTab01View has found the buttons and fields, or the setOnClickListener calls get null
     * references. setOnClickListener keeps only the last listener, so running this again on a
     * re-instantiated page replaces the earlier listeners instead of stacking them.
     */
    private void initTab01Event(){
        // Modify swaps itself for confirm and cancel, then unlocks the node fields so the user can
        // type.
        sensor_modify_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sensor_modify_btn.setVisibility(View.INVISIBLE);
                        sensor_confirm_btn.setVisibility(View.VISIBLE);
                        sensor_cancel_btn.setVisibility(View.VISIBLE);
                        setSensorEditText(true);
                    }
                }
        );
        // Cancel only relocks the fields and restores the button state. It does not reload stored
        // values, so any text typed since modify stays on screen unsaved until the page is filled
        // again.
        sensor_cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sensor_cancel_btn.setVisibility(View.INVISIBLE);
                        sensor_confirm_btn.setVisibility(View.INVISIBLE);
                        sensor_modify_btn.setVisibility(View.VISIBLE);
                        setSensorEditText(false);
                    }
                }
        );
        // Confirm first returns the page to its locked state, then validates and saves. The button
        // state is reset even when every field fails.
        sensor_confirm_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sensor_cancel_btn.setVisibility(View.INVISIBLE);
                        sensor_confirm_btn.setVisibility(View.INVISIBLE);
                        sensor_modify_btn.setVisibility(View.VISIBLE);
                        setSensorEditText(false);
                        // Set when any field fails. It only decides whether the final success
                        // toast shows; valid fields are stored and patched whether or not another
                        // field fails.
                        boolean isFault = false;
                        // Each block below handles one field in the same steps: read the text,
                        // require an integer from 2 to 15, then store it in preferences and patch
                        // the matching command buffer. Otherwise it shows the range toast.
                        String airTemPos = air_tem_pos_et.getText().toString();
                        // The empty check comes first, but toInt alone would also reject "" with
                        // -1. For example, "12" passes, while "1", "16", "abc" and "1.5" fail
                        // because toInt gives 1, 16, -1 and -1.
                        if (!TextUtils.isEmpty(airTemPos) && toInt(airTemPos)>=2 && toInt(airTemPos)<=15){
                            Log.i("initTab01Event","airTemPos="+airTemPos);
                            // Integer.valueOf cannot throw here, because the toInt check above has
                            // already shown the text parses.
                            mSharePreferenceUtil.setAirTemPos(Integer.valueOf(airTemPos));
                            // Overwrites the single character at index 10 of the shared air
                            // command with the node number in lowercase hex. For example, node 12
                            // becomes "c" and node 2 becomes "2". The 2 to 15 range keeps the hex
                            // one character long, so the command keeps its length and its later
                            // characters keep their positions.
                            App.COMMAND_AIR.replace(10,11,Integer.toHexString(Integer.valueOf(airTemPos)));
                        }
                        else{
                            isFault = true;
                            // The toast asks for a node number between 2 and 15. Each failing
                            // field shows its own toast, so several bad fields produce several
                            // toasts in a row.
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String soilTemUnitPos = soil_tem_unit_pos_et.getText().toString();
                        // This node number patches a different buffer from the soil temperature
                        // node below, so the two soil fields can hold different values.
                        if (!TextUtils.isEmpty(soilTemUnitPos) && toInt(soilTemUnitPos)>=2 && toInt(soilTemUnitPos)<=15){
                            Log.i("initTab01Event","soilTemUnitPos="+soilTemUnitPos);
                            mSharePreferenceUtil.setSoilUnitPos(Integer.valueOf(soilTemUnitPos));
                            // Patches the soil-unit command at the same index 10 used by every
                            // sensor command.
                            App.COMMAND_SOIL_UNIT.replace(10,11,Integer.toHexString(Integer.valueOf(soilTemUnitPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String sunPos = sun_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(sunPos) && toInt(sunPos)>=2 && toInt(sunPos)<=15){
                            Log.i("initTab01Event","sunPos="+sunPos);
                            mSharePreferenceUtil.setSunPos(Integer.valueOf(sunPos));
                            App.COMMAND_SUN.replace(10,11,Integer.toHexString(Integer.valueOf(sunPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String co2Pos = co2_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(co2Pos) && toInt(co2Pos)>=2 && toInt(co2Pos)<=15){
                            Log.i("initTab01Event","co2Pos="+co2Pos);
                            mSharePreferenceUtil.setCo2Pos(Integer.valueOf(co2Pos));
                            App.COMMAND_CO2.replace(10,11,Integer.toHexString(Integer.valueOf(co2Pos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String windVPos = windV_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(windVPos) && toInt(windVPos)>=2 && toInt(windVPos)<=15){
                            Log.i("initTab01Event","windVPos="+windVPos);
                            mSharePreferenceUtil.setWindVPos(Integer.valueOf(windVPos));
                            // The wind-speed node patches COMMAND_WIND_SPEEND, and the
                            // wind-direction node below patches COMMAND_WIND. The two fields must
                            // stay paired with those buffers.
                            App.COMMAND_WIND_SPEEND.replace(10,11,Integer.toHexString(Integer.valueOf(windVPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String windDPos = windD_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(windDPos) && toInt(windDPos)>=2 && toInt(windDPos)<=15){
                            Log.i("initTab01Event","windDPos="+windDPos);
                            mSharePreferenceUtil.setWindDPos(Integer.valueOf(windDPos));
                            App.COMMAND_WIND.replace(10,11,Integer.toHexString(Integer.valueOf(windDPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        // The pH field is checked before soil temperature, which is not the
                        // on-screen order. The order only affects the order in which failure
                        // toasts appear.
                        String phPos = ph_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(phPos) && toInt(phPos)>=2 && toInt(phPos)<=15){
                            Log.i("initTab01Event","phPos="+phPos);
                            mSharePreferenceUtil.setPhPos(Integer.valueOf(phPos));
                            App.COMMAND_PH.replace(10,11,Integer.toHexString(Integer.valueOf(phPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String soilTemPos = soil_tem_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(soilTemPos) && toInt(soilTemPos)>=2 && toInt(soilTemPos)<=15){
                            Log.i("initTab01Event","soilTemPos="+soilTemPos);
                            mSharePreferenceUtil.setSoilTemPos(Integer.valueOf(soilTemPos));
                            App.COMMAND_SOIL_TEM.replace(10,11,Integer.toHexString(Integer.valueOf(soilTemPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String soilWaterPos = soilWater_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(soilWaterPos) && toInt(soilWaterPos)>=2 && toInt(soilWaterPos)<=15){
                            Log.i("initTab01Event","soilWaterPos="+soilWaterPos);
                            mSharePreferenceUtil.setSoilWaterPos(Integer.valueOf(soilWaterPos));
                            // Patches the soil-water command, which initTab03View's soil water
                            // limit row also depends on through the soil-water existence flag.
                            App.COMMAND_SOIL_WATER.replace(10,11,Integer.toHexString(Integer.valueOf(soilWaterPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String smokePos = smoke_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(smokePos) && toInt(smokePos)>=2 && toInt(smokePos)<=15){
                            Log.i("initTab01Event","smokePos="+smokePos);
                            mSharePreferenceUtil.setSmokePos(Integer.valueOf(smokePos));
                            App.COMMAND_SMOKE.replace(10,11,Integer.toHexString(Integer.valueOf(smokePos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String rainPos = rain_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(rainPos) && toInt(rainPos)>=2 && toInt(rainPos)<=15){
                            Log.i("initTab01Event","rainPos="+rainPos);
                            mSharePreferenceUtil.setRainPos(Integer.valueOf(rainPos));
                            App.COMMAND_RAIN.replace(10,11,Integer.toHexString(Integer.valueOf(rainPos)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，节点号请设置在2-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        // Shows the success toast only when all eleven fields passed. A partial
                        // save shows only failure toasts, even though the valid fields were
                        // already stored.
                        if(!isFault)
                            Toast.makeText(App.getContext(),"保存成功!",Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }
    /**
     * Limit fields on page 2. Each min and max pair is filled from preferences as floats and saved
     * back as floats.
     */
    private EditText air_tem_min_et;
    private EditText air_tem_max_et;
    private EditText air_hum_min_et;
    private EditText air_hum_max_et;
    private EditText soil_water_min_et;
    private EditText soil_water_max_et;
    private EditText sun_min_et;
    private EditText sun_max_et;
    private EditText co2_min_et;
    private EditText co2_max_et;
    /**
     * The limit page's edit-cycle buttons. They behave like the sensor page's, but their save
     * handler writes limits instead of node numbers.
     */
    private Button lim_save_btn;
    private Button lim_cancel_btn;
    private Button lim_modify_btn;
    /**
     * Copies the ten stored limits into the limit page's fields. It must run after initTab03View
     * has found the fields. Unlike the node and port fill methods, it touches no command buffer.
     */
    private void initSensorLimit(){
        // The stored float limit is shown whole, so 25.7 shows as "25.7" and 25 as "25.0". Saving
        // from this page reads the text back from the field and stores the same value.
        air_tem_min_et.setText(String.valueOf(mSharePreferenceUtil.getAirTemMin()));
        air_tem_max_et.setText(String.valueOf(mSharePreferenceUtil.getAirTemMax()));
        air_hum_min_et.setText(String.valueOf(mSharePreferenceUtil.getAirHumMin()));
        air_hum_max_et.setText(String.valueOf(mSharePreferenceUtil.getAirHumMax()));
        soil_water_min_et.setText(String.valueOf(mSharePreferenceUtil.getSoilWaterMin()));
        soil_water_max_et.setText(String.valueOf(mSharePreferenceUtil.getSoilWaterMax()));
        sun_min_et.setText(String.valueOf(mSharePreferenceUtil.getSunMin()));
        sun_max_et.setText(String.valueOf(mSharePreferenceUtil.getSunMax()));
        co2_min_et.setText(String.valueOf(mSharePreferenceUtil.getCo2Min()));
        co2_max_et.setText(String.valueOf(mSharePreferenceUtil.getCo2Max()));
    }
    /**
     * Hides sensor rows on page 0 for sensors the preferences mark as absent, then finds the
     * page's fields and buttons. GONE removes a row from layout entirely, so the remaining rows
     * close up.
     */
    private void initTab01View() {
        // One flag covers both air rows, so temperature and humidity are always hidden or shown
        // together.
        if (!mSharePreferenceUtil.getAirTemHumIsExist()) {
            mViews.get(0).findViewById(R.id.air_tem_ll).setVisibility(View.GONE);
            mViews.get(0).findViewById(R.id.air_hum_ll).setVisibility(View.GONE);
        }
        // The soil-unit flag hides both the soil-unit temperature row and the soil-unit humidity
        // row.
        if (!mSharePreferenceUtil.getSoilUnitIsExist()){
            mViews.get(0).findViewById(R.id.soil_tem_unit_ll).setVisibility(View.GONE);
            mViews.get(0).findViewById(R.id.soil_hum_unit_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getSoilTemIsExist()){
            mViews.get(0).findViewById(R.id.soil_tem_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getSoilWaterIsExist()) {
            mViews.get(0).findViewById(R.id.soil_water_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getPhIsExist()){
            mViews.get(0).findViewById(R.id.ph_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getRainIsExist()){
            mViews.get(0).findViewById(R.id.rain_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getSmokeIsExist()) {
            mViews.get(0).findViewById(R.id.smoke_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getSunIsExist()){
            mViews.get(0).findViewById(R.id.sun_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getCo2IsExist()){
            mViews.get(0).findViewById(R.id.co2_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getWindVIsExist()){
            mViews.get(0).findViewById(R.id.windV_ll).setVisibility(View.GONE);
        }
        if (!mSharePreferenceUtil.getWindDIsExist()){
            mViews.get(0).findViewById(R.id.windD_ll).setVisibility(View.GONE);
        }
        // Fields are found even inside hidden rows. Hidden fields are still filled and still
        // validated on confirm, so an absent sensor's node number must also stay in the 2 to 15
        // range for the success toast to appear.
        air_tem_pos_et = (EditText)mViews.get(0).findViewById(R.id.air_tem_pos_et);
        soil_tem_unit_pos_et = (EditText)mViews.get(0).findViewById(R.id.soil_tem_unit_pos_et);
        soil_tem_pos_et = (EditText)mViews.get(0).findViewById(R.id.soil_tem_pos_et);
        sun_pos_et = (EditText)mViews.get(0).findViewById(R.id.sun_pos_et);
        co2_pos_et = (EditText)mViews.get(0).findViewById(R.id.co2_pos_et);
        windV_pos_et = (EditText)mViews.get(0).findViewById(R.id.windV_pos_et);
        windD_pos_et = (EditText)mViews.get(0).findViewById(R.id.windD_pos_et);
        ph_pos_et = (EditText)mViews.get(0).findViewById(R.id.ph_pos_et);
        soilWater_pos_et = (EditText)mViews.get(0).findViewById(R.id.soilWater_pos_et);
        rain_pos_et = (EditText)mViews.get(0).findViewById(R.id.rain_pos_et);
        smoke_pos_et = (EditText)mViews.get(0).findViewById(R.id.smoke_pos_et);

        // Found last, but before initTab01Event runs, because that method dereferences all three
        // buttons.
        sensor_cancel_btn = (Button)mViews.get(0).findViewById(R.id.sensor_cancel_btn);
        sensor_confirm_btn = (Button)mViews.get(0).findViewById(R.id.sensor_confirm_btn);
        sensor_modify_btn = (Button)mViews.get(0).findViewById(R.id.sensor_modify_btn);
    }

    /**
     * Switches all eleven node fields between editable and locked. The text stays in the fields
     * either way, so confirm can read it after locking.
     */
    private void setSensorEditText(Boolean sensorStatu){
        // setFocusableInTouchMode(true) is what lets a tap place the cursor and open the keyboard;
        // setFocusable alone does not enable focus in touch mode.
        if (sensorStatu){
            // Dark text marks a field as editable, and gray text in the locked branch marks it as
            // read-only.
            air_tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            air_tem_pos_et.setCursorVisible(true);
            air_tem_pos_et.setFocusable(true);
            air_tem_pos_et.setFocusableInTouchMode(true);

            soil_tem_unit_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            soil_tem_unit_pos_et.setCursorVisible(true);
            soil_tem_unit_pos_et.setFocusable(true);
            soil_tem_unit_pos_et.setFocusableInTouchMode(true);

            soil_tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            soil_tem_pos_et.setCursorVisible(true);
            soil_tem_pos_et.setFocusable(true);
            soil_tem_pos_et.setFocusableInTouchMode(true);

            sun_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            sun_pos_et.setCursorVisible(true);
            sun_pos_et.setFocusable(true);
            sun_pos_et.setFocusableInTouchMode(true);

            co2_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            co2_pos_et.setCursorVisible(true);
            co2_pos_et.setFocusable(true);
            co2_pos_et.setFocusableInTouchMode(true);

            windV_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            windV_pos_et.setCursorVisible(true);
            windV_pos_et.setFocusable(true);
            windV_pos_et.setFocusableInTouchMode(true);

            windD_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            windD_pos_et.setCursorVisible(true);
            windD_pos_et.setFocusable(true);
            windD_pos_et.setFocusableInTouchMode(true);

            soilWater_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            soilWater_pos_et.setCursorVisible(true);
            soilWater_pos_et.setFocusable(true);
            soilWater_pos_et.setFocusableInTouchMode(true);

            ph_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ph_pos_et.setCursorVisible(true);
            ph_pos_et.setFocusable(true);
            ph_pos_et.setFocusableInTouchMode(true);

            rain_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            rain_pos_et.setCursorVisible(true);
            rain_pos_et.setFocusable(true);
            rain_pos_et.setFocusableInTouchMode(true);

            smoke_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            smoke_pos_et.setCursorVisible(true);
            smoke_pos_et.setFocusable(true);
            smoke_pos_et.setFocusableInTouchMode(true);
        }
        else{
            air_tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            air_tem_pos_et.setCursorVisible(false);
            air_tem_pos_et.setFocusable(false);
            air_tem_pos_et.setFocusableInTouchMode(false);

            soil_tem_unit_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            soil_tem_unit_pos_et.setCursorVisible(false);
            soil_tem_unit_pos_et.setFocusable(false);
            soil_tem_unit_pos_et.setFocusableInTouchMode(false);

            soil_tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            soil_tem_pos_et.setCursorVisible(false);
            soil_tem_pos_et.setFocusable(false);
            soil_tem_pos_et.setFocusableInTouchMode(false);

            sun_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            sun_pos_et.setCursorVisible(false);
            sun_pos_et.setFocusable(false);
            sun_pos_et.setFocusableInTouchMode(false);

            co2_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            co2_pos_et.setCursorVisible(false);
            co2_pos_et.setFocusable(false);
            co2_pos_et.setFocusableInTouchMode(false);

            windV_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            windV_pos_et.setCursorVisible(false);
            windV_pos_et.setFocusable(false);
            windV_pos_et.setFocusableInTouchMode(false);

            windD_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            windD_pos_et.setCursorVisible(false);
            windD_pos_et.setFocusable(false);
            windD_pos_et.setFocusableInTouchMode(false);

            soilWater_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            soilWater_pos_et.setCursorVisible(false);
            soilWater_pos_et.setFocusable(false);
            soilWater_pos_et.setFocusableInTouchMode(false);

            ph_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ph_pos_et.setCursorVisible(false);
            ph_pos_et.setFocusable(false);
            ph_pos_et.setFocusableInTouchMode(false);

            rain_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            rain_pos_et.setCursorVisible(false);
            rain_pos_et.setFocusable(false);
            rain_pos_et.setFocusableInTouchMode(false);

            smoke_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            smoke_pos_et.setCursorVisible(false);
            smoke_pos_et.setFocusable(false);
            smoke_pos_et.setFocusableInTouchMode(false);
        }
    }

    /**
     * Reads each stored sensor node number, writes it into its command buffer and shows it in its
     * field. This makes the App command strings match preferences whenever page 0 is built. It
     * must run after initTab01View, because it writes to the fields that method finds.
     */
    private void initSensorCommand() {
        // 气温节点编号
        int airTemPos = mSharePreferenceUtil.getAirTemPos();
        // Uses the same index 10 as the sensor confirm handler, so a later confirm overwrites
        // exactly the character set here.
        App.COMMAND_AIR .replace(10,11,Integer.toHexString(airTemPos));
        air_tem_pos_et.setText(String.valueOf(airTemPos));
        // 土壤单元节点编号
        int soilUnitPos = mSharePreferenceUtil.getSoilUnitPos();
        // The comments in this method name the sensor of each block; each block reads one node
        // number, patches one buffer and fills one field.
        App.COMMAND_SOIL_UNIT .replace(10,11,Integer.toHexString(soilUnitPos));
        soil_tem_unit_pos_et.setText(String.valueOf(soilUnitPos));
        // 土壤节点编号
        int soilTemPos = mSharePreferenceUtil.getSoilTemPos();
        App.COMMAND_SOIL_TEM .replace(10,11,Integer.toHexString(soilTemPos));
        soil_tem_pos_et.setText(String.valueOf(soilTemPos));
        // 光照节点编号
        int sunPos = mSharePreferenceUtil.getSunPos();
        App.COMMAND_SUN .replace(10,11,Integer.toHexString(sunPos));
        sun_pos_et.setText(String.valueOf(sunPos));
        // 二氧化碳节点编号
        int co2Pos = mSharePreferenceUtil.getCo2Pos();
        App.COMMAND_CO2 .replace(10,11,Integer.toHexString(co2Pos));
        co2_pos_et.setText(String.valueOf(co2Pos));
        // 风速节点编号
        int windVPos = mSharePreferenceUtil.getWindVPos();
        App.COMMAND_WIND_SPEEND .replace(10,11,Integer.toHexString(windVPos));
        windV_pos_et.setText(String.valueOf(windVPos));
        // 风向节点编号
        int windDPos = mSharePreferenceUtil.getWindDPos();
        App.COMMAND_WIND .replace(10,11,Integer.toHexString(windDPos));
        windD_pos_et.setText(String.valueOf(windDPos));
        // PH节点编号
        int phPos = mSharePreferenceUtil.getPhPos();
        App.COMMAND_PH .replace(10,11,Integer.toHexString(phPos));
        ph_pos_et.setText(String.valueOf(phPos));
        // 土壤水分节点编号
        int soilWaterPos = mSharePreferenceUtil.getSoilWaterPos();
        App.COMMAND_SOIL_WATER .replace(10,11,Integer.toHexString(soilWaterPos));
        soilWater_pos_et.setText(String.valueOf(soilWaterPos));
        // 烟雾节点编号
        int smokePos = mSharePreferenceUtil.getSmokePos();
        App.COMMAND_SMOKE .replace(10,11,Integer.toHexString(smokePos));
        smoke_pos_et.setText(String.valueOf(smokePos));
        // 雨滴节点编号
        int rainPos = mSharePreferenceUtil.getRainPos();
        App.COMMAND_RAIN .replace(10,11,Integer.toHexString(rainPos));
        rain_pos_et.setText(String.valueOf(rainPos));
    }
    /**
     * Port fields on page 1. Each port is written at index 7 of both its on and off command
     * buffers, while the shade has separate open and close ports.
     */
    private EditText window_pos_et;
    private EditText spray_pos_et;
    private EditText wet_pos_et;
    private EditText light_pos_et;
    private EditText wind_pos_et;
    private EditText tem_pos_et;
    private EditText water_pos_et;
    private EditText shadow_open_pos_et;
    private EditText shadow_close_pos_et;
    /**
     * The control page's edit-cycle buttons. They follow the same pattern as the sensor page, but
     * they validate ports from 0 to 15.
     */
    private Button ctrl_modify_btn;
    private Button ctrl_confirm_btn;
    private Button ctrl_cancel_btn;
    /**
     * On buttons. Every on button except the shade sends one command per click; the shade on
     * button sends a press on touch-down and a release on touch-up.
     */
    private Button windowOn_bt;
    private Button sprayOn_bt;
    private Button wetOn_bt;
    private Button lightOn_bt;
    private Button windOn_bt;
    private Button temOn_bt;
    private Button waterOn_bt;
    private Button shadowOn_bt;


    /**
     * Off buttons, which mirror the on buttons command for command. The shade off button again
     * uses press and release on touch.
     */
    private Button windowOff_bt;
    private Button sprayOff_bt;
    private Button wetOff_bt;
    private Button lightOff_bt;
    private Button windOff_bt;
    private Button temOff_bt;
    private Button waterOff_bt;
    private Button shadowOff_bt;
    /**
     * Hides actuator rows on page 1 for devices the preferences mark as absent, then finds all
     * buttons and port fields. The rows are hidden, not removed, so their buttons still get
     * listeners in initTab02Event.
     */
    private void initTab02View() {
        if(!mSharePreferenceUtil.getWindowIsExist()){
            mViews.get(1).findViewById(R.id.window_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getSprayIsExist()){
            mViews.get(1).findViewById(R.id.spray_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getWetIsExist()){
            mViews.get(1).findViewById(R.id.wet_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getTemIsExist()){
            mViews.get(1).findViewById(R.id.tem_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getWaterIsExist()){
            mViews.get(1).findViewById(R.id.water_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getLightIsExist()){
            mViews.get(1).findViewById(R.id.light_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getWindIsExist()){
            mViews.get(1).findViewById(R.id.wind_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getShadowIsExist()){
            mViews.get(1).findViewById(R.id.shadow_ll).setVisibility(View.GONE);
        }

        if(!mSharePreferenceUtil.getWindowIsExist()){
            mViews.get(1).findViewById(R.id.window_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getWaterIsExist()){
            mViews.get(1).findViewById(R.id.water_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getWetIsExist()){
            mViews.get(1).findViewById(R.id.wet_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getTemIsExist()){
            mViews.get(1).findViewById(R.id.tem_ll).setVisibility(View.GONE);
        }

        // Both on and off buttons are found for every device, including hidden ones, because
        // initTab02Event dereferences each of them.
        windowOn_bt = (Button)mViews.get(1).findViewById(R.id.windowOn_bt);
        sprayOn_bt = (Button)mViews.get(1).findViewById(R.id.sprayOn_bt);
        wetOn_bt = (Button)mViews.get(1).findViewById(R.id.wetOn_bt);
        lightOn_bt = (Button)mViews.get(1).findViewById(R.id.lightOn_bt);
        windOn_bt = (Button)mViews.get(1).findViewById(R.id.windOn_bt);
        temOn_bt = (Button)mViews.get(1).findViewById(R.id.temOn_bt);
        waterOn_bt = (Button)mViews.get(1).findViewById(R.id.waterOn_bt);
        shadowOn_bt = (Button)mViews.get(1).findViewById(R.id.shadowOn_bt);


        windowOff_bt = (Button)mViews.get(1).findViewById(R.id.windowOff_bt);
        sprayOff_bt = (Button)mViews.get(1).findViewById(R.id.sprayOff_bt);
        wetOff_bt = (Button)mViews.get(1).findViewById(R.id.wetOff_bt);
        lightOff_bt = (Button)mViews.get(1).findViewById(R.id.lightOff_bt);
        windOff_bt = (Button)mViews.get(1).findViewById(R.id.windOff_bt);
        temOff_bt = (Button)mViews.get(1).findViewById(R.id.temOff_bt);
        waterOff_bt = (Button)mViews.get(1).findViewById(R.id.waterOff_bt);
        shadowOff_bt = (Button)mViews.get(1).findViewById(R.id.shadowOff_bt);

        // The shade has two port fields, open and close, while every other device uses one port
        // for both directions.
        window_pos_et = (EditText)mViews.get(1).findViewById(R.id.window_pos_et);
        spray_pos_et = (EditText)mViews.get(1).findViewById(R.id.spray_pos_et);
        wet_pos_et = (EditText)mViews.get(1).findViewById(R.id.wet_pos_et);
        light_pos_et = (EditText) mViews.get(1).findViewById(R.id.light_pos_et);
        wind_pos_et = (EditText)mViews.get(1).findViewById(R.id.wind_pos_et);
        tem_pos_et = (EditText)mViews.get(1).findViewById(R.id.tem_pos_et);
        water_pos_et = (EditText) mViews.get(1).findViewById(R.id.water_pos_et);
        shadow_open_pos_et = (EditText)mViews.get(1).findViewById(R.id.shadow_open_pos_et);
        shadow_close_pos_et = (EditText)mViews.get(1).findViewById(R.id.shadow_close_pos_et);

        // Found before initTab02Event runs, because that method attaches the modify, cancel and
        // confirm listeners to these buttons.
        ctrl_cancel_btn = (Button)mViews.get(1).findViewById(R.id.ctrl_cancel_btn);
        ctrl_confirm_btn = (Button)mViews.get(1).findViewById(R.id.ctrl_confirm_btn);
        ctrl_modify_btn = (Button)mViews.get(1).findViewById(R.id.ctrl_modify_btn);
    }

    /**
     * Writes each stored relay port into its on and off command buffers at index 7 and shows it in
     * its field. It must run after initTab02View. Shade open and close each get their own port,
     * shared by that direction's press and release commands.
     */
    private void initCtrlCommand(){
        // 窗户监听编号
        int windowPos = mSharePreferenceUtil.getWindowPos();
        App.COMMAND_WINDOW_ON.replace(7,8,Integer.toHexString(windowPos));
        // On and off are patched together, so both directions of a device always address the same
        // port.
        App.COMMAND_WINDOW_OFF.replace(7,8,Integer.toHexString(windowPos));
        window_pos_et .setText(String.valueOf(windowPos));
        // 喷洒监听编号
        int sprayPos = mSharePreferenceUtil.getSprayPos();
        App.COMMAND_SPRAY_ON .replace(7,8,Integer.toHexString(sprayPos));
        App.COMMAND_SPRAY_OFF .replace(7,8,Integer.toHexString(sprayPos));
        spray_pos_et.setText(String.valueOf(sprayPos));
        // 加湿监听编号
        int wetPos = mSharePreferenceUtil.getWetPos();
        App.COMMAND_WET_ON .replace(7,8,Integer.toHexString(wetPos));
        App.COMMAND_WET_OFF .replace(7,8,Integer.toHexString(wetPos));
        wet_pos_et.setText(String.valueOf(wetPos));
        // 灯光监听编号
        int lightPos = mSharePreferenceUtil.getLightPos();
        App.COMMAND_LIGHT_ON .replace(7,8,Integer.toHexString(lightPos));
        App.COMMAND_LIGHT_OFF .replace(7,8,Integer.toHexString(lightPos));
        light_pos_et.setText(String.valueOf(lightPos));
        // 通风监听编号
        int windPos = mSharePreferenceUtil.getWindPos();
        App.COMMAND_FAN_ON .replace(7,8,Integer.toHexString(windPos));
        App.COMMAND_FAN_OFF .replace(7,8,Integer.toHexString(windPos));
        wind_pos_et.setText(String.valueOf(windPos));
        // 灌溉监听编号
        int waterPos = mSharePreferenceUtil.getWaterPos();
        App.COMMAND_WATER_ON .replace(7,8,Integer.toHexString(waterPos));
        App.COMMAND_WATER_OFF .replace(7,8,Integer.toHexString(waterPos));
        water_pos_et.setText(String.valueOf(waterPos));
        // 加温监听编号
        int temPos = mSharePreferenceUtil.getTemPos();
        App.COMMAND_TEM_ON .replace(7,8,Integer.toHexString(temPos));
        App.COMMAND_TEM_OFF .replace(7,8,Integer.toHexString(temPos));
        tem_pos_et.setText(String.valueOf(temPos));
        // 遮阳监听编号
        int shadowOpenPos = mSharePreferenceUtil.getShadowOpenPos();
        App.COMMAND_SHADOW_OPEN_PRESS.replace(7,8,Integer.toHexString(shadowOpenPos));
        App.COMMAND_SHADOW_OPEN_LOOSEN.replace(7,8,Integer.toHexString(shadowOpenPos));
        shadow_open_pos_et.setText(String.valueOf(shadowOpenPos));
        // The close direction has its own stored port, independent of the open port.
        int shadowClosePos = mSharePreferenceUtil.getShadowClosePos();
        App.COMMAND_SHADOW_CLOSE_PRESS.replace(7,8,Integer.toHexString(shadowClosePos));
        App.COMMAND_SHADOW_CLOSE_LOOSEN.replace(7,8,Integer.toHexString(shadowClosePos));
        shadow_close_pos_et.setText(String.valueOf(shadowClosePos));
    }

    /**
     * Hides limit rows on page 2 unless both the sensor that measures the value and a related
     * actuator are marked present. It then finds the limit fields and buttons.
     */
    private void initTab03View(){
        // Air temperature limits need both the air temperature and humidity sensor and the device
        // flagged by getTemIsExist. If either is absent, the row is hidden.
        if(!mSharePreferenceUtil.getAirTemHumIsExist() || !mSharePreferenceUtil.getTemIsExist()) {
            mViews.get(2).findViewById(R.id.air_tem_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getAirTemHumIsExist() || !mSharePreferenceUtil.getWetIsExist()) {
            mViews.get(2).findViewById(R.id.air_hum_ll).setVisibility(View.GONE);
        }
        // Soil water limits need at least one soil sensor source plus the irrigation device. For
        // example, a soil-unit sensor alone with irrigation keeps the row, but either soil sensor
        // without irrigation hides it.
        if((!mSharePreferenceUtil.getSoilWaterIsExist() && !mSharePreferenceUtil.getSoilUnitIsExist()) || !mSharePreferenceUtil.getWaterIsExist()) {
            mViews.get(2).findViewById(R.id.soil_water_ll).setVisibility(View.GONE);
        }
        // Light limits need the light sensor and the lighting device. CO2 limits below need the
        // CO2 sensor and the fan device.
        if(!mSharePreferenceUtil.getSunIsExist() || !mSharePreferenceUtil.getLightIsExist()) {
            mViews.get(2).findViewById(R.id.sun_ll).setVisibility(View.GONE);
        }
        if(!mSharePreferenceUtil.getCo2IsExist() || !mSharePreferenceUtil.getWindIsExist()) {
            mViews.get(2).findViewById(R.id.co2_ll).setVisibility(View.GONE);
        }
        // All ten limit fields are found, including those in hidden rows, and the save handler
        // validates them all.
        air_tem_min_et = (EditText)mViews.get(2).findViewById(R.id.air_tem_min_et);
        air_tem_max_et = (EditText)mViews.get(2).findViewById(R.id.air_tem_max_et);
        air_hum_min_et = (EditText)mViews.get(2).findViewById(R.id.air_hum_min_et);
        air_hum_max_et = (EditText)mViews.get(2).findViewById(R.id.air_hum_max_et);
        soil_water_min_et = (EditText)mViews.get(2).findViewById(R.id.soil_water_min_et);
        soil_water_max_et = (EditText)mViews.get(2).findViewById(R.id.soil_water_max_et);
        sun_min_et = (EditText)mViews.get(2).findViewById(R.id.sun_min_et);
        sun_max_et = (EditText)mViews.get(2).findViewById(R.id.sun_max_et);
        co2_min_et = (EditText)mViews.get(2).findViewById(R.id.co2_min_et);
        co2_max_et = (EditText)mViews.get(2).findViewById(R.id.co2_max_et);

        lim_save_btn = (Button)mViews.get(2).findViewById(R.id.lim_save_btn);
        lim_cancel_btn = (Button)mViews.get(2).findViewById(R.id.lim_cancel_btn);
        lim_modify_btn = (Button) mViews.get(2).findViewById(R.id.lim_modify_btn);
    }
    /**
     * Attaches the limit page's modify, cancel and save listeners. It follows the same edit cycle
     * as the sensor page, but parses floats and checks per-field ranges.
     */
    private void initTab03Event() {
        lim_modify_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lim_modify_btn.setVisibility(View.INVISIBLE);
                        lim_save_btn.setVisibility(View.VISIBLE);
                        lim_cancel_btn.setVisibility(View.VISIBLE);
                        setLimEditText(true);
                    }
                }
        );
        lim_cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lim_cancel_btn.setVisibility(View.INVISIBLE);
                        lim_save_btn.setVisibility(View.INVISIBLE);
                        lim_modify_btn.setVisibility(View.VISIBLE);
                        setLimEditText(false);
                    }
                }
        );
        // Save relocks the page, then checks each field against its own fixed range. A min is
        // never compared with its max, so each value is accepted or refused on its own.
        lim_save_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lim_cancel_btn.setVisibility(View.INVISIBLE);
                        lim_save_btn.setVisibility(View.INVISIBLE);
                        lim_modify_btn.setVisibility(View.VISIBLE);
                        setLimEditText(false);
                        boolean isFault = false;
                        String airTemMin = air_tem_min_et.getText().toString();
                        // Air temperature bounds are exclusive, so -30 and 50 are refused while
                        // -29.9 and 49.9 pass. toFloat turns non-numbers into NaN, which fails
                        // both comparisons.
                        if (!TextUtils.isEmpty(airTemMin) && toFloat(airTemMin)>-30 && toFloat(airTemMin)<50){
                            Log.i("initTab04Event","AirTemMin="+airTemMin);
                            // Float.valueOf cannot throw here, because toFloat has already parsed
                            // the same text.
                            mSharePreferenceUtil.setAirTemMin(Float.valueOf(airTemMin));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，空气温度下限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String airTemMax = air_tem_max_et.getText().toString();
                        if (!TextUtils.isEmpty(airTemMax) && toFloat(airTemMax)>-30 && toFloat(airTemMax)<50){
                            Log.i("initTab04Event","AirTemMax="+airTemMax);
                            mSharePreferenceUtil.setAirTemMax(Float.valueOf(airTemMax));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，空气温度上限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String airHumMin = air_hum_min_et.getText().toString();
                        // Humidity bounds are exclusive at both ends, so exactly 0 and exactly 100
                        // are refused while 0.5 and 99.5 pass.
                        if (!TextUtils.isEmpty(airHumMin) && toFloat(airHumMin)>0 && toFloat(airHumMin)<100){
                            Log.i("initTab04Event","AirHumMin="+airHumMin);
                            mSharePreferenceUtil.setAirHumMin(Float.valueOf(airHumMin));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，空气湿度下限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String airHumMax = air_hum_max_et.getText().toString();
                        if (!TextUtils.isEmpty(airHumMax) && toFloat(airHumMax)>0 && toFloat(airHumMax)<100){
                            Log.i("initTab04Event","AirHumMax="+airHumMax);
                            mSharePreferenceUtil.setAirHumMax(Float.valueOf(airHumMax));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，空气湿度上限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String soilWaterMin = soil_water_min_et.getText().toString();
                        // Soil water allows 0 but not 100, unlike air humidity, which refuses both
                        // ends.
                        if (!TextUtils.isEmpty(soilWaterMin) && toFloat(soilWaterMin)>=0 && toFloat(soilWaterMin)<100){
                            Log.i("initTab04Event","SoilWaterMin="+soilWaterMin);
                            mSharePreferenceUtil.setSoilWaterMin(Float.valueOf(soilWaterMin));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，土壤湿度下限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String soilWaterMax = soil_water_max_et.getText().toString();
                        if (!TextUtils.isEmpty(soilWaterMax) && toFloat(soilWaterMax)>=0 && toFloat(soilWaterMax)<100){
                            Log.i("initTab04Event","SoilWaterMax="+soilWaterMax);
                            mSharePreferenceUtil.setSoilWaterMax(Float.valueOf(soilWaterMax));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，土壤湿度上限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String sunMin = sun_min_et.getText().toString();
                        // The light minimum must stay below 3000, while the maximum below may go
                        // up to, but not including, 10000. For example, a minimum of 3500 is
                        // refused even with a maximum of 8000.
                        if (!TextUtils.isEmpty(sunMin) && toFloat(sunMin)>=0 && toFloat(sunMin)<3000){
                            Log.i("initTab04Event","SunMin="+sunMin);
                            mSharePreferenceUtil.setSunMin(Float.valueOf(sunMin));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，光照度下限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String sunMax = sun_max_et.getText().toString();
                        if (!TextUtils.isEmpty(sunMax) && toFloat(sunMax)>=0 && toFloat(sunMax)<10000){
                            Log.i("initTab04Event","SunMax="+sunMax);
                            mSharePreferenceUtil.setSunMax(Float.valueOf(sunMax));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，光照度上限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String co2Min = co2_min_et.getText().toString();
                        // Both CO2 bounds share the range from 0 up to, but not including, 10000.
                        if (!TextUtils.isEmpty(co2Min) && toFloat(co2Min)>=0 && toFloat(co2Min)<10000){
                            Log.i("initTab04Event","Co2Min="+co2Min);
                            mSharePreferenceUtil.setCo2Min(Float.valueOf(co2Min));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，CO2浓度下限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        String co2Max = co2_max_et.getText().toString();
                        if (!TextUtils.isEmpty(co2Max) && toFloat(co2Max)>=0 && toFloat(co2Max)<10000){
                            Log.i("initTab04Event","Co2Max="+co2Max);
                            mSharePreferenceUtil.setCo2Max(Float.valueOf(co2Max));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，CO2浓度上限设置不正确!",Toast.LENGTH_SHORT).show();
                        }
                        // As on the other pages, success is reported only when all ten limit
                        // fields passed; valid fields were already stored either way.
                        if(!isFault)
                            Toast.makeText(App.getContext(),"保存成功!",Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }
    /**
     * Unlocks or locks the ten limit fields in the same way setSensorEditText does for node
     * fields.
     */
    private void setLimEditText(Boolean limitStatu){
        if(limitStatu){
            air_tem_min_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            air_tem_min_et.setCursorVisible(true);
            air_tem_min_et.setFocusable(true);
            air_tem_min_et.setFocusableInTouchMode(true);

            air_tem_max_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            air_tem_max_et.setCursorVisible(true);
            air_tem_max_et.setFocusable(true);
            air_tem_max_et.setFocusableInTouchMode(true);

            air_hum_min_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            air_hum_min_et.setCursorVisible(true);
            air_hum_min_et.setFocusable(true);
            air_hum_min_et.setFocusableInTouchMode(true);

            air_hum_max_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            air_hum_max_et.setCursorVisible(true);
            air_hum_max_et.setFocusable(true);
            air_hum_max_et.setFocusableInTouchMode(true);

            soil_water_min_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            soil_water_min_et.setCursorVisible(true);
            soil_water_min_et.setFocusable(true);
            soil_water_min_et.setFocusableInTouchMode(true);

            soil_water_max_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            soil_water_max_et.setCursorVisible(true);
            soil_water_max_et.setFocusable(true);
            soil_water_max_et.setFocusableInTouchMode(true);

            sun_min_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            sun_min_et.setCursorVisible(true);
            sun_min_et.setFocusable(true);
            sun_min_et.setFocusableInTouchMode(true);

            sun_max_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            sun_max_et.setCursorVisible(true);
            sun_max_et.setFocusable(true);
            sun_max_et.setFocusableInTouchMode(true);

            co2_min_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            co2_min_et.setCursorVisible(true);
            co2_min_et.setFocusable(true);
            co2_min_et.setFocusableInTouchMode(true);

            co2_max_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            co2_max_et.setCursorVisible(true);
            co2_max_et.setFocusable(true);
            co2_max_et.setFocusableInTouchMode(true);
        }
        else{
            air_tem_min_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            air_tem_min_et.setCursorVisible(false);
            air_tem_min_et.setFocusable(false);
            air_tem_min_et.setFocusableInTouchMode(false);

            air_tem_max_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            air_tem_max_et.setCursorVisible(false);
            air_tem_max_et.setFocusable(false);
            air_tem_max_et.setFocusableInTouchMode(false);

            air_hum_min_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            air_hum_min_et.setCursorVisible(false);
            air_hum_min_et.setFocusable(false);
            air_hum_min_et.setFocusableInTouchMode(false);

            air_hum_max_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            air_hum_max_et.setCursorVisible(false);
            air_hum_max_et.setFocusable(false);
            air_hum_max_et.setFocusableInTouchMode(false);

            soil_water_min_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            soil_water_min_et.setCursorVisible(false);
            soil_water_min_et.setFocusable(false);
            soil_water_min_et.setFocusableInTouchMode(false);

            soil_water_max_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            soil_water_max_et.setCursorVisible(false);
            soil_water_max_et.setFocusable(false);
            soil_water_max_et.setFocusableInTouchMode(false);

            sun_min_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            sun_min_et.setCursorVisible(false);
            sun_min_et.setFocusable(false);
            sun_min_et.setFocusableInTouchMode(false);

            sun_max_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            sun_max_et.setCursorVisible(false);
            sun_max_et.setFocusable(false);
            sun_max_et.setFocusableInTouchMode(false);

            co2_min_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            co2_min_et.setCursorVisible(false);
            co2_min_et.setFocusable(false);
            co2_min_et.setFocusableInTouchMode(false);

            co2_max_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            co2_max_et.setCursorVisible(false);
            co2_max_et.setFocusable(false);
            co2_max_et.setFocusableInTouchMode(false);
        }
    }
    /**
     * Unlocks or locks the nine port fields. It does not touch the on and off buttons, which stay
     * usable while the ports are being edited.
     */
    private void setCtrlEditText(Boolean action){
        if(action){
            window_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            window_pos_et.setCursorVisible(true);
            window_pos_et.setFocusable(true);
            window_pos_et.setFocusableInTouchMode(true);

            spray_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            spray_pos_et.setCursorVisible(true);
            spray_pos_et.setFocusable(true);
            spray_pos_et.setFocusableInTouchMode(true);

            wet_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            wet_pos_et.setCursorVisible(true);
            wet_pos_et.setFocusable(true);
            wet_pos_et.setFocusableInTouchMode(true);

            light_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            light_pos_et.setCursorVisible(true);
            light_pos_et.setFocusable(true);
            light_pos_et.setFocusableInTouchMode(true);

            wind_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            wind_pos_et.setCursorVisible(true);
            wind_pos_et.setFocusable(true);
            wind_pos_et.setFocusableInTouchMode(true);

            tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            tem_pos_et.setCursorVisible(true);
            tem_pos_et.setFocusable(true);
            tem_pos_et.setFocusableInTouchMode(true);

            water_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            water_pos_et.setCursorVisible(true);
            water_pos_et.setFocusable(true);
            water_pos_et.setFocusableInTouchMode(true);

            shadow_open_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            shadow_open_pos_et.setCursorVisible(true);
            shadow_open_pos_et.setFocusable(true);
            shadow_open_pos_et.setFocusableInTouchMode(true);

            shadow_close_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            shadow_close_pos_et.setCursorVisible(true);
            shadow_close_pos_et.setFocusable(true);
            shadow_close_pos_et.setFocusableInTouchMode(true);

        }
        else{
            window_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            window_pos_et.setCursorVisible(false);
            window_pos_et.setFocusable(false);
            window_pos_et.setFocusableInTouchMode(false);

            spray_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            spray_pos_et.setCursorVisible(false);
            spray_pos_et.setFocusable(false);
            spray_pos_et.setFocusableInTouchMode(false);

            wet_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            wet_pos_et.setCursorVisible(false);
            wet_pos_et.setFocusable(false);
            wet_pos_et.setFocusableInTouchMode(false);

            light_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            light_pos_et.setCursorVisible(false);
            light_pos_et.setFocusable(false);
            light_pos_et.setFocusableInTouchMode(false);

            wind_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            wind_pos_et.setCursorVisible(false);
            wind_pos_et.setFocusable(false);
            wind_pos_et.setFocusableInTouchMode(false);

            tem_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            tem_pos_et.setCursorVisible(false);
            tem_pos_et.setFocusable(false);
            tem_pos_et.setFocusableInTouchMode(false);

            water_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            water_pos_et.setCursorVisible(false);
            water_pos_et.setFocusable(false);
            water_pos_et.setFocusableInTouchMode(false);

            shadow_open_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            shadow_open_pos_et.setCursorVisible(false);
            shadow_open_pos_et.setFocusable(false);
            shadow_open_pos_et.setFocusableInTouchMode(false);

            shadow_close_pos_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            shadow_close_pos_et.setCursorVisible(false);
            shadow_close_pos_et.setFocusable(false);
            shadow_close_pos_et.setFocusableInTouchMode(false);
        }
    }



    /**
     * Attaches every control-page listener: on and off sends, the two held shade buttons, and the
     * port edit cycle. It must run after initTab02View. Each send reads App's flags and the
     * command text at click time, not when the listener is attached.
     */
    public void initTab02Event(){
        // 开命令事件绑定
        windowOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A command is sent only when the system flag and the controller-connected
                        // flag are both set and automatic mode is off. Otherwise the click only
                        // shows a toast asking to connect and switch to manual mode.
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // toString copies the current command text, so a port changed later by
                        // confirm affects only later clicks. executeOnExecutor with
                        // THREAD_POOL_EXECUTOR lets sends from quick successive clicks run in
                        // parallel instead of queueing one after another on the default serial
                        // executor.
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_WINDOW_ON.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );

        sprayOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SPRAY_ON.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        wetOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Unlike most buttons, which start a ControTask, humidifying on and off,
                        // and heating on and off, go through writeCommand on the activity's write
                        // task.
                        act.getControlWriteTask().writeCommand(App.COMMAND_WET_ON.toString());
                    }
                }
        );
        lightOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_LIGHT_ON.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        windOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_FAN_ON.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        temOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Heating on uses the writeCommand path, like humidifying; the matching
                        // off button does the same.
                        act.getControlWriteTask().writeCommand(App.COMMAND_TEM_ON.toString());
                    }
                }
        );
        waterOn_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU ||  App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Irrigation on is sent through a ControTask in the same way as window,
                        // spray, light and fan.
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_WATER_ON.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        // Press and hold rather than click: ACTION_DOWN sends the press command and ACTION_UP, or
        // ACTION_CANCEL when the pager takes the gesture over, sends the release command. The
        // device therefore acts for as long as the finger stays down.
        shadowOn_bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The press half only runs on the first touch-down. Movement events fall through
                // the switch and are consumed without sending anything.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            // When the gate fails on touch-down, no press is sent and the event is
                            // still consumed, so the button does not fall back to click handling.
                            return true;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SHADOW_OPEN_PRESS.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The gate is checked again on release. If the flags changed while the
                        // finger was down, the release is sent or skipped according to their state
                        // at that moment, regardless of whether a press went out.
                        if(App.SYS_STATU && App.CONTROL_CONNECT_SUCCESS_STATU && !App.CONTROL_AUTO_STATU)
                            new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SHADOW_OPEN_LOOSEN.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                }
                // Returning true for every event keeps the whole gesture on this button and stops
                // any click from firing, so only press and release commands are ever sent.
                return true;
            }
        });

        // 关命令事件绑定
        windowOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Window off, like every off button except humidifying and heating, starts
                        // a ControTask with the off command captured at click time.
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_WINDOW_OFF.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        sprayOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SPRAY_OFF.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        wetOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        act.getControlWriteTask().writeCommand(App.COMMAND_WET_OFF.toString());
                    }
                }
        );
        lightOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_LIGHT_OFF.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        windOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_FAN_OFF.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        temOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        act.getControlWriteTask().writeCommand(App.COMMAND_TEM_OFF.toString());
                    }
                }
        );
        waterOff_bt.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_WATER_OFF.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
        );
        // Same press-and-hold handling as shade open, but it sends the close direction's press and
        // release commands, which carry the close port.
        shadowOff_bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(!App.SYS_STATU || !App.CONTROL_CONNECT_SUCCESS_STATU || App.CONTROL_AUTO_STATU){
                            Toast.makeText(App.getContext(),"请先连接成功并在手动模式下再操作！",Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SHADOW_CLOSE_PRESS.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if(App.SYS_STATU && App.CONTROL_CONNECT_SUCCESS_STATU && !App.CONTROL_AUTO_STATU)
                            new ControTask(act.getControlWriteTask().getControlWriteSocket(),App.COMMAND_SHADOW_CLOSE_LOOSEN.toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                }
                return true;
            }
        });

        // Modify unlocks the port fields. The on and off buttons stay active and keep sending with
        // the ports last saved, not the text being edited.
        ctrl_modify_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ctrl_modify_btn.setVisibility(View.INVISIBLE);
                        ctrl_confirm_btn.setVisibility(View.VISIBLE);
                        ctrl_cancel_btn.setVisibility(View.VISIBLE);
                        setCtrlEditText(true);
                    }
                }
        );
        // Cancel relocks the fields and leaves any typed text in place, unsaved. The command
        // buffers keep their earlier ports.
        ctrl_cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ctrl_cancel_btn.setVisibility(View.INVISIBLE);
                        ctrl_confirm_btn.setVisibility(View.INVISIBLE);
                        ctrl_modify_btn.setVisibility(View.VISIBLE);
                        setCtrlEditText(false);
                    }
                }
        );
        // Confirm relocks, then for each port field it requires an integer from 0 to 15, stores
        // it, and patches index 7 of both buffers for that device.
        ctrl_confirm_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ctrl_cancel_btn.setVisibility(View.INVISIBLE);
                        ctrl_confirm_btn.setVisibility(View.INVISIBLE);
                        ctrl_modify_btn.setVisibility(View.VISIBLE);
                        setCtrlEditText(false);
                        boolean isFault = false;
                        String window = window_pos_et.getText().toString();
                        // The bound is written as less than 16, so 15 passes and gives "f", while
                        // 16 would need two hex characters and is refused.
                        if (!TextUtils.isEmpty(window) && toInt(window)>=0 && toInt(window)<16){
                            Log.i("initTab02Event","windowPos="+window);
                            mSharePreferenceUtil.setWindowPos(Integer.valueOf(window));
                            // Patching both buffers together keeps on and off addressing the same
                            // output. A port saved here takes effect on the next click without
                            // rebuilding the page.
                            App.COMMAND_WINDOW_ON.replace(7,8,Integer.toHexString(Integer.valueOf(window)));
                            App.COMMAND_WINDOW_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(window)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，灯光端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String spray = spray_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(spray) && toInt(spray)>=0 && toInt(spray)<16){
                            Log.i("initTab02Event","sprayPos="+spray);
                            mSharePreferenceUtil.setSprayPos(Integer.valueOf(spray));
                            App.COMMAND_SPRAY_ON.replace(7,8,Integer.toHexString(Integer.valueOf(spray)));
                            App.COMMAND_SPRAY_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(spray)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，灯光端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String wet = wet_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(wet) && toInt(wet)>=0 && toInt(wet)<16){
                            Log.i("initTab02Event","wetPos="+wet);
                            mSharePreferenceUtil.setWetPos(Integer.valueOf(wet));
                            App.COMMAND_WET_ON.replace(7,8,Integer.toHexString(Integer.valueOf(wet)));
                            App.COMMAND_WET_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(wet)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，灯光端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String light = light_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(light) && toInt(light)>=0 && toInt(light)<16){
                            Log.i("initTab02Event","LightPos="+light);
                            mSharePreferenceUtil.setLightPos(Integer.valueOf(light));
                            App.COMMAND_LIGHT_ON.replace(7,8,Integer.toHexString(Integer.valueOf(light)));
                            App.COMMAND_LIGHT_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(light)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，灯光端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String wind = wind_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(wind) && toInt(wind)>=0 && toInt(wind)<16){
                            Log.i("initTab02Event","windPos="+wind);
                            mSharePreferenceUtil.setWindPos(Integer.valueOf(wind));
                            App.COMMAND_FAN_ON.replace(7,8,Integer.toHexString(Integer.valueOf(wind)));
                            App.COMMAND_FAN_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(wind)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，通风端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String water = water_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(water) && toInt(water)>=0 && toInt(water)<16){
                            Log.i("initTab02Event","waterPos="+water);
                            mSharePreferenceUtil.setWaterPos(Integer.valueOf(water));
                            App.COMMAND_WATER_ON.replace(7,8,Integer.toHexString(Integer.valueOf(water)));
                            App.COMMAND_WATER_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(water)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，灌溉端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String tem = tem_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(tem) && toInt(tem)>=0 && toInt(tem)<16){
                            Log.i("initTab02Event","temPos="+tem);
                            mSharePreferenceUtil.setTemPos(Integer.valueOf(tem));
                            App.COMMAND_TEM_ON.replace(7,8,Integer.toHexString(Integer.valueOf(tem)));
                            App.COMMAND_TEM_OFF.replace(7,8,Integer.toHexString(Integer.valueOf(tem)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，加温端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        // Shade open and close are validated and patched separately, each into its
                        // own press and release pair.
                        String shadowOpen = shadow_open_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(shadowOpen) && toInt(shadowOpen)>=0 && toInt(shadowOpen)<16){
                            Log.i("initTab02Event","shadowOpenPos="+shadowOpen);
                            mSharePreferenceUtil.setShadowOpenPos(Integer.valueOf(shadowOpen));
                            App.COMMAND_SHADOW_OPEN_PRESS.replace(7,8,Integer.toHexString(Integer.valueOf(shadowOpen)));
                            App.COMMAND_SHADOW_OPEN_LOOSEN.replace(7,8,Integer.toHexString(Integer.valueOf(shadowOpen)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，遮阳端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        String shadowClose = shadow_close_pos_et.getText().toString();
                        if (!TextUtils.isEmpty(shadowClose) && toInt(shadowClose)>=0 && toInt(shadowClose)<16){
                            Log.i("initTab02Event","shadowClosePos="+shadowClose);
                            mSharePreferenceUtil.setShadowClosePos(Integer.valueOf(shadowClose));
                            App.COMMAND_SHADOW_CLOSE_PRESS.replace(7,8,Integer.toHexString(Integer.valueOf(shadowClose)));
                            App.COMMAND_SHADOW_CLOSE_LOOSEN.replace(7,8,Integer.toHexString(Integer.valueOf(shadowClose)));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"保存失败，遮阳端口请设置在0-15之间！",Toast.LENGTH_SHORT).show();
                        }
                        // The success toast appears only when all nine ports passed. Any failure
                        // shows its own toast instead.
                        if(!isFault)
                            Toast.makeText(App.getContext(),"保存成功!",Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }
    /**
     * Connection page fields: four sensor endpoint pairs, one relay pair, and the connect pair.
     * The connect port is kept as text while the other ports are integers.
     */
    private EditText ip_et1;
    private EditText port_et1;
    private EditText ip_et2;
    private EditText port_et2;
    private EditText ip_et3;
    private EditText port_et3;
    private EditText ip_et4;
    private EditText port_et4;
    private EditText ip_et5;
    private EditText port_et5;
    private EditText connect_ip_et;
    private EditText connect_port_et;
    /**
     * Edit-cycle buttons for the connection page. They follow the same modify, cancel and confirm
     * pattern as the other pages.
     */
    private Button confirm_btn ;
    private Button cancel_btn ;
    private Button modify_btn ;
    /**
     * Finds page 3's fields. Pairs 1–4 are sensor endpoints, pair 5 is the relay controller, and
     * the connect pair is the endpoint the sensor polling uses.
     */
    private void initTab04View(){
        // 传感器IP以及端口
        ip_et1 = (EditText)mViews.get(3).findViewById(R.id.ip_et1);
        port_et1 = (EditText)mViews.get(3).findViewById(R.id.port_et1);
        ip_et2 = (EditText)mViews.get(3).findViewById(R.id.ip_et2);
        port_et2 = (EditText)mViews.get(3).findViewById(R.id.port_et2);
        ip_et3 = (EditText)mViews.get(3).findViewById(R.id.ip_et3);
        port_et3 = (EditText)mViews.get(3).findViewById(R.id.port_et3);
        ip_et4 = (EditText)mViews.get(3).findViewById(R.id.ip_et4);
        port_et4 = (EditText)mViews.get(3).findViewById(R.id.port_et4);
        ip_et5 = (EditText)mViews.get(3).findViewById(R.id.ip_et5);
        port_et5 = (EditText)mViews.get(3).findViewById(R.id.port_et5);

        connect_ip_et = (EditText)mViews.get(3).findViewById(R.id.connect_ip_et);
        connect_port_et = (EditText)mViews.get(3).findViewById(R.id.connect_port_et);

        confirm_btn = (Button)mViews.get(3).findViewById(R.id.confirm_btn);
        cancel_btn = (Button) mViews.get(3).findViewById(R.id.cancel_btn);
        modify_btn = (Button)mViews.get(3).findViewById(R.id.modify_btn);
    }
    /**
     * Fills the connection fields from preferences. It must run after initTab04View. Integer ports
     * are converted to text, while the connect port is set directly because it is already stored
     * as a string.
     */
    private void initSetting(){
        ip_et1.setText(mSharePreferenceUtil.getSensorIP());
        port_et1.setText(String.valueOf(mSharePreferenceUtil.getSensorPort()));

        ip_et2.setText(mSharePreferenceUtil.getSensorIP2());
        port_et2.setText(String.valueOf(mSharePreferenceUtil.getSensorPort2()));

        ip_et3.setText(mSharePreferenceUtil.getSensorIP3());
        port_et3.setText(String.valueOf(mSharePreferenceUtil.getSensorPort3()));

        ip_et4.setText(mSharePreferenceUtil.getSensorIP4());
        port_et4.setText(String.valueOf(mSharePreferenceUtil.getSensorPort4()));

        ip_et5.setText(mSharePreferenceUtil.getControlIP());
        port_et5.setText(String.valueOf(mSharePreferenceUtil.getControlPort()));

        connect_ip_et.setText(mSharePreferenceUtil.getConnectIP());
        // The connect port is passed to setText as stored, with no conversion, because it is saved
        // as text by the confirm handler.
        connect_port_et.setText(mSharePreferenceUtil.getConnectPORT());
    }
    /**
     * Attaches the connection page's edit cycle. Confirm checks each address with
     * RegExpValidatorUtils.isIP and each port against 1 to 65534, and stores each valid value on
     * its own. It only writes preferences and opens no connection itself.
     */
    private void initTab04Event(){
        // 修改绑定事件
        modify_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        modify_btn.setVisibility(View.INVISIBLE);
                        confirm_btn.setVisibility(View.VISIBLE);
                        cancel_btn.setVisibility(View.VISIBLE);
                        setSettingEditText(true);
                    }
                }
        );
        // 取消绑定事件
        cancel_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cancel_btn.setVisibility(View.INVISIBLE);
                        confirm_btn.setVisibility(View.INVISIBLE);
                        modify_btn.setVisibility(View.VISIBLE);
                        setSettingEditText(false);
                    }
                }
        );
        //　确定绑定事件
        confirm_btn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The page is relocked before validation, as on the other pages, so a
                        // failed save leaves the bad text visible but no longer editable until
                        // modify is pressed again.
                        cancel_btn.setVisibility(View.INVISIBLE);
                        confirm_btn.setVisibility(View.INVISIBLE);
                        modify_btn.setVisibility(View.VISIBLE);
                        setSettingEditText(false);
                        boolean isFault = false;
                        String ip1 = ip_et1.getText().toString();
                        // Whether an address is accepted is decided entirely by
                        // RegExpValidatorUtils.isIP. An empty string is refused before that call.
                        if (!TextUtils.isEmpty(ip1) && RegExpValidatorUtils.isIP(ip1)){
                             Log.i("initTab04Event","SensorIP="+ip1);
                             mSharePreferenceUtil.setSensorIP(ip1);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器IP输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        String port1 = port_et1.getText().toString();
                        // Ports must be 1–65534. Both 0 and 65535 fail the strict comparisons,
                        // and so does text that toInt cannot read.
                        if (!TextUtils.isEmpty(port1) && toInt(port1)>0 && toInt(port1)<65535){
                            Log.i("initTab04Event","SensorPort="+port1);
                            mSharePreferenceUtil.setSensorPort(Integer.valueOf(port1));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        // Pairs 2 to 4 repeat the first pair's checks and failure messages but
                        // store into the second to fourth sensor slots.
                        String ip2 = ip_et2.getText().toString();
                        if (!TextUtils.isEmpty(ip2) && RegExpValidatorUtils.isIP(ip2)){
                            Log.i("initTab04Event","SensorIP="+ip2);
                            mSharePreferenceUtil.setSensorIP2(ip2);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器IP输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        String port2 = port_et2.getText().toString();
                        if (!TextUtils.isEmpty(port2) && toInt(port2) > 0 && toInt(port2)<65535){
                            Log.i("initTab04Event","SensorPort2="+port2);
                            mSharePreferenceUtil.setSensorPort2(Integer.valueOf(port2));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        String ip3 = ip_et3.getText().toString();
                        if (!TextUtils.isEmpty(ip3) && RegExpValidatorUtils.isIP(ip3)){
                            Log.i("initTab04Event","SensorIP3="+ip3);
                            mSharePreferenceUtil.setSensorIP3(ip3);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器IP输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        String port3 = port_et3.getText().toString();
                        if (!TextUtils.isEmpty(port3) && toInt(port3) > 0 && toInt(port3)<65535){
                            Log.i("initTab04Event","SensorPort3="+port3);
                            mSharePreferenceUtil.setSensorPort3(Integer.valueOf(port3));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        String ip4 = ip_et4.getText().toString();
                        if (!TextUtils.isEmpty(ip4) && RegExpValidatorUtils.isIP(ip4)){
                            Log.i("initTab04Event","SensorIP4="+ip4);
                            mSharePreferenceUtil.setSensorIP4(ip4);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器IP输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        String port4 = port_et4.getText().toString();
                        if (!TextUtils.isEmpty(port4) && toInt(port4) > 0 && toInt(port4)<65535){
                            Log.i("initTab04Event","SensorPort4="+port4);
                            mSharePreferenceUtil.setSensorPort4(Integer.valueOf(port4));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"传感器端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        // The fifth pair is stored as the relay controller's address and port and
                        // uses relay-specific failure messages.
                        String ip5 = ip_et5.getText().toString();
                        if (!TextUtils.isEmpty(ip5) && RegExpValidatorUtils.isIP(ip5)){
                            Log.i("initTab04Event","ControlIP="+ip5);
                            mSharePreferenceUtil.setControlIP(ip5);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"继电器IP输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        String port5 = port_et5.getText().toString();
                        if (!TextUtils.isEmpty(port5) && toInt(port5) > 0 && toInt(port5)<65535){
                            Log.i("initTab04Event","ControlPort="+port5);
                            mSharePreferenceUtil.setControlPort(Integer.valueOf(port5));
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"继电器端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        // The condition is inverted compared with the other blocks, with failure
                        // first and storage in the else branch, but it accepts exactly the same
                        // inputs.
                        String ip6 = connect_ip_et.getText().toString();
                        if (TextUtils.isEmpty(ip6) || !RegExpValidatorUtils.isIP(ip6)){
                            isFault = true;
                            Toast.makeText(App.getContext(),"连接 IP 地址输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Log.i("initTab04Event","connectIP ="+ip6);
                            mSharePreferenceUtil.setConnectIP(ip6);
                        }
                        String port6 = connect_port_et.getText().toString();
                        if (!TextUtils.isEmpty(port6) && toInt(port6) > 0 && toInt(port6)<65535){
                            Log.i("initTab04Event","ControlPort="+ip6);
                            // The connect port is stored as the typed text, not parsed, after
                            // passing the same 1 to 65534 check. For example, "8080" is stored as
                            // the string "8080".
                            mSharePreferenceUtil.setConnectPORT(port6);
                        }
                        else{
                            isFault = true;
                            Toast.makeText(App.getContext(),"连接信息端口输入不正确，请重新输入！",Toast.LENGTH_SHORT).show();
                        }

                        // Success is reported only when all twelve address and port fields passed.
                        // Valid ones were already saved individually.
                        if(!isFault)
                            Toast.makeText(App.getContext(),"保存成功!",Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }
    /**
     * Unlocks or locks all twelve connection fields, using the same colours and focus rules as the
     * other pages' lock methods.
     */
    private void setSettingEditText(Boolean modify){
        if(modify){

            ip_et1.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ip_et1.setCursorVisible(true);
            ip_et1.setFocusable(true);
            ip_et1.setFocusableInTouchMode(true);

            port_et1.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            port_et1.setCursorVisible(true);
            port_et1.setFocusable(true);
            port_et1.setFocusableInTouchMode(true);

            ip_et2.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ip_et2.setCursorVisible(true);
            ip_et2.setFocusable(true);
            ip_et2.setFocusableInTouchMode(true);

            port_et2.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            port_et2.setCursorVisible(true);
            port_et2.setFocusable(true);
            port_et2.setFocusableInTouchMode(true);

            ip_et3.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ip_et3.setCursorVisible(true);
            ip_et3.setFocusable(true);
            ip_et3.setFocusableInTouchMode(true);

            port_et3.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            port_et3.setCursorVisible(true);
            port_et3.setFocusable(true);
            port_et3.setFocusableInTouchMode(true);

            ip_et4.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ip_et4.setCursorVisible(true);
            ip_et4.setFocusable(true);
            ip_et4.setFocusableInTouchMode(true);

            port_et4.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            port_et4.setCursorVisible(true);
            port_et4.setFocusable(true);
            port_et4.setFocusableInTouchMode(true);

            ip_et5.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            ip_et5.setCursorVisible(true);
            ip_et5.setFocusable(true);
            ip_et5.setFocusableInTouchMode(true);

            port_et5.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            port_et5.setCursorVisible(true);
            port_et5.setFocusable(true);
            port_et5.setFocusableInTouchMode(true);

            connect_ip_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            connect_ip_et.setCursorVisible(true);
            connect_ip_et.setFocusable(true);
            connect_ip_et.setFocusableInTouchMode(true);

            connect_port_et.setTextColor(App.getContext().getResources().getColor(R.color.deep_black));
            connect_port_et.setCursorVisible(true);
            connect_port_et.setFocusable(true);
            connect_port_et.setFocusableInTouchMode(true);
        }
        else{

            ip_et1.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ip_et1.setCursorVisible(false);
            ip_et1.setFocusable(false);
            ip_et1.setFocusableInTouchMode(false);

            port_et1.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            port_et1.setCursorVisible(false);
            port_et1.setFocusable(false);
            port_et1.setFocusableInTouchMode(false);

            ip_et2.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ip_et2.setCursorVisible(false);
            ip_et2.setFocusable(false);
            ip_et2.setFocusableInTouchMode(false);

            port_et2.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            port_et2.setCursorVisible(false);
            port_et2.setFocusable(false);
            port_et2.setFocusableInTouchMode(false);

            ip_et3.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ip_et3.setCursorVisible(false);
            ip_et3.setFocusable(false);
            ip_et3.setFocusableInTouchMode(false);

            port_et3.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            port_et3.setCursorVisible(false);
            port_et3.setFocusable(false);
            port_et3.setFocusableInTouchMode(false);

            ip_et4.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ip_et4.setCursorVisible(false);
            ip_et4.setFocusable(false);
            ip_et4.setFocusableInTouchMode(false);

            port_et4.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            port_et4.setCursorVisible(false);
            port_et4.setFocusable(false);
            port_et4.setFocusableInTouchMode(false);

            ip_et5.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            ip_et5.setCursorVisible(false);
            ip_et5.setFocusable(false);
            ip_et5.setFocusableInTouchMode(false);

            port_et5.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            port_et5.setCursorVisible(false);
            port_et5.setFocusable(false);
            port_et5.setFocusableInTouchMode(false);

            connect_ip_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            connect_ip_et.setCursorVisible(false);
            connect_ip_et.setFocusable(false);
            connect_ip_et.setFocusableInTouchMode(false);

            connect_port_et.setTextColor(App.getContext().getResources().getColor(R.color.gray));
            connect_port_et.setCursorVisible(false);
            connect_port_et.setFocusable(false);
            connect_port_et.setFocusableInTouchMode(false);
        }
    }
    /**
     * The page count comes from the supplied list, but only positions 0 to 3 get wiring in
     * instantiateItem.
     */
    @Override
    public int getCount() {
        return mViews.size();
    }

    /**
     * Works by identity because instantiateItem returns the page view itself as the page's key
     * object.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Removes the list's view for that position, which is the same object instantiateItem added.
     * The view object survives in mViews, so a later instantiateItem re-adds and rewires that same
     * view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    /**
     * Called by the pager whenever a page enters its retained range, so the init steps for a page
     * can run many times. Each run refills the fields from preferences, discarding unsaved text,
     * and patches the command buffers again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds the path of setting.xml inside the app's shared_prefs folder from the package
        // name, so each app package gets its own path.
        file = new File("/data/data/"+ App.getContext().getPackageName()+"/shared_prefs","setting.xml");
        // Creates the folders and an empty file only when the file is missing. An IOException is
        // printed and ignored, and page setup continues.
        if(!file.exists()){
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        View view = mViews.get(position);
        // Within each case the view step must come before the fill and event steps, because they
        // use the widget references it assigns.
        switch (position){
            case 0:
                initTab01View();
                initSensorCommand();
                initTab01Event();
                break;
            case 1:
                initTab02View();
                initCtrlCommand();
                initTab02Event();
                break;
            case 2:
                initTab03View();
                initSensorLimit();
                initTab03Event();
                break;
            // The last case has no break, which changes nothing because it is the final case;
            // positions above 3 match no case and are added unwired.
            case 3:
                initTab04View();
                initSetting();
                initTab04Event();
        }
        // Adds the view to the container before returning it. destroyItem later removes that same
        // view.
        container.addView(view);
        return view;
    }
}
