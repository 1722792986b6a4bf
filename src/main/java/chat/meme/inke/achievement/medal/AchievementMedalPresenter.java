/*
 * Loads achievement medals through ConfigClient on the io scheduler and handles the response on
 * the Android main thread. The same two final lists are cleared and refilled on every non-null
 * response, so callers that kept the references from getDataSet and getAnchorDataSet see the new
 * contents. Sort 1 merges both server lists into at most three medals in dataSet, with obtained
 * ones first. Any other sort copies each list as it is. The rule text goes to onRuleGot before
 * onBusinessSuccess delivers both lists and the count, and a failed request calls only
 * onBusinessFailed.
 */
package chat.meme.inke.achievement.medal;

import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class AchievementMedalPresenter implements AchievementMedalContract.IPresenter {

    private final ArrayList<AchievementMedal> dataSet;
    private final AchievementMedalContract.IBaseView baseView;
    private final ArrayList<AchievementMedal> anchorDataSet;

    @Override
    public ArrayList<AchievementMedal> getAnchorDataSet() {
        return anchorDataSet;
    }

    private AchievementMedalContract.IDetailView detailView;

    public AchievementMedalPresenter(final AchievementMedalContract.IBaseView baseView) {
        // The rule callback is sent only when the view also implements IDetailView. Every view
        // still gets the success and failure callbacks.
        if(baseView instanceof AchievementMedalContract.IDetailView) {
            detailView =(AchievementMedalContract.IDetailView)baseView;
        }
        this.baseView = baseView;
        // The 6 is only an initial capacity; the lists grow as needed.
        dataSet = new ArrayList<>(6);
        anchorDataSet = new ArrayList<>(6);
    }

    @Override
    public ArrayList<AchievementMedal> getDataSet() {
        return dataSet;
    }

    @Override
    public void getMedal(long uid, int honorSort) {
        ConfigClient.getInstance().getAchievementList(honorSort, uid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseSubscriber<AchievementMedalResponse>() {
                    @Override
                    public void onResponseSucceed(AchievementMedalResponse data) {
                        List<AchievementMedal> medals;
                        List<AchievementMedal> anchorMedals;
                        int count = 0;
                        // A null response skips the clearing, so the previous contents are
                        // delivered again with a count of 0.
                        if (data != null) {
                            medals = data.getMedals();
                            anchorMedals = data.getAnchorMedals();
                            count = data.getCount();

                            dataSet.clear();
                            anchorDataSet.clear();
                            List<AchievementMedal> orderedMedals = new ArrayList<>();
                            List<AchievementMedal> orderedMedalsX = new ArrayList<>();
                            List<AchievementMedal> orderedResMedals = new ArrayList<>();


                            if (medals != null) {
                                // With sort 1 nothing is added to anchorDataSet, so it stays empty
                                // after the clear above.
                                if (honorSort != 1) {
                                    dataSet.addAll(medals);
                                } else {
                                    for (AchievementMedal medal : medals) {
                                        if (medal.isObtained()) {
                                            orderedMedals.add(medal);
                                        } else {
                                            orderedMedalsX.add(medal);
                                        }
                                    }
                                }
                            }
                            if (anchorMedals != null) {
                                if (honorSort != 1) {
                                    anchorDataSet.addAll(anchorMedals);

                                } else {
                                    for (AchievementMedal medal : anchorMedals) {
                                        if (medal.isObtained()) {
                                            orderedMedals.add(medal);
                                        } else {
                                            orderedMedalsX.add(medal);
                                        }
                                    }
                                }
                            }

                            // Type 1 keeps at most three medals, obtained ones first
                            if (honorSort == 1) {
                                orderedResMedals.addAll(orderedMedals);
                                orderedResMedals.addAll(orderedMedalsX);
                                // Takes positions 1 to 3 and stops early when the list is shorter.
                                // Example: medals [A obtained, B not] and anchor medals [C
                                // obtained, D not] give [A, C, B, D], so dataSet becomes [A, C,
                                // B].
                                for (int i = 1; i <= 3; i++) {
                                    if (i > orderedResMedals.size()) {
                                        break;
                                    }
                                    dataSet.add(orderedResMedals.get(i - 1));
                                }
                            }


                            if (detailView != null) {
                                // Called before onBusinessSuccess, so the view has stored the rule
                                // by the time it handles the lists.
                                detailView.onRuleGot(data.getRuleDetail());
                            }
                        }
                        baseView.onBusinessSuccess(dataSet, anchorDataSet, count);
                    }

                    @Override
                    public void onResponseFailed(int code, String msg) {
                        super.onResponseFailed(code, msg);
                        // Both lists keep their previous contents.
                        baseView.onBusinessFailed(msg);
                    }
                });
    }
}
