/*
 * Hosts MyUserTaskFragment in a container, reusing the fragment instance saved in the state bundle
 * when one can be restored.
 */
package chat.meme.inke.sevendaysingin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import ludoking.chat.R;

public class MyUserTaskActivity extends AppCompatActivity {

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MyUserTaskActivity.class);
		// NEW_TASK lets start() launch from a Context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private MyUserTaskFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_user_task);
		// Any failure while restoring the saved fragment is only printed, and a fresh instance is
		// created below.
		if (savedInstanceState != null) {
			try {
				fragment = (MyUserTaskFragment) getSupportFragmentManager().getFragment(savedInstanceState, "user_task_fragment");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (fragment == null) {
			fragment = MyUserTaskFragment.newInstance();
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace, not add, so a re-created activity still ends with one fragment in the
		// container.
		transaction.replace(R.id.usertask_container, fragment);
		transaction.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current fragment under the same key onCreate reads back.
		getSupportFragmentManager().putFragment(outState, "user_task_fragment", fragment);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
