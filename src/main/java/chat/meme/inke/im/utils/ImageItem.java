/*
 * Holds one picked image or video entry for media selection: its ids, thumbnail and source paths,
 * URI, selection and compression flags, an optional size string and an optional in-memory bitmap.
 * The class is Serializable so it can be passed as a plain object.
 */
package chat.meme.inke.im.utils;

import android.graphics.Bitmap;
import android.os.Parcel;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String videosize;
	public String imageId;
	public String thumbnailPath;//缩略图
	public String imagePath;//源文件
	public String mUri;
	public boolean isSelected;
	public long fileId;
	public Bitmap mBitmap;
	/**
	 * This flag starts false and is exposed both as a public field and through isCompressed and
	 * setCompressed.
	 */
	public boolean isCompressed = false;

	/**
	 * Reads four strings in a fixed order: image id, thumbnail path, image path and URI. The video
	 * size, file id, bitmap and both flags keep their default values.
	 */
	private ImageItem(Parcel in) {
		super();
		if (in != null) {
			imageId = in.readString();
		}
		thumbnailPath = in.readString();
		imagePath = in.readString();
		mUri = in.readString();
	}

	public ImageItem() {
		super();
	}

	public boolean isCompressed() {
		return isCompressed;
	}

	public void setCompressed(boolean compressed) {
		isCompressed = compressed;
	}

	public long getFileId() {
		return fileId;
	}

	public void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	/**
	 * The setter is named setIsSelected while the getter is isSelected, and both read and write
	 * the same public field.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isSelected() {
		return isSelected;
	}


	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	public String getVideosize() {
		return videosize;
	}

	public void setVideosize(String videosize) {
		this.videosize = videosize;
	}
}
