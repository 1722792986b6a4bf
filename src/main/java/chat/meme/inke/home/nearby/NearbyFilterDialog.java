/*
 * Bottom-sheet filter for an age range and a sex code that reports the choice through
 * OnFilterCallback only when it differs from the last confirmed one. The default* fields hold the
 * last confirmed values, and minAge, maxAge and selectedSex hold the pending edits. Views are
 * bound in onCreateView, and pending values are reset to the defaults in onViewCreated and again
 * each time the dialog is shown. onSureClick copies the pending values into the defaults and
 * dismisses. Callers must set the fragment manager, and normally the callback, before showDialog.
 */
package chat.meme.inke.home.nearby;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.Locale;

import ludoking.chat.R;

public class NearbyFilterDialog extends BaseBottomSheet {

    @BindView(R.id.age_range_bar)
    RangeSeekBar rangeSeekBar;

    @BindView(R.id.age_range_text)
    TextView ageRangeText;

    /**
     * Pending choice, written by the range listener and the sex click listener, and only confirmed
     * in onSureClick.
     */
    private int minAge;
    private int maxAge;
    private int selectedSex;

    /**
     * Maps sex code to its view: 1 male, 2 female, -1 the "all" view, as filled in initViews.
     */
    private SparseArray<View> sexViews;

    /**
     * Start at 17 to 100 with code -1 and are overwritten by each confirmed change, so reopening
     * the dialog restores the last confirmed filter.
     */
    private int defaultMinAge = 17;
    private int defaultMaxAge = 100;
    private int defaultSex = -1;

    private FragmentManager fragmentManager;
    private OnFilterCallback filterCallback;

    /**
     * Finds the clicked view by id and takes its key as selectedSex. Code 1 gets the male
     * highlight, 2 and -1 share the other highlight, and every other view is reset to normal.
     */
    private View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int count = sexViews.size();
            for (int i = 0; i < count; i++) {
                View view = sexViews.valueAt(i);
                if (view.getId() != v.getId()) {
                    view.setBackgroundResource(R.drawable.bg_nearby_filter_sex_normal);
                } else {
                    selectedSex = sexViews.keyAt(i);
                    if (selectedSex == 1) {
                        view.setBackgroundResource(R.drawable.bg_nearby_filter_sex_male_selected);
                    } else {
                        view.setBackgroundResource(R.drawable.bg_nearby_filter_sex_selected);
                    }
                }
            }
        }
    };

    /**
     * Receives the confirmed start age, end age and sex code.
     */
    interface OnFilterCallback {

        void onFilterCompleted(int startAge, int endAge, int sex);
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Must run before applyDefaults, which reads both sexViews and the range bar listener set up
     * here.
     */
    private void initViews(View view) {
        sexViews = new SparseArray<>();
        View maleView = view.findViewById(R.id.sex_male);
        maleView.setOnClickListener(sexClickListener);
        sexViews.put(1, maleView);
        View femaleView = view.findViewById(R.id.sex_female);
        femaleView.setOnClickListener(sexClickListener);
        sexViews.put(2, femaleView);
        View allView = view.findViewById(R.id.sex_all);
        allView.setOnClickListener(sexClickListener);
        sexViews.put(-1, allView);
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Slider floats are truncated, so 25.8 becomes 25.
                int min = (int) leftValue;
                int max = (int) rightValue;
                // Equal ends show one age (30 and 30 gives "30"); otherwise a range such as
                // "20-35".
                if (min == max) {
                    ageRangeText.setText(String.valueOf(max));
                } else {
                    ageRangeText.setText(String.format(Locale.getDefault(), "%d-%d", min, max));
                }
                minAge = min;
                maxAge = max;
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });

    }

    /**
     * Discards unconfirmed edits by reloading the confirmed values into the pending fields and the
     * widgets.
     */
    private void applyDefaults() {
        minAge = defaultMinAge;
        maxAge = defaultMaxAge;
        selectedSex = defaultSex;
        rangeSeekBar.setValue(minAge, maxAge);
        // Replays a click on the view for defaultSex to redraw the highlights; defaultSex only
        // ever holds a key of sexViews, so the lookup finds a view.
        sexClickListener.onClick(sexViews.get(defaultSex));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby_filter, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.6f);
            // Resets the pending values on every show, so edits from a dialog closed without
            // confirming do not carry over.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    applyDefaults();
                }
            });
        }
    }

    /**
     * Wired by NearbyFilterDialog_ViewBinding to the view_sure button.
     */
    @OnClick
    void onSureClick() {
        // Each pending value is compared with its default and committed when different. Example:
        // defaults 17-100 with -1, pending 20-100 with 2 gives changed, defaults 20-100 with 2,
        // and callback(20, 100, 2).
        boolean changed = false;
        if (defaultSex != selectedSex) {
            changed = true;
            defaultSex = selectedSex;
        }
        if (defaultMinAge != minAge) {
            changed = true;
            defaultMinAge = minAge;
        }
        if (defaultMaxAge != maxAge) {
            changed = true;
            defaultMaxAge = maxAge;
        }
        // The callback is skipped when nothing changed; the dialog is dismissed in either case.
        if (null != filterCallback && changed) {
            filterCallback.onFilterCompleted(defaultMinAge, defaultMaxAge, defaultSex);
        }
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyDefaults();
    }


    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFilterCallback(OnFilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    /**
     * Uses the tag "NearbyFilterDialog"; setFragmentManager must have been called first.
     */
    public void showDialog() {
        show(fragmentManager, "NearbyFilterDialog");
    }
}
