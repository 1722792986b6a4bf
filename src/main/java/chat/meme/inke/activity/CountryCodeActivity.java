/*
 * Shows a scrollable list of countries with their dial codes and returns the tapped one to the
 * caller. The same list from DialCodeUtils feeds both the adapter and the FastScroller, so both
 * work from one order. The choice comes back as a CountryInfo under extra_code with RESULT_OK.
 */
package chat.meme.inke.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import chat.meme.inke.adapter.CountryCodeAdapter;
import chat.meme.inke.event.MotionEventHolder;
import chat.meme.inke.utils.DialCodeUtils;
import chat.meme.inke.view.FastScroller;

import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.Subscribe;

public class CountryCodeActivity extends BaseActivity implements CountryCodeAdapter.Listener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.code_list)
    RecyclerView codeList;
    @BindView(R.id.fast_scroller)
    FastScroller fastScroller;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_code);
        ButterKnife.bind(this);

        codeList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        List<DialCodeUtils.CountryInfo> countries = DialCodeUtils.getCountries(true);
        CountryCodeAdapter adapter = new CountryCodeAdapter(countries, this);
        codeList.setAdapter(adapter);
        fastScroller.setCountryCodes(countries);
        setupToolbar(toolbar, "");
        fastScroller.setRecyclerView(codeList);
    }

    @Override protected void onPause() {
        super.onPause();
        fastScroller.cancelPendingHide();
    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(MotionEventHolder event) {
        // Touch events posted on the bus are replayed through the window's root view, as if the
        // screen itself had been touched.
        getWindow().getDecorView().dispatchTouchEvent(event.motionEvent);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the list without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override public void onItemClick(DialCodeUtils.CountryInfo info) {
        // The extra is added to the intent that started this activity, so any extras the caller
        // put there come back too.
        Intent intent = getIntent();
        intent.putExtra("extra_code", info);
        setResult(RESULT_OK, intent);
        finish();
    }
}
