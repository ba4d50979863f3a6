package com.nokia.em.bts.rfview.desensitization;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * Provides the interface for initializing the <code>desensitization</code>
 * component.
 */
public class DesensitizationMCRFactory
{   
    /**
     * Component's id
     */
    private static final String sComponentId = "desensitizat_E4C77BE5DEE62F8120AABA96D01D5811";
    
    /**
     * Component's name
     */
    private static final String sComponentName = "desensitization";
    
    /**
     * Component's Default Options
     */
    private static final MWComponentOptions sDefaultComponentOptions = 
        new MWComponentOptions(
            new Object[] { 
                MWCtfExtractLocation.EXTRACT_TO_CACHE, 
                new MWCtfClassLoaderSource(DesensitizationMCRFactory.class) 
            }
        );
    
    
    /** Creates a new instance of DesensitizationMCRFactory */
    private DesensitizationMCRFactory() 
    {
    }
    
    
    /**
     * Returns an instance of the <code>desensitization</code>
     * component.
     * @return an instance of the component
     * @throws MWException if an error occurs during 
     *         <code>desensitization</code> component creation
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException 
    {
        // A CTF source is required. When the caller gives none, the class-loader default is used.
        if (null == componentOptions.getCtfSource()) {
            // Copies the options so the caller's object is not modified by setCtfSource.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }
        // The component id and name must match the packaged desensitization component. The int
        // array is passed through unchanged.
        return MWMCR.newInstance(
            componentOptions, DesensitizationMCRFactory.class, sComponentName, 
            sComponentId, new int[]{8,5,0}
        );
    }
    
    
    /**
     * Returns an instance of the <code>desensitization</code>
     * component.
     * @return an instance of the component
     * @throws MWException if an error occurs during 
     *         <code>desensitization</code> component creation
     */
    public static MWMCR newInstance() throws MWException 
    {
        // The defaults extract to the cache and already have a class-loader source, so no copy is
        // made.
        return newInstance(sDefaultComponentOptions);
    }
}
