/*
 * A chat attachment carrying a red envelope: the constructor's JSON is parsed into message, and
 * packData writes the content and amount back out as JSON.
 */
package chat.meme.inke.im.envelope

import chat.meme.inke.im.mdouleImpl.CustomAttachment
import chat.meme.inke.utils.JsonUtils
import org.json.JSONException
import org.json.JSONObject

class RedEnvelopeAttachment(json: String, type: Int) : CustomAttachment(null, type) {

    /**
     * Set by parseData during construction, so it is ready before packData runs.
     */
    lateinit var message: ImRedEnvelopeMessage

    init {
        parseData(json)
    }

    override fun packData(): JSONObject {
        val data = JSONObject()
        try {
            data.put("content", message.content)
            data.put("amount", message.amount)//红包金额
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return data
    }

    override fun parseData(json: String) {
        message = JsonUtils.fromJson(json, ImRedEnvelopeMessage::class.java)
    }
}
