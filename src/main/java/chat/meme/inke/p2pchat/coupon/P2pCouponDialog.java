/*
 * Full-screen dialog that offers a free voice or video call with one of a set of recommended
 * users. A caller builds it with newInstance, which stores the mode, the coupon type and a weak
 * FragmentManager, then at once asks P2pCouponUserPresenter for users. When a non-empty list
 * arrives and the callback allows it, onBusinessSuccess shows the dialog. The pager adapter reads
 * the presenter's own list, so refreshed results appear after notifyDataSetChanged.
 * RetrieveCouponHelper uses the shown flag to avoid duplicate dialogs, and the callback's
 * onNextStage lets the host move on when nothing is shown.
 */
package chat.meme.inke.p2pchat.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.p2pchat.P2PChatNavigator;
import chat.meme.inke.schema.Gender;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DateUtils2;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.DynamicAnimUtils;
import chat.meme.inke.view.UserGenderView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvonor.meme.common.utils.PrefsManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

/**
 * 免费赠送时长弹框
 */
public class P2pCouponDialog extends DialogFragment implements View.OnClickListener, P2pCouponContract.ICouponUserView {

    private TextView titleText, messageText, nameText, oldPriceText, statusText;
    private ViewPager viewPager;
    private CouponPagerAdapter adapter;

    /**
     * Selects the title and message. Mode 1 gives the receive wording; mode 2 gives the
     * about-to-expire wording and also stamps the show time in preferences.
     */
    private int mode;
    /**
     * Selects the price shown and the call started: 1 is voice and 2 is video. Any other value
     * shows a price of 0, and the use button then only logs and dismisses.
     */
    private int couponType;

    /**
     * True from when the dialog is asked to show, or its view is built, until dismiss.
     * RetrieveCouponHelper reads it through isShown to avoid opening a second dialog.
     */
    private boolean shown;

