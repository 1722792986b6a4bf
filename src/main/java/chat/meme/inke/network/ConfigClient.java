/*
 * Supplies HTTP plumbing for the config server: a shared Retrofit ConfigService with its
 * OkHttpClient, and helpers that fill in the app's common request headers. getInstance and
 * getClient lazily build one ConfigClient in s_instance and rebuild it whenever its service is
 * missing; reset drops it. addHttpHeader sets the headers on an OkHttp builder and addWebHeader
 * puts much the same set into a map. getHttp and postHttp send one blocking request with these
 * headers through OkHttp.getDefaultClient().
 */
package chat.meme.inke.network;

import android.os.Build;
import android.text.TextUtils;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.handler.MonitorHelper;
import chat.meme.inke.utils.NetworkUtils;
import chat.meme.inke.utils.AppHelper;
import chat.meme.inke.utils.DeviceIdUtils;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LocaleUtils;
import chat.meme.inke.utils.LocationUtils;

import util.log.Logger;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConfigClient {

  public static final String CONFIG_SERVER2 = "https://www.config-host.example";
  public static final String MYTAG = "";
  /**
   * Rebuilt on the next getInstance or getClient call while its configService is null, which
   * covers both the first call and a failed build.
   */
  private static ConfigClient s_instance;
  private OkHttpClient client;
  private ConfigService configService;

  public static void addHttpHeader(Request.Builder builder) {
    LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
    // The session, content-type, key and iv headers are sent only when a stored login has a
    // non-empty session token.
    if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getSessionToken())) {
      // Joins the uid and the token with a semicolon; for example, uid 42 gives "42;" followed by
      // the token.
      builder.header("X-MeMe-Session",
          String.valueOf(loginResponse.getUid()) + ';' + loginResponse.getSessionToken());
      builder.header("content-type", "application/json");
      builder.header("X-MeMe-key", loginResponse.getOriginalKey());
      builder.header("X-MeMe-iv", loginResponse.getOriginalIv());
    }
    builder.header("X-MeMe-Network", NetworkUtils.getNetworkType(StreamingApplication.getInstance()));
    builder.header("X-MeMe-OSVersion", String.valueOf(Build.VERSION.SDK_INT));
    builder.header("X-MeMe-Platform", "android");
    builder.header("X-MeMe-Version", String.valueOf(100002));
    builder.header("X-MeMe-Language", LocaleUtils.getLanguageTag());
    builder.header("country", PersonalInfoHandler.getCountry());
    builder.header("channel", String.valueOf(AppHelper.getClientTypeId()));
    builder.header("PackageChannel", String.valueOf(AppHelper.getChannel()));
    if (!TextUtils.isEmpty(NetworkUtils.getClientIp())) {
      builder.header("ClientIp", NetworkUtils.getClientIp());
    }
    double latitude = LocationUtils.getLatitude();
    double longitude = LocationUtils.getLongitude();
    // Both coordinates must differ from 0.0 for either header to be sent, so latitude 0.0 with
    // longitude 10.5 sends neither. Double.compare treats -0.0 as different from 0.0, so a -0.0
    // coordinate still counts as set.
    if (Double.compare(latitude, 0.0d) != 0 && Double.compare(longitude, 0.0d) != 0) {
      builder.header("X-MeMe-Latitude", String.valueOf(latitude));
      builder.header("X-MeMe-Longitude", String.valueOf(longitude));
    }
    String deviceId = DeviceIdUtils.getDeviceId();
    builder.header("DeviceId", deviceId);
    builder.header("X-MeMe-DeviceToken", DeviceIdUtils.getCharFrequencyDigest(deviceId));
    builder.header("ModelStep", DeviceIdUtils.getIdSource());
    builder.header("X-MeMe-Model", Build.FINGERPRINT);
  }

  /**
   * Writes much the same headers into a map. A null map is a no-op, and the session value is the
   * only login field used. content-type, key, iv, PackageChannel and ClientIp are left out.
   */
  public static void addWebHeader(Map<String, Object> map) {
    if (map == null) {
      return;
    }

    LoginResponse loginResponse = SettingsHandler.loadLoginResponse();
    if (loginResponse != null && !TextUtils.isEmpty(loginResponse.getSessionToken())) {
      map.put("X-MeMe-Session",
          String.valueOf(loginResponse.getUid()) + ';' + loginResponse.getSessionToken());
    }
    map.put("X-MeMe-Network", NetworkUtils.getNetworkType(StreamingApplication.getInstance()));
    map.put("X-MeMe-OSVersion", String.valueOf(Build.VERSION.SDK_INT));
    map.put("X-MeMe-Platform", "android");
    map.put("X-MeMe-Version", String.valueOf(100002));
    map.put("country", PersonalInfoHandler.getCountry());
    map.put("X-MeMe-Language", LocaleUtils.getLanguageTag());
    map.put("channel", AppHelper.getClientTypeId());
    double latitude = LocationUtils.getLatitude();
    double longitude = LocationUtils.getLongitude();
    if (Double.compare(latitude, 0.0d) != 0 && Double.compare(longitude, 0.0d) != 0) {
      map.put("X-MeMe-Latitude", String.valueOf(latitude));
      map.put("X-MeMe-Longitude", String.valueOf(longitude));
    }
    String deviceId = DeviceIdUtils.getDeviceId();
    map.put("DeviceId", deviceId);
    map.put("ModelStep", DeviceIdUtils.getIdSource());
    map.put("X-MeMe-DeviceToken", DeviceIdUtils.getCharFrequencyDigest(deviceId));
    map.put("X-MeMe-Model", Build.FINGERPRINT);
  }

  /**
   * Builds the instance with the flavor's config-server URL when needed. The returned client is
   * null if that URL is empty, but it is already set if Retrofit setup fails afterwards.
   */
  public static OkHttpClient getClient() {
    if (s_instance == null || s_instance.configService == null) {
      s_instance = new ConfigClient();
    }
    return s_instance.client;
  }

  public static Response getHttp(String url,
      Map<String, String> map) throws IOException {
    OkHttpClient client = OkHttp.getDefaultClient();
    Request.Builder builder = new Request.Builder();
    addHttpHeader(builder);
    if (null != map) {
      for (String key : map.keySet()) {
        // Caller headers are added after addHttpHeader, and header() replaces any value with the
        // same name, so the map wins on a clash.
        builder.header(key, map.get(key));
      }
    }
    // execute() blocks the calling thread until the response arrives; the caller owns the returned
    // Response and must close it.
    return client.newCall(builder.url(url).build()).execute();
  }

  public static ConfigService getInstance() {
    return getInstance(null);
  }

  public static Response postHttp(String url, String json,
      Map<String, String> headers) throws IOException {
    OkHttpClient client = OkHttp.getDefaultClient();
    Request.Builder builder = new Request.Builder();
    addHttpHeader(builder);
    if (null != headers) {
      for (String key : headers.keySet()) {
        builder.header(key, headers.get(key));
      }
    }
    return client.newCall(builder.url(url).post(RequestBody.create(
        MediaType.parse("application/json"), json)).build()).execute();
  }

  public static void reset() {
    s_instance = null;
  }

  private ConfigClient() {
    this(null);
  }

  /**
   * A null baseUrl falls back to FlavorConfig.getConfigServer(); an empty one returns at once,
   * leaving both client and configService null.
   */
  private ConfigClient(String baseUrl) {
    OkHttpClient.Builder newBuilder = OkHttp.newBuilder()
        .addInterceptor(new PlainInterceptor())
        .addInterceptor(new SpecialRequestTimeoutInterceptor());
    if (baseUrl == null) {
      baseUrl = FlavorConfig.getConfigServer();
    }
    if (TextUtils.isEmpty(baseUrl)) {
      return;
    }
    try {
      this.client = newBuilder.build();
      // Retrofit tries converter factories in order, so String request and response types go
      // through ToStringConverterFactory as plain text, and every other type falls through to
      // Gson.
      Retrofit retrofit = new Retrofit.Builder()
          .client(this.client)
          .addConverterFactory(new ToStringConverterFactory())
          .addConverterFactory(GsonConverterFactory.create(JsonUtils.getGson()))
          .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
          .baseUrl(baseUrl)
          .build();
      this.configService = retrofit.create(ConfigService.class);
    } catch (IllegalArgumentException e) {
      // Retrofit rejects a malformed base URL with IllegalArgumentException. The failure is
      // reported with that URL and configService stays null, so the next getInstance tries again.
      MonitorHelper.startTraceWithEndpoint(
          "ConfigServer init",
          e.getLocalizedMessage(), 0).reportFailure(baseUrl);
      return;
    }
    MonitorHelper.startTraceWithEndpoint("ConfigServer init", baseUrl, 0)
        .reportSuccess(0);
  }

  /**
   * baseUrl matters only when a new instance is built: after getInstance("a") succeeds,
   * getInstance("b") still returns the service for "a" until reset.
   */
  public static ConfigService getInstance(String baseUrl) {
    if (s_instance == null || s_instance.configService == null) {
      s_instance = new ConfigClient(baseUrl);
    }
    return s_instance.configService;
  }

  public static class LoggerInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
      Request request = chain.request();
      long asNanos = System.nanoTime();
      Logger.debug(String.format("发送请求 %s \n %s", request.url(), request.headers()));
      Response proceed = chain.proceed(request);
      long asNanos2 = System.nanoTime();
      // peekBody copies up to 1048576 bytes (1 MiB) without using up the real body, so later code
      // can still read it.
      ResponseBody peekBody = proceed.peekBody(1048576L);
      // Elapsed nanoseconds are divided by 1,000,000, so 25,000,000 ns prints as 25.000000 ms.
      Logger.debug(String.format("接收响应: [%s] 返回json:\n【%s】\n time long: %f ms  %s", new Object[]{
          proceed.request().url(),
          peekBody.string(),
          Double.valueOf(((double) (asNanos2 - asNanos)) / 1000000.0d), proceed.headers()
      }));
      return proceed;
    }
  }

  /**
   * Turns String request bodies into text/plain and String responses into their text. Returning
   * null for any other type lets Retrofit hand it to the next factory.
   */
  static class ToStringConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {
      if (String.class.equals(type)) {
        return new Converter<String, RequestBody>() {
          @Override
          public RequestBody convert(String value) throws IOException {
            return RequestBody.create(ToStringConverterFactory.MEDIA_TYPE, value);
          }

        };
      }
      return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations,
        Retrofit retrofit) {
      if (String.class.equals(type)) {
        return new Converter<ResponseBody, String>() {
          @Override
          public String convert(ResponseBody responseBody) throws IOException {
            return responseBody.string();
          }

        };
      }
      return null;
    }

  }
}
