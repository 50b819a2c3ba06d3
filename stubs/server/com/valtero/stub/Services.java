/* Stand-in server (see AppServer): registers every service's paths. */
package com.valtero.stub;

class Services {
    static void registerAll() throws Exception {
        AccountService.register();
        BaseDataService.register();
        ResumeService.register();
        PromotionService.register();
        SearchService.register();
        UserDataService.register();
        MsgService.register();
        InfoService.register();
        BehaviorService.register();
        SimulationService.register();
        SettingsService.register();
    }
}
