/* Stand-in server (see AppServer): the /BaseDataService paths. */
package com.valtero.stub;

class BaseDataService {
    static void register() throws Exception {
    }
}