    private OnCouponDialogCallback callback;
    /**
     * Created with the fragment so that newInstance can start loading before the dialog is shown;
     * its list also backs the pager adapter.
     */
    private P2pCouponContract.ICouponUserPresenter presenter = new P2pCouponUserPresenter(this);
    /**
     * Held weakly and used only to show the dialog once users arrive. It is cleared on an empty or
     * failed result and in onDestroyView, so a late response cannot show the dialog again.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;
    private UserGenderView genderView;
    private View rootView;

    /**
     * Uses reflection to replace the ViewPager's private mScroller field with the convenientbanner
     * scroller. If the field cannot be found or set, the error is printed and the default scroller
     * stays.
     */
    private void setupViewPagerScroller() {
        if (viewPager != null) {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                Scroller scroller = new com.bigkoo.convenientbanner.ViewPagerScroller(getContext());
                mScroller.set(viewPager, scroller);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getTheme() {
        return R.style.FullScreen_Dialog;
    }

    @Deprecated
    public interface OnCouponDialogCallback {
        void onNextStage();

        @Deprecated
        boolean isShowble();
    }

    /**
     * Fills the shared header for the user on the current page. It runs with the first user when
     * data arrives and again on every page change. A null user leaves the views unchanged.
     */
    private void bindUser(P2pCouponUser user) {
        if (user == null) return;
        int status = user.getStatus();
        // Status 0, 1 and 2 map to online, busy and offline. Any other value leaves statusRes at
        // 0, and the text is cleared.
        int statusRes = 0;
        switch (status) {
            case 0:
                statusRes = R.string.chat_dynamic_online;
                break;
            case 1:
                statusRes = R.string.chat_dynamic_busy;
                break;
            case 2:
                statusRes = R.string.chat_dynamic_offline;
                break;
        }
        statusText.setText(statusRes != 0 ? getString(statusRes) : "");
        genderView.setGenderANdAge(Gender.getGenderFromIndex(user.getGender()),
                DateUtils2.getAgeYears(DateUtils2.parseDate(user.getBirthday(), "yyyy-MM-dd")));

        // Springs the name view's width toward the measured text width, capped at 160 dp converted
        // to pixels. For example, a nick measuring 500 px against a 320 px cap springs to 320 px.
        final float width = nameText.getPaint().measureText(user.getNick());
        final float maxWidth = DisplayUtils.dpToPxDefault(160);
        final float toWidth = width > maxWidth ? maxWidth : width;

        DynamicAnimUtils.startAnimations(
                DynamicAnimUtils.createSpringAnimationForProperty(nameText.getLayoutParams(),
                        new FloatPropertyCompat<ViewGroup.LayoutParams>("width") {
                            @Override
                            public float getValue(ViewGroup.LayoutParams p1) {
                                return p1.width;
                            }

                            @Override
                            public void setValue(ViewGroup.LayoutParams p1, float p2) {
                                // Every frame writes the new width and reassigns the layout params
                                // so that the view is laid out again.
                                p1.width = (int) p2;
                                nameText.setLayoutParams(p1);
                            }
                        },
                        1.0f, 1500.0F, toWidth));

        nameText.setText(user.getNick());
        // Voice price for coupon type 1, video price for type 2, otherwise 0.
        int price = 0;
        if (couponType == 1) {
            price = user.getVoicePrice();
        } else if (couponType == 2) {
            price = user.getVideoPrice();
        }
        oldPriceText.setText(getString(R.string.free_voucher_price_bb, String.valueOf(price)));
    }

    /**
     * Each page shows only a user's cover image. The name, status and price for the current page
     * go into the dialog's shared header through bindUser.
     */
    private static class CouponPagerAdapter extends PagerAdapter {
        private final ArrayList<P2pCouponUser> users;

        private CouponPagerAdapter(ArrayList<P2pCouponUser> users) {
            // Keeps the list it is given without copying it. Once the presenter clears and refills
            // that list, notifyDataSetChanged updates the pages.
            this.users = users;
        }

        public P2pCouponUser getUser(int index) {
            // Returns null for an index past the end or when there is no list; callers treat that
            // as no user.
            if (users != null && users.size() > index) return users.get(index);
            return null;
        }

        @Override
        public int getCount() {
            return users == null ? 0 : users.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.item_coupon_user, container, false);
            SimpleDraweeView iv = (SimpleDraweeView) view.findViewById(R.id.item_coupon_user_iv);
            P2pCouponUser user = users.get(position);
            ImageLoader.forView(iv).load(user.getCover());
            container.addView(view);
            return view;
        }
    }

    private void requestCoupons() {
        if (presenter != null) presenter.getP2pCouponUserList();
    }

    private void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    private void setFragmentManager(FragmentManager fm) {
        fragmentManagerRef = new WeakReference<>(fm);
    }

    private void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_p2p_coupon, container, false);
    }

    /**
     * The setters run before requestCoupons, so the mode, coupon type and FragmentManager are
     * already set when a result is handled.
     */
    public static P2pCouponDialog newInstance(FragmentManager fm, int mode, int couponType) {
        P2pCouponDialog instance = new P2pCouponDialog();
        instance.setMode(mode);
        instance.setCouponType(couponType);
        instance.setFragmentManager(fm);
        instance.requestCoupons();
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.dialog_coupon_close_view).setOnClickListener(this);
        view.findViewById(R.id.dialog_coupon_refresh_btn).setOnClickListener(this);
        view.findViewById(R.id.dialog_coupon_use_btn).setOnClickListener(this);
        rootView = view.findViewById(R.id.dialog_coupon_user_root);
        titleText = (TextView) view.findViewById(R.id.dialog_coupon_title);
        messageText = (TextView) view.findViewById(R.id.dialog_coupon_msg);
        viewPager = (ViewPager) view.findViewById(R.id.dialog_coupon_vp);
        statusText = (TextView) view.findViewById(R.id.item_coupon_user_status_tv);
        genderView = (UserGenderView) view.findViewById(R.id.dialog_coupon_gender_view);
        nameText = (TextView) view.findViewById(R.id.dialog_coupon_name_tv);
        oldPriceText = (TextView) view.findViewById(R.id.dialog_coupon_old_price_tv);
        // Draws the old price with a strike-through line.
        oldPriceText.getPaint().setStrikeThruText(true);
        // The cast holds because the presenter returns its own ArrayList, which the adapter and
        // presenter now share.
        adapter = new CouponPagerAdapter((ArrayList<P2pCouponUser>) presenter.getBaseData());
        viewPager.setAdapter(adapter);
        // Rebinds the header whenever a swipe or the refresh button changes the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                bindUser(adapter.getUser(position));
            }
        });

        setupViewPagerScroller();
        if (mode == 1) {
            titleText.setText(R.string.free_voucher_receive);
            messageText.setText(getString(R.string.free_voucher_msg, "1"));
        } else if (mode == 2) {
            titleText.setText(R.string.free_voucher_immediately_expire);
            messageText.setText(R.string.free_voucher_immediately_expire_des);
        }

        // An empty list at this point means the earlier load gave nothing, so the users are
        // fetched again. Otherwise the first user is bound here, because onBusinessSuccess may
        // have run before these views existed.
        if (adapter.getCount() == 0) requestCoupons();
        else showUsers(presenter.getBaseData());

        // Records when the expiring-coupon dialog was shown. P2pRetrieveCouponPresenter skips
        // showType 2 for the rest of that day.
        if (mode == 2) {
            PrefsManager.getInstance().putLong("p2p_coupon_dialog", System.currentTimeMillis());
        }

        shown = true;
    }

    private void notifyNextStage() {
        if (callback != null) callback.onNextStage();
    }

    private void updateEmptyState(boolean isEmpty) {
        statusText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        rootView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void showUsers(List<P2pCouponUser> users) {
        // Treated as empty when the list is null, has no items, or its first item is null.
        if (users != null && users.size() > 0 && users.get(0) != null) {
            updateEmptyState(false);
            bindUser(users.get(0));
        } else {
            updateEmptyState(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentManagerRef = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the flag so that RetrieveCouponHelper may open a new dialog later.
        shown = false;
    }

    @Override
    public void onBusinessSuccess(List<P2pCouponUser> data) {
        if (data == null || data.size() == 0) {
            fragmentManagerRef = null;
            notifyNextStage();
        } else {
            if ((getDialog() == null) || (getDialog() != null && !getDialog().isShowing())) {
                boolean showApi = true;
                if (callback != null && !callback.isShowble()) {
                    showApi = false;
                    notifyNextStage();
                }
                if (fragmentManagerRef != null && fragmentManagerRef.get() != null && showApi) {
                    // Set before show() so that the flag is already true before onViewCreated
                    // runs.
                    shown = true;
                    show(fragmentManagerRef.get(), "p2p_coupon_dialog");
                }
            }
        }
        // The adapter stays null until onViewCreated. Before the first show, only the shared list
        // is filled, and onViewCreated binds it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            showUsers(data);
        }
    }

    public boolean isShown() {
        return shown;
    }

    public void setCallback(OnCouponDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBusinessFailed(String message) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateEmptyState(true);
            fragmentManagerRef = null;
        }
        notifyNextStage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_coupon_close_view:
                dismiss();
                break;
            case R.id.dialog_coupon_refresh_btn:
                // With no users this reloads; otherwise it moves to the next page and returns to
                // the first without animation after the last. With 3 users on page 2, pos becomes
                // 3, which is past index 2, so page 0 is shown.
                if (adapter.getCount() == 0) requestCoupons();
                else {
                    int pos = viewPager.getCurrentItem() + 1;
                    if (pos > (adapter.getCount() - 1)) {
                        viewPager.setCurrentItem(0, false);
                    } else {
                        viewPager.setCurrentItem(pos, true);
                    }
                }
                break;
            case R.id.dialog_coupon_use_btn:
                // Calls the user on the current page. A missing user or a uid of 0 reloads the
                // list instead.
                P2pCouponUser user = adapter.getUser(viewPager.getCurrentItem());
                if (user != null && user.getUid() != 0) {
                    boolean isVideo = false;
                    if (couponType == 1) {
                        P2PChatNavigator.startCallTypeOne(getContext(), user);
                    } else if (couponType == 2) {
                        P2PChatNavigator.startCallTypeTwo(getContext(), user);
                        isVideo = true;
                    }
                    // Any coupon type other than 2 is logged as voice.
                    AnalyticsTracker.traceEventDetailed("link_kind_choice", user.getUid(), 0, isVideo ? "video" : "voice", "", 0, "");
                    dismiss();
                } else {
                    requestCoupons();
                }
                break;
        }
    }
}
