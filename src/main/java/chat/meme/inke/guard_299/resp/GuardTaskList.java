/*
 * Gson-mapped reply that describes a guard task: an end time, a guard level, a task status and a
 * list of gifts, each marked done or not.
 */
package chat.meme.inke.guard_299.resp;

import chat.meme.inke.bean.response.FpnnResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuardTaskList extends FpnnResponse {
	@Expose
	@SerializedName("endtime")
	public long endtime = 0;
	
	/**
	 * 守护级别
	 */
	@Expose
	@SerializedName("guardLevel")
	public int guardLevel;

	/**
	 * 任务状态
	 */
	@Expose
	@SerializedName("taskStatus")
	public int taskStatus;

	/**
	 * 礼物列表
	 */
	@Expose
	@SerializedName("giftList")
	public List<GuardGift> giftList;

	/**
	 * One gift in the task; done is read from the JSON key "isDone".
	 */
	public static class GuardGift {

		public GuardGift() {
		}

		/**
		 * 礼物id
		 */
		@Expose
		@SerializedName("giftId")
		public long giftId;

		/**
		 * 是否已经赠送该礼物
		 */
		@Expose
		@SerializedName("isDone")
		public boolean done;

	}

}
