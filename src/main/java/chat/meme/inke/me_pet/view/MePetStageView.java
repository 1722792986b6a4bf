/*
 * Provides a FrameLayout that inflates the stage layout into itself and binds one picture view.
 * All three constructors go through initView, so the layout is inflated and bound however the view
 * is created. On detach it removes two observers from the view model's live data when a view model
 * has been set.
 */
package chat.meme.inke.me_pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.me_pet.model.MePetDressBuySelectModel;
import chat.meme.inke.me_pet.model.MePetSelectVM;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

public class MePetStageView extends FrameLayout {


    @BindView(R.id.view_me_pet_stage_view)
    MeMeDraweeView stageView;

    private List<Integer> selectedDressIds = new ArrayList<>();

    MePetSelectVM viewModel;

    Observer<MePetDressBuySelectModel> dressSelectObserver;
    Observer<List<Integer>> selectedDressIdsObserver;

    public MePetStageView(Context context) {
        super(context);
        initView();
    }

    public MePetStageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MePetStageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // and ButterKnife.bind(this) then searches those children for stageView.
        LayoutInflater.from(getContext()).inflate(R.layout.view_me_pet_stage, this, true);
        ButterKnife.bind(this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null viewModel means there is nothing to unhook, so removal is skipped and only the
        // normal detach runs.
        if (viewModel != null) {
            viewModel.getBuySelectLiveData().removeObserver(dressSelectObserver);
            viewModel.getDressIdsLiveData().removeObserver(selectedDressIdsObserver);
        }
        super.onDetachedFromWindow();
    }

}
