/*
 * Binds PhotoPreviewFragment's view fields and its check mark click handler in ButterKnife's
 * style, and clears them again on unbind. The constructor looks up each required view in the
 * source view and fails if one is missing or has the wrong type. unbind may run only once per
 * binding.
 */
package chat.meme.inke.moments.photo;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;
import chat.meme.infrastructure.ui.MeMeAppBarLayout;

import ludoking.chat.R;

public class PhotoPreviewFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PhotoPreviewFragment target;

    /**
     * Kept so unbind can detach the click listener set here.
     */
    private View checkViewRoot;

    public PhotoPreviewFragment_ViewBinding(final PhotoPreviewFragment target, View source) {
        super(target, source);

        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPager'", ViewPager.class);
        target.meMeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'meMeAppBarLayout'", MeMeAppBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.check_view, "field 'checkView' and method 'onImageCheckClick'");
        target.checkView = Utils.castView(view, R.id.check_view, "field 'checkView'", ImageView.class);
        checkViewRoot = view;
        // Clicks go through a debouncing listener, so rapid repeat taps are dropped before they
        // reach onImageCheckClick.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                target.onImageCheckClick();
            }
        });
        target.bottomNavBgView = Utils.findRequiredView(source, R.id.bottom_nav_bg, "field 'bottomNavBgView'");
    }

    @Override
    public void unbind() {
        // A second call throws IllegalStateException because target is nulled on the first.
        // Clearing the fields leaves the fragment with no references to these views.
        PhotoPreviewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.viewPager = null;
        target.meMeAppBarLayout = null;
        target.checkView = null;
        target.bottomNavBgView = null;

        checkViewRoot.setOnClickListener(null);
        checkViewRoot = null;

        super.unbind();
    }
}
