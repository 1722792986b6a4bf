package chat.meme.inke.activity;

import android.app.Application;
import android.provider.Settings;

import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.bean.response.SystemConfig;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.network.ConfigClient;
import chat.meme.inke.network.FlavorConfig;
import chat.meme.inke.network.FpnnClient;
import chat.meme.inke.utils.JsonUtils;
import chat.meme.inke.utils.LoginSessionManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local server for the room tests: the config REST server (paths answered from {@link #rest}, else an empty
 * success) and the encrypted gateway `service/*` (answers from {@link #gateway}, else an empty object). Every
 * gateway call is kept with its decrypted params in {@link #calls}. The app is pointed at it and logged in as uid 77.
 */
public class HostServer extends Dispatcher {

    public final MockWebServer server = new MockWebServer();
    public final Map<String, String> rest = new ConcurrentHashMap<>();
    public final Map<String, String> gateway = new ConcurrentHashMap<>();
    /** Gateway methods ("method" or "method kind") whose answer is plain JSON, not an encrypted result (fetchConfigs). */
    public final Map<String, String> plain = new ConcurrentHashMap<>();
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** Paths (no query) of the REST requests received. */
    public final List<String> restCalls = new CopyOnWriteArrayList<>();

    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(SettingsHandler.class, "instance", null);
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, "a1b2c3");
        server.setDispatcher(this);
        server.start();
        FlavorConfig.setConfigServer(server.url("/").toString());
        SettingsHandler.saveSystemConfig(JsonUtils.fromJson("{\"errorCode\":0,\"data\":{\"usergate\":{\"host\":\""
                + server.getHostName() + "\",\"port\":" + server.getPort() + "}}}", SystemConfig.class));
        SettingsHandler.getInstance().saveLoginResponse(JsonUtils.fromJson("{\"uid\":77,\"sessionToken\":\"s\","
                + "\"key\":\"MDEyMzQ1Njc4OWFiY2RlZg==\",\"iv\":\"MDEyMzQ1Njc4OWFiY2RlZg==\"}", LoginResponse.class));
        rest.put("rest/gifts/config/tabs", "{\"errorCode\":0,\"data\":{\"tabs\":[]}}");
        gateway.put("getGiftInBag", "{\"list\":[]}");
        gateway.put("getUserInfo", "{\"uid\":77,\"nickname\":\"Me\",\"nickname_updated\":true,\"cover_updated\":true}");
        ConfigClient.reset();
        FpnnClient.reset();
    }

    public void stop() throws Exception {
        server.shutdown();
        FpnnClient.reset();
        ConfigClient.reset();
    }

    /** The decrypted params of the first gateway call to this method, or null. */
    public JSONObject call(String method) {
        for (String call : calls) {
            if (call.startsWith(method + " ")) {
                try {
                    return new JSONObject(call.substring(method.length() + 1));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    /** The REST path if it was requested, else null. */
    public String requested(String path) {
        return restCalls.contains(path) ? path : null;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath().substring(1);
        try {
            if (path.startsWith("service/")) {
                String method = path.substring("service/".length());
                String body = request.getBody().readUtf8();
                JSONObject json = new JSONObject(body);
                String params = json.has("params") ? LoginSessionManager.decryptString(json.getString("params")) : body;
                calls.add(method + " " + params);
                String kind = method + " " + json.optString("kind");
                if (plain.containsKey(kind)) return new MockResponse().setBody(plain.get(kind));
                if (plain.containsKey(method)) return new MockResponse().setBody(plain.get(method));
                String answer = gateway.containsKey(method) ? gateway.get(method) : "{}";
                return new MockResponse().setBody(new JSONObject().put("result", LoginSessionManager.encryptString(answer)).toString());
            }
            String key = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
            restCalls.add(key);
            return new MockResponse().setBody(rest.containsKey(key) ? rest.get(key) : "{\"errorCode\":0,\"data\":{}}");
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
