/*
 * Stand-in for the Android support library's FragmentActivity: the platform Activity, which is all
 * TransferActivity uses of it (Glide 3 also links against this name).
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
