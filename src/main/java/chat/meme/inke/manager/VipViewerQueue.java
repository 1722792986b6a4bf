/*
 * Queues viewer-entry messages by type and plays their entrance effects one at a time inside a
 * container view. addViewer drops messages with a non-positive seq or a seq accepted within the
 * last 60 seconds, puts the rest in one of five queues and calls showNext. showNext picks by
 * priority: exclusive, noble and svip effects play in exclusiveLayout, guard effects go to
 * GuardManager, and normal viewers appear as banners in the top and bottom slots. The busy and
 * viewing flags record what is on screen. Each animation-finish callback clears its flag and calls
 * showNext again, which drives the chain, and updateContainerHeight resizes the container to
 * match.
 */
package chat.meme.inke.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import chat.meme.inke.knight.GuardManager;
import chat.meme.inke.nobility.live_room.enter.NobilityEnterEffect;
import chat.meme.inke.rtm.RTMSingleViewer;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.VipViewerView;
import chat.meme.inke.view.vipviewer.VipAnimFinishListener;
import chat.meme.inke.view.vipviewer.VipRViewerView;
import chat.meme.inke.vip_anim.SVipEnterView;
import chat.meme.inke.vip_anim.VipExclusiveView;
import chat.meme.inke.vip_anim.VipTypes;

import util.log.Logger;

import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import ludoking.chat.R;

public class VipViewerQueue {

    /**
     * Receives every type not matched in addViewer; showNext and showViewer display only typeR and
     * typeHeight items from it.
     */
    private Vector<RTMSingleViewer> normalQueue = new Vector<>();
    private Vector<RTMSingleViewer> svipQueue = new Vector<>();
    private Vector<RTMSingleViewer> exclusiveQueue = new Vector<>();
    private Vector<RTMSingleViewer> guardQueue = new Vector<>();
    private Vector<RTMSingleViewer> nobleQueue=new Vector<>();

    private Context context;

    /**
     * Set to false by release. The show methods then leave items queued, and busy = enabled in
     * showNext keeps busy false so dispatch does not stall.
     */
    private boolean enabled = true;

    ViewGroup container;

    final FrameLayout topLayout;
    final FrameLayout bottomLayout;
    final FrameLayout exclusiveLayout;

    /**
     * Seq mapped to the time it was last accepted, used for the 60-second repeat check; entries
     * are never removed.
     */
    private HashMap<Long, Long> lastShownTimes = new HashMap<>();

    public VipViewerQueue(Context context, ViewGroup container, boolean fullScreen) {
        this.context = context;
        this.fullScreen = fullScreen;
        this.container = container;
        topLayout = (FrameLayout) container.findViewById(R.id.item_vipviewer_view_top);
        bottomLayout = (FrameLayout) container.findViewById(R.id.item_vipviewer_view_bottom);
        exclusiveLayout= (FrameLayout) container.findViewById(R.id.item_vipviewer_view_exclusive);
    }

    // an exclusive, noble, svip or guard effect is playing
    private boolean busy = false;
    // a viewer banner is shown in the top or bottom slot
    private boolean viewing = false;

    /**
     * Passed to GuardManager as the guard animation's completion callback, which clears busy and
     * continues the queue. Not final, because release sets it to null.
     */
    Runnable dispatchNext = new Runnable() {
        @Override
        public void run() {
            busy = false;
            showNext();
        }
    };
    // The callback assigned at construction, so resume can hand it out again after release.
    private final Runnable initialDispatchNext = dispatchNext;
    private boolean fullScreen = true;

    /**
     * Hides the finished slot and at once tries to refill it from normalQueue. viewing is cleared
     * only when neither slot is visible. If a special queue has items, showNext is called, but it
     * waits in its busy-or-viewing branch while a refilled slot keeps viewing set.
     */
    private void onSlotFinished(String slot) {
        if (TextUtils.equals(slot, "top")) {
            topLayout.setVisibility(View.INVISIBLE);
            showViewer(topLayout, slot);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            showViewer(bottomLayout, slot);
        }
        if (topLayout.getVisibility() != View.VISIBLE && bottomLayout.getVisibility() != View.VISIBLE) {
            viewing = false;
        }
        busy = false;
        if(exclusiveQueue.isEmpty()&&nobleQueue.isEmpty()&&svipQueue.isEmpty()&&guardQueue.isEmpty()){
            updateContainerHeight();
        }else{
            showNext();
        }

    }

