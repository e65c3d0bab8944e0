/*
 * Supplies rows for the city picker list: each row is a centered TextView showing one entry of
 * items, with a CityItemClickListener bound to its position so a tap writes that city back into
 * the fragment.
 */
package tormevan.android.lifecalculator.tax;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tormevan.android.lifecalculator.R;

import java.util.List;

final class CityListAdapter extends BaseAdapter
{
  final SalaryFragment fragment;
  List items;
  Context context;

  public CityListAdapter(SalaryFragment fragment, Context context, List items)
  {
	this.fragment = fragment;
    this.items = items;
    this.context = context;
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    // Every row reports id 0, so callers cannot tell rows apart by id.
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    TextView itemView = new TextView(this.context);
    // The cast means items must hold CharSequence values such as String.
    itemView.setText((CharSequence)this.items.get(position));
    itemView.setFocusable(false);
    itemView.setHeight(50);
    itemView.setGravity(Gravity.CENTER);
    itemView.setTextColor(fragment.getResources().getColor(R.color.text_black));
    itemView.setOnClickListener(new CityItemClickListener(this, position));
    return itemView;
  }
}
