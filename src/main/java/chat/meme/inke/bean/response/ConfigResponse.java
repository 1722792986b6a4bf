package chat.meme.inke.bean.response;

/**
 * Config service reply base; it carries the same errorCode and message as JavaBaseResponse.
 */
public class ConfigResponse extends JavaBaseResponse {
}
