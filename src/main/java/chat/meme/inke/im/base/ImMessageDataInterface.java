/*
 * Declares the calls the chat UI makes on its message data layer: sending normal, offline and poke
 * messages, loading the first and further pages, and passing UI actions. The game-message updates
 * and the live-room check have default bodies that delegate to ImMessageDataDefaults, where they
 * do nothing or return false. Only implementers that need them override them.
 */
package chat.meme.inke.im.base;

import chat.meme.inke.game.chat.ImGameMessageModel;
import chat.meme.inke.im.model.IMessageContent;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * @description 和数据对象做交互使用的方法
 */
public interface ImMessageDataInterface {
	//发送消息
	boolean sendMessage(Object imMessage, int actionType, ImCallback<Object> callback);
	//请求第一页消息数据
	void requestFirstDatas();
	//发送离线消息
	boolean sendOffLineMessage(Object imMessage, String serverExt);
	//发送拍一拍消息
	boolean sendPokeMessage(Object imMessage, String account);
	//更新游戏状态
	default void updateGameStatus(ImGameMessageModel gameTimeModel, IMessageContent delete) {
		// Passes this as self so the static helper receives the implementing object.
		ImMessageDataDefaults.updateGameStatusDefault(this, gameTimeModel, delete);
	}
	//更新游戏时间
	default void updateGameTimeMessage(IMMessage imMessage) {
		ImMessageDataDefaults.updateGameTimeMessageDefault(this, imMessage);
	}
	//通过userAccount更新对游戏邀请状态
	default void updateOppInviteGameMessage(String account, boolean isEnable) {
		ImMessageDataDefaults.updateOppInviteGameMessageDefault(this, account, isEnable);
	}
	//根据消息更新信息
	default void updateOppInviteGameMessage(IMMessage imMessage) {
		ImMessageDataDefaults.updateOppInviteGameMessageDefault(this, imMessage);
	}
	//加载更多数据
	void requestMoreDatas(Object message);
	//更新UI的状态
	void sendUIHandleMessage(int action);

	//是否在直播间内
    default boolean isInLiveRoom() {
		return ImMessageDataDefaults.isInLiveRoomDefault(this);
	}
}
