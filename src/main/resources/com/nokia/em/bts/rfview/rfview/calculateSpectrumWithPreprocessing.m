function [f, p, t, y] = calculateSpectrumWithPreprocessing(x, fs, nfft)
%CALCULATESPECTRUMWITHPREPROCESSING Spectrum of a signal after its DC offset is removed.
%   [F, P, T, Y] = CALCULATESPECTRUMWITHPREPROCESSING(X, FS, NFFT) takes X, a signal or the name
%   of a signal file read with loadsignal; Y is that signal as a column less its mean, [F, P] is
%   calculateSpectrum(Y, FS, NFFT) and T the time axis of Y in seconds.
if ischar(x)
    x = loadsignal(x);
end
y = x(:) - mean(x(:));
[f, p] = calculateSpectrum(y, fs, nfft);
t = (0:numel(y) - 1)' / fs;
end
