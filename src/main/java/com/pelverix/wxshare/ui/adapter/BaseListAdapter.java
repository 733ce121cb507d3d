/*
 * Shared base for the ListView adapters here: it holds the item list, a layout inflater and a map
 * from child view id to click listener. getView lets the subclass build or refill the row through
 * getItemView, then attaches fresh click listeners to that row for every registered child id. Each
 * mutator changes the held list in place and calls notifyDataSetChanged so the list redraws.
 */
package com.pelverix.wxshare.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter base that holds the items and optional click listeners for child views of each row.
 *
 * @param <E> item type
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseListAdapter<E> extends BaseAdapter {

	public Context context;
	/**
	 * Holds the caller's list itself, not a copy, so changes made to it from outside appear only
	 * after notifyDataSetChanged.
	 */
	public List<E> items;
	public LayoutInflater inflater;
	/**
	 * Null until the first setChildClickListener call. Keys are child view ids.
	 */
	public Map<Integer, OnChildClickListener> holderListeners;

	public static interface OnChildClickListener {
		void onChildClick(View parent, View childView, Integer position, final Object values);
	}

	public List<E> getItems() {
		return items;
	}

	public void setItems(List<E> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public void addItem(int location, E object) {
		items.add(location, object);
		this.notifyDataSetChanged();
	}

	public void addItem(E object) {
		items.add(object);

		this.notifyDataSetChanged();
	}

	public void addItems(int location, List<E> objects) {
		items.addAll(location, objects);
		this.notifyDataSetChanged();
	}

	public void appendItems(List<E> objects) {
		items.addAll(objects);
		this.notifyDataSetChanged();
	}

	public void removeItem(int location) {
		items.remove(location);
		this.notifyDataSetChanged();
	}

	public void clearItems() {
		items.clear();
		this.notifyDataSetChanged();
	}

	public BaseListAdapter(Context context, List<E> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// The subclass builds or refills the row first, and listeners are bound afterwards because
		// they need the final row view.
		convertView = getItemView(position, convertView, parent);

		// Rebinding on every getView replaces the listeners left from the row's previous position,
		// so clicks report the current position and item.
		bindClickListeners(convertView, Integer.valueOf(position), items.get(position));

		return convertView;
	}

	/**
	 * Attaches the registered child click listeners to the matching child views of the row.
	 */
	private void bindClickListeners(View convertView, final Integer position, final Object item) {
		if (holderListeners == null) {
			return;
		}

		for (Integer id : holderListeners.keySet()) {
			// Ids with no matching child in this row's layout are skipped, so one listener map can
			// serve rows with different layouts.
			View view = convertView.findViewById(id);
			if (view == null)
				continue;
			OnChildClickListener listener = holderListeners.get(id);
			if (listener == null)
				continue;

			view.setOnClickListener(new BoundClickListener(this, listener, convertView, position, item));
		}
	}

	public void setChildClickListener(Integer viewId, OnChildClickListener listener) {
		if (holderListeners == null) {
			// Created lazily. Registering the same view id again replaces the earlier listener,
			// and a registration takes effect on rows bound after the call.
			holderListeners = new HashMap<Integer, OnChildClickListener>();
		}

		holderListeners.put(viewId, listener);
	}

	public abstract View getItemView(int position, View convertView, ViewGroup parent);

}
