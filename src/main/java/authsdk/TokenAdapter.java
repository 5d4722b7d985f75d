package authsdk;

import app.auth.TokenAuthManager;

public final class TokenAdapter implements TokenAuthManager.AuthListener {
    public final AuthManager manager;

    public TokenAdapter(AuthManager manager) {
        // Keeps the manager so this TokenAuthManager listener can reach its state.
        this.manager = manager;
    }
}
