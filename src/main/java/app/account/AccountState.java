package app.account;

/**
 * User id of the signed-in account as the analytics side knows it (AppLogHelper.reportLogin sets
 * it on login); update(null) forgets it when the login is cleared.
 */
public final class AccountState {
    public static volatile String userId;

    public static void update(String accountId) {
        userId = accountId;
    }
}
