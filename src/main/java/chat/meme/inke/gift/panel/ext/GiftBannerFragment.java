/*
 * Shows a banner above the gift panel for the gift currently selected in the shared GiftVM. The
 * banner is an image, or failing that a single line of text, and is hidden when the gift has
 * neither. A caller-supplied GiftBannerAction can replace the banner and its click; otherwise a
 * click opens the gift's banner URL. A warning "loading tips" text can take over the banner while
 * input is visible and gift downloads are pending. Visibility is switched on the parent container
 * passed to onCreateView, not on the fragment's own view.
 */
package chat.meme.inke.gift.panel.ext;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.activity.DialogWebActivity;
import chat.meme.inke.gift.GiftDownloadGate;
import chat.meme.inke.gift.GiftPanelRoot;
import chat.meme.inke.gift.GiftVM;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.core.download.GiftDownloadManager;
import chat.meme.inke.gift.db.GiftBanner;
import chat.meme.inke.gift.panel.BaseFrag;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.SpanBuilder;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import ludoking.chat.R;

public class GiftBannerFragment extends BaseFrag implements GiftPanelRoot.OnVisibleChangeListener {

    private SimpleDraweeView bannerImage;
    private AppCompatTextView bannerText;
    private Observer<IGiftItem> giftObserver;
    private GiftVM giftViewModel;
    private ViewGroup container;
    private String bannerUrl;
    private View bannerTextRoot;
    private boolean viewReady;

    private GiftBannerAction bannerAction;
    private boolean tipsShowing = false;

    private void setBannerBackground(int res) {
        bannerTextRoot.setBackgroundResource(res);
    }

