/*
 * Photo preview used to review the images chosen for a moment. It hides the bottom bar, the check
 * box and the right-hand text. It adds a delete icon that removes the current photo after the user
 * confirms. Both back paths finish with the current photoPaths, so the caller receives the list
 * with any deletions applied.
 */
package chat.meme.inke.moments.publish;

import android.app.AlertDialog;
import android.view.View;

import chat.meme.inke.moments.photo.PhotoPreviewFragment;

import java.util.ArrayList;

import ludoking.chat.R;

public class MomentsImagePreviewFragment extends PhotoPreviewFragment {

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press after the result is sent, so default back
        // handling does not also run.
        finishWithResult((ArrayList) photoPaths);
        return true;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        bottomNavBgView.setVisibility(View.GONE);
        // INVISIBLE hides the check box but keeps its layout space, unlike the GONE bottom bar.
        checkView.setVisibility(View.INVISIBLE);
        getAppBarLayout().getRightTextView().setVisibility(View.INVISIBLE);

        setRightImage2(R.drawable.chat_ic_delete);
        setRightImageClickListener2(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.delete_the_picture)
                        .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                            // The photo is removed only on the positive button; cancel just
                            // dismisses the dialog.
                            removeCurrentPhoto();
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        });
    }

    @Override
    public void onBackClicked() {
        finishWithResult((ArrayList) photoPaths);
    }
}
