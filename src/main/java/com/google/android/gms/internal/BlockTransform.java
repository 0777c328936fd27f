package com.google.android.gms.internal;

/** One step applied to a block; the round steps work on their shared state instead. */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
