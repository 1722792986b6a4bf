/*
 * Pager adapter that turns each position info into a 48dp image page loaded from its pic_url.
 * Tapping a page whose type is 1 opens BannerNotificationActivity with that entry's url, for
 * result with request code 1223. This happens only when the host activity is a BaseActivity. The
 * list comes from setPositionInfos, and getItemPosition makes every page rebuild when the data
 * changes.
 */
package chat.meme.inke.me_pet.other;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import chat.meme.inke.activity.BannerNotificationActivity;
import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetOperationResp;
import chat.meme.inke.utils.ContextUtils;
import chat.meme.inke.utils.DisplayUtils;

import java.util.List;

public class MePetOperationAdapter extends PagerAdapter {

    /**
     * A null list counts as zero pages.
     */
    public List<MePetOperationResp.PositionInfo> positionInfos;

    @Override
    public int getCount() {
        if (positionInfos == null) return 0;
        return positionInfos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup group, int position) {
        return createPageView(group, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object returned by instantiateItem, so removing it is
        // all the cleanup needed; isViewFromObject compares by identity for the same reason.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    /**
     * 创建运营位图片页
     */
    private View createPageView(ViewGroup group, final int index) {
        // Each page adds itself to the container at a fixed 48x48dp, as PagerAdapter expects
        // instantiateItem to do.
        MeMeDraweeView imageView = new MeMeDraweeView(group.getContext());
        ImageLoader.with(imageView).load(positionInfos.get(index).pic_url);

        int size = DisplayUtils.dpToPxDefault(48);
        group.addView(imageView, new ViewGroup.LayoutParams(size, size));

        imageView.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries of type 1 navigate; for any other type the tap does nothing. The
                // list is read at tap time with the index captured when the page was made.
                if (positionInfos.get(index).type != 1) return;
                Intent intent = BannerNotificationActivity.createIntentWithRequestCode(group.getContext(), positionInfos.get(index).url, 1223);
                Activity activity = ContextUtils.findActivity(group.getContext());
                // A host that is not a BaseActivity is treated like no activity, so nothing is
                // started.
                if (activity != null && !(activity instanceof BaseActivity)) {
                    activity = null;
                }
                if (activity != null) {
                    activity.startActivityForResult(intent, 1223);
                }
            }
        }));
        return imageView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and re-create every page on notifyDataSetChanged,
        // so a new list from setPositionInfos shows at once.
        return POSITION_NONE;
    }

    public void setPositionInfos(List<MePetOperationResp.PositionInfo> positionInfos) {
        this.positionInfos = positionInfos;
    }
}
