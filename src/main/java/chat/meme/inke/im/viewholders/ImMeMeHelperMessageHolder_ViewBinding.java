/*
 * Connects the helper holder's view fields and click handlers to the item layout, and undoes all
 * of it in unbind. Required lookups (content, title, link text, image) throw if the view is
 * missing. Optional ones, and the panel's plain findViewById, leave the field null. The rules
 * button gets a listener only when the layout has one. Listener views are kept in this object so
 * unbind can detach them. A second unbind throws.
 */
package chat.meme.inke.im.viewholders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import chat.meme.inke.image.MeMeDraweeView;

import ludoking.chat.R;

public class ImMeMeHelperMessageHolder_ViewBinding extends ImBaseMessageHolder_ViewBinding {
    private ImMeMeHelperMessageHolder target;

    /**
     * References to the clickable views, kept only so unbind can remove their listeners.
     */
    private View linkTextClickView;
    private View imageClickView;
    private View ruleClickView;

    public ImMeMeHelperMessageHolder_ViewBinding(ImMeMeHelperMessageHolder target, View source) {
        super(target, source);
        this.target = target;

        // top panel
        target.memeTopPanel = source.findViewById(R.id.im_top_panel);
        target.memelayout = Utils.findOptionalViewAsType(source, R.id.meme_layout, "field 'memelayout'", ViewGroup.class);
        target.memeContent = Utils.findRequiredViewAsType(source, R.id.meme_content, "field 'memeContent'", TextView.class);
        target.memeTitle = Utils.findRequiredViewAsType(source, R.id.meme_title, "field 'memeTitle'", TextView.class);

        // One lookup serves both the field and the click handler; the description string appears
        // in the error thrown if the view is missing.
        View memeLinkTextClickView = Utils.findRequiredView(source, R.id.meme_link_text, "field 'memeLinkText' and method 'clickLink'");
        target.memeLinkText = Utils.castView(memeLinkTextClickView, R.id.meme_link_text, "field 'memeLinkText'", TextView.class);
        linkTextClickView = memeLinkTextClickView;
        // Debouncing drops rapid repeat taps before they reach the holder.
        memeLinkTextClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLink();
            }
        });

        View memeImageClickView = Utils.findRequiredView(source, R.id.meme_image, "field 'memeImage' and method 'clickLargeImage'");
        target.memeImage = Utils.castView(memeImageClickView, R.id.meme_image, "field 'memeImage'", MeMeDraweeView.class);
        imageClickView = memeImageClickView;
        memeImageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickLargeImage();
            }
        });
        // top rank
        target.memeTopImgView = Utils.findOptionalViewAsType(source, R.id.im_top_image_view, "field 'memeTopImgView'", MeMeDraweeView.class);
        target.memeTopRecyclerView = Utils.findOptionalViewAsType(source, R.id.im_top_recycler_view, "field 'memeTopRecyclerView'", RecyclerView.class);
        target.memeTopLoadingView = Utils.findOptionalViewAsType(source, R.id.im_top_loading_view, "field 'memeTopLoadingView'", ProgressBar.class);
        target.memeTopEmptyView = Utils.findOptionalViewAsType(source, R.id.im_top_empty_view, "field 'memeTopEmptyView'", TextView.class);

        // Layouts without a rules button leave ruleClickView null; unbind checks for that.
        View memeTopRuleView = source.findViewById(R.id.im_top_rule_view);
        if (memeTopRuleView != null) {
            ruleClickView = memeTopRuleView;
            memeTopRuleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.clickTopContributionRule();
                }
            });
        }
    }

    @Override
    public void unbind() {
        ImMeMeHelperMessageHolder target = this.target;
        // The target is cleared below, so a second unbind finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.memeTopPanel = null;
        target.memelayout = null;
        target.memeContent = null;
        target.memeTitle = null;
        target.memeLinkText = null;
        target.memeImage = null;

        target.memeTopImgView = null;
        target.memeTopRecyclerView = null;
        target.memeTopLoadingView = null;
        target.memeTopEmptyView = null;
        // This view and the image view come from required lookups, so no null check is needed
        // here, unlike the optional rule view.
        linkTextClickView.setOnClickListener(null);
        linkTextClickView = null;
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        if (ruleClickView != null) {
            ruleClickView.setOnClickListener(null);
            ruleClickView = null;
        }

        // The parent class clears its own bindings after this class has released its fields.
        super.unbind();
    }
}
