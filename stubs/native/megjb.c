/* Stand-in for the billing SDK's native library libmegjb: it only has to load. */
int megjb_stand_in;
