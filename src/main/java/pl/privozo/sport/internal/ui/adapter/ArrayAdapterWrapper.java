/*
 * Exposes an ArrayAdapter as a plain BaseAdapter by forwarding every overridden call to it, so
 * items, views, view types and enabled state all come from the wrapped adapter.
 */
package pl.privozo.sport.internal.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

public class ArrayAdapterWrapper<T> extends BaseAdapter {
  /**
   * The wrapped adapter owns the data; the wrapper holds no state of its own.
   */
  private ArrayAdapter<T> adapter;

  public ArrayAdapterWrapper(ArrayAdapter<T> adapter) {
    this.adapter = adapter;
  }

  /** @see android.widget.ArrayAdapter#areAllItemsEnabled() */
  @Override
  public boolean areAllItemsEnabled() {
    return adapter.areAllItemsEnabled();
  }

  @Override
  public int getCount() {
    return adapter.getCount();
  }

  @Override
  public T getItem(int position) {
    // The return type narrows Object to T, so callers get typed items without a cast.
    return adapter.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    // ArrayAdapter returns the position itself as the id.
    return adapter.getItemId(position);
  }

  /** @see android.widget.ArrayAdapter#getItemViewType(int) */
  @Override
  public int getItemViewType(int position) {
    return adapter.getItemViewType(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return adapter.getView(position, convertView, parent);
  }

  /** @see android.widget.ArrayAdapter#getViewTypeCount() */
  @Override
  public int getViewTypeCount() {
    return adapter.getViewTypeCount();
  }

  /** @see android.widget.ArrayAdapter#isEnabled(int) */
  @Override
  public boolean isEnabled(int position) {
    return adapter.isEnabled(position);
  }
}
