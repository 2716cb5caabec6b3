// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/** How one series is drawn. Setters only store; colour, point style and fill points are drawn. */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private PointStyle pointStyle;
    private boolean fillPoints;
    private float chartValuesTextSize = 10;
    private float chartValuesSpacing;
    private boolean fillBelowLine;
    private int fillBelowLineColor = Color.TRANSPARENT;

    public void setColor(int color) { this.color = color; }
    public void setChartValuesTextSize(float size) { this.chartValuesTextSize = size; }
    public void setChartValuesSpacing(float spacing) { this.chartValuesSpacing = spacing; }
    public void setPointStyle(PointStyle style) { this.pointStyle = style; }
    public void setFillBelowLine(boolean fill) { this.fillBelowLine = fill; }
    public void setFillBelowLineColor(int color) { this.fillBelowLineColor = color; }
    public void setFillPoints(boolean fill) { this.fillPoints = fill; }

    // Read by GraphicalView when drawing (public only because it is in another package).
    public int getColor() { return color; }
    public PointStyle getPointStyle() { return pointStyle; }
    public boolean isFillPoints() { return fillPoints; }
}
