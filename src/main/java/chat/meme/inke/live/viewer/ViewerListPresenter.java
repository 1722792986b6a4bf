/*
 * Fetches one page of a stream's viewers and keeps the growing list that the fragment's adapter
 * displays. Each load reads the view's offset and cancels any request still running. On a response
 * it replaces or extends the list, marks agents through the view, and passes the whole list to
 * onBusinessSuccess. On an error it calls onBusinessFailed.
 */
package chat.meme.inke.live.viewer;

import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.live.viewer.model.UserInfoInterface;
import chat.meme.inke.live.viewer.model.ViewerListRequestParams;
import chat.meme.inke.live.viewer.model.ViewerListResponse;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;

import java.util.ArrayList;

import rx.Subscription;

public class ViewerListPresenter {
    private final ViewerConstract.IViewer<UserInfoInterface> view;
    private Subscription subscription;
    /**
     * Returned by reference from getViewers and handed to the adapter, so changes here are what
     * the list shows.
     */
    private final ArrayList<UserInfoInterface> users = new  ArrayList<>();

    public ViewerListPresenter(ViewerConstract.IViewer<UserInfoInterface> view) {
        this.view = view;
    }

    public ArrayList<UserInfoInterface>getViewers(){
        return users;
    }
    public void loadViewers(long streamId) {
        final ViewerListRequestParams params = new ViewerListRequestParams();
        // Page size: each request asks for up to 50 viewers after the offset.
        params.fetchCount = 50;
        params.offset = view.getItemOffset();
        params.streamId = streamId;
        // Cancelling the earlier request keeps a slow page from being applied after a newer load
        // has started.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        subscription = FpnnClient.getViewerList(params, new SimpleSubscriber<ObjectReturn<ViewerListResponse>>(null) {
            @Override
            public void onNext(ObjectReturn<ViewerListResponse> response) {
                super.onNext(response);
                // An offset of 0 marks a first-page response, so it replaces the list instead of
                // extending it.
                if (view.getItemOffset() == 0) {
                    users.clear();
                }
                // A null response or null list still reaches onBusinessSuccess, which leaves the
                // list unchanged, or empty if it was just cleared.
                if (response != null) {
                    ViewerListResponse returnObject = response.getReturnObject(ViewerListResponse.class);
                    if (returnObject != null && returnObject.getViewerList() != null) {
                        for (ViewerListResponse.ViewerItem item : returnObject.getViewerList()) {
                            // The agent flag is not part of the reply, so the view's checker sets
                            // it per uid before the item is stored.
                            item.setAgent(view.isAgent(item.getUid()));
                            users.add(item);
                        }
                    }
                }
                view.onBusinessSuccess(users);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.onBusinessFailed(null);
            }
        });
    }
}
