/* Stand-in for the AChartEngine chart renderer (not served, not rebuilt here): only the members this app calls. */
package org.achartengine;

import android.content.Context;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context) {
        super(context);
    }

    public void repaint() {
        invalidate();
    }
}
