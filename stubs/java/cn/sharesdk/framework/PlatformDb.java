// Stand-in for ShareSDK's store of a signed-in account: only its access token.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String token;

    PlatformDb(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
