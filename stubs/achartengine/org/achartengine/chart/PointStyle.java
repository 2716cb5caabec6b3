// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine.chart;

/** How the points of a series are marked. */
public enum PointStyle {
    CIRCLE
}
