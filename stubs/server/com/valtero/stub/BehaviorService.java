/* Stand-in server (see AppServer): the /BehaviorService paths. */
package com.valtero.stub;

class BehaviorService {
    static void register() throws Exception {
    }
}
