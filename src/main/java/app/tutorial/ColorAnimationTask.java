/*
 * Drives a looping color animation for one page of a TutorialView and pushes each color pair to
 * that page, to the left and right views' tooltips and to the page items. onPreExecute builds an
 * endless 0-to-1 ValueAnimator whose update and end listeners are created with this task.
 * pickNextColors moves the current pair into the last pair and picks a new target, so a blend from
 * last to next is possible. Each pair reaches the views through publishProgress and
 * onProgressUpdate as an int array holding color A and then color B. Cancelling, or starting
 * again, stops the animator and publishes the initial colors, so the page returns to where it
 * began.
 */
package app.tutorial;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import java.util.Random;

import tasks.AsyncTaskBase;
import tasks.ProgressValues;
import tasks.ProgressUpdate;

import ui.theme.ThemeColors;
import app.attrs.ViewUtils2;
import anim.AnimationUpdater;
import callbacks.AnimatorCallback;
import colors.ColorHelper;
import colorsource.ColorSource;
import items.IndicatorItem;
import tooltip.TooltipHelper;

public final class ColorAnimationTask extends AsyncTaskBase {
	/**
	 * Fixed at construction and published again by stopAnimation, so every stop or cancel restores
	 * this color.
	 */
	public final int initialColorA;
	public int colorA;
	/**
	 * Overwritten with colorA at the start of each pickNextColors call, before a new target is
	 * chosen.
	 */
	public int lastColorA;
	public final int initialColorB;
	public int colorB;
	public int lastColorB;
	public final TutorialView tutorial;
	public final int position;
	/**
	 * The constructor fixes each animator cycle at 16000 ms, and the animator repeats that cycle
	 * without end.
	 */
	public final long duration;
	public final long startDelay;

	public ColorAnimationTask(TutorialView tutorial, int currentA, int currentB,
			long startDelay, int position) {
		super();
		this.tutorial = tutorial;
		this.position = position;
		this.initialColorA = currentA;
		this.colorA = currentA;
		this.initialColorB = currentB;
		this.colorB = currentB;
		this.duration = 16000l;
		this.startDelay = startDelay;
	}

	@Override
	public final Object doInBackground(Object params) {
		return null;
	}

	/**
	 * The current colors are saved as last before new ones are picked, so a caller can blend last
	 * to next. Once cancelled, no colors are picked and each channel resets to its initial color.
	 */
	public final void pickNextColors() {
		this.lastColorA = this.colorA;
		this.lastColorB = this.colorB;
		if (!isCancelled()) {
			final int currentA = this.colorA, currentB = this.colorB;
			final ColorSource source = ColorHelper.SOURCE;
			// pick random colors, generated once more if equal to the current ones,
			// and combine them with the current colors
			final Random random = new Random();
			int randomA = Color.HSVToColor(new float[]{random.nextInt(360), random.nextFloat(), random.nextFloat()});
			// A match triggers only a single redraw, and its result is kept whatever it is.
			if (randomA == currentA) {
				final Random retryA = new Random();
				randomA = Color.HSVToColor(new float[]{retryA.nextInt(360), retryA.nextFloat(), retryA.nextFloat()});
			}
			// The new target is ColorHelper.combine of the current color and the random one, not
			// the random color by itself.
			final int nextA = ColorHelper.combine(currentA, randomA);
			final Random randomB = new Random();
			int randomColorB = Color.HSVToColor(new float[]{randomB.nextInt(360), randomB.nextFloat(), randomB.nextFloat()});
			if (randomColorB == currentB) {
				final Random retryB = new Random();
				randomColorB = Color.HSVToColor(new float[]{retryB.nextInt(360), retryB.nextFloat(), retryB.nextFloat()});
			}
			final int nextB = ColorHelper.combine(currentB, randomColorB);
			this.colorA = nextA;
			this.colorB = nextB;
		} else {
			this.colorA = this.initialColorA;
			this.colorB = this.initialColorB;
		}
	}

	public ValueAnimator animator;
	public final ArgbEvaluator evaluator = new ArgbEvaluator();
	public final AnimationUpdater updateListener = new AnimationUpdater(4, this);
	public final AnimatorCallback animatorListener = new AnimatorCallback(2, this);

	/**
	 * Listeners are detached before cancel because ValueAnimator.cancel() fires onAnimationCancel
	 * and onAnimationEnd on any attached listener, and detaching first keeps those calls away from
	 * this task. The initial colors are published even when no animator exists yet.
	 */
	public final void stopAnimation(){
		if (this.animator != null) {
			this.animator.removeUpdateListener(updateListener);
			this.animator.removeListener(animatorListener);
			this.animator.cancel();
		}
		publishProgress(new ProgressValues(new int[]{this.initialColorA,
				this.initialColorB}));
	}

	@Override
	public final void onCancelled() {
		super.onCancelled();
		// Stopping here ends the animator along with the task and sends the initial colors back to
		// the page.
		stopAnimation();
	}

