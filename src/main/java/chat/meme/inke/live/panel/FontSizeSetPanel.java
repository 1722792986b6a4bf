/*
 * Shows a bottom sheet with two font-size choices and a preview text. The starting choice comes
 * from the stored chat_font_size preference, which defaults to 16, and sets both the option
 * backgrounds and the preview. A tap changes nothing here: it only passes index 0 or 1 to the
 * interceptor set by the caller, who can then call updateSelection and showPreview to redraw. The
 * dialog window is made fullscreen with no dim, and its start also changes the host activity's
 * navigation bar.
 */
package chat.meme.inke.live.panel;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvonor.meme.common.utils.PrefsManager;

import ludoking.chat.R;

public class FontSizeSetPanel extends BaseLandscapeAbleBottomSheet {
    private int fontSize;
    private View smallSizeView;
    private View bigSizeView;
    private TextView contentTextView;
    private ViewGroup contentLayout;

    public static FontSizeSetPanel newInstance() {

        Bundle args = new Bundle();

        FontSizeSetPanel fragment = new FontSizeSetPanel();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> mBehavior) {
        // Unlike the contribution panel, this sheet can be dragged away. The peek is 254dp, and
        // the root view height is set to match it; any exception is only logged.
        mBehavior.setHideable(true);
        try {
            mBehavior.setPeekHeight(DisplayUtils.dpToPx(getContext(), 254.0F));
            int peekHeight = mBehavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A custom dialog lets window flags be applied in onStart, which runs each time the dialog
        // starts.
        return new BottomSheetDialog(getContext(), getTheme()) {
            @Override
            protected void onStart() {
                super.onStart();
                Window window = getWindow();
                if (null != window) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    window.setDimAmount(0);
                    if (getActivity() != null) {
                        // These calls change the host activity's window, not the dialog's: they
                        // clear translucent navigation and, on API 21 and above, set the
                        // navigation bar color.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
                        }
                    }
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fontsize_set_root, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smallSizeView = view.findViewById(R.id.size_small);
        bigSizeView = view.findViewById(R.id.size_big);
        contentTextView = view.findViewById(R.id.textView_content);
        contentLayout = view.findViewById(R.id.textView_content_layout);
        // Only exactly 16 counts as standard (0); any other stored size, for example 21 or 18, is
        // treated as large (1).
        fontSize = PrefsManager.getInstance().getInt("chat_font_size", 16);
        // 0标准 1大字
        int select = fontSize == 16 ? 0 : 1;
        if (select == 0) {
            smallSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_standard);
            bigSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_sel);
            showPreview(0);
        } else {
            smallSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_sel);
            bigSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_standard);
            showPreview(1);
        }
        // A click on either option reports 0 for standard or 1 for large. Clicks are dropped when
        // no interceptor has been set.
        smallSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickInterceptor != null) {
                    itemClickInterceptor.onItemClick(0);
                }
            }
        });
        bigSizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickInterceptor != null) {
                    itemClickInterceptor.onItemClick(1);
                }
            }
        });
    }

    /**
     * 0 shows the standard sample at 16sp. Any other value shows the enlarged sample at 21sp with
     * the radius-18 background instead of the radius-14 one.
     */
    public void showPreview(int select) {
        if (select == 0) {
            contentTextView.setText(getString(R.string.font_standardfont));
            contentTextView.setTextSize((float) 16);
            contentLayout.setBackgroundResource(R.drawable.bg_corner_radius_14_f8f8f8);
        } else {
            contentTextView.setText(getString(R.string.font_enlargefont));
            contentTextView.setTextSize((float) 21);
            contentLayout.setBackgroundResource(R.drawable.bg_corner_radius_18_f8f8f8);
        }
    }

    /**
     * Swaps only the two option backgrounds and leaves the preview as it is. 0 and any other value
     * give the two opposite assignments.
     */
    public void updateSelection(int selection) {
        if (selection == 0) {
            smallSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_sel);
            bigSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_standard);
        } else {
            smallSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_standard);
            bigSizeView.setBackgroundResource(R.drawable.bg_fontsize_set_sel);
        }
    }

    /**
     * This field is package-visible and stays null until setItemClickInterceptor runs.
     */
    FontSizeItemClickInterceptor itemClickInterceptor;

    public interface FontSizeItemClickInterceptor {
        void onItemClick(int position);
    }

    public void setItemClickInterceptor(FontSizeItemClickInterceptor itemClickInterceptor) {
        this.itemClickInterceptor = itemClickInterceptor;
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetOpaque;
    }
}
