/*
 * Holds a single constant, main = 2131623936, which is above every value in the other tables.
 */
package com.zenvivel.dtbingwallpaper;

public final class R$menu {
    public static final int main = 2131623936;

    public R$menu() {
    }
}
