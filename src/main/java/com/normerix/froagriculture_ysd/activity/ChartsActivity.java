package com.normerix.froagriculture_ysd.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.normerix.froagriculture_ysd.R;
import com.normerix.froagriculture_ysd.application.App;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartsActivity extends BaseActivity {
    // Initialize control variables
    private Timer timer = new Timer();
    private TimerTask task;
    private ImageButton chart_back_btn;
    private static final String TAG = "message";

    // Properties for drawing curves
    private GraphicalView chart; // Added with a container
    private XYMultipleSeriesDataset dataset1;
    private TimeSeries series1;
    private static final int SERIES_NR = 1; // Show a curve
    private long addX;
    private float addY = -1;
    private String datatype, measure;
    private int maxY, minY;

    // Chart handler
    private static Handler handler;

    // Cache time and value
    Date[] xcache = new Date[20];
    float[] ycache = new float[20];

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Do not show title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_charts);

        // Get the container
        LinearLayout container = (LinearLayout) findViewById(R.id.chart_ll);

        // Initialization parameters
        initParams();

        // Draw a chart
        chart = ChartFactory.getTimeChartView(this, getDateDataset(), getRenderer(), "hh:mm:ss");

        // Put chart into the container
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, 400
        );
        container.addView(chart, lp);

        // Click the back button
        chart_back_btn = (ImageButton) findViewById(R.id.chart_back_btn);
        chart_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Update the chart on the UI thread whenever a message arrives
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                updateChart();
                super.handleMessage(msg);
            }
        };

        // Add timed tasks
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 200;
                // The timer thread only sends a message. It never touches the chart itself.
                handler.sendMessage(msg);
            }
        };
        // The first update comes 2000 ms after start. After that, one comes every 1000 ms.
        timer.schedule(task,2000,1000); // Timed tasks are executed once a second
    }

    public void onDestroy(){
        // Cancelling the timer stops new update messages once the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    // Update the chart
    private void updateChart() {
        // Number of existing points to keep
        int length = series1.getItemCount();
        // Only the first 20 points are carried over. Adding the new point makes at most 21. With
        // 25 points, indices 20 to 24 are dropped.
        if (length >= 20) // Maximum length is 20
            length = 20;

        addY = getYValue(); // Y value
        addX = new Date().getTime(); // X value

        // Put the chart points into the cache
        for (int i = 0; i < length; i++) {
            // These reads must happen before clear() below, which empties the series they come
            // from.
            xcache[i] = new Date((long) series1.getX(i));
            ycache[i] = (float) series1.getY(i);
        }

        // Must empty the property at first
        series1.clear();

        // Add the new point, then the cached data
        series1.add(new Date(addX), addY);
        for (int k = 0; k < length; k++) {
            series1.add(xcache[k], ycache[k]);
        }

        // Add data
        dataset1.removeSeries(series1);
        dataset1.addSeries(series1);

        // Redraw the chart
        chart.invalidate();
    }

    // Initialization graphics properties
    private void initParams() {
        // Get intent
        Intent intent = getIntent();
        // The "datatype" extra must be present. A switch on a null String throws
        // NullPointerException.
        datatype = intent.getStringExtra("datatype");
        Log.i(TAG, "datatype="+datatype);

        // Set the Y measurement unit and chart min/max value
        switch(datatype) {
            case "土壤温度一体式":
                measure = "(℃)";
                maxY = 50;
                minY = -10;
                break;
            case "土壤湿度一体式":
                measure = "(%)";
                maxY = 100;
                minY = 0;
                break;
            case "空气温度":
                measure = "(℃)";
                maxY = 50;
                minY = -10;
                break;
            case "空气湿度":
                measure = "(%)";
                maxY = 100;
                minY = 0;
                break;
            case "土壤温度":
                measure = "(℃)";
                maxY = 50;
                minY = -10;
                break;
            case "土壤湿度":
                measure = "(%)";
                maxY = 100;
                minY = 0;
                break;
            case "CO2浓度":
                measure = "(ppm)";
                maxY = 2000;
                minY = 0;
                break;
            case "光照度":
                measure = "(lux)";
                maxY = 8000;
                minY = 0;
                break;
            case "风速":
                measure = "(m/s)";
                maxY = 10;
                minY = 0;
                break;
            case "雨雪":
                measure = "(有:1 无:0)";
                maxY = 1;
                minY = 0;
                break;
            case "烟雾":
                measure = "(有:1 无:0)";
                maxY = 1;
                minY = 0;
                break;
            case "土壤水分":
                measure = "(%)";
                maxY = 100;
                minY = 0;
                break;
            case "PH值":
                measure = "(PH)";
                maxY = 14;
                minY = 0;
                break;
            // An unmatched type leaves measure null and both Y bounds at 0. The title then ends in
            // "null".
            default:
                break;
        }
    }

    private XYMultipleSeriesDataset getDateDataset() {
        // Coordinate settings
        dataset1 = new XYMultipleSeriesDataset();

        // Get the timestamp of the current system
        final long t = new Date().getTime();

        // Draw several curves
        for (int k = 0; k < SERIES_NR; k++) {
            // With SERIES_NR at 1, series1 ends up as the single series that updateChart later
            // rewrites.
            series1 = new TimeSeries("Demo series " + (k + 1));

            // Draw several points on each curve
            for (int i = 0; i < 1; i++) {
                // This seeds one point at the current time, so the chart has data before the first
                // timer tick.
                series1.add(new Date(t + i * 1000), getYValue());
            }
            dataset1.addSeries(series1);
        }

        Log.i(TAG, dataset1.toString());

        return dataset1;
    }

    // Read the current value for the selected data type; unknown types keep the last value
    private float getYValue(){
        // Starting from addY means an unmatched type returns the previous value. Before any
        // reading that value is -1.
        float res = addY;
        int type = -1;

        // Type => int
        switch(datatype) {
            case "土壤温度一体式":
                type = 2;
                break;
            case "土壤湿度一体式":
                type = 3;
                break;
            case "空气温度":
                type = 0;
                break;
            case "空气湿度":
                type = 1;
                break;
            case "土壤温度":
                type = 4;
                break;
            case "CO2浓度":
                type = 5;
                break;
            case "光照度":
                type = 6;
                break;
            case "风速":
                type = 7;
                break;
            case "PH值":
                type = 8;
                break;
            case "土壤湿度":
            case "土壤水分":
                type = 9;
                break;
            case "烟雾":
                type = 10;
                break;
            case "雨雪":
                type = 11;
                break;
            default:
                break;
        }

        // Get data based on types
        switch (type) {
            case 0:
                addY = App.airTem;
                res = addY;
                break;
            case 1:
                addY = App.airHum;
                res = addY;
                break;
            case 2:
                addY = App.soilTemUnit;
                res = addY;
                break;
            case 3:
                addY = App.soilHumUnit;
                res = addY;
                break;
            case 4:
                addY = App.soilTem;
                res = addY;
                break;
            case 5:
                addY = App.co2;
                res = addY;
                break;
            case 6:
                addY = App.sun;
                res = addY;
                break;
            case 7:
                addY = App.windV;
                res = addY;
                break;
            case 8:
                addY = App.ph;
                res = addY;
                break;
            case 9:
                addY = App.soilWater;
                res = addY;
                break;
            case 10:
                addY = App.smoke;
                res = addY;
                break;
            case 11:
                addY = App.rain;
                res = addY;
                break;
            default:
                break;
        }
        return res;
    }

    private XYMultipleSeriesRenderer getRenderer() {
        // Chart properties
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        // Title and font size
        renderer.setChartTitle(datatype + "曲线" + measure);
        renderer.setChartTitleTextSize(20);

        // X axis title and axis title font size
        renderer.setXTitle("时间");
        renderer.setAxisTitleTextSize(16);

        // Set coordinate axis color (black)
        renderer.setAxesColor(Color.BLACK);

        // Set labels font size
        renderer.setLabelsTextSize(15);
        renderer.setLabelsColor(Color.BLACK);

        // Set legend font size
        renderer.setLegendTextSize(15);

        // X axis label color
        renderer.setXLabelsColor(Color.BLACK);

        // Y axis label color
        renderer.setYLabelsColor(0, Color.BLACK);

        // Hide legend
        renderer.setShowLegend(false);

        // Set margins
        renderer.setMargins(new int[]{50, 30, 30, 0});

        // Curve render settings
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(Color.BLUE); // Set curve color
        r.setChartValuesTextSize(15); // Numeric text size
        r.setChartValuesSpacing(3); // Numerical spacing
        r.setPointStyle(PointStyle.CIRCLE); // Points style
        r.setFillBelowLine(true); // Fill the area below the curve
        r.setFillBelowLineColor(Color.WHITE); // The color for the lower part of the curve is White
        r.setFillPoints(true); // Fill the points

        renderer.addSeriesRenderer(r);
        renderer.setMarginsColor(Color.WHITE); // Margin color is white

        // Disable X panning, enable Y panning
        renderer.setPanEnabled(false, true);

        // Set the grid (of coordinate)
        renderer.setShowGrid(true);

        // Number of Y axis labels
        renderer.setYLabels(10);

        // Set the y axis range
        renderer.setYAxisMax(maxY);
        renderer.setYAxisMin(minY);

        // Chart is placed inside a scrolling container
        renderer.setInScroll(true);

        return renderer;
    }
}
