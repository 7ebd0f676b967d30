package unnamed;

/**
 * Answer of a Weibo login status check: true means logged in.
 */
public abstract class LogoutCallback {
    public abstract void onLogoutResult(boolean isLoggedIn);
}
