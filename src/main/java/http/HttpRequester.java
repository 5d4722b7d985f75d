/*
 * Sends one POST per call to the stored URL, picking an HTTPS or a plain connection by the URL
 * prefix, and hands the connection to the callback. A first attempt uses short timeouts derived
 * from a cached setting and sends a URL-encoded form. A retry uses fixed longer timeouts and sends
 * gzip-compressed JSON encrypted with a fresh random key, which is itself encrypted with the
 * caller's fk and carried in a Data-Key header. Exceptions go to callback.onError, and finally
 * disconnects the connection once the callback returns, so the callback must read the response
 * inside onConnected or onHttpsConnected.
 */
package http;

import android.content.Context;

import app.cache.CryptoUtil;
import authstate.Defaults;
import app.support.CacheStore;
import app.util.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpRequester extends HttpClientBase {

	public HttpRequester(String url, Context context) {
		super(url, context);
	}
	
	/**
	 * On retries fk needs at least one character: its first character prefixes the Data-Key header
	 * and the rest is the key material; a null or empty fk throws inside the try and reaches
	 * onError.
	 */
	public void sendRequest(Map<String, String> params, BaseCallback callback, Boolean isRetry, String fk) {
		HttpURLConnection connection = null;
		URL to_url;
		OutputStream bufferedoutputstream = null;
        HttpMethod method = HttpMethod.POST;
        // The cached setting is multiplied by 1000 below, so it is treated as seconds; it defaults
        // to 4 when nothing is stored.
        int cfgMS = CacheStore.getInt(context, "initTimeOut", 4);
        int connectionTimeoutMS;
        int readTimeoutMS;
		
		byte[] post=null;	
        if (isRetry) {
            connectionTimeoutMS = 5000;
            readTimeoutMS = 25000;
        } else {
            // Subtracts Defaults.timeoutOffset from the configured time and halves it with integer
            // division, using the result for both connect and read; with the default 4 and an
            // offset of 1000 this would give (4000 - 1000) / 2 = 1500 ms.
            connectionTimeoutMS = (cfgMS * 1000 - Defaults.timeoutOffset) / 2;
            connectionTimeoutMS = (int) Math.round(connectionTimeoutMS);
            readTimeoutMS = connectionTimeoutMS;
        }
        try {
            if (url.startsWith("https")) {
                connection = null;
                to_url = new URL(url);
                connection = (HttpsURLConnection) to_url.openConnection();
                connection.setConnectTimeout(connectionTimeoutMS);
                connection.setReadTimeout(readTimeoutMS);
                applyHttpsHeaders((HttpsURLConnection) connection);
                if (method == HttpMethod.GET) {
                    connection.setRequestMethod("GET");
                } else {
                    if (!isRetry) {
                    	connection.setRequestMethod("POST");
                        post=encodeForm(params);                  
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // The length is the UTF-8 byte count of the encoded form, not its
                        // character count.
                        connection.setRequestProperty("Content-Length", Integer.toString(post.length));
                        bufferedoutputstream = connection.getOutputStream();
                        bufferedoutputstream.write(post);
                    } 
                    else {
						// retries send gzipped JSON encrypted with a fresh key that goes along in Data-Key
						connection.setRequestMethod("POST");
	                	// Compression runs before encryption, so the bytes sent are an encrypted
	                	// gzip stream.
	                	post=compressJson(params);
	                	String encryptKey = CryptoUtil.randomKey();
	                	// The first 16 characters of the random key are the AES key and the
	                	// remainder is data_key, while the whole string is encrypted with fk's
	                	// bytes to form the header.
	                	String key = encryptKey.substring(0, 16);
	                	String data_key = encryptKey.substring(16);
	                	String fkString = fk.substring(1);
	                	String s_fk = fk.substring(0, 1);
	                	String encryptedKey = CryptoUtil.encryptKey(encryptKey.getBytes(), CryptoUtil.toBytes(fkString));
	                	post = CryptoUtil.aesEncrypt(post, key, data_key);
	                	connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Content-Encoding", "gzip");
	                	connection.setRequestProperty("Data-Key", s_fk+encryptedKey);
	                	connection.setRequestProperty("sdkVersion", "2.3.4.3");
	                	// An empty encrypted key means nothing is written; the callback gets an
	                	// empty body instead, and finally still runs on return and disconnects.
	                	if(!StringUtils.isEmpty(encryptedKey)){
	                		bufferedoutputstream=connection.getOutputStream();
	                		bufferedoutputstream.write(post);
	                	} else {
	                		callback.onBody(new byte[]{});
	                		return;
	                	}
                    }
                }
                callback.onHttpsConnected((HttpsURLConnection) connection);
            }
            else {
			    connection = null;
				to_url = new URL(url);
				connection = (HttpURLConnection) to_url.openConnection();
				connection.setConnectTimeout(connectionTimeoutMS);
				connection.setReadTimeout(readTimeoutMS);
                applyHeaders(connection);
                if (method == HttpMethod.GET) {
                    connection.setRequestMethod("GET");
                } else {
                    if(!isRetry) {
                        connection.setRequestMethod("POST");
                        post=encodeForm(params);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setRequestProperty("Content-Length", Integer.toString(post.length));
                        bufferedoutputstream = connection.getOutputStream();
                        bufferedoutputstream.write(post);
                    } else{
                    	// Mirrors the HTTPS retry branch, with the same key split, headers and
                    	// empty-key fallback.
                    	connection.setRequestMethod("POST");
                    	post=compressJson(params);
                    	String encryptKey = CryptoUtil.randomKey();
	                	String key = encryptKey.substring(0, 16);
	                	String data_key = encryptKey.substring(16);
	                	String fkString = fk.substring(1);
	                	String s_fk = fk.substring(0, 1);
	                	String encryptedKey = CryptoUtil.encryptKey(encryptKey.getBytes(), CryptoUtil.toBytes(fkString));
	                	post = CryptoUtil.aesEncrypt(post, key, data_key);
	                	connection.setRequestProperty("Content-Type", "application/json");
                        connection.setRequestProperty("Content-Encoding", "gzip");
	                	connection.setRequestProperty("Data-Key", s_fk+encryptedKey);
	                	connection.setRequestProperty("sdkVersion", "2.3.4.3");
	                	if(!StringUtils.isEmpty(encryptedKey)){
	                		bufferedoutputstream=connection.getOutputStream();
	                		bufferedoutputstream.write(post);
	                	} else {
	                		callback.onBody(new byte[]{});
	                		return;
	                	}
                    }
                }               
                callback.onConnected(connection);
			}
		} catch (Exception e) {
            // Reports e.toString() together with the exception's simple class name, such as
            // SocketTimeoutException, so callers can branch on the kind of failure.
            StringBuilder error = new StringBuilder();
            final Class<?> typ = e.getClass();
            final String name = typ.getSimpleName();
            error.append(e.toString());
            callback.onError(error.toString(), name);
		} finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufferedoutputstream != null) {
                try {
                    bufferedoutputstream.flush();
                    bufferedoutputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
		}
	}
	
}
