/*
 * Holds a contact group's name, icon and memory text for display in a list, and can be written to
 * a Parcel. A round trip through a Parcel keeps only the name.
 */
package com.jalnerel.phoneoptimizer.adapters;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class ContactGroup implements Parcelable {

	private String groupName;

	private Drawable icon;

	private String memoryInfo;

	public ContactGroup(String groupName, Drawable icon, String mem) {
		this.groupName = groupName;
		this.memoryInfo = mem;
		this.icon = icon;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMem() {
		return memoryInfo;
	}

	public void setMem(String mem) {
		this.memoryInfo = mem;
	}

	public Drawable getIcon() {
		return this.icon;
	}

	public void setIcon(Drawable icon) {

		this.icon = icon;
	}

	@Override
	public int describeContents() {

		// Returns 0 because no file descriptors are written.
		return 0;
	}

	// Only the group name is parcelled
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
	}

	/**
	 * Rebuilds instances through the private Parcel constructor, as the Parcelable contract
	 * requires for reading them back.
	 */
	public static final Creator<ContactGroup> CREATOR = new Creator<ContactGroup>() {

		@Override
		public ContactGroup createFromParcel(Parcel source) {
			return new ContactGroup(source);
		}

		@Override
		public ContactGroup[] newArray(int size) {
			return new ContactGroup[size];
		}
	};

	/**
	 * Reads the single string that writeToParcel wrote. icon and memoryInfo stay null in the
	 * rebuilt object.
	 */
	private ContactGroup(Parcel source) {
		groupName = source.readString();
	}
}
