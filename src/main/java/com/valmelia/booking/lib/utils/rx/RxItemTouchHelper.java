/*
 * Turns vertical drag-and-drop in a RecyclerView into an Observable of DragEvent values. Each
 * subscription builds and attaches its own ItemTouchHelper and starts a drag for every view holder
 * the given stream emits. It emits a DragMovingEvent for each move and a DragCompleteEvent when
 * interaction with an item ends. The stream never completes; unsubscribing detaches the helper.
 */
package com.valmelia.booking.lib.utils.rx;

import android.graphics.Canvas;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import rx.Observable;
import rx.subscriptions.Subscriptions;

public class RxItemTouchHelper {
    private static final float ACTIVE_ITEM_ELEVATION = 8;

    public static Observable<DragEvent> drag(RecyclerView recyclerView, Observable<? extends RecyclerView.ViewHolder> startDragging){
        return Observable.create(subscriber -> {
            // Up and down are the drag directions and the swipe directions are zero, so onSwiped
            // has nothing to handle.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);

                    // Each emission is guarded by isUnsubscribed, so a callback that runs after
                    // the subscriber is gone emits nothing.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new DragCompleteEvent(viewHolder));
                    }
                }

                @Override
                public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                    // keep the dragged item inside the list bounds
                    float top = viewHolder.itemView.getTop() + dY;
                    float bottom = top + viewHolder.itemView.getHeight();
                    // Example: an item with top 100 and height 50 in a list 400 high. A dY of -150
                    // gives top -50, so dY becomes -100 and the item stops at the top edge. A dY
                    // of 300 gives bottom 450, so dY becomes 400 - 50 - 100 = 250.
                    if (top < 0) {
                        dY = 0 - viewHolder.itemView.getTop();
                    } else if (bottom > recyclerView.getHeight()) {
                        dY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
                    }

                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder target) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(new DragMovingEvent(from, target));
                    }
                    // Every proposed move is accepted by returning true, whatever the two
                    // positions are.
                    return true;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                    super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    // The item is raised while the finger is on it and reset to 0 otherwise, so it
                    // drops back when released.
                    ViewCompat.setElevation(viewHolder.itemView, isCurrentlyActive ? ACTIVE_ITEM_ELEVATION : 0);
                }
            });

            itemTouchHelper.attachToRecyclerView(recyclerView);

            // Each view holder emitted by startDragging starts a drag through this helper. Both
            // end when the caller unsubscribes.
            subscriber.add(startDragging.subscribe(itemTouchHelper::startDrag));
            subscriber.add(Subscriptions.create(() -> itemTouchHelper.attachToRecyclerView(null)));

        });

    }


    /**
     * Common base of the emitted events with no data of its own; subscribers tell the kinds apart
     * by subclass.
     */
    public static class DragEvent {

    }

    public static class DragCompleteEvent extends DragEvent {

        private final RecyclerView.ViewHolder viewHolder;

        public DragCompleteEvent(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        public RecyclerView.ViewHolder getViewHolder() {
            return viewHolder;
        }
    }

    /**
     * Holds the view holder being dragged and the one it moved over, as passed to onMove.
     */
    public static class DragMovingEvent extends DragEvent {

        private final RecyclerView.ViewHolder moved;
        private final RecyclerView.ViewHolder target;

        public DragMovingEvent(RecyclerView.ViewHolder moved, RecyclerView.ViewHolder target) {
            this.moved = moved;
            this.target = target;
        }

        public RecyclerView.ViewHolder getMoved() {
            return moved;
        }

        public RecyclerView.ViewHolder getTarget() {
            return target;
        }
    }
}
