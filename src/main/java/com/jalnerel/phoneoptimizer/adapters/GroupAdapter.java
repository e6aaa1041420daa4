/*
 * Binds a list of ContactGroup items to rows inflated from group_list_row, showing each group's
 * name and memory text in black along with its icon. Each inflated row keeps a ViewHolder in its
 * tag, so a recycled row is refilled without searching the layout again. No click handling is
 * attached to the rows.
 */
package com.jalnerel.phoneoptimizer.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerel.phoneoptimizer.R;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<ContactGroup> {

	private Context mContext;

	/**
	 * Every override here reads this list directly. The same list object is also handed to the
	 * superclass.
	 */
	public List<ContactGroup> data;

	private int rowId;

	private boolean isPicker;

	public GroupAdapter(Context context, int row, List<ContactGroup> list) {
		super(context, row, list);
		this.mContext = context;
		this.data = list;
		this.rowId = row;
		isPicker = true;
	}

	@Override
	public int getCount() {
		// The size is read directly, so the list must not be null when the list view asks for a
		// count.
		return data.size();
	}

	@Override
	public ContactGroup getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	static class ViewHolder {

		TextView tvDisplayName;
		TextView tvMemory;
		ImageView ivImage;
		TextView tvMemberCount;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		// A new row is inflated with no parent, and its views are looked up once. The holder saved
		// in the tag serves every later reuse of that row.
		if (view == null) {
			viewHolder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.group_list_row, null);

			viewHolder.tvDisplayName = (TextView) view
					.findViewById(R.id.tvGroupName);

			viewHolder.tvMemory = (TextView) view
					.findViewById(R.id.TvMemoryInfo);

			viewHolder.ivImage = (ImageView) view
					.findViewById(R.id.contactIcon);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Colors and contents are set on every bind so a recycled row keeps no values from its
		// previous item.
		viewHolder.tvDisplayName.setTextColor(Color.BLACK);
		viewHolder.tvDisplayName.setText(data.get(position).getGroupName());

		viewHolder.tvMemory.setTextColor(Color.BLACK);
		// The memoryInfo string, as given at construction or through setMem, is shown unchanged.
		viewHolder.tvMemory.setText(data.get(position).getMem());

		viewHolder.ivImage.setImageDrawable(data.get(position).getIcon());
		return view;

	}

	public void setListState(boolean isPick) {
		isPicker = isPick;
	}
}
