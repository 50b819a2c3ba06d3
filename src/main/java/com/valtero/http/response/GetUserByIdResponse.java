/*
 * Response holder that adds one UserDto to AppResponse; User stays null until setUser runs.
 */
package com.valtero.http.response;

import com.valtero.http.entity.UserDto;

public class GetUserByIdResponse extends AppResponse {
    private UserDto User;

    public UserDto getUser() {
        return User;
    }

    public void setUser(UserDto user) {
        User = user;
    }
}
