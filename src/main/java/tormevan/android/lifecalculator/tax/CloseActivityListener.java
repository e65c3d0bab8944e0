/*
 * Closes the social insurance detail screen by finishing its activity, returning to whatever
 * screen started it.
 */
package tormevan.android.lifecalculator.tax;

import android.view.View;

final class CloseActivityListener
  implements View.OnClickListener
{
  final SocialInsuranceDetailActivity activity;

  CloseActivityListener(SocialInsuranceDetailActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
