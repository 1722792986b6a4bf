/*
 * Response carrying nullable lists of emoji items and two kinds of picture resources, extending
 * JavaBaseResponse.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep
import chat.meme.inke.bean.response.JavaBaseResponse

@Keep
data class EmojResListResp(
        val emojResList:List<EmojiItemModel>?,
        val frameResList:List<PicResModel>?,
        val bkImgResList:List<PicResModel>?
):JavaBaseResponse()
