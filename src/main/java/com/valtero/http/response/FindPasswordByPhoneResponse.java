/*
 * Response pairing a UserDto with a UUID token beside the inherited Result; both fields are null
 * until their setters run.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserDto;

import java.util.UUID;

public class FindPasswordByPhoneResponse extends AppResponse {
    private UserDto User;
    //登录token
    private UUID Token;

    public UserDto getUser() {
        return User;
    }

    public void setUser(UserDto user) {
        User = user;
    }

    public UUID getToken() {
        return Token;
    }

    public void setToken(UUID token) {
        Token = token;
    }
}
