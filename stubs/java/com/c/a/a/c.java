package com.c.a.a;

/** Stand-in for the shrunk recorder library's session part (real names unknown); it holds nothing to release. */
public class c {
    public static c a() {
        return new c();
    }

    public void b() {
    }
}
