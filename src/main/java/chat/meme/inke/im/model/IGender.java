/*
 * Base for gender wrappers on IMType, tied to the SDK's GenderEnum through IModuleConvert, with
 * three static int gender codes.
 */
package chat.meme.inke.im.model;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public abstract class IGender<Type> extends IMType<Type>
        implements IModuleConvert<IGender, GenderEnum> {

    public static int UNKNOWN;
    public static int MALE;
    public static int FEMALE;

    public IGender(Type type) {
        super(type);
    }
}
