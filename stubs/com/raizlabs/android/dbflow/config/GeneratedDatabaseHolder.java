// Stand-in for the holder that DBFlow 4's annotation processor generates (not run here): it names the project's own
// ModelAdapter classes, so that, as in DBFlow, every table is created when the database opens.
package com.raizlabs.android.dbflow.config;

/** The project's table adapters; all their tables live in the one database. */
final class GeneratedDatabaseHolder {
    /**
     * The holder DBFlow generates extends DatabaseHolder and registers database definitions in a
     * public constructor. Here it is a static array of adapter classes with a private constructor,
     * so nothing is registered by creating it.
     */
    static final Class<?>[] ADAPTERS = {
            chat.meme.inke.achievement.collect.AchievementCollectTbAdapter.class,
            chat.meme.inke.beauty.sticker.db.StickerModelAdapter.class,
            chat.meme.inke.emoji.database.EmojiDescAdapter.class,
            chat.meme.inke.emoji.database.EmojiItemAdapter.class,
            chat.meme.inke.emoji.database.FrameDescAdapter.class,
            chat.meme.inke.emoji.database.FrameItemAdapter.class,
            chat.meme.inke.emoji.database.PartyBkDescAdapter.class,
            chat.meme.inke.emoji.database.PartyBkItemAdapter.class,
            chat.meme.inke.feedhot.table.StreamFeedCacheInfoAdapter.class,
            chat.meme.inke.gift.db.BatchTable.class,
            chat.meme.inke.gift.db.FightResTable.class,
            chat.meme.inke.gift.db.FreeGiftTableAdapter.class,
            chat.meme.inke.gift.db.GiftBagDbTableAdapter.class,
            chat.meme.inke.gift.db.GiftBannerTable.class,
            chat.meme.inke.gift.db.GiftDescTable.class,
            chat.meme.inke.gift.db.GiftDownloadTable.class,
            chat.meme.inke.gift.db.GiftItemAdapter.class,
            chat.meme.inke.gift.db.GiftLevelAdapter.class,
            chat.meme.inke.gift.db.RandomGiftTableAdapter.class,
            chat.meme.inke.gift.db.VersionAdapter.class,
            chat.meme.inke.home.game.HomeGameTableAdapter.class,
            chat.meme.inke.im.chat.gift.GiftRecordAdapter.class,
            chat.meme.inke.im.database.UserBehaviorAdapter.class,
            chat.meme.inke.im.notification.NotifyUserInfoTable.class,
            chat.meme.inke.im.notification.message.CommentNotifyMessageAdapter.class,
            chat.meme.inke.im.notification.message.FollowNotifyMessageAdapter.class,
            chat.meme.inke.im.notification.message.GiftNotifyMessageAdapter.class,
            chat.meme.inke.im.notification.message.LikeNotifyMessageAdapter.class,
            chat.meme.inke.im.topContribution.IMTopContributionTableAdapter.class,
            chat.meme.inke.im.userinfo.FollowedUserTableAdapter.class,
            chat.meme.inke.live.public_message.fans.CastIronFansAdapter.class,
            chat.meme.inke.nobility.report.NobilityReportAdapter.class,
            chat.meme.inke.party.karaoke.db.LocalRecordTable.class,
            chat.meme.inke.pay.google.CachePayOrderAdapter.class,
            chat.meme.inke.prop.PropTableAdapter.class,
            chat.meme.inke.push.PushRecordAdapter.class
    };

    private GeneratedDatabaseHolder() { }
}