	@Override
	public final void onPreExecute() {
		// Stopping first detaches an animator left from an earlier run, so it no longer feeds
		// these listeners.
		stopAnimation();
		this.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(this.duration);
		// The start delay holds back only the first cycle; repeats follow one another with no
		// delay.
		this.animator.setStartDelay(this.startDelay);
		this.animator.setRepeatCount(ValueAnimator.INFINITE);
		if (this.animator != null) {
			this.animator.addUpdateListener(updateListener);
			this.animator.addListener(animatorListener);
			this.animator.start();
		}
	}

	@Override
	public final void onProgressUpdate(ProgressUpdate progressUpdate) {
		super.onProgressUpdate(progressUpdate);
		// An update counts only when its value is an int[] with at least two entries: index 0 is
		// color A and index 1 is color B.
		if (progressUpdate == null) return;
		if (progressUpdate.value == null) return;
		final TutorialView tutorial = this.tutorial;
		final int position = this.position;

		// The pair is applied first to the page this task was built for.
		tutorial.setColors(position,
				((int[]) progressUpdate.value)[0],
				((int[]) progressUpdate.value)[1]);
		{
			final int a0, b0;
			a0 = ((int[]) progressUpdate.value)[0];
			b0 = ((int[]) progressUpdate.value)[1];
			final View leftView = tutorial.leftView;
			if (leftView != null) {
				final CharSequence contentDescription = leftView.getContentDescription();
				final int c0, f0;
				// Views implementing ThemeColors turn the raw pair into themed colors, and other
				// views use the pair as is. When contrast is enabled on the view, the tint is
				// replaced by a contrast color worked out against the background, and both go to
				// the tooltip with the view's content description.
				if (leftView instanceof ThemeColors) {
					c0 = ViewUtils2.getThemedColor(a0, leftView);
					f0 = ViewUtils2.getThemedTintColor(b0, leftView);
				} else {
					c0 = a0;
					f0 = b0;
				}
				final int c = (ViewUtils2.isContrastEnabled(leftView) ? ViewUtils2.getContrastColor(f0, c0, leftView) : f0);
				TooltipHelper.setup(c0, contentDescription, c, null, leftView);
			}
			final View rightView = tutorial.rightView;
			if (rightView != null) {
				final CharSequence contentDescription = rightView.getContentDescription();
				final int c0, f0;
				if (rightView instanceof ThemeColors) {
					c0 = ViewUtils2.getThemedColor(a0, rightView);
					f0 = ViewUtils2.getThemedTintColor(b0, rightView);
				} else {
					c0 = a0;
					f0 = b0;
				}
				final int c = (ViewUtils2.isContrastEnabled(rightView) ? ViewUtils2.getContrastColor(f0, c0, rightView) : f0);
				TooltipHelper.setup(c0, contentDescription, c, null, rightView);
			}
		}
		// The item at the task's own position gets the raw pair, not the themed one.
		final IndicatorItem item = tutorial.getItem(position);
		if (item != null) {
			item.onColorChanged(
					((int[]) progressUpdate.value)[0],
					((int[]) progressUpdate.value)[1]);
		}
		// The same steps run again for the page now shown, which can differ from the task's
		// position while the user is paging.
		tutorial.setColors(tutorial.getCurrentPosition(),
				((int[]) progressUpdate.value)[0],
				((int[]) progressUpdate.value)[1]
		);
		tutorial.getCurrentPosition();
		{
			final int a0, b0;
			a0 = ((int[]) progressUpdate.value)[0];
			b0 = ((int[]) progressUpdate.value)[1];
			final View leftView = tutorial.leftView;
			if (leftView != null) {
				final CharSequence contentDescription = leftView.getContentDescription();
				final int c0, f0;
				if (leftView instanceof ThemeColors) {
					c0 = ViewUtils2.getThemedColor(a0, leftView);
					f0 = ViewUtils2.getThemedTintColor(b0, leftView);
				} else {
					c0 = a0;
					f0 = b0;
				}
				final int c = (ViewUtils2.isContrastEnabled(leftView) ? ViewUtils2.getContrastColor(f0, c0, leftView) : f0);
				TooltipHelper.setup(c0, contentDescription, c, null, leftView);
			}
			final View rightView = tutorial.rightView;
			if (rightView != null) {
				final CharSequence contentDescription = rightView.getContentDescription();
				final int c0, f0;
				if (rightView instanceof ThemeColors) {
					c0 = ViewUtils2.getThemedColor(a0, rightView);
					f0 = ViewUtils2.getThemedTintColor(b0, rightView);
				} else {
					c0 = a0;
					f0 = b0;
				}
				final int c = (ViewUtils2.isContrastEnabled(rightView) ? ViewUtils2.getContrastColor(f0, c0, rightView) : f0);
				TooltipHelper.setup(c0, contentDescription, c, null, rightView);
			}
		}
		final IndicatorItem currentItem = tutorial.getItem(tutorial.getCurrentPosition());
		if (currentItem != null) {
			currentItem.onColorChanged(
					((int[]) progressUpdate.value)[0],
					((int[]) progressUpdate.value)[1]);
		}
	}
}
