/*
 * Shows up to four photo thumbnails of a moment in a RecyclerView, as square cells sized to a
 * quarter of a screen dimension less a 62 dp margin. setMoment stores the moment and appends its
 * first four photo URLs to the list that getItemCount and onBindViewHolder read. Each bound cell
 * loads its URL, or a placeholder, and opens the photo slider on tap. The slider's context is
 * taken from the parent in onCreateViewHolder, so a tap needs a holder to have been created first.
 */
package chat.meme.inke.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.moments.ImageSliderActivity;
import chat.meme.inke.moments.model.UserMoment;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class ImagePicAdapter extends RecyclerView.Adapter {
	/**
	 * Entries are only appended here and never removed, and the list stays null until the first
	 * non-null photo list arrives.
	 */
	private List<String> photoUrls;
	private Context context;
	private UserMoment moment;
	public class PicViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_moments_pic_view)
		MeMeDraweeView picView;
		int itemSize;

		public PicViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

			// four pictures per row
			itemSize =  (DisplayUtils.getScreenDimension(true) - DisplayUtils.dpToPxDefault(62.0F))/4;
			// The drawee and the item root both get the same square size, which needs the inflated
			// layout to have set LayoutParams on both.
			picView.getLayoutParams().width =itemSize ;
			picView.getLayoutParams().height =itemSize ;
			itemView.getLayoutParams().width =itemSize;
			itemView.getLayoutParams().height =itemSize;
		}

		public void bindPic(final String url, final int position) {

			// A null or empty URL shows the placeholder drawable without any resize or scale
			// settings.
			if (TextUtils.isEmpty(url)) {
				ImageLoader.with(picView).loadResource(R.drawable.moments_place_image);
			} else {
				ImageLoader loader = ImageLoader.with(picView);
				// Decoding at the cell size and center-cropping fill the square; the same drawable
				// stands in while loading and on failure.
				loader.resize(itemSize, itemSize);
				loader.placeholder(R.drawable.moments_place_image);
				loader.failureImage(R.drawable.moments_place_image);
				loader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
				loader.load(url);
			}
			// Opens the slider over the adapter's list of at most four URLs at this position, and
			// does nothing when the moment has no photos.
			itemView.setOnClickListener(v -> {
				if (moment.getPhotoUrls() == null || moment.getPhotoUrls().isEmpty()) {
					return;
				}
				ImageSliderActivity.startViewer(context, photoUrls.toArray(new String[0]), position);
			});
		}
	}

	/**
	 * Null input leaves everything untouched; otherwise the list is created lazily and the whole
	 * adapter is redrawn.
	 */
	private void addPhotos(List<String> photos) {
		if (photos == null) {
			return;
		}
		if (photoUrls == null) {
			photoUrls = new ArrayList<>();
		}
		photoUrls.addAll(photos);
		notifyDataSetChanged();
	}

	public void setMoment(UserMoment moment) {
		this.moment = moment;
		// The moment must not be null. With seven photos, subList(0, 4) keeps indices 0 to 3.
		if (moment.getPhotoUrls() != null && moment.getPhotoUrls().size() > 4) {
			addPhotos(moment.getPhotoUrls().subList(0, 4));
		} else {
			addPhotos(moment.getPhotoUrls());
		}
	}

	@Override
	public int getItemCount() {
		return photoUrls == null ? 0 : photoUrls.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((PicViewHolder) holder).bindPic(photoUrls.get(position),position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Keeps the parent's context for the click handler in bindPic.
		this.context = parent.getContext();
		View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moments_pic_info, parent, false);
		return new PicViewHolder(rootView);
	}
}
