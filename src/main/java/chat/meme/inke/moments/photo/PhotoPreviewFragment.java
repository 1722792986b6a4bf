/*
 * Shows photos in a swipeable pager, lets the user tick or untick each one in the shared
 * PhotoSelection up to a limit, and returns a path list to the caller. initData reads the
 * arguments: either an explicit path list or, when none is given, every image the media loader
 * finds under a cursor path, plus the limit and the start page. onViewReady styles the app bar,
 * whose right button shows "selected/max" and finishes with the current selection, then attaches
 * the adapter and moves to the start page. Each page change updates the "n/total" title and the
 * check mark from PhotoSelection.
 */
package chat.meme.inke.moments.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.MeMeAppBarLayout;
import chat.meme.inke.im.utils.MediaLoader;
import chat.meme.inke.image.photoview.SubsamplingScaleImageView;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.ImageUtils;
import chat.meme.inke.view.CustomToast;

import com.fenvonor.meme.common.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ludoking.chat.R;

public class PhotoPreviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.app_bar)
    MeMeAppBarLayout meMeAppBarLayout;
    @BindView(R.id.check_view)
    protected ImageView checkView;
    @BindView(R.id.bottom_nav_bg)
    protected View bottomNavBgView;
    /**
     * Backs both the pager adapter and the title. It is protected so subclasses can change it, as
     * removeCurrentPhoto does.
     */
    protected List<String> photoPaths;
    private String cursorPath;
    private int currentIndex;
    private int maxNum;
    private PhotoPagerAdapter pagerAdapter;

    /**
     * Appends the DATA column of every row the media query returns to photoPaths. Rows that cannot
     * be positioned are skipped, a null cursor adds nothing, and the cursor is closed here.
     */
    private void loadCursorPaths() {
        MediaLoader mediaLoader = new MediaLoader();
        mediaLoader.init(getContext(), false);
        Cursor cursor = mediaLoader.queryImages(cursorPath);
        if (cursor == null) {
            return;
        }
        final int size = cursor.getCount();
        for (int i = 0; i < size; i++) {
            if (!cursor.moveToPosition(i)) {
                continue;
            }
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            photoPaths.add(path);
        }
        cursor.close();
    }

    /**
     * Shows a one-based position, e.g. index 2 of 5 photos gives "3/5".
     */
    private void updateTitle(int index) {
        setTitleText2(String.format(Locale.getDefault(), "%d/%d", index + 1, photoPaths.size()));
    }

    /**
     * Returns the list under "preview_image", the key PhotoPreviewBuilder.getImagePaths reads,
     * then closes the host activity.
     */
    protected void finishWithResult(ArrayList<String> results) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("preview_image", results);
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * Removes the current page's path and refreshes the pager; because getItemPosition returns
     * POSITION_NONE, every page is rebuilt. An empty list finishes the screen with that empty
     * list. Otherwise the pager stays on the same index, clamped to the new end, e.g. deleting the
     * last of 4 photos at index 3 moves to index 2.
     */
    protected void removeCurrentPhoto() {
        int current = viewPager.getCurrentItem();
        photoPaths.remove(current);
        pagerAdapter.notifyDataSetChanged();
        if (photoPaths.size() == 0) {
            finishWithResult((ArrayList<String>) photoPaths);
        } else {
            current = Math.min(current, photoPaths.size() - 1);
            // Called by hand because setCurrentItem does not report a page change when the index
            // is unchanged, yet the title and check mark must match the photo now at that index.
            onPageSelected(current);
            viewPager.setCurrentItem(current);
        }
    }

    @Override
    public MeMeAppBarLayout getAppBarLayout() {
        return meMeAppBarLayout;
    }

    @OnClick(R.id.check_view)
    void onImageCheckClick() {
        if (checkView.isSelected()) {
            PhotoSelection.getInstance().unselect(photoPaths.get(viewPager.getCurrentItem()));
            checkView.setSelected(false);
        } else {
            if (PhotoSelection.getInstance().getSelectedCount() >= maxNum) {
                CustomToast.makeText(getContext(), getResources().getString(R.string.image_select_count_limit, maxNum), Toast.LENGTH_SHORT).show();
                return;
            }
            PhotoSelection.getInstance().select(photoPaths.get(viewPager.getCurrentItem()));
            checkView.setSelected(true);
        }
        setRightText2(BaseApplication.getContext().getResources().getString(R.string.image_chooser_done, PhotoSelection.getInstance().getSelectedCount(), maxNum));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
        checkView.setSelected(PhotoSelection.getInstance().isSelected(photoPaths.get(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_preview;
    }

    @Override
    protected void onViewReady() {
        showBackNavigation();
        DisplayUtils.dpToPx(getContext(), 24);
        setTitleText2(String.format(Locale.getDefault(), "%d/%d", currentIndex, photoPaths.size()));
        getAppBarLayout().getRightTextView().setBackgroundResource(R.drawable.bg_btn_image_chooser_done);
        getAppBarLayout().getRightTextView().setTextSize(14f);
        int padding = DisplayUtils.dpToPx(getContext(), 11);
        int paddingTB = DisplayUtils.dpToPx(getContext(), 8);
        getAppBarLayout().getRightTextView().setPadding(padding, paddingTB, padding, paddingTB);
        getAppBarLayout().getRightTextView().setTextColor(BaseApplication.getContext().getResources().getColor(R.color.new_main_color));
        setRightText2(BaseApplication.getContext().getResources().getString(R.string.image_chooser_done, PhotoSelection.getInstance().getSelectedCount(), maxNum));
        setRightTextClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with every selected path, which can include paths picked outside this
                // preview because PhotoSelection is shared. The cast relies on getSelectedPaths
                // building an ArrayList.
                PhotoPreviewFragment.this.finishWithResult((ArrayList<String>) PhotoSelection.getInstance().getSelectedPaths());
            }
        });

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // A fresh pager set to index 0 reports no page change, so the first page's check mark and
        // title are set directly here. The size check keeps get(0) from failing on an empty list.
        if (currentIndex == 0 && photoPaths.size() > 0) {
            checkView.setSelected(PhotoSelection.getInstance().isSelected(photoPaths.get(0)));
            updateTitle(currentIndex);
        }
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initData(FragmentState state, Bundle extras) {
        // onViewReady uses the photoPaths and pagerAdapter built here.
        photoPaths = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<String> stringArrayList = getArguments().getStringArrayList("IMAGE_PATH_LIST");
            if (stringArrayList != null) {
                photoPaths.addAll(stringArrayList);
            } else {
                // A missing cursor path becomes the empty string, which is passed to queryImages.
                cursorPath = getArguments().getString("preview_cursor_path", "");
                loadCursorPaths();
            }
            // Absent keys read as 0, so without MAX_NUM every tick is refused, because any count
            // is at least 0.
            maxNum = getArguments().getInt("MAX_NUM");
            currentIndex = getArguments().getInt("CURRENT_INDEX");
        }
        pagerAdapter = new PhotoPagerAdapter();
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Builds each page fresh from photoPaths; pages are not cached or reused.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_preview_view, container, false);
            final SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) itemView;
            // Bounds the image to the screen's short side in width and 80% of its long side in
            // height, e.g. a 1080×1920 screen gives 1080×1536.
            imageView.setImageUrl(photoPaths.get(position), DisplayUtils.getScreenShortSide(), (int) (DisplayUtils.getScreenLongSide() * 0.8f));
            imageView.setOrientation(ImageUtils.readRotationDegrees(photoPaths.get(position)));
            imageView.setDoubleTapZoomDpi(30);
            imageView.setOrientation(ImageUtils.readRotationDegrees(photoPaths.get(position)));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every existing page stale on notifyDataSetChanged, so removals
            // redraw correctly.
            return POSITION_NONE;
        }

    }
}
