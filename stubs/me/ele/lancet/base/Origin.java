// Stand-in for Lancet's Origin (me.ele:lancet-base): the weaver replaces these calls with the
// hooked method's original body; unwoven, they do nothing.
package me.ele.lancet.base;

public class Origin {
    public static void callVoid() {
    }
}
