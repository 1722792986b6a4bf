/*
 * Parses an income ranking reply and turns its entries into UserCard objects. Gson fills data from
 * the "data" key, which holds a total count and a list of IncomeBean entries. getUserCardList
 * walks that list and calls toUserCard on each entry, keeping the server's order.
 */
package chat.meme.inke.bean.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IncomeTopListResponse extends JavaBaseResponse {

    @Expose
    @SerializedName("data")
    public IncomeTopListData data;

    public class IncomeTopListData {

        @Expose
        @SerializedName("total")
        public int total;

        @Expose
        @SerializedName("list")
        public List<IncomeBean> incomeList;


        public class IncomeBean {

            @SerializedName("uid")
            public int uid;

            @SerializedName("nick")
            public String nick;

            @SerializedName("level")
            public int level;

            @SerializedName("totalMoney")
            public double totalMoney;

            @SerializedName("displayTotal")
            public String displayTotal;

            @SerializedName("currencySymbol")
            public String currencySymbol;

            @SerializedName("online")
            public boolean online;

            @SerializedName("gender")
            public int gender;

            @SerializedName("score")
            public int score;

            @SerializedName("avatar")
            public String avatar;

            @SerializedName("description")
            public String description;

            @SerializedName("hometown")
            public String hometown;

            @SerializedName("medals")
            public Object medals;

            @SerializedName("giftsum")
            public Object giftsum;

            @SerializedName("followed")
            public boolean followed;

            @SerializedName("rank")
            public int rank;

            @SerializedName("performerLv")
            public int performerLv;


            /**
             * Copies only part of the entry. The avatar URL serves as both portrait and cover, and
             * score becomes contributions. Fields such as online, followed, rank, medals and
             * performerLv are not carried over.
             */
            public UserCard toUserCard() {
                UserCard userCard = new UserCard();
                userCard.setUid(uid);
                userCard.setGender(gender);
                userCard.setPortraitUrl(avatar);
                userCard.setCoverUrl(avatar);
                userCard.setNickName(nick);
                userCard.setLevel(level);
                userCard.contributions = score;
                userCard.description = description;
                userCard.setHometown(hometown);

                userCard.totalMoney = totalMoney;
                userCard.currencySymbol = currencySymbol;
                userCard.displayTotal = displayTotal;

                return userCard;
            }
        }


        /**
         * Always returns a new list, which is empty when incomeList is null or empty, so callers
         * need no null check. A list of three entries yields three cards in the same order.
         */
        public List<UserCard> getUserCardList() {
            List<UserCard> cards = new ArrayList<>();
            if (incomeList == null || incomeList.isEmpty()) {
                return cards;
            }

            for (IncomeBean incomeBean : incomeList) {
                cards.add(incomeBean.toUserCard());
            }
            return cards;
        }

    }


}
