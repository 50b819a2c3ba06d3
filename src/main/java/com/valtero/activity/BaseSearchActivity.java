/*
 * Activity base that creates its own DatabaseService in onCreate and hands it to subclasses
 * through getDatabaseService, which returns null until onCreate has run.
 */
package com.valtero.activity;

import android.os.Bundle;

import com.valtero.db.DatabaseService;

public class BaseSearchActivity extends BasicActivity {
    private DatabaseService mDatabaseService;

    public DatabaseService getDatabaseService(){
        return mDatabaseService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabaseService = new DatabaseService(this);
    }
}
