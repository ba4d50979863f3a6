package com.nokia.em.bts.rfview;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * <i>INTERNAL USE ONLY</i>
 */
public interface RFScanRemote extends Poolable {

    /**
    * Provides an interface for the <code>calculateSpectrogram</code> MATLAB function
    * in which the input and output arguments are specified as an array of
    * objects.
    *
    * Contains the information to calculate the signal spectrogram.
    *
    * @param nargout   Number of outputs to return.
    * @param argsIn    Array containing the function input arguments.
    *
    * @return  Array of java.lang.Object containing the function output
    *          arguments.
    *
    */
    public Object[] calculateSpectrogram(int nargout, Object ... argsIn) 
        throws RemoteException;

    /**
    * Provides an interface for the <code>calculateSpectrogramWithPreprocessing</code> MATLAB function
    * in which the input and output arguments are specified as an array of
    * objects.
    *
    * Contains the information to calculate the signal spectrogram.
    *
    * @param nargout   Number of outputs to return.
    * @param argsIn    Array containing the function input arguments.
    *
    * @return  Array of java.lang.Object containing the function output
    *          arguments.
    *
    */
    public Object[] calculateSpectrogramWithPreprocessing(int nargout, Object ... argsIn) 
        throws RemoteException;

    /**
    * Provides an interface for the <code>calculateSpectrum</code> MATLAB function
    * in which the input and output arguments are specified as an array of
    * objects.
    *
    * Contains the information to calculate frequency spectrum.
    *
    * @param nargout   Number of outputs to return.
    * @param argsIn    Array containing the function input arguments.
    *
    * @return  Array of java.lang.Object containing the function output
    *          arguments.
    *
    */
    public Object[] calculateSpectrum(int nargout, Object ... argsIn) 
        throws RemoteException;

    /**
    * Provides an interface for the <code>calculateSpectrumWithPreprocessing</code> MATLAB function
    * in which the input and output arguments are specified as an array of
    * objects.
    *
    * Contains the information to calculate frequency spectrum.
    *
    * @param nargout   Number of outputs to return.
    * @param argsIn    Array containing the function input arguments.
    *
    * @return  Array of java.lang.Object containing the function output
    *          arguments.
    *
    */
    public Object[] calculateSpectrumWithPreprocessing(int nargout, Object ... argsIn) 
        throws RemoteException;

    /**
    * Provides an interface for the <code>loadsignal</code> MATLAB function
    * in which the input and output arguments are specified as an array of
    * objects.
    *
    * @param nargout   Number of outputs to return.
    * @param argsIn    Array containing the function input arguments.
    *
    * @return  Array of java.lang.Object containing the function output
    *          arguments.
    *
    */
    public Object[] loadsignal(int nargout, Object ... argsIn) 
        throws RemoteException;

    /**
    * Frees native resources associated with the remote object
    */
    void dispose() throws RemoteException;
}
