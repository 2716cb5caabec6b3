// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * How the whole chart is drawn. Setters only store their value; GraphicalView reads the ones it
 * draws with. X title, axis title and legend sizes, legend, panning and scrolling are stored only.
 */
public class XYMultipleSeriesRenderer {
    private String chartTitle = "";
    private float chartTitleTextSize = 15;
    private String xTitle = "";
    private float axisTitleTextSize = 12;
    private int axesColor = Color.LTGRAY;
    private float labelsTextSize = 10;
    private int labelsColor = Color.LTGRAY; // used for the chart title
    private float legendTextSize = 12;
    private int xLabelsColor = Color.LTGRAY;
    private int[] yLabelsColors = {Color.LTGRAY}; // by y scale; the view uses scale 0
    private boolean showLegend = true;
    private int[] margins = {20, 30, 10, 20}; // top, left, bottom, right, in pixels
    private int marginsColor = Color.BLACK;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private boolean showGrid;
    private int yLabels = 5; // the y axis is split into this many steps, each end labelled
    private double yAxisMin;
    private double yAxisMax;
    private boolean inScroll;
    private final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();

    public void setChartTitle(String title) { this.chartTitle = title; }
    public void setChartTitleTextSize(float size) { this.chartTitleTextSize = size; }
    public void setXTitle(String title) { this.xTitle = title; }
    public void setAxisTitleTextSize(float size) { this.axisTitleTextSize = size; }
    public void setAxesColor(int color) { this.axesColor = color; }
    public void setLabelsTextSize(float size) { this.labelsTextSize = size; }
    public void setLabelsColor(int color) { this.labelsColor = color; }
    public void setLegendTextSize(float size) { this.legendTextSize = size; }
    public void setXLabelsColor(int color) { this.xLabelsColor = color; }
    public void setShowLegend(boolean show) { this.showLegend = show; }
    public void setMargins(int[] margins) { this.margins = margins; }
    public void addSeriesRenderer(XYSeriesRenderer renderer) { seriesRenderers.add(renderer); }
    public void setMarginsColor(int color) { this.marginsColor = color; }
    public void setShowGrid(boolean showGrid) { this.showGrid = showGrid; }
    public void setYLabels(int yLabels) { this.yLabels = yLabels; }
    public void setYAxisMax(double max) { this.yAxisMax = max; }
    public void setYAxisMin(double min) { this.yAxisMin = min; }
    public void setInScroll(boolean inScroll) { this.inScroll = inScroll; }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        this.panXEnabled = enabledX;
        this.panYEnabled = enabledY;
    }

    public void setYLabelsColor(int scale, int color) {
        if (scale >= yLabelsColors.length) {
            int old = yLabelsColors.length;
            yLabelsColors = Arrays.copyOf(yLabelsColors, scale + 1);
            Arrays.fill(yLabelsColors, old, scale + 1, Color.LTGRAY);
        }
        yLabelsColors[scale] = color;
    }

    // Read by GraphicalView when drawing (public only because it is in another package).
    public String getChartTitle() { return chartTitle; }
    public float getChartTitleTextSize() { return chartTitleTextSize; }
    public int getLabelsColor() { return labelsColor; }
    public int getAxesColor() { return axesColor; }
    public float getLabelsTextSize() { return labelsTextSize; }
    public int getXLabelsColor() { return xLabelsColor; }
    public int getYLabelsColor(int scale) { return yLabelsColors[scale]; }
    public int[] getMargins() { return margins; }
    public int getMarginsColor() { return marginsColor; }
    public boolean isShowGrid() { return showGrid; }
    public int getYLabels() { return yLabels; }
    public double getYAxisMin() { return yAxisMin; }
    public double getYAxisMax() { return yAxisMax; }

    /** The renderer for series {@code index}, or null if none was added for it. */
    public XYSeriesRenderer getSeriesRendererAt(int index) {
        return index < seriesRenderers.size() ? seriesRenderers.get(index) : null;
    }
}
