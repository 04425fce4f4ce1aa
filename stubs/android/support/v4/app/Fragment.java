/*
 * Stand-in for the Android support library's Fragment: empty; Glide 3 links against this name and
 * GuruTransfer loads images through the application context only.
 */
package android.support.v4.app;

public class Fragment {
}
