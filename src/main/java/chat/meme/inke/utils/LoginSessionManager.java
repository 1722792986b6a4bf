/*
 * Wraps the LoginResponse stored by SettingsHandler. Getters read its fields and fall back to
 * guest-style defaults when no login is stored, and the setters change it in place.
 * applyLoginResponse saves a new login, clears and refetches personal info, calls
 * RtmConnectionManager.closeWithRetry, can post a LoginEvent and, for non-guests, tags the uid in
 * the ObteRex SDK. String encryption uses AES/CFB with the key and IV held in that stored
 * response, so it yields null when no login is stored. logoutWithContext finishes the current
 * activity for logged-in users and then asks AccountHandler to log out.
 */
package chat.meme.inke.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import chat.meme.inke.StreamingApplication;
import chat.meme.inke.bean.response.LoginResponse;
import chat.meme.inke.event.LoginEvent;
import chat.meme.inke.handler.AccountHandler;
import chat.meme.inke.handler.PersonalInfoHandler;
import chat.meme.inke.handler.RtmConnectionManager;
import chat.meme.inke.handler.SettingsHandler;
import chat.meme.inke.utils.logagent.LogBuilder;

import timber.log.Timber;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;

import com.obterex.sdk.ObteRexSdk;

public class LoginSessionManager {
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    /**
     * Nothing is saved here. Any error while tagging the uid, Errors included, is sent as a
     * setLoginData log with login_result false and is not rethrown.
     */
    public static void cacheLoginData(LoginResponse loginResponse) {
        Timber.tag("").d("cacheLoginData: LoginResponse");
        RtmConnectionManager.closeWithRetry(10);
        try {
            setMemeId(loginResponse.getUid());
        } catch (Throwable e) {
            LogBuilder create = LogBuilder.create("setLoginData");
            create.putTag("login_result", false);
            create.putDetail("error", e.getMessage());
            create.send();
        }
    }

    /**
     * Returns null when key, IV or data is null or the cipher fails. Mode 2 is
     * Cipher.DECRYPT_MODE, and CFB without padding keeps the output the same length as the input.
     */
    private static byte[] decryptAes(byte[] key, byte[] iv, byte[] data) {
        byte[] result = null;
        if (!(key == null || iv == null || data == null)) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                Cipher instance = Cipher.getInstance("AES/CFB/NoPadding");
                instance.init(2, secretKeySpec, ivParameterSpec);
                result = instance.doFinal(data);
            } catch (NoSuchAlgorithmException e) {
                Timber.e("no algorithm for AES CFB decryption");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String decryptString(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        // Expects Base64 of the ciphertext. A malformed string makes Base64.decode throw, and that
        // exception is not caught here.
        byte[] data = Base64.decode(encrypted, 0);
        byte[] decodeAes = decryptAes(getKey(), getIv(), data);
        return decodeAes == null ? null : new String(decodeAes, utf8Charset);
    }

    public static String encryptString(String plain) {
        if (plain == null) {
            return null;
        }
        byte[] encryptAes = encryptAes(getKey(), getIv(), plain.getBytes(utf8Charset));
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. decryptString reverses this
        // with the same stored key and IV.
        return encryptAes == null ? null : new String(Base64.encode(encryptAes, 2), utf8Charset);
    }

    private static byte[] encryptAes(byte[] key, byte[] iv, byte[] data) {
        byte[] result = null;
        if (!(key == null || iv == null || data == null)) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                Cipher instance = Cipher.getInstance("AES/CFB/NoPadding");
                // Mode 1 is Cipher.ENCRYPT_MODE; otherwise this mirrors decryptAes, including
                // returning null on any failure.
                instance.init(1, secretKeySpec, ivParameterSpec);
                result = instance.doFinal(data);
            } catch (NoSuchAlgorithmException e) {
                Timber.e("no algorithm for AES CFB encryption");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static long getUid() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        if (loadLoginResponse != null) {
            return loadLoginResponse.getUid();
        }
        // 0 means no login is stored.
        return 0;
    }

    public static long getUidWithRefresh(boolean desire) {
        // desire is passed straight to SettingsHandler.getLoginResponse; a null response gives 0.
        LoginResponse loginResponse = SettingsHandler.getLoginResponse(desire);
        return loginResponse != null ? loginResponse.getUid() : 0;
    }

    public static String getRtmToken() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        String rtmToken = loadLoginResponse != null ? loadLoginResponse.getRtmToken() : null;
        // Only the presence of the token is logged, never its value.
        Timber.e("rtmToken present = %s", rtmToken != null);
        return rtmToken;
    }

