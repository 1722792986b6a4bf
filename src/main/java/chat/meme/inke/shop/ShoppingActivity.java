/*
 * Hosts a single ShopRoot in shopping_container. After recreation, the saved instance is fetched
 * under "shopping_fragment"; any failure there is printed, and the code falls back to a new
 * ShopRoot built from the intent extras. Either way, the fragment replaces the container's
 * content.
 */
package chat.meme.inke.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import chat.meme.inke.activity.BaseActivity;
import chat.meme.inke.utils.StatusBarUtils;

import ludoking.chat.R;

public class ShoppingActivity extends BaseActivity {

    private ShopRoot shopFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.color_ff8715);
        if (savedInstanceState != null) {
            try {
                shopFragment = (ShopRoot) getSupportFragmentManager().getFragment(savedInstanceState, "shopping_fragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (shopFragment == null) {
            shopFragment = ShopRoot.newInstance(getIntent().getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.shopping_container, shopFragment);
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment only works for a fragment currently in this manager, hence the isAdded
        // check; the key must match the one read in onCreate.
        if (shopFragment != null && shopFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "shopping_fragment", shopFragment);
        }
    }


}
