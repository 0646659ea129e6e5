/*
 * Builder for one navigation step: the last action method called sets the kind, the other setters
 * add target info or data, and apply() logs the step and hands the fields to the Navigator method
 * for that kind.
 */
package android.mysalesteam.ru.ordermodule.navigation;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;

/**
 * One navigation step, built by chaining and run by apply(): the mode's first screen, a screen
 * forward, back from a screen, or the end of ordering (back to the mode's root).
 */
public class Transaction {

	private enum Kind {FIRST, FORWARD, BACKWARD, FINISH}

	private final OrderKit.OrderLogger mLogger;
	private final Navigator mNavigator;
	/**
	 * Set by the most recent action method; a later call overwrites an earlier one.
	 */
	private Kind mKind;
	private Screen mScreen;
	private TargetInfo mTargetInfo;
	private Object mData;

	public Transaction(OrderKit.OrderLogger logger, Navigator navigator) {
		mLogger = logger;
		mNavigator = navigator;
	}

	public Transaction showFirstScreen() {
		mKind = Kind.FIRST;
		return this;
	}

	public Transaction forward(Screen screen) {
		mKind = Kind.FORWARD;
		mScreen = screen;
		return this;
	}

	public Transaction backward(Screen screen) {
		mKind = Kind.BACKWARD;
		mScreen = screen;
		return this;
	}

	public Transaction finishOrdering() {
		mKind = Kind.FINISH;
		return this;
	}

	public Transaction targetInfo(TargetInfo targetInfo) {
		mTargetInfo = targetInfo;
		return this;
	}

	public Transaction data(Object data) {
		mData = data;
		return this;
	}

	public void apply() {
		// apply() before any action method is a usage error and throws.
		if (mKind == null) {
			throw new IllegalStateException("Transaction has no action");
		}
		mLogger.logInfo(Transaction.class, "apply " + mKind + (mScreen != null ? " " + mScreen : ""));
		switch (mKind) {
			case FIRST:
				mNavigator.openFirstScreen(mTargetInfo);
				break;
			case FORWARD:
				// Only FORWARD passes data; BACKWARD uses only the screen, while FIRST and FINISH
				// use only the target info.
				mNavigator.openScreen(mScreen, mTargetInfo, mData);
				break;
			case BACKWARD:
				mNavigator.prevScreen(mScreen);
				break;
			case FINISH:
				mNavigator.backToRoot(mTargetInfo);
				break;
		}
	}
}
