/*
 * Click listener created for each bound row; it forwards a child's click to a
 * BaseListAdapter.OnChildClickListener, passing the row view, the position and item captured at
 * bind time, and the clicked child.
 */
package com.pelverix.wxshare.ui.adapter;

import android.view.View;

class BoundClickListener implements View.OnClickListener {
	final View view;
	final Integer position;
	final Object data;
	final BaseListAdapter.OnChildClickListener listener;
	final BaseListAdapter outer;

	BoundClickListener(BaseListAdapter adapter, BaseListAdapter.OnChildClickListener listener, View view, Integer position, Object data) {
		this.outer = adapter;
		this.listener = listener;
		this.view = view;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View childView) {
		listener.onChildClick(view, childView, position, data);
	}
}
