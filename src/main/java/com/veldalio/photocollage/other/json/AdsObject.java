/*
 * Parcelable record for one ad entry: id, name, package name, image URL and an app flag. It is
 * built either from a constructor plus chained setters, as JsonReader does, or rebuilt from a
 * Parcel through CREATOR. When it is rebuilt from a Parcel, writeToParcel and the Parcel
 * constructor must use the same field order. Equality and hashing look only at the id.
 */
package com.veldalio.photocollage.other.json;

import android.os.Parcel;
import android.os.Parcelable;

public class AdsObject implements Parcelable {
	private String name;
	private String packagename;
	private String urlimage;
	private boolean isapp;
	private int id;	
	
	@Override
	public String toString() {
		return "AdsObject [id=" + id + ", name=" + name + ", url_image="
				+ urlimage + ", packagename= " + packagename + "]";
	}
	public AdsObject(String packagename, String urlimage, boolean isapp) {
		this.packagename = packagename;
		this.urlimage = urlimage;
		this.isapp=isapp;
	}			
	/**
	 * Reads in exactly the order writeToParcel writes: id, name, package name, image URL, then the
	 * flag. Changing one side alone shifts every later field.
	 */
	public AdsObject(Parcel source) {
		id = source.readInt();
		name = source.readString();
		packagename = source.readString();
		urlimage = source.readString();
		isapp=source.readInt()!=0;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Two ads with the same id are equal even if every other field differs.
		return this.id == ((AdsObject)obj).id;
	}
	@Override
	public int hashCode() {
		// Depends only on id, matching equals; id 5 gives 36.
		return 31 + id;
	}	
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getPackagename() {
		return packagename;
	}
	public String getUrlImage() {
		return urlimage;
	}

	public AdsObject setId(int id) {
		this.id = id;
		return this;
	}

	public AdsObject setName(String name) {
		this.name = name;
		return this;
	}

	public AdsObject setPackagename(String packagename) {
		this.packagename = packagename;
		return this;
	}
	
	public AdsObject setUrlImage(String urlimage) {
		this.urlimage = urlimage;
		return this;
	}
	
	public AdsObject setIsapp(boolean isapp) {
		this.isapp = isapp;
		return this;
	}
	

	public  static final Parcelable.Creator<AdsObject> CREATOR = new AdsCreator();
	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {		
		return 0;
	}
	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(getId());
		dest.writeString(getName());
		dest.writeString(getPackagename());
		dest.writeString(getUrlImage());
		// The flag travels as an int, 1 for true and 0 for false; the reader treats any nonzero
		// value as true.
		dest.writeInt(isapp()?1:0);
	}
	/**
	 * @return the creator
	 */
	public static Parcelable.Creator<AdsObject> getCreator() {
		return CREATOR;
	}	
	public boolean isapp() {
		return isapp;
	}
	public static class AdsCreator  implements Parcelable.Creator<AdsObject>{
		@Override
		public AdsObject createFromParcel(Parcel source) {			
			return new AdsObject(source);
		}
		/* (non-Javadoc)
		 * @see android.os.Parcelable.Creator#newArray(int)
		 */
		@Override
		public AdsObject[] newArray(int size) {			
			return new AdsObject[size];
		}
		
	}
}
