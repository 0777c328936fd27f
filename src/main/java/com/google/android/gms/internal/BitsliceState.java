/*
 * Holds only package-visible mutable long fields, with no constructor logic and no methods, so
 * every field starts at 0 and each user reads and writes the fields directly.
 */
package com.google.android.gms.internal;

/** Shared bitsliced state that the round steps ({@link BitsliceRoundStep}, {@link uq}) update in place. */
final class BitsliceState {
    /**
     * Many names differ only in case, such as A and a or bA and ba; each is a separate field, so a
     * rename has to keep the exact case.
     */
    long A, a, aA, aa, aB, ab, aC, ac, aD, ad, aE, ae, aF, af, aG, ag, aH, ah, aI, ai, aJ, aj, aK,
        ak, aL, al, aM, am, aN, an, aO, ao, aP, ap, aQ, aq, aR, ar, aS, as, aT, at, aU, au, aV, av,
        aW, aw, aX, ax, aY, ay, aZ, az, B, b, bA, ba, bB, bb, bC, bc, bD, bd, bE, be, bF, bf, bG,
        bg, bH, bh, bI, bi, bJ, bj, bK, bk, bL, bl, bM, bm, bN, bO, bo, bP, bp, bQ, bq, bR, br, bS,
        bs, bT, bt, bU, bu, bV, bv, bW, bw, bX, bx, bY, by, bZ, bz, C, c, cA, ca, cB, cb, cC, cc,
        cD, cd, cE, ce, cF, cf, cG, cg, cH, ch, cI, ci, cJ, cj, cK, ck, cL, cM, cm, cn, co, cp, cq,
        cr, ct, cu, cv, cx, cy, cz, D, d, E, e, F, f, G, g, H, h, I, i, J, j, K, k, L, l, M, m, N,
        n, O, o, P, p, Q, q, R, r, S, s, T, t, U, u, V, v, W, w, X, x, Y, y, Z, z;
}
