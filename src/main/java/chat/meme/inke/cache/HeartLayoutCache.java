/*
 * Drives floating-heart animations on a HeartLayout. Heart-rank JSON goes through enqueue into
 * add, which parses it and queues one uid per heart while skipping the logged-in user's own
 * hearts. The worker then posts one heart to the layout every 200 ms. pause and resume gate only
 * new input, showHearts posts a batch of hearts directly, and loadSkin gives the layout local
 * image paths from the current skin.
 */
package chat.meme.inke.cache;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.rtm.HeartRankInfo;
import chat.meme.inke.theme.skin.SkinHelper;
import chat.meme.inke.theme.skin.SkinRes;
import chat.meme.inke.utils.CollectionUtils;
import chat.meme.inke.utils.FileUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tyrantgit.widget.HeartLayout;

public class HeartLayoutCache extends AsyncWorkerCache<String, List<Long>> {

    private HeartLayout heartLayout;
    private List<Long> pending = new ArrayList<>();
    private List<Long> ready = new ArrayList<>();
    private String[] hearts;
    private SkinRes skinRes;

    private boolean paused = false;

    public HeartLayoutCache(HeartLayout heartLayout) {
        this.heartLayout = heartLayout;
        // Skin images are applied at construction; loadSkin can be called again later to pick up a
        // newer skin version.
        loadSkin();
    }

    private void addHeart(long guestId) {
        try {
            // post runs the animation on the view's thread, because this method is reached from
            // the worker thread.
            heartLayout.post(() ->
                    heartLayout.addHeart());
        } catch (Throwable t) {
            Timber.e(t, "HeartViewCache addHeart error");
        }
    }

    @Override
    public void consume(List<Long> list) {
        for (long id : list) {
            if (stopped) {
                break;
            }

            addHeart(id);

            try {
                TimeUnit.MILLISECONDS.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        list.clear();
    }

    public void queueHeart(String msg) {
        // Pausing drops only new messages; uids already queued are still drained, because consume
        // does not check paused.
        if (paused) {
            return;
        }
        enqueue(msg);
    }

    @Override
    public List<Long> poll() {
        if (pending.size() > 0) {
            List<Long> temp = ready;
            ready = pending;
            pending = temp;
        }

        return ready.isEmpty() ? null : ready;
    }

    public void pause() {
        paused = true;
        wakeWorker();
    }

    @Override
    public void add(String msgJson) {
        // The message is dropped when pending already exceeds 20; one accepted message adds at
        // most 11 uids, so pending can reach 31.
        if (pending.size() > 20) {
            return;
        }
        HeartRankInfo info = JsonUtils.fromJson(msgJson, HeartRankInfo.class);
        if (info == null) {
            return;
        }
        List<HeartRankInfo.HeartContributor> contributors = info.getHearts();
        if (CollectionUtils.isListEmpty(contributors)) {
            return;
        }

        // Guests get -1, which the selfUid > 0 test below turns into skipping no one.
        long selfUid = LoginSessionManager.isGuest() ? -1 : PersonalInfoHandler.getUserInfo().getUid();
        int total = 0;
        for (HeartRankInfo.HeartContributor contributor : contributors) {
            if (selfUid > 0 && contributor.getUid() == selfUid) {
                continue;
            }
            int count = contributor.getCount();
            for (int i = 0; i < count; ++i) {
                pending.add(contributor.getUid());
                ++total;

                // Example: contributors with counts 4 and 9 queue 4 uids and then 7 more, and the
                // method returns after the 11th heart.
                if (10 < total) {
                    return;
                }
            }
        }
    }

    public void resume() {
        paused = false;
        wakeWorker();
    }

    public void showHearts(boolean delay, int count) {
        // This cancels a batch that has not run yet, so calls within the 500 ms delay collapse
        // into one that uses the latest count.
        heartLayout.removeCallbacks(heartRunnable);
        // A count of zero or less falls back to the layout's getGreatHeartCount.
        heartCount = count <= 0 ? heartLayout.getGreatHeartCount() : count;
        if (delay) {
            heartLayout.postDelayed(heartRunnable, 500);
        } else {
            heartLayout.post(heartRunnable);
        }
    }

    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            heartLayout.removeCallbacks(this);
            // heartCount is read when the runnable runs, not when it was posted.
            heartLayout.addHearts(heartCount);
        }
    };

    private int heartCount = 0;

    public void addHeartNow(long guestId) {
        if (guestId == 0 || paused) {
            return;
        }

        addHeart(guestId);
    }

    public void loadSkin() {
        if (heartLayout == null) return;
        if (!SkinHelper.getInstance().isLiveHeartsReady()) {
            return;
        }
        SkinRes res = SkinHelper.getInstance().getCurrentRes();
        if (res == null) {
            return;
        }
        if (skinRes != null && skinRes.getVersion() == res.getVersion()) {
            return;
        }
        // The version is recorded before the files are checked, so a version whose files were
        // missing is not retried until the version changes.
        skinRes = res;
        List<String> liveReactions = res.getLiveHearts();
        if (liveReactions == null || liveReactions.size() <= 0) {
            return;
        }
        int size = liveReactions.size();
        hearts = new String[size];
        for (int i = 0; i < size; i++) {
            final String item = SkinHelper.getInstance().getLocalPath(liveReactions.get(i));
            // All or nothing: one missing local file clears the array and removes custom images
            // from the layout; for example, with three entries and the second absent, the layout
            // gets null.
            if (!FileUtils.fileExists(item)) {
                hearts = null;
                heartLayout.setLocalResArr(null);
                return;
            }
            hearts[i] = item;
        }
        heartLayout.setLocalResArr(hearts);
    }

    @Override
    public int getWaitMillis() {
        return 2000;
    }
}
