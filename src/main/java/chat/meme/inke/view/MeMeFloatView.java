/*
 * A floating image entry driven by a Gson-parsed payload map. setPayload stores the map and, only
 * while floatType holds the -1111 sentinel, shows the view and runs handleFloatType. That method
 * reads the payload's numeric "floatType" to choose a mode: 1 parses a FetchSmallChargeResponse
 * from "extension", 2 applies the disappear count, 3 does nothing, and any other value depends on
 * whether the build is alpha. Clicks pass through a ClickThrottleListener to onClick, which either
 * opens the OneWall dialog or routes "h5Url", counts down, and logs an analytics event.
 */
package chat.meme.inke.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import chat.meme.inke.bean.response.FetchSmallChargeResponse;
import chat.meme.inke.click.ClickThrottleListener;
import chat.meme.inke.image.MeMeDraweeView;
import chat.meme.inke.link.SchemaRouter;
import chat.meme.inke.onewall.OneWallDialogFragment;
import chat.meme.inke.utils.AnalyticsTracker;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.JsonUtils;

import com.google.gson.internal.LinkedTreeMap;

import java.util.Map;

public class MeMeFloatView extends MeMeDraweeView implements View.OnClickListener {

    /**
     * Numeric payload values are cast to Double, which is the type Gson produces for untyped JSON
     * numbers.
     */
    LinkedTreeMap<String, Object> payloadMap = null;
    /**
     * -1.0 means the count has not been read from the payload yet. Once read, a value of 0 hides
     * the view.
     */
    Double disappearCount = -1.0;
    /**
     * Sentinel -1111 means setPayload will process the next payload. Any other value makes
     * setPayload hide the view instead.
     */
    public int floatType = -1111;
    private FetchSmallChargeResponse chargeResponse;
    OneWallDialogFragment oneWallFragment;

    public MeMeFloatView(Context context) {
        super(context);
        bindClick();
    }

    public MeMeFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindClick();
    }

    private void openH5Url() {

        if (payloadMap == null) {
            return;
        }
        if (payloadMap.containsKey("h5Url") && payloadMap.get("h5Url") != null) {
            String schema = (String) payloadMap.get("h5Url");
            SchemaRouter.handleSchema(getContext(), schema);
        }

    }

    private void showOneWallDialog(FetchSmallChargeResponse item) {
        if (item == null) {
            return;
        }
        if (item.isEnabled() == true) {
            // Skips the dialog while a previous instance is still visible, so dialogs do not
            // stack.
            if (oneWallFragment != null && oneWallFragment.isVisible()) {
                return;
            }
            oneWallFragment = OneWallDialogFragment.newInstance(item.getType(), item.getProductId(), item.getAmount(), "from_home", item.getContent());
            oneWallFragment.setStartTime(item.getStartTime());
            oneWallFragment.setEndTime(item.getEndTime());
            // The hosting Context must be a FragmentActivity, otherwise this cast throws
            // ClassCastException.
            oneWallFragment.showDialog((FragmentActivity) getContext());
        }
    }


    private void bindClick() {
        // Calls super so the throttling wrapper, not this view, is the registered listener. The
        // wrapper forwards to onClick.
        super.setOnClickListener(new ClickThrottleListener(this));
    }


    private void handleFloatType() {
        try {
            // This local shadows the field. A missing key yields 0, which takes the last branch. A
            // non-Double value throws and is caught below.
            double floatType = payloadMap != null && payloadMap.get("floatType") != null
                ? (Double) payloadMap.get("floatType")
                : 0;

            if (floatType == 1) {//OneWall 小额支付活动
                // Parsing here lets onClick reuse the result. onClick parses again only if this
                // left the response null.
                chargeResponse = JsonUtils.fromJson((String) payloadMap.get("extension"), FetchSmallChargeResponse.class);
            } else if (floatType == 2) {//h5跳转活动
                updateVisibility();
            } else if (floatType == 3) {
                //直接跳过
                return;
            } else {//非以上情况，根据alpha版本决定是显示还是隐藏
                if (!AppHelper.isAlphaBuild()) {
                    updateVisibility();
                } else {
                    setVisibility(GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateVisibility() {
        // The count is read only once. Later payloads keep the decremented value. If the key is
        // absent, the count stays -1.0 and the view is shown.
        if (disappearCount == -1.0 && payloadMap.get("disappearCount") != null) {//disappearCount未初始化时从payloadMap读取
            disappearCount = (Double) payloadMap.get("disappearCount");
        }
        setVisibility(disappearCount == 0.0 ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (payloadMap == null) {
            return;
        }
        Object floatType = payloadMap.get("floatType");
        if (floatType != null && (double) floatType == 1) {
            try {
                if (chargeResponse == null) {
                    chargeResponse = JsonUtils.fromJson((String) payloadMap.get("extension"), FetchSmallChargeResponse.class);
                }
                showOneWallDialog(chargeResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            openH5Url();
            // The hide check runs before the decrement. A count of 2 stays visible and drops to 1;
            // the next click hides it. An unread -1.0 hides on the first click.
            if (disappearCount <= 1) {
                setVisibility(GONE);
            }
            --disappearCount;
            AnalyticsTracker.traceEventDetailed("homepage_guess_click", 0, 0, "", "", 0, "");
        }

    }

    public void setFloatType(int floatType) {
        this.floatType = floatType;
    }

    public void setPayload(Map<String, Object> payloadMap) {
        // The cast requires a LinkedTreeMap. Any other Map type throws ClassCastException.
        this.payloadMap = (LinkedTreeMap<String, Object>) payloadMap;
        if (payloadMap == null) {
            setVisibility(GONE);
            floatType = -1111;
        } else if (floatType == -1111) {
            setVisibility(VISIBLE);
            handleFloatType();
        } else {
            setVisibility(GONE);
            floatType = -1111;
        }

    }
}
