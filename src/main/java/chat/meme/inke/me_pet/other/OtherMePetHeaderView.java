/*
 * A FrameLayout that inflates the pet header layout into itself and keeps references to the child
 * views. Each of the three constructors passes through to the matching FrameLayout constructor and
 * then runs the same lookup, so the fields are set whether the view is created from code or from
 * XML.
 */
package chat.meme.inke.me_pet.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.me_pet.view.MePetView;

import ludoking.chat.R;

public class OtherMePetHeaderView extends FrameLayout {

    /**
     * These use the same ids as the adapter's header holder. The fields are filled once, in
     * initViews.
     */
    private TextView fashionView, dressTitleView, suitTitleView;
    private MePetView mePetView;
    private LinearLayout suitTitleContainer, dressTitleContainer;
    private RecyclerView suitRecyclerView;
    private FrameLayout backgroundView;

    public OtherMePetHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public OtherMePetHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OtherMePetHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot true adds the inflated views as children of this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_other_me_pet_header, this, true);

        backgroundView = (FrameLayout) findViewById(R.id.me_pet_other_header_background_view);
        mePetView = (MePetView) findViewById(R.id.me_pet_other_view);
        fashionView = (TextView) findViewById(R.id.me_pet_other_header_fashion_view);
        suitTitleContainer = (LinearLayout) findViewById(R.id.me_pet_other_suit_title_container_view);
        suitTitleView = (TextView) findViewById(R.id.me_pet_other_header_suit_title_view);
        suitRecyclerView = (RecyclerView) findViewById(R.id.me_pet_other_suit_recycler_view);
        dressTitleContainer = (LinearLayout) findViewById(R.id.me_pet_other_dress_title_container_view);
        dressTitleView = (TextView) findViewById(R.id.me_pet_other_header_dress_title_view);
    }
}
