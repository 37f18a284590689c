/*
 * Builds raw MotionEvents, dispatches them straight to a view, then moves the main looper's clock
 * on so that delayed gesture callbacks run. tap is a down and an up at the view's centre; pinch is
 * two fingers that start at one spread and move to another; fingers builds each event. The tests
 * check that a tap toggles the page's thumbnail strip and that zooming past 1.1 hides it.
 */
package com.zendevik.frontpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;

import org.junit.Test;

/** Taps and pinches on the full page, as a finger makes them. */
public class GestureTest extends PagesBase {

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Both events share the same down time; the up comes 50 ms later.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moving the clock past the double-tap timeout lets a detector that waits to rule out a
        // second tap report this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /**
     * Two fingers on a line through the middle, moving from one distance apart to another in small
     * steps, then lifted; the looper then runs any zoom animation to its end.
     */
    static void pinch(View view, float from, float to) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(fingers(start, 0, MotionEvent.ACTION_DOWN, 1, x, y, from));
        // The pointer index is packed into the action: this one says the finger at index 1 went
        // down.
        view.dispatchTouchEvent(fingers(start, 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, from));
        for (int step = 1; step <= 40; step++) {
            // The spread moves linearly in 40 steps, 10 ms apart; going from 120 to 300, step 20
            // gives 120 + 180 * 20 / 40 = 210.
            view.dispatchTouchEvent(fingers(start, 10 + 10 * step, MotionEvent.ACTION_MOVE, 2, x, y, from + (to - from) * step / 40));
        }
        view.dispatchTouchEvent(fingers(start, 420, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, x, y, to));
        view.dispatchTouchEvent(fingers(start, 430, MotionEvent.ACTION_UP, 1, x, y, to));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static MotionEvent fingers(long start, long at, int action, int count, float x, float y, float apart) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits apart/2 left of x and finger 1 sits apart/2 right of it, so their
            // distance is apart; x = 200 and apart = 120 give 140 and 260.
            coords[i].x = x + (i == 0 ? -apart : apart) / 2;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(start, start + at, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tappingThePageHidesTheStripThenShowsIt() throws Exception {
        Spain spain = (Spain) CountriesTest.opens(R.id.spain, R.id.imageView4, 35, "es");
        tap(spain.pageImage);
        assertEquals(View.INVISIBLE, spain.scroll.getVisibility());
        tap(spain.pageImage);
        assertEquals(View.VISIBLE, spain.scroll.getVisibility());
    }

    @Test
    public void zoomingPast11HidesTheStripAndBackShowsIt() throws Exception {
        Turkey turkey = (Turkey) CountriesTest.opens(R.id.turkey, R.id.imageView, 9, "tr");
        pinch(turkey.imm, 120, 300);
        assertTrue(turkey.mAttacher.getScale() > 1.1f);
        assertEquals(View.INVISIBLE, turkey.scroll.getVisibility());
        pinch(turkey.imm, 300, 120);
        // The second inward pinch makes sure the scale ends at or below 1.1, whatever the first
        // one left.
        pinch(turkey.imm, 300, 120);
        assertTrue(turkey.mAttacher.getScale() <= 1.1f);
        assertEquals(View.VISIBLE, turkey.scroll.getVisibility());
    }
}
