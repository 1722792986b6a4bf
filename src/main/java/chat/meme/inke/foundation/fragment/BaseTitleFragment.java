/*
 * A fragment base that wires a shared title bar found in the subclass's layout. onViewCreated
 * looks up the title text, right icon and back button by id and routes their clicks to overridable
 * hooks. Each setter checks its view for null, so calls made before onViewCreated, or in layouts
 * without these ids, do nothing.
 */
package chat.meme.inke.foundation.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ludoking.chat.R;

/**
 * Fragment标题栏基类
 */
public class BaseTitleFragment extends Fragment {
    
    private TextView titleView;
    
    private ImageView rightIcon;
    
    private AppCompatImageView backButton;
    
    private Toolbar toolbar;
    
    
    /**
     * Empty hook run when the right icon is clicked; subclasses override it to react.
     */
    protected void onRightIconClick(View view) {
        //for subclass
    }
    
    /**
     * The default back action finishes the host activity, and does nothing once the fragment is
     * detached and getActivity() returns null.
     */
    protected void onBackPressed(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
    
    protected void setRightIconResource(int rId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(rId);
        }
    }
    
    protected void setTitleRes(int rId) {
        if (titleView != null) {
            titleView.setText(rId);
        }
    }
    
    protected void setRightIconVisible(boolean visible) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses overriding onViewCreated must call super; otherwise these lookups and click
        // listeners are skipped and the setters stay no-ops.
        toolbar = view.findViewById(R.id.common_toolbar);
        titleView = view.findViewById(R.id.common_title_tv);
        rightIcon = view.findViewById(R.id.common_title_right_iv);
        backButton = view.findViewById(R.id.common_back_btn);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed(v);
                }
            });
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightIconClick(v);
                }
            });
        }
    }
}
