/*
 * Response holder with the same two fields as LoginResponse, a UUID token and a UserDto, each read
 * and replaced on its own and null until set.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserDto;

import java.util.UUID;

public class QQLoginResponse extends AppResponse {
    private UUID Token;
    private UserDto User;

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
