/*
 * Holds one cart row: the dress info, plus the unit count and entry title for renewals.
 */
package chat.meme.inke.me_pet.buy_car;

import androidx.annotation.Keep;

import chat.meme.inke.profile.pretty.model.PrettyPreLoadData;

@Keep
public class MePetProductCarModel {
    public PrettyPreLoadData.MePetDressInfo dressInfo;
    public int enterNum;
    public String enterTitle;
}
