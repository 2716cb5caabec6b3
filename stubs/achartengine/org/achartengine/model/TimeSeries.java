// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A named series of (time, value) points, in the order added; x is kept as epoch millis. */
public class TimeSeries {
    private final String title;
    private final List<Long> xs = new ArrayList<>();
    private final List<Double> ys = new ArrayList<>();

    public TimeSeries(String title) {
        this.title = title;
    }

    public void add(Date x, double y) {
        xs.add(x.getTime());
        ys.add(y);
    }

    public int getItemCount() { return xs.size(); }
    public double getX(int index) { return xs.get(index); } // epoch millis
    public double getY(int index) { return ys.get(index); }

    public void clear() {
        xs.clear();
        ys.clear();
    }
}
