function [imFreqs, imOrders, desense] = calculate_pim_desensitization(dlFreqs, ulBand, pimLevel, noiseFloor)
%CALCULATE_PIM_DESENSITIZATION Receiver desensitization by passive intermodulation.
%   [IMFREQS, IMORDERS, DESENSE] = CALCULATE_PIM_DESENSITIZATION(DLFREQS, ULBAND, PIMLEVEL,
%   NOISEFLOOR) takes DLFREQS = [f1 f2], two downlink carrier frequencies (MHz), ULBAND =
%   [low high], the uplink receive band (MHz), PIMLEVEL, the intermodulation level at the receiver
%   input (dBm), and NOISEFLOOR, the receiver's noise floor (dBm). IMFREQS are the odd-order
%   products 2f1-f2, 2f2-f1, 3f1-2f2, 3f2-2f1, 4f1-3f2, 4f2-3f1 (MHz) and IMORDERS their orders.
%   DESENSE (dB) is 10*log10(1 + 10^((PIMLEVEL - NOISEFLOOR)/10)) for each product inside ULBAND,
%   edges included, and 0 for the others.
f1 = dlFreqs(1);
f2 = dlFreqs(2);
imFreqs = [2*f1 - f2, 2*f2 - f1, 3*f1 - 2*f2, 3*f2 - 2*f1, 4*f1 - 3*f2, 4*f2 - 3*f1];
imOrders = [3 3 5 5 7 7];
inBand = imFreqs >= ulBand(1) & imFreqs <= ulBand(2);
desense = inBand * 10 * log10(1 + 10 ^ ((pimLevel - noiseFloor) / 10));
end
