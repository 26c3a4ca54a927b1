package com.ixnenix.nunit.ui.launch;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.ui.actions.ILaunchable;

/**
 * Declares files launchable: once the debug core is active, the Run As menu of a selection shows only
 * when it has an ILaunchable adapter. The debug UI only asks whether the adapter exists, so none is made.
 */
public class NUnitLaunchableAdapterFactory implements IAdapterFactory {

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
	 */
	public <T> T getAdapter(Object adaptableObject, Class<T> adapterType) {
		// Always returns null, so anything that calls getAdapter for ILaunchable gets nothing.
		// Only the presence check can rely on this factory.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
	 */
	public Class<?>[] getAdapterList() {
		// hasAdapter answers from this list, so any type added here is advertised too.
		return new Class<?>[] { ILaunchable.class };
	}
}
