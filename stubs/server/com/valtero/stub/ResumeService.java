/* Stand-in server (see AppServer): the /ResumeService paths. */
package com.valtero.stub;

class ResumeService {
    static void register() throws Exception {
    }
}
