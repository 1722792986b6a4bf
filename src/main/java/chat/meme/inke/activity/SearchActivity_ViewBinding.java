/*
 * Connects a SearchActivity to the views inside a given root view and later disconnects it. The
 * constructor looks up each required view by id, casts the typed ones, and stores them in the
 * activity's fields. It also gives three views debounced click listeners that call clickClose,
 * showMore and refreshPage on the activity. Those three clickable views are kept here as well, so
 * unbind can remove their listeners. unbind works once; calling it a second time throws
 * IllegalStateException.
 */
package chat.meme.inke.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ludoking.chat.R;

public class SearchActivity_ViewBinding implements Unbinder {
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
        target.search_empty_state = Utils.findRequiredView(source, R.id.search_empty_state, "field 'search_empty_state'");
        target.progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
        // One lookup serves both as the iv_check field and as the click target for clickClose, so
        // the description string names both uses.
        View clickCloseView = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'clickClose'");
        target.iv_check = (TextView) Utils.castView(clickCloseView, R.id.iv_check, "field 'iv_check'", TextView.class);
        this.clickCloseView = clickCloseView;
        // The anonymous listener captures the final target, so it keeps a reference to the
        // activity until unbind removes it.
        clickCloseView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.clickClose();
                
            }
        });
        target.et_search = (EditText) Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.recommend_performers = Utils.findRequiredView(source, R.id.recommend_performers, "field 'recommend_performers'");
        target.recommend_recyclerview = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommend_recyclerview'", RecyclerView.class);
        // The activity has no field for this view; this object keeps it only so its listener can
        // be removed later.
        View showMoreView = Utils.findRequiredView(source, R.id.tv_show_more_msg, "method 'showMore'");
        this.showMoreView = showMoreView;
        showMoreView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.showMore();
                
            }
        });
        // As with the show-more view, only the click handler is bound and no activity field is
        // set.
        View refreshPageView = Utils.findRequiredView(source, R.id.refresh_page, "method 'refreshPage'");
        this.refreshPageView = refreshPageView;
        refreshPageView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.refreshPage();
                
            }
        });
        
    }
    
    public void unbind() {
        SearchActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a repeated unbind fail at the null
        // check above.
        this.target = null;
        target.recyclerView = null;
        target.search_empty_state = null;
        target.progress_bar = null;
        target.iv_check = null;
        target.et_search = null;
        target.recommend_performers = null;
        target.recommend_recyclerview = null;
        // Removing each listener before dropping the view stops the views from keeping the
        // activity reachable through the captured target.
        this.clickCloseView.setOnClickListener(null);
        this.clickCloseView = null;
        this.showMoreView.setOnClickListener(null);
        this.showMoreView = null;
        this.refreshPageView.setOnClickListener(null);
        this.refreshPageView = null;
        
    }
    
    private SearchActivity target;
    
    private View clickCloseView;
    
    private View showMoreView;
    
    private View refreshPageView;
}
