/*
 * There are two ways to build one: from an id alone, or from the id, URI, orientation and album
 * id. Both leave count at zero until setCount. The Parcel constructor and writeToParcel must keep
 * the same field order (id, URI, orientation, albumId, count), or values land in the wrong fields
 * after crossing screens. getFilePath turns the URI into a file path each time it is called.
 */
package com.veldalio.photocollage.base.choosephoto;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * One photo of the media store: its id, content URI, orientation and album (bucket) id, and how
 * many times it is picked. It travels between screens as a Parcelable.
 */
public class PhotoItem implements Parcelable {
    private int id;
    private Uri imageUri;
    private int orientation;
    private int albumId;
    /**
     * Starts at 0; set only through setCount.
     */
    private int count;

    public PhotoItem(int id) {
        this.id = id;
    }

    public PhotoItem(int id, Uri imageUri, int orientation, int albumId) {
        this.id = id;
        this.imageUri = imageUri;
        this.orientation = orientation;
        this.albumId = albumId;
    }

    protected PhotoItem(Parcel in) {
        id = in.readInt();
        // The class loader lets Parcel rebuild whichever Uri subclass was written; a null URI
        // written reads back as null.
        imageUri = in.readParcelable(Uri.class.getClassLoader());
        orientation = in.readInt();
        albumId = in.readInt();
        count = in.readInt();
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getAlbumId() {
        return albumId;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * The file behind the image URI, or null when it maps to none.
     */
    public String getFilePath() {
        // A null URI short-circuits, and uri2File may also give null; both lead to a null path.
        File file = imageUri == null ? null : UriUtils.uri2File(imageUri);
        return file == null ? null : file.getPath();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // The flags are passed on to the URI's own write.
        dest.writeParcelable(imageUri, flags);
        dest.writeInt(orientation);
        dest.writeInt(albumId);
        dest.writeInt(count);
    }
}
