/*
 * Handles the result of a follow action started from a cast preview row. It re-enables the list
 * and the row's button in every case. On success, and only while the day the follow was started on
 * is still the fragment's selected day, it moves the item from that day's recommended list into
 * its followed list, keeps the followed list ordered by appointment time, and refreshes the
 * adapter.
 */
package chat.meme.inke.fragment;

import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.operate_activity.cast_preview.GetLivePrevListResp;
import chat.meme.inke.view.FollowAnimView;

class FollowedCastFollowListener implements PersonalInfoHandler.FollowListener {
    final FollowedCastPreviewFragment fragment;
    final FollowedCastPreviewFragment.ItemHolder adapterHolder;
    final FollowedCastPreviewFragment.DayData listHolder;
    final GetLivePrevListResp.CastPreviewItem item;

    FollowedCastFollowListener(FollowedCastPreviewFragment fragment,
                               FollowedCastPreviewFragment.ItemHolder adapterHolder,
                               FollowedCastPreviewFragment.DayData listHolder,
                               GetLivePrevListResp.CastPreviewItem item) {
        this.fragment = fragment;
        this.adapterHolder = adapterHolder;
        this.listHolder = listHolder;
        this.item = item;
    }

    @Override
    public void onActionResult(FollowAnimView havBtn, boolean suc) {
        fragment.listview.setEnabled(true);
        adapterHolder.addButton.setEnabled(true);
        // The list and button are re-enabled before this guard, so a failed follow or a day switch
        // still leaves the controls usable. The guard compares by reference, so data for a day
        // that is no longer selected is left as it is.
        if (!suc || listHolder == null || listHolder != fragment.selectedDay) {
            return;
        }
        listHolder.recommendedItems.remove(item);

        // Insert the item before the first followed item with a later time
        boolean added = false;
        // Example: followed times are [10, 20, 30] and the item's time is 25. The loop inserts the
        // item at index 2, giving [10, 20, 25, 30]. An equal time is not "later", so the item goes
        // after existing items with the same time.
        for (int i = 0; i < listHolder.followedItems.size(); i++) {
            long time = listHolder.followedItems.get(i).appointmentTime;
            if (time > item.appointmentTime) {
                listHolder.followedItems.add(i, item);
                added = true;
                break;
            }
        }
        // No later time was found, or the followed list is empty, so the item goes at the end.
        if (!added) {
            listHolder.followedItems.add(item);
        }
        fragment.listAdapter.notifyDataSetChanged();
    }
}
