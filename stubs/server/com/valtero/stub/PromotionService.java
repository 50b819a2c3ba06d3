/* Stand-in server (see AppServer): the /PromotionService paths. */
package com.valtero.stub;

class PromotionService {
    static void register() throws Exception {
    }
}
