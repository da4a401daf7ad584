/*
 * Robolectric tests that give a bare AppCompatActivity a ToolBar as both its support action bar
 * and its only content, then check the bar's background, title, centring and status-bar padding.
 * Each test is first themed and set up in start, then calls show before reading any size or child.
 */
package ru.ui.view;

import static org.junit.Assert.*;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import ru.R;

@RunWith(RobolectricTestRunner.class)
public class ToolBarTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own unstarted activity.
     */
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    AppCompatActivity activity = controller.get();

    @Before
    public void start() {
        // The theme is set before setup so that setSupportActionBar in show does not clash with an
        // action bar supplied by the window.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        activity.setTitle("Settings");
    }

    ToolBar show(ToolBar bar) {
        activity.setSupportActionBar(bar);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        activity.setContentView(bar, new LayoutParams(-1, -2));
        // Runs the queued layout passes so widths, heights and positions are real when read.
        ShadowLooper.idleMainLooper();
        return bar;
    }

    @Test
    public void madeFromCodeOrAttributes() {
        // The attribute title Home is still expected to read Settings, the activity title set in
        // start.
        for (ToolBar bar : new ToolBar[] {new ToolBar(activity), new ToolBar(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Home").build())}) {
            show(bar);
            // getDrawable returns a new object each time, so the shared constant state is compared
            // instead.
            assertSame(activity.getDrawable(R.drawable.app_bar).getConstantState(), bar.getBackground().getConstantState());
            assertEquals("Settings", ((TextView) bar.getChildAt(0)).getText());
        }
    }

    @Test
    public void titleIsPlainCentredCapitals() {
        ToolBar bar = show(new ToolBar(activity));
        TextView title = (TextView) bar.getChildAt(0);
        assertTrue(title.isAllCaps());
        CharSequence text = Html.fromHtml("<b>Account</b> settings");
        // The second pass checks that centring still holds after the title is replaced.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals((bar.getWidth() - title.getWidth()) / 2, title.getX(), 0);
            bar.setTitle(text);
            ShadowLooper.idleMainLooper();
        }
        // Comparing against a String only passes if the bold span was dropped and plain text
        // stored.
        assertEquals("Account settings", title.getText());
    }

    @Test
    public void statusBarHeightIsAddedOnce() {
        ToolBar bar = show(new ToolBar(activity));
        int inset = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The second pass, after a fresh layout, shows the inset is not added again.
        for (int pass = 0; pass < 2; pass++) {
            assertEquals(inset, bar.getPaddingTop());
            assertEquals(bar.getMinimumHeight() + inset, bar.getHeight());
            bar.requestLayout();
            ShadowLooper.idleMainLooper();
        }
    }
}
