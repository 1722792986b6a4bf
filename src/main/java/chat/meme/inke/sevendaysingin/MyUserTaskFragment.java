/*
 * Shows the user's task list in a RecyclerView and a help dialog with the rules. onResume asks a
 * lazily built UserTaskPresenter for task info, and the presenter calls back onGetMyTaskInfo or
 * onGetMyTaskInfoFail, which fill the adapter. EventBus events update the adapter's points, reload
 * the data or scroll to the last row. Registration happens in onCreate, and the adapter and layout
 * manager exist only after onCreateView, which the event handlers check for.
 */
package chat.meme.inke.sevendaysingin;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chat.meme.inke.event.ProgressEvent;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$IUserTask;
import chat.meme.inke.operate_activity.user_task.UserTaskBusinessContract$UserTaskBusinessView;
import chat.meme.inke.operate_activity.user_task.UserTaskPresenter;
import chat.meme.inke.operate_activity.user_task.bean.UserTaskInfoResp;
import chat.meme.inke.shop.bean.UserScoreEvent;
import chat.meme.inke.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

import ludoking.chat.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyUserTaskFragment extends Fragment implements View.OnClickListener, UserTaskBusinessContract$UserTaskBusinessView {
	private View backButton;
	private View helpButton;
	private RecyclerView recyclerView;
	private UserTaskAdapter adapter;
	private LinearLayoutManager layoutManager;
	private UserTaskBusinessContract$IUserTask presenter;

	@Override
	public void onBusinessSuccess(Object result) {

	}

	@Override
	public void onGetMyTaskInfo(UserTaskInfoResp result) {
		// Builds two rows of types 1 and 2 from the same response object.
		List<UserTaskItem> list = new ArrayList<>();
		UserTaskItem task1 = new UserTaskItem(1, result);
		list.add(task1);
		UserTaskItem task2 = new UserTaskItem(2, result);
		list.add(task2);
		adapter.setTasks(list);
	}

	@Override
	public void onGetMyTaskInfoFail() {
		// On failure only a type-1 row with null data is shown.
		List<UserTaskItem> list = new ArrayList<>();
		UserTaskItem task1 = new UserTaskItem(1, null);
		list.add(task1);
		adapter.setTasks(list);
	}

	@Override
	public void onBusinessFailed(String msg) {

	}

	public static MyUserTaskFragment newInstance() {
		Bundle args = new Bundle();

		MyUserTaskFragment fragment = new MyUserTaskFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadTaskInfo();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserScoreEvent result) {
		if (adapter != null) {
			adapter.setPoints(result.getScore());
		}
	}

	private void loadTaskInfo(){
		// Created once and reused by later loads.
		if(presenter == null){
			presenter = new UserTaskPresenter(this);
		}
		presenter.getMyTaskInfo();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.usertask_back_ib:
				// Back closes the hosting activity, not only this fragment.
				getActivity().finish();
				break;
			case R.id.usertask_help:
				showRuleDialog();
				break;
		}
	}

	private void showRuleDialog() {
		try {
			// Everything in the dialog setup sits in one try, so a missing view or bad context
			// only prints a stack trace and no dialog is shown.
			final Dialog ruleDialog = new Dialog(getContext(), R.style.FullScreen_Dialog);
			ruleDialog.setContentView(R.layout.dialog_common_rule);
			View view = ruleDialog.findViewById(R.id.common_rule_root);
			view.setBackgroundResource(R.drawable.bg_corner_12dp_ffffff);
			View closeIv = ruleDialog.findViewById(R.id.common_rule_dialog_close);
			closeIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ruleDialog.cancel();
				}
			});

			TextView titleTv = (TextView) ruleDialog.findViewById(R.id.common_rule_dialog_title);
			ImageView mCloseTopButton = (ImageView) ruleDialog.findViewById(R.id.common_rule_dialog_close);
			mCloseTopButton.setImageResource(R.drawable.btn_close_black_nor);
			titleTv.setTextColor(Color.parseColor("#3c3c3c"));
			titleTv.setText(getString(R.string.user_mission45));
			TextView tv = (TextView)ruleDialog.findViewById(R.id.common_rule_tv);
			tv.setTextColor(Color.parseColor("#3c3c3c"));

			ruleDialog.show();
			// The rule text is set after show(). Release builds get the ludo text; otherwise debug
			// mode picks the partylive text and all other builds get the default.
			if (AppHelper.isReleaseBuild()) {
				tv.setText(R.string.ludo_user_mission28);
			} else {
				if (AppHelper.isDebugMode()) {
					tv.setText(R.string.partylive_user_mission28);
				} else {
					tv.setText(R.string.user_mission28);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Sets the host window's background before the fragment's own creation runs.
		getActivity().getWindow().setBackgroundDrawableResource(R.color.color_f8f8f8);
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_user_task, container, false);
		backButton = view.findViewById(R.id.usertask_back_ib);
		helpButton = view.findViewById(R.id.usertask_help);
		backButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		adapter = new UserTaskAdapter(getContext());
		recyclerView = (RecyclerView) view.findViewById(R.id.usertask_recycler_view);
		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		return view;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 2 reloads the task info, 3 scrolls to the last item
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProgressEvent event){
		// Count 2 and 3 act; any other count is ignored.
		if(event != null){
			if(event.count == 2){
				loadTaskInfo();
			}else if(event.count == 3){
				if(layoutManager != null && adapter != null) {
					// stackFromEnd stays set afterwards. An offset of Integer.MIN_VALUE is
					// LinearLayoutManager's invalid offset, so it picks the alignment itself.
					layoutManager.setStackFromEnd(true);
					layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, Integer.MIN_VALUE);
				}
			}
		}
	}
}
