package chat.meme.inke.pay.simple_pay;

import chat.meme.inke.bean.response.FunbankBaseResponse;

/**
 * Reply of the gateway products query; no caller reads more than the code and reason yet.
 */
public class ProductInfoByChannel extends FunbankBaseResponse {
}
