/*
 * Keeps an l7.a_2 and a g7.a_2 built from the l7.a_2's b() value and this object. Each value
 * received through a() is stored in the l7.a_2 before the a_3 callback's b() runs; a null callback
 * is skipped.
 */
package com.rd;

import h7.b_2;

public class a_2 implements b_2.a_2 {

    private l7.a_2 a;
    private g7.a_2 b;
    private a_3 c;

    a_2(a_3 callback) {
        this.c = callback;
        this.a = new l7.a_2();
        this.b = new g7.a_2(a.b(), this);
    }

    // Stores the new animation value and notifies the callback
    @Override
    public void a(i7.a_2 value) {
        a.e(value);

        if (c != null) {
            c.b();
        }
    }

    public g7.a_2 b() {
        return b;
    }

    public l7.a_2 c() {
        return a;
    }

    public n7.a_2 d() {
        return a.b();
    }

    interface a_3 {
        void b();
    }
}
