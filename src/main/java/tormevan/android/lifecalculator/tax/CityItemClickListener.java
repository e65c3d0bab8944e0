/*
 * Handles a tap on one row of the city picker: copies that row's item into the fragment's city
 * field and closes the picker popup.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

final class CityItemClickListener
  implements View.OnClickListener
{
  final CityListAdapter adapter;
  private final int position;

  CityItemClickListener(CityListAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v) {
    this.adapter.fragment.cityText.setText((CharSequence)this.adapter.items.get(this.position));
    this.adapter.fragment.cityPicker.dismiss();
  }
}
