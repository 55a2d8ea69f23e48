/*
 * Shows a vertical list whose rows and data come entirely from AdapterMinZhongStudent, under a
 * toolbar whose up arrow closes the screen.
 */
package com.selrotec.zxgpcgb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.selrotec.zxgpcgb.R;
import com.selrotec.zxgpcgb.adapter.AdapterMinZhongStudent;

/**
 * 新手课程：教学视频列表（assets/student.json）
 */
public class ActivityStudent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student);
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_student_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar shows the up arrow but hides the title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_student_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives only the Context; no data is passed in from here.
        recyclerView.setAdapter(new AdapterMinZhongStudent(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
