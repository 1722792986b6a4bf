/*
 * Swaps the state view shown in an answer screen's container. createStateViewFor maps a status to
 * a view object. Each show method creates one, inflates its view, empties the container, adds the
 * new view and then, except for loading, calls init. The latest object is kept in stateView so
 * destroyStateView can release it. showFailDialog separately adds a result dialog fragment.
 */
package chat.meme.inke.answer.viewModel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import chat.meme.inke.answer.base.IBaseAnswerStateView;
import chat.meme.inke.answer.model.entity.QuesEntity;
import chat.meme.inke.answer.utils.AnswerStatusEnum;
import chat.meme.inke.answer.view.fragment.AnswerFailDialogFragment;
import chat.meme.inke.answer.view.status.AnswerCountDownView;
import chat.meme.inke.answer.view.status.AnswerLoadingView;
import chat.meme.inke.answer.view.status.AnswerMainView;
import chat.meme.inke.answer.view.status.AnswerReLoadView;

public class AnswerModel extends ViewModel {
    /**
     * Holds only the most recently created state view; destroyStateView acts on that one.
     */
    private IBaseAnswerStateView stateView;

    /**
     * NOT_START yields null, START the main view, COUNT_DOWN the countdown view and RE_LOAD the
     * reload view. Any other status, LOADING included, yields the loading view.
     */
    public IBaseAnswerStateView createStateViewFor(LayoutInflater inflater, int status) {
        if (status == AnswerStatusEnum.NOT_START.getStatus()) {
            return null;
        } else if (status == AnswerStatusEnum.START.getStatus()) {
            return new AnswerMainView(inflater.getContext());
        } else if (status == AnswerStatusEnum.COUNT_DOWN.getStatus()) {
            return new AnswerCountDownView(inflater.getContext());
        } else if (status == AnswerStatusEnum.RE_LOAD.getStatus()) {
            return new AnswerReLoadView(inflater.getContext());
        } else {
            return new AnswerLoadingView(inflater.getContext());
        }
    }

    public void destroyStateView() {
        if (stateView != null)
            stateView.onDestroy();
    }

    public void showCountDownState(LayoutInflater inflater, FrameLayout container) {
        stateView = createStateViewFor(inflater, AnswerStatusEnum.COUNT_DOWN.getStatus());
        // Inflated against the container for its layout params but not attached. It is added only
        // after the old children are removed.
        View stateV = stateView.createStateView(inflater, container, null);
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(stateV);
        // init runs once the view is in the container, with no parameter for the countdown.
        stateView.init(null);
    }

    public void showLoadingState(LayoutInflater inflater, FrameLayout container) {
        stateView = createStateViewFor(inflater, AnswerStatusEnum.LOADING.getStatus());
        View stateV = stateView.createStateView(inflater, container, null);
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        // No init here; AnswerLoadingView.init does nothing anyway.
        container.addView(stateV);
    }

    public void showMainState(LayoutInflater inflater, QuesEntity entity, FrameLayout container, int totalQuestion, String contentId, FragmentManager fragmentManager) {
        stateView = createStateViewFor(inflater, AnswerStatusEnum.START.getStatus());
        View stateV = stateView.createStateView(inflater, container, null);
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(stateV);
        ((AnswerMainView) stateView).configure(totalQuestion, contentId, fragmentManager);
        // The cast above holds because START always maps to AnswerMainView. configure receives the
        // question total, content id and fragment manager before init gets the question entity.
        stateView.init(entity);
    }

    public void showReloadState(LayoutInflater inflater, FrameLayout container) {
        stateView = createStateViewFor(inflater, AnswerStatusEnum.RE_LOAD.getStatus());
        View stateV = stateView.createStateView(inflater, container, null);
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(stateV);
        // AnswerReLoadView.init ignores its argument and only installs the click listener, so an
        // empty string is enough.
        stateView.init("");
    }

    public void showFailDialog(FragmentManager fragmentManager, String result, int rightCount) {
        try {
            AnswerFailDialogFragment fragment = AnswerFailDialogFragment.newInstance(result, rightCount);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(fragment, "showAnswerFailDialog");
            // commitAllowingStateLoss lets the dialog be added even after the activity saved its
            // state, where commit would throw. Any failure is printed and swallowed.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
