/*
 * One preview page: the picture comes from the URL stored under "bgUrl", and an overlay drawable
 * is chosen by "type". newInstance stores both values in the arguments, and onViewCreated reads
 * them after the layout is inflated. Type 1 uses shop_img_prof and type 2 uses shop_img_profpop.
 * Any other type sets no overlay. The picture is loaded for every type.
 */
package chat.meme.inke.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ShopCardHalfSrceenFragment extends Fragment {

    /**
     * A public no-argument constructor lets the framework recreate the fragment, and the arguments
     * Bundle then restores the URL and type.
     */
    public ShopCardHalfSrceenFragment() {

    }

    MeMeDraweeView pictureView;
    ImageView cardImageView;

    public static ShopCardHalfSrceenFragment newInstance(String text, int type) {
        ShopCardHalfSrceenFragment fragment = new ShopCardHalfSrceenFragment();
        Bundle args = new Bundle();
        args.putString("bgUrl", text);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_detail, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictureView = (MeMeDraweeView) view.findViewById(R.id.item_pretty_pic_view);
        cardImageView = (ImageView) view.findViewById(R.id.item_card_pic_view);
        String url = getArguments().getString("bgUrl");
        int type = getArguments().getInt("type");
        // ShopCardDetail passes only 1 or 2 here, one for each of its two half-screen pages.
        if (type == 1) {
            cardImageView.setBackgroundResource(R.drawable.shop_img_prof);
        } else if (type == 2) {
            cardImageView.setBackgroundResource(R.drawable.shop_img_profpop);
        }
        ImageLoader.with(pictureView).load(url);
    }
}
