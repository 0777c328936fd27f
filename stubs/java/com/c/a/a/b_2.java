package com.c.a.a;

/** Stand-in for the shrunk recorder library's player part (real names unknown); RecordingHelper only creates it. */
public class b_2 {
    public static b_2 a() {
        return new b_2();
    }
}
