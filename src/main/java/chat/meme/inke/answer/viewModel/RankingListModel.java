/*
 * Fetches the answer ranking list through AnswerRequester and exposes the latest RankingEntity as
 * LiveData for observers. loadRankingList starts a request, getRankingResult returns the holder to
 * observe, and cancelRequests passes the call to the requester's unsubscribeAll.
 */
package chat.meme.inke.answer.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.model.entity.RankingEntity;
import chat.meme.inke.answer.request.AnswerRequester;
import chat.meme.inke.network.response.ResponseSubscriber;

public class RankingListModel extends ViewModel {

    private AnswerRequester answerClient = new AnswerRequester();
    private MutableLiveData<chat.meme.inke.answer.model.entity.RankingEntity> rankingResult = new MutableLiveData<>();


    /**
     * Only a successful response changes rankingResult; a failure runs only the base handler, so
     * observers keep the previous value.
     */
    public void loadRankingList(){
        try {
            answerClient.requestRankList(new ResponseSubscriber<chat.meme.inke.answer.model.entity.RankingEntity>("getAnswerRankList") {

                @Override
                public void onResponseSucceed(RankingEntity rankingEntity) {
                    super.onResponseSucceed(rankingEntity);
                    // postValue may be called off the main thread; if several posts land before
                    // dispatch, observers see only the last one.
                    rankingResult.postValue(rankingEntity);
                }

                @Override
                public void onResponseFailed(int code, String msg) {
                    super.onResponseFailed(code, msg);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }


    public MutableLiveData<chat.meme.inke.answer.model.entity.RankingEntity> getRankingResult() {
        return rankingResult;
    }

    public void cancelRequests(){
        if(answerClient != null) {
            answerClient.unsubscribeAll();
        }
    }


}
