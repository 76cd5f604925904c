package com.callatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.callatra.bean.MessItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one school or major. "flag" names the list extra (1 messProvinceBeans, 2 messTargetBeans,
 * 3 messNowmajorBeans, 4 messTargetmajorBeans); the result carries the entry's "id" and name as "title".
 */
public class RegisterSelectOneActivity extends BaseActivity {
	private static final String[] KEYS = {"", "messProvinceBeans", "messTargetBeans", "messNowmajorBeans", "messTargetmajorBeans"};
	private ListView listView;
	private List<MessItemBean> items = new ArrayList<MessItemBean>();

	@Override
	public void setupLayout() {
		listView = new ListView(this);
		setContentView(listView);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initViews() {
		int flag = getIntent().getIntExtra("flag", 0);
		Object list = flag > 0 && flag < KEYS.length ? getIntent().getSerializableExtra(KEYS[flag]) : null;
		if (list != null) items = (List<MessItemBean>) list;
		List<String> names = new ArrayList<String>();
		for (MessItemBean item : items) names.add(item.getName());
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void bindListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("id", items.get(position).getId());
				data.putExtra("title", items.get(position).getName());
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public void onEventMainThread(String result) {
	}
}
