/*
 * Turns a gift send into two outputs: a message for the on-screen banner and dock, and an
 * animation node for the big-gift player. onMessageBuilder fills a GiftShowInfoBuilder from the
 * room communication and the target view model, builds a GiftSendMessage, passes it to a
 * GiftMessageSender created on first use, and then adds it to the GiftDockManager dock. onNode
 * attaches the current user's sender info to a chain node and queues it on NodeManager.
 * setAndGetCombo starts a combo on the helper and returns its start time. The panel callbacks do
 * nothing or return false.
 */
package chat.meme.inke.gift.sender;

import chat.meme.inke.bean.FansBorderInfo;
import chat.meme.inke.bean.response.UserInfo;
import chat.meme.inke.gift.GiftSenderInfo;
import chat.meme.inke.gift.IGiftCommunication;
import chat.meme.inke.gift.IGiftItem;
import chat.meme.inke.gift.panel.bag.BagUpdateNotifier;
import chat.meme.inke.gift.panel.combo.ComboHelper;
import chat.meme.inke.gift.show.ChainNode;
import chat.meme.inke.gift.show.GiftFightInfo;
import chat.meme.inke.gift.show.GiftMessageSender;
import chat.meme.inke.gift.show.GiftShowInfoBuilder;
import chat.meme.inke.gift.show.NodeExtension;
import chat.meme.inke.gift.show.NodeManager;
import chat.meme.inke.gift.show.dock.GiftDockManager;
import chat.meme.inke.gift.show.extension.FightGiftInfo;
import chat.meme.inke.gift.show.text.TextExtension;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.rtm.GiftSendMessage;

public class GiftSenderPresenter implements SenderContract.IBaseSenderView, SenderContract.BagSenderView {
    private final ComboHelper comboHelper;
    private final IGiftCommunication communication;
    private final TargetVm targetVm;
    private GiftMessageSender showCoordinator;

    public GiftSenderPresenter(ComboHelper comboHelper, IGiftCommunication communication, TargetVm targetVm) {
        this.comboHelper = comboHelper;
        this.communication = communication;
        this.targetVm = targetVm;
    }

    @Override
    public void onMessageBuilder(GiftShowInfoBuilder builder) {
        // Without a communication object the builder keeps whatever room type, guest size and
        // identities it already had. Only the nickname is always set.
        if (communication != null) {
            builder.setRank(communication.getRoomType());
            builder.setComboLevel(communication.getGuestSize());
            builder.setIdentities(communication.getLiveRoomIdentitys());
        }
        builder.setGiftName(targetVm != null ? targetVm.getNickname(builder.getSequenceNo()) : null);
        GiftSendMessage message = builder.build();

        // The sender is created on the first message and reused for every later one.
        if (showCoordinator == null) {
            showCoordinator = new GiftMessageSender();
        }
        showCoordinator.send(message);
        // The count is cleared only after send has run, so send sees the original count. The dock
        // is given the same message with count 0 for fight gifts.
        if (message.getGiftItem().isFightGift()) {
            message.count = 0;
        }
        GiftDockManager.getInstance().addDock(message);

    }

    @Override
    public void onNode(ChainNode<NodeExtension> node, IGiftItem giftItem, GiftFightInfo fightInfo) {
        // A null node is dropped and nothing is queued.
        if (node == null) {
            return;
        }
        // 组装node，然后丢给动画系统进行展示
        UserInfo user = PersonalInfoHandler.getUserInfo();
        // 假如是随机礼物不在增加文案和动画展示
        if (user != null && !giftItem.isRandomGift()) {
            // The target nickname is looked up by the fight's startTime. It stays null when there
            // is no fight info.
            String targetNick = fightInfo != null ? targetVm.getNickname(fightInfo.startTime) : null;
            node.extension = new GiftSenderInfo(giftItem.getId(), user.getUid(),
                    user.getInvisible(), targetNick, user.getNickName(),
                    user.getPortraitUrl(), giftItem.getTitle(),
                    new FansBorderInfo(user.giftIconUrl, user.giftBroadCastUrl));
            // Text and fight gifts wrap the sender info built above. Without fightInfo they get a
            // null text, or -1 for the other gift id and the result.
            if (giftItem.isTextGift()) {
                node.extension = new TextExtension(fightInfo != null ? fightInfo.fightText : null, (GiftSenderInfo) node.extension);
            } else if (giftItem.isFightGift()) {
                node.extension = new FightGiftInfo(fightInfo != null ? fightInfo.timeoutMs : -1L, fightInfo != null ? fightInfo.stage : -1, (GiftSenderInfo) node.extension);
            }
        }


        NodeManager.getInstance().enqueue(node);
    }

    @Override
    public void onNotifyItem(long id) {
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isPanelShown() {
        return false;
    }

    @Override
    public void reloadBagGift() {
        // Asks the bag to refresh through the shared notifier. It does not reload anything here.
        BagUpdateNotifier.getInstance().postUpdate();
    }

    @Override
    public long setAndGetCombo(IGiftItem giftItem) {
        // Without a combo helper no combo is tracked, and the current wall-clock time in
        // milliseconds is returned as the start time.
        long comboStartTime;
        if (comboHelper != null) {
            comboHelper.startCombo(giftItem, giftItem.getId());
            comboStartTime = comboHelper.getStartTime();
        } else {
            comboStartTime = System.currentTimeMillis();
        }
        return comboStartTime;
    }
}