    /**
     * On finish, clears both flags and empties exclusiveLayout before moving to the next item.
     */
    private VipExclusiveView createExclusiveView(){
        VipExclusiveView vipExclusiveView =new VipExclusiveView(context,fullScreen);
        vipExclusiveView.setAnimFinishListener(new VipAnimFinishListener() {
            @Override
            public void onAnimFinish(String slot) {
                busy = false;
                viewing = false;
                exclusiveLayout.setVisibility(View.GONE);
                exclusiveLayout.removeAllViews();
                showNext();
            }
        });
        return  vipExclusiveView;
    }

    /**
     * A finish with an empty slot only hides this view and dispatches nothing; the queue moves on
     * at the next addViewer or finish callback.
     */
    private VipViewerView createViewerView() {
        VipViewerView view = new VipViewerView(context);
        view.setAnimFinishListener(new VipAnimFinishListener() {
            @Override
            public void onAnimFinish(String slot) {
                if (!TextUtils.isEmpty(slot)) {
                    onSlotFinished(slot);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * Unlike the exclusive and svip callbacks, this one leaves the view in exclusiveLayout;
     * showNoble removes old views before adding the next.
     */
    private NobilityEnterEffect createNobilityView(){
        NobilityEnterEffect nobilityEnterEffect =new NobilityEnterEffect(context,fullScreen);
        nobilityEnterEffect.setAnimFinishListener(new VipAnimFinishListener() {
            @Override
            public void onAnimFinish(String slot) {
                busy = false;
                viewing = false;
                exclusiveLayout.setVisibility(View.GONE);
                showNext();
            }
        });
        return nobilityEnterEffect;
    }

    private VipRViewerView createRViewerView() {
        VipRViewerView view = new VipRViewerView(context);
        view.setAnimFinishListener(new VipAnimFinishListener() {
            @Override
            public void onAnimFinish(String slot) {
                if (!TextUtils.isEmpty(slot)) {
                    onSlotFinished(slot);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        return view;
    }

    private SVipEnterView createSVipView() {
        SVipEnterView view = new SVipEnterView(context);
        view.setAnimFinishListener(new VipAnimFinishListener() {
            @Override
            public void onAnimFinish(String slot) {
                // The svip effect plays in exclusiveLayout; the "bottom" it reports names no slot.
                view.setVisibility(View.INVISIBLE);
                busy = false;
                viewing = false;
                exclusiveLayout.setVisibility(View.GONE);
                exclusiveLayout.removeAllViews();
                showNext();
            }
        });
        return view;
    }

    /**
     * Worked cases: busy alone only resizes. viewing alone tries to fill a free slot when the next
     * normal item is typeR or typeHeight. Otherwise the first non-empty queue in priority order is
     * served. Special effects therefore wait until both banner slots are hidden.
     */
    private void showNext() {
        if (busy || viewing) {
            if (!busy) {
                if (!normalQueue.isEmpty()) {
                    RTMSingleViewer item = normalQueue.get(0);
                    // showViewer skips a slot that is still VISIBLE, so calling it for both fills
                    // only the free one, trying bottom first.
                    if (TextUtils.equals(item.getRtmType(), VipTypes.typeR) || TextUtils.equals(item.getRtmType(), VipTypes.typeHeight)) {
                        Logger.log(" bottomView show");
                        showViewer(bottomLayout, "bottom");
                        showViewer(topLayout, "top");
                    }
                } else {
                    updateContainerHeight();
                }
            } else {
                updateContainerHeight();
            }
        }else if(!exclusiveQueue.isEmpty()){
            Logger.log(" bottomView show " + busy);
            // Follows enabled, so after release busy stays false and the item is left queued for
            // resume.
            busy = enabled;

            showExclusive(exclusiveLayout);
        }else if(!nobleQueue.isEmpty()){
            busy = enabled;

            showNoble(exclusiveLayout);
        }
        else if (!svipQueue.isEmpty()) {
            busy = enabled;
            showSVip(exclusiveLayout);
        } else if (!guardQueue.isEmpty()) {
            // Set true even when disabled, and cleared only when GuardManager runs the
            // dispatchNext callback.
            busy = true;
            // Called after busy is set, so the container takes the taller effect height before the
            // guard animation starts.
            updateContainerHeight();
            RTMSingleViewer item = guardQueue.remove(0);


            GuardManager.getInstance().showEntryAnimation(item, dispatchNext);
        }else if (!normalQueue.isEmpty()) {

            RTMSingleViewer item = normalQueue.get(0);
            if (TextUtils.equals(item.getRtmType(), VipTypes.typeR) || TextUtils.equals(item.getRtmType(), VipTypes.typeHeight) || TextUtils.equals(item.getRtmType(), VipTypes.typeSvip)) {
                Logger.log(" bottomView show");
                showViewer(bottomLayout, "bottom");
                showViewer(topLayout, "top");
            } else {
                // An item of any other type is thrown away and the next is tried. Each call
                // removes one item, so the recursion is at most as deep as the queue.
                normalQueue.remove(0);
                showNext();
            }
        } else {
            updateContainerHeight();
        }
    }


    private void showExclusive(FrameLayout shotLayout){
        updateContainerHeight();
        // When disabled, nothing is removed, so the item waits until resume.
        if (enabled && exclusiveQueue.size() > 0) {
            Logger.log("showExclusiveView show");
            RTMSingleViewer item = exclusiveQueue.get(0);
            exclusiveQueue.remove(0);
            shotLayout.removeAllViews();
            VipExclusiveView vipExclusiveView =createExclusiveView();
            vipExclusiveView.setContent(item);
            FrameLayout.LayoutParams lp =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity= Gravity.LEFT;
            shotLayout.addView(vipExclusiveView,lp);
            vipExclusiveView.show();
            shotLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showNoble(FrameLayout shotLayout){
        updateContainerHeight();
        if (enabled && nobleQueue.size() > 0) {
            Logger.log("showNobleView show");
            RTMSingleViewer item = nobleQueue.get(0);
            nobleQueue.remove(0);
            shotLayout.removeAllViews();
            NobilityEnterEffect nobilityEnterEffect =createNobilityView();
            nobilityEnterEffect.setContent(item);
            FrameLayout.LayoutParams lp =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity= Gravity.CENTER;
            shotLayout.addView(nobilityEnterEffect,lp);
            nobilityEnterEffect.start();
            shotLayout.setVisibility(View.VISIBLE);

        }
    }

    private void showSVip(FrameLayout shotLayout) {
        updateContainerHeight();
        if (enabled && !svipQueue.isEmpty()) {

            RTMSingleViewer rtmSingleViewer = svipQueue.get(0);

            svipQueue.remove(0);
            SVipEnterView view = createSVipView();

            // No removeAllViews here; the svip finish callback is what clears exclusiveLayout.
            shotLayout.addView(view);
            view.setContent(rtmSingleViewer);
            view.show();
            shotLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showViewer(FrameLayout shotLayout, String slot) {
        updateContainerHeight();
        synchronized (shotLayout.getClass()) {
            // Shows only when enabled, an item is waiting, the slot is not visible, nothing is
            // busy, and the exclusive and guard queues are empty. Pending noble or svip items do
            // not block it.
            if (enabled && normalQueue.size() > 0 && shotLayout.getVisibility() != View.VISIBLE && exclusiveQueue.isEmpty() && guardQueue.isEmpty() && !busy) {
                Logger.log("showView show");
                viewing = true;
                RTMSingleViewer item = normalQueue.get(0);
                normalQueue.remove(0);
                shotLayout.removeAllViews();
                // An item of any other type is removed here without a view being added.
                if (TextUtils.equals(item.getRtmType(), VipTypes.typeR)) {
                    VipRViewerView view = createRViewerView();
                    // The item is consumed even when preparation fails; the slot is then left
                    // invisible.
                    boolean prepared = view.setViewer(item, slot);
                    shotLayout.addView(view);
                    if (prepared) {
                        view.show();
                        shotLayout.setVisibility(View.VISIBLE);
                    } else {
                        shotLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (TextUtils.equals(item.getRtmType(), VipTypes.typeHeight)) {
                    VipViewerView view = createViewerView();
                    boolean prepared = view.updateViewer(item, slot);
                    shotLayout.addView(view);
                    if (prepared) {
                        view.show();
                        shotLayout.setVisibility(View.VISIBLE);
                    } else {
                        shotLayout.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }
    }

    /**
     * busy takes precedence over viewing. In full screen the height scales 110 out of 375 by the
     * screen's short side, e.g. 1080 px gives 1080 × 110 / 375 = 316.8, stored as 316 px.
     * Otherwise it is 110 dp. Viewing uses 120 dp, and idle uses 1 dp.
     */
    private void updateContainerHeight() {
        int containerHeight = DisplayUtils.dpToPxDefault(1);
        if (busy) {
            containerHeight = (int) (DisplayUtils.getScreenShortSide() * 110 / 375.0f);
            if(!fullScreen) {
                containerHeight = DisplayUtils.dpToPxDefault(110);
            }
        } else if (viewing) {
            containerHeight = DisplayUtils.dpToPxDefault(120);
        }
        // Writes the height straight into the container's existing layout params.
        container.getLayoutParams().height = containerHeight;
    }

    public void addViewer(RTMSingleViewer message) {

        Logger.log("addMessage: %s", message.toString());
        // Messages with a seq of zero or less are ignored and never queued.
        if (message.getSeq() <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: seq 42 is accepted at 0 s. A repeat at 30 s is dropped, since 30000 < 60000,
        // and does not refresh the stored time. A repeat at 61 s is accepted and stores 61 s.
        if (lastShownTimes.containsKey(message.getSeq())) {
            long lastShowTime = lastShownTimes.get(message.getSeq());
            if (now - lastShowTime < TimeUnit.SECONDS.toMillis(60)) {
                return;
            }
        }
        lastShownTimes.put(message.getSeq(), now);

        if (TextUtils.equals(message.getRtmType(),VipTypes.typeExclusive)) {
            exclusiveQueue.add(message);
        }else if(TextUtils.equals(message.getRtmType(),VipTypes.typeNoble)){
            nobleQueue.add(message);
        }else if (TextUtils.equals(message.getRtmType(), VipTypes.typeSvip)) {
            svipQueue.add(message);
        } else if (TextUtils.equals(message.getRtmType(), VipTypes.typeGuard)) {
            guardQueue.add(message);
        } else {
            normalQueue.add(message);
        }
        showNext();
    }

    /**
     * Stops dispatch and empties the views and slots; items added after this are queued but not
     * shown until resume.
     */
    public void release() {
        enabled = false;
        busy = false;
        viewing = false;
        dispatchNext = null;
        topLayout.removeCallbacks(null);
        normalQueue.clear();
        exclusiveQueue.clear();
        guardQueue.clear();
        svipQueue.clear();
        topLayout.removeAllViews();
        bottomLayout.removeAllViews();
        exclusiveLayout.removeAllViews();
        topLayout.setVisibility(View.INVISIBLE);
        bottomLayout.setVisibility(View.INVISIBLE);
        exclusiveLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Restores the Runnable that release set to null, so guard effects can hand control back
     * again, then serves anything queued meanwhile.
     */
    public void resume() {
        enabled = true;
        dispatchNext = initialDispatchNext;
        showNext();
    }
}
