/* Stand-in server (see AppServer): the /MsgService paths. */
package com.valtero.stub;

class MsgService {
    static void register() throws Exception {
    }
}
