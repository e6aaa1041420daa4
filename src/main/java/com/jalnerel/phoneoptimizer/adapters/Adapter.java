/*
 * Binds a list of AppsListItem entries to rows inflated from group_list, showing each app's name,
 * its cache size as text from Size.formatSize, and its icon. Each inflated row keeps a ViewHolder
 * in its tag, so a recycled row skips the view lookups. Tapping a row opens the system app details
 * settings screen for that entry's package, started from the adapter's context.
 */
package com.jalnerel.phoneoptimizer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.R;
import com.jalnerel.phoneoptimizer.Size;
import com.jalnerel.phoneoptimizer.model.AppsListItem;

import java.util.List;

public class Adapter extends ArrayAdapter<AppsListItem> {

	private Context mContext;

	/**
	 * Every override here reads this list directly. The same list object is also handed to the
	 * superclass.
	 */
	public List<AppsListItem> data;

	private int rowId;

	private boolean isPicker;

	public Adapter(Context context, int row, List<AppsListItem> list) {
		super(context, row, list);
		this.mContext = context;
		this.data = list;
		this.rowId = row;
		isPicker = true;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows.
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}

	}

	@Override
	public AppsListItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	static class ViewHolder {

		TextView tvName;
		TextView tvDetail;
		ImageView ivImage;
		RelativeLayout rl;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		// Only a fresh row is inflated and searched for its child views. The holder is stored in
		// the tag so a recycled row reuses those views.
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.group_list, null);

			viewHolder.tvName = (TextView) view.findViewById(R.id.tvAppName);

			viewHolder.tvDetail = (TextView) view.findViewById(R.id.tvDesc);

			viewHolder.ivImage = (ImageView) view
					.findViewById(R.id.contactIcon);
			view.setTag(viewHolder);

			viewHolder.rl = (RelativeLayout) view.findViewById(R.id.mainn);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Color and text are set on every call because a recycled row still shows the previous
		// item's values.
		viewHolder.tvName.setTextColor(Color.GRAY);
		viewHolder.tvName.setText(data.get(position).getApplicationName());
		viewHolder.tvDetail.setText(Size
				.formatSize(data.get(position).getCacheSize()));
		viewHolder.ivImage.setImageDrawable(data.get(position)
				.getApplicationIcon());
		// Open the system app details screen for the tapped package
		viewHolder.rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is set on each bind, so position always refers to the item the
				// row now shows. A null package name makes the tap do nothing.
				if (data.get(position).getPackageName() != null) {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// For example, the package name com.example.app gives the data URI
					// package:com.example.app, which tells the details screen which app to show.
					intent.setData(Uri.parse("package:"
							+ data.get(position).getPackageName()));
					mContext.startActivity(intent);
				}
			}
		});

		return view;

	}

	public void setListState(boolean isPick) {
		isPicker = isPick;
	}
}
