/*
 * Fetches the follow list page by page through FpnnClient and merges each page with the cards
 * already held, so users seen before are not delivered twice. The subscriber drops leading
 * duplicates from the new page, updates the kept cards, then calls every non-null listener with
 * what remains. When nothing new is left, it posts an EmptyFollowEvent on the default EventBus
 * instead. Errors reach listeners through onDataLoadFailed.
 */
package chat.meme.inke.provider;

import android.app.Activity;
import android.content.Context;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.bean.parameter.SearchParams;
import chat.meme.inke.bean.parameter.UserInfoParams;
import chat.meme.inke.bean.response.ObjectReturn;
import chat.meme.inke.bean.response.UserCard;
import chat.meme.inke.bean.response.UserCardList;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.network.SimpleSubscriber;
import chat.meme.inke.ranks.ChartType;
import chat.meme.inke.schema.SearchResultType;
import chat.meme.inke.utils.ContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowListProvider implements DataProvider {
    /**
     * Kept in add order; nulls and duplicates can be added, and nulls are skipped when results or
     * errors are dispatched.
     */
    private List<ProviderListener> listeners = new ArrayList<>();

    /**
     * Cards from earlier pages. Null until the first response, after which it can be the same list
     * object that was handed to listeners.
     */
    private List<UserCard> cards;
    /**
     * Held weakly so the provider does not keep the context alive, which means get() may return
     * null.
     */
    private WeakReference<Context> contextRef;

    public FollowListProvider(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void load(ChartType chartType, int pageNum, boolean isRefresh) {

    }

    @Override
    public void loadBanners(long location, boolean isRefresh) {

    }

    @Override
    public void addListener(ProviderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void load(SearchParams params, final boolean isRefresh) {
        // A context that does not resolve to a BaseActivity leaves activity null, and null is then
        // passed as both the lifecycle owner and the subscriber's activity.
        Activity activity = ContextUtils.findActivity(contextRef.get());
        if (!(activity instanceof BaseActivity)) {
            activity = null;
        }
        // Mutates the caller's params so that the request asks for full results.
        params.setReturnType(SearchResultType.TYPE_FULL);
        FpnnClient.getFollowDetailList((BaseActivity) activity, BaseActivity.LifeCycleEvent.ON_DESTROY,
                rx.schedulers.Schedulers.io(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                params, new SimpleSubscriber<ObjectReturn<UserCardList>>(activity) {

                    @Override
                    public void onNext(ObjectReturn<UserCardList> mObjectReturn) {
                        super.onNext(mObjectReturn);
                        UserCardList mUserCardList = mObjectReturn.getReturnObject(UserCardList.class);
                        if (mUserCardList == null) {
                            return;
                        }
                        final List<UserCard> temp = mUserCardList.getCards();
                        if (temp == null) {
                            return;
                        }
                        if (cards != null) {
                            boolean isOuch = false;
                            // Walks the page from its start, removing each entry whose uid is
                            // already in cards, and stops at the first unknown one. Example: kept
                            // uids 1,2,3 and page 2,3,4 leave page [4] with isOuch false, so cards
                            // becomes [4].
                            for (int i = 0; i < temp.size(); i++) {
                                UserCard card = temp.get(i);
                                // With cards empty this loop never runs, so isOuch stays false and
                                // the page replaces cards.
                                for (int y = cards.size() - 1; y >= 0; y--) {
                                    if (card.getUid() == cards.get(y).getUid()) {
                                        temp.remove(i);
                                        // 重新计算当前索引
                                        i--;
                                        isOuch = true;
                                        break;
                                    } else {
                                        isOuch = false;
                                    }
                                }
                                // 某条老数据没有命中，则说明新数据之间有间隔，用新数据全部替换老数据
                                if (!isOuch) {
                                    break;
                                }
                            }
                            if (isOuch) {
                                // If every page entry was a duplicate, the page ends here:
                                // EventBus subscribers are told, and listeners get no callback.
                                if (temp.isEmpty()) {
                                    EventBus.getDefault().post(new EmptyFollowEvent());
                                    return;
                                }
                                cards.addAll(temp);
                                // Trims from the front so that cards keeps at most 20 entries. For
                                // example, 18 kept plus 5 new gives over = 3, so the 3 oldest are
                                // dropped.
                                int over = cards.size() - 20;
                                while (over > 0) {
                                    cards.remove(0);
                                    over--;
                                }
                            } else {
                                cards = temp;
                            }
                        } else {
                            cards = temp;
                        }
                        // Listeners get only the entries left after duplicate removal, not the
                        // whole kept list.
                        for (ProviderListener listener : listeners) {
                            if (listener != null) {
                                listener.onDataLoaded(temp, isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        for (ProviderListener listener : listeners) {
                            if (listener != null) {
                                listener.onDataLoadFailed(e);
                            }
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo(UserInfoParams params, boolean isRefresh) {

    }

    @Override
    public void removeListener(ProviderListener listener) {
        listeners.remove(listener);
    }

    /**
     * Data-free marker posted when a page holds only known users; as a non-static inner class,
     * each instance is tied to a provider.
     */
    public class EmptyFollowEvent {

    }

}
