// Part of the StandInServer stand-in: typed access to its kept state.
package com.evdanix.standin;

import java.util.Map;

public final class StandIn {
    @SuppressWarnings("unchecked")
    public static <T> T get(Map<String, Object> state, String key) {
        return (T) state.get(key);
    }
}
