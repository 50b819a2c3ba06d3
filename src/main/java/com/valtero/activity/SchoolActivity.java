/*
 * Lets the user pick a school within a city. A background thread loads the city's schools from the
 * local database and prepends a special entry. A main-thread handler then builds the list with the
 * incoming school marked as selected. Tapping a row or the confirm menu item returns the city and
 * school to the caller. The location row opens a city picker, and choosing a different city clears
 * the selection and reloads the list.
 */
package com.valtero.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtero.R;
import com.valtero.adapter.SchoolAdapter;
import com.valtero.db.DatabaseService;
import com.valtero.http.entity.SchoolDto;

import java.util.ArrayList;
import java.util.List;

public class SchoolActivity extends BasicActivity{
	private static final int REQUEST_CODE_TO_CITY = 3001;

	private TextView locationNameTextView;
	private View     locationLayout;
	private ListView schoolListView;
	private SchoolAdapter schoolAdapter;
	
	private DatabaseService mDatabaseService;
	
	private List<SchoolDto> schoolList;
	
	private int    locationId;
	private String locationName;
	
	private int    schoolId;
	private String schoolName;
	
	/**
	 * Built on the main thread, so list setup runs there. It ignores the message payload and reads
	 * schoolList, marks the current schoolId as the only selected entry, and installs a fresh
	 * adapter and item listener.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ArrayList<Integer> selectedSchools = new ArrayList<Integer>();
			selectedSchools.add(schoolId);
			schoolAdapter = new SchoolAdapter(SchoolActivity.this, schoolList, selectedSchools);
			schoolListView.setAdapter(schoolAdapter);
			
			schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent,
						View view, int position, long id) {

					// A tap returns the chosen school together with the current city and finishes
					// at once.
					schoolId = schoolList.get(position).getId();
					schoolName = schoolList.get(position).getName();
					
					Intent backIntent = new Intent();
					backIntent.putExtra("cityId", locationId);
					backIntent.putExtra("cityName", locationName);
					backIntent.putExtra("schoolId", schoolId);
					backIntent.putExtra("schoolName", schoolName);
					setResult(Activity.RESULT_OK, backIntent);
					finish();
				}
			});
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.school_list_layout);

		setToolBars("学校");
		
		mDatabaseService = new DatabaseService(this);

		getIntentData();
		
		initView();
	}

	/**
	 * Missing extras give a city and school id of 0 and a null city name.
	 */
	private void getIntentData(){
		Intent intent = getIntent();
		locationId = intent.getIntExtra("cityId", 0);
		locationName = intent.getStringExtra("cityName");
		schoolId = intent.getIntExtra("schoolId", 0);
	}
	
	private void initView(){
		locationLayout = findViewById(R.id.locationLayout);
		locationLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent cityIntent = new Intent(SchoolActivity.this, CityListNewActivity.class);
				startActivityForResult(cityIntent, REQUEST_CODE_TO_CITY);
			}
		});
		
		locationNameTextView = (TextView)findViewById(R.id.locationName);
		locationNameTextView.setText(locationName);
		
		schoolListView = (ListView)findViewById(R.id.schoolListView);
		
		// The database query runs off the main thread; the handler then builds the list on the
		// main thread.
		new Thread(){
			@Override
			public void run() {
				super.run();
				// The special entry is inserted at index 0, so real schools start at position 1.
				schoolList = mDatabaseService.findSchoolByLocation(locationId);
				//在列表首位添加特殊学校项
				schoolList.add(0,SchoolDto.getSpecialSchool());
				
				Message message = handler.obtainMessage();
				message.obj = schoolList;
				handler.sendMessage(message);
			}}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Any RESULT_OK is treated as a city pick. Picking the same city keeps the current list
		// and selection.
		if (resultCode == Activity.RESULT_OK) {
			int newLocationId = intent.getIntExtra("cityId", 0);
			if(locationId!=newLocationId){
				locationId = newLocationId;
				locationName = intent.getStringExtra("cityName");
				locationNameTextView.setText(locationName);
				
				// A new city clears the school choice, so id 0 becomes the selected entry.
				schoolId = 0;
				schoolName = null;
				
				// Reloads here on the main thread and updates the existing adapter rather than
				// creating a new one.
				schoolList = mDatabaseService.findSchoolByLocation(locationId);
				//在列表首位添加特殊学校项
				schoolList.add(0,SchoolDto.getSpecialSchool());
				ArrayList<Integer> selectedSchools = new ArrayList<Integer>();
				selectedSchools.add(schoolId);
				schoolAdapter.setSelectedSchools(selectedSchools);
				schoolAdapter.notifyDataChanged(schoolList);
			}
		}
	}

	/**
	 * Confirms without a tap, returning the current city and school fields as they stand.
	 */
	public void rightButtonResult() {
		Intent backIntent = new Intent();
		backIntent.putExtra("cityId", locationId);
		backIntent.putExtra("cityName", locationName);
		backIntent.putExtra("schoolId", schoolId);
		backIntent.putExtra("schoolName", schoolName);
		setResult(Activity.RESULT_OK, backIntent);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_school_make_sure, menu);
		return true;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Only the confirm item returns a result; every item is reported as handled.
		switch (item.getItemId()) {
		case R.id.item_menu_school_make_sure:
			rightButtonResult();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
