/*
 * Screen for writing a moment: text of up to 500 characters, up to nine images or one video, an
 * optional region label, and, when the server allows it, a paid option with a coin price.
 * photoItems is the one list behind the grid adapter. initData fills it from the arguments, picker
 * and preview results rewrite it through appendImages, setVideo and replacePhotos, and the
 * adapter's holders delete from it. momentType and maxPhotoCount switch together between image
 * mode (0 with nine) and video mode (1 with one). The publish button builds a MomentsDraft, hands
 * it to MomentsPublishManager and finishes the activity with RESULT_OK.
 */
package chat.meme.inke.moments.publish;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.rv.BaseRecyclerViewAdapter;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.manager.ControlConfigManager;
import chat.meme.inke.moments.model.MomentPermissionResponse;
import chat.meme.inke.moments.photo.PhotoChooserBuilder;
import chat.meme.inke.moments.photo.PhotoPreviewBuilder;
import chat.meme.inke.moments.video_photo.model.DefaultPhotoBean;
import chat.meme.inke.moments.video_photo.model.MediaItemBean;
import chat.meme.inke.moments.video_photo.model.PublishPhotoVideoBean;
import chat.meme.inke.moments.video_photo.presenter.OnVideoSizeOkListener;
import chat.meme.inke.moments.video_photo.preview.BasePublishPreviewFragment;
import chat.meme.inke.utils.CommonUtils;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.IntentUtil;
import chat.meme.inke.utils.LocationUtils;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.PermissionUtils;
import chat.meme.inke.view.ComputeScrollView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import com.fenvonor.meme.common.BaseApplication;
import com.fenvonor.meme.common.ui.DividerDecoration;
import com.fenvonor.meme.common.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

import rx.Observable;
import rx.functions.Func1;

