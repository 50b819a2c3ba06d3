/*
 * Response carrying only a UUID token, which is null until set, beside the inherited Result.
 */
package com.valtero.http.response;

import java.util.UUID;

public class GetAnonymousUserTokenResponse extends AppResponse {
    private UUID Token;

    public UUID getToken() {
        return Token;
    }

    public void setToken(UUID token) {
        Token = token;
    }
}
