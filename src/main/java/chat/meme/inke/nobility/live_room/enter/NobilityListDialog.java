/*
 * A bottom sheet that shows either a list of noble users or, when that list is null or empty, a
 * privilege intro panel, both in one container. loadContent posts the swap to a handler so that it
 * runs after the current call. It runs first from onViewCreated, and again on each later show once
 * the first load has finished. Clicking a panel's bottom button opens the detail screen or shows a
 * toast, as chosen through setClickConfig.
 */
package chat.meme.inke.nobility.live_room.enter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import chat.meme.inke.nobility.detail.view.NobilityDetailActivity;
import chat.meme.inke.nobility.live_room.NobilityListFragment;
import chat.meme.inke.nobility.model.NobleUser;
import chat.meme.inke.nobility.privilege.BasePanelFragment;
import chat.meme.inke.nobility.privilege.PrivilegeFragment;
import chat.meme.inke.utils.DisplayUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.view.CustomToast;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.fenvonor.meme.common.ui.BaseBottomSheet;

import java.util.ArrayList;

import ludoking.chat.R;

public class NobilityListDialog extends BaseBottomSheet {

    public static NobilityListDialog newInstance() {
        return new NobilityListDialog();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Non-null only while the list is the panel on show; it is set to null when the intro replaces
     * it.
     */
    private NobilityListFragment listFragment;
    private boolean openDetail = true; //默认打开详情页
    private String clickTip; //点击贵族特权的提示

    /**
     * Only stores the list; the panel changes on the next loadContent, from onViewCreated or show.
     */
    public void setNobles(ArrayList<NobleUser> nobles) {
        this.nobles = nobles;
    }

    private ArrayList<NobleUser> nobles;

    private Handler handler = new Handler();
    /**
     * showingPrivilege records which panel is in the container.
     */
    boolean showingPrivilege = false;
    /**
     * Stays true until the first posted load finishes, so show can skip the reload that
     * onViewCreated already queued.
     */
    boolean pendingLoad = true;

    private void loadContent() {
        handler.post(() -> {
            try {
                if (nobles != null && nobles.size() > 0) {
                    // A new list fragment is made only when switching away from the intro or when
                    // none exists; otherwise the existing one just receives the new nobles.
                    if (showingPrivilege || (listFragment == null)) {
                        FragmentManager fm = getChildFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();

                        listFragment = NobilityListFragment.newInstance();
                        listFragment.setPanelClickListener(panelClickListener);
                        transaction.replace(R.id.nobility_list_container, listFragment);
                        // commitAllowingStateLoss lets the swap go through even after the state
                        // has been saved, and the change may then be lost on restore.
                        transaction.commitAllowingStateLoss();

                        showingPrivilege = false;
                    }
                    if (listFragment != null) {
                        listFragment.updateNobles(nobles);
                    }
                } else {
                    // The intro is added only when it is not already shown, so repeated loads with
                    // no nobles keep the same fragment.
                    if (!showingPrivilege) {
                        // The locale tags zh-cn, zh-tw and ja-jp, in any letter case, get one
                        // picture and every other tag gets the _e one; en-us, for example, gets
                        // live_noble_popovers_image_e.
                        String curLanguage = LocaleUtils.getLocaleTag();
                        //中文、日语显示 live_noble_popovers_image
                        int picId = ("zh-cn").equalsIgnoreCase(curLanguage)
                                || "zh-tw".equalsIgnoreCase(curLanguage)
                                || "ja-jp".equalsIgnoreCase(curLanguage)

                                ? R.drawable.live_noble_popovers_image
                                : R.drawable.live_noble_popovers_image_e;

                        FragmentManager fm = getChildFragmentManager();
                        FragmentTransaction transaction = fm.beginTransaction();

                        BasePanelFragment privilegeFragment = PrivilegeFragment.newIntroInstance(-1, picId);
                        privilegeFragment.setPanelClickListener(panelClickListener);
                        transaction.replace(R.id.nobility_list_container, privilegeFragment);
                        transaction.commitAllowingStateLoss();

                        showingPrivilege = true;
                        listFragment = null;
                    }
                }
            } catch (Exception err) {
                err.printStackTrace();
            } finally {
                // The finally block clears pendingLoad even when the load threw, so later show
                // calls still reload.
                pendingLoad = false;
            }
        });
    }

    @Override
    protected void onBehaviorReady(BottomSheetBehavior<View> behavior) {
        try {
            behavior.setHideable(false);

            // The sheet cannot be swiped away. The peek height is 80% of the screen's long side,
            // so 2400 px gives 1920 px, and the root view's height is set to match; any exception
            // here is only logged.
            float peekRate = 0.8f;
            behavior.setPeekHeight((int) (DisplayUtils.getScreenLongSide() * peekRate));
            int peekHeight = behavior.getPeekHeight();
            getView().getLayoutParams().height = peekHeight;
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_nobility, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
    }


    /**
     * openDetail defaults to true. When it is false the toast shows clickTip, which stays null
     * unless setClickConfig was called.
     */
    BasePanelFragment.PanelClickListener panelClickListener = new BasePanelFragment.PanelClickListener() {
        @Override
        public void onBottomClick(View bottomBtn) {
            if (openDetail) {
                startActivity(new Intent(getContext(), NobilityDetailActivity.class));
            } else {
                CustomToast.makeShortText(getContext(), clickTip).show();
            }
        }
    };

    //点击贵族特权提示
    public void setClickConfig(boolean openDetail, String clickTip) {
        this.openDetail = openDetail;
        this.clickTip = clickTip;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Before the first load completes, the load posted by onViewCreated will fill the content,
        // so only later shows reload to pick up new nobles.
        if (pendingLoad) {
            return; //等待页面加载
        }
        loadContent();//load新内容
    }
}
