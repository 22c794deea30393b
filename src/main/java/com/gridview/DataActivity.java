/*
 * Lists the themes string array in a two-column grid built in code; a tap sends the tapped
 * position back to the caller with RESULT_OK and closes the picker.
 */
package com.gridview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

/**
 * Theme picker: a grid of the eight themes; tapping one returns its position as "intval".
 */
public class DataActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(com.zalmedex.free.R.array.themes)));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is the zero-based index into the themes array, so tapping the
				// seventh cell sends 6.
				setResult(RESULT_OK, new Intent().putExtra("intval", position));
				finish();
			}
		});
		setContentView(grid);
	}
}
