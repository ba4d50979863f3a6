function [f, p] = calculateSpectrum(x, fs, nfft)
%CALCULATESPECTRUM One-sided power spectrum of the real signal X sampled at FS Hz.
%   [F, P] = CALCULATESPECTRUM(X, FS, NFFT) cuts X into floor(numel(X)/NFFT) segments of NFFT
%   samples (a shorter X is one segment of its own length, zero-padded to NFFT), multiplies each
%   by a Hann window, transforms it with an NFFT-point FFT and averages the powers. They are
%   scaled so that a sine of amplitude A at a bin frequency reads 10*log10(A^2/2) dB in that bin.
%   F (Hz) and P (dB) are columns of floor(NFFT/2)+1 values.
x = x(:);
n = min(nfft, numel(x));
segments = reshape(x(1:n * max(1, floor(numel(x) / nfft))), n, []);
w = hanning(n);
X = fft(segments .* w, nfft);
m = floor(nfft / 2) + 1;
P = mean(abs(X(1:m, :)) .^ 2, 2) / sum(w) ^ 2;
% Every bin but DC and Nyquist also holds the power of its negative frequency
last = m - (mod(nfft, 2) == 0);
P(2:last) = 2 * P(2:last);
f = (0:m - 1)' * fs / nfft;
p = 10 * log10(P);
end
