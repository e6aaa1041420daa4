/*
 * Holds a RemoteViews reference, set either through the constructor or later through setViews.
 */
package com.jalnerel.phoneoptimizer;

import android.widget.RemoteViews;

public class UpdateHelper {
	
	RemoteViews views ;

	public UpdateHelper(RemoteViews widgetView) {
		views = widgetView ;
	}
	public UpdateHelper() {
		
	}
	
	public void setViews ( RemoteViews views) {
		
		this.views = views ;
	}
	
}
