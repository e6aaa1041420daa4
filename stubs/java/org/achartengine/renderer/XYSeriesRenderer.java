/* Stand-in for the AChartEngine chart renderer (not served, not rebuilt here): only the members this app calls. */
package org.achartengine.renderer;

public class XYSeriesRenderer {
    public void setColor(int color) {
    }
}
