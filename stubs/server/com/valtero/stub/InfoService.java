/* Stand-in server (see AppServer): the /InfoService paths. */
package com.valtero.stub;

class InfoService {
    static void register() throws Exception {
    }
}
