/*
 * Pairs a token with an account name, refuses nulls, and joins the two with a semicolon in
 * toString.
 */
package o;

public final class AuthCredentials {
    private String token;
    private String account;

    /**
     * The token is checked before the account, so if both are null the token message is the one
     * thrown.
     */
    public AuthCredentials(String token, String account) {
        if (token == null) {
            throw new RuntimeException("Token is NUll!");
        } else if (account != null) {
            this.token = token;
            this.account = account;
        } else {
            throw new RuntimeException("UserAccount is NULL!");
        }
    }

    @Override
    public final String toString() {
        return this.token + ';' + this.account;
    }
}
