package chat.meme.inke.link;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public enum SchemaType implements Parcelable {
    SCHEMA_WATCH_LIVE("meme://live/"),
    SCHEMA_NO_OP("meme://empty"),
    SCHEMA_OPEN_HOME("meme://open/home"),
    SCHEMA_NAVIGATE_URL("meme://open/url/"),
    SCHEMA_EXTERNAL_URL("meme://open/url_out/"),
    SCHEMA_PROFILE("meme://open/profile/"),
    SCHEMA_ANSWER("meme://open/answer/"),
    SCHEMA_PURCHASE("meme://account"),
    SCHEMA_DOMAIN("meme://open/url/domain"),
    SCHEMA_DOMAIN_OUT("meme://open/url_out/domain"),
    SCHEMA_FIRST_CHARGE("meme://open/firstCharge"),
    SCHEMA_HOT_RANK("meme://open/hotrank/"),
    SCHEMA_POPUP_URL("meme://popup/url/"),//弹出对话框的Schema
    SCHEMA_MOMENT_DETAIL_URL("meme://open/moment/"),
    SCHEMA_SEVEN_DAY("meme://open/sevenDay"),
    SCHEMA_MOMENTS_LIST("meme://open/personalMoments/"),
    SCHEMA_OPEN_GUARD("meme://open/guard/"),
    SCHEMA_OPEN_SVIP("meme://open/SVIP"),
    SCHEMA_OPEN_MESSAGE_LIST("meme://open/message_list"),
    SCHEMA_OPEN_IM("meme://open/im"),//im
    SCHEMA_OPEN_NOBLE_DETAIL("meme://open/noble/detail"),
    SCHEMA_OPEN_P2P("meme://open/push_1v1"),
    SCHEMA_BUY_VIP("meme://open/buyVIP"),
    SCHEMA_BUY_SVIP("meme://open/buySVIP"),
    SCHEMA_NEW_GIFT_BAG("meme://popup/giftBag"),
    SCHEMA_NEW_GIFT_BAG_GUIDE("meme://open/guideSevenDay"),
    SCHEMA_GAME("meme://open/gameurl/"),
    SCHEMA_GAME_MALL_LIST("meme://open/gamemall_list"),
    SCHEMA_GAME_TAB("meme://open/gamelist/"),
    SCHEMA_WATCH_LIVE_OR_PROFILE("meme://open/LiveOrProfile/"),
    SCHEMA_UPGRADE_GIFT_BAG("meme://open/upgradeGiftBag/"),
    SCHEMA_OPEN_TOP_LIVE("meme://toplive/"),
    SCHEMA_BINDING_PHONE("meme://open/bindingPhone"),
    SCHEMA_COCOS_GAME("meme://open/cocos_game/"),
    SCHEMA_COCOS_GAME_2("meme://open/full_bet_game/"),
    SCHEMA_OPEN_COMMUNITY("meme://open/community"),
    ;
    /**
     * Only the parcel creator reassigns this through setPattern, and since enum constants are
     * process-wide, a new value applies to every later caller.
     */
    private String pattern;

    public static boolean isMemeSchema(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.startsWith("meme://");
    }

    SchemaType(final String patter) {
        this.pattern = patter;
    }

    private void setPattern(final String pattern) {
        this.pattern = pattern;
    }

    public int getPatternLength() {
        return pattern.length();
    }

    public String getString() {
        return pattern;
    }

    /**
     * Unlike SchemaRouter's helpers, this accepts null or empty input and returns false for it.
     */
    public boolean matches(final String target) {
        return !TextUtils.isEmpty(target) && target.startsWith(pattern);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The read side must consume the same order, ordinal then pattern, and the ordinal depends
        // on the declaration order above.
        dest.writeInt(this.ordinal());
        dest.writeString(this.pattern);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchemaType> CREATOR = new Creator<SchemaType>() {
        @Override
        public SchemaType createFromParcel(final Parcel source) {
            // An ordinal outside the constants' range throws ArrayIndexOutOfBoundsException.
            SchemaType type = SchemaType.values()[source.readInt()];
            type.setPattern(source.readString());
            return type;
        }

        @Override
        public SchemaType[] newArray(final int size) {
            return new SchemaType[size];
        }
    };
}
