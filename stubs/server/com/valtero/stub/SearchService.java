/* Stand-in server (see AppServer): the /SearchService paths. */
package com.valtero.stub;

class SearchService {
    static void register() throws Exception {
    }
}
