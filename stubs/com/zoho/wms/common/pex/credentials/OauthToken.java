// Stand-in for the messaging SDK's OAuth credential: the token a connection is made with, and the
// app's provider that the SDK asks for the current token.
package com.zoho.wms.common.pex.credentials;

public class OauthToken {
    public interface TokenListener {
        void onTokenGot(String token, OauthToken oauthToken);
    }

    public interface TokenProvider {
        void getToken(TokenListener listener);
    }

    private String token;
    private final long expiresIn;
    private TokenProvider provider;
    private String orgscope, userscope, oprscope;

    public OauthToken(String token, long expiresIn) {
        this.token = token;
        this.expiresIn = expiresIn;
    }

    /**
     * Null when there is no token to connect with.
     */
    public static OauthToken getInstance(String token, TokenProvider provider) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        OauthToken oauthToken = new OauthToken(token, 0);
        oauthToken.provider = provider;
        return oauthToken;
    }

    public void setOrgscope(String orgscope) {
        this.orgscope = orgscope;
    }

    public void setUserscope(String userscope) {
        this.userscope = userscope;
    }

    public void setOprscope(String oprscope) {
        this.oprscope = oprscope;
    }

    /**
     * The token to connect with now: the one the app's provider hands back, else the one given.
     */
    public String currentToken() {
        if (provider != null) {
            provider.getToken((got, oauthToken) -> token = got);
        }
        return token;
    }
}
