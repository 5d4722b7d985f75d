/*
 * Holds app identity, session and user values as plain public fields; protocolVersion starts as
 * "2".
 */
package app.auth;

public final class AppConfig {

    public String appId;

    public String channel;

    public String protocolVersion = "2";

    public String token;

    public String versionName;

    public String phone;

    public String userId;

    public String deviceId;

    public String nickname;

}
