/*
 * Fills the recommendation screen's list and toolbar fields from a root view, and sets them back
 * to null on unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package chat.meme.inke.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SearchRecommendActivity_ViewBinding implements Unbinder {
    public SearchRecommendActivity_ViewBinding(SearchRecommendActivity target, View source) {
        this.target = target;
        target.performersView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recommend_performers, "field 'performersView'", RecyclerView.class);
        target.toolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        
    }
    
    public void unbind() {
        SearchRecommendActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.performersView = null;
        target.toolbar = null;
        
    }
    
    private SearchRecommendActivity target;
}
