function x = loadsignal(filename)
%LOADSIGNAL Reads a plain-text file of samples separated by white space.
%   X = LOADSIGNAL(FILENAME) returns the samples, in the order of the file, as one column.
x = load(filename, '-ascii');
x = x.';
x = x(:);
end
