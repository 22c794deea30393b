/*
 * Stand-in for the store's in-app billing service interface, not the store: it has only the call
 * the settings screen makes, and no purchase can be made or found through it, so it answers unpaid.
 */
package com.android.vending.billing;

import android.os.IBinder;
import android.os.IInterface;

public interface IInAppBillingService extends IInterface {

	abstract class Stub {
		public static IInAppBillingService asInterface(final IBinder binder) {
			if (binder == null) {
				return null;
			}
			return new IInAppBillingService() {
				public IBinder asBinder() {
					return binder;
				}
			};
		}
	}
}
