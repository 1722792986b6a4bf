/*
 * Fetches the follower list through FpnnClient and keeps the cards from earlier pages, so that a
 * new page is stripped of leading users already held before listeners see it. Unlike the follow
 * list, the caller's params go out unchanged. A page made up entirely of known users produces an
 * EmptyFollowerEvent on the default EventBus rather than a listener callback. Failures go to every
 * non-null listener.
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
import chat.meme.inke.utils.ContextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FollowerListProvider implements DataProvider {
    /**
     * Listeners in registration order; a null entry is tolerated and skipped during dispatch.
     */
    private List<ProviderListener> listeners = new ArrayList<>();

    /**
     * A weak reference, so the context can be collected and get() can then yield null.
     */
    private WeakReference<Context> contextRef;

    /**
     * Stays null until the first response arrives, and from then on it shares its list object with
     * what listeners were given.
     */
    private List<UserCard> cards;

    public FollowerListProvider(Context context) {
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
        // If no BaseActivity is found, the request runs with a null activity as its lifecycle
        // owner.
        Activity activity = ContextUtils.findActivity(contextRef.get());
        if (!(activity instanceof BaseActivity)) {
            activity = null;
        }
        FpnnClient.getMyFollowerDetailList((BaseActivity) activity, BaseActivity.LifeCycleEvent.ON_DESTROY,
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
                            // Removes matching entries from the head of the page until one uid is
                            // not found among the kept cards. Example: kept 5,6 and page 5,7 leave
                            // page [7]; isOuch ends false, so cards becomes [7].
                            for (int i = 0; i < temp.size(); i++) {
                                UserCard card = temp.get(i);
                                // Scans the kept cards from the end; when cards is empty the loop
                                // is skipped and isOuch keeps its prior value.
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
                                // Every entry matched, so the page is now empty: listeners are
                                // skipped and EventBus subscribers are notified.
                                if (temp.isEmpty()) {
                                    EventBus.getDefault().post(new EmptyFollowerEvent());
                                    return;
                                }
                                cards.addAll(temp);
                                // Drops the oldest entries beyond 20. For example, 15 kept plus 8
                                // new gives over = 7, leaving 16 after 7 removals from index 0.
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
                        // Listeners receive the page after duplicate removal, together with the
                        // caller's isRefresh.
                        for (ProviderListener listener : listeners) {
                            if (listener != null) {
                                listener.onDataLoaded(temp, isRefresh);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The same throwable goes to each non-null listener, and the kept cards
                        // stay as they were.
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
     * Carries no data; its type alone signals an all-duplicate follower page.
     */
    public class EmptyFollowerEvent {
    }
}
