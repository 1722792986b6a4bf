/*
 * Hosts a LandGuestPanel that lists the room's guests, inflating a portrait or landscape layout
 * based on the current screen shape. On view creation it binds the guest list from the
 * activity-scoped LandGuestVm at once and then again on every change. When the user picks a guest,
 * it passes that guest's uid and nick to the activity-scoped TargetVm. showTipForNewStream scrolls
 * to the selected guest and shows a bubble tip once per group id, which is remembered in
 * preferences.
 */
package chat.meme.inke.live.guest;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.gift.sender.TargetVm;
import chat.meme.inke.groupchat.protocol.ChatRoomResp;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.view.bubble.ArrowDirection;
import chat.meme.inke.view.bubble.BubblePopupWindow;

import com.fenvonor.meme.common.utils.PrefsManager;

import java.util.List;

import ludoking.chat.R;

public class LandGuestFragment extends Fragment implements LandGuestPanel.OnSelectedGuestChangedListener {
    private View panelView;
    private LandGuestPanel panel;
    private LandGuestVm viewModel;
    private TargetVm targetVm;
    private BubblePopupWindow tipPopup;
    /**
     * Registered with the activity as lifecycle owner, so onDestroyView must remove it.
     */
    private Observer<List<ChatRoomResp.ChatRoomData>> listObserver;

    /**
     * Tapping again while the tip is showing just dismisses it. The tip sits 6 dp above the view.
     * In portrait it uses LEFT|TOP gravity at x 0 with an 18 dp arrow; in landscape it uses a
     * centered bottom arrow at the view's left edge.
     */
    private void showTip(final View v) {
        if (v == null) {
            return;
        }

        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
            return;
        }

        final int[] location = new int[2];
        v.getLocationInWindow(location);

        final float y = location[1] - DisplayUtils.dpToPxDefault(6);
        final BubblePopupWindow.Builder builder = new BubblePopupWindow.Builder(getContext(), R.layout.popup_landscreen_guest);
        int x = 0;
        int corde = 0;
        if (isPortrait()) {
            corde = Gravity.LEFT | Gravity.TOP;
            builder.setArrowHeight(DisplayUtils.dpToPx(getContext(), 18));
        } else {
            x = location[0];
            builder.setArrowDirection(ArrowDirection.BOTTOM);
            builder.setArrowCentered(true);
        }

        tipPopup = builder.showAtLocation2(v, corde, x, (int) y);
        tipPopup.scheduleAutoDismiss(5 * 1000);

        if (!isPortrait()) {
            // The content width is known only after layout, so the landscape tip is repositioned
            // then: x = view left - width / 2 + 18 dp. For example, left 400, width 200 and 18 dp
            // = 54 px give 354. The listener removes itself so this happens once.
            tipPopup.getContentView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    tipPopup.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    tipPopup.getContentView().measure(-1, -1);
                    int w = tipPopup.getContentView().getMeasuredWidth();
                    int x = location[0] - w / 2 + DisplayUtils.dpToPxDefault(18);
                    tipPopup.update(x, (int) y, tipPopup.getWidth(), tipPopup.getHeight());
                }
            });
        }
    }

    public void showTipForNewStream() {
        // panel and panelView are both set in onViewCreated, so this does nothing before the view
        // exists.
        if (panel == null) {
            return;
        }
        panel.scrollToSelectedGuest();

        // The last group id that got the tip is stored under landScreenStreamId. The tip shows,
        // after 300 ms, only when that id is absent or differs from the current group, and the new
        // id is stored first so the same group does not get the tip again.
        long inkeId = PrefsManager.getInstance().getLong("landScreenStreamId", -1);
        if (inkeId == -1 || inkeId != RtmConnectionManager.getGroupId()) {
            PrefsManager.getInstance().putLong("landScreenStreamId", RtmConnectionManager.getGroupId());
            panelView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTip(panelView);
                }
            }, 300);
        }
    }

    public boolean isPortrait() {
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(StreamingApplication.getInstance());
        // Missing metrics count as portrait, and a square display counts as landscape.
        return metrics == null || metrics.widthPixels < metrics.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(isPortrait() ? R.layout.include_guest_room_portrait : R.layout.include_guest_room_land, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the activity-scoped observation would keep calling bindGuests on the old
        // panel after the view is gone.
        viewModel.getGuests().removeObserver(listObserver);
    }

    @Override
    public void onSelectedGuestChanged(ChatRoomResp.ChatRoomData guest) {
        // A null selection leaves the current target unchanged.
        if (null == guest) {
            return;
        }
        targetVm.setTarget(guest.uid, guest.nick);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both view models are scoped to the activity, so they are shared with anything that
        // requests them from the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(LandGuestVm.class);
        targetVm = ViewModelProviders.of(getActivity()).get(TargetVm.class);
        panelView = view.findViewById(R.id.guest_panel);
        panel = (LandGuestPanel) view.findViewById(R.id.guest);
        final TextView sendTipView = (TextView) view.findViewById(R.id.send_tip_view);
        panel.setOnSelectedGuestChangedListener(this);
        // Binds the current value right away, and it may be null. The root view is passed as the
        // scroll container only when it is a HorizontalScrollView, and the last flag is true in
        // landscape.
        List<ChatRoomResp.ChatRoomData> last = viewModel.getGuests().getValue();
        panel.bindGuests(last, sendTipView, view instanceof HorizontalScrollView ? (HorizontalScrollView) view : null,
                !isPortrait(), RtmConnectionManager.getGroupId());
        listObserver = new Observer<List<ChatRoomResp.ChatRoomData>>() {
            @Override
            public void onChanged(List<ChatRoomResp.ChatRoomData> chatRoomDataList) {
                panel.bindGuests(chatRoomDataList, sendTipView, view instanceof HorizontalScrollView ? (HorizontalScrollView) view : null,
                        !isPortrait(), RtmConnectionManager.getGroupId());
            }
        };
        viewModel.getGuests().observe(getActivity(), listObserver);
    }
}
