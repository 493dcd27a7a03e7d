package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

class PageClickListener implements View.OnClickListener {
	final ViewerPagerAdapter adapter;
	
	PageClickListener(ViewerPagerAdapter instance) {
		adapter = instance;
	}

	@Override
	public void onClick(View v) {
		String path = (String) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("url", "file://" + path);
		intent.setClass(adapter.context, DetailViewerActivity.class);
		adapter.context.startActivity(intent);
	}

}
