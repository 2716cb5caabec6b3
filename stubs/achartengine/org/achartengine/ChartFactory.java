// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Makes chart views. */
public final class ChartFactory {
    private ChartFactory() {
    }

    /** A line chart with time along x, its x labels written with SimpleDateFormat {@code format}. */
    public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String format) {
        return new GraphicalView(context, dataset, renderer, format);
    }
}
