/*
 * Declares the callbacks the data layer makes into the chat UI: new and history messages, echoes
 * of the user's own sends, removal and status updates of single messages, a hook before sending,
 * attachment progress, revoked messages and failed checks.
 */
package chat.meme.inke.im.base;

import chat.meme.inke.im.model.IMessageContent;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * @description 可供数据层调用的方法
 */
public interface ImMessageUIInterface {
	//接收新消息
	void receiveNewDatas(List<IMessageContent> message);
	//接收拉取到的历史消息数据
	void receiveHistoryDatas(List<IMessageContent> message, boolean hasMore);
	//发出自己的消息
	void sendMyMessage(List<IMessageContent> imMessages, boolean moveAnimation);
	//删除某条消息
	void deleteMessage(IMessageContent delete);
	//消息状态变化
	void onStatusChange(IMessageContent delete);
	//消息发送前预处理
	void beforeSendDataToNIM(IMMessage message);
	//处理进度变化
	void onAttachmentProgressChange(AttachmentProgress message);
	//处理撤回的消息
	IMessageContent onDeleteRevokeMessage(IMMessage message);
	/**
	 * Takes the raw IMMessage, unlike onStatusChange, which takes the wrapped content.
	 */
	void onMessageStatus(IMMessage message);
	void onMsgCheckFailed(IMMessage imMessage);
}
