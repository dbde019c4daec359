// Stand-in for the licence service's interface. No licence server exists here: every check
// through it is refused.
package com.skt.arm.aidl;

import android.os.IBinder;
import android.os.RemoteException;

public interface IArmService {
	int executeArm(String aid) throws RemoteException;

	abstract class Stub implements IArmService {
		/**
		 * The binder is ignored and a non-null object is always returned, even for a null binder,
		 * where a generated AIDL asInterface returns null.
		 */
		public static IArmService asInterface(IBinder binder) {
			return new IArmService() {
				public int executeArm(String aid) throws RemoteException {
					throw new RemoteException("no licence server");
				}
			};
		}
	}
}
