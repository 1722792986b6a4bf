/*
 * Wraps the NIM SDK GenderEnum as an IGender. It reports the enum's integer value and converts to
 * and from the SDK enum by its name.
 */
package chat.meme.inke.im.mdouleImpl;

import chat.meme.inke.im.model.IGender;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;

public class NIMGender extends IGender<GenderEnum> {

    public NIMGender(GenderEnum genderEnum) {
        super(genderEnum);
    }

    @Override
    public int getTypeValue() {
        return getType().getValue();
    }

    @Override
    public String toString(){
        return getTypeValue() + " name:" + getType().name();
    }

    @Override
    public GenderEnum convertToCompatModule() {
        return GenderEnum.valueOf(getType().name());
    }

    @Override
    public IGender convertToMeMeModule() {
        return new NIMGender(getType());
    }

    /**
     * Overwrites IGender's static UNKNOWN, MALE and FEMALE, so after one call the SDK values apply
     * to every IGender, not just this instance.
     */
    @Override
    public void convertType() {
        /**
         * 这里是IM底层sdk的Gender枚举类的实际值，后期更换IM模块需要修改
         * */
        // NIMSDK
        IGender.UNKNOWN = GenderEnum.UNKNOWN.getValue();
        IGender.MALE = GenderEnum.MALE.getValue();
        IGender.FEMALE = GenderEnum.FEMALE.getValue();
    }
}
