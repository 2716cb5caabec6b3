// A small stand-in for the org.achartengine chart library (which no package registry here
// serves), written for this app, with only the members ChartsActivity calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.TimeSeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/** Draws a time chart plainly: no panning, zoom, legend or touch. Redraws on invalidate(). */
public class GraphicalView extends View {
    private static final int X_LABELS = 5;
    private static final int GRID_COLOR = Color.LTGRAY;
    private static final float PAD = 10; // keeps the first and last points off the plot's edges
    private static final float POINT_RADIUS = 3;
    private static final XYSeriesRenderer DEFAULT_SERIES = new XYSeriesRenderer();

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final SimpleDateFormat dateFormat;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String format) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.dateFormat = new SimpleDateFormat(format, Locale.getDefault());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        int[] m = r.getMargins(); // top, left, bottom, right
        float left = m[1], top = m[0], right = getWidth() - m[3], bottom = getHeight() - m[2];
        canvas.drawColor(r.getMarginsColor());
        if (right - left <= 2 * PAD || bottom <= top) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        if (r.getChartTitle() != null) {
            paint.setTextSize(r.getChartTitleTextSize());
            paint.setColor(r.getLabelsColor());
            float baseline = top / 2 - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(r.getChartTitle(), getWidth() / 2f, baseline, paint);
        }

        long xMin = Long.MAX_VALUE, xMax = Long.MIN_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            TimeSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                xMin = Math.min(xMin, (long) series.getX(i));
                xMax = Math.max(xMax, (long) series.getX(i));
            }
        }
        double yMin = r.getYAxisMin();
        double yMax = r.getYAxisMax();
        if (yMax <= yMin) {
            yMax = yMin + 1; // an empty y range still gets a scale
        }
        float x0 = left + PAD, xSpan = right - PAD - x0, ySpan = bottom - top;

        paint.setTextSize(r.getLabelsTextSize());
        paint.setStrokeWidth(1);
        int steps = Math.max(1, r.getYLabels());
        for (int i = 0; i <= steps; i++) {
            double v = yMin + (yMax - yMin) * i / steps;
            float y = bottom - ySpan * i / steps;
            if (r.isShowGrid() && i > 0) {
                paint.setColor(GRID_COLOR);
                canvas.drawLine(left, y, right, y, paint);
            }
            paint.setColor(r.getYLabelsColor(0));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(formatY(v), left - 3, y + paint.getTextSize() / 3, paint);
        }

        if (xMin <= xMax) {
            int n = xMin == xMax ? 1 : X_LABELS;
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                long t = n == 1 ? xMin : xMin + (xMax - xMin) * i / (n - 1);
                float x = toX(t, xMin, xMax, x0, xSpan);
                if (r.isShowGrid()) {
                    paint.setColor(GRID_COLOR);
                    canvas.drawLine(x, top, x, bottom, paint);
                }
                String label = dateFormat.format(new Date(t));
                float half = paint.measureText(label) / 2;
                float lx = Math.max(half, Math.min(getWidth() - half, x));
                paint.setColor(r.getXLabelsColor());
                canvas.drawText(label, lx, bottom + paint.getTextSize() + 3, paint);
            }
        }

        paint.setColor(r.getAxesColor());
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        canvas.save();
        canvas.clipRect(left, top - POINT_RADIUS, right, bottom + POINT_RADIUS);
        paint.setStrokeWidth(2);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            TimeSeries series = dataset.getSeriesAt(s);
            XYSeriesRenderer sr = r.getSeriesRendererAt(s);
            // A series with no renderer is drawn with default settings in this stub.
            // achartengine's ChartFactory instead throws IllegalArgumentException when the dataset
            // and the renderer hold different numbers of series.
            if (sr == null) {
                sr = DEFAULT_SERIES;
            }
            paint.setColor(sr.getColor());
            float px = 0, py = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = toX((long) series.getX(i), xMin, xMax, x0, xSpan);
                float y = (float) (bottom - ySpan * (series.getY(i) - yMin) / (yMax - yMin));
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                if (sr.getPointStyle() == PointStyle.CIRCLE) {
                    paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                    canvas.drawCircle(x, y, POINT_RADIUS, paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                px = x;
                py = y;
            }
        }
        canvas.restore();
    }

    /** x pixel of time t; a single point in time sits in the middle. */
    private static float toX(long t, long xMin, long xMax, float x0, float xSpan) {
        if (xMax == xMin) {
            return x0 + xSpan / 2;
        }
        return (float) (x0 + xSpan * (double) (t - xMin) / (xMax - xMin));
    }

    private static String formatY(double v) {
        if (Math.abs(v - Math.rint(v)) < 1e-6) {
            return String.valueOf((long) Math.rint(v));
        }
        return String.valueOf(Math.round(v * 100) / 100.0);
    }
}
