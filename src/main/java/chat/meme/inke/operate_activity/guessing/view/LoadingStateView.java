/*
 * Placeholder state that shows the loading layout with the shared title bar. init ignores its ids
 * and bean, binds the title buttons and hides the left one, so only the right button's default
 * help action remains.
 */
package chat.meme.inke.operate_activity.guessing.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import chat.meme.inke.operate_activity.guessing.model.entity.ExtensionGuessingBean;

import ludoking.chat.R;

public class LoadingStateView extends BaseGuessingView<ExtensionGuessingBean> {


    public LoadingStateView(Context context) {
        super(context);
    }

    @Override
    public View createStateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.guess_state_loading, container, false);
        return rootView;
    }

    @Override
    public void init(long guessId, long streamId, ExtensionGuessingBean extensions) {
        // rootView must already be set by createStateView, or the title lookups have no layout to
        // search.
        bindTitleViews(this.rootView);
        setLeftVisibility(View.GONE);
    }


}
