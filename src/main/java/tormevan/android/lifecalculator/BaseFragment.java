/*
 * Gives every fragment subclass a log tag taken from its runtime class's simple name.
 */
package tormevan.android.lifecalculator;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
  protected String tag = getClass().getSimpleName();
}
