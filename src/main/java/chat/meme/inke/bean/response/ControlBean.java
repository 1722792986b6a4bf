package chat.meme.inke.bean.response;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ControlBean {
    public List<String> tabs;
    public boolean dynamicCover;
    public boolean getScoreRedBag;
    public boolean mobileBind;
    public boolean chatTranslation;
    public boolean chatInputTranslation;
    public int newPerformerLevel;
    public int newPerformerRecInterval;
    public boolean userBenefitBanner;
}
