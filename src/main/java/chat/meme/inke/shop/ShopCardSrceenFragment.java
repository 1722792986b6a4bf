/*
 * Shows one card in a pager: the layout is inflated, the card view gets a fixed background
 * drawable, and the image at the URL given to newInstance is loaded into the picture view. If the
 * card's height, scaled from the screen width, would be taller than the parent ViewPager's
 * measured height, the word container is clamped to that height and loses its side margins. If the
 * parent can't be read as a measured ViewPager, maxHeight stays 0 and no clamp is applied.
 */
package chat.meme.inke.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.utils.DisplayUtils;

import ludoking.chat.R;

public class ShopCardSrceenFragment extends Fragment {

    MeMeDraweeView pictureView;
    ImageView cardPictureView;

    /**
     * Stores the URL under "bgUrl" in the arguments; onViewCreated reads it back with no null
     * check, so instances should be created through this factory.
     */
    public static ShopCardSrceenFragment newInstance(String bgUrl) {
        ShopCardSrceenFragment instance = new ShopCardSrceenFragment();
        Bundle arg = new Bundle();
        arg.putString("bgUrl", bgUrl);
        instance.setArguments(arg);
        return instance;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_detail_srceen, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictureView = view.findViewById(R.id.item_pretty_pic_view);
        cardPictureView = view.findViewById(R.id.item_card_pic_view);

        cardPictureView.setBackgroundResource(R.drawable.shop_img_profpop_full);

        View wordContainer = view.findViewById(R.id.word_container);
        int maxHeight;
        // The cast fails if the parent isn't a ViewPager; any exception leaves maxHeight at 0,
        // which turns off the clamp below.
        try {
            //viewPager 最大高度
            maxHeight = (((ViewPager) view.getParent())).getMeasuredHeight();
        }catch (Exception e){
            e.printStackTrace();
            maxHeight = 0;
        }
        //背景等比例上屏
        int w = DisplayUtils.getScreenDimension(true) - DisplayUtils.dpToPxDefault(48);
        int h = (int) (w * 416f / 312f);
        if (maxHeight != 0 && h > maxHeight) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) wordContainer.getLayoutParams();
            lp.setMarginStart(0);
            lp.setMarginEnd(0);
            lp.height = maxHeight;
        }

        String bgUrl = getArguments().getString("bgUrl");
        ImageLoader.with(pictureView)
                .loadUrl(bgUrl);
    }
}
