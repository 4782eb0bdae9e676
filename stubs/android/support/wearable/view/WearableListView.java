package android.support.wearable.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Wear support library's WearableListView, on the support RecyclerView: a
 * vertical list whose rows report a tap to the ClickListener, and whose row nearest the centre
 * hears onCenterPosition (the others onNonCenterPosition) after each layout and scroll.
 */
public class WearableListView extends RecyclerView {
    public interface ClickListener {
        void onClick(ViewHolder viewHolder);

        /**
         * This stub never calls onTopEmptyRegionClick, while the library's list calls it on a tap
         * above its first row.
         */
        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {
        void onScroll(int scroll);

        void onAbsoluteScrollChange(int scroll);

        void onScrollStateChanged(int scrollState);

        void onCentralPositionChanged(int centralPosition);
    }

    public interface OnCenterProximityListener {
        void onCenterPosition(boolean animate);

        void onNonCenterPosition(boolean animate);
    }

    public abstract static class Adapter extends RecyclerView.Adapter<ViewHolder> {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    private ClickListener clickListener;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private int centralPosition = NO_POSITION;

    public WearableListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View row) {
                        if (clickListener != null) {
                            clickListener.onClick((ViewHolder) getChildViewHolder(row));
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                child.setOnClickListener(null);
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        clickListener = listener;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        notifyCenterProximity();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScroll(dy);
            listener.onAbsoluteScrollChange(computeVerticalScrollOffset());
        }
        notifyCenterProximity();
    }

    /**
     * The library's list snaps the nearest row to the centre when a scroll comes to rest; this
     * stub only passes the new state on and never snaps.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        for (OnScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(state);
        }
    }

    private void notifyCenterProximity() {
        View central = null;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs((child.getTop() + child.getBottom()) / 2f - getHeight() / 2f);
            if (distance < best) {
                best = distance;
                central = child;
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof OnCenterProximityListener) {
                if (child == central) {
                    ((OnCenterProximityListener) child).onCenterPosition(false);
                } else {
                    ((OnCenterProximityListener) child).onNonCenterPosition(false);
                }
            }
        }
        int position = central == null ? NO_POSITION : getChildAdapterPosition(central);
        if (position != centralPosition) {
            centralPosition = position;
            for (OnScrollListener listener : scrollListeners) {
                listener.onCentralPositionChanged(position);
            }
        }
    }
}
