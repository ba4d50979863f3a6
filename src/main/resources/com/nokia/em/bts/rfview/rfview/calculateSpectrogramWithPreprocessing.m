function [s, f, t] = calculateSpectrogramWithPreprocessing(x, fs, nfft, noverlap)
%CALCULATESPECTROGRAMWITHPREPROCESSING Spectrogram of a signal after its DC offset is removed.
%   [S, F, T] = CALCULATESPECTROGRAMWITHPREPROCESSING(X, FS, NFFT, NOVERLAP) takes X, a signal or
%   the name of a signal file read with loadsignal, removes its mean and returns
%   calculateSpectrogram(Y, FS, NFFT, NOVERLAP, NFFT, -Inf) of the result Y.
if ischar(x)
    x = loadsignal(x);
end
y = x(:) - mean(x(:));
[s, f, t] = calculateSpectrogram(y, fs, nfft, noverlap, nfft, -Inf);
end
