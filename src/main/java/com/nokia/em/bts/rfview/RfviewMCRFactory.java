package com.nokia.em.bts.rfview;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Provides the interface for initializing the <code>rfview</code>
 * component.
 */
public class RfviewMCRFactory
{   
    /**
     * Component's id
     */
    private static final String sComponentId = "rfview_96DF74473AEED41DFB6BEAA5C3B836AD";
    
    /**
     * Component's name
     */
    private static final String sComponentName = "rfview";
    
    /**
     * Component's Default Options
     */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            new Object[] { 
                MWCtfExtractLocation.EXTRACT_TO_CACHE, 
                new MWCtfClassLoaderSource(RfviewMCRFactory.class) 
            }
        );
    
    
    /** Creates a new instance of RfviewMCRFactory */
    private RfviewMCRFactory() 
    {
    }
    
    
    /**
     * Returns an instance of the <code>rfview</code>
     * component.
     * @return an instance of the component
     * @throws MWException if an error occurs during 
     *         <code>rfview</code> component creation
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException 
    {
        // A CTF source is required. When the caller gives none, the class-loader default is used.
        if (null == componentOptions.getCtfSource()) {
            // Copies the options so the caller's object, and a shared default, are never mutated.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The component id and name must match the packaged component. The int array is passed
        // through as the factory supplies it.
        return MWMCR.newInstance(
            componentOptions, RfviewMCRFactory.class, sComponentName, 
            sComponentId, new int[]{8,5,0}
        );
    }
    
    
    /**
     * Returns an instance of the <code>rfview</code>
     * component.
     * @return an instance of the component
     * @throws MWException if an error occurs during 
     *         <code>rfview</code> component creation
     */
    public static MWMCR newInstance() throws MWException 
    {
        // The default options already carry a source, so the copy branch above is skipped.
        return newInstance(sDefaultComponentOptions);
    }
}
