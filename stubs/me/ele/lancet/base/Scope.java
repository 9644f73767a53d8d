package me.ele.lancet.base;

/**
 * Stand-in for Lancet's (me.ele.lancet, build-time AOP weaving) Scope enum. No Lancet weaving runs in
 * this build, so the annotations that use it only mark code; the annotated methods are plain methods.
 */
public enum Scope {
    SELF, DIRECT, ALL
}
