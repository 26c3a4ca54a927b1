package com.ixnenix.nunit;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    /**
     * Keys under which start() registers the test icons; getImageFromRegistry looks images up by
     * these same strings.
     */
    public static final String PLUGIN_ID = "com.ixnenix.nunit"; //$NON-NLS-1$
    public static final String TEST_FAIL = "test-fail";
    public static final String TEST_IGNORED = "test-ignored";
	public static final String TEST_OK = "test-ok";
	public static final String TEST_SUITE_FAIL = "test-suite-fail";
	public static final String TEST_SUITE_OK = "test-suite-ok";
    public static final String TEST_TEST = "test";
	
	// The shared instance
	private static Activator plugin;
    
	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		// Null before start() has run and after stop(), so callers that reach this outside the
		// plug-in's active life get null.
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Returns an image from the cache.
	 * @param key The key that is associated with the image.
	 * @return The image associated with the given key.
	 */
	public static Image getImageFromRegistry(String key) {
	    // Depends on the shared instance, so this fails with a NullPointerException if the plug-in
	    // is not started.
	    return getDefault().getImageRegistry().get(key);
	}
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before the images are registered so the static lookups work as soon as any code runs
		// after start.
		plugin = this;
        
        // Add the images to the image repository.
        ImageRegistry imageRegistry = getImageRegistry();
        // Each key maps to a descriptor; the registry creates and disposes the actual images, so
        // callers must not dispose what they get back.
        imageRegistry.put(TEST_TEST, getImageDescriptor("icons/full/obj16/test.gif")); //$NON-NLS-1$
        imageRegistry.put(TEST_FAIL, getImageDescriptor("icons/full/obj16/testfail.gif")); //$NON-NLS-1$
        imageRegistry.put(TEST_IGNORED, getImageDescriptor("icons/full/obj16/testignored.gif")); //$NON-NLS-1$
        imageRegistry.put(TEST_OK, getImageDescriptor("icons/full/obj16/testok.gif")); //$NON-NLS-1$
        imageRegistry.put(TEST_SUITE_FAIL, getImageDescriptor("icons/full/obj16/tsuitefail.gif")); //$NON-NLS-1$
        imageRegistry.put(TEST_SUITE_OK, getImageDescriptor("icons/full/obj16/tsuiteok.gif")); //$NON-NLS-1$
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so no caller picks up an instance that is shutting down.
		plugin = null;
		super.stop(context);
	}

}
