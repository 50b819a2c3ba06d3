/* Stand-in server (see AppServer): the version check, the update download and feedback. */
package com.valtero.stub;

class SettingsService {
    static void register() throws Exception {
    }
}
