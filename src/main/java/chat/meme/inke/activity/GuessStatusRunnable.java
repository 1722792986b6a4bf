/*
 * Applies one guess status to the activity on the UI thread. It may start a countdown, writes the
 * status timing into the guess bean's JSON extension, makes sure the guess bean is in the room's
 * act list and shown, and for status 2 schedules removal of that entry. run fixes the order: the
 * timer first, then the extension rewrite, then the list update, and the hide schedule last so it
 * uses the freshly updated extension. The list, the bean and the pending task are activity fields
 * reached through the listener.
 */
package chat.meme.inke.activity;

import androidx.annotation.Nullable;

import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;
import chat.meme.inke.operate_activity.guessing.model.entity.GuessChatStatusEntity;
import chat.meme.inke.utils.JsonUtils;

import java.util.ArrayList;

final class GuessStatusRunnable
    implements Runnable {

    /**
     * The Guess chat status entity.
     */
    final GuessChatStatusEntity entity;

    /**
     * The Listener.
     */
    final GuessMessageListener listener;

    /**
     * Instantiates a new Guess status runnable.
     *
     * @param listener              the listener
     * @param guessChatStatusEntity the guess chat status entity
     */
    GuessStatusRunnable(GuessMessageListener listener,
                        GuessChatStatusEntity guessChatStatusEntity) {
        this.listener = listener;
        this.entity = guessChatStatusEntity;
    }

    private void scheduleStatusTimer(GuessChatStatusEntity entity) {

        //倒计时使用服务器下发的时间,本地仅做显示
        if (entity.getStatus() == 1) {

            // Remaining time is begin plus duration minus the server's current time, all taken
            // from the entity. For example, beginAt 100, duration 60 and currTime 130 give 30. A
            // round whose time has already run out starts no timer.
            long remaining = entity.getBeginAt() + entity.getDuration() - entity.getCurrTime();
            if (remaining > 0) {
                listener.activity.startCountdownTimer(
                    remaining, "Guess_Status");
            }
        }
    }

    private void scheduleHideGuess(@Nullable ExtensionGuessingBean bean) {

        // Only status 2 schedules hiding. With no extension, which happens when there is no guess
        // bean, nothing is scheduled.
        if (entity.getStatus() == 2) {

            if (bean == null) return;

            // The task is stored on the activity so GuessMessageListener can cancel it when the
            // next status arrives. When it runs, it removes the guess bean and redraws the list
            // only if the bean is still present.
            listener.activity.pendingRunnable = () -> {
                if (listener.activity.liveRoomActs != null
                    && listener.activity.guessBean != null) {
                    if (listener.activity.liveRoomActs.contains(listener.activity.guessBean)) {
                        listener.activity.liveRoomActs.remove(listener.activity.guessBean);
                        listener.activity.showActList(listener.activity.liveRoomActs);
                    }
                }
            };

            // The delay is the extension's delay minus the time already passed since the answer,
            // multiplied by 1000 for milliseconds. For example, delayTime 10, currTime 105 and
            // answerTime 100 give (10 - 5) * 1000 = 5000 ms. If more time has passed than the
            // delay, the value is negative and the handler runs the task without waiting.
            long delayTime = (bean.getDelayTime() - (entity.getCurrTime() - entity.getAnswerTime())) * 1000L;
            listener.activity.mainHandler.postDelayed(listener.activity.pendingRunnable, delayTime);
        }
    }

    @Nullable
    private ExtensionGuessingBean updateExtension(GuessChatStatusEntity entity) {

        ExtensionGuessingBean bean = null;

        if (listener.activity.guessBean != null) {

            // The extension is parsed afresh from the bean's JSON on each status, overwritten with
            // the five timing fields of the entity, and then serialised back. This way the bean
            // carries the latest server timing. If there is no guess bean, the method returns
            // null.
            bean = JsonUtils.fromJson(listener.activity.guessBean.extension, ExtensionGuessingBean.class);

            bean.setBeginAt(entity.getBeginAt());
            bean.setAnswerTime(entity.getAnswerTime());
            bean.setCurrTime(entity.getCurrTime());
            bean.setStatus(entity.getStatus());
            bean.setDuration(entity.getDuration());

            String json = JsonUtils.toJson(bean);
            listener.activity.guessBean.extension = json;
        }
        return bean;
    }

    @Override
    public void run() {

        scheduleStatusTimer(entity);

        ExtensionGuessingBean bean = updateExtension(entity);

        if (listener.activity.liveRoomActs != null) {
            // Only a status of 1 or more adds or raises the entry; a lower status leaves an
            // existing list untouched.
            if (entity.getStatus() >= 1 && listener.activity.guessBean != null) {


                // A new entry is appended and the whole list is redrawn. An entry already present
                // is moved to the end by removing and re-adding it, and then only the visible
                // operate view is updated instead of the full list.
                if (!listener.activity.liveRoomActs.contains(listener.activity.guessBean)) {
                    listener.activity.liveRoomActs.add(listener.activity.guessBean);

                    listener.activity.showActList(listener.activity.liveRoomActs);

                } else {
                    //上浮显示
                    listener.activity.liveRoomActs.remove(listener.activity.guessBean);
                    listener.activity.liveRoomActs.add(listener.activity.guessBean);

                    listener.updateOperateView(entity, listener.activity.liveRoomActs);
                }
            }

        } else {
            // This branch is reached only when the list is null. It creates a list holding just
            // the guess bean and shows it, with no check on the status value.
            if ((listener.activity.liveRoomActs == null || listener.activity.liveRoomActs.isEmpty())
                && listener.activity.guessBean != null) {
                listener.activity.liveRoomActs = new ArrayList<>();
                listener.activity.liveRoomActs.add(listener.activity.guessBean);

                listener.activity.showActList(listener.activity.liveRoomActs);

            }
        }

        // The hide task is scheduled after the list update so it acts on the list as just
        // arranged.
        scheduleHideGuess(bean);

    }
}
