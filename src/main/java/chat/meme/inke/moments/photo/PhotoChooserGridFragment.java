/*
 * Shows a three-column grid of device images, and videos too when enabled, read from MediaStore,
 * and lets the user pick one item or several up to a limit; the choice goes back to the hosting
 * activity as a result intent. onViewReady reads the arguments, hides the folder popup and sets up
 * the grid, then initDirView loads the grid synchronously and scans folders on an io thread.
 * Folders, selected paths, the current folder and the video publish bean all live in the shared
 * PhotoSelection singleton, which is cleared in initData and onDestroy. A tapped video goes
 * through a cutter or preview screen started for result, and the paths that screen returns become
 * the publish bean before the fragment finishes.
 */
package chat.meme.inke.moments.photo;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.inke.im.utils.MediaLoader;
import chat.meme.inke.moments.video_photo.PhotoVideoGridAdapter;
import chat.meme.inke.moments.video_photo.cutter.VideoCutterFragment;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.moments.video_photo.model.VideoInfoBean;
import chat.meme.inke.moments.video_photo.preview.BasePublishPreviewFragment;
import chat.meme.inke.moments.video_photo.preview.PrePublishPreviewFragment;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.view.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ludoking.chat.R;

import rx.Observable;
import rx.functions.Action1;

public class PhotoChooserGridFragment extends BaseFragment
        implements OnPhotoSelectListener, PopPhotoDirFragment.OnPhotoDirsSelectListener {

    @BindView(R.id.recyclerView)
    RecyclerView photoRecyclerView;

    @BindView(R.id.bottom_nav_bar_bg_view)
    View bottomNavBarBgView;

    @BindView(R.id.preview_view)
    TextView previewView;

    @BindView(R.id.dir_view)
    TextView dirTextView;

    /**
     * Folder list popup, looked up by id in onViewReady and toggled by onDirChooseClick, so it
     * must not be used before the view is ready.
     */
    PopPhotoDirFragment popDirFragment;
    private PhotoVideoGridAdapter adapter;
    private MediaLoader mediaStoreHelper;
    /**
     * Rebuilt on every loadMedia call: image rows first, then video rows, with the whole list
     * re-sorted newest first only when videos were found.
     */
    List<VideoInfoBean> items = new ArrayList<>();
    /**
     * Read from the "max_num" argument (default 9); a value of 1 switches the fragment to
     * single-pick mode.
     */
    private int maxNum;

    private boolean chooseVideo = false; //是否选择视频
    private boolean needCompress = true; //是否需要裁剪压缩视频

    /**
     * 0 means a tap picks the item and finishes at once; 1 means tapping toggles a check, capped
     * at maxNum. It stays 0 when no arguments are given.
     */
    protected int selectMode;

    /**
     * The folder button stays unclickable until the background scan in loadDirectories reports
     * back.
     */
    private void initDirView() {
        dirTextView.setClickable(false);
        loadMedia("");
        loadDirectories();
        dirTextView.setText(PhotoSelection.allPhotosLabel);
    }

    /**
     * Groups existing image files by parent directory into PhotoSelection's folders; folder 0 is
     * the all-items entry and takes the first existing image's path as its title. The indexOf
     * lookup uses a probe folder holding only the path, so it finds an existing folder only if
     * PhotoFolder equality rests on the path.
     */
    private void scanImageDirs() {
        Cursor cursor = mediaStoreHelper.queryImages("");
        if (cursor != null) {
            int count = 0;
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                File image = new File(cursor.getString(column));
                // Rows whose file no longer exists on disk are neither counted nor grouped.
                if (!image.exists()) {
                    continue;
                }
                count++;
                if (count == 1) {
                    PhotoSelection.getInstance().getFolder(0).setTitle(image.getAbsolutePath());
                }

                PhotoFolder holderQuery = new PhotoFolder();
                holderQuery.setPath(image.getParent());
                List<PhotoFolder> lists = PhotoSelection.getInstance().getFolders();
                int indexOf = lists.indexOf(holderQuery);
                if (indexOf < 0) {
                    PhotoFolder holder = new PhotoFolder();
                    holder.setPath(image.getParent());
                    holder.setTitle(image.getAbsolutePath());
                    holder.setCount(1);
                    PhotoSelection.getInstance().getFolders().add(holder);
                } else {
                    PhotoFolder folder = PhotoSelection.getInstance().getFolders().get(indexOf);
                    folder.setCount(folder.getCount() + 1);
                }
            }
            cursor.close();
            // Folder 0's count is written only when at least one image exists, so with no images
            // it keeps whatever resetFolders left.
            if (count > 0) {
                PhotoSelection.getInstance().getFolder(0).setCount(count);
            }
        }
    }

    /**
     * Adds existing videos to the folders built by scanImageDirs, starting at index 1 to skip the
     * all-items entry. With an external storage path of /sdcard, a video in /sdcard/DCIM bumps the
     * matching folder by one, or gets a new folder if none matches. When the path is empty or
     * equals the video's parent, the first folder stops the loop without any count change; a new
     * folder is still added if index 0 is the only folder.
     */
    private void scanVideoDirs() {
        Cursor cursor = mediaStoreHelper.queryVideos("", needCompress);
        if (cursor != null) {
            int count = 0;
            int column = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            while (cursor.moveToNext()) {
                File video = new File(cursor.getString(column));
                if (!video.exists()) {
                    continue;
                }
                count++;
                boolean isAdded = false;
                for (int i = 1, size = PhotoSelection.getInstance().getFolders().size(); i < size; i++) {
                    PhotoFolder folder = PhotoSelection.getInstance().getFolders().get(i);
                    // Without an external storage path, or for videos directly in it, no new folder is added
                    if (!TextUtils.isEmpty(FileUtils.getExternalStoragePath()) && !TextUtils.equals(FileUtils.getExternalStoragePath(), video.getParent())) {
                        if (!TextUtils.equals(video.getParent(), folder.getPath())) {
                            continue;
                        }
                        folder.setCount(folder.getCount() + 1);
                    }
                    isAdded = true;
                    break;
                }
                if (!isAdded) {
                    PhotoFolder holder = new PhotoFolder();
                    holder.setPath(video.getParent());
                    holder.setTitle(video.getAbsolutePath());
                    holder.setCount(1);
                    PhotoSelection.getInstance().getFolders().add(holder);
                }
            }
            cursor.close();
            // Adds to the image total already stored, so folder 0 ends up counting images plus
            // videos.
            if (count > 0) {
                PhotoSelection.getInstance().getFolder(0).setCount(PhotoSelection.getInstance().getFolder(0).getCount() + count);
            }
        }
    }

    /**
     * Resets and rebuilds the folder list on an io thread and re-enables the folder button on the
     * main thread. The error handler does nothing, so after a failure the button stays
     * unclickable.
     */
    private void loadDirectories() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(final rx.Subscriber<? super Boolean> subscriber) {
                PhotoSelection.getInstance().resetFolders();
                scanImageDirs();
                if (chooseVideo) {
                    scanVideoDirs();
                }
                subscriber.onNext(true);
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean it) {
                        dirTextView.setClickable(true);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                    }
                }
        );
    }

    private int getMaxNum() {
        return maxNum;
    }

    /**
     * Any exception from popBackStack is printed and swallowed rather than passed to the caller.
     */
    private void popBackStackSafely() {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            try {
                fm.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The keys must match those read in onViewReady. The builder's isShowCamera flag becomes
     * "choose_video" and its isShowImages flag becomes "video_need_compress".
     */
    public static Bundle buildArguments(PhotoChooserBuilder builder) {
        Bundle args = new Bundle();
        args.putInt("max_num", builder.getMaxCount());
        args.putBoolean("choose_video", builder.isShowCamera());
        args.putBoolean("video_need_compress", builder.isShowImages());
        return args;
    }

    /**
     * Refills items from the given folder path and installs a new adapter on the grid. fillItems
     * closes each cursor it reads; the video cursor is closed here only when it is empty and
     * fillItems is skipped. Any failure is printed and swallowed.
     */
    private void loadMedia(String path) {
        try {
            items.clear();
            fillItems(mediaStoreHelper.queryImages(path), false);
            if (chooseVideo) {
                Cursor cursor = mediaStoreHelper.queryVideos(path, needCompress);
                if (cursor.getCount() > 0) {
                    fillItems(cursor, true);
                    Collections.sort(items, new ModifiedDateComparator());
                } else {
                    cursor.close();
                }
            }

            adapter = new PhotoVideoGridAdapter(getActivity());
            adapter.setFolderPath(path);
            adapter.setPhotoSelectListener(this);
            adapter.clearItems();
            adapter.addItems(items);

            photoRecyclerView.setAdapter(adapter);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * Called from onVisible: the first time it builds the grid; later it only rebinds the existing
     * items and refreshes the done text, without querying MediaStore again.
     */
    private void reloadGrid() {
        if (adapter == null) {
            loadMedia("");
        } else {
            adapter.notifyDataSetChanged();
            updateDoneText();
        }
    }

    /**
     * Appends one VideoInfoBean per cursor row. Videos take a thumbnail path from MediaLoader as
     * the cover plus their file path and duration; images use their file path as the cover plus
     * their size. Each item also gets its content URI built from the row id. The finally block
     * closes the cursor once reading has started.
     */
    private void fillItems(Cursor query, boolean isVideo) {
        if (query == null || getActivity() == null) {
            return;
        }
        try {
            int columnId = query.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            int dateModAdded = query.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED);
            int columnData = query.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

            int columnSize = -1;
            int columnDuration = -1;

            if (isVideo) {
                columnDuration = query.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION);
            } else {
                columnSize = query.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
            }

            while (query.moveToNext()) {
                VideoInfoBean item = new VideoInfoBean();

                item.type = isVideo ? "video" : "pic";
                long id = query.getLong(columnId);
                if (isVideo) {
                    item.cover = mediaStoreHelper.getVideoThumbnailPath(id);
                    item.videoPath = query.getString(columnData);
                    if (columnDuration != -1) {
                        item.duration = query.getLong(columnDuration);
                    }
                    item.modifyTime = query.getLong(dateModAdded);
                    item.uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                } else {
                    item.cover = query.getString(columnData);
                    item.size = query.getLong(columnSize);
                    item.modifyTime = query.getLong(dateModAdded);
                    item.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                }
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!query.isClosed()) {
                query.close();
            }
        }
    }

    /**
     * The right-hand app bar text shows the selected count against the maximum, and preview is
     * enabled only while at least one path is selected.
     */
    private void updateDoneText() {
        getAppBarLayout().setTitleMaxWidth(DisplayUtils.dpToPxDefault(180));

        setRightText2(getResources().getString(R.string.image_chooser_done,
                PhotoSelection.getInstance().getSelectedCount(), getMaxNum()));

        previewView.setEnabled(PhotoSelection.getInstance().getSelectedPaths().size() > 0);
    }

    /**
     * In video mode with a publish bean set, the bean is returned under "checked_video"; otherwise
     * the selected image paths are returned under "checked_image". The cast requires
     * getSelectedPaths to return an ArrayList.
     */
    protected void finishWithResult() {
        Intent intent = new Intent();
        if (chooseVideo && PhotoSelection.getInstance().getPublishBean() != null) {
            intent.putExtra("checked_video", PhotoSelection.getInstance().getPublishBean());
        } else {
            intent.putStringArrayListExtra("checked_image", (ArrayList<String>) PhotoSelection.getInstance().getSelectedPaths());
        }
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    /**
     * The two checks are independent. Request 1002 finishes straight away. Requests 2 and 3 come
     * from the cutter and preview screens started in onVideoClick, and their extras become the
     * publish bean; a missing width or height becomes -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1002) {

            finishWithResult();

        }
        if (((requestCode == 2) || (requestCode == 3)) && data != null && data.hasExtra("local_video_path")
                ) {
            String videoPath = data.getStringExtra("local_video_path");
            String coverPath = data.getStringExtra("local_image_path");
            int width = data.getIntExtra("width_pixel", -1);
            int height = data.getIntExtra("height_pixel", -1);

            PublishPhotoVideoBean bean = new PublishPhotoVideoBean(coverPath, videoPath, width, height);
            PhotoSelection.getInstance().setPublishBean(bean);

            onVideoSelected();
        }
    }

    @Override
    public void onCancelSelect() {
        popBackStackSafely();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaStoreHelper = new MediaLoader();
    }

    /**
     * Clearing the singleton here means the next chooser starts with no selection.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PhotoSelection.getInstance().clear();
    }

    /**
     * Showing the popup adds a back stack entry, so Back or popBackStackSafely hides it again; the
     * folder list is refreshed right after the show is committed.
     */
    @OnClick(R.id.dir_view)
    void onDirChooseClick() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        if (popDirFragment.isVisible()) {
            fragmentTransaction.hide(popDirFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.addToBackStack(PopPhotoDirFragment.class.getName());
            fragmentTransaction.show(popDirFragment);
            fragmentTransaction.commitAllowingStateLoss();
            popDirFragment.refreshDirs();
        }
    }

    /**
     * Requeries the current folder's images to find the index of the tapped path; when no row
     * matches, the preview starts at index 0. The builder receives only the folder path and the
     * start index.
     */
    @Override
    public void onImagePreview(int pos, String path) {
        String dirPath = PhotoSelection.getInstance().selectedFolder;
        Cursor query = mediaStoreHelper.queryImages(dirPath);
        if (query != null) {
            int startPos = 0;
            int count = query.getCount();
            List<String> paths = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                if (query.moveToPosition(i)) {
                    String imagePath = query.getString(query.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (TextUtils.equals(imagePath, path)) {
                        startPos = i;
                    }
                    paths.add(imagePath);
                }
            }
            query.close();

            PhotoPreviewBuilder builder = PhotoPreviewBuilder.fromFragment(this);
            builder.setCursorPath(dirPath);
            builder.setCurrentIndex(startPos);
            builder.setMaxNum(getMaxNum());
            builder.start();
        }
    }

    /**
     * A missing file shows a toast and changes nothing. In single mode the tap selects the item
     * and finishes. In multi mode it toggles the check: with maxNum 9 and 9 items selected,
     * tapping an unchecked item only shows the limit toast, while tapping a checked one still
     * unselects it.
     */
    @Override
    public void onImageSelected(View view, BaseViewHolder holder, int position) {
        if (holder instanceof PhotoVideoGridAdapter.ViewHolders) {
            PhotoVideoGridAdapter.ViewHolders holders = (PhotoVideoGridAdapter.ViewHolders) holder;
            if (!new File(holders.path).exists()) {
                CustomToast.makeText(getContext(), getResources().getString(R.string.image_not_exist), Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectMode == 0) {
                if (!TextUtils.isEmpty(holders.path)) {
                    PhotoSelection.getInstance().select(holders.path);
                    finishWithResult();
                }
            } else if (selectMode == 1) {
                if (holders.isChecked()) {
                    PhotoSelection.getInstance().unselect(holders.path);
                    holders.setChecked(false);
                } else {
                    if (PhotoSelection.getInstance().getSelectedCount() >= getMaxNum()) {
                        CustomToast.makeText(getContext(),
                                getResources().getString(R.string.image_select_count_limit, getMaxNum()),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    PhotoSelection.getInstance().select(holders.path);
                    holders.setChecked(true);
                }
                updateDoneText();
            }

        }
    }

    /**
     * Passes an empty path, so unless some image path matches it the preview opens at the current
     * folder's first image.
     */
    @OnClick(R.id.preview_view)
    void onPreviewClick() {
        onImagePreview(0, "");
    }

    /**
     * Reloads the folder the current adapter was built for; nothing happens before the first load.
     */
    @Override
    public void onRefreshFolder() {
        if (adapter != null) {
            loadMedia(adapter.getFolderPath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The grid and the folder label change only when isCurDir is true, but the title is always
     * updated and the popup is always dismissed.
     */
    @Override
    public void onSelected(String title, boolean isCurDir) {
        if (isCurDir) {
            loadMedia(PhotoSelection.getInstance().selectedFolder);
            dirTextView.setText(title);
        }
        setTitleText2(title);
        popBackStackSafely();
    }

    /**
     * Without compression the video path is returned at once in a bean with an empty cover and
     * fixed size values. Otherwise the MediaStore duration in milliseconds is divided as an
     * integer: 15999 ms gives 15 and opens the preview screen (request 3), while 16000 ms gives 16
     * and opens the cutter (request 2).
     */
    @Override
    public void onVideoClick(VideoInfoBean video) {
        if (video == null) {
            return;
        }
        if (!needCompress) {
            String videoPath = video.videoPath;
            PublishPhotoVideoBean bean = new PublishPhotoVideoBean("", videoPath, 1, 2);
            PhotoSelection.getInstance().setPublishBean(bean);
            finishWithResult();
            return;
        }
        if (video.duration / 1000 > 15) {
            IntentUtil.startWrapper((Activity) getContext(), 2, VideoCutterFragment.class.getName(), VideoCutterFragment.createArguments(video.videoPath), "videocut");
        } else {
            IntentUtil.startWrapper((Activity) getContext(), 3, PrePublishPreviewFragment.class.getName(), BasePublishPreviewFragment.createArguments(video.videoPath), "preview_video");
        }
    }

    @Override
    public void onVideoSelected() {
        finishWithResult();
    }

    /**
     * The arguments are read and the resolver is set before initDirView, because loadMedia and the
     * scans depend on chooseVideo, needCompress and MediaLoader queries.
     */
    @Override
    protected void onViewReady() {

        showBackNavigation();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        popDirFragment = (PopPhotoDirFragment) fm.findFragmentById(R.id.frag_pop_photo_dir);
        popDirFragment.setDirsSelectListener(this);
        transaction.hide(popDirFragment);
        transaction.commitAllowingStateLoss();

        GridLayoutManager mgrPopular = new GridLayoutManager(getContext(), 3);
        int pxSpace = DisplayUtils.dpToPx(getContext(), 1);
        StaggeredGridSpace space = new StaggeredGridSpace(0, pxSpace, pxSpace, 3);
        photoRecyclerView.addItemDecoration(space);
        photoRecyclerView.setLayoutManager(mgrPopular);
        photoRecyclerView.setHasFixedSize(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            maxNum = bundle.getInt("max_num", 9);
            // For example, max_num 1 gives single mode, and max_num 9 gives multi mode with up to
            // nine picks.
            selectMode = maxNum == 1 ? 0 : 1;
            chooseVideo = bundle.getBoolean("choose_video", false);
            needCompress = bundle.getBoolean("video_need_compress", true);
        }
        mediaStoreHelper.setResolver(getContext());
        setTitleText2(PhotoSelection.allPhotosLabel);
        initDirView();
        updateDoneText();

        // Single mode has no preview button; multi mode turns the right app bar text into a styled
        // done button that returns the current selection.
        if (selectMode == 0) {
            previewView.setVisibility(View.GONE);
        } else {
            getAppBarLayout().getRightTextView().setTextSize(14);
            getAppBarLayout().getRightTextView().setBackgroundResource(R.drawable.bg_btn_image_chooser_done);

            getAppBarLayout().getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult();
                }
            });

            int horizontalPadding = DisplayUtils.dpToPx(getContext(), 11);
            int verticalPadding = DisplayUtils.dpToPx(getContext(), 8);
            getAppBarLayout().getRightTextView().setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

            setRightTextColor2(Color.WHITE);
            updateDoneText();
        }

        PhotoSelection.getInstance().lastIndex = selectMode;
    }

    /**
     * Runs before the view is set up, so leftover selection and folders from an earlier chooser
     * are dropped.
     */
    @Override
    protected void initData(FragmentState fragmentState, Bundle bundle) {
        PhotoSelection.getInstance().clear();
        PhotoSelection.getInstance().resetFolders();
    }

    @Override
    protected void onVisible() {
        reloadGrid();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_chooser_grid;
    }

    /**
     * Sorts newest first by modifyTime: 200 against 100 returns -1, so the item at 200 comes
     * first. Comparing the values instead of subtracting them avoids long overflow.
     */
    private class ModifiedDateComparator implements Comparator<VideoInfoBean> {

        @Override
        public int compare(VideoInfoBean object1, VideoInfoBean object2) {
            long time1 = object1.modifyTime;
            long time2 = object2.modifyTime;
            return time1 < time2 ? 1 : ((time1 == time2) ? 0 : -1);
        }
    }
}
