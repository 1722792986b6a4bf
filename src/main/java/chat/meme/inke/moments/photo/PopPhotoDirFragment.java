/*
 * Pops up a list of photo folders and maps each row position to a folder in PhotoSelection.
 * Tapping a row stores that folder in PhotoSelection.selectedFolder and tells the listener its
 * name and whether it changed; tapping the backdrop reports a cancel. initData creates the
 * adapter, onViewReady styles the list and starts the fade animations, and refreshDirs redraws the
 * rows and scrolls to the selected folder.
 */
package chat.meme.inke.moments.photo;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import chat.meme.infrastructure.ui.BaseFragment;
import chat.meme.infrastructure.ui.BaseListFragment;
import chat.meme.infrastructure.ui.rv.BaseViewHolder;
import chat.meme.infrastructure.ui.rv.OnItemClickListener;
import chat.meme.inke.utils.DisplayUtils;

import com.fenvonor.meme.common.ui.DividerDecoration;

import ludoking.chat.R;

public class PopPhotoDirFragment extends BaseListFragment implements OnItemClickListener {
    private FolderAdapter folderAdapter;
    private OnPhotoDirsSelectListener dirsSelectListener;
    private ValueAnimator alphaAnimator;

    /**
     * Replaces the top byte of an ARGB color with alpha×255, truncated, e.g. black with 0.5 gives
     * 127, so 0x7F000000. Alpha outside 0..1 throws IllegalArgumentException.
     */
    public static int withAlpha(int color, float alpha) {
        if (alpha < 0 || alpha > 1f)
            throw new IllegalArgumentException("alpha must be between 0 and 255.");
        return color & 0x00FFFFFF | (((int) (alpha * 255.0f)) << 24);
    }

    /**
     * changed is computed before selectedFolder is overwritten, by comparing the old value with
     * the tapped folder's path. Position 0 stores the empty string used for all photos. Without a
     * listener nothing happens.
     */
    private void selectDirectory(int position) {
        if (dirsSelectListener != null) {
            boolean changed = !PhotoSelection.getInstance().selectedFolder
                    .equals(PhotoSelection.getInstance().getFolder(position).getPath());
            if (position == 0) {
                PhotoSelection.getInstance().selectedFolder = "";
            } else {
                PhotoSelection.getInstance().selectedFolder = PhotoSelection.getInstance().getFolder(position).getPath();
            }
            dirsSelectListener.onSelected(PhotoSelection.getInstance().getFolder(position).getName(), changed);
        }
    }

    /**
     * Scrolls to the first folder whose path equals selectedFolder, so the empty all-photos value
     * scrolls to row 0. TextUtils.equals treats two nulls as equal.
     */
    public void refreshDirs() {
        folderAdapter.notifyDataSetChanged();
        for (int i = 0; i < PhotoSelection.getInstance().getFolders().size(); i++) {
            if (TextUtils.equals(PhotoSelection.getInstance().selectedFolder, PhotoSelection.getInstance().getFolder(i).getPath())) {
                getRecyclerView().scrollToPosition(i);
                break;
            }
        }
    }

    public void setDirsSelectListener(OnPhotoDirsSelectListener listener) {
        dirsSelectListener = listener;
    }

    @Override
    public void onDestroyView() {
        // Cancels a running fade so its update listener stops setting the background after the
        // view is torn down.
        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View itemView, BaseViewHolder holder, int position) {
        selectDirectory(position);
    }

    @Override
    protected void onViewReady() {
        getContentContainer().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dirsSelectListener != null) {
                    dirsSelectListener.onCancelSelect();
                }
            }
        });
        // Fades the container in from 0 to 0.7 over 300 ms, while the animator below takes its
        // black background from transparent to half opacity.
        AlphaAnimation alpha = new AlphaAnimation(0, 0.7f);
        alpha.setDuration(300);
        getContainerLayout().startAnimation(alpha);
        alphaAnimator = ObjectAnimator.ofFloat(0f, 0.5f);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Checked because an update can arrive when the container layout is gone.
                if (getContainerLayout() != null) {
                    getContainerLayout().setBackgroundColor(withAlpha(Color.BLACK, (Float) animation.getAnimatedValue()));
                }
            }
        });
        alphaAnimator.start();

        getRecyclerView().setTranslationY(getRecyclerView().getHeight());

        getRecyclerView().setAdapter(folderAdapter);
        getRecyclerView().setBackgroundResource(R.color.new_background_color);
        getContentContainer().setBackgroundColor(Color.TRANSPARENT);
        // The 80 dp top padding keeps the list below the top edge and leaves an area where taps
        // land on the container's cancel listener.
        getContentContainer().setPadding(0, DisplayUtils.dpToPx(getContext(), 80), 0, 0);

        getRecyclerView().setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        getRecyclerView().setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        getRecyclerView().setVerticalScrollBarEnabled(true);
        DividerDecoration.Builder builder = DividerDecoration.newBuilder(getContext());
        builder.setOverlay(true);
        builder.setPaddingLeftDp(12);
        builder.setColor(getResources().getColor(R.color.new_cutting_line_color));
        builder.setThicknessDp(1);
        DividerDecoration decoration = builder.build();
        getRecyclerView().addItemDecoration(decoration);
        // Row taps are reported back to onItemClick.
        folderAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(BaseFragment.FragmentState state, Bundle extras) {

        // Created here so onViewReady and refreshDirs have an adapter to use.
        folderAdapter = new FolderAdapter(getContext());
    }

    @Override
    protected void onVisible() {

    }

    /**
     * Implemented by the host; changed is false when the already selected folder is tapped again.
     */
    public interface OnPhotoDirsSelectListener {
        void onSelected(String dirName, boolean changed);

        void onCancelSelect();
    }
}
