/*
 * A DraweeView that builds its GenericDraweeHierarchy in every constructor, from XML attributes or
 * from defaults when attrs is null.
 */
package chat.meme.inke.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.DraweeView;

import util.log.Logger;

public class MeMeGenericDraweeView extends DraweeView<GenericDraweeHierarchy> {

    public MeMeGenericDraweeView(Context context) {
        super(context);
        inflateHierarchy(context, null);
    }

    /**
     * The aspect ratio is applied before the hierarchy is set. Any Throwable from inflation is
     * logged and swallowed, so construction never fails here, and in that case this method sets no
     * hierarchy.
     */
    protected void inflateHierarchy(Context context, AttributeSet attrs) {
        try {
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(context, attrs);
            setAspectRatio(builder.getDesiredAspectRatio());
            setHierarchy(builder.build());
        } catch (Throwable f) {
            Logger.error(f, "Fresco: %s", "MeMeGenericDraweeView inflateHierarchy error");
        }
    }

    public MeMeGenericDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
    }

    public MeMeGenericDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHierarchy(context, attrs);
    }
}
