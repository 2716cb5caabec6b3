// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart shows, in the order they were added. */
public class XYMultipleSeriesDataset {
    private final List<TimeSeries> series = new ArrayList<>();

    public void addSeries(TimeSeries s) { series.add(s); }
    public void removeSeries(TimeSeries s) { series.remove(s); }

    // Read by GraphicalView when drawing (public only because it is in another package).
    public int getSeriesCount() { return series.size(); }
    public TimeSeries getSeriesAt(int index) { return series.get(index); }
}
