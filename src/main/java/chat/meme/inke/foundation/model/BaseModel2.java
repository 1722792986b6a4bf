package chat.meme.inke.foundation.model;

/**
 * model基类
 */
public abstract class BaseModel2 {
}
