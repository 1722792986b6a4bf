/*
 * Shows a list of recommended performers that arrives in the intent extra named after this class's
 * simple name. The screen closes at once if the extra is missing, is not a List, or is empty.
 * Otherwise it inflates the layout, binds the views, sets up a toolbar whose back icon finishes
 * the screen, and passes the list to the adapter. A TimeFlagEvent redraws the list while the
 * screen is not resumed.
 */
package chat.meme.inke.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.adapter.RecommendedPerformersAdapter2;
import chat.meme.inke.bean.response.RecommendFollowersResponse;
import chat.meme.inke.event.TimeFlagEvent;

import java.io.Serializable;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchRecommendActivity extends BaseActivity {
    @BindView(R.id.recommend_performers)
    RecyclerView performersView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private RecommendedPerformersAdapter2 adapter;
    
    private List<RecommendFollowersResponse.RecommendFollowersData> performers;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value that is not a List makes the cast throw, and the catch closes the screen. The
        // element type is not checked here.
        try {
            String simpleName = SearchRecommendActivity.class.getSimpleName();
            Serializable serializableExtra = getIntent().getSerializableExtra(simpleName);
            performers = (List<RecommendFollowersResponse.RecommendFollowersData>) serializableExtra;
        } catch (Exception e) {
            finish();
            return;
        }
        // Finishing here happens before setContentView, so no views are bound and the adapter
        // stays null.
        if (performers == null || performers.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_search_recommend_performers);
        ButterKnife.bind(this);
        setupToolbar(toolbar, getString(R.string.search_recommend));
        toolbar.setNavigationIcon(R.drawable.nav_icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        
        performersView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendedPerformersAdapter2(performers);
        performersView.setAdapter(adapter);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedChanged(TimeFlagEvent event) {
        // The redraw is skipped while the screen is resumed. The null check covers screens that
        // finished early in onCreate without ever creating an adapter.
        if (!resumed && adapter != null)
            adapter.notifyDataSetChanged();
    }
}
