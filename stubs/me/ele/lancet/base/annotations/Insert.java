// Stand-ins for Lancet's hook annotations (me.ele:lancet-base), which build/Weave.java reads and weaves.
package me.ele.lancet.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for Lancet's @Insert (a build-time hook that runs before a target method). build/Weave.java
 * weaves those of scope DIRECT; hooked classes call the other hooks themselves.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface Insert {
    String value();

    boolean mayCreateSuper() default false;
}
