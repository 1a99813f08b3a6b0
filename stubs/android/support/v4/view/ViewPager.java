package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's ViewPager, whose listener type ViewPager.e the app implements:
 * a small pager over the real PagerAdapter that shows one page at a time and moves one page on a
 * horizontal swipe.
 */
public class ViewPager extends ViewGroup {

    public interface e {
        // A page became the selected one.
        void b(int position);

        // The scroll state changed.
        void a(int state);

        // The pages scrolled.
        void a(int position, float positionOffset, int positionOffsetPixels);
    }

    PagerAdapter adapter;
    e listener;
    int current;
    Object page;
    float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        showPage(0);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnPageChangeListener(e listener) {
        this.listener = listener;
    }

    // Clamped to the adapter's pages; the listener hears of a change only.
    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item != current) {
            showPage(item);
            if (listener != null) {
                listener.b(item);
            }
        }
    }

    void showPage(int item) {
        adapter.startUpdate(this);
        if (page != null) {
            adapter.destroyItem(this, current, page);
        }
        current = item;
        page = adapter.instantiateItem(this, item);
        adapter.finishUpdate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float distance = event.getX() - downX;
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                setCurrentItem(distance < 0 ? current + 1 : current - 1);
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Each page fills the pager, whatever its own layout size.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }
}