public class MomentsPublishFragment
        extends BaseFragment
        implements OnItemClickListener {

    @BindView(R.id.view_editor_layout)
    EditText editText;

    @BindView(R.id.compute_scroll)
    ComputeScrollView rootScrollView;

    /**
     * Reads photoItems directly, so every change to that list must be followed by a notify call on
     * this adapter.
     */
    PhotoGridAdapter photoAdapter;

    /**
     * Holds the chosen media in grid order. In image mode a trailing DefaultPhotoBean acts as the
     * add tile while fewer than maxPhotoCount entries exist. In video mode it holds the single
     * cover entry of type 2.
     */
    private List<MediaItemBean> photoItems;

    @BindView(R.id.photo_grid)
    RecyclerView photoGridRV;

    @BindView(R.id.text_limit)
    TextView textLimitView;

    @BindView(R.id.location_icon)
    View locationIcon;

    @BindView(R.id.location_layout)
    View locationLayout;

    @BindView(R.id.location_text)
    TextView locationTextView;

    @BindView(R.id.location_close)
    View locationCloseView;

    @BindView(R.id.image_pay_normal)
    ImageView choiceNormalView;

    @BindView(R.id.image_pay_jet)
    ImageView choicePayView;

    @BindViews({R.id.image_pay_odd, R.id.image_pay_even})
    List<ImageView> coinLineViews;

    @BindView(R.id.cl_pay_coin)
    View choicePayCoinView;

    @BindView(R.id.image_pay_coin)
    ImageView payCoinIcon;

    @BindView(R.id.tv_pay_coin)
    TextView payCoinView;

    @BindView(R.id.tv_pay_moments)
    TextView payMomentView;

    @BindView(R.id.tv_pay_moments_desc)
    TextView payMomentDescView;

    @BindView(R.id.mc_pay_checked)
    View paySelectedCoinView;

    @BindView(R.id.list_pay_coin)
    RecyclerView payCoinListView;

    @BindView(R.id.cl_moments_select)
    View momentSelectContainerView;

    /**
     * Opens the album and the camera. Its request codes are matched in onActivityResult, and
     * permission results for any code other than 2000 are forwarded to it.
     */
    private MomentsImagePicker pickerLauncher;

    private String locationText;

    /**
     * True while a location lookup is expected. Publishing with an empty locationText then uses
     * the R.string.mars fallback, and the close button sets it back to false.
     */
    private boolean locating;

    ChoiceCoinAdapter coinAdapter;

    /**
     * 0 means images and 1 means video. It is changed only together with maxPhotoCount (9 or 1).
     */
    private int momentType = 0;

    private int maxPhotoCount = 9;

    /**
     * The video being published. It is null in image mode and after the video cover is deleted.
     */
    private PublishPhotoVideoBean videoItem;

    /**
     * Set when the user is sent to the location settings screen, so that onResume knows to retry
     * the lookup once location is turned on.
     */
    private boolean waitingForGpsSettings;
    // 0=不设[普通], 2=付费
    int payMode = 0;
    // 更多选项是否展开
    boolean payExpanded = false;

    /**
     * Prefilled editor text from the "publishDefault" argument, applied in onViewReady.
     */
    private String defaultText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_moments_publish;
    }

    @Override
    protected void onVisible() {
    }

    /**
     * Appends the add tile only while there is room. For example, 8 images become 9 entries with
     * the tile, while 9 images get no tile.
     */
    private void addPlaceholderIfNeeded() {
        if (photoItems == null) {
            return;
        }

        if (photoItems.size() < maxPhotoCount) {
            photoItems.add(new DefaultPhotoBean());
        }
    }

    /**
     * Each path becomes one MediaItemBean of the given type. Null or empty input leaves the list
     * unchanged.
     */
    private void addPhotos(List<String> paths, int type) {
        if (paths == null || paths.isEmpty()) {
            return;
        }

        for (String path : paths) {
            photoItems.add(new MediaItemBean(path, type));
        }
    }

    /**
     * Starts location updates, then reads the last known address and shows its admin area. An
     * empty area or any exception produces an empty string, which keeps the "locating" text on
     * screen. When delay is true, a second read is scheduled four seconds later.
     */
    private void loadLocation(final boolean delay) {
        Observable.just(1).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        String result = "";
                        try {
                            LocationUtils.startLocationUpdates(getContext()
                                    .getApplicationContext());
                            if (LocationUtils.getLastAddress() != null) {
                                result = LocationUtils.getLastAddress().getAdminArea();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = "";
                        }
                        return result;
                    }
                }).
                subscribe(adminArea -> {
                    // Stored even when empty, so the publish click can tell that no area was found
                    // and fall back to the R.string.mars text.
                    MomentsPublishFragment.this.locationText = adminArea;
                    if (!TextUtils.isEmpty(adminArea)) {
                        locationCloseView.setVisibility(View.VISIBLE);
                        locationTextView.setText(adminArea);
                    }

                    if (delay) {
                        loadLocationDelayed();
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Rebuilds the grid from a plain path list, used after preview edits and deletions. An empty
     * list also drops videoItem, so publishing in video mode becomes disabled. The new paths are
     * written to MomentsCache.
     */
    private void replacePhotos(List<String> paths, int type) {
        if (paths == null) {
            return;
        }
        // Clearing first also removes the old add tile. addPlaceholderIfNeeded then appends a
        // fresh one at the end.
        photoItems.clear();
        if (paths.isEmpty()) {
            videoItem = null;
        }
        addPhotos(paths, type);
        addPlaceholderIfNeeded();
        photoAdapter.notifyDataSetChanged();
        MomentsCache.getInstance().updateCache(paths);
    }

    /**
     * Includes the add tile when one is present. For example, 3 images plus the tile give 4, and 9
     * images with no tile give 9.
     */
    private int getPhotoCount() {
        return Math.min(photoItems.size(), maxPhotoCount);
    }

    /* 重置位置 */
    private void resetLocation() {
        // Marks a lookup as in progress so that publishing before it finishes still gets the
        // fallback location text.
        locating = true;
        locationText = "";
        loadLocation(false);
    }

    @Override
    protected void initData(FragmentState state, Bundle bundle) {
        // Starts from empty, so the publish click treats the location as unknown until a lookup
        // succeeds.
        locationText = "";

        pickerLauncher = new MomentsImagePicker(this);

        photoItems = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter(getContext());
        photoAdapter.setOnItemClickListener(this);

        // MomentsCache is a shared instance, so files left from an earlier session are dropped
        // before this screen's files are added.
        MomentsCache.getInstance().clearAll();

        if (getArguments() != null) {
            // With no "moment_type" argument, getInt returns 0, which means image mode.
            momentType = getArguments().getInt("moment_type");
            ArrayList<String> selectedImages = getArguments().getStringArrayList("IMAGES");
            MomentsCache.getInstance().addCachedFiles(selectedImages);

            // Video mode holds only the cover entry with type 2 and no add tile, since
            // maxPhotoCount becomes 1.
            if (momentType == 1) {
                maxPhotoCount = 1;
                videoItem = (PublishPhotoVideoBean) getArguments().getParcelable("VIDEO");
                photoItems.add(new MediaItemBean(videoItem.cover, 2));
            } else if (momentType == 0) {
                maxPhotoCount = 9;
                addPhotos(selectedImages, 0);
                addPlaceholderIfNeeded();
            }
            defaultText = getArguments().getString("publishDefault");
        }
    }

    @Override
    public void onBackClicked() {
        // Asks for confirmation first. Only the positive button calls the base back handling, so
        // cancelling keeps the draft on screen.
        new AlertDialog.
                Builder(getContext()).
                setMessage(R.string.moments_publish_edit_cancel).
                setPositiveButton(R.string.btn_ok,
                        (dialog, which) -> MomentsPublishFragment.super.onBackClicked()).
                setNegativeButton(R.string.cancel, null).
                show();
    }

    /**
     * The paid section stays hidden unless the server response exists and isAllowed returns true.
     * Otherwise it is shown with text for the current moment type and the offered coin prices.
     */
    private MomentsPublishManager.OnGetMomentPermissionListener permissionListener =
            new MomentsPublishManager.OnGetMomentPermissionListener() {
        @Override
        public void onGetMomentPermission(MomentPermissionResponse response) {
            if (response == null || !response.isAllowed()) {
                return;
            }
            momentSelectContainerView.setVisibility(View.VISIBLE);
            updatePayText(momentType);
            setupCoinList(response.price);
        }
    };

    /**
     * Type 1 selects the video wording, and any other value selects the picture wording.
     */
    private void updatePayText(int momentType) {
        if (momentType == 1) {
            payMomentView.setText(R.string.video_type_pay);
            payMomentDescView.setText(R.string.chat_dynamic_payvideo1);
        } else {
            payMomentView.setText(R.string.chat_dynamic_paypicture);
            payMomentDescView.setText(R.string.chat_dynamic_paypicture1);
        }
    }

    /**
     * Builds the horizontal price list. Choosing a coin sets payMode to 2, shows the chosen amount
     * (with the unit string in image mode and as a bare number otherwise), toggles the price panel
     * closed and refreshes the plain-option radio icon.
     */
    private void setupCoinList(List<Integer> coins) {
        payCoinListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        coinAdapter = new ChoiceCoinAdapter();
        coinAdapter.setDisplayMode(momentType);
        coinAdapter.addCoins(coins);
        payCoinListView.setAdapter(coinAdapter);
        coinAdapter.setChoiceListener(new OnPublishMomentsChoiceCoinListener() {
            @Override
            public void onChoiceCoin(Integer count) {
                payMode = 2;

                paySelectedCoinView.setVisibility(View.VISIBLE);

                if (momentType == 0) {
                    payCoinView.
                            setText(BaseApplication.
                                    getContext().
                                    getResources().
                                    getString(R.string.chat_dynamic_unit, count));
                } else {
                    payCoinView.setText(String.valueOf(count));
                }
                paySelectedCoinView.setSelected(true);
                // The choice is made while the panel is open, so this toggle collapses it.
                onClickPayMoments();
                updateNormalChoice();
            }
        });
        updateNormalChoice();
    }

    /**
     * The plain option shows as selected only while payMode is 0. Choosing a paid coin therefore
     * unselects it.
     */
    private void updateNormalChoice() {
        choiceNormalView.setImageResource(payMode == 0 ? R.drawable.cmn_singlebox_s :
                R.drawable.cmn_singlebox_n);
    }

    /**
     * In video mode publishing needs a videoItem. In image mode a list of exactly one entry can
     * only be the lone add tile, so publishing is disabled then.
     */
    private void updatePublishEnabled() {
        if (momentType == 1) {
            this.setRightTextEnable2(videoItem != null);
        } else {
            setRightTextEnable2(photoItems.size() != 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing. Every OK result ends by re-checking whether publishing
        // is enabled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickerLauncher.getAlbumRequestCode()) {
                // An album result carrying "checked_video" switches to video mode. Otherwise the
                // checked images are appended in image mode.
                if (data.getParcelableExtra("checked_video") != null) {
                    videoItem = (PublishPhotoVideoBean) data.getParcelableExtra("checked_video");
                    setVideo(PhotoChooserBuilder.getCheckedImages(data));
                } else {
                    appendImages(PhotoChooserBuilder.getCheckedImages(data));
                }
            } else if (requestCode == pickerLauncher.getCameraRequestCode()) {
                String path = pickerLauncher.getImagePath();
                if (!TextUtils.isEmpty(path)) {
                    appendImages(Arrays.asList(path));
                }
            } else if (requestCode == 1002) { // preview
                if (momentType == 0) {
                    List<String> paths = PhotoPreviewBuilder.getImagePaths(data);
                    if (paths != null && paths.size() != getPhotoCount()) {
                        replacePhotos(paths, momentType);
                    }
                }
            } else if (requestCode == 1
                    && data != null && data.hasExtra("local_video_path")) {
                String path = data.getStringExtra("local_video_path");
                String cover = data.getStringExtra("local_image_path");
                int width = data.getIntExtra("width_pixel", -1);
                int height = data.getIntExtra("height_pixel", -1);
                videoItem = new PublishPhotoVideoBean(cover, path,
                        width, height);
                setVideo(Arrays.asList(cover));
            }
            updatePublishEnabled();
        }
    }

    /* 追加选择的图片 */
    private void appendImages(List<String> selectedImages) {
        if(momentSelectContainerView.getVisibility() ==View.VISIBLE && momentType != 0) {
            resetPayMode();
            coinAdapter.setDisplayMode(0);
            updatePayText(0);
        }
        videoItem = null;
        maxPhotoCount = 9;
        momentType = 0;
        if (selectedImages.size() > 0) {
            // Removes the last entry before appending. In image mode that entry is the add tile.
            // In video mode it is the lone video cover, so the picked images replace the video.
            photoItems.remove(photoItems.size() - 1);
            addPhotos(selectedImages, 0);
            addPlaceholderIfNeeded();
            photoAdapter.notifyDataSetChanged();
            MomentsCache.getInstance().addCachedFiles(selectedImages);
        }
    }

    /* 将视频作为一张图片 */
    private void setVideo(List<String> selectedImages) {
        if(momentSelectContainerView.getVisibility() ==View.VISIBLE && momentType != 1) {
            resetPayMode();
            coinAdapter.setDisplayMode(1);
            updatePayText(1);
        }
        maxPhotoCount = 1;
        momentType = 1;
        photoItems.clear();
        if (videoItem != null) {
            videoItem.ratio = ImageUtils.getImageAspectRatio(videoItem.cover);
            photoItems.add(new MediaItemBean(videoItem.cover, 2));
        }
        photoAdapter.notifyDataSetChanged();
        MomentsCache.getInstance().addCachedFiles(selectedImages);
    }

    /**
     * Returns to the plain option: payMode 0, radio icon refreshed, coin selection cleared and the
     * price panel collapsed.
     */
    private void resetPayMode() {
        payMode = 0;
        updateNormalChoice();
        hidePayOptions();
    }

    private void hidePayOptions() {
        if(coinAdapter != null) {
            coinAdapter.clearSelection();
        }
        // Hides the chosen-price chip shown after a coin is selected.
        if(paySelectedCoinView.getVisibility() == View.VISIBLE) {
            paySelectedCoinView.setVisibility(View.GONE);
        }
        // The panel is visible exactly when payExpanded is true, so calling the toggle here closes
        // it.
        if (choicePayCoinView.getVisibility() == View.VISIBLE) {
            onClickPayMoments();
        }
    }

    /**
     * The editor's LengthFilter caps text at 500, so the first branch is reached only at exactly
     * 500 and shows "500/500" in the error color. Below that, for example at 12, "12/" uses the
     * embellishment color and "500" uses the main text color.
     */
    private void updateTextLimit(int count) {
        if (count >= 500) {
            textLimitView.
                    setTextColor(BaseApplication.getContext().getResources().
                            getColor(R.color.new_error_color));
            textLimitView.setText(String.format(Locale.getDefault(), "%d/%d",
                    count, 500));
        } else {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            spannableString.append(String.valueOf(count)).append("/");
            // start marks where the two color spans meet, which is just after the slash.
            int start = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(BaseApplication.getContext().getResources().
                    getColor(R.color.new_text_embellishment_color)), 0, start,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(String.valueOf(500));
            spannableString.setSpan(new ForegroundColorSpan(BaseApplication.getContext().getResources().
                    getColor(R.color.new_text_main_color)), start, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textLimitView.setText(spannableString);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true so the system back press is consumed. Leaving happens only through the
        // dialog's positive button.
        onBackClicked();
        return true;
    }

    /**
     * Returns true only when both location permissions are already granted. Otherwise, on API 23
     * and above, it requests the denied ones with code 2000 and returns false. The lookup then
     * continues in onRequestPermissionsResult.
     */
    public boolean hasLocationPermission() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        List<String> notGranted = PermissionUtils.getDeniedPermissions(getContext(),
                permissions);
        if (notGranted.isEmpty()) {
            return true;
        } else {
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.M) {
                requestPermissions(
                        notGranted.
                                toArray(
                                        new String[notGranted.size()]),
                        2000);
            }
            return false;
        }
    }

    /**
     * Only re-reads the last known address, without starting updates again. It is meant to pick up
     * an address that arrives within four seconds after updates begin. Errors are logged with
     * Timber.
     */
    private void loadLocationDelayed() {
        Observable.
                just(1).
                delay(4L, TimeUnit.SECONDS).
                subscribeOn(rx.schedulers.Schedulers.io()).
                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        String result = "";
                        try {
                            if (LocationUtils.getLastAddress() != null) {
                                result = LocationUtils.getLastAddress().getAdminArea();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = "";
                        }
                        return result;
                    }
                }).
                subscribe(adminArea -> {
                    locationText = adminArea;
                    if (!TextUtils.isEmpty(adminArea)) {
                        // The result arrives four seconds later, so both views are checked before
                        // use.
                        if (locationCloseView != null && locationTextView != null) {
                            locationCloseView.setVisibility(View.VISIBLE);
                            locationTextView.setText(adminArea);
                        }
                    }
                }, timber.log.Timber::e);
    }

    @Override
    protected void onViewReady() {
        // Moves the cursor to the end of the prefilled text.
        if (!TextUtils.isEmpty(defaultText)) {
            editText.setText(defaultText);
            editText.setSelection(defaultText.length());
        }

        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        showNavigationText();
        setTitleRes(R.string.moments_publish_title);
        setRightTextRes(R.string.moments_publish);
        setRightTextBackground2(R.drawable.bg_moments_publis_sent);
        setRightTextColor2(BaseApplication.getContext().getResources().getColor(R.color.white));
        getAppBarLayout().getRightTextView().
                setPadding(DisplayUtils.dpToPxDefault(10), DisplayUtils.dpToPxDefault(2), DisplayUtils.dpToPxDefault(10), DisplayUtils.dpToPxDefault(2));

        // Three columns with 6 dp white gaps. The item sizes are set by PhotoGridAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setAutoMeasureEnabled(true);
        DividerDecoration.Builder b = DividerDecoration.newBuilder(BaseApplication.getContext());
        b.setHorizontalSpace(6);
        b.setVerticalSpace(6);
        b.setColor(BaseApplication.getContext().getResources().getColor(R.color.white));
        b.setThicknessDp(6);
        b.setIncludeLast(false);
        DividerDecoration decoration = b.build();

        photoGridRV.setLayoutManager(layoutManager);
        photoGridRV.addItemDecoration(decoration);
        photoGridRV.setAdapter(photoAdapter);

        // Shows "0/500" until the text watcher takes over.
        updateTextLimit(0);
        updatePublishEnabled();

        // Starts an immediate lookup without a permission or provider check. The label shows
        // "locating" until a non-empty area replaces it.
        resetLocation();

        locationTextView.setText(getString(R.string.locating));

        setRightTextClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the click when ensureNetwork reports no network.
                if (!NetworkUtils.ensureNetwork()) {
                    return;
                }

                // A lookup still in progress and not closed by the user falls back to the
                // R.string.mars label. After the user closes the location, locating is false and
                // the empty text is sent.
                if (TextUtils.isEmpty(locationText) && locating) {
                    locationText = getString(R.string.mars);
                }

                // Stays 0 when the paid section was never set up, which is the case when
                // coinAdapter is null.
                int payCoins = 0;
                if (coinAdapter != null) {
                    payCoins = coinAdapter.getSelectedCoin();
                }
                final MomentsDraft momentsDraft = new MomentsDraft(
                        editText.getEditableText().toString(), locationText, payMode, payCoins, momentType);
                String path = "";
                if (momentType == 1
                        && videoItem != null) {
                    path = videoItem.videoPath;
                    momentsDraft.setVideo(videoItem.videoPath,
                            videoItem.cover, videoItem.ratio, videoItem.dpi);
                }

                // Any non-image moment passes through checkVideoSize first and publishes only from
                // its success callback. Image moments publish right away.
                if (!TextUtils.isEmpty(path) || momentType != 0) {
                    CommonUtils.checkVideoSize(path, new OnVideoSizeOkListener() {
                        @Override
                        public void doSuccess() {
                            publish(momentsDraft);
                        }
                    });
                } else {
                    publish(momentsDraft);
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters after each edit, and the filter keeps the count at 500 or
                // below.
                updateTextLimit(s.length());
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the page to the top whenever the editor is tapped.
                rootScrollView.scrollTo(0, 0);
            }
        });
        // The publish permission is fetched only when the "1V1" control switch is open. Otherwise
        // the paid section stays hidden.
        if (ControlConfigManager.getInstance().isOpen("1V1")) {
            MomentsPublishManager.getInstance().fetchMomentPermission(permissionListener);
        }

    }

    /**
     * Hands the draft to MomentsPublishManager, sets RESULT_OK with an empty intent and closes the
     * screen.
     */
    private void publish(MomentsDraft moment) {
        MomentsPublishManager.getInstance().publishMoments(moment);
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onItemClick(View view, BaseViewHolder holder, int position) {
        // The keyboard is hidden before any preview or picker opens.
        KeyboardUtil.hideKeyboard(editText);
        if (holder instanceof PhotoGridAdapter.ImageHolder) {
            // preview
            if (!(photoItems.size() > 0 && photoItems.get(0) != null
                    && photoItems.get(0).getType() == 2)) {
                List<String> imagePaths = new ArrayList<>();
                for (MediaItemBean item : photoItems) {
                    if (item.getType() == 0) {
                        imagePaths.add(item.path);
                    }
                }
                PhotoPreviewBuilder builder = PhotoPreviewBuilder.fromFragment(this);
                builder.setImagePaths(imagePaths);
                builder.setCurrentIndex(position);
                builder.setMaxNum(imagePaths.size());
                builder.setPreviewClass(MomentsImagePreviewFragment.class);
                builder.start();
            } else {
                if (videoItem != null) {
                    IntentUtil.
                            startWrapperFragment(getContext(),
                                    BasePublishPreviewFragment.class.getName(),
                                    BasePublishPreviewFragment.createArguments(videoItem.videoPath),
                                    null);
                }
            }

        } else {
            // A list holding only the add tile is empty, so the picker allows up to 9 items
            // including video. Otherwise it allows only the remaining image slots. For example, 4
            // images plus the tile give 9 minus 4, which is 5.
            if (photoItems.size() == 1) {
                pickerLauncher.setMaxCount(9);
                pickerLauncher.setAllowVideo(true);
                pickerLauncher.setMaxCount2(-1);
                pickerLauncher.setEnableVideo(true);
                pickerLauncher.startPublish();
            } else {
                pickerLauncher.setMaxCount(maxPhotoCount - (photoItems.size() - 1));
                pickerLauncher.setAllowVideo(false);
                pickerLauncher.setMaxCount2(0);
                pickerLauncher.startPublish();
            }
        }
    }

    @OnClick(R.id.location_close)
    void onLocationCloseClick() {
        // Clears the label and stops the fallback text, so the moment is published without a
        // location.
        locationText = "";
        locating = false;
        locationTextView.setVisibility(View.GONE);
        locationCloseView.setVisibility(View.GONE);
    }

    @OnClick(R.id.location_layout)
    void onLocationLayoutClick() {
        locationTextView.setVisibility(View.VISIBLE);
        locationCloseView.setVisibility(View.VISIBLE);
        // With no area known yet, it shows "locating" and starts a lookup only if permission is
        // held and a provider is on. Otherwise it asks for permission or offers the settings
        // dialog.
        if (TextUtils.isEmpty(locationText)) {
            locating = true;
            locationTextView.setText(getString(R.string.locating));

            if (hasLocationPermission()) {
                if (isLocationEnabled()) {
                    loadLocation(false);
                } else {
                    showGpsDialog();
                }
            }
        } else {
            locationCloseView.setVisibility(View.VISIBLE);
            locationTextView.setText(locationText);
        }
    }

    /**
     * True when either the GPS or the network provider is enabled. A null LocationManager counts
     * as off.
     */
    private boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        if (lm != null) {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        return gps_enabled || network_enabled;
    }

    private void showGpsDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(BaseApplication.getContext().getResources()
                        .getString(R.string.moments_publish_gps_request))
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                })
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    // Setting this flag before leaving lets onResume retry the lookup when the
                    // user comes back with location on.
                    waitingForGpsSettings = true;
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, 2001);
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. When it is granted, the flow continues the same
        // way as in onLocationLayoutClick.
        if (requestCode == 2000) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (isLocationEnabled()) {
                    loadLocation(false);
                } else {
                    showGpsDialog();
                }
            }
        } else {
            if (pickerLauncher != null) {
                pickerLauncher.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before loading, so later resumes do not start more lookups. Passing
        // true adds the four-second second read, because the new provider may not have an address
        // yet.
        if (waitingForGpsSettings && isLocationEnabled()) {
            waitingForGpsSettings = false;
            loadLocation(true);
        }
    }

    @OnClick(R.id.image_pay_normal)
    public void onClickNormalMoments() {
        // Does nothing when the plain option is already selected.
        if(payMode == 0) {
            return;
        }
        payMode = 0;
        updateNormalChoice();
        hidePayOptions();
    }

    @OnClick(R.id.image_arrow)
    public void onClickPayMoments() {
        // Rotating the arrow 180 degrees around a 12 dp pivot flips it while the coin panel and
        // its divider lines are shown. The else branch undoes all of this.
        if(!payExpanded) {
            choicePayView.setPivotX(DisplayUtils.dpToPxDefault(12));
            choicePayView.setPivotY(DisplayUtils.dpToPxDefault(12));
            choicePayView.setRotation(180);
            for (ImageView imageView: coinLineViews) {
                imageView.setVisibility(View.VISIBLE);
            }
            choicePayCoinView.setVisibility(View.VISIBLE);
        } else {
            choicePayView.setPivotX(DisplayUtils.dpToPxDefault(12));
            choicePayView.setPivotY(DisplayUtils.dpToPxDefault(12));
            choicePayView.setRotation(0);
            for (ImageView imageView: coinLineViews) {
                imageView.setVisibility(View.GONE);
            }
            choicePayCoinView.setVisibility(View.GONE);
        }
        payExpanded = !payExpanded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker is released only if initData created it.
        if (pickerLauncher != null) {
            pickerLauncher.release();
        }
    }

    public class PhotoGridAdapter
            extends BaseRecyclerViewAdapter<MediaItemBean> {
        /**
         * Side length, in pixels, of each square image load. Holders add 4 dp to the width and 8
         * dp to the height around it.
         */
        private final int itemSize;

        public PhotoGridAdapter(Context context) {
            super(context);
            int localPadding = DisplayUtils.dpToPx(context, 26);
            int itemPadding = DisplayUtils.dpToPxDefault(4) * 3;
            int focusPadding = DisplayUtils.dpToPxDefault(5) * 2;
            // This is the screen's short side minus 26 dp, 3 x 4 dp and 2 x 5 dp, divided by
            // three. For example, at one pixel per dp and a 360 px short side: (360 - 26 - 12 -
            // 10) / 3 = 104.
            itemSize = (DisplayUtils.getScreenShortSide() - localPadding - itemPadding - focusPadding) / 3;
        }

        @Override
        public List<?> getDataList() {
            return photoItems;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            BaseViewHolder h;
            // Types 0 (image) and 2 (video cover) get image tiles. Every other type gets the add
            // tile.
            if (viewType == 0
                    || viewType == 2) {
                View v = inflater.inflate(R.layout.item_moments_publish_photo_image, parent, false);
                h = new ImageHolder(v);
            } else {
                View v = inflater.inflate(R.layout.item_moments_publish_photo_add, parent, false);
                h = new AddPhotoHolder(v);
            }

            return h;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType();
        }

        @Override
        public MediaItemBean getItem(int position) {
            return photoItems.get(position);
        }


        class AddPhotoHolder
                extends BaseViewHolder<DefaultPhotoBean> {
            public AddPhotoHolder(View itemView) {
                super(itemView);
                itemView.getLayoutParams().width = itemSize + DisplayUtils.dpToPxDefault(4);
                itemView.getLayoutParams().height = itemSize + DisplayUtils.dpToPxDefault(8);
            }

            @Override
            public void bind(DefaultPhotoBean item, int
                    position) {

            }
        }

        class ImageHolder
                extends BaseViewHolder<MediaItemBean> {
            MediaItemBean item;
            int position;

            @BindView(R.id.image_drawee)
            MeMeDraweeView imageDraweeView;

            @BindView(R.id.video_play_view)
            ImageView playView;

            public ImageHolder(View itemView) {
                super(itemView);
                itemView.getLayoutParams().width = itemSize + DisplayUtils.dpToPxDefault(4);
                itemView.getLayoutParams().height = itemSize + DisplayUtils.dpToPxDefault(8);
            }

            /**
             * Removes the bound entry, then rebuilds the list from the remaining non-empty paths
             * using this holder's view type. Removing the only video cover leaves no paths, so
             * replacePhotos clears videoItem and the publish button is disabled.
             */
            private void removeItem() {
                photoItems.remove(position);
                List<String> paths = new ArrayList<>();
                for(MediaItemBean item: photoItems) {
                    if(!TextUtils.isEmpty(item.path)) {
                        paths.add(item.path);
                    }
                }
                replacePhotos(paths, getItemViewType());
                updatePublishEnabled();
            }

            @OnClick(R.id.image_del_view)
            public void delImage() {
                // Returns early when the list is null, empty, or shorter than the bound position.
                if (photoItems == null || photoItems.isEmpty()
                        || photoItems.size() < position) {
                    return;
                }

                // Deleting the video cover asks for confirmation first. Images are removed right
                // away.
                if (videoItem != null
                        && momentType == 1
                        && item.getType() == 2) {
                    new AlertDialog.
                            Builder(getContext()).
                            setTitle(null).
                            setMessage(R.string.confirm_delete_video_moment).
                            setPositiveButton(R.string.confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            removeItem();
                                        }
                                    }).
                            setNeutralButton(R.string.cancel, null).
                            show();
                } else {
                    removeItem();
                }
            }

            @Override
            public void bind(MediaItemBean item, int position) {
                timber.log.Timber.i("%s, MomentsPublishFragment: bind-image: %s", "MeMe-Moments", item.path);
                // Position and item are stored so delImage and removeItem act on the entry this
                // holder currently shows.
                this.position = position;
                this.item = item;
                // The play icon appears only on video covers, which are type 2.
                playView.setVisibility(item.getType() == 2 ?
                        View.VISIBLE : View.GONE);

                ImageLoader loader = ImageLoader.
                        with(imageDraweeView);
                // Images are resized to itemSize before loading, so each tile loads a small square
                // rather than the full image.
                loader.resize(itemSize, itemSize);
                loader.load(item.path);
            }
        }


    }
}
