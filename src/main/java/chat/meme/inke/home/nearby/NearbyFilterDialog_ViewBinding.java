/*
 * ButterKnife binding for NearbyFilterDialog. It assigns the range bar and the age text view and
 * routes taps on view_sure to onSureClick. unbind nulls those fields, detaches the click listener,
 * and may run only once per instance.
 */
package chat.meme.inke.home.nearby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;

import ludoking.chat.R;

public class NearbyFilterDialog_ViewBinding implements Unbinder {
    private NearbyFilterDialog target;

    /**
     * Kept so unbind can detach the listener; the dialog itself holds no field for this button.
     */
    private View sureButton;

    public NearbyFilterDialog_ViewBinding(final NearbyFilterDialog target,
            View source) {
        this.target = target;

        target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.age_range_bar, "field 'rangeSeekBar'", RangeSeekBar.class);
        target.ageRangeText = Utils.findRequiredViewAsType(source, R.id.age_range_text, "field 'ageRangeText'", TextView.class);
        sureButton = Utils.findRequiredView(source, R.id.view_sure, "method 'onSureClick'");
        // The debouncing listener ignores taps that arrive together with an earlier one, so a
        // quick double tap confirms the filter once.
        sureButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onSureClick();
            }
        });
    }

    @Override
    public void unbind() {
        NearbyFilterDialog target = this.target;
        // Target is cleared first, so a second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rangeSeekBar = null;
        target.ageRangeText = null;

        // Detaching the listener stops later taps from calling onSureClick on a dialog whose views
        // were released.
        sureButton.setOnClickListener(null);
        sureButton = null;
    }
}
