/*
 * Hosts one fragment whose class name, optional arguments and tag come from the launching intent,
 * in the wrapper container. The intent's request key becomes the result code on back press and on
 * failed setup. Activity results go to every attached fragment.
 */
package chat.meme.inke.foundation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ludoking.chat.R;

public class WrapperActivity extends AppCompatActivity {

    private int requestKey;
    private WrapperCallback callback;

    @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    List<Fragment> fragments = getSupportFragmentManager().getFragments();
    if (fragments != null) {
      for (Fragment fragment : fragments) {
        fragment.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The last attached fragment that implements WrapperCallback receives back presses.
        if (fragment instanceof WrapperCallback) {
            callback = (WrapperCallback) fragment;
        }
    }

  @Override
    public void onBackPressed() {
        setResult(requestKey);
      // The result is set before the callback runs, so it holds even when the fragment consumes
      // the back press.
      if (callback != null && callback.onBackPress()) {
            return;
      }
      super.onBackPressed();
    }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wrapper);
    findViewById(R.id.activity_wrapper_container);

    Intent intent = getIntent();
    try {
            requestKey = intent.getIntExtra("request_key", 1122867);
      // The class needs a public no-argument constructor; a missing extra or an unknown class
      // lands in the catch, which finishes the activity.
      Fragment fragment = (Fragment) Class.forName(intent.getStringExtra("fragment_class_key")).newInstance();
      if (intent.hasExtra("fragment_data_key")) {
        fragment.setArguments(intent.getBundleExtra("fragment_data_key"));
      }

      FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
      trans.replace(
              R.id.activity_wrapper_container, fragment, intent.getStringExtra("fragment_tag_key")
      );
      trans.commit();
    } catch (Exception e) {
      e.printStackTrace();
      setResult(requestKey);
      finish();
    }
  }
}
