/*
 * One process-wide instance, built eagerly when the class loads, holds the login token and the
 * auto-login flag. Callers reach it through getInstance.
 */
package qn.qianniangy.net.im;

/**
 * IM 登录状态：登录凭证与是否自动登录
 */
public class UserInfo {

    private static final UserInfo sUserInfo = new UserInfo();

    private String token;
    private boolean autoLogin;

    public static UserInfo getInstance() {
        return sUserInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
