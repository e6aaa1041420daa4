/* Stand-in for the AChartEngine chart renderer (not served, not rebuilt here): only the members this app calls. */
package org.achartengine.model;

public class XYMultipleSeriesDataset {
    public void addSeries(XYSeries series) {
    }
}
