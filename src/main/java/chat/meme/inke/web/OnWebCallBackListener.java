/*
 * Callback that receives a SchemaType from a web page's script call.
 */
package chat.meme.inke.web;

import chat.meme.inke.link.SchemaType;

public interface OnWebCallBackListener {

    void onWebJSCallBack(SchemaType type);

}
