/* Stand-in server (see AppServer): the /AccountService paths. */
package com.valtero.stub;

class AccountService {
    static void register() throws Exception {
    }
}
