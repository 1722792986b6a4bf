/*
 * Shows a user's medals in a bottom sheet sized to 60% of the screen's long side, with an
 * AchievementMedalFragment as a child and a FAQ button that swaps the medal list for a rule panel.
 * Arguments set by newInstance are read in onCreate, and onViewCreated uses them to build the
 * child fragment. A global layout listener is added in onCreateView and removed in onDestroyView.
 * On each layout pass it looks for a ViewPager inside the child and installs it as the
 * BottomSheetBehavior's nested scrolling child.
 */
package chat.meme.inke.achievement.medal;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import chat.meme.inke.foundation.BaseLandscapeAbleBottomSheet;
import chat.meme.inke.utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import ludoking.chat.R;

public class AchievementBottomSheet extends BaseLandscapeAbleBottomSheet implements View.OnClickListener, AchievementMedalFragment.AchievementMedalCommunication {
    private long uid;
    private int performLevel;
    private boolean isRuleShown = false;
    private ImageView faqButton;
    private View containerView;
    private AchievementMedalFragment medalFragment;

    private View ruleRootView;
    private TextView ruleTextView;

    /**
     * The container goes INVISIBLE rather than GONE, so it keeps its size while the rule panel
     * covers it. The rule text is read again from the child fragment on every toggle. setRuleTitle
     * skips null or empty text, so the last rule shown stays until a non-empty one arrives.
     */
    private void setRuleShown(boolean ruleShown) {
        faqButton.setImageResource(ruleShown ? R.drawable.cmn_btn_pop_back : R.drawable.cmn_btn_nav_information);
        containerView.setVisibility(ruleShown ? View.INVISIBLE : View.VISIBLE);
        ruleRootView.setVisibility(ruleShown ? View.VISIBLE : View.GONE);

        isRuleShown = ruleShown;
        if (ruleTextView != null) {
            ruleTextView.setTextColor(Color.parseColor("#ffffff"));
            if (medalFragment != null) {
                setRuleTitle(medalFragment.getRule());
            }
        }
    }

    private void setRuleTitle(String title) {
        if (ruleTextView != null && !TextUtils.isEmpty(title)) {
            ruleTextView.setText(title);
        }
    }

    /**
     * Both values travel as fragment arguments so a re-created sheet gets them back. If no
     * arguments are set, uid and performLevel stay 0.
     */
    public static AchievementBottomSheet newInstance(long uid, int performLevel) {
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putInt("performLevel", performLevel);
        AchievementBottomSheet fragment = new AchievementBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        behavior.setHideable(true);
        try {
            // Peek height is 60% of the long screen side, so 2000 px gives 1200 px. The root
            // view's height is set to the same value, which fixes the sheet's height. Any
            // exception, such as getView() returning null, is printed and the defaults stay.
            behavior.setPeekHeight((int) (DisplayUtils.getScreenLongSide() * 0.6f));
            int height = behavior.getPeekHeight();
            getView().getLayoutParams().height = height;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.achievement_popup_faq:
                setRuleShown(!isRuleShown);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            uid = args.getLong("uid");
            performLevel = args.getInt("performLevel");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_achievement_medal_bottom_sheet_root, container, false);
        // The listener runs on every layout pass because the child fragment's views only exist
        // after its committed transaction has run.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        if (view != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DisplayUtils.setImmersiveMode(getActivity());
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faqButton = view.findViewById(R.id.achievement_popup_faq);
        containerView = view.findViewById(R.id.achievement_popup_container);
        ruleRootView = view.findViewById(R.id.common_rule_root);
        ruleTextView = view.findViewById(R.id.common_rule_tv);

        faqButton.setOnClickListener(this);
        // Only an activity locked to SCREEN_ORIENTATION_LANDSCAPE gets the gradient background.
        // Sensor or reverse landscape values do not match.
        boolean isLand = getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (isLand) {
            view.setBackgroundResource(R.drawable.bg_414152_to_141420);
        }
        // This sheet passes mode 1, while AchievementMedalActivity passes 2 for the same fragment.
        medalFragment = AchievementMedalFragment.newInstance(uid, performLevel, 1);
        FragmentTransaction fragmentTransaction = this.getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.achievement_popup_container, medalFragment, "achievement_popup");
        fragmentTransaction.commit();
    }

    @Override
    public int getTheme() {
        return R.style.FullScreen_Dialog;
    }

    private class NestedScrollBinder implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Depth-first search that returns the view itself if it is a ViewPager, otherwise the
         * first ViewPager found in child order. A pager's own children are not searched, and a
         * leaf that is not a ViewPager yields null.
         */
        private View findScrollableChild(View view) {
            if (view instanceof ViewPager) {
                return view;
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View scrollable = findScrollableChild(group.getChildAt(i));
                    if (scrollable != null) {
                        return scrollable;
                    }
                }
            }
            return null;
        }

        private void bindNestedScrollChild() {
            View nestedScrollView = null;
            // Nothing is bound until the child fragment is visible, because before that its view
            // may not exist yet.
            if (medalFragment != null && medalFragment.isVisible()) {
                nestedScrollView = findScrollableChild(medalFragment.getView());
            }
            if (nestedScrollView != null) {
                // Point the behavior's nested scrolling child at the inner ViewPager
                try {
                    // BottomSheetBehavior keeps its nested scrolling child in this private field
                    // as a WeakReference. Writing the pager here makes it the view the behavior
                    // checks during nested scrolls. If the field is missing or access fails, the
                    // error is printed and the earlier binding stays.
                    Field nestedScrollingChildRefField = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
                    if (nestedScrollingChildRefField != null) {
                        nestedScrollingChildRefField.setAccessible(true);
                        nestedScrollingChildRefField.set(getBehavior(), new WeakReference<>(nestedScrollView));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onGlobalLayout() {
            bindNestedScrollChild();
        }
    }

    /**
     * A single instance is used so that onDestroyView removes exactly the listener that
     * onCreateView added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new NestedScrollBinder();
}
