/*
 * Binds PhotoChooserGridFragment's views and click handlers: it looks up the required views by id,
 * casts the two text views, and wires debounced clicks to onPreviewClick and onDirChooseClick.
 * unbind reverses this, clearing the fragment's fields and listeners, and throws if it runs a
 * second time.
 */
package chat.meme.inke.moments.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.infrastructure.ui.BaseFragment_ViewBinding;

import ludoking.chat.R;

public class PhotoChooserGridFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PhotoChooserGridFragment target;
    /**
     * Kept so that unbind can detach the click listener after the fragment's own field has been
     * nulled.
     */
    private View previewViewRef;
    private View dirViewRef;

    public PhotoChooserGridFragment_ViewBinding(PhotoChooserGridFragment target, View source) {
        super(target, source);
        this.target = target;
        target.photoRecyclerView =
                Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'photoRecyclerView'",
                        RecyclerView.class);
        target.bottomNavBarBgView =
                Utils.findRequiredView(source, R.id.bottom_nav_bar_bg_view, "field 'bottomNavBarBgView'");
        View view;
        // findRequiredView fails with the given description when the layout lacks this id, so both
        // the field and the click method depend on it.
        view = Utils.findRequiredView(source, R.id.preview_view,
                "field 'previewView' and method 'onPreviewClick'");
        target.previewView = Utils.castView(view, R.id.preview_view, "field 'previewView'",
                TextView.class);
        previewViewRef = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not open the
        // preview twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPreviewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dir_view,
                "field 'dirTextView' and method 'onDirChooseClick'");
        target.dirTextView = Utils.castView(view, R.id.dir_view, "field 'dirTextView'",
                TextView.class);
        dirViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDirChooseClick();
            }
        });
    }

    /**
     * Clears the fragment fields first, then detaches both listeners, then lets the base class
     * release its own bindings; target being null marks an earlier unbind.
     */
    @Override
    public void unbind() {
        PhotoChooserGridFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.photoRecyclerView = null;
            target.bottomNavBarBgView = null;
            target.previewView = null;
            target.dirTextView = null;
            this.previewViewRef.setOnClickListener(null);
            this.previewViewRef = null;
            this.dirViewRef.setOnClickListener(null);
            this.dirViewRef = null;
            super.unbind();
        }
    }
}
