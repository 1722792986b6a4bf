/*
 * Response that adds a list of dress ids to CodeFpnnResponse.
 */
package chat.meme.inke.me_pet.model;

import androidx.annotation.Keep;

import chat.meme.inke.bean.response.CodeFpnnResponse;

import java.util.List;

@Keep
public class MePetBuyDressInfoResponse extends CodeFpnnResponse {
    public List<Integer> dress_ids;
}
