/* Stand-in server (see AppServer): the /SimulationService paths. */
package com.valtero.stub;

class SimulationService {
    static void register() throws Exception {
    }
}
