/*
 * Supplies the tabs of the launch dialog for NUnit configurations: the NUnit settings tab, then
 * the platform's common tab.
 */
package com.ixnenix.nunit.ui.launch;

import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;

/**
 * Creates the launch configuration dialog.
 */
public class NunitLaunchConfigurationTabGroup extends AbstractLaunchConfigurationTabGroup {

    /**
     * The launch shortcut looks up the configuration type by this id, so both refer to the same
     * type.
     */
    public static final String LAUNCH_CONFIGURATION_TYPE_ID = "com.ixnenix.nunit.ui.launcher.nunitLaunchConfigurationType";

    /* (non-Javadoc)
     * @see org.eclipse.debug.ui.ILaunchConfigurationTabGroup#createTabs(org.eclipse.debug.ui.ILaunchConfigurationDialog, java.lang.String)
     */
    public void createTabs(ILaunchConfigurationDialog dialog, String mode) {
        ILaunchConfigurationTab[] tabs = { new NUnitTestTab(), new CommonTab() };
        setTabs(tabs);
    }
    
}
