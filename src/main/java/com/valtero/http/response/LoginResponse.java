/*
 * Response holder that adds a UUID token and a UserDto to AppResponse; the two fields are
 * independent, and each stays null until its own setter is called.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserDto;

import java.util.UUID;

public class LoginResponse extends AppResponse {
    private UUID Token;
    private UserDto User;

    public UUID getToken() {
        return Token;
    }

    public void setToken(UUID token) {
        Token = token;
    }

    public UserDto getUser() {
        return User;
    }

    public void setUser(UserDto user) {
        User = user;
    }
}
