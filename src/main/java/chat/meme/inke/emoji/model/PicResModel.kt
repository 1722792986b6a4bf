/*
 * Picture resource with a required pic1, optional pic2, price, expire_day, shop_show and two
 * key-sorted string maps.
 */
package chat.meme.inke.emoji.model

import androidx.annotation.Keep
import java.util.TreeMap

@Keep
data class PicResModel(
    val expire_day: Int,
    val id: Int,
    val name: TreeMap<String, String>?,
    val pic1: String,
    val pic2: String?,
    val price: Int,
    val shop_show: Int,
    val click_btn_tip: TreeMap<String, String>?
)
