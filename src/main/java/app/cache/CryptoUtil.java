package app.cache;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import android.util.Base64;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers shared across the app: haptic feedback, the soft keyboard, ending a SmartRefresh
 * refresh/load-more, the non-null checks of the stats code, and the key handling and encryption
 * of the one-key-login SDK requests.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /** A short vibration (tap feedback); nothing happens without a vibrator. */
    public static void vibrate(Context context, long millis) {
        if (context == null) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and opens the soft keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) return;
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Ends a running refresh and load-more, and sets whether more pages can be loaded
     * (noMoreData true = the list is complete).
     */
    public static void finishRefresh(RefreshLayout layout, boolean noMoreData) {
        if (layout == null) return;
        layout.finishRefresh();
        layout.finishLoadMore();
        layout.setNoMoreData(noMoreData);
    }

    /** True while the layout is refreshing or loading more. */
    public static boolean isLoading(RefreshLayout layout) {
        return layout != null && (layout.isRefreshing() || layout.isLoading());
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /**
     * Wall-clock time (ms) the one-key login page was last opened; AuthManager refuses a new
     * opening within the configured gap.
     */
    public static long lastAuthPageTime;

    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * A fresh random key of 32 letters and digits: the first 16 characters serve as the AES key,
     * the last 16 as its IV.
     */
    public static String randomKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /** Decodes a Base64 text (a public key sent by the server) into bytes. */
    public static byte[] toBytes(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    /**
     * Encrypts data with an X.509-encoded RSA public key (PKCS#1 padding) and returns it Base64
     * encoded without line breaks; an empty string when the key or data cannot be used.
     */
    public static String encryptKey(byte[] data, byte[] publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** AES/CBC/PKCS5Padding encryption with a 16-character key and 16-character IV. */
    public static byte[] aesEncrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    /**
     * Key material of 32 hex characters (the MD5 of the configured key): the first 16 are the AES
     * key, the last 16 the IV for {@link #aesEncrypt}.
     */
    public static String deriveKeyMaterial(String secret) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(32);
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The result description of a carrier SDK response ("resultDesc"), empty when absent. */
    public static String getResultMessage(JSONObject response) {
        return response == null ? "" : response.optString("resultDesc", "");
    }
}
