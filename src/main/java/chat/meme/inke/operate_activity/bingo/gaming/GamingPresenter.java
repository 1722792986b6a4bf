/*
 * Loads the user's bingo cards for a room page by page and requests ball shakes, keeping the cards
 * and the shaken balls in lists that callers read through getCardDataSet and getMatchedBalls. Each
 * card response parses ball strings into BingoCards and counts matches against a sorted copy of
 * the shaken balls. On refresh it highlights the highest-numbered card before handing the list to
 * the card view. A shake response appends only the balls beyond those already held,
 * parseMatchedCards recounts and reorders the cards, and onDestroy cancels both requests.
 */
package chat.meme.inke.operate_activity.bingo.gaming;

import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.foundation.BaseLifecyclePresenter;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;
import chat.meme.inke.operate_activity.bingo.common.BingoBroadcastUtils;
import chat.meme.inke.operate_activity.bingo.model.BingoShakeResponse;
import chat.meme.inke.operate_activity.bingo.model.ReqBase;
import chat.meme.inke.operate_activity.bingo.record.model.BingoCardList;
import chat.meme.inke.view.CustomToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class GamingPresenter extends BaseLifecyclePresenter implements BingoGamingContract.IPresenter {
    /**
     * my cards
     */
    private final ArrayList<BingoCard> cards = new ArrayList<>();
    /**
     * balls shaken so far
     */
    private final List<Integer> matchedBalls = new ArrayList<>();

    private final BingoGamingContract.IView view;
    private final BingoGamingContract.MyCardView cardView;

    /**
     * Held so a new card request can cancel the previous one and onDestroy can cancel both.
     */
    private Subscription cardSubscription;
    private Subscription shakeSubscription;

    public GamingPresenter(BingoGamingContract.IView view, BingoGamingContract.MyCardView cardView) {
        // A null view gives the base presenter a null lifecycle.
        super(view != null ? view.getLifecycle() : null);
        this.view = view;
        this.cardView = cardView;
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public List<BingoCard> getCardDataSet() {
        return cards;
    }

    @Override
    public List<Integer> getMatchedBalls() {
        return matchedBalls;
    }

    @Override
    public void getMyCard(long roomId, boolean refresh) {
        unsubscribe(cardSubscription);
        final int offset = cardView.getCardOffset();
        cardSubscription = ConfigClient.getInstance().myBingoCard(offset, 20, roomId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoCardList>() {

                    @Override
                    public void onResponseSucceed(BingoCardList data) {
                        super.onResponseSucceed(data);
                        // The response is delivered on the main thread after an unknown delay, so
                        // nothing is touched once the presenter is destroyed.
                        if (GamingPresenter.this.isDestroy()) return;

                        if (offset == 0) {
                            cards.clear();
                        }

                        // newIndex is the position, counted within this response's added cards
                        // only, of the highest cardIndex; for example, indexes 3, 7 and 5 give
                        // maxCard 7 and newIndex 1. It stays 0 when nothing is added or no
                        // cardIndex is above 0.
                        int newIndex = 0;
                        int maxCard = 0;
                        if (data != null && data.userBingoGameInfoList != null) {
                            cardView.onCardCount(data.cardCount);

                            int index = 0;
                            String cardStr;
                            for (BingoCardList.BingoUserCard card : data.userBingoGameInfoList) {
                                cardStr = card.ball;
                                // Entries with an empty ball string are skipped and do not advance
                                // index.
                                if (TextUtils.isEmpty(cardStr)) continue;

                                int[] balls = parseBalls(cardStr);
                                BingoCard bingoCard = new BingoCard();
                                // countMatches uses binary search, so it needs a sorted copy of
                                // the shaken balls.
                                ArrayList<Integer> temp = new ArrayList<>(matchedBalls);
                                Collections.sort(temp);
                                countMatches(balls, bingoCard, temp);
                                bingoCard.setBalls(balls);
                                bingoCard.setNumber(card.cardIndex);
                                if (card.cardIndex > maxCard) {
                                    maxCard = card.cardIndex;
                                    newIndex = index;
                                }
                                cards.add(bingoCard);
                                index++;
                            }
                        }

                        final int size = cards.size();
                        // A highlight is set only on refresh and only when at least two cards are
                        // held, so a lone card is never highlighted.
                        if (refresh && newIndex <= size - 1 && size > 1) {
                            cards.get(newIndex).setHighlighted(true);
                        }
                        cardView.onCardGot(cards, refresh, newIndex);
                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (GamingPresenter.this.isDestroy()) return;
                        // The toast is wrapped so that a failure while showing it still reaches
                        // onGotFailed.
                        try {
                            CustomToast.makeText(StreamingApplication.getInstance(), BingoBroadcastUtils.getErrorMessageRes(code)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cardView.onGotFailed();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(shakeSubscription);
        unsubscribe(cardSubscription);
    }

    /**
     * Counts the card's balls found in sortedList by binary search, which needs ascending order;
     * for example, card [3,9,12] against [3,12,40] gives 2. A ball repeated on the card counts
     * each time.
     */
    private void countMatches(int[] cardNumbers, BingoCard card, ArrayList<Integer> sortedList) {
        int matchCount = 0;
        for (Integer num : cardNumbers) {
            if (Collections.binarySearch(sortedList, num) >= 0) {
                matchCount++;
            }
        }
        card.setMatchedCount(matchCount);
    }

    // strips the surrounding brackets and splits the rest on commas
    private int[] parseBalls(String cardNumbersStr) {
        // The first and last characters are dropped whatever they are; "[]" splits into one empty
        // entry and yields [0].
        String[] cardStrArray = cardNumbersStr.substring(1, cardNumbersStr.length() - 1)
                .split(",");
        int[] cardNumbersArray = new int[cardStrArray.length];
        for (int i = 0; i < cardStrArray.length; i++) {
            String trim = cardStrArray[i].trim();
            // An empty entry is left as 0, so "[5,,7]" gives [5,0,7]; a non-numeric entry throws
            // NumberFormatException from Integer.parseInt.
            if (TextUtils.isEmpty(trim)) continue;
            cardNumbersArray[i] = Integer.parseInt(trim);
        }
        return cardNumbersArray;
    }

    @Override
    public void parseMatchedCards() {
        ArrayList<Integer> temp = new ArrayList<>(matchedBalls);
        Collections.sort(temp);
        for (BingoCard card : cards) {
            countMatches(card.getBalls(), card, temp);
        }
        Collections.sort(cards);
        Collections.reverse(cards);
    }

    @Override
    public void shakeBall(long roomId) {
        shakeSubscription = ConfigClient.getInstance().shake(new ReqBase(roomId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<BingoShakeResponse>() {
                    @Override
                    public void onResponseSucceed(BingoShakeResponse response) {
                        super.onResponseSucceed(response);
                        if (GamingPresenter.this.isDestroy()) return;
                        if (response == null || view == null) return;

                        List<Integer> shakeBalls = response.getShakeBall();
                        // For example, 5 held and 7 returned appends the last 2 and reports start
                        // 5, count 2. If the response holds fewer than are held, subList throws,
                        // and the catch (which also takes any exception from onShakeResult)
                        // replaces the held balls with the response's and reports all of them from
                        // 0.
                        int oldSize = matchedBalls.size();
                        int newSize = shakeBalls.size();
                        try {
                            matchedBalls.addAll(shakeBalls.subList(oldSize, newSize));
                            view.onShakeResult(response, oldSize, newSize - oldSize);
                        } catch (Exception e) {
                            e.printStackTrace();
                            matchedBalls.clear();
                            matchedBalls.addAll(shakeBalls);
                            view.onShakeResult(response, 0, newSize);
                        }

                    }

                    @Override
                    public void onResponseFailed(int code, String message) {
                        super.onResponseFailed(code, message);
                        if (GamingPresenter.this.isDestroy()) return;
                        // The view hears of the failure before the toast, and the toast is wrapped
                        // so that an error while showing it is only printed.
                        if (view != null) {
                            view.onBusinessFailed(message);
                        }
                        try {
                            CustomToast.makeText(StreamingApplication.getInstance(), BingoBroadcastUtils.getErrorMessageRes(code)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