    private void loadBannerImage(String bannerImg) {
        // Skipped when the view is gone, because the load callback resizes both the image and the
        // fragment view.
        if (bannerImage == null || getView() == null)
            return;
        ImageLoader imageLoader = ImageLoader.with(bannerImage);
        imageLoader.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                if (imageInfo == null)
                    return;
                // The image is stretched to the screen's short side and the view height follows
                // the image ratio: a 750x150 image gives ratio 5, so a 1080 px short side yields a
                // height of 216.
                bannerImage.getLayoutParams().width = DisplayUtils.getScreenShortSide();
                float ratio = ((float) imageInfo.getWidth()) / imageInfo.getHeight();
                bannerImage.setAspectRatio(ratio);
                getView().getLayoutParams().height = (int) (DisplayUtils.getScreenShortSide() / ratio);
            }


        });
        imageLoader.load(bannerImg);
    }

    private void showSpannableText(final SpannableStringBuilder text) {
        if (getView() == null)
            return;
        if (bannerText != null) {
            TextPaint tp = bannerText.getPaint();
            // Width estimate: the measured text plus 28 dp and the horizontal padding of the text
            // root, compared against the screen's short side.
            float measureWidth = tp.measureText(text.toString()) + DisplayUtils.dpToPxDefault(28)
                    + bannerTextRoot.getPaddingStart() + bannerTextRoot.getPaddingEnd();
            // -2 is WRAP_CONTENT and -1 is MATCH_PARENT; text wider than the short side fills the
            // width and is marked selected, which a TextView needs to run a marquee.
            int lp = -2;

            if (measureWidth > DisplayUtils.getScreenShortSide()) {
                lp = -1;
                bannerText.setSelected(true);
            } else {
                bannerText.setSelected(false);
            }
            getView().getLayoutParams().width = lp;
            bannerText.getLayoutParams().width = lp;
            // Both the fragment view and the text are given a fixed height of 32 dp.
            getView().getLayoutParams().height = bannerText.getLayoutParams().height = DisplayUtils.dpToPxDefault(32);
            // The text is set right away and set again 100 ms later.
            bannerText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GiftBannerFragment.this.bannerText.setText(text);
                }
            }, 100);
            bannerText.setText(text);
        }
    }

    private void showText(final String text) {
        if (getView() == null)
            return;
        if (bannerText != null) {
            TextPaint tp = bannerText.getPaint();
            // Same sizing as showSpannableText but without the extra 28 dp, since there is no
            // leading image span.
            float width = tp.measureText(text) + bannerTextRoot.getPaddingStart() + bannerTextRoot.getPaddingEnd();
            int lp = -2;

            if (width > DisplayUtils.getScreenShortSide()) {
                lp = -1;
                bannerText.setSelected(true);
            } else {
                bannerText.setSelected(false);
            }
            getView().getLayoutParams().width = lp;
            bannerText.getLayoutParams().width = lp;
            getView().getLayoutParams().height = bannerText.getLayoutParams().height = DisplayUtils.dpToPxDefault(32);
            bannerText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GiftBannerFragment.this.bannerText.setText(text);
                }
            }, 100);
            bannerText.setText(text);
        }
    }

    private void openBannerUrl() {
        // An empty URL makes a click do nothing; showLoadingTips relies on this by setting the URL
        // to "".
        if (TextUtils.isEmpty(bannerUrl))
            return;
        startActivity(DialogWebActivity.createIntent(getActivity(), bannerUrl));
    }

    private void showBanner(String bannerImg, String bannerTxt) {
        boolean hasImg = !TextUtils.isEmpty(bannerImg);
        boolean hasTxt = !TextUtils.isEmpty(bannerTxt);
        // With neither image nor text the whole container is hidden; an image takes priority over
        // text when both are present.
        if (!hasImg && !hasTxt) {
            setBannerVisible(false);
            return;
        }
        setBannerVisible(true);
        if (hasImg) {
            loadBannerImage(bannerImg);
            setImageVisible(true);
            setTextRootVisible(false);
        } else {
            showText(bannerTxt);
            setImageVisible(false);
            setTextRootVisible(true);
        }
        setBannerBackground(R.drawable.bg_corner_8dp_not_bl_ffb722);
    }


    private void setImageVisible(boolean visible) {
        if (bannerImage == null)
            return;
        bannerImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setTextRootVisible(boolean visible) {
        if (bannerTextRoot == null)
            return;
        bannerTextRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isBannerVisible() {
        // Reads the visibility of the parent container, which is what setBannerVisible toggles.
        return container != null && container.getVisibility() == View.VISIBLE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is kept so that banner visibility can be switched on it.
        this.container = container;
        return inflater.inflate(R.layout.fragment_gift_banner, container, false);
    }

    @Override
    public void onVisible(boolean visible) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        // The observer is registered again on each onViewCreated, so it is removed here to avoid a
        // duplicate.
        giftViewModel.getItemLiveData().removeObserver(giftObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerImage = view.findViewById(R.id.gift_banner_iv);
        bannerTextRoot = view.findViewById(R.id.gift_banner_tv_root);
        bannerText = view.findViewById(R.id.gift_banner_tv);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner action, when set, owns the click; the banner URL is used only when
                // there is none.
                if (bannerAction != null) {
                    if (bannerAction.getOnClick() != null) {
                        bannerAction.getOnClick().run();
                    }
                    if (bannerAction.isHideOnClick()) {
                        setBannerVisible(false);
                    }
                } else {
                    openBannerUrl();
                }
            }
        });
        // Scoped to the activity, so the selection is shared with other parts of the gift panel.
        giftViewModel = ViewModelProviders.of(getActivity()).get(GiftVM.class);
        giftObserver = new Observer<IGiftItem>() {
            private IGiftItem lastGift;

            @Override
            public void onChanged(IGiftItem giftItem) {
                // Any selection change drops a caller's banner action, even when the early return
                // below keeps the banner as it is.
                bannerAction = null;
                // A repeated emission of the same gift id leaves the current banner and tips state
                // untouched.
                if (lastGift != null && giftItem != null && lastGift.getId() == giftItem.getId()) {
                    return;
                }
                if (giftItem != null && giftItem.getBanner() != null) {
                    GiftBanner banner = giftItem.getBanner();
                    bannerUrl = banner.getBannerUrl();
                    String bannerImg = banner.getBannerImg();
                    String bannerTxt = banner.getBannerText();
                    showBanner(bannerImg, bannerTxt);
                } else {
                    setBannerVisible(false);
                    bannerUrl = null;
                }
                lastGift = giftItem;
                tipsShowing = false;
            }
        };
        giftViewModel.getItemLiveData().observe(this, giftObserver);
        viewReady = true;
        // An action set before the view existed is shown now, after any banner the initial gift
        // emission has already drawn.
        if (bannerAction != null) {
            showBanner(bannerAction.getImage(), bannerAction.getText());
        }
    }

    @Override
    public void onVisibleByInput(boolean inputVisible, boolean keepTips) {
        // When input closes, only the loading tips are taken down; a gift banner shown at that
        // point stays.
        if (!inputVisible && tipsShowing) {
            tipsShowing = false;
            setBannerVisible(false);
            return;
        }
        // Tips are shown only when downloads are enabled, file sizes are known, no banner is
        // visible, and the caller does not ask to keep the current tips.
        if (!GiftDownloadGate.getInstance().isDownloadEnabled()) {
            return;
        }
        if (!GiftDownloadManager.getInstance().hasFileSizes()) {
            return;
        }
        if (!isBannerVisible() && !keepTips) {
            showLoadingTips();
        }
    }

    public void setBannerVisible(boolean visible) {
        if (null != container) {
            container.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }


    public void setBannerAction(GiftBannerAction action) {
        bannerAction = action;
        // Before the view is ready the action is only stored, and onViewCreated shows it later.
        if (viewReady) {
            showBanner(action.getImage(), action.getText());
        }
    }

    public void showLoadingTips() {
        tipsShowing = true;
        SpanBuilder builder = new SpanBuilder();
        Drawable d = getResources().getDrawable(R.drawable.gift_tips_warning);
        builder.appendImage(d, DisplayUtils.dpToPxDefault(16), 0);
        builder.appendString(" ");
        builder.appendString(getResources().getString(R.string.gift_load_tips));
        // Clearing the URL and the action makes a click on the tips fall through to openBannerUrl,
        // which does nothing for an empty URL.
        bannerUrl = "";
        bannerAction = null;
        showSpannableText(builder.build());
        // The background is applied after showSpannableText, and the visibility calls then switch
        // from any image to the text root.
        setBannerBackground(R.drawable.bg_corner_8dp_not_bl_e7ff849e);
        setBannerVisible(true);
        setImageVisible(false);
        setTextRootVisible(true);
    }


}
