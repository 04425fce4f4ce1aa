/*
 * Stand-in for the Android support library's DrawerLayout: a platform FrameLayout whose child with a
 * horizontal layout_gravity is the drawer; opening shows it above the content, closing hides it.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
            if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        closeDrawer(Gravity.START);
    }

    public void setDrawerShadow(int resId, int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            // In this stub the shadow is drawn over the drawer as its foreground; the library
            // draws it beside the drawer's edge.
            drawer.setForeground(getContext().getDrawable(resId));
        }
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        // If no drawer matches, this stub throws NullPointerException, not the library's
        // IllegalArgumentException.
        drawer.setVisibility(View.VISIBLE);
        drawer.bringToFront();
    }

    public void closeDrawer(int gravity) {
        findDrawer(gravity).setVisibility(View.GONE);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == View.VISIBLE;
    }
}
