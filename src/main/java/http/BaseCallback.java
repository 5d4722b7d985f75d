package http;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

/**
 * Receives the outcome of one HttpRequester.sendRequest: the open connection (HTTPS or plain), an
 * empty body when no request body could be encrypted, or an error with the exception's simple
 * class name.
 */
public abstract class BaseCallback {

    public abstract void onBody(byte[] body);

    public abstract void onHttpsConnected(HttpsURLConnection connection);

    public abstract void onConnected(HttpURLConnection connection);

    public abstract void onError(String message, String exceptionName);
}
