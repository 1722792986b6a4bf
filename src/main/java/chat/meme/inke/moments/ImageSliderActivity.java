/*
 * Shows a full-screen, swipeable set of images from URLs passed in the launching intent, with a
 * position label and an optional save button. onCreate normalizes the URLs in place, builds a
 * pager whose pages are zoomable image views, and keeps the label in step through a page-change
 * listener that onDestroy removes. Saving fetches the decoded bitmap of the page being shown
 * through the Fresco pipeline, inserts it into the device image store and shows a toast when that
 * succeeds. Tapping any page closes the activity.
 */
package chat.meme.inke.moments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.photoview.SubsamplingScaleImageView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.view.CustomToast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.Calendar;

import ludoking.chat.R;

public class ImageSliderActivity extends BaseActivity {

    private TextView indicatorView;
    private MultiTouchViewPager viewPager;

    private String[] imageUrls;

    /**
     * Launches the viewer at initIndex, using the intent keys that onCreate reads back.
     */
    public static void startViewer(Context context, String[] urls, int initIndex) {
        Intent intent = new Intent(context, ImageSliderActivity.class);
        intent.putExtra("extra_image_urls", urls);
        intent.putExtra("extra_init_index", initIndex);
        intent.putExtra("extra_show_save", initIndex);
        context.startActivity(intent);
    }

    /**
     * Like startViewer, but passing showSave false hides the save button.
     */
    public static void startViewerWithSave(Context context, String[] urls, int initIndex, boolean showSave) {
        Intent intent = new Intent(context, ImageSliderActivity.class);
        intent.putExtra("extra_image_urls", urls);
        intent.putExtra("extra_init_index", initIndex);
        intent.putExtra("extra_show_save", showSave);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        enableImmersive();
        ButterKnife.bind(this);
        // Each URL is replaced in place by its normalized form, so paging, orientation reads and
        // saving all use the same strings.
        imageUrls = getIntent().getStringArrayExtra("extra_image_urls");

        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.length; i++) {
                imageUrls[i] = ImageLoader.normalizeUrl(imageUrls[i]);
            }
        }

        // A missing extra gives 0, the first image.
        int initIndex = getIntent().getIntExtra("extra_init_index", 0);

        viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new DraweePagerAdapter());
        viewPager.setCurrentItem(initIndex);
        viewPager.addOnPageChangeListener(this.pageChangeListener);
        indicatorView = (TextView) findViewById(R.id.indicator_view);
        // The label is 1-based: with initIndex 2 and five URLs it reads "3/5".
        indicatorView.setText((initIndex + 1) + "/" + imageUrls.length);

        // A missing flag defaults to true, so the button shows unless a caller passed false.
        if (!getIntent().getBooleanExtra("extra_show_save", true)) {
            findViewById(R.id.save_button).setVisibility(View.GONE);
        } else {
            findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is taken at click time from the page now showing, not from the
                    // starting index.
                    int currentPosition = viewPager.getCurrentItem();
                    String url = imageUrls[currentPosition];
                    ImageRequest imageRequest = ImageRequest.fromUri(url);

                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(imageRequest, ImageSliderActivity.this);
                    // CallerThreadExecutor runs the callbacks on whichever thread delivers the
                    // result, which is why the toast below is posted with runOnUiThread.
                    dataSource.subscribe(new com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber() {
                        @Override
                        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

                        }

                        @Override
                        protected void onNewResultImpl(Bitmap bitmap) {
                            try {
                                // insertImage returns the new item's URI string, or null when
                                // nothing was stored; the current time in the title gives each
                                // save its own name.
                                String savedUri = MediaStore.Images.Media.insertImage(
                                        StreamingApplication.getInstance().getContentResolver(),
                                        bitmap,
                                        "MeMe_moments_image_" + Calendar.getInstance().getTime().toString(),
                                        "MeMe Moments image");
                                // No toast is shown when the insert stored nothing.
                                if (savedUri == null) {
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CustomToast(ImageSliderActivity.this, ImageSliderActivity.this.getString(R.string.saved)).show();
                                    }
                                });
                            } catch (Throwable th) {
                                // Any error thrown while saving is printed and goes no further.
                                th.printStackTrace();
                            }
                        }
                    }, com.facebook.common.executors.CallerThreadExecutor.getInstance());
                }
            });
        }
    }

    /**
     * Only onPageSelected acts, rewriting the label as the 1-based position over the total.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Nothing
        }

        @Override
        public void onPageSelected(int position) {
            indicatorView.setText((position + 1) + "/" + imageUrls.length);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Nothing
        }
    };

    @Override
    protected void onDestroy() {
        // viewPager is still null if onCreate did not get as far as the pager setup.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this.pageChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Builds one page per URL when the pager asks for it; each page object is its own view, so
     * isViewFromObject compares identity and destroyItem simply removes that view.
     */
    public class DraweePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SubsamplingScaleImageView view = new SubsamplingScaleImageView(container.getContext());
            view.setDoubleTapZoomDpi(30);
            view.setOrientation(ImageUtils.readRotationDegrees(imageUrls[position]));
            // The size arguments are the screen's short side and 80% of its long side; on a 1080
            // by 1920 screen that is 1080 and 1536.
            view.setImageUrl(imageUrls[position],
                    DisplayUtils.getScreenShortSide(),
                    (int) (DisplayUtils.getScreenLongSide() * 0.8F));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            try {
                // -1 and -1 are MATCH_PARENT for width and height; if adding fails the error is
                // printed and the view is still returned.
                container.addView(view, -1, -1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
