/*
 * Builds the request parameters for the nearby live list as a map. The private constructor fills
 * in default filters: ages 17 to 100, gender -1 and clear flag 0. The chained setters overwrite
 * those defaults. build() then adds the per-request values and returns the map.
 */
package chat.meme.inke.home.nearby;

import android.text.TextUtils;

import chat.meme.inke.bean.response.UserLiteInfo;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**Create nearby live list params
 */
public class NearbyRequestParams {

  /**
   * One map per instance. Setters and build() all write into it, and a later put with the same key
   * replaces the earlier value.
   */
  private Map<String, Object> params = new HashMap<>();

  private NearbyRequestParams() {
    setAgeMin(17);
    setAgeMax(100);
    setGender(-1);
    setClearFlag(0);
  }

  public static NearbyRequestParams create() {
    return new NearbyRequestParams();
  }

  /**
   * Returns the same map instance on every call. Each build() refreshes the timestamp and the
   * cloak flag, and setter calls made afterwards change maps that were already returned.
   */
  public Map<String, Object> build() {
    params.put("timestamp", System.currentTimeMillis());
    // clientIp is added only when the client IP is non-empty. Once added, it stays in the map for
    // later builds.
    if (!TextUtils.isEmpty(NetworkUtils.getClientIp())) {
      params.put("clientIp", NetworkUtils.getClientIp());
    }
    UserLiteInfo userLiteInfo = PersonalInfoHandler.getUserInfo();
    params.put("cloak", userLiteInfo.getInvisible());
    return params;
  }

  /**
   * 筛选-性别
   */
  public NearbyRequestParams setGender(int gender) {
    params.put("gender", gender);
    return this;
  }

  public NearbyRequestParams setRKey(String rKey) {
    params.put("rKey", rKey);
    return this;
  }

  public NearbyRequestParams setClearFlag(int flag) {
    params.put("clear", flag);
    return this;
  }

  /**
   * 筛选-年龄范围-最大年龄
   */
  public NearbyRequestParams setAgeMax(int ageMax) {
    params.put("ageMax", ageMax);
    return this;
  }

  /**
   * 筛选-年龄范围-最小年龄
   */
  public NearbyRequestParams setAgeMin(int ageMin) {
    params.put("ageMin", ageMin);
    return this;
  }



}
