/*
 * Adapts a lambda to Animator.AnimatorListener, running it only when an animation ends; start,
 * repeat and cancel events do nothing.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.animation.Animator

class AnimationEndListener(private val action: () -> Unit): Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {}
    override fun onAnimationEnd(animation: Animator) {
        action()
    }
    override fun onAnimationCancel(animation: Animator?) {}
    override fun onAnimationStart(animation: Animator?) {}
}
