/*
 * Shows a swipeable pager of noble privilege cards inside a dialog with a transparent frame.
 * newInstance packs the noble id, noble index, starting privilege index and privilege list into
 * the arguments, and onCreate reads them back. onViewCreated binds the card views and builds a
 * ViewPager whose adapter draws each privilege's portrait for the current noble index. Each page
 * selection calls showPrivilege, which fills the name, highlight icon, description and position
 * counter, then logs an analytics event. The close button, with this class as its click listener,
 * dismisses the dialog.
 */
package chat.meme.inke.nobility.privilege;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.image.ImageLoader;
import chat.meme.inke.nobility.model.NobleConfigResponse;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.DisplayUtils;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class PrivilegeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Read by both the pager adapter and showPrivilege, and both index it by page position.
     */
    private ArrayList<NobleConfigResponse.NobleItem> privileges;
    private TextView indexView;
    private TextView nameView;
    private TextView descView;
    private SimpleDraweeView image;
    private int privilegeIndex;
    /**
     * Picks which entry of each item's portrait list the pager shows; it comes from the
     * "noble_index" argument.
     */
    private int nobleIndex;
    private int nobleId;

    /**
     * Values go through the arguments bundle rather than fields, so they survive when the fragment
     * is recreated.
     */
    public static PrivilegeDialog newInstance(int level, int noble, int index, int privilegeIndex, ArrayList<NobleConfigResponse.NobleItem> privilege) {
        PrivilegeDialog dialog = new PrivilegeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("noble_level", level);
        bundle.putInt("noble_id", noble);
        bundle.putInt("noble_index", index);
        bundle.putInt("privilege_index", privilegeIndex);
        bundle.putParcelableArrayList("privilege_list", privilege);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Any failure, such as an index outside the list, is printed and swallowed, and the previous
     * texts stay in place.
     */
    private void showPrivilege(int index) {
        try {
            if (privileges == null) return;
            NobleConfigResponse.NobleItem item = privileges.get(index);
            if (item == null) return;
            nameView.setText(item.getRightName());
            if (item.getIcon() != null) {
                String portrait = item.getIcon().getHighLight();
                // The icon is optional; without one the image keeps whatever it showed before.
                ImageLoader.with(image).load(portrait);
            }
            descView.setText(item.getRightDesc());
            // The counter is one-based: index 2 in a list of five shows "3/5".
            indexView.setText((index + 1) + "/" + privileges.size());

            // track
            AnalyticsTracker.traceEventDetailed(
                    "noble_mini_click",
                    0L, 0L,
                    String.valueOf(nobleId),
                    String.valueOf(item.getId()),
                    0L,
                    ""
            );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("noble_level");
            // Defaults to -1 when absent; in this class it is used only as a field of the
            // analytics event.
            nobleId = bundle.getInt("noble_id", -1);
            nobleIndex = bundle.getInt("noble_index", 0);
            privilegeIndex = bundle.getInt("privilege_index", 0);
            privileges = bundle.getParcelableArrayList("privilege_list");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Clearing the decor background lets the inflated card's own shape show instead of the
        // default dialog frame.
        if (window != null) window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noble_privilege_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.noble_privilege_card_close).setOnClickListener(this);
        image = view.findViewById(R.id.noble_privilege_card_iv);
        nameView = view.findViewById(R.id.noble_privilege_card_name);
        descView = view.findViewById(R.id.noble_privilege_card_desc);
        indexView = view.findViewById(R.id.noble_privilege_card_index);
        ViewPager pager = view.findViewById(R.id.noble_privilege_card_vp);
        // Leaves a 10dp gap between neighbouring cards.
        pager.setPageMargin(DisplayUtils.dpToPx(getContext(), 10f));
        PrivilegeCardAdapter adapter = new PrivilegeCardAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                showPrivilege(position);
            }
        });
        // Jumps without animation to the privilege that was tapped.
        pager.setCurrentItem(privilegeIndex, false);
        // The pager starts on page 0, so selecting page 0 fires no onPageSelected. This call fills
        // the texts in that case, while any other start page is filled through the listener.
        if (privilegeIndex == 0 && privilegeIndex == pager.getCurrentItem()) {
            showPrivilege(privilegeIndex);
        }
    }

    private class PrivilegeCardAdapter extends PagerAdapter {
        @NonNull
        @Override
        public View instantiateItem(@NonNull ViewGroup container, int position) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            try {
                NobleConfigResponse.NobleItem configItem = privileges.get(position);
                if (configItem != null) {
                    List<String> list = configItem.getPortrait();
                    // Guards the portrait index; when the list is missing or too short, the page
                    // stays a blank drawee view.
                    if (list != null && nobleIndex >= 0 && list.size() > nobleIndex) {
                        String portrait = list.get(nobleIndex);
                        ImageLoader imageLoader = ImageLoader.with(view);
                        imageLoader.scaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        // The placeholder and the failure image use the same rounded dark
                        // background.
                        imageLoader.placeholder(getResources().getDrawable(R.drawable.bg_corner_8dp_1d1d1d));
                        imageLoader.failureImage(R.drawable.bg_corner_8dp_1d1d1d);
                        imageLoader.load(portrait);
                    }
                }
                // Pages fill the pager. If anything above throws, the view is returned without
                // being added.
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager.
            return privileges == null ? 0 : privileges.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identities is
            // enough.
            return view == object;
        }
    }
}
