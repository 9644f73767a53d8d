// Stand-in for the live/VOD module's entry (com.evdanix.living_export, a module not in this tree;
// the live room is another part): records each jump to a live room or a replay, which a test or
// the live part can read.
package com.evdanix.living_export;

import java.util.ArrayList;
import java.util.List;

public class APPLivingVodHelper {
    /** "living" or "replay" with the bean, in the order jumped. */
    public static final List<Object[]> jumps = new ArrayList<>();

    public static void jumpLivingSDK(APPLivingVodBean bean) {
        jumps.add(new Object[]{"living", bean});
    }

    public static void jumpLivingHuiFang(APPLivingVodBean bean) {
        jumps.add(new Object[]{"replay", bean});
    }
}
