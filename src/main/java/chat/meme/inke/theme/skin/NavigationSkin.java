/*
 * Skins the home screen's bottom navigation: its background, the start-cast button and the tab
 * icons. The constructor sets default images, subscribes to EventBus and applies any skin
 * SkinHelper already holds. After that, each SkinEvent from SkinHelper re-applies one part once
 * its files are ready. Registering with the given Lifecycle lets onDestroy unregister from
 * EventBus. When partyMode is true, all skin work returns early and only the constructor's
 * defaults stay.
 */
package chat.meme.inke.theme.skin;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.NinePatchHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 皮肤框架主要自定义控件，home主页面的导航栏
 */

public class NavigationSkin implements Skin, LifecycleObserver {
	private ImageView navBgView;
	private ViewStub bgStub;
	private ImageView[] navIconViews;
	private SimpleDraweeView startCastView;

	private Integer[] defaultIconIds = new Integer[]{R.drawable.btn_party_home_selector, R.drawable.btn_party_follow_selector,
		R.drawable.btn_party_im_selector, R.drawable.btn_party_me_selector};

	/**
	 * This uses the same test as the constructor's branch, so the party default icons always come
	 * with skipping all skin work.
	 */
	private boolean partyMode = AppHelper.isDebugMode() || AppHelper.isReleaseBuild();

	public NavigationSkin(ViewStub bgStub, ImageView[] navIcons, SimpleDraweeView startCastView, Lifecycle lifecycle) {
		lifecycle.addObserver(this);
		this.bgStub = bgStub;
		this.navIconViews = navIcons;
		this.startCastView = startCastView;
		// Only the first defaultIconIds.length views get a default; with five icon views, the
		// fifth keeps its current image.
		if (AppHelper.isDebugMode() || AppHelper.isReleaseBuild()) {
			this.startCastView.setImageResource(R.drawable.party_tab_live_h);
			int length = navIcons.length;
			for (int i = 0; i < length; i++) {
				if (i >= defaultIconIds.length) {
					break;
				}
				navIcons[i].setImageResource(defaultIconIds[i]);
			}

		}else {
			this.startCastView.setImageResource(R.drawable.home_tab_live_h);
		}
		// applySkin handles a skin that is already loaded, and the subscription handles later
		// updates.
		EventBus.getDefault().register(this);
		applySkin();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SkinHelper.SkinEvent event) {
		if (partyMode) {
			return;
		}
		SkinRes currentRes = SkinHelper.getInstance().getCurrentRes();
		if (currentRes != null) {
			// Tab icons are applied only once every normal and selected file is cached as present.
			// The background and cast icon load straight from their URLs.
			switch (event.type) {
				case SkinHelper.SKIN_EVENT_HOME_NAV_DOWNLOADED:
					if (SkinHelper.getInstance().isHomeNavReady()) {
						applyNavIcons(currentRes);
					}
					break;
				case SkinHelper.SKIN_EVENT_HOME_NAV_BG_DOWNLOADED:
					applyNavBackground(currentRes);
					break;
				case SkinHelper.SKIN_EVENT_START_CAST_IC_DOWNLOADED:
					applyStartCastIcon(currentRes);
					break;
			}
		}
	}

	private void applySkin() {
		if (partyMode) {
			return;
		}
		SkinRes currentRes = SkinHelper.getInstance().getCurrentRes();
		if (currentRes != null) {
			applyNavBackground(currentRes);
			applyStartCastIcon(currentRes);
			if (SkinHelper.getInstance().isHomeNavReady()) {
				applyNavIcons(currentRes);
			}
		}
	}

	private void applyNavBackground(SkinRes currentRes) {
		String url = currentRes.getHomeNavBg();
		if (!TextUtils.isEmpty(url)) {
			if (bgStub != null) {
				// A ViewStub can be inflated only once, so the inflated view is kept and reused on
				// later calls.
				if (navBgView == null) {
					navBgView = (ImageView) bgStub.inflate();
				}
				if (navBgView != null) {
					// NinePatchHelper turns the URL into a drawable; if the load fails, the
					// previous background stays.
					new NinePatchHelper(navBgView.getContext(), new NinePatchHelper.LoadCallback() {
						@Override
						public void onDrawableReady(Drawable drawable) {
							navBgView.setImageDrawable(drawable);
						}

						@Override
						public void onLoadFailed() {

						}
					}).load(url);
				}
			}
		}
	}

	private void applyNavIcons(SkinRes currentRes) {
		List<SkinRes.SelectorRes> icons = currentRes.getHomeNavIcs();
		// Icons are applied only when the skin defines exactly one selector per tab view;
		// otherwise the current icons stay.
		if (icons == null || navIconViews.length != icons.size()) return;
		for (int i = 0, count = icons.size(); i < count; i++) {
			SkinRes.SelectorRes selectorRes = icons.get(i);
			String normal = SkinHelper.getInstance().getLocalPath(selectorRes.getNormal());
			String selected = SkinHelper.getInstance().getLocalPath(selectorRes.getSelected());
			// A missing file ends the loop, so earlier tabs keep their new icons and later tabs
			// keep their old ones.
			if (!FileUtils.fileExists(normal) || !FileUtils.fileExists(selected)) return;
			ImageView view = navIconViews[i];
			StateListDrawable sld = new StateListDrawable();
			sld.mutate();
			// The selected state is added before the wildcard because a StateListDrawable uses the
			// first state that matches, and the wildcard matches every state.
			sld.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(view.getResources(), selected));
			sld.addState(StateSet.WILD_CARD, new BitmapDrawable(view.getResources(), normal));
			view.setImageDrawable(sld);
		}
	}

	private void applyStartCastIcon(SkinRes currentRes) {
		String ic = currentRes.getStartCastIc();
		if (!TextUtils.isEmpty(ic)) {
			if (startCastView != null) {
				ImageLoader loader = ImageLoader.with(startCastView);
				loader.fadeDuration(0);
				loader.placeholder(AppHelper.isDebugMode() ? R.drawable.party_tab_live_h : R.drawable.home_tab_live_h);
				loader.load(ic);
			}
		}
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