    public static boolean isGuest() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        // With no stored login the user counts as a guest, while isNewUser reports false in the
        // same case.
        return loadLoginResponse == null ? true : loadLoginResponse.isGuest();
    }

    public static boolean isNewUser() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        return loadLoginResponse == null ? false : loadLoginResponse.isNewUser();
    }

    public static String getSessionToken() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        return loadLoginResponse != null ? loadLoginResponse.getSessionToken() : null;
    }

    public static byte[] getIv() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        return loadLoginResponse != null ? loadLoginResponse.getIv() : null;
    }

    public static byte[] getKey() {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        return loadLoginResponse != null ? loadLoginResponse.getKey() : null;
    }

    public static void setRtmToken(String rtmToken) {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        // Does nothing when no login is stored, so a token can only be set after a login has been
        // saved.
        if (loadLoginResponse != null) {
            loadLoginResponse.setRtmToken(rtmToken);
            SettingsHandler.getInstance().saveLoginResponse(loadLoginResponse);
        }
    }

    public static void saveLogin(Context context, LoginResponse loginResponse, boolean guest) {
        applyLoginResponse(context, loginResponse, guest, true);
    }

    public static void applyLoginResponse(Context context, LoginResponse loginResponse, boolean guest, boolean postEvent) {
        // The guest flag is written onto the response before saving, so later isGuest calls read
        // it back.
        loginResponse.setGuest(guest);
        SettingsHandler.getInstance().saveLoginResponse(loginResponse);
        // Personal info is cleared first and then fetched again for the new login.
        PersonalInfoHandler.clearState();
        PersonalInfoHandler.fetchData();
        RtmConnectionManager.closeWithRetry(10);
        // saveLogin always passes true; a false value stores the login without notifying EventBus
        // subscribers.
        if (postEvent) {
            EventBus.getDefault().post(new LoginEvent(loginResponse));
        }
        if (!guest) {
            if (loginResponse.isNewUser()) {
                AnalyticsTracker.traceRegister();
            }
            try {
                setMemeId(loginResponse.getUid());
            } catch (Throwable e) {
                LogBuilder create = LogBuilder.create("setLoginData");
                create.putTag("login_result", false);
                create.putDetail("error", e.getMessage());
                create.send();
            }
        }
    }

    public static void setMemeId(long memeId) {
        ObteRexSdk.getData().setExtraProperty("meme_id", "" + memeId);
    }

    public static void setNewUser(boolean newUser) {
        LoginResponse loadLoginResponse = SettingsHandler.loadLoginResponse();
        if (loadLoginResponse != null) {
            loadLoginResponse.setNewUser(newUser);
        }
    }

    public static void logout(Context context) {
        logoutWithContext(context, true);
    }

    /**
     * Logs the user out. For a logged-in user the activity behind the context is finished first.
     *
     * @param wantedContext context the logout is triggered from
     * @param doReconnect   passed on to {@link AccountHandler#requestLogOut}
     */
    public static void logoutWithContext(Context wantedContext, boolean doReconnect) {
        // Guests skip the activity lookup, but every caller still gets the log entry and the
        // logout request.
        if (!isGuest()) {
            // Non-activity contexts are unwrapped through ContextUtils. If that gives null, the
            // application instance is used, and only an Activity is ever finished.
            if (wantedContext != null && !(wantedContext instanceof Activity)) {
                wantedContext =
                        ContextUtils.unwrapActivity(wantedContext);
            }
            if (wantedContext == null) {
                wantedContext = StreamingApplication.getInstance();
            }
            if (wantedContext != null && (wantedContext instanceof Activity)) {
                final Activity activity = (Activity) wantedContext;
                // finish is posted to the main handler instead of being called directly, so this
                // method can be called from any thread.
                StreamingApplication.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });
            }
        }
        LogBuilder create = LogBuilder.create("user.logout");
        // The reason is always tagged kickout, whichever caller triggered the logout.
        create.putTag("logout-reason", "kickout");
        create.send();
        // doReconnect is forwarded as the third argument; the first two are always true.
        AccountHandler.requestLogOut(true, true, doReconnect);
    }
}
