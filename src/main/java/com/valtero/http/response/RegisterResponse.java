/*
 * Response holder laid out like LoginResponse, adding a UUID token and a UserDto to AppResponse;
 * the class itself never sets either field.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserDto;

import java.util.UUID;

public class RegisterResponse extends AppResponse {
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
