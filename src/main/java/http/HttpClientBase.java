/*
 * Holds a target URL, an Android context and a header map, and turns request parameters into
 * bodies for a subclass that sends them. Headers are copied onto a plain or an HTTPS connection.
 * Parameters become either a URL-encoded form or gzip-compressed JSON, and both are returned as
 * UTF-8 bytes ready to write to a connection's output stream.
 */
package http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import app.util.StringUtils;

public class HttpClientBase {
    public String url;
    public Context context;
    /**
     * The header methods cast each key and value to String, so putting anything else here throws
     * ClassCastException when the headers are applied.
     */
    public HashMap headers = null;

    public HttpClientBase(String urlValue, Context contextValue) {
        super();
        this.url = urlValue;
        this.context = contextValue;
        this.headers = new HashMap();
    }

    /**
     * Must run before the connection's output stream is opened, because request properties can no
     * longer be set once the connection is connected.
     */
    public final void applyHeaders(HttpURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) (iterator.next());
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    public final void applyHttpsHeaders(HttpsURLConnection connection) {
        Iterator iterator = this.headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) (iterator.next());
            connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }
    }

    /**
     * Builds key=value pairs joined by '&', with both sides URL-encoded as UTF-8, so {q: "a b"}
     * gives q=a+b; pair order follows the map's iteration order.
     */
    public final byte[] encodeForm(Map<String, String> params) throws UnsupportedEncodingException{
        Iterator iterator;
        StringBuilder stringbuilder = new StringBuilder();
        for (iterator = params.entrySet().iterator(); iterator.hasNext(); )
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            stringbuilder.append(URLEncoder.encode((String)entry.getKey(), "utf-8"));
            stringbuilder.append("=").append(URLEncoder.encode((String)entry.getValue(), "utf-8"));
            stringbuilder.append("&");
        }
        String r_s = null;
        // Drops the '&' left after the last pair; an empty map leaves the builder empty and yields
        // a zero-length body.
        if(stringbuilder.length()>0)
        	r_s = stringbuilder.substring(0, stringbuilder.length()-1);
        else
        	r_s = stringbuilder.toString();
        return r_s.getBytes("utf-8");
    }


    public final byte[] compressJson(Map<String, String> params) {
        byte[] ret_json = null;
        ByteArrayOutputStream bs = null;
        GZIPOutputStream gs = null;
        String json = new JSONObject(params).toString();
        if (!StringUtils.isEmpty(json) ) {
            try {
                bs = new ByteArrayOutputStream();
                gs = new GZIPOutputStream(bs);
                gs.write(json.getBytes("utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the gzip stream writes its trailer into bs, which is why the close
                // happens before bs.toByteArray() is read below.
                if (gs != null) {
                    try {
                        gs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                ret_json = bs.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bs != null) {
                    try {
                        bs.flush();
                        bs.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return ret_json;
    }
}
