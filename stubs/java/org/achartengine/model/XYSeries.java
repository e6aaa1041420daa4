/* Stand-in for the AChartEngine chart renderer (not served, not rebuilt here): only the members this app calls. */
package org.achartengine.model;

public class XYSeries {
    public XYSeries(String title) {
    }

    public void add(double x, double y) {
    }
}
