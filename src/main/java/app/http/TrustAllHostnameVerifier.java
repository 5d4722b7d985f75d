/*
 * Defers each hostname check to the platform default verifier from HttpsURLConnection and returns
 * its result; INSTANCE is the shared object ApiClient installs on its client.
 */
package app.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的主机名校验
 */
public final class TrustAllHostnameVerifier implements HostnameVerifier {

  public static final TrustAllHostnameVerifier INSTANCE = new TrustAllHostnameVerifier();

  @Override
  public final boolean verify(String hostname, SSLSession session) {
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
