function [s, f, t] = calculateSpectrogram(x, fs, window, noverlap, nfft, threshold)
%CALCULATESPECTROGRAM Spectra of successive segments of a signal.
%   [S, F, T] = CALCULATESPECTROGRAM(X, FS, WINDOW, NOVERLAP, NFFT, THRESHOLD) takes X, a signal
%   or the name of a signal file read with loadsignal, sampled at FS Hz. It cuts X into as many
%   segments of WINDOW samples as fit, each starting WINDOW - NOVERLAP samples after the one
%   before. Column k of S is the spectrum P of calculateSpectrum on segment k with NFFT, one row
%   per frequency F (Hz); T is each segment's centre time in seconds. Values of S below
%   THRESHOLD (dB) are raised to it.
if ischar(x)
    x = loadsignal(x);
end
x = x(:);
starts = 1:window - noverlap:numel(x) - window + 1;
f = (0:floor(nfft / 2))' * fs / nfft;
s = zeros(numel(f), numel(starts));
for k = 1:numel(starts)
    [~, s(:, k)] = calculateSpectrum(x(starts(k):starts(k) + window - 1), fs, nfft);
end
t = (starts' - 1 + window / 2) / fs;
s = max(s, threshold);
end
