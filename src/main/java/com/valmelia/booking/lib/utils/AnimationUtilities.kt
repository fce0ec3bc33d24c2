package com.valmelia.booking.lib.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View

/**
 * Collapsed a view.
 *
 * @param view The view to collapse.
 */
fun collapse(view: View) {
    collapseWithUpdateListener(view, null)
}

/**
 * Collapsed a view.
 *
 * @param view The view to collapse.
 * @param updateListener An optional [AnimatorUpdateListener] object.
 */
fun collapseWithUpdateListener(view: View, updateListener: AnimatorUpdateListener?) {
    val va = ValueAnimator.ofInt(view.height, 0)
    va.addUpdateListener {
        updateViewLayoutParams(it, view)
        updateListener?.onAnimationUpdate(it)
    }
    va.start()
}

/**
 * Expand a view.
 *
 * @param view The view to expand.
 * @param updateHeightIfNeeded True to skip the animation when the view's current height
 * already equals its measured height, False otherwise.
 */
@JvmOverloads
fun expand(view: View, updateHeightIfNeeded: Boolean = false) {
    privateExpand(view, null, updateHeightIfNeeded)
}

/**
 * Expand a view.
 *
 * @param view The view to expand.
 * @param updateListener An optional [AnimatorUpdateListener] object.
 */
fun expandWithUpdateListener(view: View, updateListener: AnimatorUpdateListener?) {
    privateExpand(view, updateListener, false)
}

/**
 * Fade in a view.
 *
 * @param view The view to fade in.
 */
fun fadeIn(view: View) {
    val va = ValueAnimator.ofFloat(0f, 1f)
    va.addUpdateListener {
        val alpha = it.animatedValue as Float
        view.alpha = alpha
    }
    va.addListener(object: AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            view.visibility = View.VISIBLE
        }
    })
    va.start()
}

/**
 * Fade out a view.
 *
 * @param view The view to fade out.
 */
fun fadeOut(view: View) {
    val va = ValueAnimator.ofFloat(1f, 0f)
    va.addUpdateListener {
        val alpha = it.animatedValue as Float
        view.alpha = alpha
    }
    va.addListener(object: AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.INVISIBLE
        }
    })
    va.start()
}

private fun privateExpand(
    v: View,
    updateListener: AnimatorUpdateListener?,
    updateHeightIfNeeded: Boolean
) {
    val density = v.context.resources.displayMetrics.widthPixels
     v.measure(
        View.MeasureSpec.makeMeasureSpec(
            density,
            View.MeasureSpec.AT_MOST
        ), View.MeasureSpec.makeMeasureSpec(
            0, View.MeasureSpec.UNSPECIFIED
        )
    )
    if (updateHeightIfNeeded && v.height == v.measuredHeight) return
    val va = ValueAnimator.ofInt(0, v.measuredHeight)
    va.addUpdateListener {
        updateViewLayoutParams(it, v)
        updateListener?.onAnimationUpdate(it)
    }
    va.start()
}

private fun updateViewLayoutParams(it: ValueAnimator, v: View) {
    val layoutParams = v.layoutParams
    layoutParams.height = it.animatedValue as Int
    v.layoutParams = layoutParams
}
