/*
 * Reuses the search screen to edit a set of agents that arrives in the intent extra "data". The
 * result adapter can add, remove and check agents by uid. finish returns RESULT_OK if any add or
 * remove call happened, and RESULT_CANCELED otherwise. Search results go to this screen's own
 * adapter after the signed-in user's card is removed.
 */
package chat.meme.inke.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.adapter.LiveControlSearchListAdapter;
import chat.meme.inke.bean.response.AgentsInfo;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.utils.LoginSessionManager;

import java.util.Iterator;
import java.util.List;

public class SearchLiveControlActivity extends SearchActivity {
    private LiveControlSearchListAdapter adapter;
    private AgentsInfo agentsInfo;
    
    /**
     * Set by every addAgent or removeAgent call, without checking whether the set actually
     * changed.
     */
    private boolean agentsChanged = false;
    
    public void addAgent(UserCard agent) {
        // agentsInfo is created lazily here as well, in case these methods are called before
        // onCreate has filled it in.
        if (agentsInfo == null)
            agentsInfo = new AgentsInfo();
        agentsInfo.addAgent(agent);
        agentsChanged = true;
    }
    
    @Override
    public void finish() {
        // Only a result code is set; no result intent is attached here.
        if (agentsChanged) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }
    
    public boolean isAgent(long uid) {
        return (agentsInfo != null && agentsInfo.isAgent(uid));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so agentsInfo is already non-null when the base class
        // sets up the screen. A missing or null extra becomes an empty AgentsInfo.
        agentsInfo = (AgentsInfo) getIntent().getSerializableExtra("data");
        if (agentsInfo == null)
            agentsInfo = new AgentsInfo();
        
        super.onCreate(savedInstanceState);
    }
    
    public void removeAgent(long uid) {
        if (agentsInfo == null)
            agentsInfo = new AgentsInfo();
        agentsInfo.removeAgent(uid);
        agentsChanged = true;
    }
    
    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> getResultAdapter() {
        // The adapter is created once, on first request, and the same instance is returned after
        // that.
        if (adapter == null)
            adapter = new LiveControlSearchListAdapter(SearchLiveControlActivity.this);
        return adapter;
    }
    
    @Override
    public String getSearchSource() {
        return "";
    }
    
    @Override
    protected void clearSearchResults() {
        if (adapter != null) {
            adapter.setUserCards(null);
            // The second flag is whether the adapter still holds any cards after they were
            // cleared.
            updateViewState(false, adapter != null && adapter.getItemCount() > 0);
        }
    }
    
    @Override
    protected void showSearchResults(List<UserCard> userCards) {
        filterSelfFromResults(userCards);
        // If the adapter is null, nothing is shown and the flag passed is false.
        updateViewState(false, adapter != null && adapter.getItemCount() > 0);
    }
    
    // Drops the signed-in user from the results before handing them to the adapter
    protected void filterSelfFromResults(List<UserCard> userCards) {
        // When there is no adapter yet, the list is left as it is and nothing is handed over.
        if (adapter != null) {
            long uid = LoginSessionManager.getUid();
            // Iterator.remove deletes entries from the caller's list in place while walking it.
            // For example, with the signed-in uid 5 and cards for uids [5, 8, 5], the adapter
            // receives only [8].
            for (Iterator<UserCard> iterator = userCards.iterator(); iterator.hasNext();) {
                UserCard userCard = iterator.next();
                if (userCard.getUid() == uid) {
                    iterator.remove();
                }
            }
            adapter.setUserCards(userCards);
        }
    }
}
