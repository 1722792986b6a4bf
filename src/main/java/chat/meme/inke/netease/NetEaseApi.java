package chat.meme.inke.netease;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The image content check service: the signed form (SignatureUtil) is posted as is; the answer
 * parses into ImageCheckResponse.
 */
public interface NetEaseApi {

    @FormUrlEncoded
    @POST("v4/image/check")
    Call<ResponseBody> chekImageNetEase(@FieldMap Map<String, String> params);
}
