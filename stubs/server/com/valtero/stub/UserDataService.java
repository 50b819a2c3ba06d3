/* Stand-in server (see AppServer): the /UserDataService paths. */
package com.valtero.stub;

class UserDataService {
    static void register() throws Exception {
    }
}
