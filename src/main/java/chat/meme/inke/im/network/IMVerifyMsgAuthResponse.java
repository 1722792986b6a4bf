/*
 * Result bean for a message authorisation check, with helpers that turn answerCode into
 * user-facing text. getReason maps the limit, stranger, level, gift, video and server codes to
 * fixed strings. Every other code gets the block message, which combines getReasonWord's reason
 * text with a localized duration. Both getString overloads return an empty string while the base
 * application has no context.
 */
package chat.meme.inke.im.network;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.FpnnResponse;
import chat.meme.inke.utils.DateUtils2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvonor.meme.common.BaseApplication;

import java.io.Serializable;

import ludoking.chat.R;

public class IMVerifyMsgAuthResponse extends FpnnResponse implements Serializable {
    public final static int SUCCEED = 0;
    public final static int FAILED = 1;

    /**
     * Codes 100001 to 100004, 100018 and 100020 get their own text in getReason. Codes 100010 to
     * 100017 are block reasons worded by getReasonWord.
     */
    public final static int ANSWER_CODE_MSG_NUM_LIMIT = 100001;
    public final static int ANSWER_CODE_STRANGER_MSG = 100002;
    public final static int ANSWER_CODE_LEVEL_LIMIT = 100003;
    public final static int ANSWER_CODE_GIFT_LIMIT = 100004;
    public final static int ANSWER_CODE_HARASSMENT = 100012;
    public final static int ANSWER_CODE_ADVERTISEMENT = 100013;
    public final static int ANSWER_CODE_SCAMMING = 100014;
    public final static int ANSWER_CODE_BULLY = 100015;
    public final static int ANSWER_CODE_TORT = 100016;
    public final static int ANSWER_CODE_TORTURING = 100017;
    public final static int ANSWER_CODE_ERROR_SERVER = 100018;
    public final static int ANSWER_CODE_MONEY_NOT_ENOUGH = 100019;
    public final static int ANSWER_CODE_NOT_SEND_VIDEO = 100020;

    //拉黑原因描述，如：反复色情信息
    public final static int ANSWER_CODE_MULTIPLE = 100010;
    public final static int ANSWER_CODE_PORNOGRAPHY = 100011;

	
	/**
	 * answerCode alone decides the text getReason builds. The server's reasonStr, remain and the
	 * follow flags are not read by these helpers.
	 */
	@Expose
	@SerializedName("answerCode")
	public int answerCode;
	@Expose
	@SerializedName("reason")
	public String reasonStr;
	@Expose
	@SerializedName("remain")
	public long remain;
	@Expose
	@SerializedName("isFollowed")
	public boolean isFollowed;
	@Expose
	@SerializedName("isFollowing")
	public boolean isFollowing;

    /**
     * Dedicated codes are checked first, and any other code falls through to block_permission3.
     * For example, 100001 returns the too-many-messages string directly, while 100011 puts the
     * pornography reason word into the block template. Code 100019 and unknown codes also take the
     * block template.
     */
    public String getReason(long now){
        if (answerCode == ANSWER_CODE_MSG_NUM_LIMIT){
            return getString(R.string.im_so_much_messages);
        }else if (answerCode == ANSWER_CODE_STRANGER_MSG){
            return getString(R.string.msg_auth_failed_of_relationship);
        }else if (answerCode == ANSWER_CODE_LEVEL_LIMIT){
            return getString(R.string.restrict_messagesend_lv6);
        }else if (answerCode == ANSWER_CODE_GIFT_LIMIT){
            return getString(R.string.gift_offline_notsend);
        }else if (answerCode == ANSWER_CODE_NOT_SEND_VIDEO) {
            return getString(R.string.msg_status_failed);
        }else if (answerCode == ANSWER_CODE_ERROR_SERVER) {
            return getString(R.string.connection_fail);
        }

        // The template gets the reason word first and then a duration formatted from the now
        // argument with the multi-language context.
        return getString(R.string.block_permission3, getReasonWord(), DateUtils2.formatLocalizedDuration(
                StreamingApplication.getMultiLangContext(), now));
    }

	/**
	 * Returns localized reason text for the eight block codes 100010 to 100017. Any other code
	 * yields an empty string, which then shows blank inside the block message.
	 */
	private String getReasonWord(){
		switch (answerCode){
			case ANSWER_CODE_MULTIPLE:
				return getString(R.string.msg_auth_failed_of_multiple_reports);
			case ANSWER_CODE_PORNOGRAPHY:
				return getString(R.string.msg_auth_failed_of_pornography);
			case ANSWER_CODE_HARASSMENT:
				return getString(R.string.msg_auth_failed_of_harassment);
			case ANSWER_CODE_ADVERTISEMENT:
				return getString(R.string.msg_auth_failed_of_advertisement);
			case ANSWER_CODE_SCAMMING:
				return getString(R.string.msg_auth_failed_of_scamming);
			case ANSWER_CODE_BULLY:
				return getString(R.string.msg_auth_failed_of_bully);
			case ANSWER_CODE_TORT:
				return getString(R.string.msg_auth_failed_of_tort);
			case ANSWER_CODE_TORTURING:
				return getString(R.string.msg_auth_failed_of_torturing_animals);
			default:
				return "";
		}
	}

    /**
     * Returns an empty string until BaseApplication has a context. Otherwise the text comes from
     * StreamingApplication's multi-language context.
     */
    private String getString(int resId){
        if (BaseApplication.getContext() != null){
            return StreamingApplication.getMultiLangContext().getString(resId);
        }else {
            return "";
        }
    }

    /**
     * Uses the same context check, with formatArgs substituted into the resource's placeholders.
     */
    private String getString(int resId, Object... formatArgs){
        if (BaseApplication.getContext() != null){
            return StreamingApplication.getMultiLangContext().getString(resId, formatArgs);
        }else {
            return "";
        }
    }
}
